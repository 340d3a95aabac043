/*
 * Shows a list of Tienda items in a RecyclerView, inflating each row from item_lista and putting
 * the item's name in its text view. A click on either the text or the image of a row goes to the
 * single listener set through setOnItemClickListener, with that row's Tienda. setData replaces the
 * whole list and redraws every row.
 */
package com.pellerio.run.megatron

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.R

class BusquedaAdapter(private var data: List<Tienda>) :
    RecyclerView.Adapter<BusquedaAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClickListener is called, so clicks before then do nothing.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(tienda: Tienda)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(newData: List<Tienda>) {
        data = newData
        notifyDataSetChanged()  // Actualiza la lista completa
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_lista, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tienda = data[position]

        holder.textView.text = tienda.name  // Muestra nombre de tienda

        // Configuración de clic
        holder.textView.setOnClickListener {
            // The listener is read when the click happens, so a listener set after binding still
            // gets clicks on rows already shown.
            listener?.onItemClick(tienda)
        }

        holder.imageView.setOnClickListener {
            listener?.onItemClick(tienda)
        }
    }

    override fun getItemCount(): Int = data.size  // Muestra cantidad total de tiendas

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.textView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }
}
