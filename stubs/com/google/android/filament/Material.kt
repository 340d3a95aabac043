// Stand-in for Filament (com.google.android.filament), a 3D renderer not rebuilt here: a material is a name and the parameters it declares.
package com.google.android.filament

class Material(val name: String, private val parameters: Set<String>) {
    fun hasParameter(name: String): Boolean = name in parameters
}
