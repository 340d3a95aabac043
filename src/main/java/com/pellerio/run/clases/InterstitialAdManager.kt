/*
 * Keeps at most one loaded Google Mobile Ads interstitial in mInterstitialAd. showAd displays it
 * only if loadAd has already finished loading one. Each show uses up the ad and starts loading the
 * next one, and a show with nothing loaded only starts a load.
 */
package com.pellerio.run.clases

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdManager(private val context: Context) {
    private var mInterstitialAd: InterstitialAd? = null
    private val adRequest = AdRequest.Builder().build()

    fun loadAd() {
        InterstitialAd.load(
            context,
            "YOUR_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Clearing on failure sends the next showAd into its load-only branch.
                    mInterstitialAd = null
                }
            }
        )
    }

    fun showAd(activity: FragmentActivity) {
        mInterstitialAd?.let {
            it.show(activity)
            // Cleared before reloading because an interstitial object can be shown only once.
            mInterstitialAd = null
            loadAd() // Vuelve a cargar otro anuncio después de mostrar el actual
        } ?: run {
            loadAd() // Carga el anuncio si no estaba cargado cuando se intenta mostrar
        }
    }
}
