package com.pellerio.run.adconfing

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

@SuppressLint("StaticFieldLeak")
class AdManager2(private val activity: Activity) {

    private var mInterstitialAd: InterstitialAd? = null
    private var adUnitId: String? = null
    private var isBackNavigation = false // Tracks if navigation is back

    init {
        fetchAdUnitIdFromFirebase()
    }

    private fun fetchAdUnitIdFromFirebase() {
        val database = FirebaseDatabase.getInstance()
        val adUnitIdRef = database.getReference("adConfig/interstitialAdUnitId2")
        // The listener stays registered while the activity lives; each change to the value starts
        // a new load.
        val listener = adUnitIdRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                adUnitId = snapshot.getValue(String::class.java)
                loadInterstitialAd()
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
        // Removed when the activity is destroyed, so it neither keeps the activity nor loads ads for it.
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) adUnitIdRef.removeEventListener(listener)
        })
    }

    internal fun loadInterstitialAd() {
        if (adUnitId == null) return
        val adRequest = AdRequest.Builder().build()
        // Nothing here blocks a second load while one is pending; whichever finishes last is kept
        // in mInterstitialAd.
        InterstitialAd.load(activity, adUnitId!!, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                // Set at load time, so any show of this ad reloads when it is dismissed; the
                // shown ad is dropped then, so it is never shown again.
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        mInterstitialAd = null
                        loadInterstitialAd() // Reload ad after it's dismissed
                    }
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        })
    }

    /**
     * There are no callbacks, so callers continue immediately whether or not an ad is shown.
     */
    fun showInterstitial() {
        if (isBackNavigation) {
            // Consumes the flag, so only one call is skipped per setBackNavigation.
            isBackNavigation = false
            return
        }
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(activity)
        } else {
            loadInterstitialAd() // Load ad if not already loaded
        }
    }



    fun setBackNavigation() {
        isBackNavigation = true
    }

    fun showBlockedMessage() {
        Toast.makeText(activity, "AD blocker detected", Toast.LENGTH_SHORT).show()
    }

}
