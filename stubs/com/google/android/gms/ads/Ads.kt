// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): SDK setup, requests, errors, callbacks, native loader, banner view.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

// Results reach the app on the main thread, later than the call that asked for them, as with the real SDK.
internal fun postToMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

// A non-empty unit id loads; an empty one fails.
internal fun <T> deliverLoad(adUnitId: String, callback: AdLoadCallback<T>, makeAd: () -> T) {
    postToMain {
        if (adUnitId.isEmpty()) callback.onAdFailedToLoad(LoadAdError(1, "Empty ad unit id"))
        else callback.onAdLoaded(makeAd())
    }
}

// A full-screen ad opens the ad's own activity, as the real SDK does, and reports being shown, then dismissed.
internal fun presentFullScreen(activity: Activity, getCallback: () -> FullScreenContentCallback?) {
    activity.startActivity(Intent(activity, AdActivity::class.java))
    postToMain { getCallback()?.onAdShowedFullScreenContent() }
    postToMain { getCallback()?.onAdDismissedFullScreenContent() }
}

object MobileAds {
    fun initialize(context: Context, onComplete: () -> Unit = {}) {
        postToMain(onComplete)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAd: (NativeAd) -> Unit,
    private val adListener: AdListener?
) {
    var isLoading = false
        private set

    // Each ad goes to forNativeAd, then AdListener.onAdLoaded; isLoading turns false just before the last one.
    fun loadAds(request: AdRequest, count: Int) {
        isLoading = true
        if (adUnitId.isEmpty()) {
            postToMain {
                isLoading = false
                adListener?.onAdFailedToLoad(LoadAdError(1, "Empty ad unit id"))
            }
            return
        }
        for (i in 1..count) {
            postToMain {
                if (i == count) isLoading = false
                onNativeAd(NativeAd())
                adListener?.onAdLoaded()
            }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAd: (NativeAd) -> Unit = {}
        private var adListener: AdListener? = null

        fun forNativeAd(listener: (NativeAd) -> Unit): Builder {
            onNativeAd = listener
            return this
        }

        fun withAdListener(listener: AdListener): Builder {
            adListener = listener
            return this
        }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build() = AdLoader(adUnitId, onNativeAd, adListener)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

// A plain view: a loaded banner only takes its size's height; it shows no content.
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    private var adSize = AdSize(0, 0)

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        if (adUnitId.isEmpty()) return
        postToMain { minimumHeight = (adSize.height * resources.displayMetrics.density).toInt() }
    }
}

class AdActivity : Activity()
