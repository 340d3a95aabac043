/*
 * Describes a titled image set with a cover. The id and creation time default to the current
 * milliseconds.
 */
package com.pellerio.run.novedad.herramientas.extraerimg.utis

data class Kit(
    val id: String = "kit_${System.currentTimeMillis()}",
    val titulo: String,
    val portada: String,
    val fechaCreacion: String = System.currentTimeMillis().toString(),
    val imagenes: List<String>
)
