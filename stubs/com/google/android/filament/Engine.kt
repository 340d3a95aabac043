// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: holds a view's renderables.
package com.google.android.filament

class Engine {
    val renderableManager = RenderableManager()
    private var lastEntity = 0

    fun createEntity(): Int = ++lastEntity

    // Drops the pixels, as freeing the GPU texture would.
    fun destroyTexture(texture: Texture) {
        texture.bitmap = null
    }

    fun destroyMaterialInstance(materialInstance: MaterialInstance) {
        materialInstance.textures.clear()
    }
}
