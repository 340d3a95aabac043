package com.pellerio.run.novedad.herramientas.utils

/**
 * iconoRes and destinationRes are Android resource ids, and equality compares all three fields.
 */
data class HerramientaMenuItem(
    val titulo: String,
    val iconoRes: Int,
    val destinationRes: Int
)
