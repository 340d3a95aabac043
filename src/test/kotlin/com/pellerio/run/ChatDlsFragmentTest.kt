/*
 * Drives the chat screen of MainActivity2 under Robolectric and checks both what its rows show and
 * what gets written to Firestore. Each UI test first sets the user with signIn or signOut.
 * openChat then seeds the databases through TestSupport, starts the activity and taps the chat
 * button. Helpers type and send text, read back the stored messages and the usuarios profile, and
 * map laid-out rows by adapter position. FirebaseAuth and FirebaseFirestore are process-wide
 * instances, so the sign-in state a test sets carries into openChat. The last tests call UrlHelper
 * and PaisHelper directly.
 */
package com.pellerio.run

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.pellerio.run.novedad.chatdls.utils.ChatMensajeAdapter
import com.pellerio.run.novedad.chatdls.utils.MensajeModel
import com.pellerio.run.novedad.chatdls.utils.MensajeOtroViewHolder
import com.pellerio.run.novedad.chatdls.utils.MensajePropioViewHolder
import com.pellerio.run.novedad.chatdls.utils.PaisHelper
import com.pellerio.run.novedad.chatdls.utils.PaisModel
import com.pellerio.run.novedad.chatdls.utils.UrlHelper
import com.pellerio.run.novedad.chatdls.utils.UrlHelper.TipoUrl.GENERICA
import com.pellerio.run.novedad.chatdls.utils.UrlHelper.TipoUrl.IMAGEN
import com.pellerio.run.novedad.chatdls.utils.UrlHelper.TipoUrl.VIDEO
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

@RunWith(RobolectricTestRunner::class)
class ChatDlsFragmentTest {
    private val auth get() = FirebaseAuth.getInstance()
    private val store get() = FirebaseFirestore.getInstance()

    /**
     * Reads currentUser straight after the call, so it relies on the anonymous sign-in having
     * completed by the time the call returns. Seeded profiles and expected likes are keyed on this
     * uid.
     */
    private fun signIn(): String = auth.signInAnonymously().let { auth.currentUser!!.uid }

    /**
     * Clears the private currentUser field by reflection, so the next openChat finds nobody signed
     * in and signs in anonymously with a fresh uid.
     */
    private fun signOut() = FirebaseAuth::class.java.getDeclaredField("currentUser").run { isAccessible = true; set(auth, null) }

    /**
     * The databases are seeded before the activity starts so that the chat's first reads and
     * listeners see the seed. The idle after the click lets those reads settle before the test
     * inspects any views.
     */
    private fun openChat(firestore: String): MainActivity2 {
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        TestSupport.seedDatabase("{}")
        TestSupport.seedFirestore(firestore)
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        activity.binding.btnChat.performClick()
        TestSupport.idle()
        return activity
    }

    /**
     * Returns one JSON member of a mensajes map, keyed by id, with the timestamp given as seconds
     * and zero nanoseconds. likes is pasted inside the brackets, so passing a quoted u3 yields a
     * one-element likes array.
     */
    private fun msg(id: String, uid: String, text: String, sec: Int, likes: String = "") =
        """"$id": {"mensaje_id": "$id", "uid": "$uid", "nombre_mostrado": "Ana", "country": "ES", "contenido": "$text",
            "timestamp": {"seconds": $sec, "nanoseconds": 0}, "likes": [$likes]}"""

    private fun send(activity: MainActivity2, text: String) {
        activity.findViewById<EditText>(R.id.etMensaje).setText(text)
        activity.findViewById<View>(R.id.btnEnviar).performClick()
        TestSupport.idle()
    }

    /**
     * Takes the task's result at once, so it relies on get() having completed by the time it
     * returns.
     */
    private fun stored() = store.collection("chat/sala_general_001/mensajes").get().result.toObjects(MensajeModel::class.java)

    private fun user(uid: String) = store.collection("usuarios").document(uid).get().result.let {
        listOf(it.getString("nombre_mostrado"), it.getString("country"))
    }

