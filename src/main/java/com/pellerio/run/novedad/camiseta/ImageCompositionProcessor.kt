/*
 * Builds one composite image from a source bitmap by rendering three sections and stacking them
 * vertically. Section one cuts the source through each preloaded mask, trims each cut to its
 * visible pixels and places it at its preview3 rectangle. Sections two and three work from a
 * square, letterboxed copy of the source and fill their backgrounds with a quantized dominant
 * color. The masks map is filled once by loadMasks, individualCuts is rebuilt on every
 * processImage call, and release recycles both and clears the loaded flag; processImage loads
 * masks itself if needed, and all of this work runs on Dispatchers.IO.
 */
package com.pellerio.run.novedad.camiseta

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Procesa la imagen para crear las 3 composiciones distintas según PUNTOS DE ANCLAJE
 */
class ImageCompositionProcessor(private val context: Context) {

    // Mapa de máscaras precargadas
    private val masks = mutableMapOf<Int, Bitmap>()

    // Mapa para cortes individuales (Recorte 1)
    private val individualCuts = mutableMapOf<Int, Bitmap>()

    /**
     * Set to true even when some assets failed, so a failed index stays absent from masks until
     * release resets this flag.
     */
    private var masksLoaded = false

    /**
     * Precarga todas las máscaras desde assets
     */
    suspend fun loadMasks() = withContext(Dispatchers.IO) {
        // Repeated calls return here without reopening any asset.
        if (masksLoaded) return@withContext

        for ((index, mask) in MaskConfig.MASKS.withIndex()) {
            try {
                val inputStream = context.assets.open(mask.assetPath)
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream.close()

                // A mutable ARGB_8888 copy is stored and the decoded bitmap recycled, so masks
                // owns only the copy.
                val mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                masks[index] = mutable
                bitmap.recycle()
            } catch (e: Exception) {
                // A failure only skips that index; the later loops over MaskConfig.MASKS step past
                // missing indices with continue.
                e.printStackTrace()
            }
        }

        masksLoaded = true
    }

    fun areMasksLoaded(): Boolean = masksLoaded

    /**
     * Procesa la imagen ORIGINAL
     */
    suspend fun processImage(sourceImage: Bitmap): CompositionResult = withContext(Dispatchers.IO) {
        if (!masksLoaded) loadMasks()

        // Sections two and three both read this square copy, while section one uses the
        // full-resolution source.
        val scaledImage = createScaledImageForCrops(sourceImage)

        val recorte1 = processRecorte1(sourceImage)
        val recorte2 = processRecorte2(scaledImage)
        val recorte3 = processRecorte3(scaledImage)

        val composicionFinal = combinarComposiciones(recorte1, recorte2, recorte3)

        // Recycled only after recorte2 and recorte3 have been drawn from it.
        scaledImage.recycle()

        CompositionResult(recorte1, recorte2, recorte3, composicionFinal)
    }

    suspend fun processImageFinalOnly(sourceImage: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
        // composicionFinal is null whenever any section is null, which happens when no mask is
        // loaded, since recorte1 is then null.
        val result = processImage(sourceImage)
        result.recycleIntermediates()
        result.composicionFinal
    }

    private fun createScaledImageForCrops(source: Bitmap): Bitmap {
        val size = MaskConfig.PREVIEW_SIZE_PX
        val scaled = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaled)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        val srcRatio = source.width.toFloat() / source.height.toFloat()
        val destRect: RectF

        // The source is fitted inside the square without cropping. For example, with a size of
        // 1000 and a 2000x1000 source, the ratio is 2, so the image is drawn 1000x500 with top at
        // 250, leaving transparent bands above and below.
        if (srcRatio > 1f) {
            val newHeight = size / srcRatio
            val top = (size - newHeight) / 2
            destRect = RectF(0f, top, size.toFloat(), top + newHeight)
        } else {
            val newWidth = size * srcRatio
            val left = (size - newWidth) / 2
            destRect = RectF(left, 0f, left + newWidth, size.toFloat())
        }

