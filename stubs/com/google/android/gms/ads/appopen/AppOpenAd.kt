// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): app-open ads.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.deliverLoad
import com.google.android.gms.ads.presentFullScreen

class AppOpenAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        // Reports dismissal at once; the real SDK waits until the user closes the ad.
        presentFullScreen(activity) { fullScreenContentCallback }
    }

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) {
            deliverLoad(adUnitId, callback) { AppOpenAd() }
        }
    }
}
