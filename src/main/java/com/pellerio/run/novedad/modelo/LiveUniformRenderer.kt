package com.pellerio.run.novedad.modelo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.util.Log
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.View
import dev.romainguy.kotlin.math.Float3
import dev.romainguy.kotlin.math.Quaternion
import io.github.sceneview.SceneView
import io.github.sceneview.node.ModelNode
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LiveUniformRenderer(
    private val context: Context,
    private val cameraDistance: Float = 4.0f,
    private val modelScale: Float = 1.0f,
    private val modelOffsetX: Float = 0.0f,
    private val modelOffsetY: Float = 0.0f,
    private val modelOffsetZ: Float = 0.0f
) {
    private var sceneView: SceneView? = null
    private var modelNode: ModelNode? = null
    private var isInitialized = false
    private var isModelLoaded = false

    /**
     * Volatile because release() is not dispatched to Main. A flag set on another thread is then
     * seen by the coroutine bodies and loops that check it.
     */
    @Volatile private var isReleased = false

    // Material del kit duplicado y asignado vía renderableManager (setMaterialInstanceAt);
    // se reutiliza en cada frame.
    private var kitMaterialInstance: MaterialInstance? = null

    private val createdTextures = mutableListOf<Texture>()
    private val pendingRecycleBitmaps = mutableListOf<Bitmap>()
    private val pendingBuffers = mutableListOf<Buffer>()
    private val replacementMaterialInstances = mutableListOf<MaterialInstance>()

    companion object {
        private const val TAG = "LiveUniformRenderer"
        private const val MODEL_PATH = "modelos/uniforme.glb"

        // If we can't positively identify the kit by entity name, accept these material name hints.
        private val TARGET_MATERIAL_NAMES = setOf("material.001", "kit")

        // Entity/node name keywords that identify the kit part of the model.
        private val TARGET_NAMES = setOf("kit")
    }

    /**
     * Inicializa SceneView con fondo transparente y carga el modelo GLB.
     * Se ejecuta en el hilo principal.
     */
    suspend fun initialize(existingSceneView: SceneView) {
        withContext(Dispatchers.Main) {
            if (isInitialized || isReleased) return@withContext

            sceneView = existingSceneView

            // Si la superficie es inválida esperamos 300 ms y verificamos una vez;
            // si sigue inválida, abandonar sin marcar inicializado.
            val surfaceValid = existingSceneView.holder.surface.isValid
            if (!surfaceValid) {
                delay(300)
                // release() may have run during the delay, so isReleased is checked again before
                // touching the view.
                if (isReleased || !existingSceneView.holder.surface.isValid) return@withContext
            }

            setupTransparentBackground()

            if (!isReleased) {
                loadModel()
                // This is set whether or not loadModel produced a model, so a later initialize
                // does not retry the load. applyTexture gates on isModelLoaded instead.
                isInitialized = true
            }
        }
    }

    /**
     * Configura el fondo transparente del SceneView.
     *
     * Secuencia de llamadas:
     *   1. setZOrderOnTop(true)             — el SurfaceView de SceneView se dibuja encima
     *   2. setBackgroundColor(0)            — Color.TRANSPARENT exacto
     *   3. holder.setFormat(TRANSLUCENT)    — buffers con canal alfa
     *   4. uiHelper.setOpaque(false)        — superficie no opaca para el compositor Android
     *   5. view.setBlendMode(TRANSLUCENT)   — mezcla translúcida en Filament
     *   6. scene.skybox = null              — sin skybox
     *   7. renderer.clearOptions clear=true — Filament limpia cada frame
     *   8. setCameraManipulator(null)       — sin control de cámara
     */
    private fun setupTransparentBackground() {
        val sv = sceneView ?: return
        try {
            // Z-order primero, antes de cualquier otra configuración.
            sv.setZOrderOnTop(true)

            // Fondo completamente transparente
            sv.setBackgroundColor(Color.TRANSPARENT)

            // Formato PixelFormat.TRANSLUCENT para habilitar el canal alfa en los buffers del SurfaceView.
            sv.holder?.setFormat(PixelFormat.TRANSLUCENT)

            // Notificar al compositor Android que la superficie lleva canal alfa
            sv.uiHelper.isOpaque = false

            // Filament BlendMode.TRANSLUCENT
            sv.view.blendMode = View.BlendMode.TRANSLUCENT

            // Sin skybox
            sv.scene.skybox = null

            // Limpiar el frame antes de dibujar cada frame.
            sv.renderer?.let { renderer ->
                val options = renderer.clearOptions
                // Filament applies the changed options only once they are assigned back through
                // the setter.
                options.clear = true
                renderer.clearOptions = options
            }

            // Sin cámara automática
            sv.setCameraManipulator(null)
        } catch (e: Exception) {
            Log.e(TAG, "setupTransparentBackground failed", e)
        }
    }

    private suspend fun loadModel() {
        val sv = sceneView ?: return
        try {
            // Carga el GLB con la sobrecarga síncrona del ModelLoader principal.
            val modelInstance = sv.modelLoader.createModelInstance(MODEL_PATH)
                ?: return

            // release() can run while the model loads. Checking here avoids attaching a node to a
            // view that is being torn down.
            if (isReleased) return

            val node = ModelNode(modelInstance).apply { isEditable = false }
            modelNode = node
            sv.addChildNode(node)

            if (!isReleased) {
                centerModel()
                setupCamera()
                isModelLoaded = true
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadModel failed", e)
        }
    }

    private fun centerModel() {
        modelNode?.apply {
            scale = Float3(modelScale, modelScale, modelScale)
            position = Float3(modelOffsetX, modelOffsetY, modelOffsetZ)
        }
    }

    private fun setupCamera() {
        sceneView?.apply {
            cameraNode.position = Float3(0.0f, 0.0f, cameraDistance)
            cameraNode.lookAt(Float3(0.0f, 0.0f, 0.0f))
        }
    }

    /**
     * Aplica la textura desde el bitmap al material del modelo, en el hilo principal.
     * El bitmap queda a cargo del renderer y se recicla en la siguiente llamada.
     */
    suspend fun applyTexture(bitmap: Bitmap) {
        withContext(Dispatchers.Main) {
            // Returns with no effect before the model loads, after release, or for a bitmap
            // already recycled by the caller.
            if (isReleased || !isModelLoaded || bitmap.isRecycled) return@withContext

            val node = modelNode ?: return@withContext
            val modelInstance = node.modelInstance ?: return@withContext
            val asset = modelInstance.asset ?: return@withContext
            val sv = sceneView ?: return@withContext

            val renderableManager = sv.engine.renderableManager
            val engine = sv.engine

            // Recicla el bitmap del frame anterior (ya no está en uso tras este frame).
            recyclePendingBitmaps()

            val texture: Texture = try {
                createTextureFromBitmap(bitmap)
            } catch (e: Exception) {
                Log.e(TAG, "createTextureFromBitmap falló — no se aplica textura", e)
                return@withContext
            }

            val sampler = TextureSampler().apply {
                setMinFilter(TextureSampler.MinFilter.LINEAR_MIPMAP_LINEAR)
                setMagFilter(TextureSampler.MagFilter.LINEAR)
                setWrapModeS(TextureSampler.WrapMode.REPEAT)
                setWrapModeT(TextureSampler.WrapMode.REPEAT)
            }

            var appliedCount = 0
            var renderablesSeen = 0

            for (entity in modelInstance.entities) {
                if (isReleased) break
                // Only entities with a renderable component have primitives and material instances
                // to inspect.
                if (!renderableManager.hasComponent(entity)) continue
                renderablesSeen++

                val entityName = asset.getName(entity) ?: ""
                val nameLower = entityName.lowercase()
                // The match is a case-insensitive substring test, so an entity named "Kit_Front"
                // matches "kit". An unnamed entity becomes "" and matches nothing here.
                val nameMatch = TARGET_NAMES.any { nameLower.contains(it) }

                val instance = renderableManager.getInstance(entity)
                val prims = renderableManager.getPrimitiveCount(instance)
                // Each primitive has its own material slot, so every slot is checked, not just the
                // first.
                for (i in 0 until prims) {
                    if (isReleased) break

                    // Usa la instancia actual del renderable: si ya reemplazamos el
                    // material antes, ésta es la instancia DUPLICADA (no el original).
                    val matInstance = renderableManager.getMaterialInstanceAt(instance, i)
                    val matName = matInstance.name ?: ""
                    val matNameLower = matName.lowercase()
                    val materialMatch = TARGET_MATERIAL_NAMES.any { matNameLower.contains(it) }

                    if (nameMatch || materialMatch) {
                        // Se duplica el MaterialInstance UNA vez y se asigna a cada primitive del
                        // kit; la misma instancia duplicada se reutiliza en cada frame.
                        val target = kitMaterialInstance ?: run {
                            val dup = MaterialInstance.duplicate(matInstance, "kit_dynamic")
                            // Filament objects tracked here are destroyed in release(). The
                            // model's original material instances are not tracked.
                            replacementMaterialInstances.add(dup)
                            kitMaterialInstance = dup
                            dup
                        }
                        if (matInstance != target) renderableManager.setMaterialInstanceAt(instance, i, target)
                        // This label is used only for logging. It falls back to the material name
                        // when the entity has no name.
                        val label = nameLower.ifEmpty { matNameLower }
                        val ok = applyTextureToMaterial(label, target, texture, sampler)
                        if (ok) appliedCount++
                    }
                }
            }

            if (appliedCount == 0) {
                Log.e(
                    TAG,
                    "applyTexture: applied=0 (renderablesSeen=$renderablesSeen). " +
                        "No se identificó el material del kit. Verificá nombres de nodo/material vs " +
                        "TARGET_NAMES=$TARGET_NAMES / TARGET_MATERIAL_NAMES=$TARGET_MATERIAL_NAMES"
                )
            }

            // Destruir texturas anteriores sin reemplazo y programar reciclado del bitmap actual.
            createdTextures.toList().forEach { old ->
                if (old !== texture) try { engine.destroyTexture(old) } catch (_: Exception) {}
            }
            // After this step createdTextures holds exactly the texture currently bound to the kit
            // material.
            createdTextures.clear()
            createdTextures.add(texture)
            pendingRecycleBitmaps.add(bitmap)
        }
    }

    private fun recyclePendingBitmaps() {
        if (pendingRecycleBitmaps.isNotEmpty()) {
            val snapshot = pendingRecycleBitmaps.toList()
            pendingRecycleBitmaps.clear()
            snapshot.forEach { bmp ->
                try { if (!bmp.isRecycled) bmp.recycle() } catch (_: Exception) {}
            }
        }
        pendingBuffers.clear()
    }

    /**
     * Aplica [texture] al primer parámetro texturizable conocido que exponga el material.
     *
     * Devuelve true si la textura se pudo asignar.
     */
    private fun applyTextureToMaterial(
        entityName: String,
        material: MaterialInstance,
        texture: Texture,
        sampler: TextureSampler
    ): Boolean {
        val mat = material.material
        val materialName = mat.name ?: "(unnamed)"

        val params = listOf("baseColorMap", "baseColor", "albedo", "albedoTexture", "diffuse", "diffuseTexture", "texture", "color", "colorMap")

        // Candidate names are tried in list order, and the first one the material both declares
        // and accepts wins. The return inside this inline forEach leaves applyTextureToMaterial
        // with true.
        params.forEach { paramName ->
            if (!mat.hasParameter(paramName)) return@forEach
            try {
                material.setParameter(paramName, texture, sampler)
                return true
            } catch (e: Exception) {
                Log.w(TAG, "  setParameter('$paramName') falló pese a hasParameter=true en '$materialName'", e)
            }
        }

        // Ningún parámetro texturizable conocido pudo asignarse.
        Log.w(
            TAG,
            "  ✗ entity='$entityName' material='$materialName' no expone ningún parámetro texturizable conocido. " +
                    "Verifica que el material en Blender tenga una imagen asignada al Base Color antes de exportar."
        )
        return false
    }

    /**
     * Crea una textura Filament a partir de un Bitmap.
     * Copia los píxeles a un buffer directo propio.
     */
    private fun createTextureFromBitmap(srcBitmap: Bitmap): Texture {
        // Thrown when called after release() has cleared sceneView.
        val sv = sceneView ?: throw IllegalStateException("SceneView no inicializado")
        val engine = sv.engine

        val bitmap = if (srcBitmap.config == Bitmap.Config.ARGB_8888) {
            srcBitmap
        } else {
            // The converted copy is owned here. It joins pendingRecycleBitmaps and is recycled on
            // the next applyTexture, after this frame's texture has been built from it.
            srcBitmap.copy(Bitmap.Config.ARGB_8888, false).also { pendingRecycleBitmaps.add(it) }
        }

        val width = bitmap.width
        val height = bitmap.height

        // Niveles de mipmap: 1 + floor(log2(max(width, height))).
        var size = maxOf(width, height)
        var levels = 1
        while (size > 1) {
            size = size shr 1
            levels++
        }

        val texture = Texture.Builder()
            .width(width)
            .height(height)
            .levels(levels)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.SRGB8_A8)
            .build(engine)

        createdTextures.add(texture)

        // ARGB_8888 stores 4 bytes per pixel, so a 512x256 bitmap needs 512*256*4 = 524288 bytes.
        val byteBuffer = ByteBuffer.allocateDirect(width * height * 4)
        bitmap.copyPixelsToBuffer(byteBuffer)
        // copyPixelsToBuffer leaves the position at the end of the data. flip() resets it to 0 so
        // setImage reads from the start.
        byteBuffer.flip()
        // The buffer stays referenced until the next applyTexture or release, because Filament may
        // read it after setImage returns.
        pendingBuffers.add(byteBuffer)

        texture.setImage(
            engine, 0,
            Texture.PixelBufferDescriptor(byteBuffer, Texture.Format.RGBA, Texture.Type.UBYTE)
        )
        // A 1x1 bitmap gives levels = 1 and has no mipmaps to generate.
        if (levels > 1) {
            try {
                texture.generateMipmaps(engine)
            } catch (e: Exception) {
                Log.w(TAG, "generateMipmaps falló", e)
            }
        }

        return texture
    }

    /**
     * Rota el modelo alrededor del eje Y.
     */
    fun setRotationY(degrees: Float) {
        if (isReleased) return
        modelNode?.let { node ->
            try {
                val radians = Math.toRadians(degrees.toDouble()).toFloat()
                val half = radians / 2f
                // This is a rotation of θ about Y, written as (0, sin(θ/2), 0, cos(θ/2)). For 90°:
                // y = w ≈ 0.7071. It replaces the whole orientation rather than adding to it.
                node.quaternion = Quaternion(
                    x = 0f,
                    y = kotlin.math.sin(half),
                    z = 0f,
                    w = kotlin.math.cos(half)
                )
            } catch (e: Exception) {
                Log.e(TAG, "setRotationY failed", e)
            }
        }
    }

    fun release() {
        // Repeated calls do nothing. The flag is set first so in-flight loops in applyTexture stop
        // at their next check.
        if (isReleased) return
        isReleased = true
        isInitialized = false
        isModelLoaded = false

        try {
            // Destruir todos los recursos Filament antes de soltar las referencias.
            val engine = sceneView?.engine
            engine?.let { eng ->
                createdTextures.forEach { try { eng.destroyTexture(it) } catch (_: Exception) {} }
                replacementMaterialInstances.forEach { try { eng.destroyMaterialInstance(it) } catch (_: Exception) {} }
            }
            createdTextures.clear()
            replacementMaterialInstances.clear()
            kitMaterialInstance = null

            pendingRecycleBitmaps.forEach { bmp ->
                try { if (!bmp.isRecycled) bmp.recycle() } catch (_: Exception) {}
            }
            pendingRecycleBitmaps.clear()
            pendingBuffers.clear()

            modelNode?.let { node -> try { sceneView?.removeChildNode(node) } catch (_: Exception) {} }
            modelNode = null
            sceneView = null
        } catch (e: Exception) {
            Log.e(TAG, "release failed", e)
        }
    }
}
