package com.pellerio.run.novedad.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellerio.run.R
import com.pellerio.run.novedad.home.utils.CarouselCardItem
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView

/**
 * Adaptador para la lista de tarjetas de la pantalla principal.
 * Maneja la visualización de tarjetas con imágenes, gradientes de fondo y gestión de
 * vistas 3D (vía [ShirtCacheManager]).
 *
 * @property shirtCacheManager Gestor opcional para obtener las imágenes 3D cacheadas o renderizadas.
 * @property onItemClick Función de callback al hacer clic en la tarjeta.
 */
class HomeCardsAdapter(
    private val shirtCacheManager: ShirtCacheManager? = null,
    private val onItemClick: (CarouselCardItem) -> Unit
) : RecyclerView.Adapter<HomeCardsAdapter.CardViewHolder>() {

    private val items = mutableListOf<CarouselCardItem>()
    /**
     * Used when the first colour is missing or cannot be parsed.
     */
    private val fallbackColor = Color.parseColor("#011640")

    /**
     * Actualiza la lista de items del adaptador.
     * @param newItems La nueva lista de [CarouselCardItem].
     */
    fun updateItems(newItems: List<CarouselCardItem>) {
        items.clear()
        items.addAll(newItems)
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Infla el layout de cada tarjeta (`item_home_card.xml`).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_card, parent, false)
        return CardViewHolder(view)
    }

    /**
     * Vincula los datos del item a la tarjeta.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Retorna el tamaño de la lista actual.
     */
    override fun getItemCount(): Int = items.size

    /**
     * ViewHolder que maneja la lógica visual de la tarjeta.
     * Determina qué imagen cargar según si es una vista 3D o no.
     */
    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardRoot: MaterialCardView = itemView.findViewById(R.id.cardRoot)
        private val gradientBackground: View = itemView.findViewById(R.id.gradientBackground)
        private val imgMain: ImageView = itemView.findViewById(R.id.imgMain)
        private val imgBadge: ShapeableImageView = itemView.findViewById(R.id.imgBadge)
        private val tvText: TextView = itemView.findViewById(R.id.tvText)

        /**
         * Configura la vista con los datos del item.
         * - Aplica gradiente de fondo.
         * - Carga imagen principal (normal o cacheada 3D).
         * - Carga badge opcional.
         *
         * @param item El item de datos.
         */
        fun bind(item: CarouselCardItem) {
            // Aplicar gradiente o color sólido
            applyBackground(item.color1, item.color2, item.color3)

            // Cargar imagen principal
            loadMainImage(item)

            // Cargar badge (imagen secundaria)
            if (!item.imagen2.isNullOrEmpty()) {
                imgBadge.visibility = View.VISIBLE
                Glide.with(itemView.context).load(item.imagen2).into(imgBadge)
            } else {
                // Hiding the badge stops a recycled holder from showing the badge of an earlier
                // card.
                imgBadge.visibility = View.GONE
            }

            // A null text is cleared so earlier text does not stay visible.
            tvText.text = item.texto ?: ""

            cardRoot.setOnClickListener {
                onItemClick(item)
            }
        }

        /**
         * Carga la imagen principal. Soporta lógica especial para "Vista 3D"
         * utilizando el [shirtCacheManager] para obtener una versión renderizada.
         */
            private fun loadMainImage(item: CarouselCardItem) {
                val imageUrl = item.imagen.orEmpty()

                if (imageUrl.isEmpty()) {
                    // Clearing the image, and cancelling a load still pending for it, stops a
                    // recycled holder from keeping the previous card's picture.
                    Glide.with(itemView.context).clear(imgMain)
                    imgMain.setImageDrawable(null)
                    return
                }

                val manager = shirtCacheManager
                if (item.is3d && manager != null) {
                    // A cached render is loaded directly, so no new render is requested.
                    val cached = manager.getCachedFileOrNull(imageUrl)
                    if (cached != null) {
                        Glide.with(itemView.context)
                            .load(cached)
                            .into(imgMain)
                        return
                    }

                    // The adapter and holder are captured rather than the item, so the check runs
                    // against the list and position at delivery time, not at request time.
                    val adapter = this@HomeCardsAdapter
                    val holder = this@CardViewHolder

                    // The plain image is shown while the render is pending. A later load into the
                    // same view replaces it.
                    Glide.with(itemView.context).load(imageUrl).into(imgMain)

                    // Solo se aplica el render si el holder sigue mostrando la misma imagen
                    manager.request(imageUrl) { renderedFile ->
                        val current = adapter.items.getOrNull(holder.bindingAdapterPosition)
                        // If the holder has been detached, bindingAdapterPosition is NO_POSITION
                        // (-1) and getOrNull returns null, so the render is dropped. If the holder
                        // was rebound to another card, the URL no longer matches and the render is
                        // also dropped.
                        if (current?.imagen == imageUrl) {
                            Glide.with(holder.itemView.context)
                                .load(renderedFile)
                                .into(holder.imgMain)
                        }
                    }
                } else {
                    Glide.with(itemView.context).load(imageUrl).into(imgMain)
                }
            }

        /**
         * Genera y aplica un fondo con degradado lineal basado en 2 o 3 colores.
         */
        private fun applyBackground(color1Hex: String?, color2Hex: String?, color3Hex: String?) {
            val startColor = parseColorSafe(color1Hex, fallbackColor)

            // Without a second colour the background is a solid fill, even if a third colour is
            // set.
            if (color2Hex.isNullOrEmpty()) {
                gradientBackground.setBackgroundColor(startColor)
                return
            }

            val colors = if (color3Hex.isNullOrEmpty()) {
                // A bad second or third colour is replaced by the start colour, so the gradient
                // always receives 2 or 3 valid entries.
                intArrayOf(startColor, parseColorSafe(color2Hex, startColor))
            } else {
                intArrayOf(
                    startColor,
                    parseColorSafe(color2Hex, startColor),
                    parseColorSafe(color3Hex, startColor)
                )
            }

            val drawable = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                colors
            ).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }

            gradientBackground.background = drawable
        }

        /**
         * Color.parseColor throws IllegalArgumentException for unknown formats. Any missing or
         * unparseable value falls back instead, so "#FF0000" gives red and "rojo" gives the
         * fallback.
         */
        private fun parseColorSafe(hex: String?, fallback: Int): Int {
            if (hex.isNullOrEmpty()) return fallback
            return try {
                Color.parseColor(hex)
            } catch (e: IllegalArgumentException) {
                fallback
            }
        }
    }
}
