/*
 * Shows a mutable list of kits as cards, each with its title and a cover loaded through Glide.
 * Card taps and delete-button taps go to the two callbacks, and the delete callback gets a
 * position that eliminarItem can use to drop the row from the shared list.
 */
package com.pellerio.run.novedad.herramientas.extraerimg.utis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellerio.run.R
import com.pellerio.run.databinding.ItemKitExtraBinding

class KitAdapter(
    private val kits: MutableList<Kit>,
    private val onClick: (Kit) -> Unit,
    private val onDelete: (Kit, Int) -> Unit
) : RecyclerView.Adapter<KitAdapter.KitViewHolder>() {

    inner class KitViewHolder(private val binding: ItemKitExtraBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind, so listeners are reassigned for the new kit; DiskCacheStrategy.ALL
         * keeps both source and transformed images on disk.
         */
        fun bind(kit: Kit, position: Int) {
            // Mostrar título
            binding.txtTop.text = kit.titulo

            // Cargar portada con Glide
            Glide.with(binding.imgKit.context)
                .load(kit.portada)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.baseline_rotate_left_24)
                .into(binding.imgKit)

            // Click sobre el kit
            binding.root.setOnClickListener { onClick(kit) }

            // Click para eliminar
            binding.btnEliminar.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects rows removed above since
                // binding.
                onDelete(kit, adapterPosition)
            }
        }
    }

    // Método para eliminar un ítem visualmente
    fun eliminarItem(position: Int) {
        kits.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = kits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KitViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemKitExtraBinding.inflate(inflater, parent, false)
        return KitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: KitViewHolder, position: Int) {
        holder.bind(kits[position], position)
    }
}
