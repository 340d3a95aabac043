// Stand-in for SceneView (io.github.sceneview), a 3D renderer not rebuilt here: a SurfaceView that draws the textures set on its
// models' materials, fitted to the view, in place of a rendered 3D frame.
package io.github.sceneview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.media.ImageReader
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.google.android.filament.Engine
import com.google.android.filament.Renderer
import com.google.android.filament.Scene
import com.google.android.filament.View
import com.google.android.filament.android.UiHelper
import io.github.sceneview.loaders.ModelLoader
import io.github.sceneview.node.CameraNode
import io.github.sceneview.node.ModelNode

/**
 * Keeps model nodes in a list and repaints after each add or remove; onDraw walks every node's
 * entities to their material textures.
 */
class SceneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {

    val engine = Engine()
    val modelLoader = ModelLoader(engine, context)
    val scene = Scene()
    val view = View()
    val renderer = Renderer()
    val uiHelper = UiHelper()
    val cameraNode = CameraNode()
    val childNodes = mutableListOf<ModelNode>()

    // Callers use both the property form and the Java setter form.
    @set:JvmName("assignCameraManipulator") var cameraManipulator: Any? = null

    // The view's own surface (an ImageReader's, which Robolectric reports valid): valid from creation until destroy().
    private val imageReader = ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1)
    private val surfaceHolder: SurfaceHolder = object : SurfaceHolder by super.getHolder() {
        override fun getSurface(): Surface = imageReader.surface
    }

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val drawMatrix = Matrix()

    init {
        setWillNotDraw(false)
    }

    override fun getHolder(): SurfaceHolder = surfaceHolder

    fun setCameraManipulator(manipulator: Any?) {
        cameraManipulator = manipulator
    }

    fun addChildNode(node: ModelNode) {
        childNodes.add(node)
        invalidate()
    }

    fun removeChildNode(node: ModelNode) {
        childNodes.remove(node)
        invalidate()
    }

    /**
     * Unlike SceneView, which frees its Filament engine and resources here, this only drops the
     * nodes and closes its surface.
     */
    fun destroy() {
        childNodes.clear()
        imageReader.surface.release()
        imageReader.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val renderables = engine.renderableManager
        for (node in childNodes) {
            for (entity in node.modelInstance.entities) {
                if (!renderables.hasComponent(entity)) continue
                val instance = renderables.getInstance(entity)
                for (i in 0 until renderables.getPrimitiveCount(instance)) {
                    for (texture in renderables.getMaterialInstanceAt(instance, i).textures.values) {
                        val bitmap = texture.bitmap ?: continue
                        // Each texture fills the view, centred with its aspect kept, ignoring node
                        // position, rotation, scale and the camera.
                        drawMatrix.setRectToRect(
                            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                            RectF(0f, 0f, width.toFloat(), height.toFloat()),
                            Matrix.ScaleToFit.CENTER
                        )
                        canvas.drawBitmap(bitmap, drawMatrix, paint)
                    }
                }
            }
        }
    }
}