        canvas.drawBitmap(source, null, destRect, paint)
        return scaled
    }

    /**
     * RECORTE 1: Usa configuración PREVIEW3 de la máscara
     */
    private fun processRecorte1(sourceImage: Bitmap): Bitmap? {
        // With no masks there is no section one, which makes combinarComposiciones return null.
        if (masks.isEmpty()) return null

        // Cuts from the previous image are recycled first, so a mask that yields no cut this time
        // cannot reuse an old one.
        individualCuts.values.forEach { it.recycle() }
        individualCuts.clear()

        for ((index, maskConfig) in MaskConfig.MASKS.withIndex()) {
            val maskBitmap = masks[index] ?: continue
            processIndividualCut(sourceImage, maskBitmap, maskConfig, index)
        }

        return renderRecorte1Composition()
    }

    private fun processIndividualCut(
        sourceImage: Bitmap,
        maskBitmap: Bitmap,
        maskConfig: MaskConfig.Mask,
        index: Int
    ) {
        val maskSize = MaskConfig.CANVAS_WIDTH
        val combined = Bitmap.createBitmap(maskSize, maskSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combined)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // The larger factor makes the source cover the whole square and crop the overflow. For
        // example, a 2000x1000 source on a 500 square gives scale 0.5, so it is drawn 1000x500
        // with offsetX of -250.
        val scale = maxOf(
            maskSize.toFloat() / sourceImage.width,
            maskSize.toFloat() / sourceImage.height
        )
        val scaledWidth = sourceImage.width * scale
        val scaledHeight = sourceImage.height * scale
        val offsetX = (maskSize - scaledWidth) / 2
        val offsetY = (maskSize - scaledHeight) / 2

        canvas.drawBitmap(
            sourceImage, null,
            RectF(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight),
            paint
        )

        val maskProcessed = Bitmap.createBitmap(maskSize, maskSize, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(maskProcessed)

        // The mask is drawn centered on (xPx, yPx) and rotated, on a transparent canvas the same
        // size as combined, so indices in both pixel arrays match.
        maskCanvas.save()
        maskCanvas.translate(maskConfig.xPx.toFloat(), maskConfig.yPx.toFloat())
        maskCanvas.rotate(maskConfig.rotation)
        maskCanvas.drawBitmap(
            maskBitmap, null,
            RectF(
                -maskConfig.widthPx / 2f,
                -maskConfig.heightPx / 2f,
                maskConfig.widthPx / 2f,
                maskConfig.heightPx / 2f
            ),
            paint
        )
        maskCanvas.restore()

        val pixels = IntArray(maskSize * maskSize)
        val maskPixels = IntArray(maskSize * maskSize)

        combined.getPixels(pixels, 0, maskSize, 0, 0, maskSize, maskSize)
        maskProcessed.getPixels(maskPixels, 0, maskSize, 0, 0, maskSize, maskSize)

        // Source alpha is multiplied by mask alpha. A source alpha of 255 under a mask alpha of
        // 128 gives 255*128/255 = 128, and RGB is kept unchanged.
        for (i in pixels.indices) {
            val maskAlpha = Color.alpha(maskPixels[i])
            if (maskAlpha == 0) {
                pixels[i] = Color.TRANSPARENT
            } else {
                val originalColor = pixels[i]
                pixels[i] = Color.argb(
                    Color.alpha(originalColor) * maskAlpha / 255,
                    Color.red(originalColor),
                    Color.green(originalColor),
                    Color.blue(originalColor)
                )
            }
        }

        combined.setPixels(pixels, 0, maskSize, 0, 0, maskSize, maskSize)
        maskProcessed.recycle()

        // Trimming to the visible area means only the masked region is later stretched into the
        // preview rectangle.
        val boundingBox = findBoundingBox(combined)

        // If the mask covers nothing, no cut is stored for this index and
        // renderRecorte1Composition skips it.
        if (boundingBox != null && boundingBox.width() > 0 && boundingBox.height() > 0) {
            var cropped = Bitmap.createBitmap(
                combined,
                boundingBox.left,
                boundingBox.top,
                boundingBox.width(),
                boundingBox.height()
            )

            if (maskConfig.displayRotation != 0f) {
                val rotated = rotateBitmap(cropped, maskConfig.displayRotation)
                if (rotated != cropped) cropped.recycle()
                cropped = rotated
            }

            // individualCuts now owns this bitmap; it is recycled on the next processRecorte1 or
            // in release.
            individualCuts[index] = cropped
        }

        combined.recycle()
    }

    private fun renderRecorte1Composition(): Bitmap {
        val size = MaskConfig.PREVIEW_SIZE_PX
        val composition = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composition)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        for ((index, maskConfig) in MaskConfig.MASKS.withIndex()) {
            val cut = individualCuts[index] ?: continue

            // Usar configuración PREVIEW3
            val preview = maskConfig.preview3 ?: continue

            // preview3 gives a top-left corner and a size. The center is used so rotation pivots
            // on the middle of the target rect; for example, an xPx of 100 with a widthPx of 200
            // gives a centerX of 200.
            val centerX = preview.xPx + preview.widthPx / 2f
            val centerY = preview.yPx + preview.heightPx / 2f

            canvas.save()
            canvas.translate(centerX, centerY)
            if (preview.rotation != 0f) {
                canvas.rotate(preview.rotation)
            }

            val destRect = RectF(
                -preview.widthPx / 2f,
                -preview.heightPx / 2f,
                preview.widthPx / 2f,
                preview.heightPx / 2f
            )

            canvas.drawBitmap(cut, null, destRect, paint)
            canvas.restore()
        }

        return composition
    }

    /**
     * RECORTE 2: Usa MaskConfig.Recorte2
     */
    private fun processRecorte2(scaledImage: Bitmap): Bitmap {
        val config = MaskConfig.Recorte2
        val composition = Bitmap.createBitmap(config.canvasWidthPx, config.canvasHeightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composition)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // Transparent letterbox bands are ignored here, because getDominantColor skips pixels with
        // alpha below 128.
        val dominantColor = getDominantColor(scaledImage)
        canvas.drawColor(dominantColor)

        val sourceRect = Rect(
            config.sourceLeftPx,
            config.sourceTopPx,
            config.sourceLeftPx + config.sourceWidthPx,
            config.sourceTopPx + config.sourceHeightPx
        )

        // The halves are swapped: the right half of the source rect goes to the left half of the
        // canvas, and the left half goes to the right. With integer division, a source width of
        // 301 gives a left half 150 wide and a right half 151 wide.
        val halfWidth = config.canvasWidthPx / 2f
        val rightHalfSource = Rect(
            sourceRect.left + sourceRect.width() / 2,
            sourceRect.top,
            sourceRect.right,
            sourceRect.bottom
        )

        canvas.drawBitmap(
            scaledImage, rightHalfSource,
            RectF(0f, config.contentYPx.toFloat(), halfWidth, config.contentYPx.toFloat() + config.contentHeightPx),
            paint
        )

        val leftHalfSource = Rect(
            sourceRect.left,
            sourceRect.top,
            sourceRect.left + sourceRect.width() / 2,
            sourceRect.bottom
        )

        canvas.drawBitmap(
            scaledImage, leftHalfSource,
            RectF(halfWidth, config.contentYPx.toFloat(), config.canvasWidthPx.toFloat(), config.contentYPx.toFloat() + config.contentHeightPx),
            paint
        )

        return composition
    }

    /**
     * RECORTE 3: Usa MaskConfig.Recorte3
     */
    private fun processRecorte3(scaledImage: Bitmap): Bitmap {
        val config = MaskConfig.Recorte3

        // The origin is kept inside the image and the size is limited to the room left. For
        // example, a width of 1000 with sourceXPx 900, sourceYPx 100 and sourceSizePx 300 yields a
        // crop of 100.
        val cropX = config.sourceXPx.coerceIn(0, scaledImage.width - 1)
        val cropY = config.sourceYPx.coerceIn(0, scaledImage.height - 1)
        val cropSize = config.sourceSizePx.coerceAtMost(
            min(scaledImage.width - cropX, scaledImage.height - cropY)
        )

        val square = if (cropSize > 0) {
            Bitmap.createBitmap(scaledImage, cropX, cropY, cropSize, cropSize)
        } else {
            // The fallback bitmap is fully transparent, so its dominant color comes out as
            // Color.BLACK.
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        }

        val dominantColor = getDominantColor(square)

        val composition = Bitmap.createBitmap(config.canvasWidthPx, config.canvasHeightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composition)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        canvas.drawColor(dominantColor)

        // The left square is rotated by LEFT_ROTATION about its own center, while the right copy
        // is drawn unrotated.
        canvas.save()
        canvas.translate(
            config.leftSquareXPx + config.squareSizePx / 2f,
            config.squaresYPx + config.squareSizePx / 2f
        )
        canvas.rotate(config.LEFT_ROTATION)

        val leftDest = RectF(
            -config.squareSizePx / 2f,
            -config.squareSizePx / 2f,
            config.squareSizePx / 2f,
            config.squareSizePx / 2f
        )

        canvas.drawBitmap(square, null, leftDest, paint)
        canvas.restore()

        val rightDest = RectF(
            config.rightSquareXPx.toFloat(),
            config.squaresYPx.toFloat(),
            config.rightSquareXPx.toFloat() + config.squareSizePx,
            config.squaresYPx.toFloat() + config.squareSizePx
        )

        canvas.drawBitmap(square, null, rightDest, paint)

        square.recycle()
        return composition
    }

    private fun combinarComposiciones(
        recorte1: Bitmap?,
        recorte2: Bitmap?,
        recorte3: Bitmap?
    ): Bitmap? {
        // Any missing section makes the whole result null.
        if (recorte1 == null || recorte2 == null || recorte3 == null) return null

        val config = MaskConfig.ComposicionFinal
        val finalComposition = Bitmap.createBitmap(config.totalWidthPx, config.totalHeightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalComposition)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // Each section is drawn at its own size and offset down by the heights of the sections
        // above it; nothing is scaled to fit the canvas.
        canvas.drawBitmap(recorte1, 0f, 0f, paint)
        canvas.drawBitmap(recorte2, 0f, config.section1HeightPx.toFloat(), paint)
        canvas.drawBitmap(recorte3, 0f, (config.section1HeightPx + config.section2HeightPx).toFloat(), paint)

        // Filtered resampling to the output size; the full-size canvas is recycled afterwards.
        val scaledFinal = Bitmap.createScaledBitmap(
            finalComposition,
            config.OUTPUT_WIDTH,
            config.OUTPUT_HEIGHT,
            true
        )
        finalComposition.recycle()

        return scaledFinal
    }

    private fun getDominantColor(bitmap: Bitmap): Int {
        // The image is squashed to 100x100 whatever its aspect ratio, so the cost does not depend
        // on the input size.
        val small = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        val pixels = IntArray(100 * 100)
        small.getPixels(pixels, 0, 100, 0, 0, 100, 100)

        val colorCount = mutableMapOf<Int, Int>()

        // Because the row width of 100 is divisible by 4, this samples columns 0, 4, ..., 96 of
        // every row, 2500 pixels in all.
        for (i in 0 until pixels.size step 4) {
            val color = pixels[i]
            val alpha = Color.alpha(color)
            if (alpha < 128) continue

            // Each channel is rounded down to a multiple of 10, so a value of 237 becomes 230 and
            // close shades are counted together.
            val r = Color.red(color) / 10 * 10
            val g = Color.green(color) / 10 * 10
            val b = Color.blue(color) / 10 * 10
            val quantized = Color.rgb(r, g, b)

            colorCount[quantized] = (colorCount[quantized] ?: 0) + 1
        }

        small.recycle()
        // On ties, the first color inserted among the most frequent wins; black is returned when
        // no sampled pixel has alpha of 128 or more.
        return colorCount.maxByOrNull { it.value }?.key ?: Color.BLACK
    }

    private fun findBoundingBox(bitmap: Bitmap): Rect? {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        var minX = width
        var minY = height
        var maxX = -1
        var maxY = -1

        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixels with alpha of 10 or less do not count as content, which drops faint
                // antialiased fringes.
                if (Color.alpha(pixels[y * width + x]) > 10) {
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
        }

        if (maxX < minX || maxY < minY) return null
        // Right and bottom are exclusive. Opaque pixels at x 5 to 9 give left 5, right 10 and a
        // width of 5.
        return Rect(minX, minY, maxX + 1, maxY + 1)
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        // The mapped bounds are the axis-aligned box of the rotated image; a 100x50 bitmap rotated
        // 90 degrees yields a box of 50x100.
        matrix.postRotate(degrees, bitmap.width / 2f, bitmap.height / 2f)

        val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        matrix.mapRect(bounds)

        // toInt truncates, so fractional bounds lose up to one pixel.
        val rotated = Bitmap.createBitmap(bounds.width().toInt(), bounds.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rotated)

        canvas.translate(bounds.width() / 2f, bounds.height() / 2f)
        canvas.rotate(degrees)
        // The image is drawn centered in the new bitmap with a null paint, so no filtering is
        // applied.
        canvas.drawBitmap(bitmap, -bitmap.width / 2f, -bitmap.height / 2f, null)

        return rotated
    }

    /**
     * After release, the next processImage call reloads every mask from assets.
     */
    fun release() {
        masks.values.forEach { it.recycle() }
        masks.clear()
        individualCuts.values.forEach { it.recycle() }
        individualCuts.clear()
        masksLoaded = false
    }
}
