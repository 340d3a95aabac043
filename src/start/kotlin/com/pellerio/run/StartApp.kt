package com.pellerio.run

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on its host here: MyApplication and MainActivity2 under Robolectric, on a device with a
 * validated internet connection and no private DNS, with the stand-in data of stubs/data (its image URLs
 * served by a local HTTP server, uploads going to a local S3 server). Prints what each screen shows and saves
 * a screenshot of it in target/start/.
 * Run with: mvn -q -Pstart test
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    private val data = File("stubs/data")
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        val s3 = LocalS3().start()
        // Sample images, the media server's tutorial pages, and under /cdn/ the objects uploaded to the local S3 server.
        val server = TestSupport.serveImages(s3)
        try {
            val images = "http://127.0.0.1:${server.address.port}"
            fun seed(name: String) = File(data, name).readText().replace("{images}", images).replace("{s3}", s3.endpoint)
            TestSupport.seedDatabase(seed("database.json"))
            TestSupport.seedFirestore(seed("firestore.json"))
            TestSupport.setNetwork()

            val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
            TestSupport.idle()
            show(activity.window.decorView, "privacy")

            activity.findViewById<View>(R.id.btnAccept).performClick()
            TestSupport.idle(100)
            show(activity.window.decorView, "home")
        } finally {
            server.stop(0)
            s3.stop()
        }
    }

    private fun show(root: View, name: String) {
        println("==== screen: $name ====")
        printTexts(root)
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, root.width, root.height)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        when (view) {
            is TextView -> if (view.text.isNotBlank()) println(view.text)
            is WebView -> println("[page ${shadowOf(view).lastLoadedUrl}]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
