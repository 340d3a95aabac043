/*
 * Cuts a template Bitmap into three full-width horizontal bands, scaling offsets given for a
 * 512-high template to the source's height, and returns them together.
 */
package com.pellerio.run.novedad.modelo

import android.graphics.Bitmap

class UniformImageCutter {

    // configuración con Y y Height sobre la plantilla de 512 de alto
    private val cutMap = mapOf(
        "_jersey_ss__" to CutConfig(0, 256),
        "shorts_0_0_" to CutConfig(256, 128),
        "socks_regular" to CutConfig(384, 128)
    )

    private data class CutConfig(val y: Int, val height: Int)

    fun cutFullTemplate(source: Bitmap): UniformCutResult {
        return UniformCutResult(
            camiseta = cutBitmap(source, "_jersey_ss__"),
            short = cutBitmap(source, "shorts_0_0_"),
            medias = cutBitmap(source, "socks_regular")
        )
    }

    private fun cutBitmap(sourceBitmap: Bitmap, key: String): Bitmap {
        // Any key absent from cutMap throws; cutFullTemplate passes only keys present there.
        val config = cutMap[key] ?: throw IllegalStateException("Configuración no encontrada para $key")

        // For a 1024-high source the factor is 2, so the socks band starts at row 768 and spans
        // 256 rows.
        val scaleFactor = sourceBitmap.height.toFloat() / TEMPLATE_HEIGHT
        val realY = (config.y * scaleFactor).toInt().coerceAtLeast(0)

        // The lower bound of 1 keeps createBitmap from receiving a zero height.
        val realHeight = (config.height * scaleFactor)
            .toInt()
            // evita que el recorte exceda el bitmap real
            .coerceAtMost(sourceBitmap.height - realY)
            .coerceAtLeast(1)

        return Bitmap.createBitmap(
            sourceBitmap,
            0,
            realY,
            sourceBitmap.width,
            realHeight
        )
    }

    companion object {
        private const val TEMPLATE_WIDTH = 256f
        private const val TEMPLATE_HEIGHT = 512f
    }
}
