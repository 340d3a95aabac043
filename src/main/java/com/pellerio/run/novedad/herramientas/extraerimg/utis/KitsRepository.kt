/*
 * Persists kits in private SharedPreferences as one JSON array under KEY_KITS. Every write reads
 * the whole list, changes it in memory and writes it back whole.
 */
package com.pellerio.run.novedad.herramientas.extraerimg.utis

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class KitsRepository(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("kits_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Appends without checking ids, so saving the same kit twice keeps both.
     */
    fun guardarKit(kit: Kit) {
        val kits = obtenerTodos().toMutableList()
        kits.add(kit)
        prefs.edit()
            .putString(KEY_KITS, gson.toJson(kits))
            .apply()
    }

    fun obtenerTodos(): List<Kit> {
        val json = prefs.getString(KEY_KITS, "[]") ?: "[]"
        // A missing key yields an empty array, and malformed JSON is swallowed as an empty list.
        return try {
            gson.fromJson(json, Array<Kit>::class.java).toList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun eliminarKit(id: String) {
        val listaActual = obtenerTodos()
        // Removes every kit with this id; an unknown id rewrites the list unchanged.
        val nuevaLista = listaActual.filter { it.id != id } // conserva solo los distintos
        prefs.edit().putString(KEY_KITS, gson.toJson(nuevaLista)).apply()
    }

    companion object {
        const val KEY_KITS = "kits_guardados"
    }
}
