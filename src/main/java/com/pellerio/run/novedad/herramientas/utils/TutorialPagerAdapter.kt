/*
 * Backs a pager of tutorial images, one page per URL string in urls, each loaded by Glide with a
 * placeholder until it arrives. Tapping an image hands its URL to onImageClick.
 */
package com.pellerio.run.novedad.herramientas.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellerio.run.R
import com.pellerio.run.databinding.ItemTutorialImageBinding

class TutorialPagerAdapter(
    private val urls: List<String>,
    private val onImageClick: (String) -> Unit
) : RecyclerView.Adapter<TutorialPagerAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemTutorialImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTutorialImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = urls[position]
        // Glide.with(view) ties the request to that view's lifecycle, and loading into a recycled
        // ImageView replaces any request still pending for it.
        Glide.with(holder.binding.imgTutorial)
            .load(url)
            .placeholder(R.drawable.baseline_rotate_left_24)
            .into(holder.binding.imgTutorial)

        // url is captured per bind, so a recycled page reports its current URL, not an earlier
        // one.
        holder.binding.imgTutorial.setOnClickListener { onImageClick(url) }
    }

    override fun getItemCount(): Int = urls.size
}
