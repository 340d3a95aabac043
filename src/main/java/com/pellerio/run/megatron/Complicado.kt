package com.pellerio.run.megatron

/**
 * Row model for TiendaAdapter. isFavorite starts false.
 */
data class Complicado(
    var nombre: String,
    var imagenUrl: String,
    var inicial: String,
    var isFavorite: Boolean = false
)
