package com.pellerio.run.novedad.home

/**
 * Representa el estado actual de una cola de trabajos.
 *
 * @property busy Indica si hay trabajos en curso.
 * @property processed Número de trabajos procesados.
 * @property total Número total de trabajos en la cola actual.
 */
data class QueueState(
    val busy: Boolean,
    val processed: Int,
    val total: Int
)
