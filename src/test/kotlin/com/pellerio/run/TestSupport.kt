package com.pellerio.run

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/** Shared set-up for the Robolectric tests: the device's network, the stand-in data and the main looper. */
object TestSupport {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** Points the database stand-in at [json]; the next FirebaseDatabase.getInstance() loads it. */
    fun seedDatabase(json: String) = seed("firebase.database.seed", json)

    fun seedFirestore(json: String) = seed("firebase.firestore.seed", json)

    private fun seed(property: String, json: String) {
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(json) }
        System.setProperty(property, file.absolutePath)
    }

    /** Sets the active Wi-Fi network as a device would report it: [validated] internet or not (a captive portal). */
    fun setNetwork(validated: Boolean = true, privateDns: String? = null) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val shadow = shadowOf(cm)
        shadow.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadow.setNetworkCapabilities(cm.activeNetwork, caps)
        val lp = LinkProperties()
        LinkProperties::class.java.getMethod("setPrivateDnsServerName", String::class.java).invoke(lp, privateDns)
        for (n in cm.allNetworks) shadow.setLinkProperties(n, lp)
    }

    /**
     * Starts the local HTTP server on 127.0.0.1 that stands in for the app's image hosts: it serves the stand-in
     * data's images (stubs/data/images) and, under /cdn/, the objects uploaded to [s3]. The device's network then
     * routes the app's media server, https://media.example/<path>, to it.
     */
    fun serveImages(s3: LocalS3? = null): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val bytes = if (path.startsWith("/cdn/")) s3?.read(path.removePrefix("/cdn/"))
            else File("stubs/data/images$path").takeIf { it.isFile }?.readBytes()
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(if (bytes != null) 200 else 404, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        routeMediaHost(server.address.port)
        return server
    }

    /** Opens https://media.example/<path> as http://127.0.0.1:[port]/<path>; other https hosts keep the JDK's handler. */
    private fun routeMediaHost(port: Int) {
        val first = System.getProperty(MEDIA_ROUTE) == null
        System.setProperty(MEDIA_ROUTE, "http://127.0.0.1:$port")
        if (!first) return
        // Made before the factory is set, so it holds the JDK's https handler; URLs made in its context share it.
        val https = URL("https://media.example/")
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection =
                    if (u.host == "media.example") URL(System.getProperty(MEDIA_ROUTE) + u.file).openConnection()
                    else URL(https, u.toExternalForm()).openConnection()
            }
        }
    }

    // A system property, as the factory is set once per JVM and Robolectric's sandboxes each load this class.
    private const val MEDIA_ROUTE = "media.example.route"

    fun acceptPrivacy() {
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("privacy_accepted", true).commit()
    }

    /** Runs the main looper until background work (coroutines on IO, Glide) has had time to post back. */
    fun idle(rounds: Int = 20) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}

/** The activity's NavController. */
val MainActivity2.navController: androidx.navigation.NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController

/** Sets the device's memory and clears DeviceCapabilities' cached answer, so is3DSupported is asked again. */
fun setDeviceMemory(bytes: Long) {
    val am = RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager::class.java)
    shadowOf(am).setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { totalMem = bytes })
    com.pellerio.run.novedad.utils.DeviceCapabilities::class.java.getDeclaredField("cached3DSupport").apply { isAccessible = true }
        .set(com.pellerio.run.novedad.utils.DeviceCapabilities, null)
}

/** A small PNG of one colour in the app's cache, as a file:// URL that Glide loads. */
fun pngUrl(name: String, color: Int, width: Int = 64, height: Int = 64): String {
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    val bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    return android.net.Uri.fromFile(file).toString()
}
