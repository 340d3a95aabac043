/*
 * Checks that tapping a team in CompetitionSelectedFragment opens either the live 3D screen or the
 * kit grid depending on device memory, and that the team's key is passed along. tapSecondTeam
 * seeds a competition with two teams, opens the fragment with its key and taps the second row. The
 * two tests differ only in the memory they set.
 */
package com.pellerio.run

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompetitionSelectedFragmentTest {
    /** Opens the competition "premier" and taps its second team; returns the destination it led to. */
    private fun tapSecondTeam(support3D: Boolean): Pair<Int, String?> {
        // 8 shl 30 is 8 GiB (8589934592 bytes) and 2 shl 30 is 2 GiB; the 3D route is expected
        // only with the larger value.
        setDeviceMemory((if (support3D) 8L else 2L) shl 30)
        TestSupport.seedDatabase("""{"premier": {"red": {"top": "Red FC"}, "blue": {"top": "Blue", "idteam": "Blue FC"}}}""")
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
        activity.navController.navigate(R.id.competitionSelectedFragment, Bundle().apply { putString("competitionKey", "premier") })
        TestSupport.idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewKits)
        // The teams, each shown by idteam or else top, then the ad slot.
        assertEquals(3, list.adapter!!.itemCount)
        val names = (0 until 2).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtTop).text.toString()
        }
        // Rows follow key order, blue before red, so the second row tapped is red.
        assertEquals(listOf("Blue FC", "Red FC"), names)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestSupport.idle()
        val nav = activity.navController
        return nav.currentDestination!!.id to nav.currentBackStackEntry!!.arguments!!.getString("teamKey")
    }

    @Test
    fun aTeamOpensOnTheLive3DScreenWhenTheDeviceSupports3D() {
        assertEquals(R.id.teamLive3DFragment to "red", tapSecondTeam(support3D = true))
    }

    @Test
    fun aTeamOpensOnTheKitGridWithout3D() {
        assertEquals(R.id.teamSelectedFragment to "red", tapSecondTeam(support3D = false))
    }
}
