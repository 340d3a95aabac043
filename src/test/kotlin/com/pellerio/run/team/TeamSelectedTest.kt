/*
 * Robolectric tests for the team screen of MainActivity2. Each test seeds a team's kits through
 * TeamFixture and opens the screen by navigating with a teamKey argument. It then checks the kit
 * grid, the 3D-mode switch and its dialogs, and the previews uploaded to fx.s3. A grid cell is
 * judged by the corner pixel of its bitmap, so a preview can be told from an original without
 * knowing either image. Dialogs are read through ShadowDialog.
 */
package com.pellerio.run.team

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.pellerio.run.MainActivity2
import com.pellerio.run.R
import com.pellerio.run.TestSupport
import com.pellerio.run.navController
import com.pellerio.run.team.TeamFixture.Companion.pump
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics mode gives real bitmap pixels, which showsPreview and showsOriginal read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TeamSelectedTest {
    private val fx = TeamFixture()

    @After
    fun tearDown() = fx.stop()

    /**
     * setup() takes the activity through create, start and resume before the navigation, and the
     * idle lets the screen load the team before the test looks at it.
     */
    private fun open(teamKey: String): MainActivity2 =
        Robolectric.buildActivity(MainActivity2::class.java).setup().get().also {
            it.navController.navigate(R.id.teamSelectedFragment, Bundle().apply { putString("teamKey", teamKey) })
            TestSupport.idle()
        }

    private val MainActivity2.grid get() = findViewById<RecyclerView>(R.id.recyclerViewKits)

    /**
     * Null when the cell has no view holder yet or its drawable is not a bitmap, so both checks
     * below then answer false.
     */
    private fun MainActivity2.shown(position: Int): Bitmap? =
        (grid.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(R.id.imgKit)?.drawable as? BitmapDrawable)?.bitmap

    // A preview is the captured 3D frame: the shirt fitted into the square view, transparent at the corner.
    private fun MainActivity2.showsPreview(position: Int) = shown(position)?.let { Color.alpha(it.getPixel(0, 0)) == 0 } ?: false
    /**
     * An original has a fully opaque corner (alpha 255); a corner that is only partly transparent
     * counts as neither.
     */
    private fun MainActivity2.showsOriginal(position: Int) = shown(position)?.let { Color.alpha(it.getPixel(0, 0)) == 255 } ?: false

    /**
     * Throws when no dialog has been shown, so call it only once a dialog is expected.
     */
    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun gridShowsTheTeamsKitsHighestKeyFirstAndATapOpensTheKit() {
        // Only numeric keys with string values are shown, so "x" and the value 7 drop out. Keys
        // sort as numbers, highest first: 10, 2, 1 gives a, b, c, where text order would put "2"
        // before "10".
        fx.seedKits("T", mapOf("2" to fx.kit("b"), "10" to fx.kit("a"), "1" to fx.kit("c"), "x" to fx.kit("z"), "3" to 7))
        val activity = open("T")
        assertEquals(2, (activity.grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, activity.grid.adapter!!.itemCount)
        for ((position, name) in listOf("a", "b", "c").withIndex()) {
            activity.grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            TestSupport.idle()
            assertEquals(R.id.kitSelectedFragment, activity.navController.currentDestination!!.id)
            assertEquals(fx.kit(name), activity.navController.currentBackStackEntry!!.arguments!!.getString("imageUrl"))
            activity.onBackPressedDispatcher.onBackPressed()
            TestSupport.idle()
        }

        // A blank key loads nothing, so the grid is left with no adapter at all rather than an
        // empty one.
        activity.navController.navigate(R.id.teamSelectedFragment, Bundle().apply { putString("teamKey", " ") })
        TestSupport.idle()
        assertNull(activity.grid.adapter)
    }

    @Test
    fun threeDModeAsksTransformsUploadsAndLaterFindsThePreviews() {
        // Shown highest key first: k3, k2, k1.
        fx.seedKits("T", mapOf("1" to fx.kit("k1"), "2" to fx.kit("k2"), "3" to fx.kit("k3")))
        val activity = open("T")
        val prefs = activity.getSharedPreferences("team_selected_prefs", Context.MODE_PRIVATE)
        val switch = activity.findViewById<SwitchCompat>(R.id.switch3DMode)

        // On, with no previews: the switch reverts and the dialog asks for the two kits after the first.
        switch.performClick()
        // The dialog comes after the switch handler looks for previews, so the test waits for it
        // instead of checking right after the click.
        pump { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(switch.isChecked)
        assertFalse(prefs.getBoolean("3d_mode_enabled_T", true))
        // Three kits but a count of 2: the first cell, k3, is not offered, which showsOriginal(0)
        // confirms below.
        assertEquals("2 untransformed images were found.\n\nDo you want to generate the 3D views now?", latestDialog().message())

        // Continue: each kit is composed, rendered, uploaded and shown, with the loader counting.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val loader = activity.findViewById<View>(R.id.loadingContainer)
        // A set, because the loader text is sampled on every pump step and repeats.
        val messages = mutableSetOf<String>()
        pump {
            if (loader.visibility == View.VISIBLE) messages += activity.findViewById<TextView>(R.id.loadingText).text.toString()
            loader.visibility == View.GONE && activity.showsPreview(2)
        }
        // The collected texts form the failure message, so a miss shows what the loader said.
        assertTrue(messages.toString(), messages.containsAll(listOf("Transforming 1 from 2", "Transforming 2 from 2")))
        assertTrue(switch.isChecked && prefs.getBoolean("3d_mode_enabled_T", false))
        // Uploads are keyed by team key and kit name: team T and kit k2 give
        // imagenesgeneradas3d/T/k2.png.
        assertNotNull(fx.s3.read("imagenesgeneradas3d/T/k2.png"))
        assertNotNull(fx.s3.read("imagenesgeneradas3d/T/k1.png"))
        assertTrue(activity.showsOriginal(0) && activity.showsPreview(1))

        // Off: the originals again.
        switch.performClick()
        pump { activity.showsOriginal(1) && activity.showsOriginal(2) }

        // A later load (3D mode saved on) finds the uploaded previews without asking, even with a kit that has none.
        switch.performClick()
        // "-1" sorts below "1", so the grid becomes k3, k2, k1, k0, and k0, which has no preview,
        // lands at position 3.
        val kits = mapOf("-1" to fx.kit("k0"), "1" to fx.kit("k1"), "2" to fx.kit("k2"), "3" to fx.kit("k3"))
        Firebase.firestore.collection("dlskits").document("T").set(kits)
        // Kept so a later dialog can be told apart by identity.
        val asked = latestDialog()
        activity.navController.navigate(R.id.teamSelectedFragment, Bundle().apply { putString("teamKey", "T") })
        pump { activity.showsPreview(1) && activity.showsPreview(2) }
        TestSupport.idle(50)
        assertTrue(latestDialog() === asked && activity.showsOriginal(0) && !activity.showsPreview(3))

        // Back on the screen after another kit was added, only the kits without a preview are offered.
        Firebase.firestore.collection("dlskits").document("T").set(kits + ("-2" to fx.kit("k4")))
        // Opening a kit and going back makes the screen load again, and that raises the new
        // dialog.
        activity.grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestSupport.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        pump { latestDialog() !== asked }
        // With one kit the wording is singular.
        assertEquals("1 untransformed image was found.\n\nDo you want to generate the 3D view now?", latestDialog().message())
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        pump { activity.showsPreview(4) }
        assertNotNull(fx.s3.read("imagenesgeneradas3d/T/k4.png"))
    }

    @Test
    fun savedThreeDModeChecksSilentlyAndARecreatedDialogCloses() {
        fx.seedKits("T", mapOf("1" to fx.kit("k1"), "2" to fx.kit("k2")))
        val controller = Robolectric.buildActivity(MainActivity2::class.java).setup()
        // commit writes synchronously, so the saved mode is in place before the screen reads it.
        controller.get().getSharedPreferences("team_selected_prefs", Context.MODE_PRIVATE).edit().putBoolean("3d_mode_enabled_T", true).commit()
        controller.get().navController.navigate(R.id.teamSelectedFragment, Bundle().apply { putString("teamKey", "T") })
        TestSupport.idle(100)
        assertNull(ShadowDialog.getLatestDialog())

        val switch = controller.get().findViewById<SwitchCompat>(R.id.switch3DMode)
        // Off, then on again by hand: turning the switch on asks, as in the test above.
        switch.performClick()
        switch.performClick()
        pump { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Recreating the activity must not leave the dialog on screen.
        controller.recreate()
        TestSupport.idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
