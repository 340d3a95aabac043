package com.pellerio.run.novedad.utils

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellerio.run.databinding.ItemKitImage2Binding

/**
 * RecyclerView adapter for a list of image URLs
 *
 * Features:
 * - Loads images from URLs using Glide
 * - Supports both normal and 3D processed images
 * - Caches processed bitmaps by URL
 * - Click listener receiving the image URL
 */
class ImageUrlAdapter(
    private val items: List<String>,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<ImageUrlAdapter.VH>() {

    inner class VH(val binding: ItemKitImage2Binding) : RecyclerView.ViewHolder(binding.root)

    private var use3DMode = false
    /**
     * Keyed by URL, so duplicate URLs share one bitmap. The adapter owns these bitmaps and
     * recycles them in release().
     */
    private val processedBitmaps = mutableMapOf<String, Bitmap>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemKitImage2Binding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val url = items[position]

        // Processed bitmaps are only used in 3D mode and never for the first item
        val bitmap = if (use3DMode && position > 0) processedBitmaps[url] else null

        // A recycled bitmap, such as after release(), falls back to the Glide load.
        if (bitmap != null && !bitmap.isRecycled) {
            // Show processed bitmap
            holder.binding.imgKit.setImageBitmap(bitmap)
        } else {
            // Load normal image with Glide
            Glide.with(holder.itemView.context)
                .load(url)
                .into(holder.binding.imgKit)
        }

        holder.itemView.setOnClickListener { onClick(url) }
    }

    /**
     * Store a processed bitmap and refresh its item when 3D mode is on
     *
     * @param url Image URL
     * @param bitmap Processed bitmap
     */
    fun updateProcessedBitmap(url: String, bitmap: Bitmap) {
        processedBitmaps[url] = bitmap
        // Only the first position holding this URL is refreshed.
        val index = items.indexOf(url)
        // With 3D mode off, the bitmap is only stored. It appears once setUse3DMode(true) rebinds
        // every row.
        if (index != -1 && use3DMode) {
            notifyItemChanged(index)
        }
    }

    /**
     * Update 3D mode state
     *
     * @param enabled true to enable 3D mode, false for normal mode
     */
    fun setUse3DMode(enabled: Boolean) {
        use3DMode = enabled
        notifyDataSetChanged()
    }

    /**
     * Recycle and clear cached bitmaps
     */
    fun release() {
        processedBitmaps.values.forEach { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        // Later binds find no entries and load through Glide.
        processedBitmaps.clear()
    }
}
