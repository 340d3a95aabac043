/*
 * Drives the team live screen under Robolectric against TeamFixture's local servers: team "T" is
 * seeded with five kit URLs, the device memory is set, and MainActivity2 navigates to the live
 * fragment with a teamKey argument. One test covers the kit list with its native ad, putting a kit
 * on the 3D scene, rotating it by touch, the favourite, copy and download buttons, and the
 * kit-maker link; the other covers the 2D fallback on a low-memory device. Waits use pump, which
 * turns the main looper until a condition holds or 60 s pass.
 */
package com.pellerio.run.team

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.pellerio.run.MainActivity2
import com.pellerio.run.R
import com.pellerio.run.TestSupport
import com.pellerio.run.setDeviceMemory
import com.pellerio.run.navController
import com.pellerio.run.team.TeamFixture.Companion.pump
import io.github.sceneview.SceneView
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TeamLive3DTest {
    /**
     * The native unit id is needed for the ad row after the kits; the rewarded and interstitial
     * ids complete the config.
     */
    private val fx = TeamFixture("""{"nativeAdUnitId": "native-1", "rewardedAdUnitIdNov": "rewarded-1", "interstitialAdUnitIdAbril": "inter-1"}""")

    @After
    fun tearDown() = fx.stop()

    /** Opens the live screen of a team with five kits on a device with [memoryGb] GB (3D needs 4). */
    private fun open(memoryGb: Long): MainActivity2 {
        // shl 30 turns GB into bytes, e.g. 8 becomes 8 589 934 592.
        setDeviceMemory(memoryGb shl 30)
        // Fields "1" to "5" point at /kits/k1.png to /kits/k5.png, all served as the same solid
        // green PNG.
        fx.seedKits("T", (1..5).associate { "$it" to fx.kit("k$it") })
        return Robolectric.buildActivity(MainActivity2::class.java).setup().get().also {
            it.navController.navigate(R.id.teamLive3DFragment, Bundle().apply { putString("teamKey", "T") })
            TestSupport.idle()
        }
    }

    private val MainActivity2.kits get() = findViewById<RecyclerView>(R.id.recyclerKitsLive)

    // The texture the stand-in renderer's kit material got.
    private fun SceneView.kitTexture(): Bitmap? {
        val rm = engine.renderableManager
        val entity = childNodes.single().modelInstance.entities.single()
        return rm.getMaterialInstanceAt(rm.getInstance(entity), 0).textures.values.firstOrNull()?.bitmap
    }

    /**
     * pump fails with "timed out" if that toast text never appears.
     */
    private fun MainActivity2.clickAndWait(id: Int, toast: String) {
        findViewById<View>(id).performClick()
        pump { ShadowToast.getTextOfLatestToast() == toast }
    }

    @Test
    fun kitListTryOnRotateFavouriteCopyDownloadAndKitMaker() {
        val activity = open(memoryGb = 8)
        // Five kits, highest key first, and a native ad after them.
        activity.kits.scrollToPosition(5)
        pump { (activity.kits.findViewHolderForAdapterPosition(5)?.itemView as? NativeAdView)?.visibility == View.VISIBLE }
        assertEquals(6, activity.kits.adapter!!.itemCount)
        assertTrue(activity.kits.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<TextView>(R.id.adHeadline).text.isNotEmpty())

        // A tap puts the kit on the 3D uniform (green survives the renderer's red/blue order).
        activity.kits.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val scene = activity.findViewById<SceneView>(R.id.sceneViewLive)
        pump { scene.kitTexture()?.getPixel(20, 40) == 0xFF00C000.toInt() }

        // Dragging 100 px turns the model 50 degrees about Y.
        scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        scene.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110f, 10f, 0))
        assertEquals(sin(Math.toRadians(25.0)).toFloat(), scene.childNodes.single().quaternion.y, 1e-4f)

        activity.clickAndWait(R.id.btnFavorite, "Added to favorites")
        assertEquals(setOf(fx.kit("k1")), activity.getSharedPreferences("favorites_prefs", Context.MODE_PRIVATE).getStringSet("favoritekit", null))
        activity.clickAndWait(R.id.btnCopy, "URL copied")
        assertEquals(fx.kit("k1"), activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        activity.clickAndWait(R.id.btnDownload, "Image saved to gallery")

        // The kit-maker link opens the store, or the web page where no store app answers.
        fun openKitMaker(): Intent {
            activity.findViewById<View>(R.id.btnKitMaker).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestSupport.idle(1)
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals("market://details?id=com.kfr.kitmaster", openKitMaker().dataString)
        // With checkActivities on, starting an intent nothing resolves fails, so without a store
        // app the screen falls back to the web URL; the browser registered for https VIEW intents
        // lets that one resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        assertEquals("https://play.google.com/store/apps/details?id=com.kfr.kitmaster&hl=es_PE", openKitMaker().dataString)
    }

    @Test
    fun withoutThreeDSupportATapShowsTheKitIn2D() {
        // 2 GB is below the 4 GB that 3D needs, so the scene view is hidden and a tap fills the 2D
        // image instead.
        val activity = open(memoryGb = 2)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sceneViewLive).visibility)
        activity.kits.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val fallback = activity.findViewById<ImageView>(R.id.imgFallback2D)
        pump { fallback.drawable != null }
        assertEquals(View.VISIBLE, fallback.visibility)
    }
}
