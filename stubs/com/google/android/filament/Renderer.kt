// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: clear options are only stored.
package com.google.android.filament

class Renderer {
    class ClearOptions {
        var clear = false
    }

    var clearOptions = ClearOptions()
}
