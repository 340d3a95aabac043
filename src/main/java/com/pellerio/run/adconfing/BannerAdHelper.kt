/*
 * Shows an adaptive banner ad in the given FrameLayout, with its unit ID read from the Realtime
 * Database path adConfig/bannerAdUnitIdx. Each non-null value received calls loadBannerAd. That
 * method swaps whatever the container holds for a new AdView sized to the screen width and starts
 * its request. The listener is removed when the activity is destroyed, provided the activity is a
 * LifecycleOwner.
 */
package com.pellerio.run.adconfing

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class BannerAdHelper(private val activity: Activity, private val container: FrameLayout) {

    private var adUnitId: String? = null

    init {
        fetchAdUnitIdFromFirebase()
    }

    private fun fetchAdUnitIdFromFirebase() {
        val database = FirebaseDatabase.getInstance()
        val adUnitIdRef = database.getReference("adConfig/bannerAdUnitIdx")
        // Every change to the value builds a new AdView, while the activity lives.
        val listener = adUnitIdRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                adUnitId = snapshot.getValue(String::class.java)
                // A null value is stored but loads nothing, so the current banner stays. Later
                // loadBannerAd calls then do nothing.
                if (adUnitId != null) {
                    loadBannerAd()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
        // Removed when the activity is destroyed, so it neither keeps the activity nor loads ads for it.
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) adUnitIdRef.removeEventListener(listener)
        })
    }

    fun loadBannerAd() {
        adUnitId?.let {
            val adView = AdView(activity)
            adView.adUnitId = it
            adView.setAdSize(getAdSize())

            // Clearing first keeps the container at one banner, so each call swaps the old view
            // for the new one.
            container.removeAllViews()
            container.addView(adView)

            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    private fun getAdSize(): AdSize {
        val displayMetrics = activity.resources.displayMetrics
        val adWidthPixels = displayMetrics.widthPixels.toFloat()
        val density = displayMetrics.density
        // Converts pixels to dp for the adaptive size. For example, a 1080-pixel-wide screen at
        // density 2.625 gives 411.43, and toInt cuts it to 411.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }
}
