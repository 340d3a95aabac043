package com.pellerio.run.novedad.herramientas.utils

/**
 * iconRes and destinationRes are Android resource ids, and equality compares all three fields.
 */
data class HerramientaMenuItem(
    val title: String,
    val iconRes: Int,
    val destinationRes: Int
)
