package com.pellerio.run.adconfing

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdError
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
class AdManager(private val activity: Activity) {

    private var mInterstitialAd: InterstitialAd? = null
    private var adUnitId: String? = null
    private var isLoading = false // Tracks if an ad is currently being loaded
    private var isBackNavigation = false // Flag to track if the navigation is back

    init {
        fetchAdUnitIdFromFirebase()
    }

    private fun fetchAdUnitIdFromFirebase() {
        val database = FirebaseDatabase.getInstance()
        val adUnitIdRef = database.getReference("adConfig/interstitialAdUnitIdAbril")
        // The listener stays registered while the activity lives, so every change to this value
        // replaces adUnitId and starts another load attempt; a missing value sets it to null, and
        // loads then stop.
        val listener = adUnitIdRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                adUnitId = snapshot.getValue(String::class.java)
                // Track data usage
                FirebaseDataTracker.logDataUsage(activity.applicationContext, snapshot)

                loadInterstitialAd()
            }

            override fun onCancelled(error: DatabaseError) {
            }
        })
        // Removed when the activity is destroyed, so it neither keeps the activity nor loads ads for it.
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) adUnitIdRef.removeEventListener(listener)
        })
    }

    private fun loadInterstitialAd() {
        // With no unit id yet, this does nothing.
        adUnitId?.let {
            // Guard: Avoid loading if an ad is already loaded or in the process of loading
            if (mInterstitialAd != null || isLoading) return

            // Set before the asynchronous load so that a call during loading returns at the guard;
            // both load callbacks clear it.
            isLoading = true
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity, it, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    isLoading = false // Ad loaded successfully
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    isLoading = false // Ad loading failed
                }
            })
        }
    }

    fun showInterstitial(onClosed: () -> Unit = {}, onFailed: () -> Unit = {}) {
        // Skip the ad if navigation is triggered by the back button
        if (isBackNavigation) {
            // Consumes the flag, so only the one showInterstitial call after setBackNavigation is
            // skipped.
            isBackNavigation = false
            return
        }

        if (mInterstitialAd != null) {
            // The callback is attached on each show, so onClosed and onFailed are the lambdas from
            // the call that actually showed the ad.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    mInterstitialAd = null
                    loadInterstitialAd()  // Load the next ad right after the current one is dismissed
                    onClosed() // Resume navigation after the ad is closed
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mInterstitialAd = null
                    loadInterstitialAd()  // Attempt to load the next ad after failure
                    onFailed() // Resume navigation even if the ad failed
                }

                override fun onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad is on screen, so another showInterstitial during
                    // display takes the else branch instead of showing the same ad again.
                    mInterstitialAd = null
                }
            }

            mInterstitialAd?.show(activity)
        } else {
            loadInterstitialAd()  // Attempt to load the ad if not already loaded
            // onClosed is not called on this path, so callers that continue navigation must do it
            // in onFailed as well.
            onFailed() // If the ad isn't loaded, resume navigation
        }
    }

    // Set the flag when back navigation is triggered
    fun setBackNavigation() {
        isBackNavigation = true
    }

    fun showBlockedMessage() {
        Toast.makeText(activity, "AD blocker detected", Toast.LENGTH_SHORT).show()
    }
}
