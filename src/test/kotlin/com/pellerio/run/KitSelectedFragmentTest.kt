/*
 * Tests the single-kit screen. Each test starts MainActivity2 and navigates straight to
 * kitSelectedFragment with an imageUrl argument, after seeding only an interstitial ad id. The
 * device memory size chooses between the 3D SceneView and the 2D image fallback. Checks cover the
 * drawn pixels, the favourite toggle stored in favorites_prefs, the clipboard and the MediaStore
 * download. A longer idle call after navigation and after download gives the image loading and
 * saving work time to finish.
 */
package com.pellerio.run

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.AdActivity
import io.github.sceneview.SceneView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KitSelectedFragmentTest {
    private lateinit var activity: MainActivity2
    /**
     * Read through the current activity, so it is valid only after open.
     */
    private val prefs get() = activity.getSharedPreferences("favorites_prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        TestSupport.seedDatabase("""{"adConfig": {"interstitialAdUnitIdAbril": "i"}}""")
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
    }

    private fun open(imageUrl: String, support3D: Boolean = true) {
        // 8L shl 30 is 8 GiB for the 3D path; 2 GiB makes the screen use the 2D fallback.
        setDeviceMemory((if (support3D) 8L else 2L) shl 30)
        activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
        // Navigates by destination id, passing the kit URL as the imageUrl argument the fragment
        // reads.
        activity.navController.navigate(R.id.kitSelectedFragment, Bundle().apply { putString("imageUrl", imageUrl) })
        TestSupport.idle(40)
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    @Test
    fun kitIsTheTextureOfThe3DModelAndDragRotatesIt() {
        open(pngUrl("kit.png", Color.GREEN))
        // The first started activity is the ad activity, so opening the screen showed the
        // interstitial.
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val scene = view<SceneView>(R.id.sceneViewRenderer)
        val frame = Bitmap.createBitmap(scene.width, scene.height, Bitmap.Config.ARGB_8888)
        scene.draw(Canvas(frame))
        assertEquals(Color.GREEN, frame.getPixel(scene.width / 2, scene.height / 2))
        // The loading indicator is hidden once the model has been drawn.
        assertEquals(View.GONE, view<View>(R.id.progressLoading).visibility)

        scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 110f, 10f, 0))
        // 0.5 degree per pixel: 100 px turn the model 50 degrees about Y.
        assertEquals(sin(Math.toRadians(25.0)).toFloat(), scene.childNodes.single().quaternion.y, 1e-4f)
    }

    @Test
    fun without3DTheKitShowsIn2DAndTheFavouriteToggles() {
        val url = pngUrl("kit.png", Color.BLUE)
        open(url, support3D = false)
        assertEquals(View.GONE, view<View>(R.id.sceneViewRenderer).visibility)
        // (1, 1) lies inside the solid blue kit shown as a flat image.
        assertEquals(Color.BLUE, (view<ImageView>(R.id.imgFallback2D).drawable as BitmapDrawable).bitmap.getPixel(1, 1))

        val favourite = view<ImageView>(R.id.imgFavorite)
        // The first click adds the URL and swaps in the filled heart drawable; the second removes
        // it and swaps back to the outline.
        favourite.performClick()
        assertTrue(prefs.getStringSet("favoritekit", null)!!.contains(url))
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast())
        // createdFromResId tells which drawable resource the ImageView now shows.
        assertEquals(R.drawable.baseline_favorite_24, shadowOf(favourite.drawable).createdFromResId)
        favourite.performClick()
        assertFalse(prefs.getStringSet("favoritekit", null)!!.contains(url))
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(favourite.drawable).createdFromResId)
        // The interstitial was shown once, on opening.
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Nothing else was started: toggling the favourite shows no ad.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun copyPutsTheUrlOnTheClipboardAndDownloadSavesToTheGallery() {
        val url = pngUrl("kit.png", Color.RED)
        open(url, support3D = false)
        view<View>(R.id.btnCopy).performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The clip carries the label image_url as well as the URL text.
        assertEquals("image_url", clip.description.label)
        assertEquals(url, clip.getItemAt(0).text)
        assertEquals("URL copied", ShadowToast.getTextOfLatestToast())

        val out = ByteArrayOutputStream()
        // The first insert through the shadow resolver gets id 1, so the saved bytes are written
        // into out.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), out)
        view<View>(R.id.btnDownload).performClick()
        TestSupport.idle(40)
        assertEquals("Image saved in Gallery", ShadowToast.getTextOfLatestToast())
        val saved = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        // A red pixel in the decoded output shows that the kit's own pixels were written.
        assertEquals(Color.RED, saved.getPixel(1, 1))
    }

    @Test
    fun downloadOfAMissingImageFails() {
        // A file URL in the cache directory that is never created, so reading it fails.
        open(Uri.fromFile(RuntimeEnvironment.getApplication().cacheDir.resolve("missing.png")).toString(), support3D = false)
        view<View>(R.id.btnDownload).performClick()
        TestSupport.idle(40)
        assertEquals("Could not download image", ShadowToast.getTextOfLatestToast())
    }

}
