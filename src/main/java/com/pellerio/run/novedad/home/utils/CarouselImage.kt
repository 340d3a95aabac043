/*
 * Pairs an image URL with text; both default to empty strings.
 */
package com.pellerio.run.novedad.home.utils

data class CarouselImage(
    val url: String = "",
    val text: String = ""
)
