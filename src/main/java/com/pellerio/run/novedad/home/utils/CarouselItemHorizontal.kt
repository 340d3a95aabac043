package com.pellerio.run.novedad.home.utils

/**
 * Both image getters return null only when isValid() is false.
 */
data class CarouselItemHorizontal(
    val imagen2d: String? = null,
    val imagen3d: String? = null,
    val key: String = ""
) {
    // Función para obtener la imagen según el modo seleccionado
    fun getImageForMode(is3DMode: Boolean): String? {
        // The missing mode falls back to the other image, so a 2D-only item still shows in 3D
        // mode.
        return if (is3DMode) {
            // Para modo 3D: usar imagen3d si existe, sino fallback a imagen2d
            imagen3d ?: imagen2d
        } else {
            // Para modo 2D: usar imagen2d si existe, sino fallback a imagen3d
            imagen2d ?: imagen3d
        }
    }

    // Función para obtener la imagen seleccionada
    fun getSelectedImage(): String? {
        // Prioridad a imagen2d si existe, sino usar imagen3d
        return imagen2d ?: imagen3d
    }

    // Función para saber si este item tiene imagen para ambos modos
    fun hasBothModes(): Boolean {
        return imagen2d != null && imagen3d != null
    }

    // Función para verificar si el item es válido (tiene al menos una imagen)
    fun isValid(): Boolean {
        return imagen2d != null || imagen3d != null
    }
}
