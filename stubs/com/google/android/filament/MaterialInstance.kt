// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: records the textures set on a material.
package com.google.android.filament

class MaterialInstance(val material: Material, val name: String) {
    val textures = mutableMapOf<String, Texture>()

    fun setParameter(name: String, texture: Texture, sampler: TextureSampler) {
        require(material.hasParameter(name)) { "Material ${material.name} has no parameter $name" }
        textures[name] = texture
    }

    companion object {
        @JvmStatic
        fun duplicate(other: MaterialInstance, name: String): MaterialInstance =
            MaterialInstance(other.material, name).also { it.textures.putAll(other.textures) }
    }
}
