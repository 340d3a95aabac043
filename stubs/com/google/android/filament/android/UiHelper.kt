// Stand-in for Filament's UiHelper (com.google.android.filament.android), a 3D renderer not rebuilt here: opacity is only stored.
package com.google.android.filament.android

class UiHelper {
    var isOpaque = true
}
