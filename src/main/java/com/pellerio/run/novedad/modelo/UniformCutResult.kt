/*
 * Holds three Bitmaps that cutFullTemplate fills from one source image.
 */
package com.pellerio.run.novedad.modelo

import android.graphics.Bitmap

data class UniformCutResult(
    val camiseta: Bitmap,
    val short: Bitmap,
    val medias: Bitmap
)
