// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: the blend mode is only stored.
package com.google.android.filament

class View {
    enum class BlendMode { OPAQUE, TRANSLUCENT }

    var blendMode = BlendMode.OPAQUE
}
