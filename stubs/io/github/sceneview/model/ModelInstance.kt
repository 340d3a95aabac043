// Stand-in for SceneView (io.github.sceneview), a 3D renderer not rebuilt here: one instance of a loaded model.
package io.github.sceneview.model

import com.google.android.filament.gltfio.FilamentAsset

class ModelInstance(val asset: FilamentAsset) {
    val entities: IntArray get() = asset.entities
}
