package com.pellerio.run.team

import com.pellerio.run.LocalS3
import com.pellerio.run.TestSupport
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import org.robolectric.shadows.ShadowLooper

/**
 * The team screens' outside world on 127.0.0.1: the local S3 server, and one HTTP server that serves
 * kit images (/kits/<name>.png, solid green 40x80) and the bucket's objects as the CDN (/cdn/<key>).
 * The database's spaces_config points at both.
 */
class TeamFixture(adConfig: String = "{}") {
    val s3 = LocalS3().start()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path
            val body = if (path.startsWith("/kits/")) KIT_PNG else s3.read(path.removePrefix("/cdn/"))
            ex.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        start()
    }
    val base = "http://127.0.0.1:${server.address.port}"

    init {
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        TestSupport.seedDatabase("""{"spaces_config": ${s3.spacesConfigJson("$base/cdn")}, "adConfig": $adConfig}""")
    }

    fun kit(name: String) = "$base/kits/$name.png"

    /** Seeds dlskits/{team} with these fields. */
    fun seedKits(team: String, fields: Map<String, Any>) =
        TestSupport.seedFirestore(com.google.gson.Gson().toJson(mapOf("dlskits" to mapOf(team to fields))))

    fun stop() {
        server.stop(0)
        s3.stop()
    }

    companion object {
        val KIT_PNG: ByteArray = ByteArrayOutputStream().also { out ->
            val img = BufferedImage(40, 80, BufferedImage.TYPE_INT_ARGB)
            for (x in 0 until 40) for (y in 0 until 80) img.setRGB(x, y, 0xFF00C000.toInt())
            ImageIO.write(img, "png", out)
        }.toByteArray()

        /** Runs the main looper, advancing its clock (coroutine delays), until [done] or 60 s. */
        fun pump(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
        }
    }
}
