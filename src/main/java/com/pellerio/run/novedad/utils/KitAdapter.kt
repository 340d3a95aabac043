/*
 * Shows keyed kit entries in a RecyclerView and can add one full-size native ad as the last row.
 * The ad row exists only when a NativeAdManager is given, maxAds is positive and the list is not
 * empty. All position helpers build on adAdapterPositions, which keeps adapter positions, list
 * indices and ad indices in step. Kit rows show the team id, or the top text when the id is empty.
 * They load the image with Glide and pass the item key to the click callback.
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
import com.pellerio.run.databinding.ItemKitBinding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class KitAdapter(
    private val list: List<KitItemWithKey>,
    private val nativeAdManager: NativeAdManager? = null,
    private val maxAds: Int = 3,
    private val onClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; onCreateViewHolder treats any value other than TYPE_AD as a kit row.
     */
    companion object {
        private const val TYPE_KIT = 0
        private const val TYPE_AD = 1
    }

    inner class KitVH(val binding: ItemKitBinding) : RecyclerView.ViewHolder(binding.root)
    inner class AdVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Single NativeAd placed after all kits. */
    private fun effectiveAdCount(): Int =
        if (nativeAdManager != null && maxAds > 0 && list.isNotEmpty()) 1 else 0

    /** The adapter position right after the last kit item. */
    private fun adAdapterPositions(): IntArray =
        if (effectiveAdCount() == 0) intArrayOf()
        else intArrayOf(list.size)

    /**
     * Example: 4 kits plus the ad give 5 rows, and the ad sits at position 4.
     */
    override fun getItemCount(): Int = list.size + effectiveAdCount()

    override fun getItemViewType(position: Int): Int =
        if (isAdPosition(position)) TYPE_AD else TYPE_KIT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_AD -> {
                val view = inflater.inflate(R.layout.item_native_ad_full, parent, false)
                AdVH(view)
            }
            else -> {
                val binding = ItemKitBinding.inflate(inflater, parent, false)
                KitVH(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is KitVH -> {
                val itemPos = realItemPositionFor(position)
                val item = list[itemPos]
                val data = item.item
                // An empty idteam falls back to the top text.
                holder.binding.txtTop.text = data.idteam.ifEmpty { data.top }

                Glide.with(holder.itemView.context)
                    .load(data.image)
                    .into(holder.binding.imgKit)

                // The caller receives the entry key, not the image URL.
                holder.itemView.setOnClickListener { onClick(item.key) }
            }
            is AdVH -> {
                val adIndex = adIndexFor(position)
                bindNativeAd(holder.itemView, adIndex)
            }
        }
    }

    /* ── Helpers ──────────────────────────────────────────────────────── */

    private fun isAdPosition(pos: Int): Boolean =
        adAdapterPositions().any { it == pos }

    /**
     * Counts the ad slots that come before pos and subtracts them. With one trailing ad, every kit
     * position is below it, so the result equals pos; for example, with 4 kits, pos 3 gives 3.
     */
    private fun realItemPositionFor(pos: Int): Int {
        var skipped = 0
        for (adPos in adAdapterPositions()) {
            if (adPos < pos) skipped++
        }
        return pos - skipped
    }

    /**
     * Finds where pos sits among the ad positions and falls back to 0 when pos is not an ad slot,
     * so the single ad row always asks for ad 0.
     */
    private fun adIndexFor(pos: Int): Int =
        adAdapterPositions().indexOfFirst { it == pos }.takeIf { it >= 0 } ?: 0

    private fun bindNativeAd(rootView: View, adIndex: Int) {
        // With no manager there is no ad to bind, and the view stays as it was inflated.
        if (nativeAdManager == null) return

        val nativeAd = nativeAdManager.getAd(adIndex)
        // This request comes before the view and null checks, so loading starts even when no ad is
        // ready.
        nativeAdManager.maybeLoadNextBatch(adIndex)

        val adView = rootView as? NativeAdView ?: return
        if (nativeAd == null) {
            // GONE together with zero height makes the trailing slot take no space while no ad is
            // loaded.
            adView.visibility = View.GONE
            // Ensure zero footprint
            val lp = adView.layoutParams
            lp.height = 0
            adView.layoutParams = lp
            return
        }

        adView.visibility = View.VISIBLE
        // Restore normal height
        val lp = adView.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        adView.layoutParams = lp

        // Each asset view is optional, and only the ones that are found get filled and registered
        // on the NativeAdView.
        val headlineView = adView.findViewById<TextView>(R.id.adHeadline)
        val bodyView = adView.findViewById<TextView>(R.id.adBody)
        val ctaButton = adView.findViewById<Button>(R.id.adCallToAction)
        val iconView = adView.findViewById<ImageView>(R.id.adIcon)
        val mediaView = adView.findViewById<MediaView>(R.id.adMedia)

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

        // Called after all asset views are registered, which binds the ad to the whole view.
        adView.setNativeAd(nativeAd)
    }
}
