/*
 * Shows PaisModel entries as rows with emoji, name and code, and reports a tapped row through
 * onPaisClick. The list starts empty and changes only through actualizar, which redraws every row.
 */
package com.pellerio.run.novedad.chatdls.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.R

class PaisAdapter(
    private val onPaisClick: (PaisModel) -> Unit
) : RecyclerView.Adapter<PaisAdapter.PaisViewHolder>() {

    private var lista: List<PaisModel> = emptyList()

    fun actualizar(nuevaLista: List<PaisModel>) {
        // The given list is stored by reference. No diff is computed, so notifyDataSetChanged
        // rebinds all visible rows.
        lista = nuevaLista
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaisViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pais, parent, false)
        return PaisViewHolder(v)
    }

    override fun onBindViewHolder(holder: PaisViewHolder, position: Int) {
        holder.bind(lista[position])
    }

    override fun getItemCount() = lista.size

    inner class PaisViewHolder(private val v: View) : RecyclerView.ViewHolder(v) {
        fun bind(pais: PaisModel) {
            // The views are looked up by id on every bind rather than cached in the holder.
            v.findViewById<TextView>(R.id.tvEmojiPais).text = pais.emoji
            v.findViewById<TextView>(R.id.tvNombrePais).text = pais.name
            v.findViewById<TextView>(R.id.tvAlpha2Pais).text = pais.alpha2
            // The listener captures the pais from this bind, so a recycled row reports the entry
            // it currently shows.
            v.setOnClickListener { onPaisClick(pais) }
        }
    }
}
