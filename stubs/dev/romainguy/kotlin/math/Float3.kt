// Stand-in for kotlin-math (dev.romainguy.kotlin.math), used with the SceneView/Filament stand-in (a 3D renderer, not rebuilt here).
package dev.romainguy.kotlin.math

data class Float3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f)
