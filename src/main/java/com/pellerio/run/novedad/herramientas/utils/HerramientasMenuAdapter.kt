/*
 * Renders a list of tool menu entries, each row showing the entry's icon and title. The arrow
 * image and the whole row both call onClick with the same entry, so either tap gives the same
 * result. Rows are recycled, so bind resets every view and listener from the entry at the bound
 * position.
 */
package com.pellerio.run.novedad.herramientas.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.databinding.ItemHerramientaMenuBinding

class HerramientasMenuAdapter(
    private val items: List<HerramientaMenuItem>,
    private val onClick: (HerramientaMenuItem) -> Unit
) : RecyclerView.Adapter<HerramientasMenuAdapter.HerramientaViewHolder>() {

    inner class HerramientaViewHolder(private val binding: ItemHerramientaMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HerramientaMenuItem) {
            // iconoRes must be a drawable resource id, since setImageResource resolves it
            // directly.
            binding.ivIcon.setImageResource(item.iconoRes)
            binding.tvTitle.text = item.titulo
            binding.ivArrow.setOnClickListener { onClick(item) }
            binding.root.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HerramientaViewHolder {
        val binding = ItemHerramientaMenuBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return HerramientaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HerramientaViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