    /** The laid-out rows of [rv] by adapter position. */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).associate { rv.getChildAdapterPosition(rv.getChildAt(it)) to rv.getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Polls the condition up to 150 times with an idle step between tries and returns as soon as
     * it holds. The final assertTrue makes a timeout fail rather than pass silently.
     */
    private fun until(condition: () -> Boolean) {
        repeat(150) { if (condition()) return; TestSupport.idle(1) }
        assertTrue(condition())
    }

    @Test
    fun signInKeepsStoredUserAndReadsProfileElseSignsInAnonymously() {
        val me = signIn()
        // The seeded profile belongs to the signed-in uid, so the chat keeps that user and sends
        // with its name and country.
        val activity = openChat("""{"usuarios": {"$me": {"nombre_mostrado": "Ana", "country": "AR"}}}""")
        assertEquals(me, auth.currentUser!!.uid)
        send(activity, "hola")
        val m = stored().single()
        assertEquals(listOf(me, "Ana", "AR", "hola"), listOf(m.uid, m.nombre_mostrado, m.country, m.contenido))

        signOut()
        openChat("{}")
        assertNotEquals(me, auth.currentUser!!.uid)
    }

    @Test
    fun liveListShowsLast20OldestFirstWithoutBlockedUsers() {
        val me = signIn()
        // m21 is the oldest and falls outside the last 20; m10 is from a blocked user; m01, the newest, is mine.
        val docs = (1..21).joinToString(",") { i -> msg("m%02d".format(i), if (i == 1) me else if (i == 10) "bad" else "u$i", "t$i", 100 - i) }
        // Timestamps are 100 - i, so m01 at 99 is the newest and m21 at 79 the oldest. The blocked
        // list also holds a non-string entry, 7, next to the uid bad.
        val activity = openChat("""{"chat/sala_general_001/mensajes": {$docs}, "configuracion": {"bloqueados": {"uids": ["bad", 7]}}}""")
        val rv = activity.findViewById<RecyclerView>(R.id.rvMensajes)
        val shown = { (rv.adapter as ChatMensajeAdapter).currentList }
        // Oldest first: m20 down to m01, without m10 from the blocked uid, for 19 rows in all.
        assertEquals((20 downTo 1).filter { it != 10 }.map { "m%02d".format(it) }, shown().map { it.mensaje_id })
        val last = rows(rv)
        // Position 18 is the last row, m01, sent by the signed-in uid. It uses the own-message
        // holder and shows User where the other rows show the stored name Ana, as position 17
        // (u2's m02) does.
        assertTrue(rv.getChildViewHolder(last[18]!!) is MensajePropioViewHolder)
        assertEquals("User \uD83C\uDDEA\uD83C\uDDF8" to "t1", last[18]!!.text(R.id.tvNombre) to last[18]!!.text(R.id.tvContenido))
        assertTrue(rv.getChildViewHolder(last[17]!!) is MensajeOtroViewHolder)
        assertEquals("Ana \uD83C\uDDEA\uD83C\uDDF8" to "t2", last[17]!!.text(R.id.tvNombre) to last[17]!!.text(R.id.tvContenido))

        // A new message and a new blocked list arrive live: m20 drops out, u2's m02 is hidden, m10 is back.
        store.collection("chat/sala_general_001/mensajes").document("m00").set(mapOf("mensaje_id" to "m00", "uid" to "u3", "contenido" to "new",
            "timestamp" to Timestamp(200, 0)))
        store.collection("configuracion").document("bloqueados").set(mapOf("uids" to listOf("u2")))
        TestSupport.idle()
        // The result is m19 down to m03, then m01 and m00, which is 19 rows; m02 was the only
        // message from u2.
        assertEquals((19 downTo 3).map { "m%02d".format(it) } + "m01" + "m00", shown().map { it.mensaje_id })
    }

    @Test
    fun sendIgnoresBlankThenAsksForNameAndSendsPendingText() {
        // The fresh anonymous user has no usuarios document, so sending opens the name dialog.
        signOut()
        val activity = openChat("{}")
        val me = auth.currentUser!!.uid
        send(activity, "   ")
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        send(activity, " hola ")
        val dialog = ShadowDialog.getLatestDialog()
        val save = dialog.findViewById<View>(R.id.btnGuardarDialog)
        dialog.findViewById<View>(R.id.btnCancelarDialog).performClick()
        // Empty, blank and 11-character names are each rejected with a toast, and the dialog stays
        // open.
        for (bad in listOf("", "   ", "ABCDEFGHIJK")) {
            dialog.findViewById<EditText>(R.id.etNombreDialog).setText(bad)
            save.performClick()
            assertEquals("Invalid name (max. 10 characters)", ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)
        }
        // The pending text keeps its surrounding spaces, and nothing has been stored yet.
        assertEquals(" hola ", activity.findViewById<EditText>(R.id.etMensaje).text.toString())
        assertTrue(stored().isEmpty())

        // A 10-character name after trimming is valid; with no country picked, "NA" is stored.
        dialog.findViewById<EditText>(R.id.etNombreDialog).setText(" ABCDEFGHIJ ")
        save.performClick()
        TestSupport.idle()
        assertFalse(dialog.isShowing)
        // The trimmed name and the country NA go to the usuarios document. The pending text is
        // then sent trimmed under that profile, and the input is cleared.
        assertEquals(listOf("ABCDEFGHIJ", "NA"), user(me))
        assertEquals(listOf("hola", "ABCDEFGHIJ", "NA"), stored().single().let { listOf(it.contenido, it.nombre_mostrado, it.country) })
        assertEquals("", activity.findViewById<EditText>(R.id.etMensaje).text.toString())
    }

    @Test
    fun editProfilePreselectsStoredCountryAndSavesThePickedOne() {
        val me = signIn()
        val activity = openChat("""{"usuarios": {"$me": {"nombre_mostrado": "Ana", "country": "AR"}}}""")
        activity.findViewById<View>(R.id.btnEditarPerfil).performClick()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog()
        val pais = dialog.findViewById<EditText>(R.id.etBuscarPais)
        // The stored alpha2 code AR is shown as the country's full name in the search field.
        assertEquals("Ana" to "Argentina", dialog.findViewById<EditText>(R.id.etNombreDialog).text.toString() to pais.text.toString())

        // Typing filters the country list and reveals its card. The first match for spa is Spain
        // with code ES, and picking it fills the field and hides the card again.
        pais.setText("spa")
        TestSupport.idle()
        val card = dialog.findViewById<View>(R.id.cardPaises)
        assertEquals(View.VISIBLE, card.visibility)
        val spain = rows(dialog.findViewById(R.id.rvPaises)).getValue(0)
        assertEquals(listOf("Spain", "ES"), listOf(spain.text(R.id.tvNombrePais), spain.text(R.id.tvAlpha2Pais)))
        spain.performClick()
        assertEquals("Spain" to View.GONE, pais.text.toString() to card.visibility)

        dialog.findViewById<View>(R.id.btnGuardarDialog).performClick()
        TestSupport.idle()
        assertEquals(listOf("Ana", "ES"), user(me))
        assertTrue(stored().isEmpty())
    }

    @Test
    fun likeTogglesOwnUidAndTheCountFollows() {
        val me = signIn()
        // One message from u2, already liked by u3, so the signed-in user's like becomes the
        // second entry.
        val activity = openChat("""{"chat/sala_general_001/mensajes": {${msg("m1", "u2", "hi", 100, "\"u3\"")}}}""")
        val rv = activity.findViewById<RecyclerView>(R.id.rvMensajes)
        fun check(likes: List<String>, heart: Int) {
            val row = rows(rv).getValue(0)
            assertEquals(likes, stored().single().likes)
            assertEquals(likes.size.toString(), row.text(R.id.tvLikeCount))
            // createdFromResId shows which heart drawable the button was given: the filled heart
            // when the signed-in uid is in likes, the outlined one otherwise.
            assertEquals(heart, shadowOf(row.findViewById<ImageView>(R.id.btnLike).drawable).createdFromResId)
        }
        check(listOf("u3"), R.drawable.baseline_favorite_border_24)
        rows(rv).getValue(0).findViewById<View>(R.id.btnLike).performClick()
        TestSupport.idle()
        // A like appends the uid after the existing ones, and a second tap removes only that uid,
        // leaving u3.
        check(listOf("u3", me), R.drawable.baseline_favorite_24)
        rows(rv).getValue(0).findViewById<View>(R.id.btnLike).performClick()
        TestSupport.idle()
        check(listOf("u3"), R.drawable.baseline_favorite_border_24)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS for the local HTTPS server
    fun linkPreviewsShowImagesAndVideosAndOpenKitOrExternalLink() {
        signIn()
        // Also installs, JVM-wide, a default HttpsURLConnection socket factory that trusts the
        // local server's certificate.
        val img = httpsImage()
        val activity = openChat("""{"usuarios": {"${auth.currentUser!!.uid}": {"nombre_mostrado": "Ana", "country": "ES"}},
            "chat/sala_general_001/mensajes": {${msg("m1", "u2", "see https://www.example.org/page", 100)}}}""")
        // Typed key by key: the field turns links into icons on the way, and all of the text is sent.
        val typed = "kit $img and https://youtu.be/abc123 or https://vt.tiktok.com/ZS1/ ok"
        val input = activity.findViewById<EditText>(R.id.etMensaje)
        typed.forEach { input.append(it.toString()) }
        assertEquals(typed, input.text.toString())
        TestSupport.idle()
        val previews = activity.findViewById<RecyclerView>(R.id.rvUrlsPreview)
        fun pixel(card: View) = ((card.findViewById<ImageView>(R.id.ivUrlPreview).drawable as BitmapDrawable).bitmap).let { it.getPixel(it.width / 2, it.height / 2) }
        // Waits until all three preview cards exist and the first card shows the downloaded red
        // PNG at its centre pixel.
        until { rows(previews).size == 3 && pixel(rows(previews).getValue(0)) == Color.RED }
        // Cards follow the order of the links in the text. The image link is labelled Imagen, and
        // the two video links are labelled by their platform.
        assertEquals(listOf("Imagen", "YouTube", "TikTok"), rows(previews).values.map { it.text(R.id.tvUrlLabel) })
        // No route to TikTok's oEmbed host here: its placeholder (baseline_language_24) stays.
        assertEquals(0xFF26A69A.toInt(), pixel(rows(previews).getValue(2)))

        activity.findViewById<View>(R.id.btnEnviar).performClick()
        TestSupport.idle()
        assertEquals(typed, stored().single { it.uid != "u2" }.contenido)
        assertEquals("" to View.GONE, input.text.toString() to previews.visibility)

        // A generic link in another's message shows its host and opens outside after confirming.
        val rv = activity.findViewById<RecyclerView>(R.id.rvMensajes)
        // Scrolling to 0 lays out u2's m1 so that rows() can reach it. The message just sent sits
        // at position 1.
        rv.scrollToPosition(0)
        TestSupport.idle()
        val generic = rows(rows(rv).getValue(0).findViewById(R.id.rvUrls)).getValue(0)
        // The generic card shows the host without its www prefix, together with a visible icon.
        assertEquals("example.org" to View.VISIBLE, generic.text(R.id.tvUrlLabel) to generic.findViewById<View>(R.id.ivUrlIcono).visibility)
        generic.performClick()
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Exiting the app", exit.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://www.example.org/page", opened.action to opened.dataString)

        // The image link in my message opens the kit screen with its URL.
        rv.scrollToPosition(1)
        TestSupport.idle()
        rows(rows(rv).getValue(1).findViewById(R.id.rvUrls)).getValue(0).performClick()
        TestSupport.idle()
        // An image link navigates inside the app instead of asking to leave, and passes its URL as
        // imageUrl.
        assertEquals(R.id.kitSelectedFragment, activity.navController.currentDestination!!.id)
        assertEquals(img, activity.navController.currentBackStackEntry!!.arguments!!.getString("imageUrl"))
    }

    @Test
    fun urlRulesDetectClassifyAndFindVideoThumbnails() {
        val found = UrlHelper.detectarUrls("a http://x.com/a.png https://ab.co/ https://ab <https://x.com/kit.PNG?w=2> " +
            "https://youtu.be/pic.jpg https://kick.com/live 'https://example.org/page'")
        // Results keep the order of the text. An image extension is matched regardless of case
        // even with a query string after it, yet a youtu.be link ending in .jpg is still VIDEO, so
        // the video host wins over the extension.
        assertEquals(listOf("https://ab.co/" to GENERICA, "https://x.com/kit.PNG?w=2" to IMAGEN, "https://youtu.be/pic.jpg" to VIDEO,
            "https://kick.com/live" to VIDEO, "https://example.org/page" to GENERICA), found.map { it.url to it.tipo })

        // The video id is found whether v comes first or after other parameters, or as the
        // youtu.be path, and any extra parameters are dropped.
        for (url in listOf("https://www.youtube.com/watch?v=abc&t=5", "https://m.youtube.com/watch?feature=x&v=abc", "https://youtu.be/abc?t=5")) {
            assertEquals(url, "https://img.youtube.com/vi/abc/0.jpg", UrlHelper.thumbnailUrl(url))
        }
        // A youtu.be link with no id and a twitch.tv link both give null. A TikTok link returns
        // the link itself behind an oembed: prefix instead of an image address.
        assertNull(UrlHelper.thumbnailUrl("https://youtu.be/"))
        assertNull(UrlHelper.thumbnailUrl("https://twitch.tv/abc"))
        assertEquals("oembed:https://vt.tiktok.com/ZS1/", UrlHelper.thumbnailUrl("https://vt.tiktok.com/ZS1/"))
    }

    @Test
    fun countriesAreFoundByNameOrCodeAndShowFlags() {
        PaisHelper.cargar(RuntimeEnvironment.getApplication())
        // An empty query returns the whole list of 249 countries.
        assertEquals(249, PaisHelper.buscar("").size)
        // Queries are trimmed and matched regardless of case: spa finds only Spain by its name,
        // while es also reaches Spain through its alpha2 code.
        assertEquals(listOf("Spain"), PaisHelper.buscar(" spa ").map { it.name })
        assertTrue(PaisHelper.buscar("es").any { it.alpha2 == "ES" })
        assertEquals("United Kingdom", PaisHelper.porAlpha2("gb")?.name)
        assertEquals("\uD83C\uDDE6\uD83C\uDDF7", PaisHelper.alpha2ToEmoji("ar"))
        assertEquals(listOf("\uD83C\uDF10", "\uD83C\uDF10"), listOf(PaisHelper.alpha2ToEmoji("US"), PaisHelper.alpha2ToEmoji("NA1")))
        // display joins the emoji string for the code and the name with a single space.
        assertEquals("\uD83C\uDDFA\uD83C\uDDF8 United States", PaisModel("United States", "US").display)
    }

    /** A red PNG on a local HTTPS server (self-signed for 127.0.0.1, trusted by this JVM): the app previews https links only. */
    private fun httpsImage(): String {
        // The temp file is deleted at once, so keytool finds no file at that path and creates the
        // keystore itself.
        val file = File.createTempFile("keys", ".p12").apply { delete(); deleteOnExit() }
        ProcessBuilder("keytool", "-genkeypair", "-keyalg", "RSA", "-keystore", file.path, "-storetype", "PKCS12", "-storepass", "secret",
            "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "1").start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, "secret".toCharArray()) } }
        val ssl = SSLContext.getInstance("TLS", "SunJSSE")
        // A single keystore serves as both the key material and the trust anchors, so this context
        // trusts the certificate it presents.
        ssl.init(KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(keys, "secret".toCharArray()) }.keyManagers,
            TrustManagerFactory.getInstance("PKIX", "SunJSSE").apply { init(keys) }.trustManagers, null)
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.socketFactory)
        // An 8 by 8 PNG filled with Color.RED, so its centre pixel reads as red once decoded.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Port 0 lets the system pick a free port, which is read back to build the returned URL.
        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/kit.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
            start()
        }
        return "https://127.0.0.1:${server.address.port}/kit.png"
    }
}
