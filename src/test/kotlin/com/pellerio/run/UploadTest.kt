/*
 * Runs the image upload screen end to end under Robolectric, with a local S3 server receiving the
 * uploads and a content provider serving picked images from files in the cache directory. Each
 * test seeds the database with a spaces_config pointing at that server, builds MainActivity2, taps
 * the utilities button and navigates to the upload fragment. Helpers answer the gallery's pick
 * request with a content uri, click the screen's controls and poll until the progress layout
 * hides. Results are checked on views, toasts, dialogs, the "uploud_prefs" counters and the
 * objects stored in the bucket.
 */
package com.pellerio.run

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.slider.Slider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Serves picked images: content://test.images/<file path>?type=<mime type>. */
class PickedImages : ContentProvider() {
    /**
     * Returning true marks the provider as loaded; only getType and openFile do real work.
     */
    override fun onCreate() = true
    /**
     * The MIME type comes from the uri's type query parameter, so a test chooses the type the
     * screen sees regardless of the bytes; a uri without that parameter yields null.
     */
    override fun getType(uri: Uri) = uri.getQueryParameter("type")
    /**
     * The uri's path is the file's absolute path, opened read-only whatever mode is asked; a uri
     * with no path throws on the !!.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    /**
     * The remaining operations do nothing: query and insert return null, and delete and update
     * report zero rows.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * NATIVE graphics mode makes drawing, compressing and decoding bitmaps produce real pixels, which
 * the pixel and size assertions rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own started server, which
     * tearDown stops.
     */
    private val s3 = LocalS3().start()
    /**
     * The link the screen shows is this base plus the object key, so removing the prefix gives the
     * key to read back from the bucket.
     */
    private val cdn = "${s3.endpoint}/${s3.bucket}"
    private lateinit var a: MainActivity2

    /**
     * The spaces JSON is spliced in raw, so a test can pass an altered config and re-seed after
     * setUp.
     */
    private fun seed(spaces: String) = TestSupport.seedDatabase(
        """{"adConfig":{"interstitialAdUnitIdAbril":"i","rewardedAdUnitIdNov":"r"},"spaces_config":$spaces}""")

    @Before
    fun setUp() {
        // Config, provider, network and privacy acceptance are all in place before the activity is
        // built, so the screen starts with them.
        seed(s3.spacesConfigJson(cdn))
        Robolectric.setupContentProvider(PickedImages::class.java, "test.images")
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        a = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
        a.binding.btnUtils.performClick()
        openUpload()
    }

    @After
    fun tearDown() = s3.stop()

    /**
     * Also used after pressing back to get a freshly created upload fragment; idling lets its
     * views exist before lookups.
     */
    private fun openUpload() {
        a.navController.navigate(R.id.subirImagenFragment)
        TestSupport.idle()
    }

    /**
     * Looks ids up on the whole activity, so they resolve in whichever fragment is currently
     * shown.
     */
    private fun <T : View> v(id: Int): T = a.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * Returns null when no toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun prefs() = a.getSharedPreferences("uploud_prefs", 0)
    /**
     * Throws a ClassCastException if the latest dialog is not an AlertDialog.
     */
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Idling after the click lets the button's callback finish before the next assertion.
     */
    private fun answer(button: Int) {
        alert().getButton(button).performClick()
        TestSupport.idle()
    }
    /**
     * Throws if the dialog has no appcompat title view.
     */
    private fun title(d: AlertDialog) = d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Encodes a w×h ARGB bitmap, red unless draw paints otherwise, at quality 100; tests treat the
     * returned byte count as the picked file's size.
     */
    private fun image(w: Int, h: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, draw: (Canvas) -> Unit = { it.drawColor(Color.RED) }): ByteArray {
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        draw(Canvas(b))
        return ByteArrayOutputStream().also { b.compress(format, 100, it) }.toByteArray()
    }

    private fun file(name: String, bytes: ByteArray, type: String): Uri {
        val f = File(a.cacheDir, name).apply { writeBytes(bytes) }
        return Uri.parse("content://test.images${f.absolutePath}?type=$type")
    }

