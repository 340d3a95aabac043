// Stand-in for SceneView's ModelNode (io.github.sceneview), a 3D renderer not rebuilt here: a model in the scene; transforms are only stored.
package io.github.sceneview.node

import dev.romainguy.kotlin.math.Float3
import dev.romainguy.kotlin.math.Quaternion
import io.github.sceneview.model.ModelInstance

class ModelNode(val modelInstance: ModelInstance) {
    var isEditable = true
    var position = Float3()
    var quaternion = Quaternion()
    var scale = Float3(1f, 1f, 1f)
}
