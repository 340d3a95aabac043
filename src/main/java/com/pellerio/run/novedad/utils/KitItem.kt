/*
 * Holds one kit's image, labels and tag, each defaulting to empty.
 */
package com.pellerio.run.novedad.utils

data class KitItem(
    val image: String = "",
    val top: String = "",
    val idteam: String = "",
    val tag: String = ""
)
