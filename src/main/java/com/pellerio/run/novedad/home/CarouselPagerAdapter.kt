package com.pellerio.run.novedad.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellerio.run.databinding.ItemCarouselViewpagerBinding
import com.pellerio.run.novedad.home.utils.CarouselImage

/**
 * Adaptador principal para el ViewPager del carrusel horizontal.
 * Este adaptador maneja la lógica de carga de imágenes y el comportamiento
 * de "Infinite Scroll" (scroll infinito) para el viewpager2.
 *
 * @property items Lista de objetos [CarouselImage] con la información de las imágenes.
 * @property onClick Función de callback que se ejecuta al hacer clic en un elemento.
 */
class CarouselPagerAdapter(
    private val items: List<CarouselImage>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<CarouselPagerAdapter.CarouselViewHolder>() {

    /**
     * Crea el ViewHolder infliando el layout de [ItemCarouselViewpagerBinding].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val binding = ItemCarouselViewpagerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CarouselViewHolder(binding)
    }

    /**
     * Vincula los datos de la imagen al ViewHolder.
     * Utiliza el operador módulo (`%`) para crear un efecto de scroll infinito,
     * permitiendo mostrar la lista repetida muchas veces.
     *
     * @param holder El ViewHolder que maneja la vista del elemento.
     * @param position La posición actual en el dataset.
     */
    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        // Positions are repeated by folding them back into the real list. For example, with 5
        // images, position 2347 shows item 2347 % 5 = 2.
        val item = items[position % items.size]

        Glide.with(holder.binding.root)
            .load(item.url)
            .centerCrop()
            .into(holder.binding.imageView)

        // The listener is set again on every bind because holders are recycled, so a click always
        // reports the text of the image currently shown.
        holder.binding.root.setOnClickListener { onClick(item.text) }
    }

    /**
     * Retorna una cantidad grande de items para simular el scroll infinito.
     * Multiplica el tamaño de la lista original por 1000.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else items.size * 1000
    }

    /**
     * ViewHolder que mantiene la referencia al binding de la vista.
     *
     * @property binding Objeto de binding generado para el item.
     */
    inner class CarouselViewHolder(val binding: ItemCarouselViewpagerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
