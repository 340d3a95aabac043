/*
 * Starts the megatron and fragments screens, ParkActivity and PoliticaActivity one test at a time,
 * without the main navigation. Fragments are hosted by a bare FragmentActivity whose only content
 * is a fragmentContainer2 frame. Because those screens replace into that container, each tap's
 * result is read back as the fragment now in it. Data comes from seeded database JSON, images from
 * generated PNG file URLs and favourites from the Favorites shared preferences. An ad shows up as
 * an AdActivity start, and idling lets background work post back before each assertion.
 */
package com.pellerio.run

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdActivity
import com.google.android.material.textfield.TextInputEditText
import com.pellerio.run.fragments.ContectUsFragment
import com.pellerio.run.megatron.DynamicItemsFragment
import com.pellerio.run.megatron.FavoritesFragment
import com.pellerio.run.megatron.ItemFragment
import com.pellerio.run.megatron.PoliticaActivity
import com.pellerio.run.megatron.ShowKits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The screens of other versions (megatron, fragments, ParkActivity), each started directly. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionsTest {

    /** A plain activity whose only view is the fragmentContainer2 the old screens replace. */
    private fun host(fragment: Fragment): FragmentActivity {
        // setup() drives the activity to resumed before its content is set, so the fragment is
        // added to an already running activity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.fragmentContainer2 })
        // commitNow attaches the fragment synchronously, so its views exist when the idle below
        // lets its loads post back.
        activity.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer2, fragment).commitNow()
        TestSupport.idle()
        return activity
    }

    /**
     * The fragment now in the container; the !! fails the test if a transaction left it empty.
     */
    private fun FragmentActivity.shown() = supportFragmentManager.findFragmentById(R.id.fragmentContainer2)!!

    private fun RecyclerView.tap(position: Int) {
        // The row must already be bound: findViewHolderForAdapterPosition gives null for a
        // position with no holder, and the !! then throws.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestSupport.idle()
    }

    /**
     * The same preferences file whose "favorites" string set the star in ShowKits writes and
     * FavoritesFragment lists.
     */
    private fun favorites(context: Context) = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE)

    @Test
    fun parkActivityWithBlockedPrivateDnsShowsAdBlockerMessage() {
        // An empty JSON object, so the database has no content and only the private DNS name
        // differs from a normal network.
        TestSupport.seedDatabase("{}")
        // setNetwork puts this name on every network's link properties; the toast assertion
        // expects ParkActivity to treat it as an ad blocker during setup.
        TestSupport.setNetwork(privateDns = "dns.adguard.com")
        Robolectric.buildActivity(ParkActivity::class.java).setup()
        assertEquals("AD blocker detected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showKitsInParkActivityTogglesFavoriteAndCopiesAfterAd() {
        // Seeds an interstitial unit id, so the ads ShowKits shows on opening and on copying can
        // load.
        TestSupport.seedDatabase("""{"adConfig": {"interstitialAdUnitId2": "unit-2"}}""")
        TestSupport.setNetwork()
        val activity = Robolectric.buildActivity(ParkActivity::class.java).setup().get()
        TestSupport.idle()
        val url = pngUrl("kit.png", android.graphics.Color.RED)
        // Added to ParkActivity's own fragment_container; the AdActivity start checked right after
        // commitNow is the ad shown on opening the kit.
        activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, ShowKits.newInstance(url)).commitNow()
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val star = activity.findViewById<ImageView>(R.id.fav)
        // Reads which drawable resource the star shows, from Robolectric's record of the resource
        // id it was created from.
        fun starRes() = shadowOf(star.drawable).createdFromResId
        assertEquals(R.drawable.baseline_star_border_24, starRes())
        // Each tap flips the url's membership: the first adds it and fills the star, the second
        // removes it, leaving an empty set under the key rather than no key.
        star.performClick()
        assertEquals(setOf(url), favorites(activity).getStringSet("favorites", null))
        assertEquals(R.drawable.baseline_star_rate_24, starRes())
        star.performClick()
        assertEquals(emptySet<String>(), favorites(activity).getStringSet("favorites", null))
        assertEquals(R.drawable.baseline_star_border_24, starRes())

        // Lets the next interstitial load before the copy tap, so that tap has an ad to show.
        TestSupport.idle()
        activity.findViewById<View>(R.id.copy).performClick()
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The copy is done together with the ad, and the clipboard holds the kit url as the first
        // item's text.
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(url, clip.getItemAt(0).text)
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast())

        // A shown ad is not shown again while the next one is still loading.
        TestSupport.idle()
        activity.findViewById<View>(R.id.copy).performClick()
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Runs exactly two main-looper tasks, so the test stops before the new ad has finished
        // loading.
        repeat(2) { shadowOf(Looper.getMainLooper()).runOneTask() } // shown, then dismissed: the next load starts
        activity.findViewById<View>(R.id.copy).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun dynamicItemsListsTipoAfterItsTitleAndOpensTheTappedItem() {
        TestSupport.setNetwork()
        // The test expects entry A to supply the title and the other two entries, in key order, to
        // be the rows; the Liga node holds the two kit urls the first row opens.
        TestSupport.seedDatabase(
            """{"ligas": {"A": {"image": "h", "top": "Leagues"},
                          "Liga": {"image": "l", "top": "LaLiga"},
                          "Premier": {"image": "p", "top": "Premier League"}},
                "Liga": {"k1": "${pngUrl("a.png", 1)}", "k2": "${pngUrl("b.png", 2)}"}}"""
        )
        val activity = host(DynamicItemsFragment.newInstance("ligas"))
        assertEquals("Leagues", activity.findViewById<TextView>(R.id.textViewTitulo).text)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Reads both rows' labels, which needs holders for positions 0 and 1.
        assertEquals(listOf("LaLiga", "Premier League"), (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textView).text.toString()
        })

        list.tap(0)
        // Compared by exact class, so any other fragment, subclass included, fails.
        assertEquals(ItemFragment::class.java, activity.shown().javaClass)
        // ItemFragment lists /Liga newest first; a tap opens that kit.
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, grid.adapter!!.itemCount)
        grid.tap(0)
        // With keys k1 then k2, position 0 holding b.png shows the grid runs in reverse key order;
        // the opened fragment carries the url as image_url.
        assertEquals(pngUrl("b.png", 2), activity.shown().requireArguments().getString("image_url"))
    }

    @Test
    fun megatronFavoritesListsSavedKitsAndOpensOne() {
        TestSupport.setNetwork()
        val url = pngUrl("fav.png", 3)
        // Written with commit before the fragment exists, so its list reads the saved set on the
        // first load.
        favorites(RuntimeEnvironment.getApplication()).edit().putStringSet("favorites", setOf(url)).commit()
        val activity = host(FavoritesFragment())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerFavorites)
        assertEquals(1, list.adapter!!.itemCount)
        list.tap(0)
        // A favourite opens ShowKits, carrying the same url as its image_url argument.
        assertEquals(ShowKits::class.java, activity.shown().javaClass)
        assertEquals(url, activity.shown().requireArguments().getString("image_url"))
    }

    @Test
    fun contactUsFlagsEmptyFieldsThenOpensMailChooser() {
        // No network or seed is needed: the form only validates and builds an intent.
        val activity = host(ContectUsFragment())
        val subject = activity.findViewById<TextInputEditText>(R.id.subject)
        val message = activity.findViewById<TextInputEditText>(R.id.message)
        val send = activity.findViewById<View>(R.id.send)
        // Fields are checked subject first; a blank one sets its own error and no activity is
        // started, as the assertion below confirms.
        send.performClick()
        assertEquals("Subject is Empty", subject.error)
        subject.setText("Kits")
        send.performClick()
        assertEquals("Message is Empty", message.error)
        assertNull(shadowOf(activity).nextStartedActivity)

        message.setText("Hello")
        send.performClick()
        // With both fields filled, a chooser wraps a mailto: intent that carries the subject and
        // message as extras.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        assertEquals("Kits", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun politicaActivityLoadsThePolicyPage() {
        val activity = Robolectric.buildActivity(PoliticaActivity::class.java).setup().get()
        val web = activity.findViewById<WebView>(R.id.politicas)
        // The English policy page is loaded from the app's assets, with JavaScript enabled on the
        // WebView.
        assertEquals("file:///android_asset/politicas_en.html", shadowOf(web).lastLoadedUrl)
        assertEquals(true, web.settings.javaScriptEnabled)
    }
}
