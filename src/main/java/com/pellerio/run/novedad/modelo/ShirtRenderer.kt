/*
 * Shows a 3D shirt model from a GLB asset inside a caller-supplied SceneView with a transparent
 * background, puts a caller-supplied bitmap on the shirt's material as a Filament texture, and
 * captures the rendered view as a new bitmap. initialize() must finish on the main thread before
 * renderShirt() can work, because it configures the view and attaches the model node that the
 * texture step searches. renderShirt() copies the bitmap, uploads it as a mipmapped texture, waits
 * for a frame, then reads the view back with PixelCopy. The volatile isReleased flag is checked
 * between steps, so a release() call stops work already in progress at the next check.
 */
package com.pellerio.run.novedad.modelo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.View
import dev.romainguy.kotlin.math.Quaternion
import io.github.sceneview.SceneView
import io.github.sceneview.node.ModelNode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The view is owned by the caller: release() removes only the model node and destroys only the
 * textures and bitmaps this class created; it does not destroy the view or its engine.
 */
class ShirtRenderer(private val context: Context) {

    companion object {
        private const val GLB_PATH = "modelos/camiseta.glb"
        /**
         * Matched case-insensitively as a substring of entity or material names, so "Shirt_Front"
         * also matches.
         */
        private const val TARGET_MATERIAL_NAME = "shirt"
    }

    private var sceneView: SceneView? = null
    private var modelNode: ModelNode? = null

    private var isInitialized = false
    /**
     * Kept apart from isInitialized because initialize() sets isInitialized even when loadModel()
     * failed, and renderShirt() needs both to be true.
     */
    private var isModelLoaded = false

    /**
     * Written by release(), which is not dispatched to the main thread, and read between the
     * suspending steps and in the PixelCopy callback; volatile makes the write visible there
     * without locking.
     */
    @Volatile
    private var isReleased = false

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * After each createTextureFromBitmap call this list holds exactly one texture, the one
     * currently bound to the material.
     */
    private val createdTextures = mutableListOf<Texture>()
    /**
     * Holds ARGB_8888 conversions made in createTextureFromBitmap; they are recycled only in
     * release().
     */
    private val temporaryBitmaps = mutableListOf<Bitmap>()

    /**
     * Calling this again after an early return for an invalid surface retries, because
     * isInitialized is still false; after the final step, later calls do nothing.
     */
    suspend fun initialize(existingSceneView: SceneView) = withContext(Dispatchers.Main) {
        if (isInitialized || isReleased) return@withContext

        sceneView = existingSceneView

        // Give the surface one chance to become valid before giving up
        if (!existingSceneView.holder.surface.isValid) {
            delay(500)
            if (isReleased || !existingSceneView.holder.surface.isValid) return@withContext
        }

        setupTransparentBackground()

        if (isReleased) return@withContext

        loadModel()

        isInitialized = true
    }

