/*
 * Mutable data holder with four strings and an isFavorite flag that starts false.
 */
package com.pellerio.run.megatron

data class Complicado2(
    var titulo: String,
    var nombre: String,
    var imagenUrl: String,
    var inicial: String,
    var isFavorite: Boolean = false
)
