// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: a texture keeps its level-0 pixels as a Bitmap.
package com.google.android.filament

import android.graphics.Bitmap
import java.nio.Buffer
import java.nio.ByteBuffer

class Texture(val width: Int, val height: Int) {
    // The pixels of level 0; null once the engine destroys the texture.
    var bitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    enum class Sampler { SAMPLER_2D }
    enum class InternalFormat { SRGB8_A8 }
    enum class Format { RGBA }
    enum class Type { UBYTE }

    class PixelBufferDescriptor(val storage: Buffer, val format: Format, val type: Type)

    class Builder {
        private var width = 1
        private var height = 1

        fun width(width: Int) = apply { this.width = width }
        fun height(height: Int) = apply { this.height = height }
        fun levels(levels: Int) = this
        fun sampler(sampler: Sampler) = this
        fun format(format: InternalFormat) = this
        fun build(engine: Engine) = Texture(width, height)
    }

    // Reads RGBA bytes from the buffer's position; only level 0 is kept.
    fun setImage(engine: Engine, level: Int, buffer: PixelBufferDescriptor) {
        if (level != 0) return
        val bytes = (buffer.storage as ByteBuffer).duplicate()
        val pixels = IntArray(width * height) {
            val r = bytes.get().toInt() and 0xFF
            val g = bytes.get().toInt() and 0xFF
            val b = bytes.get().toInt() and 0xFF
            val a = bytes.get().toInt() and 0xFF
            (a shl 24) or (r shl 16) or (g shl 8) or b
        }
        bitmap?.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    // Lower levels are not kept, so there is nothing to fill.
    fun generateMipmaps(engine: Engine) {}
}