    // The gallery's part: the ACTION_PICK request is answered with the image's uri.
    private fun pick(uri: Uri) {
        // The click must start an ACTION_PICK for result; that request is popped and answered with
        // RESULT_OK and the uri as data.
        v<View>(R.id.btnSelectImage).performClick()
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        TestSupport.idle()
    }

    /**
     * Idles while the progress layout is visible, up to 500 rounds, and returns the link text
     * without failing on timeout, so a stuck upload surfaces in the caller's asserts.
     */
    private fun waitUpload(): String {
        repeat(500) { if (v<View>(R.id.layoutProgress).visibility == View.VISIBLE) TestSupport.idle(2) }
        return text(R.id.tvGeneratedUrl)
    }

    @Test
    fun uploadPutsTheImageOnTheLocalS3AndCopiesItsLink() {
        assertEquals(View.VISIBLE, v<View>(R.id.layoutPlaceholder).visibility)
        pick(file("shot.png", image(200, 100), "image/png"))
        assertEquals(View.VISIBLE, v<View>(R.id.imgPreview).visibility)
        assertEquals(View.GONE, v<View>(R.id.layoutPlaceholder).visibility)
        // At 50% brightness in canvas mode, the red image is expected dimmed to about 255 × 0.5 ≈
        // 127, checked within 1 below.
        v<Slider>(R.id.sliderBrightness).value = 50f
        v<View>(R.id.btnModeCanvas).performClick()
        v<View>(R.id.btnUpload).performClick()
        val link = waitUpload()

        val key = link.removePrefix("$cdn/")
        val now = Calendar.getInstance()
        // Calendar.MONTH starts at 0, hence the + 1, and %02d pads the month to two digits.
        assertTrue(key, key.matches(Regex("generatedUrl/%d/%02d/\\d{13}\\.png".format(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1))))
        val stored = s3.read(key)!!.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(512, 512), listOf(stored.width, stored.height))
        // Canvas mode scales 200×100 to 512×256 centred from y 128 to 384, so (256, 10) is in the
        // transparent band and (256, 256) is image.
        assertEquals(0, Color.alpha(stored.getPixel(256, 10)))
        assertEquals(127.0, Color.red(stored.getPixel(256, 256)).toDouble(), 1.0)

        v<View>(R.id.btnCopyUrl).performClick()
        TestSupport.idle()
        val clipboard = a.getSystemService(ClipboardManager::class.java)
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("URL copied ✅", toast())

        // A type that is not written as such (BMP here) is stored as the JPEG it is compressed to.
        a.onBackPressedDispatcher.onBackPressed()
        // No resize mode is chosen on this reopened screen, so the BMP is uploaded as picked, only
        // recompressed.
        openUpload()
        pick(file("shot.bmp", image(20, 10), "image/bmp"))
        v<View>(R.id.btnUpload).performClick()
        val jpeg = waitUpload().removePrefix("$cdn/")
        assertTrue(jpeg, jpeg.endsWith(".jpg"))
        // JPEG data begins with the bytes FF D8; masking with 0xFF turns Kotlin's signed bytes
        // into 0..255 for the comparison.
        assertEquals(listOf(0xFF, 0xD8), s3.read(jpeg)!!.take(2).map { it.toInt() and 0xFF })

