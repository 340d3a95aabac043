// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): interstitial ads.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.deliverLoad
import com.google.android.gms.ads.presentFullScreen

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        presentFullScreen(activity) { fullScreenContentCallback }
    }

    companion object {
        /**
         * Any non-empty unit id loads here; the real SDK fetches an ad and can fail.
         */
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            deliverLoad(adUnitId, callback) { InterstitialAd() }
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
