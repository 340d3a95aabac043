/*
 * Drives the favourites screen of MainActivity2 under Robolectric. Each test stores kit URLs in
 * the favorites_prefs preferences, sets a device memory size, starts the activity and opens the
 * favourites graph from the bottom bar. It then lays the window out at 480 by 2400 so the
 * RecyclerView binds its holders. Helpers read and write private ad fields by reflection, so a
 * test can clear the fragment's interstitial timer and can tell whether an ad was shown by
 * comparing the loaded ad object before and after an action. Downloads are captured by registering
 * an output stream for the first MediaStore image URI before clicking download.
 */
package com.pellerio.run

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import com.pellerio.run.adconfing.AdManager
import com.pellerio.run.adconfing.RewardedAdManager
import com.pellerio.run.novedad.favorito.FavoritesFragment
import io.github.sceneview.SceneView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.sin

/**
 * Native graphics mode gives real pixels when the SceneView is drawn and when bitmaps are
 * compressed or decoded, which the colour asserts depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoritesFragmentTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Same file and "favoritekit" key that the fragment uses: tests write the set here before
     * start and read it here after a removal.
     */
    private val prefs get() = context.getSharedPreferences("favorites_prefs", Context.MODE_PRIVATE)
    /**
     * Set by open or directly by a test; every helper below reads the current activity, so none
     * may run before it is set.
     */
    private lateinit var activity: MainActivity2

    @Before
    fun setUp() {
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        // The default seed carries interstitial, native and rewarded ad unit ids; the test without
        // a rewarded ad reseeds before opening.
        seedAds(rewarded = true)
    }

    /**
     * With rewarded false, the rewardedAdUnitIdNov key is left out of adConfig entirely rather
     * than set to an empty value.
     */
    private fun seedAds(rewarded: Boolean) = TestSupport.seedDatabase(
        """{"adConfig":{"interstitialAdUnitIdAbril":"i","nativeAdUnitId":"n"${if (rewarded) ""","rewardedAdUnitIdNov":"r"""" else ""}}}"""
    )

    /** A kit image file (opaque green, or with transparent pixels) and its file:// URL. */
    private fun kit(name: String, alpha: Boolean = false): String {
        // An 8 by 8 bitmap filled with green; setHasAlpha sets its alpha flag, and the download
        // tests expect a kit with alpha to be saved as PNG and an opaque one as JPEG.
        val bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN); setHasAlpha(alpha) }
        // One transparent corner pixel, so the saved PNG can be checked for alpha at (0, 0) while
        // (4, 4) stays green.
        if (alpha) bmp.setPixel(0, 0, Color.TRANSPARENT)
        val f = File(context.cacheDir, "$name.png")
        // PNG is lossless, so every green pixel survives the round trip through the file.
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(f).toString()
    }

    /** Starts the app with [favourites] stored and opens the favourites graph from the bottom bar. */
    private fun open(favourites: Collection<String>, support3D: Boolean = true) {
        // commit writes synchronously, so the set is on disk before the activity reads it during
        // setup.
        prefs.edit().putStringSet("favoritekit", favourites.toSet()).commit()
        // 6L shl 30 is 6 GiB (6 × 1,073,741,824 bytes) and 2L shl 30 is 2 GiB; the tests expect
        // the larger value to allow the 3D view and the smaller one to hide it.
        setDeviceMemory((if (support3D) 6L else 2L) shl 30)
        activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
        // The favourites graph is reached through the bottom bar button, the same path a user
        // takes.
        activity.binding.btnNavGraphFavoritos.performClick()
        layout()
    }

    private fun layout() {
        TestSupport.idle()
        // An exact measure and layout gives every view a size, so the RecyclerView creates holders
        // that can be found by position and the SceneView has a width and height to draw into.
        activity.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 2400) }
        // Runs work posted during layout, such as binding and image loads.
        TestSupport.idle()
    }

    /**
     * Both !! fail the test if the nav host or its current fragment does not exist yet.
     */
    private val fragment: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun select(position: Int) {
        // The position counts ad items too; !! fails if no holder was laid out for it.
        view<RecyclerView>(R.id.recyclerFavorites).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Lets the fragment's one-minute interstitial limit run out. */
    private fun minutePassed() =
        FavoritesFragment::class.java.getDeclaredField("lastInterstitialAt").apply { isAccessible = true }.setLong(fragment, 0L)

    /**
     * getDeclaredField looks only at the runtime class itself, so the named field must be declared
     * there; otherwise it throws NoSuchFieldException.
     */
    private fun loaded(owner: Any, field: String): Any? =
        owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(owner)

    /**
     * !! fails when the AdManager holds no interstitial, so every caller relies on an ad already
     * being loaded.
     */
    private fun interstitial() = loaded(activity.adManager, "mInterstitialAd")!!

    /** Whether [action] showed the loaded interstitial (a shown ad is replaced by a fresh one). */
    private fun showsInterstitial(action: () -> Unit): Boolean {
        val ad = interstitial()
        action()
        // Lets posted work, including showing and reloading the ad, run before the identity check.
        layout()
        return interstitial() !== ad
    }

    private fun saved(): ByteArray {
        val out = ByteArrayOutputStream()
        // The first insert through the shadow resolver gets id 1, so the bytes the fragment writes
        // for its new image land in out.
        shadowOf(context.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), out)
        view<View>(R.id.btnDownload).performClick()
        layout()
        return out.toByteArray()
    }

    @Test
    fun listShowsFavouritesSortedInTwoColumnsWithNativeAdsAndCopiesTheSelectedUrl() {
        // Eleven URLs, k10 down to k00, are stored in reverse order, so the list must sort them to
        // put k00 first.
        open((10 downTo 0).map { "file:///kits/k%02d.png".format(it) })
        val list = view<RecyclerView>(R.id.recyclerFavorites)
        val grid = list.layoutManager as GridLayoutManager
        assertEquals(2, grid.spanCount)
        // 11 kits + 2 ads: a small ad at 5 takes one cell, a full ad at 12 spans the row.
        assertEquals(13, list.adapter!!.itemCount)
        // getSpanSize is asked directly, so the check does not depend on which rows were laid out.
        assertEquals(listOf(1, 1, 2), listOf(4, 5, 12).map { grid.spanSizeLookup.getSpanSize(it) })
        val ad = list.findViewHolderForAdapterPosition(5)!!.itemView as NativeAdView
        assertEquals("Sponsored", (ad.headlineView as TextView).text)
        // With kits stored, the empty-state text stays hidden.
        assertEquals(View.GONE, view<View>(R.id.tvEmptyState).visibility)

        // Position 6 is k05: positions 0 to 4 hold k00 to k04 and position 5 is the small ad.
        select(6)
        view<View>(R.id.btnCopy).performClick()
        // !! fails if the copy put nothing on the clipboard.
        val clip = context.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("file:///kits/k05.png", clip.getItemAt(0).text)
        assertEquals("URL copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun selectedKitIsPreviewedOnThe3DModelAndDragRotatesIt() {
        open(listOf(kit("green")))
        select(0)
        // A second layout after the selection gives the scene its size before it is drawn.
        layout()
        val scene = view<SceneView>(R.id.sceneViewLive)
        val frame = Bitmap.createBitmap(scene.width, scene.height, Bitmap.Config.ARGB_8888)
        // The centre pixel of the drawn frame must be the kit's solid green, showing that the kit
        // is the texture covering the model there.
        scene.draw(Canvas(frame))
        assertEquals(Color.GREEN, frame.getPixel(scene.width / 2, scene.height / 2))

        // Press at (10, 10) and move to (110, 10): a 100 px drag along x with no change in y.
        scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // A unit quaternion for a turn of θ about Y has y = sin(θ/2), so 50 degrees gives sin 25°
        // ≈ 0.4226; single() also requires exactly one child node in the scene.
        scene.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 110f, 10f, 0))
        // 100 px turns the model by 50 degrees about Y.
        assertEquals(sin(Math.toRadians(25.0)).toFloat(), scene.childNodes.single().quaternion.y, 1e-4f)
    }

    @Test
    fun withoutThreeDSupportTheSelectedKitShowsIn2D() {
        open(listOf(kit("green")), support3D = false)
        // With the small memory size the scene is hidden before anything is selected.
        assertEquals(View.GONE, view<View>(R.id.sceneViewLive).visibility)
        select(0)
        layout()
        val image = view<ImageView>(R.id.imgFallback2D)
        assertEquals(View.VISIBLE, image.visibility)
        // (4, 4) is an inner pixel of the 8 by 8 green kit.
        assertEquals(Color.GREEN, (image.drawable as BitmapDrawable).bitmap.getPixel(4, 4))
    }

    @Test
    fun removeNeedsASelectionThenDropsTheKitAfterTheInterstitial() {
        val url = "file:///kits/a.png"
        open(listOf(url))
        // With nothing selected, remove only shows a toast.
        view<View>(R.id.btnFavorite).performClick()
        assertEquals("Select a kit first", ShadowToast.getTextOfLatestToast())

        select(0)
        // Clearing the timer makes the interstitial due, so the removal has to wait for it.
        minutePassed()
        val ad = interstitial()
        view<View>(R.id.btnFavorite).performClick()
        // Right after the click the URL is still stored, because the removal waits for the ad.
        assertTrue(prefs.getStringSet("favoritekit", null)!!.contains(url))
        // The layout lets the ad show and be replaced, and the removal is applied after that.
        layout()
        assertNotSame(ad, interstitial())
        assertTrue(prefs.getStringSet("favoritekit", null)!!.isEmpty())
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
        // No kits are left, so the adapter holds no items at all, ads included, and the
        // empty-state text shows.
        assertEquals(0, view<RecyclerView>(R.id.recyclerFavorites).adapter!!.itemCount)
        assertEquals(View.VISIBLE, view<View>(R.id.tvEmptyState).visibility)
    }

    @Test
    fun interstitialOnEveryFifthSelectionAndAtMostOncePerMinuteOtherwise() {
        val url = "file:///kits/a.png"
        // Opened without the helper so that the bottom-bar click itself can be wrapped in
        // showsInterstitial; no device memory is set here.
        prefs.edit().putStringSet("favoritekit", setOf(url)).commit()
        activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
        // Opening the screen shows the first interstitial, and the selections that follow are
        // timed from it.
        assertTrue(showsInterstitial { activity.binding.btnNavGraphFavoritos.performClick() })
        // Selections one to four fall within the minute and show nothing.
        repeat(4) { assertFalse(showsInterstitial { select(0) }) }
        // The fifth selection shows one although the last was moments ago.
        assertTrue(showsInterstitial { select(0) })
        // Removing within the minute skips the ad and acts at once.
        val ad = interstitial()
        view<View>(R.id.btnFavorite).performClick()
        // The URL is gone right after the click, with no layout in between, since no ad stands in
        // the way.
        assertFalse(prefs.getStringSet("favoritekit", null)!!.contains(url))
        // The loaded interstitial is the same object, so it was not used.
        assertSame(ad, interstitial())
    }

    @Test
    fun downloadWaitsForTheRewardedAdAndSavesAKitWithAlphaAsPng() {
        open(listOf(kit("alpha", alpha = true)))
        select(0)
        minutePassed()
        // May be null before loading; only its identity after the download is compared.
        val rewarded = loaded(activity.rewardedAdManager, "rewardedAd")
        val ad = interstitial()
        // With a rewarded ad configured, the download goes through it: the rewarded object is
        // replaced while the interstitial stays the same even though the minute has passed.
        val bytes = saved()
        assertNotSame(rewarded, loaded(activity.rewardedAdManager, "rewardedAd"))
        assertSame(ad, interstitial())
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast())
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The transparent corner survives, which JPEG, having no alpha channel, could not keep.
        assertEquals(Color.TRANSPARENT, png.getPixel(0, 0))
        assertEquals(Color.GREEN, png.getPixel(4, 4))
        val resolver = shadowOf(context.contentResolver)
        assertEquals("image/png", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // The single update sets IS_PENDING to 0, which makes the new entry visible once writing
        // is done.
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.Images.Media.IS_PENDING))
    }

    @Test
    fun downloadWithoutRewardedAdFollowsTheInterstitialAndSavesAnOpaqueKitAsJpeg95() {
        // Reseeds without a rewarded id before the activity starts, so the download has no
        // rewarded ad to use.
        seedAds(rewarded = false)
        val url = kit("opaque")
        open(listOf(url))
        select(0)
        minutePassed()
        val ad = interstitial()
        val bytes = saved()
        // Without the rewarded ad, the interstitial is shown and replaced instead.
        assertNotSame(ad, interstitial())
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast())
        val expected = ByteArrayOutputStream().also {
            // Decodes the same file and compresses it at JPEG quality 95 with the same encoder, so
            // an exact byte match checks both format and quality.
            File(Uri.parse(url).path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        assertArrayEquals(expected.toByteArray(), bytes)
        assertEquals("image/jpeg", shadowOf(context.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }

    @Test
    fun kitMakerOpensTheStoreAppOrElseTheWebPage() {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kfr.kitmaster"))
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.kfr.kitmaster&hl=es_PE"))
        val pm = shadowOf(context.packageManager)
        // With activity checking on, an intent that no activity resolves cannot be started, so at
        // first the store link has no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // At first only the web intent has a handler.
        pm.addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        open(emptyList())
        // First no store app answers the market link, then one does.
        for (expected in listOf(web, market)) {
            view<View>(R.id.btnKitMaker).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestSupport.idle()
            // nextStartedActivity removes and returns the oldest started intent, so each round
            // reads only the intent it started.
            assertEquals(expected.data, shadowOf(activity).nextStartedActivity.data)
            // Added after the first round, so in the second round a store app answers.
            pm.addResolveInfoForIntent(market, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })
        }
    }
}
