/*
 * Shows a list of image URLs in a RecyclerView with native ads mixed in, and hands every position
 * decision to NativeAdManager. The manager supplies the total row count, says which positions are
 * ads and whether each ad is small or full, and maps an adapter position back to an image index or
 * an ad index. Image rows load their URL with Glide and pass that URL to the click callback. Ad
 * rows fetch the ad for their index, ask the manager to load more ads, and fill a NativeAdView.
 * getSpanSize gives the grid width for each position.
 */
package com.pellerio.run.novedad.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pellerio.run.R
import com.pellerio.run.adconfing.NativeAdManager
import com.pellerio.run.databinding.ItemKitImage2Binding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class ImageUrlWithAdsAdapter(
    private val items: List<String>,
    private val nativeAdManager: NativeAdManager,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes, each tied to one layout in onCreateViewHolder; any other value makes
     * creation fail with an error.
     */
    companion object {
        private const val VIEW_TYPE_KIT = 0
        private const val VIEW_TYPE_AD_SMALL = 1
        private const val VIEW_TYPE_AD_FULL = 2
    }

    inner class KitVH(val binding: ItemKitImage2Binding) : RecyclerView.ViewHolder(binding.root)
    inner class AdVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The count includes ad slots, so it comes from the manager and not from items.size alone.
     */
    override fun getItemCount(): Int = nativeAdManager.getTotalCount(items.size)

    override fun getItemViewType(position: Int): Int {
        if (!nativeAdManager.isAdPosition(position)) return VIEW_TYPE_KIT
        return when (nativeAdManager.getAdSizeForPosition(position)) {
            NativeAdManager.AdSize.SMALL -> VIEW_TYPE_AD_SMALL
            NativeAdManager.AdSize.FULL -> VIEW_TYPE_AD_FULL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_KIT -> {
                val binding = ItemKitImage2Binding.inflate(inflater, parent, false)
                KitVH(binding)
            }
            VIEW_TYPE_AD_SMALL -> {
                val view = inflater.inflate(R.layout.item_native_ad_small, parent, false)
                AdVH(view)
            }
            VIEW_TYPE_AD_FULL -> {
                val view = inflater.inflate(R.layout.item_native_ad_full, parent, false)
                AdVH(view)
            }
            else -> error("viewType desconocido: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is KitVH -> {
                // Adapter positions count ad rows too, so the position is turned into an index
                // into items; an index outside the list leaves the row unbound.
                val imageIndex = nativeAdManager.getRealPosition(position)
                val url = items.getOrNull(imageIndex) ?: return
                Glide.with(holder.itemView.context)
                    .load(url)
                    .into(holder.binding.imgKit)

                // The listener is set again on each bind, so a recycled holder reports its current
                // URL.
                holder.itemView.setOnClickListener { onClick(url) }
            }
            is AdVH -> bindNativeAd(holder.itemView, position)
        }
    }

    private fun bindNativeAd(rootView: View, position: Int) {
        val adIndex = nativeAdManager.getAdIndexForPosition(position)
        val nativeAd = nativeAdManager.getAd(adIndex)

        // This request comes before the view and null checks, so loading more ads starts even when
        // this slot has nothing to show yet.
        nativeAdManager.maybeLoadNextBatch(adIndex)

        val adView = rootView as? NativeAdView ?: return

        if (nativeAd == null) {
            // INVISIBLE rather than GONE keeps the slot's space in the grid while the ad is
            // missing.
            adView.visibility = View.INVISIBLE
            return
        }

        adView.visibility = View.VISIBLE

        // Each asset view is looked up by id and is optional, because the small and full layouts
        // may not hold the same set.
        val headlineView = adView.findViewById<TextView>(R.id.adHeadline)
        val bodyView = adView.findViewById<TextView>(R.id.adBody)
        val ctaButton = adView.findViewById<Button>(R.id.adCallToAction)
        val iconView = adView.findViewById<ImageView>(R.id.adIcon)
        val mediaView = adView.findViewById<MediaView>(R.id.adMedia)

        // Each asset view that is found is registered on the NativeAdView so the ads SDK links
        // that view to the ad.
        if (headlineView != null) {
            headlineView.text = nativeAd.headline
            adView.headlineView = headlineView
        }
        if (bodyView != null) {
            bodyView.text = nativeAd.body
            bodyView.visibility = if (!nativeAd.body.isNullOrBlank()) View.VISIBLE else View.GONE
            adView.bodyView = bodyView
        }
        if (ctaButton != null) {
            ctaButton.text = nativeAd.callToAction
            ctaButton.visibility = if (!nativeAd.callToAction.isNullOrBlank()) View.VISIBLE else View.GONE
            adView.callToActionView = ctaButton
        }
        if (iconView != null) {
            val icon = nativeAd.icon
            if (icon != null) {
                iconView.setImageDrawable(icon.drawable)
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            adView.iconView = iconView
        }
        if (mediaView != null) {
            adView.mediaView = mediaView
        }

        adView.setNativeAd(nativeAd)
    }

    /**
     * Span width per position: images and small ads take 1 span and full ads take 2, so an ad
     * position that the manager marks FULL returns 2.
     */
    fun getSpanSize(position: Int): Int {
        if (!nativeAdManager.isAdPosition(position)) return 1
        return when (nativeAdManager.getAdSizeForPosition(position)) {
            NativeAdManager.AdSize.SMALL -> 1
            NativeAdManager.AdSize.FULL -> 2
        }
    }
}
