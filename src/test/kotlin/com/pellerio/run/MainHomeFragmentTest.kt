package com.pellerio.run

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainHomeFragmentTest {
    private lateinit var activity: MainActivity2

    @Before
    fun setUp() {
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
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.dotsIndicator).childCount)
        assertEquals(0, pager.currentItem)
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, pager.currentItem)

        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        page.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://kits.test/b", intent.dataString)
    }

    @Test
    fun cardRowsDropEmptyChildrenAndRouteTaps() {
        val league = activity.findViewById<RecyclerView>(R.id.recyclerLeague)
        assertEquals(2, league.adapter!!.itemCount)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerCountry).adapter!!.itemCount)

        fun tapCard(position: Int) {
            league.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            TestSupport.idle()
        }
        val nav = activity.navController
        tapCard(0)
        assertEquals(R.id.competitionSelectedFragment, nav.currentDestination!!.id)
        assertEquals("premier", nav.currentBackStackEntry!!.arguments!!.getString("competitionKey"))
        nav.popBackStack(); TestSupport.idle()

        tapCard(1)
        assertEquals(R.id.kitSelectedFragment, nav.currentDestination!!.id)
        assertEquals("kit.png", nav.currentBackStackEntry!!.arguments!!.getString("imageUrl"))
        nav.popBackStack(); TestSupport.idle()

        // "View all" of the country row opens the list of its clave.
        activity.findViewById<View>(R.id.headerCountry).findViewById<View>(R.id.viewAllContainer).performClick()
        TestSupport.idle()
        assertEquals(R.id.detailFragment, nav.currentDestination!!.id)
        assertEquals("paisesbro", nav.currentBackStackEntry!!.arguments!!.getString("clave"))
    }
}
