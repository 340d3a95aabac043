// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): rewarded ads.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Intent
import com.google.android.gms.ads.AdActivity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.deliverLoad
import com.google.android.gms.ads.postToMain

class RewardItem(val amount: Int, val type: String)

class RewardedAd private constructor() {
    // Watching the ad always earns its reward here.
    fun show(activity: Activity, onUserEarnedReward: (RewardItem) -> Unit) {
        activity.startActivity(Intent(activity, AdActivity::class.java))
        postToMain { onUserEarnedReward(RewardItem(1, "reward")) }
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            deliverLoad(adUnitId, callback) { RewardedAd() }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
