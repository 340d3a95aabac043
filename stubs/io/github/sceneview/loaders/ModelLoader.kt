// Stand-in for SceneView's ModelLoader (io.github.sceneview), a 3D renderer not rebuilt here: reads a GLB asset's nodes, meshes and
// materials (no geometry) into entities whose primitives carry material instances.
package io.github.sceneview.loaders

import android.content.Context
import com.google.android.filament.Engine
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.gltfio.FilamentAsset
import io.github.sceneview.model.ModelInstance
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONArray
import org.json.JSONObject

class ModelLoader(private val engine: Engine, private val context: Context) {

    // Opens the asset (a missing file throws); returns null when it is not a GLB file.
    fun createModelInstance(assetFileLocation: String): ModelInstance? {
        val bytes = context.assets.open(assetFileLocation).use { it.readBytes() }
        val gltf = readGlbJson(bytes) ?: return null

        val materials = gltf.optJSONArray("materials") ?: JSONArray()
        val materialInstances = List(materials.length()) { i ->
            val name = materials.getJSONObject(i).optString("name")
            MaterialInstance(Material(name, setOf("baseColorFactor", "baseColorMap")), name)
        }
        val defaultMaterial = MaterialInstance(Material("default", setOf("baseColorFactor")), "")

        val meshes = gltf.optJSONArray("meshes") ?: JSONArray()
        val nodes = gltf.optJSONArray("nodes") ?: JSONArray()
        val entities = IntArray(nodes.length())
        val names = mutableMapOf<Int, String>()
        for (i in entities.indices) {
            val node = nodes.getJSONObject(i)
            val entity = engine.createEntity()
            entities[i] = entity
            if (node.has("name")) names[entity] = node.getString("name")
            if (node.has("mesh")) {
                val primitives = meshes.getJSONObject(node.getInt("mesh")).getJSONArray("primitives")
                engine.renderableManager.create(entity, List(primitives.length()) { p ->
                    val material = primitives.getJSONObject(p).optInt("material", -1)
                    if (material >= 0) materialInstances[material] else defaultMaterial
                })
            }
        }
        return ModelInstance(FilamentAsset(entities, names))
    }

    // A GLB file is a 12-byte header ("glTF", version, length) followed by chunks; the first one is the JSON.
    private fun readGlbJson(bytes: ByteArray): JSONObject? {
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        if (bytes.size < 20 || buffer.getInt(0) != 0x46546C67 || buffer.getInt(16) != 0x4E4F534A) return null
        return JSONObject(String(bytes, 20, buffer.getInt(12), Charsets.UTF_8))
    }
}
