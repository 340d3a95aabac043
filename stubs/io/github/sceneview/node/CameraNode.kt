// Stand-in for SceneView's CameraNode (io.github.sceneview), a 3D renderer not rebuilt here: position and target are only stored.
package io.github.sceneview.node

import dev.romainguy.kotlin.math.Float3

class CameraNode {
    var position = Float3()
    var target = Float3()

    fun lookAt(target: Float3) {
        this.target = target
    }
}
