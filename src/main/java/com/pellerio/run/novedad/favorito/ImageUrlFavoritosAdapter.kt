/*
 * Shows a list of image URLs in a RecyclerView, one ItemKitImage2Binding row per entry. Each bind
 * loads the row's URL into its image with Glide and hands that URL to the onClick callback when
 * the row is tapped. The adapter only reads the list it is given and never changes it.
 */
package com.pellerio.run.novedad.favorito

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellerio.run.databinding.ItemKitImage2Binding

class ImageUrlFavoritosAdapter(
    private val items: List<String>,
    private val onClick: (String) -> Unit
): RecyclerView.Adapter<ImageUrlFavoritosAdapter.VH>(){

    inner class VH(val binding: ItemKitImage2Binding):
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VH {
        /**
         * attachToRoot is false because RecyclerView adds the row view to the parent itself.
         */
        val binding =
            ItemKitImage2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return VH(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: VH,
        position: Int
    ) {
        val url = items[position]

        Glide.with(holder.itemView.context)
            .load(url)
            .into(holder.binding.imgKit)

        // The listener is set again on every bind because holders are recycled, so a tap reports
        // the URL the row shows now, not the one it showed first.
        holder.itemView.setOnClickListener {
            onClick(url)
        }
    }
}
