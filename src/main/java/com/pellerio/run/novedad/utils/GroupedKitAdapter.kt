/*
 * Turns a flat list of kits into a grouped RecyclerView list of group headers, kit cells and
 * native ad slots, and then renders it. buildRows groups the items by their trimmed tag and, for
 * each group, emits an optional header, the group's kits and possibly one ad row. The adapter maps
 * each row to a view type, inflates the matching holder and binds it. Ad rows carry a running
 * index that bindNativeAd passes to the NativeAdManager. The row list is fixed at construction,
 * and no method here changes it.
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
import com.pellerio.run.databinding.ItemKitGroupHeaderBinding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Adapter con soporte multi-ViewType:
 *  - [KitRow.Header] → cabecera de grupo (ItemKitGroupHeaderBinding)
 *  - [KitRow.Kit]    → celda de kit    (ItemKitBinding)
 *  - [KitRow.Ad]     → celda de anuncio nativo (ItemNativeAdFull)
 *
 * El [onClick] recibe el [key] del kit pulsado.
 *
 * Construir la lista de rows con [buildRows]:
 * ```
 * GroupedKitAdapter(GroupedKitAdapter.buildRows(items, maxAds = 3), nativeAdManager) { key -> ... }
 * ```
 */
class GroupedKitAdapter(
    private val rows           : List<KitRow>,
    private val nativeAdManager: NativeAdManager? = null,
    private val onClick        : (key: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "GroupedKitAdapter"

        /**
         * Construye la lista de [KitRow] a partir de los datos planos.
         *
         * Los anuncios se distribuyen uniformemente entre los grupos.
         * El número de anuncios es como máximo [maxAds] y nunca supera
         * el número de grupos (como máximo un anuncio por grupo).
         */
        fun buildRows(
            items  : List<KitItemWithKey>,
            maxAds : Int = 0
        ): List<KitRow> {
            // groupBy keeps groups in the order their tags first appear, so that order fixes both
            // the header order and which groups receive ads.
            val grouped: Map<String, List<KitItemWithKey>> =
                items.groupBy { it.item.tag.trim() }

            // Distribuimos maxAds entre todos los grupos uniformemente
            val groupCount    = grouped.size
            // A negative maxAds or an empty item list gives a value of zero or less, so no ad
            // positions are produced.
            val actualMaxAds  = maxAds.coerceAtMost(groupCount)
            // Ad i goes after group floor(i*groups/ads)-1. With 5 groups and 3 ads: 1*5/3=1.66→0,
            // 10/3=3.33→2, 15/3=5→4, giving {0,2,4}, so in that case the last group gets an ad.
            val adPositions   = if (actualMaxAds > 0) {
                (1..actualMaxAds)
                    .map { ((it.toFloat() * groupCount / actualMaxAds).toInt() - 1) }
                    .toSet()
            } else emptySet()

            val rows    = mutableListOf<KitRow>()
            // Counts only the ads actually inserted, so ad rows get consecutive indexes starting
            // at 0.
            var adIdx   = 0
            var groupIdx = 0

            // A group whose tag is blank gets no header, but it still counts as a group and can
            // still receive an ad.
            grouped.forEach { (tag, list) ->
                if (tag.isNotBlank()) rows.add(KitRow.Header(tag))
                list.forEach { rows.add(KitRow.Kit(it)) }
                // Insertar anuncio si corresponde a este grupo
                if (groupIdx in adPositions) {
                    rows.add(KitRow.Ad(adIdx))
                    adIdx++
                }
                groupIdx++
            }

            DebugLog.d(TAG, "buildRows: ${rows.count { it is KitRow.Kit }} kits, " +
                    "${rows.count { it is KitRow.Header }} headers, " +
                    "${rows.count { it is KitRow.Ad }} ads " +
                    "(cap=$maxAds, groups=$groupCount)")

            return rows
        }
    }

    /**
     * These values only need to be distinct. getItemViewType produces them and onCreateViewHolder
     * reads them back.
     */
    private val TYPE_HEADER = 0
    private val TYPE_KIT    = 1
    private val TYPE_AD     = 2

    override fun getItemViewType(position: Int) = when (rows[position]) {
        is KitRow.Header -> TYPE_HEADER
        is KitRow.Kit    -> TYPE_KIT
        is KitRow.Ad     -> TYPE_AD
    }

    // ── ViewHolders ──────────────────────────────────────────────────────────

    inner class HeaderViewHolder(val binding: ItemKitGroupHeaderBinding)
        : RecyclerView.ViewHolder(binding.root)

    inner class KitViewHolder(val binding: ItemKitBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the raw inflated view because the ad layout is inflated by resource id, without a
     * binding class.
     */
    inner class AdViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView)

    // ── onCreateViewHolder ───────────────────────────────────────────────────

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * The else branch covers TYPE_KIT and any other value.
         */
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                ItemKitGroupHeaderBinding.inflate(inflater, parent, false)
            )
            TYPE_AD -> AdViewHolder(
                inflater.inflate(R.layout.item_native_ad_full, parent, false)
            )
            else -> KitViewHolder(
                ItemKitBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun getItemCount() = rows.size

    // ── onBindViewHolder ─────────────────────────────────────────────────────

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below are valid only because getItemViewType chose the holder type from this
        // same row.
        when (val row = rows[position]) {

            is KitRow.Header ->
                (holder as HeaderViewHolder).binding.tvGroupTitle.text = row.tag

            is KitRow.Kit -> {
                val h = holder as KitViewHolder
                val item = row.data.item
                // Shows idteam when it is non-empty, and top otherwise.
                h.binding.txtTop.text =
                    if (item.idteam.isEmpty()) item.top else item.idteam

                Glide.with(h.itemView.context)
                    .load(item.image)
                    .into(h.binding.imgKit)

                // The listener is reset on every bind because holders are recycled, so it always
                // captures the current row's key.
                h.itemView.setOnClickListener { onClick(row.data.key) }
            }

            is KitRow.Ad ->
                bindNativeAd(holder.itemView, row.adIndex)
        }
    }

    // ── Binding de anuncio nativo ────────────────────────────────────────────

    private fun bindNativeAd(rootView: View, adIndex: Int) {
        // With no manager, the row is only set to GONE. Its height is not zeroed, unlike the
        // null-ad case below.
        val manager  = nativeAdManager ?: run {
            rootView.visibility = View.GONE
            return
        }
        val nativeAd = manager.getAd(adIndex)
        // This runs on every bind of an ad row, even when no ad was returned, and before the view
        // type is checked.
        manager.maybeLoadNextBatch(adIndex)

        // If the inflated root is not a NativeAdView, the row is left exactly as it was.
        val view = rootView as? NativeAdView ?: return

        if (nativeAd == null) {
            rootView.visibility = View.GONE
            // The height is zeroed in addition to GONE, so a recycled holder that once showed an
            // ad collapses completely.
            val hiddenParams = rootView.layoutParams
            hiddenParams.height = 0
            rootView.layoutParams = hiddenParams
            return
        }
        // Visibility and height are both restored because this holder may have been hidden by an
        // earlier bind.
        rootView.visibility = View.VISIBLE
        val shownParams = rootView.layoutParams
        shownParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        rootView.layoutParams = shownParams

        // Each asset view is optional. The ?.apply blocks below skip any view missing from the
        // layout.
        val headline = view.findViewById<TextView>(R.id.adHeadline)
        val body     = view.findViewById<TextView>(R.id.adBody)
        val cta      = view.findViewById<Button>(R.id.adCallToAction)
        val icon     = view.findViewById<ImageView>(R.id.adIcon)
        val media    = view.findViewById<MediaView>(R.id.adMedia)

        headline?.apply { text = nativeAd.headline; view.headlineView = this }
        body?.apply {
            text       = nativeAd.body
            // Blank body or call-to-action text hides that view, so no empty element from a
            // previous ad stays visible.
            visibility = if (nativeAd.body.isNullOrBlank()) View.GONE else View.VISIBLE
            view.bodyView = this
        }
        cta?.apply {
            text       = nativeAd.callToAction
            visibility = if (nativeAd.callToAction.isNullOrBlank()) View.GONE else View.VISIBLE
            view.callToActionView = this
        }
        icon?.apply {
            // Without an icon the view is hidden, so a stale drawable from a recycled holder is
            // never shown.
            nativeAd.icon?.let { setImageDrawable(it.drawable); visibility = View.VISIBLE }
                ?: run { visibility = View.GONE }
            view.iconView = this
        }
        media?.apply { view.mediaView = this }

        // All asset views are registered on the NativeAdView before this call, which is the order
        // the Google Mobile Ads SDK expects.
        view.setNativeAd(nativeAd)
    }
}
