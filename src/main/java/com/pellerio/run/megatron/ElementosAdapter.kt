/*
 * Shows a list of image URLs, loading each one into its row's ImageView with Glide. A tap opens a
 * ShowKits fragment for that URL in fragmentContainer2 when a data connection is available;
 * otherwise it shows a short toast. The adapter keeps the caller's list by reference and never
 * edits it, so ItemFragment changes it in place and must then call notifyDataSetChanged.
 */
package com.pellerio.run.megatron

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellerio.run.R
import com.pellerio.run.clases.ConnectionChecker

class ElementosAdapter(
    private val elementosList: List<String>,
    private val context: Context
) : RecyclerView.Adapter<ElementosAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_busqueda, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val elemento = elementosList[position]
        // Rows are recycled, so each bind starts a new Glide load into the same ImageView for the
        // URL now at this position.
        Glide.with(holder.imageView.context).load(elemento).into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return elementosList.size
    }

    /**
     * This is an inner class so onClick can read the adapter's context and elementosList.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val connectionChecker = ConnectionChecker(context)
            if (connectionChecker.isDataConnectionAvailable()) {
                // adapterPosition is read at click time, so the URL matches the item this holder
                // currently shows, not the one it first bound.
                val imageUrl = elementosList[adapterPosition]

                val fragment = ShowKits.newInstance(imageUrl)
                // The cast requires the adapter's context to be a FragmentActivity. addToBackStack
                // lets Back return to the grid.
                val fragmentManager = (context as FragmentActivity).supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragmentContainer2, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            } else {
                Toast.makeText(context, "No hay conexión a Internet", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
