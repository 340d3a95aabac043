package com.pellerio.run.novedad.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellerio.run.databinding.ItemCarouselBinding
import com.pellerio.run.novedad.home.utils.CarouselItemHorizontal

/**
 * Adaptador para el carrusel horizontal.
 * Muestra una lista de banners en modo 3D o normal.
 *
 * Utiliza un diseño simple con una imagen que se carga según el modo
 * de visualización actual.
 *
 * @property onItemClick Callback al hacer clic en un item.
 */
class HorizontalCarouselAdapter(
    private val onItemClick: (CarouselItemHorizontal) -> Unit
) : RecyclerView.Adapter<HorizontalCarouselAdapter.ViewHolder>() {

    private val items = mutableListOf<CarouselItemHorizontal>()
    /**
     * Images start in 3D mode until setViewMode(false) is called.
     */
    private var is3DMode = true

    /**
     * Actualiza la lista completa de items.
     * Filtra automáticamente los items inválidos.
     */
    fun updateItems(newItems: List<CarouselItemHorizontal>) {
        items.clear()
        // Invalid items are dropped before counting, so positions and getItemCount refer only to
        // valid items.
        items.addAll(newItems.filter { it.isValid() })
        notifyDataSetChanged()
    }

    /**
     * Cambia el modo de visualización.
     * Llama a notifyDataSetChanged() solo si el modo realmente cambió.
     */
    fun setViewMode(is3D: Boolean) {
        // Because the mode starts as true, calling setViewMode(true) before any change never
        // triggers a rebind.
        if (is3DMode == is3D) return  // No hacer nada si es el mismo modo
        is3DMode = is3D
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCarouselBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The mode is read at bind time. Rows already on screen only switch images through the
        // notifyDataSetChanged call in setViewMode.
        holder.bind(items[position], is3DMode, onItemClick)
    }

    override fun getItemCount(): Int = items.size

    /**
     * ViewHolder para cada banner del carrusel.
     * Muestra la imagen seleccionada según el modo (3D/normal).
     */
    class ViewHolder(
        private val binding: ItemCarouselBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: CarouselItemHorizontal,
            is3DMode: Boolean,
            onItemClick: (CarouselItemHorizontal) -> Unit
        ) {
            // Obtener la imagen correcta según el modo (3D/normal)
            val imageUrl = item.getImageForMode(is3DMode)

            // Cargar la imagen
            Glide.with(binding.root.context)
                .load(imageUrl)
                .into(binding.carouselImage)

            // Manejar click
            binding.root.setOnClickListener {
                // The listener is replaced on each bind, so a click reports the item bound to this
                // holder at that moment.
                onItemClick(item)
            }
        }
    }
}
