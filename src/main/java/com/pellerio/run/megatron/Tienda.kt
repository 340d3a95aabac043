/*
 * Holds a store entry as a key paired with its display name.
 */
package com.pellerio.run.megatron

data class Tienda(
    var key: String,
    var name: String
)
