// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served here): an ImageView
// that setScale zooms about its centre (at once, animated or not).
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun setScale(scale: Float, animate: Boolean) {
        scaleX = scale
        scaleY = scale
    }
}
