/*
 * Tests DetailFragment's list for a given clave. Competitions are grouped by tag with ads, other
 * claves form a flat list with one trailing ad, and taps navigate onward.
 * GroupedKitAdapter.buildRows and DetailFragmentArgs are also tested directly. openDetail seeds
 * the database with an ad unit id plus the given data, starts MainActivity2 and navigates to
 * detailFragment. texts() then reads each row as a group header, a kit title or an ad.
 */
package com.pellerio.run

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pellerio.run.novedad.DetailFragmentArgs
import com.pellerio.run.novedad.utils.GroupedKitAdapter
import com.pellerio.run.novedad.utils.KitItem
import com.pellerio.run.novedad.utils.KitItemWithKey
import com.pellerio.run.novedad.utils.KitRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class DetailFragmentTest {
    private lateinit var activity: MainActivity2

    private fun openDetail(clave: String, data: String): RecyclerView {
        TestSupport.seedDatabase("""{"adConfig": {"nativeAdUnitId": "n"}, $data}""")
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        TestSupport.idle()
        activity.navController.navigate(R.id.detailFragment, Bundle().apply { putString("clave", clave) })
        TestSupport.idle()
        return activity.findViewById(R.id.recyclerKits)
    }

    /**
     * A position that is not laid out gives null, and a row with neither a header nor a kit title
     * counts as an ad.
     */
    private fun RecyclerView.texts() = (0 until adapter!!.itemCount).map { position ->
        findViewHolderForAdapterPosition(position)?.itemView?.let { v ->
            listOf(R.id.tvGroupTitle, R.id.txtTop).firstNotNullOfOrNull { v.findViewById<TextView?>(it) }?.text?.toString() ?: "ad"
        }
    }

    @Test
    fun competitionsAreGroupedByTrimmedTagWithAdsAndATapOpensTheCompetition() {
        val list = openDetail(
            "competitions2026",
            """"competitions2026": {"a": {"top": "Premier", "tag": "Europe "}, "b": {"top": "MLS", "idteam": "USA", "tag": "America"},
                                   "c": {"top": "LaLiga", "tag": " Europe"}}"""
        )
        // Premier and LaLiga share the Europe group even though their tags differ in spacing. MLS
        // is shown by its idteam, USA, and each group ends with an ad.
        assertEquals(listOf("Europe", "Premier", "LaLiga", "ad", "America", "USA", "ad"), list.texts())

        // Position 5 is the USA row, kit b.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        TestSupport.idle()
        assertEquals(R.id.competitionSelectedFragment, activity.navController.currentDestination!!.id)
        assertEquals("b", activity.navController.currentBackStackEntry!!.arguments!!.getString("competitionKey"))
    }

    @Test
    fun otherClavesAreAFlatListWithOneAdAfterTheLastKit() {
        val list = openDetail("paisesbro", """"paisesbro": {"ar": {"top": "Argentina"}, "br": {"top": "Brasil", "idteam": "Brazil"}}""")
        // Brasil is shown by its idteam, Brazil.
        assertEquals(listOf("Argentina", "Brazil", "ad"), list.texts())
    }

    @Test
    fun conceptKitsOpenTheTeamItself() {
        val list = openDetail("conceptkits", """"conceptkits": {"fc": {"top": "Concept FC"}}""")
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestSupport.idle()
        assertEquals(R.id.teamSelectedFragment, activity.navController.currentDestination!!.id)
        assertEquals("fc", activity.navController.currentBackStackEntry!!.arguments!!.getString("teamKey"))
    }

    @Test
    fun blankClaveShowsNothing() {
        // A blank clave counts as none: the list gets no adapter even though the database holds
        // data.
        assertEquals(null, openDetail(" ", """"x": {}""").adapter)
    }

    @Test
    fun buildRowsSpreadsAdsOverGroupsAtMostOneEach() {
        val items = (0 until 10).map { KitItemWithKey("k$it", KitItem(tag = "g$it")) }
        // Ten kits with distinct tags make ten groups to place three ads among.
        val rows = GroupedKitAdapter.buildRows(items, 3)
        // Ads follow groups 2, 5 and 9, numbered in order.
        val adsAfter = rows.withIndex().filter { it.value is KitRow.Ad }.map { (rows[it.index - 1] as KitRow.Kit).data.key }
        // With 3 ads over 10 groups, the last group gets an ad, and the gaps between ads are 3, 3
        // and 4 groups.
        assertEquals(listOf("k2", "k5", "k9"), adsAfter)
        assertEquals(listOf(0, 1, 2), rows.filterIsInstance<KitRow.Ad>().map { it.adIndex })
        // No more ads than groups, none without a manager, and untagged kits get no header.
        assertEquals(2, GroupedKitAdapter.buildRows(items.take(2), 3).count { it is KitRow.Ad })
        assertEquals(0, GroupedKitAdapter.buildRows(items, 0).count { it is KitRow.Ad })
        assertEquals(listOf(KitRow.Kit(KitItemWithKey("x", KitItem()))), GroupedKitAdapter.buildRows(listOf(KitItemWithKey("x", KitItem()))))
    }

    @Test
    fun argsRequireANonNullClave() {
        assertEquals("paisesbro", DetailFragmentArgs.fromBundle(Bundle().apply { putString("clave", "paisesbro") }).clave)
        // Both a missing key and an explicit null are rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { DetailFragmentArgs.fromBundle(Bundle()) }
        assertThrows(IllegalArgumentException::class.java) { DetailFragmentArgs.fromBundle(Bundle().apply { putString("clave", null) }) }
    }
}
