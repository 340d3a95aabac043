/*
 * Holds tiendaList and a filteredList that filter() rebuilds from it, where a blank query keeps
 * every item.
 */
package com.pellerio.run.clases

import androidx.lifecycle.ViewModel
import com.pellerio.run.megatron.Tienda
import java.util.Locale

class BusquedaViewModel : ViewModel() {
    var tiendaList = emptyList<Tienda>()
    var filteredList = emptyList<Tienda>()

    fun filter(query: String) {
        filteredList = if (query.isBlank()) {
            tiendaList
        } else {
            tiendaList.filter {
                // Matches substrings without regard to case, so "ca" keeps "Casa", and a null name
                // never matches.
                it.name?.lowercase(Locale.getDefault())?.contains(query.lowercase(Locale.getDefault())) == true
            }
        }
    }
}
