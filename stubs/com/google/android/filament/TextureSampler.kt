// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: sampler settings are only stored.
package com.google.android.filament

class TextureSampler {
    enum class MinFilter { LINEAR_MIPMAP_LINEAR }
    enum class MagFilter { LINEAR }
    enum class WrapMode { REPEAT }

    // Callers use both the property form and the Java setter form, so each setter also exists as a function.
    @set:JvmName("assignMinFilter") var minFilter = MinFilter.LINEAR_MIPMAP_LINEAR
    @set:JvmName("assignMagFilter") var magFilter = MagFilter.LINEAR
    @set:JvmName("assignWrapModeS") var wrapModeS = WrapMode.REPEAT
    @set:JvmName("assignWrapModeT") var wrapModeT = WrapMode.REPEAT

    fun setMinFilter(filter: MinFilter) { minFilter = filter }
    fun setMagFilter(filter: MagFilter) { magFilter = filter }
    fun setWrapModeS(mode: WrapMode) { wrapModeS = mode }
    fun setWrapModeT(mode: WrapMode) { wrapModeT = mode }
}
