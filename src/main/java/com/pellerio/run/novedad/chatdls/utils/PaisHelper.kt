/*
 * Keeps a country list in memory, loaded from the paises.json asset, and offers case-insensitive
 * search, lookup by code and conversion of a two-letter code to an emoji. cargar must run before
 * buscar or porAlpha2, which otherwise search an empty list.
 */
package com.pellerio.run.novedad.chatdls.utils

import android.content.Context
import org.json.JSONArray

object PaisHelper {

    private var lista: List<PaisModel> = emptyList()

    fun cargar(context: Context) {
        // Once the list holds entries, later calls return at once, so the asset is parsed only one
        // time.
        if (lista.isNotEmpty()) return
        val json = context.assets.open("paises.json").bufferedReader().use { it.readText() }
        val arr = JSONArray(json)
        lista = (0 until arr.length()).map { i ->
            val obj = arr.getJSONObject(i)
            // Each object needs "name" and "alpha-2"; getString throws JSONException if either is
            // missing.
            PaisModel(name = obj.getString("name"), alpha2 = obj.getString("alpha-2"))
        }
    }

    fun buscar(query: String): List<PaisModel> {
        // " ar " becomes "AR" and matches both "ARGENTINA" and the code "AR". An empty query
        // matches every entry.
        val q = query.trim().uppercase()
        return lista.filter {
            it.name.uppercase().contains(q) ||
                    it.alpha2.uppercase().contains(q)
        }
    }

    fun porAlpha2(alpha2: String): PaisModel? =
        lista.firstOrNull { it.alpha2.uppercase() == alpha2.uppercase() }

    fun alpha2ToEmoji(alpha2: String): String {
        // "US" and any input that is not exactly two characters long give a fixed globe emoji.
        if (alpha2 == "US" || alpha2.length != 2) return "🌐"
        return alpha2.uppercase().map { c ->
            String(Character.toChars(Character.codePointAt("" + c, 0) + 127397))
        }.joinToString("")
    }

}
