/*
 * Binds a fixed list of Complicado items to rows of item_tienda, showing each item's image by URL,
 * its inicial text, and a filled or empty star from its isFavorite flag. Row and star taps are
 * forwarded with the bound item to the listeners set through the two setters; with no listener
 * set, taps do nothing.
 */
package com.pellerio.run.megatron

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pellerio.run.R

class TiendaAdapter(private val data: List<Complicado>) :
    RecyclerView.Adapter<TiendaAdapter.ViewHolder>() {


    private var listener: OnItemClickListener? = null
    private var favoriteListener: OnFavoriteClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(complicado: Complicado)
    }

    interface OnFavoriteClickListener {
        fun onFavoriteClick(complicado: Complicado)
    }

    fun setOnFavoriteClickListener(listener: OnFavoriteClickListener) {
        this.favoriteListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tienda, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val complicado = data[position]

        Glide.with(holder.itemView)
            .load(complicado.imagenUrl)
            .into(holder.imageView)

        holder.textView.text = complicado.inicial


        // Both branches set the icon, so a recycled row never keeps the star of the item it showed
        // before.
        if (complicado.isFavorite) {
            holder.favorito.setImageResource(R.drawable.baseline_star_rate_24)
        } else {
            holder.favorito.setImageResource(R.drawable.baseline_star_border_24)
        }

        // The lambda reads listener at tap time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(complicado)

        }

        holder.favorito.setOnClickListener {
            favoriteListener?.onFavoriteClick(complicado)
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Looks up the three views once per inflated row; recycled holders reuse them in
     * onBindViewHolder.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val textView: TextView = itemView.findViewById(R.id.textView)
        val favorito: ImageView = itemView.findViewById(R.id.favorito)

    }
}
