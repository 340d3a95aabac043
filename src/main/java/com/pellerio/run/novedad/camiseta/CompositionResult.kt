package com.pellerio.run.novedad.camiseta

import android.graphics.Bitmap

/**
 * Clase para almacenar todas las imágenes de la composición.
 */
data class CompositionResult(
    val recorte1: Bitmap? = null,
    val recorte2: Bitmap? = null,
    val recorte3: Bitmap? = null,
    val composicionFinal: Bitmap? = null
) {
    /**
     * After this, none of the four bitmaps can be drawn; call it only once nothing still displays
     * them.
     */
    fun recycle() {
        recorte1?.recycle()
        recorte2?.recycle()
        recorte3?.recycle()
        composicionFinal?.recycle()
    }

    /**
     * Recicla SOLO los recortes intermedios, NO la composición final.
     */
    fun recycleIntermediates() {
        recorte1?.recycle()
        recorte2?.recycle()
        recorte3?.recycle()
    }
}
