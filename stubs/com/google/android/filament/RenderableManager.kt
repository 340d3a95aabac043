// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: each renderable entity has one material instance per primitive.
package com.google.android.filament

class RenderableManager {
    private val instances = mutableMapOf<Int, Int>()
    private val primitives = mutableListOf<MutableList<MaterialInstance>>()

    fun create(entity: Int, materialInstances: List<MaterialInstance>) {
        instances[entity] = primitives.size
        primitives.add(materialInstances.toMutableList())
    }

    fun hasComponent(entity: Int): Boolean = entity in instances

    fun getInstance(entity: Int): Int = instances.getValue(entity)

    fun getPrimitiveCount(instance: Int): Int = primitives[instance].size

    fun getMaterialInstanceAt(instance: Int, primitiveIndex: Int): MaterialInstance =
        primitives[instance][primitiveIndex]

    fun setMaterialInstanceAt(instance: Int, primitiveIndex: Int, materialInstance: MaterialInstance) {
        primitives[instance][primitiveIndex] = materialInstance
    }
}
