/*
 * Keeps a small batch of native ads loaded with a unit id read live from Firebase Realtime
 * Database, and maps adapter positions to ad slots in a grid that mixes ads with real items. The
 * database listener stores the id and starts loadAds, and onAdsLoadedListener fires once each
 * batch request finishes. While binding rows, callers use isAdPosition, getAdSizeForPosition,
 * getAd and getRealPosition, and call maybeLoadNextBatch as later ad indices come into view, which
 * discards the held ads and loads the next batch. destroy() releases the ads and detaches the
 * database listener.
 */
package com.pellerio.run.adconfing

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class NativeAdManager(private val context: Context) {

    enum class AdSize { SMALL, FULL }
    enum class DisplayMode { ALTERNATING, FULL_ONLY }

    /**
     * Stays null until the database delivers a value, and loadAds does nothing while it is null or
     * empty.
     */
    private var adUnitId: String? = null
    private val nativeAds: MutableList<NativeAd> = mutableListOf()
    private var adLoader: AdLoader? = null

    /**
     * Says which group of BATCH_SIZE ad indices the held ads serve, so batch 1 covers ad indices 3
     * to 5.
     */
    private var currentBatchIndex = 0
    /**
     * Stops overlapping loader requests, and is cleared when a load fails or when the loader
     * reports it has finished.
     */
    private var isLoading = false

    companion object {
        private const val BATCH_SIZE = 3
        private const val DEFAULT_AD_FREQUENCY = 5
        private const val DEFAULT_GRID_SPAN = 2
    }

    var displayMode: DisplayMode = DisplayMode.ALTERNATING
    var adFrequency: Int = DEFAULT_AD_FREQUENCY
    var gridSpanCount: Int = DEFAULT_GRID_SPAN

    var onAdsLoadedListener: (() -> Unit)? = null
    // The unit id's node and listener, removed in destroy().
    private var unitIdRef: DatabaseReference? = null
    private var unitIdListener: ValueEventListener? = null

    init { fetchAdUnitIdFromFirebase() }

    private fun fetchAdUnitIdFromFirebase() {
        val database = FirebaseDatabase.getInstance()
        val myRef = database.getReference("adConfig/nativeAdUnitId")
        unitIdRef = myRef
        // The listener stays attached, so a changed id in the database starts another load with
        // the new id, while a cancelled read is ignored and keeps the old id.
        unitIdListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                adUnitId = snapshot.getValue(String::class.java)
                if (!adUnitId.isNullOrEmpty()) { loadAds() }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
    }

    fun loadAds() {
        if (isLoading) return
        val id = adUnitId
        if (id.isNullOrEmpty()) return

        // Loads only when fewer than a full batch is held, and maybeLoadNextBatch and reset empty
        // the list first so that a refill can happen.
        if (nativeAds.size >= BATCH_SIZE) return

        isLoading = true

        val builder = AdLoader.Builder(context, id)

        // Ads are appended in arrival order, which is the order getAd indexes into.
        builder.forNativeAd { ad ->
            nativeAds.add(ad)
        }

        val adOptions = NativeAdOptions.Builder().build()
        builder.withNativeAdOptions(adOptions)

        adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
            }

            override fun onAdLoaded() {
                // onAdLoaded runs once per ad of a multi-ad request, so the flag is cleared and
                // the listener notified only after the loader says the whole request is done; a
                // failure clears the flag without notifying.
                if (adLoader?.isLoading == false) {
                    isLoading = false
                    onAdsLoadedListener?.invoke()
                }
            }
        }).build()

        adLoader?.loadAds(AdRequest.Builder().build(), BATCH_SIZE)
    }

    fun maybeLoadNextBatch(visibleAdIndex: Int) {
        if (isLoading) return
        // Example: batch 0 ends at ad index 2, so when ad index 3 becomes visible the three held
        // ads are destroyed, the batch index becomes 1 and a new load starts.
        val currentBatchEnd = (currentBatchIndex * BATCH_SIZE) + (BATCH_SIZE - 1)
        if (visibleAdIndex > currentBatchEnd) {
            nativeAds.forEach { it.destroy() }
            nativeAds.clear()
            currentBatchIndex++
            loadAds()
        }
    }

    /**
     * An ad index inside the current batch maps to its offset in the list, and any other index
     * wraps by modulo, so with 2 ads held index 7 gives list entry 1. A slot in the batch that has
     * not been filled yet returns null.
     */
    fun getAd(adPosition: Int): NativeAd? {
        if (nativeAds.isEmpty()) return null
        val batchStart = currentBatchIndex * BATCH_SIZE
        val batchEnd = batchStart + (BATCH_SIZE - 1)
        if (adPosition in batchStart..batchEnd) {
            return nativeAds.getOrNull(adPosition - batchStart)
        }
        return nativeAds.getOrNull(adPosition % nativeAds.size)
    }

    fun hasAds(): Boolean = nativeAds.isNotEmpty()

    /**
     * With adFrequency 5, ad i sits at 6(i+1)-1, which gives positions 5, 11 and 17, one ad after
     * every five items.
     */
    private fun basePositionForAdIndex(adIndex: Int): Int =
        (adIndex + 1) * (adFrequency + 1) - 1

    private fun rawAdSize(adIndex: Int): AdSize = when (displayMode) {
        DisplayMode.ALTERNATING -> if (adIndex % 2 == 0) AdSize.SMALL else AdSize.FULL
        DisplayMode.FULL_ONLY -> AdSize.FULL
    }

    // Full-size ads span a whole grid row, so they are pushed forward to the start of the next row.
    private fun adjustedPositionForAdIndex(adIndex: Int): Int {
        val base = basePositionForAdIndex(adIndex)
        if (rawAdSize(adIndex) != AdSize.FULL || gridSpanCount <= 1) return base
        // Each earlier full ad is counted as taking gridSpanCount-1 extra cells. Example with span
        // 2, alternating mode and frequency 5: ad 1 is FULL with base 11 and no earlier full ads,
        // so the offset is 11 % 2 = 1 and the ad moves to 12.
        var fullBefore = 0
        for (i in 0 until adIndex) {
            if (rawAdSize(i) == AdSize.FULL) fullBefore++
        }
        val slotOffset = (base + fullBefore * (gridSpanCount - 1)) % gridSpanCount
        if (slotOffset == 0) return base
        return base + (gridSpanCount - slotOffset)
    }

    fun isAdPosition(position: Int): Boolean {
        if (position <= 0) return false
        // Inverts the base formula and then tests the neighbouring indices too, because the row
        // shift can move an ad off its base. Example: position 12 gives an estimate of 13/6-1 = 1,
        // and ad 1 is adjusted to 12, so the result is true.
        val estimated = (position + 1) / (adFrequency + 1) - 1
        if (estimated < 0) return false
        for (idx in (estimated - 1)..(estimated + 1)) {
            if (idx < 0) continue
            if (adjustedPositionForAdIndex(idx) == position) return true
        }
        return false
    }

    fun getAdIndexForPosition(position: Int): Int {
        val estimated = (position + 1) / (adFrequency + 1) - 1
        for (idx in (estimated - 1)..(estimated + 1)) {
            if (idx < 0) continue
            if (adjustedPositionForAdIndex(idx) == position) return idx
        }
        // When no index matches, this falls back to the estimate, not below 0, so
        // getAdSizeForPosition still returns a size for a position that holds no ad.
        return estimated.coerceAtLeast(0)
    }

    fun getAdSizeForPosition(position: Int): AdSize =
        rawAdSize(getAdIndexForPosition(position))

    // Subtracts the number of ads placed before the given adapter position.
    fun getRealPosition(adapterPosition: Int): Int {
        // Counts the ads placed before adapterPosition, stopping at the first ad at or after it or
        // after 10,000 ads. Example with default settings: ad 0 is at 5 and ad 1 is at 12, so
        // adapter position 12 gives real position 11.
        var adCount = 0
        var i = 0
        while (true) {
            val pos = adjustedPositionForAdIndex(i)
            if (pos >= adapterPosition) break
            adCount++
            i++
            if (i > 10_000) break
        }
        return adapterPosition - adCount
    }

    fun getTotalCount(realItemCount: Int): Int {
        if (realItemCount == 0) return 0
        // Adds one ad per adFrequency items, so 12 items with frequency 5 give 14, and zero items
        // give zero.
        return realItemCount + (realItemCount / adFrequency)
    }

    /**
     * Starts over from batch 0, but if a load is still in flight, loadAds returns at once and no
     * new request is made.
     */
    fun reset() {
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
        currentBatchIndex = 0
        loadAds()
    }

    /**
     * Releases the held ads, drops the callback and detaches the database listener, so no id
     * change can start a further load.
     */
    fun destroy() {
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
        onAdsLoadedListener = null
        unitIdListener?.let { unitIdRef?.removeEventListener(it) }
    }
}