        // Leaving the screen while an upload runs: it still completes and counts, and nothing crashes.
        val crashes = mutableListOf<Throwable>()
        // Exceptions reaching the test thread are collected instead of ending the test, so a crash
        // from the upload finishing after the screen is gone shows up in the list; the handler is
        // cleared afterwards.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        a.onBackPressedDispatcher.onBackPressed()
        openUpload()
        pick(file("away.png", image(8, 8), "image/png"))
        v<View>(R.id.btnUpload).performClick()
        a.navController.navigate(R.id.politicaFragment)
        // Waits on the daily counter rather than the progress view, because that view belongs to
        // the screen that was left; 3 is this test's third upload.
        repeat(500) { if (prefs().getInt("uploud_daily_count", 0) < 3) TestSupport.idle(2) }
        TestSupport.idle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(3, prefs().getInt("uploud_daily_count", 0))
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun pickChecksTypeAndSizeBands() {
        // A text/plain file is refused on type alone, and the toast lists the allowed formats.
        pick(file("notes.txt", ByteArray(10), "text/plain"))
        assertEquals("❌ Format not allowed. Only: JPG, PNG, WEBP, GIF, BMP, HEIC", toast())
        val png = image(8, 8)
        // copyOf zero-pads to 10 × 1024 × 1024 + 1 = 10 485 761 bytes, one over the limit, which
        // still prints as 10.0 MB at one decimal.
        pick(file("huge.png", png.copyOf(10 * 1024 * 1024 + 1), "image/png"))
        assertEquals("❌ Image is 10.0 MB. Maximum allowed size is 10 MB.", toast())
        assertEquals(View.GONE, v<View>(R.id.imgPreview).visibility)

        // Over 300 KB asks for a video; cancelled, nothing is taken.
        val big = file("big.png", png.copyOf(300 * 1024 + 1), "image/png")
        // 300 × 1024 + 1 = 307 201 bytes, one byte above the threshold that opens the dialog.
        pick(big)
        assertEquals("Large image detected", title(alert()))
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("Image not selected.", toast())
        assertEquals(View.GONE, v<View>(R.id.imgPreview).visibility)
        pick(big)
        // Picking the same file again and answering positively takes the image, so the preview
        // appears.
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals(View.VISIBLE, v<View>(R.id.imgPreview).visibility)

        // Exactly 300 KB is free: no dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        pick(file("edge.png", png.copyOf(300 * 1024), "image/png"))
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun canvasFitsAndFillAndCropCropsTo512() {
        // 200×100: green left quarter, red middle, blue right quarter.
        pick(file("wide.png", image(200, 100) { c ->
            c.drawColor(Color.RED)
            c.drawRect(0f, 0f, 50f, 100f, Paint().apply { color = Color.GREEN })
            c.drawRect(150f, 0f, 200f, 100f, Paint().apply { color = Color.BLUE })
        }, "image/png"))
        fun preview() = (v<ImageView>(R.id.imgPreview).drawable as BitmapDrawable).bitmap
        fun colours(b: Bitmap, vararg xy: Int) = xy.toList().chunked(2).map { (x, y) -> b.getPixel(x, y) }

        // Canvas mode: scale 512/200 = 2.56 gives 512×256; x 50 maps to source 19.5 (green), x 460
        // to 179.7 (blue), and y 100 and 400 fall outside rows 128–383.
        v<View>(R.id.btnModeCanvas).performClick()
        var p = preview()
        assertEquals(listOf(512, 512), listOf(p.width, p.height))
        // scaled to 512×256 between transparent bands
        assertEquals(listOf(Color.TRANSPARENT, Color.GREEN, Color.RED, Color.BLUE, Color.TRANSPARENT),
            colours(p, 256, 100, 50, 256, 256, 256, 460, 256, 256, 400))
        assertEquals(View.VISIBLE, v<View>(R.id.tvResizeBadge).visibility)

        // Fill-and-crop: scale 512/100 = 5.12 gives 1024×512, and keeping the middle 512 columns
        // (offset 256) keeps source x 50 to 150, all red; x 20 and 490 map to 53.9 and 145.7.
        v<View>(R.id.btnModeFillCrop).performClick()
        p = preview()
        assertEquals(listOf(512, 512), listOf(p.width, p.height))
        // scaled to 1024×512 and the middle kept: only the red part, top to bottom
        assertEquals(List(4) { Color.RED }, colours(p, 20, 256, 490, 256, 256, 5, 256, 506))

        // Clicking the active mode again clears it, restoring the hint and hiding the badge.
        v<View>(R.id.btnModeFillCrop).performClick()
        assertEquals("Select a mode to preview the result.", text(R.id.tvResizeModeHint))
        assertEquals(View.GONE, v<View>(R.id.tvResizeBadge).visibility)
    }

    @Test
    fun brightnessLabelFollowsTheSlider() {
        val red = a.getColor(android.R.color.holo_red_light)
        // Each entry is (value to label) to colour; 70/69 and 50/49 test each band edge from both
        // sides, and 100 gives "Original".
        val bands = listOf(
            70f to "Slightly dark" to a.getColor(android.R.color.holo_orange_light),
            69f to "Dark" to red, 50f to "Dark" to red, 49f to "Very dark" to red,
            100f to "Original" to a.getColor(android.R.color.holo_green_dark))
        for ((band, colour) in bands) {
            v<Slider>(R.id.sliderBrightness).value = band.first
            assertEquals("${band.first.toInt()}%", text(R.id.tvBrightnessValue))
            assertEquals("  · ${band.second}", text(R.id.tvBrightnessHint))
            assertEquals(colour, v<TextView>(R.id.tvBrightnessHint).currentTextColor)
        }
    }

    @Test
    fun limitsCheckCooldownThenDailyThenConsecutiveAndVideosUnlock() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // commit writes synchronously; with today's date the stored count of 10 is not reset, so
        // the daily limit is met while consecutive is also at 3.
        prefs().edit().putString("uploud_daily_date", today).putInt("uploud_daily_count", 10).putInt("uploud_consecutive", 3).commit()
        val photo = file("photo.jpg", image(40, 30, Bitmap.CompressFormat.JPEG), "image/jpeg")
        pick(photo)
        v<View>(R.id.btnUpload).performClick()
        // The dialog names the daily limit, not the consecutive one, so the daily check comes
        // first.
        assertEquals("Daily limit reached", title(alert()))
        answer(AlertDialog.BUTTON_POSITIVE)
        val link = waitUpload()
        assertEquals("+10 uploads unlocked for today 🎉", toast())
        assertTrue(link, link.endsWith(".jpg"))
        assertNotNull(s3.read(link.removePrefix("$cdn/")))
        fun counters() = listOf("daily_count", "daily_bonus", "consecutive").map { prefs().getInt("uploud_$it", -1) }
        // Accepting adds 10 to the bonus, and the upload then takes daily_count 10 to 11 and
        // consecutive 3 to 4.
        assertEquals(listOf(11, 10, 4), counters())

        // A second upload right away is refused by the cooldown before any limit dialog.
        v<View>(R.id.btnUpload).performClick()
        assertTrue(toast(), toast().matches(Regex("⏳ Please wait \\d+s before uploading again.")))

        // A new day resets the daily count; 4 in a row still asks for a video.
        prefs().edit().putString("uploud_daily_date", "2000-01-01").commit()
        a.onBackPressedDispatcher.onBackPressed()
        openUpload()
        assertEquals(listOf(0, 0, 4), counters())
        pick(photo)
        v<View>(R.id.btnUpload).performClick()
        assertEquals("Upload limit reached", title(alert()))
        answer(AlertDialog.BUTTON_POSITIVE)
        waitUpload()
        // After this accepted upload, consecutive restarts at 1 and the count for the new day is
        // 1.
        assertEquals(listOf(1, 0, 1), counters())
    }

    @Test
    fun missingSpacesConfigKeyIsReported() {
        // Renaming the key after setUp takes secret_key out of the config that the already open
        // screen reads at upload time; the failure arrives as a toast naming the field, with no
        // result card.
        seed(s3.spacesConfigJson(cdn).replace("\"secret_key\"", "\"other\""))
        pick(file("m.png", image(4, 4), "image/png"))
        v<View>(R.id.btnUpload).performClick()
        waitUpload()
        assertEquals("Upload failed: secret_key not found in Firebase", toast())
        assertEquals(View.GONE, v<View>(R.id.cardResult).visibility)
    }
}