    private fun setupTransparentBackground() {
        if (isReleased) return

        val sv = sceneView ?: return

        try {
            // With the surface ordered above its window and the pixel format translucent,
            // transparent rendered pixels show the window content underneath.
            sv.setZOrderOnTop(true)
            sv.setBackgroundColor(Color.TRANSPARENT)

            sv.holder?.setFormat(PixelFormat.TRANSLUCENT)

            // Both settings are needed for Filament to write alpha instead of an opaque color.
            sv.uiHelper.isOpaque = false
            sv.view.blendMode = View.BlendMode.TRANSLUCENT

            sv.scene.skybox = null

            // The options object is written back through the setter so that the enabled clear
            // takes effect.
            sv.renderer?.let { renderer ->
                val clearOptions = renderer.clearOptions
                clearOptions.clear = true
                renderer.clearOptions = clearOptions
            }

            // Model is static: no camera manipulation and touches are swallowed
            sv.cameraManipulator = null
            sv.setOnTouchListener { _, _ -> true }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun loadModel() {
        if (isReleased) return

        val sv = sceneView ?: return

        try {
            // Returns null or throws on a bad asset; both cases leave isModelLoaded false, so
            // renderShirt() later returns null.
            val modelInstance = sv.modelLoader.createModelInstance(GLB_PATH)

            if (isReleased || modelInstance == null) {
                Log.e("ShirtRenderer", "ERROR: modelInstance es null o renderer liberado")
                return
            }

            val node = ModelNode(modelInstance)
            // Disables SceneView's gesture editing of the node's position, rotation and scale.
            node.isEditable = false

            modelNode = node
            sv.addChildNode(node)
            isModelLoaded = true

        } catch (e: Exception) {
            Log.e("ShirtRenderer", "Error cargando modelo", e)
        }
    }

    /**
     * Returns null when the renderer is not ready, the input is recycled, the surface is invalid,
     * release() happens mid-way, or any step throws. The input bitmap is never changed, and the
     * caller owns the returned bitmap.
     */
    suspend fun renderShirt(textureBitmap: Bitmap): Bitmap? = withContext(Dispatchers.Main) {

        if (isReleased || !isInitialized || !isModelLoaded) {
            Log.w("ShirtRenderer", "renderShirt abortado: estado no listo")
            return@withContext null
        }

        if (textureBitmap.isRecycled) {
            Log.w("ShirtRenderer", "renderShirt abortado: bitmap reciclado")
            return@withContext null
        }

        val sv = sceneView ?: return@withContext null

        if (!sv.holder.surface.isValid) {
            Log.w("ShirtRenderer", "renderShirt abortado: surface invalida")
            return@withContext null
        }

        var copiedBitmap: Bitmap? = null

        try {
            // The copy is always ARGB_8888, so createTextureFromBitmap uses it directly and never
            // adds it to temporaryBitmaps.
            copiedBitmap = textureBitmap.copy(Bitmap.Config.ARGB_8888, false)

            applyTextureToShirtMaterial(copiedBitmap)

            if (isReleased) return@withContext null

            // Let the renderer draw at least one frame with the new texture
            delay(500)

            if (isReleased || !sv.holder.surface.isValid) return@withContext null

            val bitmap = captureBitmap()

            // The pixels were already copied into a direct buffer during texture creation, so
            // after capture the copy is no longer needed.
            copiedBitmap.recycle()
            copiedBitmap = null

            bitmap

        } catch (e: Exception) {
            Log.e("ShirtRenderer", "Error en renderShirt", e)
            copiedBitmap?.recycle()
            null
        } finally {
            // Also covers the early returns at the release checks, which leave the copy still set.
            copiedBitmap?.recycle()
        }
    }

    /**
     * A single texture is created before the entity loop, so every matching primitive shares it.
     */
    private fun applyTextureToShirtMaterial(bitmap: Bitmap) {
        if (isReleased) return

        val node = modelNode ?: run {
            Log.e("ShirtRenderer", "applyTexture: modelNode es null")
            return
        }

        val modelInstance = node.modelInstance ?: run {
            Log.e("ShirtRenderer", "applyTexture: modelInstance es null")
            return
        }

        val asset = modelInstance.asset
        val sv = sceneView ?: return
        val renderableManager = sv.engine.renderableManager

        val filamentTexture = createTextureFromBitmap(bitmap)

        // The texture already exists, so it is destroyed when release() happened while it was
        // being built.
        if (isReleased) {
            destroyTexture(filamentTexture)
            return
        }

        // Trilinear filtering uses the mip chain built in createTextureFromBitmap; REPEAT tiles
        // UVs outside 0..1.
        val sampler = TextureSampler().apply {
            minFilter = TextureSampler.MinFilter.LINEAR_MIPMAP_LINEAR
            magFilter = TextureSampler.MagFilter.LINEAR
            wrapModeS = TextureSampler.WrapMode.REPEAT
            wrapModeT = TextureSampler.WrapMode.REPEAT
        }

        var shirtMaterialsFound = 0
        var textureApplied = false

        for (entity in asset.entities) {

            if (isReleased) break

            // Entities without a renderable component, such as transform-only nodes, are skipped.
            if (!renderableManager.hasComponent(entity)) continue

            val entityName = asset.getName(entity)?.lowercase() ?: ""
            val instance = renderableManager.getInstance(entity)
            val primitiveCount = renderableManager.getPrimitiveCount(instance)

            for (i in 0 until primitiveCount) {
                if (isReleased) break

                val materialInstance = renderableManager.getMaterialInstanceAt(instance, i)
                val materialName = materialInstance.name?.lowercase() ?: ""

                // Example: entity "Body" with material "Shirt_Mat" gives "shirt_mat", which
                // contains "shirt", so it matches. An entity whose name matches makes all of its
                // primitives match.
                val isShirtMaterial =
                    entityName.contains(TARGET_MATERIAL_NAME.lowercase()) ||
                            materialName.contains(TARGET_MATERIAL_NAME.lowercase())

                if (isShirtMaterial) {
                    shirtMaterialsFound++

                    // Parameter names differ between materials; use the first one that is accepted
                    val possibleParams = listOf(
                        "baseColorMap",
                        "baseColor",
                        "albedo",
                        "albedoTexture",
                        "diffuse",
                        "diffuseTexture",
                        "texture"
                    )

                    // Any name whose setParameter call throws is skipped; the first call that
                    // succeeds ends the loop.
                    for (paramName in possibleParams) {
                        try {
                            materialInstance.setParameter(
                                paramName,
                                filamentTexture,
                                sampler
                            )
                            textureApplied = true
                            break
                        } catch (_: Exception) {
                            continue
                        }
                    }

                    // textureApplied is shared across all matching primitives, so this logs only
                    // while no primitive so far has accepted a parameter.
                    if (!textureApplied) {
                        Log.e("ShirtRenderer", "Material 'shirt' encontrado pero NINGUN parametro de textura funciono")
                    }
                }
            }
        }

        if (shirtMaterialsFound == 0) {
            Log.e("ShirtRenderer", "No se encontro ningun material llamado 'shirt' en el modelo")
        }
    }

    /**
     * Throws IllegalStateException when released or when no view is set; the texture it returns is
     * tracked in createdTextures.
     */
    private fun createTextureFromBitmap(bitmap: Bitmap): Texture {

        if (isReleased) throw IllegalStateException("Renderer ya fue liberado")

        val sv = sceneView ?: throw IllegalStateException("SceneView no inicializado")
        val engine = sv.engine

        // The conversion copy is not recycled here and stays in temporaryBitmaps until release().
        val safeBitmap = if (bitmap.config != Bitmap.Config.ARGB_8888) {
            val converted = bitmap.copy(Bitmap.Config.ARGB_8888, false)
            temporaryBitmaps.add(converted)
            converted
        } else {
            bitmap
        }

        val width = safeBitmap.width
        val height = safeBitmap.height

        // Full mip chain: floor(log2(max dimension)) + 1 levels
        val levels = run {
            // Example: 1024x512 gives a max of 1024, which halves ten times down to 1, so count is
            // 11.
            var max = maxOf(width, height)
            var count = 1
            while (max > 1) {
                max = max shr 1
                count++
            }
            count
        }

        // SRGB8_A8 makes the sampler treat the 8-bit color values as sRGB-encoded.
        val texture = Texture.Builder()
            .width(width)
            .height(height)
            .levels(levels)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.SRGB8_A8)
            .build(engine)

        // Tracked so release() can destroy it. The previous call's texture is destroyed here, since
        // the new one replaces it on the material before the next frame.
        createdTextures.forEach { destroyTexture(it) }
        createdTextures.clear()
        createdTextures.add(texture)

        // Four bytes per pixel, one each for R, G, B and A, sizes the direct buffer below.
        val pixels = IntArray(width * height)
        safeBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // Allocated as a direct buffer so the native engine can read it.
        val buffer = ByteBuffer.allocateDirect(width * height * 4)
        buffer.order(ByteOrder.nativeOrder())

        // ARGB ints to RGBA bytes
        for (pixel in pixels) {
            // Example: 0x80FF4020 gives r=0xFF, g=0x40, b=0x20, a=0x80, which are written in RGBA
            // order.
            val r = (pixel shr 16) and 0xFF
            val g = (pixel shr 8) and 0xFF
            val b = pixel and 0xFF
            val a = (pixel shr 24) and 0xFF

            buffer.put(r.toByte())
            buffer.put(g.toByte())
            buffer.put(b.toByte())
            buffer.put(a.toByte())
        }

        // Sets the limit to the written bytes and the position to 0, so the upload reads from the
        // start.
        buffer.flip()

        val pixelBufferDesc = Texture.PixelBufferDescriptor(
            buffer,
            Texture.Format.RGBA,
            Texture.Type.UBYTE
        )

        // Only level 0 is uploaded; generateMipmaps fills the remaining levels from it.
        texture.setImage(engine, 0, pixelBufferDesc)

        if (levels > 1) {
            try {
                texture.generateMipmaps(engine)
            } catch (e: Exception) {
                Log.w("ShirtRenderer", "generateMipmaps falló", e)
            }
        }

        return texture
    }

    /**
     * Runs on the caller's dispatcher, which is Main from renderShirt(). Every failure path
     * resumes with null instead of throwing.
     */
    private suspend fun captureBitmap(): Bitmap? = suspendCancellableCoroutine { continuation ->

        if (isReleased) {
            Log.w("ShirtRenderer", "captureBitmap: released, abortando")
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }

        val sv = sceneView

        if (sv == null) {
            Log.e("ShirtRenderer", "captureBitmap: sceneView es null")
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }

        if (sv.width == 0 || sv.height == 0 || !sv.holder.surface.isValid) {
            Log.e("ShirtRenderer", "captureBitmap: dims=0 o surface invalida")
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }

        val bitmap = Bitmap.createBitmap(
            sv.width,
            sv.height,
            Bitmap.Config.ARGB_8888
        )

        // Recycles the target bitmap when the coroutine is cancelled before PixelCopy delivers;
        // the callback's isActive check covers a late delivery.
        continuation.invokeOnCancellation {
            bitmap.recycle()
        }

        try {
            // PixelCopy reads the SurfaceView's surface asynchronously, and mainHandler delivers
            // the result on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                PixelCopy.request(
                    sv,
                    bitmap,
                    { result ->
                        if (!continuation.isActive) {
                            // Resuming a cancelled continuation is not allowed, so the bitmap is
                            // dropped instead.
                            bitmap.recycle()
                            return@request
                        }

                        if (result == PixelCopy.SUCCESS && !isReleased) {
                            continuation.resume(bitmap)
                        } else {
                            Log.e("ShirtRenderer", "PixelCopy fallo: result=$result, released=$isReleased")
                            bitmap.recycle()
                            continuation.resume(null)
                        }
                    },
                    mainHandler
                )

            } else {
                // On older API levels the view's drawing cache is read instead.
                @Suppress("DEPRECATION")
                sv.isDrawingCacheEnabled = true
                @Suppress("DEPRECATION")
                sv.buildDrawingCache()

                @Suppress("DEPRECATION")
                val cache = sv.drawingCache

                if (cache != null && !isReleased) {
                    // The cache belongs to the view, so a copy is returned before caching is
                    // switched off.
                    val copy = cache.copy(Bitmap.Config.ARGB_8888, false)
                    @Suppress("DEPRECATION")
                    sv.isDrawingCacheEnabled = false
                    continuation.resume(copy)
                } else {
                    continuation.resume(null)
                }
            }

        } catch (e: Exception) {
            Log.e("ShirtRenderer", "captureBitmap excepcion", e)
            // Frees the bitmap allocated above when PixelCopy.request or the cache path throws.
            bitmap.recycle()
            continuation.resume(null)
        }
    }

    /**
     * Sets an absolute orientation and replaces any earlier rotation. Example: 90 degrees gives a
     * half angle of 45 degrees, so y = w ≈ 0.7071.
     */
    fun setRotationY(degrees: Float) {
        if (isReleased) return

        modelNode?.let { node ->
            try {
                val angleRad = Math.toRadians(degrees.toDouble()).toFloat()
                val halfAngle = angleRad / 2f

                // Rotation about the Y axis as a quaternion
                val quaternion = Quaternion(
                    x = 0f,
                    y = sin(halfAngle),
                    z = 0f,
                    w = cos(halfAngle)
                )

                node.quaternion = quaternion
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing when no view is set, because the engine is reached through sceneView.
     */
    private fun destroyTexture(texture: Texture) {
        try {
            sceneView?.engine?.destroyTexture(texture)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calling this again has no effect. The flags are set first so that in-flight coroutine steps
     * stop at their next check.
     */
    fun release() {
        if (isReleased) return

        isReleased = true
        isInitialized = false
        isModelLoaded = false

        try {
            // Textures are destroyed while the engine is still reachable, before sceneView is
            // cleared below.
            sceneView?.engine?.let { engine ->
                createdTextures.forEach { tex ->
                    try {
                        engine.destroyTexture(tex)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            createdTextures.clear()

            temporaryBitmaps.forEach { bitmap ->
                try {
                    if (!bitmap.isRecycled) bitmap.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            temporaryBitmaps.clear()

            modelNode?.let { node ->
                try {
                    // Only the node is detached; the view itself stays with the caller.
                    sceneView?.removeChildNode(node)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            modelNode = null
            // Clearing the view reference makes a later initialize() return at its isReleased
            // check, because the flag is never reset.
            sceneView = null

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
