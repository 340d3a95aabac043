// Stand-in for Filament's gltfio (com.google.android.filament.gltfio), a 3D renderer not rebuilt here: a loaded model's entities and their names.
package com.google.android.filament.gltfio

class FilamentAsset(val entities: IntArray, private val names: Map<Int, String>) {
    fun getName(entity: Int): String? = names[entity]
}
