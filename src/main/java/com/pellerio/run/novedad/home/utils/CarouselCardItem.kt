/*
 * Holds one carousel card's fields: nullable strings defaulting to null, a 3D flag, and an empty
 * default key.
 */
package com.pellerio.run.novedad.home.utils

data class CarouselCardItem(
    val imagen: String? = null,
    val imagen2: String? = null,
    val texto: String? = null,
    val color1: String? = null,
    val color2: String? = null,
    val color3: String? = null,
    val targetKey: String? = null,
    val is3d: Boolean = false,
    val key: String = ""
)
