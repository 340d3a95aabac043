// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: the skybox is only stored.
package com.google.android.filament

class Skybox

class Scene {
    var skybox: Skybox? = Skybox()
}
