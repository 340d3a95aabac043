/*
 * Checks MainActivity2 start-up and navigation: closing when the network is not validated or a
 * private DNS host is set, and the first-run privacy policy with its accept and decline paths. It
 * also covers swapping nav graphs from the bottom bar and the two back presses needed to leave the
 * kits root. Every test seeds an empty database and starts a fresh activity through launch, which
 * idles after setup. Network and privacy state are set before launch, since start-up reads them.
 */
package com.pellerio.run

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivity2Test {

    @Before
    fun setUp() {
        // An empty object, so no ads or carousels are configured.
        TestSupport.seedDatabase("{}")
    }

    /**
     * setup drives the activity through create, start and resume, and the idle lets posted
     * navigation finish.
     */
    private fun launch(): MainActivity2 =
        Robolectric.buildActivity(MainActivity2::class.java).setup().get().also { TestSupport.idle() }

    @Test
    fun startOpensKitsGraphWithValidatedInternet() {
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        val activity = launch()
        // With the network set and privacy accepted, start lands on the kits home and shows the
        // bottom bar.
        assertEquals(R.id.homeKitsFragment, activity.navController.currentDestination!!.id)
        assertEquals(View.VISIBLE, activity.binding.bottomCard.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun startClosesWithoutConnectionOrWithBlockedDns() {
        // Each case holds the validated flag, the private DNS host and the expected toast; a
        // missing validation, a DNS host or both close the app, each with its own message.
        val cases = listOf(
            Triple(false, null, "No internet connection. Closing application."),
            Triple(true, "dns.adguard.com", "DNS detected. Closing application."),
            Triple(false, "dns.adguard.com", "No connection and DNS blocked. Closing application.")
        )
        for ((validated, dns, message) in cases) {
            // A fresh network state is set before each new launch.
            TestSupport.setNetwork(validated = validated, privateDns = dns)
            val activity = launch()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            // The expected message doubles as the failure text, naming the case that did not
            // close.
            assertTrue(message, activity.isFinishing)
        }
    }

    @Test
    fun firstStartShowsPrivacyAndAcceptOpensHome() {
        TestSupport.setNetwork()
        val activity = launch()
        // Without acceptPrivacy, start shows the policy and hides the bottom bar.
        assertEquals(R.id.privacyPolicyFragment, activity.navController.currentDestination!!.id)
        assertEquals(View.GONE, activity.binding.bottomCard.visibility)

        activity.findViewById<View>(R.id.btnAccept).performClick()
        TestSupport.idle()
        // Accepting stores privacy_accepted in app_prefs, which a later start reads to skip the
        // policy.
        assertTrue(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false))
        assertEquals(R.id.homeKitsFragment, activity.navController.currentDestination!!.id)
        assertEquals(View.VISIBLE, activity.binding.bottomCard.visibility)

        // Back from home does not return to the policy: home is the root of the kits graph.
        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        assertEquals(R.id.homeKitsFragment, activity.navController.currentDestination!!.id)

        // A second start goes straight home.
        assertEquals(R.id.homeKitsFragment, launch().navController.currentDestination!!.id)
    }

    @Test
    fun declineAsksAndExitsOnlyOnConfirm() {
        TestSupport.setNetwork()
        val activity = launch()
        activity.findViewById<View>(R.id.btnDecline).performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button only closes the dialog, and the policy stays on screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        TestSupport.idle()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.privacyPolicyFragment, activity.navController.currentDestination!!.id)

        activity.findViewById<View>(R.id.btnDecline).performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button's label confirms that this is the exit choice.
        assertEquals("Yes, exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAtKitsRootNeedsTwoPressesWithinTwoSeconds() {
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        val activity = launch()

        val graph = activity.navController.graph

        // The current graph's own button does nothing.
        activity.binding.btnNavGraphKits.performClick()
        // The same graph object remains, so the click did not reload the graph.
        assertEquals(graph, activity.navController.graph)

        activity.onBackPressedDispatcher.onBackPressed()
        TestSupport.idle()
        assertEquals(R.id.homeKitsFragment, activity.navController.currentDestination!!.id)
        // The first back press at the root shows the Snackbar instead of leaving.
        assertTrue(snackbarShown(activity))
        assertFalse(activity.isFinishing)

        // A press more than 2 s later only shows the Snackbar again; one within 2 s exits.
        Thread.sleep(2100)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        // This press comes within 2 s of the one before, so the activity finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bottomBarLoadsEachGraphAndBackAtItsRootReturnsToKits() {
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        val activity = launch()
        // Each entry holds a bottom-bar button, the graph it loads and that graph's start
        // destination.
        val buttons = listOf(
            Triple(activity.binding.btnNavGraphFavoritos, R.navigation.nav_graph_favoritos, R.id.favoritesFragment),
            Triple(activity.binding.btnChat, R.navigation.nav_graph_chat, R.id.chatDlsFragment),
            Triple(activity.binding.btnUtils, R.navigation.nav_graph_tools, R.id.herramientasFragment)
        )
        for ((button, graph, start) in buttons) {
            button.performClick()
            TestSupport.idle()
            assertEquals(graph, activity.currentGraphId)
            assertEquals(start, activity.navController.currentDestination!!.id)
            // Back at a graph's start destination loads the kits graph again rather than leaving
            // the app.
            activity.onBackPressedDispatcher.onBackPressed()
            TestSupport.idle()
            assertEquals(R.navigation.nav_graph_kits, activity.currentGraphId)
            assertEquals(R.id.homeKitsFragment, activity.navController.currentDestination!!.id)
        }
    }

    private fun snackbarShown(activity: MainActivity2): Boolean {
        // Searches the window's view tree depth-first for a TextView with the exact Snackbar text;
        // any match anywhere counts.
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == "Press back again to exit") ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(activity.window.decorView)
    }
}
