// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): native ads and their views.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

// Placeholder assets: every ad reads the same.
class NativeAd internal constructor() {
    val headline: String = "Sponsored"
    val body: String? = "An ad from the stand-in ad service"
    val callToAction: String? = "Open"
    val icon: Image? = Image(ColorDrawable(Color.LTGRAY))

    fun destroy() {}

    class Image(val drawable: Drawable)
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null

    // The asset views are registered above; with no clicks or impressions to track there is nothing more to do.
    fun setNativeAd(nativeAd: NativeAd) {}
}
