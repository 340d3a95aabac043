/*
 * Drives the tools section of MainActivity2 under Robolectric: the menu, the policy page, tutorial
 * images, the web image extractor, the results grid, saving kits, and the saved-kit list and
 * detail. Each test starts in setUp, which seeds ad unit ids, sets a validated network, accepts
 * privacy, launches the activity and opens the tools screen. Tests then move with go and back,
 * which idle the main looper after every step so coroutines and Glide can post back. Local
 * HttpServer instances answer image requests, KitsRepository is read directly to check what
 * screens saved, and helpers find views by id or by visible text.
 */
package com.pellerio.run

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.pellerio.run.novedad.herramientas.extraerimg.utis.ImagenAdapter
import com.pellerio.run.novedad.herramientas.extraerimg.utis.Kit
import com.pellerio.run.novedad.herramientas.extraerimg.utis.KitsRepository
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * The activity under test, created anew in setUp for each test.
     */
    private lateinit var a: MainActivity2

    @Before
    fun setUp() {
        // Seeds only adConfig, with an interstitial and a rewarded unit id; no other database
        // content exists for these screens.
        TestSupport.seedDatabase("""{"adConfig":{"interstitialAdUnitIdAbril":"i","rewardedAdUnitIdNov":"r"}}""")
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        a = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
        // btnUtils opens herramientasFragment, the starting destination every test assumes, as the
        // first test checks with here().
        a.binding.btnUtils.performClick()
        TestSupport.idle()
    }

    /**
     * Navigates straight to a destination id, bypassing menu taps, with args as that destination's
     * Bundle; the idle lets the new fragment's work finish.
     */
    private fun go(dest: Int, args: Bundle? = null) {
        a.navController.navigate(dest, args)
        TestSupport.idle()
    }

    /**
     * Goes back through the dispatcher, so any back callback a fragment registered runs as on a
     * real back press.
     */
    private fun back() {
        a.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
    }

    private fun <T : View> v(id: Int): T = a.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun here() = a.navController.currentDestination!!.id
    /**
     * The row must already be bound, or the !! throws.
     */
    private fun row(list: Int, i: Int) = v<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Searches the whole window depth-first for a TextView with exactly this text, so messages can
     * be checked without knowing their view id.
     */
    private fun shown(text: String): Boolean {
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(a.window.decorView)
    }

    private fun png(name: String, w: Int = 4, h: Int = 3): String {
        val f = File(a.cacheDir, name)
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, out)
        f.writeBytes(out.toByteArray())
        return "file://${f.absolutePath}"
    }

    @Test
    fun menuRowsAndArrowsOpenTheirScreensAndPolicyShowsItsPage() {
        assertEquals(R.id.herramientasFragment, here())
        // Five menu rows, matched in order to dests below.
        assertEquals(5, v<RecyclerView>(R.id.recyclerMenu).adapter!!.itemCount)
        val dests = listOf(R.id.politicaFragment, R.id.extraerFragment, R.id.kitsFragment, R.id.subirImagenFragment, R.id.tutorialFragment)
        for ((i, dest) in dests.withIndex()) {
            val r = row(R.id.recyclerMenu, i)
            (if (i % 2 == 0) r else r.findViewById(R.id.ivArrow)).performClick()
            TestSupport.idle()
            assertEquals(dest, here())
            if (dest == R.id.politicaFragment) {
                assertEquals("file:///android_asset/politicas_en.html", shadowOf(v<WebView>(R.id.webViewPolicy)).lastLoadedUrl)
                // Robolectric's WebView only records the URL it is given, so the asset's content
                // is read and checked separately.
                assertTrue(a.assets.open("politicas_en.html").reader().readText().contains("<h1>Policy</h1>"))
            }
            back()
            assertEquals(R.id.herramientasFragment, here())
        }
    }

    // The tutorial's pages come from the media server, which TestSupport.serveImages routes to the stand-in images.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tutorialShowsEightImagesAndZoomedPreview() {
        // The server is stopped in finally, so its port is freed even when an assertion fails.
        val server = TestSupport.serveImages()
        try {
            go(R.id.tutorialFragment)
            val images = v<LinearLayout>(R.id.containerImages)
            assertEquals(8, images.childCount)
            // Centre pixel of the loaded bitmap, or null while the view has no BitmapDrawable yet.
            fun colour(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
            // Each page's expected colour is read at pixel (0,0) from the same files the server
            // returns.
            val pages = (1..8).map { BitmapFactory.decodeFile("stubs/data/images/DLS/2026/tutorial/xjsuas ($it).png").getPixel(0, 0) }
            // Idles for up to 100 short rounds until every view has a bitmap; once all have
            // loaded, the remaining rounds do nothing.
            repeat(100) { if ((0 until 8).any { colour(images.getChildAt(it) as ImageView) == null }) TestSupport.idle(2) }
            assertEquals(pages, (0 until 8).map { colour(images.getChildAt(it) as ImageView) })
            // Eight distinct colours make the order check meaningful, since swapping any two pages
            // would fail it.
            assertEquals(8, pages.toSet().size)

            // Taps the third page; the preview must open at scale 2 and show that same page.
            images.getChildAt(2).performClick()
            TestSupport.idle()
            assertEquals(View.VISIBLE, v<View>(R.id.previewOverlay).visibility)
            assertEquals(2f, v<View>(R.id.photoViewPreview).scaleX)
            repeat(100) { if (colour(v(R.id.photoViewPreview)) == null) TestSupport.idle(2) }
            assertEquals(pages[2], colour(v(R.id.photoViewPreview)))
            v<View>(R.id.btnClosePreview).performClick()
            // Closing hides the overlay at once, with no idle needed.
            assertEquals(View.GONE, v<View>(R.id.previewOverlay).visibility)
        } finally {
            server.stop(0)
        }
    }

    // Robolectric runs no page: the test plays the WebView, firing its page callbacks and answering its JavaScript.
    @Test
    fun extractRunsThePageScriptAndOpensResults() {
        go(R.id.extraerFragment)
        val web = v<WebView>(R.id.webView)
        val page = shadowOf(web)
        // Mixed content is never allowed; this is checked before any page callback fires.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // Fires the client's started and finished callbacks as a successful load would.
        page.performSuccessfulPageLoadClientCallbacks()
        // Robolectric records the URL; after idling, tvUrl is expected to show it and the progress
        // bar to be hidden.
        web.loadUrl("about:blank")
        TestSupport.idle()
        assertEquals("about:blank", text(R.id.tvUrl))
        assertEquals(View.GONE, v<View>(R.id.progressBar).visibility)
        v<View>(R.id.btnRecargar).performClick()
        // reloadInvocations counts reload() calls on the shadow.
        assertEquals(1, page.reloadInvocations)

        // Opens the extract sheet and sets auto-scroll. It checks that the scroll-more button
        // evaluates a scroll to the page bottom, then taps extract, which must close the sheet.
        fun sheet(autoScroll: Boolean) {
            v<View>(R.id.btnExtraer).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<CompoundButton>(R.id.switchScrollAuto).isChecked = autoScroll
            dialog.findViewById<View>(R.id.btnDesplazarMas).performClick()
            assertTrue(page.lastEvaluatedJavascript.contains("window.scrollTo(0, document.body.scrollHeight)"))
            dialog.findViewById<View>(R.id.btnExtraerImgs).performClick()
            assertFalse(dialog.isShowing)
        }

        // Without auto-scroll: extract once the reloaded page finishes; an empty answer stays here.
        sheet(autoScroll = false)
        // Extraction waits for the reloaded page's onPageFinished; only then is the script's
        // answer fed back.
        web.webViewClient.onPageFinished(web, "about:blank")
        // The answer comes back JSON-encoded, so an empty array arrives as the quoted text "[]".
        page.lastEvaluatedJavascriptCallback.onReceiveValue("\"[]\"")
        TestSupport.idle()
        assertTrue(shown("No images found on this page"))
        assertEquals(R.id.extraerFragment, here())

        // With auto-scroll: scroll ticks start once the reloaded page finishes, even when it starts late; at the page's end the images are extracted.
        sheet(autoScroll = true)
        // Lets 1500 ms of looper time pass with no page callbacks, then fires started and finished
        // for the reload.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        web.webViewClient.onPageStarted(web, "about:blank", null)
        web.webViewClient.onPageFinished(web, "about:blank")
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, v<View>(R.id.overlayScrolling).visibility)
        assertTrue(page.lastEvaluatedJavascript.contains("window.scrollBy(0, 800)"))
        // The test expects this answer, scrollY 800 against a total of 2500, to end the scrolling:
        // the overlay hides and the image query is evaluated next.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("""{"scrollY":800,"total":2500}""")
        assertEquals(View.GONE, v<View>(R.id.overlayScrolling).visibility)
        assertTrue(page.lastEvaluatedJavascript.contains("document.querySelectorAll('img')"))
        // A JSON string whose content is itself a JSON array of two URLs.
        page.lastEvaluatedJavascriptCallback.onReceiveValue("\"[\\\"http://127.0.0.1:9/a.png\\\",\\\"http://127.0.0.1:9/b.png\\\"]\"")
        TestSupport.idle()
        assertEquals(R.id.resultadosFragment, here())
        // The URLs are passed on as a JSON array string, with slashes escaped as org.json writes
        // them.
        assertEquals("""["http:\/\/127.0.0.1:9\/a.png","http:\/\/127.0.0.1:9\/b.png"]""",
            a.navController.currentBackStackEntry!!.arguments!!.getString("arg_urls"))
        assertEquals("2 img", text(R.id.tvConteo))

        // Back returns to the extractor, whose close button then leads to the tools menu.
        back()
        v<View>(R.id.btnCerrar).performClick()
        TestSupport.idle()
        assertEquals(R.id.herramientasFragment, here())
    }

    @Test
    fun resultsParseTheirArgumentIntoTheGrid() {
        // Invalid JSON and an empty argument both give zero images and the empty layout, while a
        // three-URL array gives three images.
        for ((arg, count) in listOf("not json" to 0, "" to 0, """["u1","u2","u3"]""" to 3)) {
            go(R.id.resultadosFragment, bundleOf("arg_urls" to arg))
            assertEquals("$count img", text(R.id.tvConteo))
            assertEquals(if (count == 0) View.VISIBLE else View.GONE, v<View>(R.id.layoutVacio).visibility)
            // Saving a kit from an empty result goes as far as the empty selection.
            if (arg == "") {
                // Only the empty case drives saving: a title is set, selection starts with nothing
                // to pick, and the confirm tap is refused.
                v<View>(R.id.btnGuardarKit).performClick()
                TestSupport.idle()
                val dialog = ShadowDialog.getLatestDialog()
                dialog.findViewById<EditText>(R.id.etTitulo).setText("Empty")
                dialog.findViewById<View>(R.id.btnSeleccionar).performClick()
                TestSupport.idle()
                v<View>(R.id.btnConfirmarGuardado).performClick()
                TestSupport.idle()
                assertTrue(shown("Select at least one image"))
            }
            // Each case is popped before the next go, so each one starts a fresh results screen.
            back()
        }
    }

    @Test
    fun resultsGridShowsSizeFormatAndWeightAndTapOpensTheKit() {
        // A 6×5 PNG whose bytes every GET returns, zero-padded or cut to the size named in the
        // path.
        val body = File(png("served.png", 6, 5).removePrefix("file://")).readBytes()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val size = ex.requestURI.path.substringAfterLast('/').substringBefore('.').toInt()
            // HEAD answers only a Content-Length, so the weight can come from the headers alone.
            if (ex.requestMethod == "HEAD") {
                ex.responseHeaders.add("Content-Length", "$size")
                ex.sendResponseHeaders(200, -1)
            } else {
                ex.sendResponseHeaders(200, size.toLong())
                ex.responseBody.write(body.copyOf(size))
            }
            ex.close()
        }
        server.start()
        try {
            val host = "http://127.0.0.1:${server.address.port}"
            // Server URLs cover an upper-case extension with a query, a fragment and no extension;
            // the last entry is a local .gif-named file that holds a PNG.
            val urls = listOf("$host/500.png", "$host/1536.JPG?w=2", "$host/1572864.webp#top", "$host/2048", png("local.gif"))
            go(R.id.resultadosFragment, bundleOf("arg_urls" to JSONArray(urls).toString()))
            assertEquals(3, (v<RecyclerView>(R.id.recyclerImagenes).layoutManager as GridLayoutManager).spanCount)
            fun info(i: Int) = listOf(R.id.tvDimensiones, R.id.tvFormato, R.id.tvPeso)
                .joinToString(" ") { row(R.id.recyclerImagenes, i).findViewById<TextView>(it).text.toString() }
            // Idles until no row's info ends in a blank or "...", the forms a row takes while its
            // size or weight is still unknown.
            repeat(100) { if ((0..4).any { info(it).endsWith(" ") || info(it).endsWith("...") }) TestSupport.idle(2) }
            // Weights run 500 → 500 B, 1536 → 1 KB, 1572864 → 1.5 MB and 2048 → 2 KB. Formats
            // follow the URL's extension, IMG when it has none. The local file shows its decoded
            // 4×3 size and ? KB.
            assertEquals(
                listOf("6×5 PNG 500 B", "6×5 JPG 1 KB", "6×5 WEBP 1.5 MB", "6×5 IMG 2 KB", "4×3 GIF ? KB"),
                (0..4).map { info(it) })

            // Row 1 opens kitSelectedFragment with its URL, query included, as imageUrl.
            row(R.id.recyclerImagenes, 1).performClick()
            TestSupport.idle()
            assertEquals(R.id.kitSelectedFragment, here())
            assertEquals(urls[1], a.navController.currentBackStackEntry!!.arguments!!.getString("imageUrl"))
        } finally {
            server.stop(0)
        }
    }

    // A reused cell: a request of its earlier image (the picture, or the weight's HEAD) that answers late is not shown.
    @Test
    fun aReusedResultCellShowsOnlyItsNewImagesInfo() {
        val small = File(png("small.png", 4, 3).removePrefix("file://")).readBytes()
        val large = File(png("large.png", 8, 6).removePrefix("file://")).readBytes()
        val lateGet = CountDownLatch(1)
        val lateHead = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A thread pool, so a request held on a latch does not block the server's other requests.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { ex ->
            val name = ex.requestURI.path.removePrefix("/")
            if (ex.requestMethod == "HEAD") {
                // latehead's HEAD waits until released and then reports 2048; every other HEAD
                // reports 1024.
                if (name == "latehead.png") lateHead.await()
                ex.responseHeaders.add("Content-Length", if (name == "latehead.png") "2048" else "1024")
                ex.sendResponseHeaders(200, -1)
            } else {
                // lateget's GET waits until released and then returns the 8×6 picture; every other
                // GET returns the 4×3 one.
                if (name == "lateget.png") lateGet.await()
                val body = if (name == "lateget.png") large else small
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.write(body)
            }
            ex.close()
        }
        server.start()
        try {
            val host = "http://127.0.0.1:${server.address.port}"
            // Built directly with a no-op click handler, bypassing the results screen.
            val adapter = ImagenAdapter(listOf("$host/lateget.png", "$host/small.png", "$host/latehead.png")) { _, _ -> }
            fun info(h: RecyclerView.ViewHolder) = listOf(R.id.tvDimensiones, R.id.tvFormato, R.id.tvPeso)
                .joinToString(" ") { h.itemView.findViewById<TextView>(it).text.toString() }
            fun waitFor(h: RecyclerView.ViewHolder, expected: String) = repeat(200) { if (info(h) != expected) TestSupport.idle(2) }

            // Two rounds: in one, the old item's picture answers late; in the other, its weight
            // does.
            for ((first, release) in listOf(0 to lateGet, 2 to lateHead)) {
                // A fresh holder each round, bound to the slow item and then rebound to small.png
                // as a recycled cell would be.
                val holder = adapter.createViewHolder(LinearLayout(a), 0)
                adapter.bindViewHolder(holder, first)
                // For latehead, waits until the picture is in and only the weight is pending,
                // shown as "...", so the rebind happens mid-HEAD.
                if (first == 2) waitFor(holder, "4×3 PNG ...")
                adapter.bindViewHolder(holder, 1)
                waitFor(holder, "4×3 PNG 1 KB")
                // Releases the held request after the rebind; 50 idle rounds give its late answer
                // time to arrive, yet the cell must still read 4×3 PNG 1 KB, not 8×6 or 2 KB.
                release.countDown()
                TestSupport.idle(50)
                assertEquals("4×3 PNG 1 KB", info(holder))
            }
        } finally {
            // Released again in finally so server threads waiting on await end even if an
            // assertion failed; countDown on a latch already at zero does nothing.
            lateGet.countDown()
            lateHead.countDown()
            server.stop(0)
        }
    }

    @Test
    fun saveKitNeedsTitleCoverAndImagesThenOpensSavedKits() {
        val urls = listOf(png("k0.png"), png("k1.png"), png("k2.png"))
        go(R.id.resultadosFragment, bundleOf("arg_urls" to JSONArray(urls).toString()))
        v<View>(R.id.btnGuardarKit).performClick()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val til = dialog.findViewById<TextInputLayout>(R.id.tilTitulo)
        val select = dialog.findViewById<View>(R.id.btnSeleccionar)

        // Title required (blank counts as empty), then a cover.
        for (title in listOf("", "   ")) {
            dialog.findViewById<EditText>(R.id.etTitulo).setText(title)
            select.performClick()
            assertEquals("Escribe un título", til.error)
        }
        // The surrounding spaces are trimmed in the saved title, as the repository check below
        // shows.
        dialog.findViewById<EditText>(R.id.etTitulo).setText(" Home kit ")
        // With a title but no cover yet, the error clears and the dialog stays open.
        select.performClick()
        assertNull(til.error)
        assertTrue(dialog.isShowing)

        // The cover is picked by tapping an image while the dialog is hidden.
        dialog.findViewById<View>(R.id.framePortada).performClick()
        TestSupport.idle()
        assertFalse(dialog.isShowing)
        assertEquals("Tap the image that will be the cover", text(R.id.tvBanner))
        // Row 2 becomes the cover: the dialog returns with its preview visible, and navigation
        // stays on results, so the tap did not open the kit.
        row(R.id.recyclerImagenes, 2).performClick()
        TestSupport.idle()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.imgPortada).visibility)
        assertEquals(R.id.resultadosFragment, here())
        // With title and cover set, select closes the dialog and starts selection mode.
        select.performClick()
        TestSupport.idle()
        assertFalse(dialog.isShowing)

        // Selection: none is refused; all, then one tapped off.
        assertEquals("0 selected", text(R.id.tvConteoSeleccion))
        v<View>(R.id.btnConfirmarGuardado).performClick()
        TestSupport.idle()
        assertTrue(shown("Select at least one image"))
        // checkTodas selects all three; tapping row 0 then deselects it and unticks the select-all
        // box.
        v<CheckBox>(R.id.checkTodas).performClick()
        TestSupport.idle()
        assertEquals("3 selected", text(R.id.tvConteoSeleccion))
        row(R.id.recyclerImagenes, 0).performClick()
        assertEquals("2 selected", text(R.id.tvConteoSeleccion))
        assertFalse(v<CheckBox>(R.id.checkTodas).isChecked)
        assertFalse(row(R.id.recyclerImagenes, 0).findViewById<CheckBox>(R.id.checkSeleccion).isChecked)
        v<View>(R.id.btnConfirmarGuardado).performClick()
        TestSupport.idle()

        val kit = KitsRepository(a).obtenerTodos().single()
        // Saved with the trimmed title, row 2 as cover and rows 1 and 2 as images, since row 0 was
        // tapped off.
        assertEquals(listOf("Home kit", urls[2], urls.drop(1)), listOf(kit.titulo, kit.portada, kit.imagenes))
        assertTrue(shown("Kit \"Home kit\" saved"))
        // After saving, the action layout and the rows' checkboxes are hidden.
        assertEquals(View.GONE, v<View>(R.id.layoutAcciones).visibility)
        assertEquals(View.GONE, row(R.id.recyclerImagenes, 1).findViewById<View>(R.id.checkSeleccion).visibility)
        // Finds the View kits action by its text, as the test uses no id for it.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "View kits") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(a.window.decorView)!!.performClick()
        TestSupport.idle()
        assertEquals(R.id.kitsFragment, here())
    }

    @Test
    fun savedKitsListOpenDetailAndDeleteAfterConfirming() {
        go(R.id.kitsFragment)
        // An empty repository shows the empty layout.
        assertEquals(View.VISIBLE, v<View>(R.id.layoutVacio).visibility)
        back()
        val u = listOf(png("d0.png"), png("d1.png"))
        // Saved straight through the repository; the list is expected in save order.
        KitsRepository(a).guardarKit(Kit(id = "k1", titulo = "Home", portada = u[0], imagenes = u))
        KitsRepository(a).guardarKit(Kit(id = "k2", titulo = "Away", portada = u[1], imagenes = u.take(1)))
        go(R.id.kitsFragment)
        assertEquals(listOf("Home", "Away"), (0..1).map { row(R.id.recyclerKits, it).findViewById<TextView>(R.id.txtTop).text.toString() })
        assertNotNull(row(R.id.recyclerKits, 0).findViewById<ImageView>(R.id.imgKit).drawable)

        row(R.id.recyclerKits, 0).performClick()
        TestSupport.idle()
        assertEquals(R.id.detalleFragment, here())
        // The detail shows the title and the image count, 2 for Home.
        assertEquals(listOf("Home", "2 images"), listOf(text(R.id.tvTituloDetalle), text(R.id.tvConteoImagenes)))
        assertNotNull(v<ImageView>(R.id.imgPortadaDetalle).drawable)
        row(R.id.recyclerDetalle, 1).performClick()
        TestSupport.idle()
        assertEquals(R.id.kitSelectedFragment, here())
        assertEquals(u[1], a.navController.currentBackStackEntry!!.arguments!!.getString("imageUrl"))
        back()
        // Two backs: from the kit to the detail, then from the detail to the list.
        back()

        // Deletes the first row twice, Home and then Away; each confirmation message names the
        // kit, and the repository keeps what is left.
        for ((left, title) in listOf(listOf("Away") to "Home", emptyList<String>() to "Away")) {
            row(R.id.recyclerKits, 0).findViewById<View>(R.id.btnEliminar).performClick()
            val confirm = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(confirm.findViewById<TextView>(android.R.id.message)!!.text.contains(title))
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            TestSupport.idle()
            assertEquals(left, KitsRepository(a).obtenerTodos().map { it.titulo })
        }
        // The empty layout returns once the last kit is deleted.
        assertEquals(View.VISIBLE, v<View>(R.id.layoutVacio).visibility)
    }

    @Test
    fun kitsRepositoryRoundTripDeleteAndCorruptJson() {
        val context = RuntimeEnvironment.getApplication()
        // Every field is given, so the read-back list can be compared with whole Kit values.
        val kit = Kit(id = "a", titulo = "A", portada = "p", fechaCreacion = "1", imagenes = listOf("x", "y"))
        KitsRepository(context).guardarKit(kit)
        KitsRepository(context).guardarKit(kit.copy(id = "b"))
        // Each new repository instance reads the same preferences, so values persist across
        // instances and come back in save order.
        assertEquals(listOf(kit, kit.copy(id = "b")), KitsRepository(context).obtenerTodos())
        KitsRepository(context).eliminarKit("a")
        assertEquals(listOf(kit.copy(id = "b")), KitsRepository(context).obtenerTodos())
        // Corrupt JSON under the kits key reads back as an empty list, not as an exception.
        context.getSharedPreferences("kits_prefs", 0).edit().putString("kits_guardados", "[{oops").commit()
        assertEquals(emptyList<Kit>(), KitsRepository(context).obtenerTodos())
    }
}
