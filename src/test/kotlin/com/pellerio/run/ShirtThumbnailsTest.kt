/*
 * Checks that during MainActivity2's launch, a carrusel_ligas card marked 3D is rendered once into
 * a PNG under cache/shirts and a card marked flat is not. It also checks that the splash overlay
 * is gone only once that work has finished. Native graphics mode gives real pixels to decode. The
 * device memory is set high so the 3D support check passes.
 */
package com.pellerio.run

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShirtThumbnailsTest {
    @Test
    fun cardsMarked3dAreRenderedOnceAndCached() {
        // 8 GiB, that is 8 shl 30 bytes; setDeviceMemory also clears the cached 3D answer, so this
        // value is the one read.
        setDeviceMemory(8L shl 30)
        val kit = pngUrl("kit.png", Color.GREEN)
        val flat = pngUrl("flat.png", Color.BLUE)
        // The flag is given once as the string "1" and once as the number 0, so both JSON forms
        // are covered.
        TestSupport.seedDatabase(
            """{"carrusel_ligas": {"a": {"imagen": "$kit", "texto": "3D", "is3d": "1"},
                                   "b": {"imagen": "$flat", "texto": "flat", "is3d": 0}}}"""
        )
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val splash = activity.findViewById<View>(R.id.splashOverlay)
        assertEquals(View.VISIBLE, splash.visibility)

        val shirts = File(activity.cacheDir, "shirts")
        // Polls for up to 200 rounds of 100 ms of looper time plus a short real sleep, so the
        // off-thread render can finish; it stops early once a file exists and the splash is gone.
        for (i in 0 until 200) {
            if (shirts.list()?.isNotEmpty() == true && splash.visibility == View.GONE) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        val rendered = shirts.listFiles()!!
        // Exactly one file: the flat card gets no render.
        assertEquals(1, rendered.size)
        // The render shows the kit's own pixels, taken from the 3D view.
        val bitmap = BitmapFactory.decodeFile(rendered[0].path)
        // Scans only the middle row of the render for at least one pixel of the kit's green.
        assertTrue((0 until bitmap.width).any { x -> bitmap.getPixel(x, bitmap.height / 2) == Color.GREEN })
        assertEquals(View.GONE, splash.visibility)
    }
}
