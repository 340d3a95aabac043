/*
 * Tests the home screen built from seeded carousel data: the link carousel, the league and country
 * card rows and the card adapter on its own. setUp seeds two carousel images, three league entries
 * (one with only a colour) and one country, then starts MainActivity2 past the network and privacy
 * checks. The last test runs a local HTTP server whose reply is held by a latch, so that an image
 * arrives after its card has been bound to another item.
 */
package com.pellerio.run

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pellerio.run.novedad.home.HomeCardsAdapter
import com.pellerio.run.novedad.home.utils.CarouselCardItem
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MainHomeFragmentTest {
    private lateinit var activity: MainActivity2

    @Before
    fun setUp() {
        // League l3 has neither text nor image, and the row test expects it to be dropped.
        TestSupport.seedDatabase(
            """{
              "carousel_images2": {"a": {"url": "", "text": "https://kits.test/a"}, "b": {"url": "", "text": "https://kits.test/b"}},
              "carrusel_ligas": {"l1": {"texto": "Premier", "targetKey": "premier"}, "l2": {"imagen": "kit.png", "texto": "LaLiga"},
                                 "l3": {"color1": "#000000"}},
              "carrusel_paises": {"p1": {"texto": "Argentina"}}
            }"""
        )
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
    }

    @Test
    fun carouselAutoAdvancesEveryThreeSecondsAndOpensTheTappedLink() {
        val pager = activity.findViewById<ViewPager2>(R.id.viewPagerCarousel)
        // One dot for each of the two carousel images.
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.dotsIndicator).childCount)
        assertEquals(0, pager.currentItem)
        // Advancing the main looper's clock by 3 s moves the pager from page 0 to page 1.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, pager.currentItem)

        // ViewPager2's first child is its inner RecyclerView, which holds the page holder at
        // position 1.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        page.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The tapped page opens its text field as a view intent.
        assertEquals("https://kits.test/b", intent.dataString)
    }

    @Test
    fun cardRowsDropEmptyChildrenAndRouteTaps() {
        val league = activity.findViewById<RecyclerView>(R.id.recyclerLeague)
        // Three league entries minus the one with only a colour leaves 2 cards.
        assertEquals(2, league.adapter!!.itemCount)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerCountry).adapter!!.itemCount)

        fun tapCard(position: Int) {
            league.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            TestSupport.idle()
        }
        val nav = activity.navController
        tapCard(0)
        // A card with a targetKey opens the competition screen with that key as competitionKey.
        assertEquals(R.id.competitionSelectedFragment, nav.currentDestination!!.id)
        assertEquals("premier", nav.currentBackStackEntry!!.arguments!!.getString("competitionKey"))
        nav.popBackStack(); TestSupport.idle()

        tapCard(1)
        // A card with an image and no targetKey opens the kit screen with the image as its
        // imageUrl.
        assertEquals(R.id.kitSelectedFragment, nav.currentDestination!!.id)
        assertEquals("kit.png", nav.currentBackStackEntry!!.arguments!!.getString("imageUrl"))
        nav.popBackStack(); TestSupport.idle()

        // "View all" of the country row opens the list of its clave.
        activity.findViewById<View>(R.id.headerCountry).findViewById<View>(R.id.viewAllContainer).performClick()
        TestSupport.idle()
        assertEquals(R.id.detailFragment, nav.currentDestination!!.id)
        // The country row's "View all" passes paisesbro as its clave.
        assertEquals("paisesbro", nav.currentBackStackEntry!!.arguments!!.getString("clave"))
    }

    // A reused card: an earlier picture that arrives late is not shown on a card that has none.
    @Test
    fun aReusedCardWithoutImageDropsTheEarlierLoad() {
        // Holds back the server's reply until the holder has been bound to the second item.
        val late = CountDownLatch(1)
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A thread pool, so a handler blocked on the latch runs on its own thread.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { ex ->
            late.await()
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.write(png)
            ex.close()
        }
        server.start()
        try {
            // The adapter is used directly, outside any RecyclerView, with a click callback that
            // does nothing.
            val adapter = HomeCardsAdapter { }
            adapter.updateItems(listOf(CarouselCardItem(imagen = "http://127.0.0.1:${server.address.port}/late.png"), CarouselCardItem(texto = "none")))
            val holder = adapter.createViewHolder(FrameLayout(activity), 0)
            // A fixed 200 by 200 measure and layout gives the item view a size before binding.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            holder.itemView.layout(0, 0, 200, 200)
            // Item 0 starts loading the held image; item 1, with text only, is then bound to the
            // same holder.
            adapter.bindViewHolder(holder, 0)
            TestSupport.idle()
            adapter.bindViewHolder(holder, 1)
            // The image is released only after the rebind, so it arrives late.
            late.countDown()
            // A long idle gives the late reply time to return and be delivered, if anything were
            // to deliver it.
            TestSupport.idle(50)
            assertNull(holder.itemView.findViewById<ImageView>(R.id.imgMain).drawable)
        } finally {
            // Released again in case the test failed before the release above, so the handler
            // cannot stay blocked; a second countDown has no effect.
            late.countDown()
            server.stop(0)
        }
    }
}
