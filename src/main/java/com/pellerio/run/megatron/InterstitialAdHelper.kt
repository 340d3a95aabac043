/*
 * Keeps at most one preloaded interstitial ad for the given unit ID and starts loading as soon as
 * the helper is built. showInterstitialAd shows the ad only if a load has finished. The reference
 * is cleared once the ad is shown. A new load starts after the ad is dismissed or fails to show,
 * so each ad is used once. With nothing loaded, the call only logs.
 */
package com.pellerio.run.megatron

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdHelper(
    private val context: Context,
    private val adUnitId: String
) {
    /**
     * Null while a load is pending, after a failed load, and after an ad has been shown.
     */
    private var mInterstitialAd: InterstitialAd? = null

    init {
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // Loading is asynchronous, so a show call made before this point only logs.
                    mInterstitialAd = interstitialAd
                    Log.d("InterstitialAdHelper", "Interstitial ad loaded successfully.")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    Log.e("InterstitialAdHelper", "Interstitial ad failed to load: $loadAdError")
                }
            }
        )
    }

    fun showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // A new load starts while mInterstitialAd still holds the ad that failed,
                    // until the load callback replaces or clears it.
                    loadInterstitialAd()
                    Log.e("InterstitialAdHelper", "Failed to show interstitial ad: $adError")
                }

                override fun onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad appears, so a second call during display cannot
                    // reuse the spent ad.
                    mInterstitialAd = null
                    Log.d("InterstitialAdHelper", "Interstitial ad showed successfully.")
                }

                override fun onAdDismissedFullScreenContent() {
                    loadInterstitialAd()
                }
            }

            // The cast requires the helper's context to be an AppCompatActivity.
            mInterstitialAd?.show(context as AppCompatActivity)
        } else {
            Log.e("InterstitialAdHelper", "Interstitial ad is null. Cannot show ad.")
        }
    }
}
