/*
 * Tests the team helpers without an activity: how kit URLs map to bucket keys and CDN lookup URLs,
 * how an incomplete spaces_config or a missing bucket makes the 3D preview upload give null, how
 * DirectLoadStrategy checks and batch-loads previews, and the size of ImageCompositionProcessor's
 * output. Work that posts to the main thread runs on GlobalScope with Dispatchers.IO while pump
 * turns the main looper, so neither side blocks the other.
 */
package com.pellerio.run.team

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.pellerio.run.LocalS3
import com.pellerio.run.TestSupport
import com.pellerio.run.novedad.camiseta.ImageCompositionProcessor
import com.pellerio.run.novedad.utilsteamselected.DirectLoadStrategy
import com.pellerio.run.novedad.utilsteamselected.TransformedUrlBuilder
import com.pellerio.run.novedad.utilsteamselected.UniformSpacesManager
import com.pellerio.run.team.TeamFixture.Companion.pump
import java.net.URI
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class TeamRulesTest {

    @Test
    fun previewKeysAndUrls() {
        // The upload key keeps the kit's file name under the team's folder; without one it is named from the URL's hash.
        assertEquals("imagenesgeneradas3d/T/manchester.png", UniformSpacesManager.urlToSpacesPath("https://cdn.example/equipos/manchester.png", "T"))
        val folder = "https://cdn.example/equipos/"
        // A URL ending in "/" has no file name, so the name is built from the string's hashCode
        // with any minus sign replaced by "n".
        assertEquals("imagenesgeneradas3d/T/uniform_${folder.hashCode().toString().replace("-", "n")}_3d.png", UniformSpacesManager.urlToSpacesPath(folder, "T"))
        assertEquals("http://cdn/imagenesgeneradas3d/T/a.png", UniformSpacesManager.spacesPathToCdnUrl("imagenesgeneradas3d/T/a.png", "http://cdn"))

        // The lookup URL is the same object under cdn_base, its file name encoded.
        val kit = "https://h/kits/my kit+1.png"
        // The space becomes %20 and the plus becomes %2B, and the decoded path equals the upload
        // key, so a lookup reaches the object an upload wrote.
        val lookup = TransformedUrlBuilder.buildTransformed3DUrl(kit, "T", "http://cdn")
        assertEquals("http://cdn/imagenesgeneradas3d/T/my%20kit%2B1.png", lookup)
        assertEquals("/" + UniformSpacesManager.urlToSpacesPath(kit, "T"), URI(lookup).path)
        // An empty string comes back for a URL without a file name and for a bare file name with
        // no scheme or host.
        assertEquals("", TransformedUrlBuilder.buildTransformed3DUrl(folder, "T", "http://cdn"))
        assertEquals("", TransformedUrlBuilder.buildTransformed3DUrl("kit.png", "T", "http://cdn"))
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun anIncompleteSpacesConfigIsAnErrorAndNoUpload() {
        // Every field is present except cdn_base, so fetching the config throws an
        // IllegalStateException naming that field.
        TestSupport.seedDatabase("""{"spaces_config": {"access_key": "k", "secret_key": "s", "space_name": "b", "region": "r", "endpoint": "http://127.0.0.1:9"}}""")
        val error = runCatching { runBlocking { UniformSpacesManager.fetchSpacesConfig() } }.exceptionOrNull()
        assertEquals("cdn_base not found in Firebase", (error as IllegalStateException).message)
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The preview upload turns the same missing field into a null result rather than throwing.
        assertNull(runBlocking { UniformSpacesManager.upload3DPreview(RuntimeEnvironment.getApplication(), bitmap, "https://h/k.png", "T") })

        // A bucket that is not there: the transfer reports the error, then its failed state, and the upload gives null.
        val s3 = LocalS3().start()
        try {
            s3.blobStore.deleteContainer(s3.bucket)
            TestSupport.seedDatabase("""{"spaces_config": ${s3.spacesConfigJson("http://cdn")}}""")
            // Starting at "pending" lets assertNull prove the coroutine actually assigned the
            // result.
            var result: String? = "pending"
            val job = GlobalScope.launch(Dispatchers.IO) {
                result = UniformSpacesManager.upload3DPreview(RuntimeEnvironment.getApplication(), bitmap, "https://h/k.png", "T")
            }
            // pump keeps the main looper turning until the job ends, and idle then runs anything
            // still posted to it.
            pump { job.isCompleted }
            TestSupport.idle()
            assertNull(result)
        } finally {
            s3.stop()
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun previewLookupsTryTheFirstUrlAndLoadInBatchesOnTheMainThread() {
        val fx = TeamFixture()
        try {
            val urls = (1..12).map { fx.kit("k$it") }
            // Only even indices (k1, k3, …, k11) get a stored preview, each holding KIT_PNG under
            // its upload key.
            urls.filterIndexed { i, _ -> i % 2 == 0 }.forEach {
                val key = UniformSpacesManager.urlToSpacesPath(it, "T")
                fx.s3.blobStore.putBlob(fx.s3.bucket, fx.s3.blobStore.blobBuilder(key).payload(TeamFixture.KIT_PNG).build())
            }
            // The check depends on the first URL: k1 has a preview and succeeds, a list starting
            // at k2 has none and fails, and an empty list fails.
            assertTrue(runBlocking { DirectLoadStrategy.smartCheck(urls, "T") }.success)
            assertFalse(runBlocking { DirectLoadStrategy.smartCheck(urls.drop(1), "T") }.success)
            assertFalse(runBlocking { DirectLoadStrategy.smartCheck(emptyList(), "T") }.success)

            val batches = mutableListOf<Map<String, Bitmap?>>()
            val job = GlobalScope.launch(Dispatchers.IO) {
                // The callback asserts it runs on the main looper; 12 URLs in batches of 5 arrive
                // as 5, 5 and 2, in URL order, with null bitmaps where no preview exists.
                DirectLoadStrategy.loadInBatches(urls, "T", 5) { assertEquals(Looper.getMainLooper(), Looper.myLooper()); batches += it }
            }
            pump { job.isCompleted }
            assertEquals(listOf(5, 5, 2), batches.map { it.size })
            assertEquals(urls, batches.flatMap { it.keys })
            assertEquals(urls.indices.map { it % 2 == 0 }, batches.flatMap { it.values.map { b -> b != null } })
        } finally {
            fx.stop()
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun compositionIs256x512AndNothingWithoutMasks() {
        val app = RuntimeEnvironment.getApplication()
        val kit = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // A 300×600 kit comes out as 256×512.
        val out = runBlocking { ImageCompositionProcessor(app).processImageFinalOnly(kit) }!!
        assertEquals(256 to 512, out.width to out.height)
        assertEquals(250, Color.green(out.getPixel(128, 300)))

        // Serving only the system's assets hides the app's mask assets, so composition returns
        // null.
        val noMasks = object : ContextWrapper(app) {
            override fun getAssets(): AssetManager = Resources.getSystem().assets
        }
        assertNull(runBlocking { ImageCompositionProcessor(noMasks).processImageFinalOnly(kit) })
    }
}
