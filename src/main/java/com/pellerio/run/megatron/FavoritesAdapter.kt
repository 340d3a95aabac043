/*
 * Works like ElementosAdapter, with the same row layout and tap behaviour, but it holds its own
 * URL list. That list changes only through updateFavoritesList, which replaces all entries and
 * redraws every row. The context is not passed in. It is taken from the parent in
 * onCreateViewHolder, so it is always set before any holder, and therefore any click, exists.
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

class FavoritesAdapter : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {

    /**
     * Entries are copied in by updateFavoritesList, so later edits to the caller's list show only
     * after the next call.
     */
    private val favoriteImagesList: ArrayList<String> = ArrayList()
    /**
     * Set on every onCreateViewHolder. Reading it before the first holder is created throws.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_busqueda, parent, false)
        return FavoriteViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val imageUrl = favoriteImagesList[position]
        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return favoriteImagesList.size
    }

    fun updateFavoritesList(newList: List<String>) {
        // Replace the shown list so repeated updates don't duplicate entries
        favoriteImagesList.clear()
        favoriteImagesList.addAll(newList)
        // Every row is rebound because the new contents may differ anywhere. For example, going
        // from three URLs to two drops the third row and rebinds the other two.
        notifyDataSetChanged()
    }

    inner class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val connectionChecker = ConnectionChecker(context)
            if (connectionChecker.isDataConnectionAvailable()) {
                // The position is read at click time, so after an update the tap opens the URL now
                // shown in this row.
                val imageUrl = favoriteImagesList[adapterPosition]

                val fragment = ShowKits.newInstance(imageUrl)
                // The cast requires the parent's context to be a FragmentActivity.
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
