/*
 * Checks, under Robolectric, that launching MainActivity2 on a validated network with privacy
 * accepted signs a user in and starts no other activity. It then checks that the app-open ad
 * starts as AdActivity only when the activity comes back from the background. The ad unit id is
 * seeded once for the class. A later pause and resume that does not go through stop must start
 * nothing.
 */
package com.pellerio.run

import androidx.startup.InitializationProvider
import com.google.android.gms.ads.AdActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    companion object {
        // The application reads its ad unit ids when it is created, before any @Before.
        @BeforeClass @JvmStatic
        fun seed() = TestSupport.seedDatabase("""{"adConfig": {"appOpenAdUnitId": "app-open"}}""")
    }

    @Test
    fun signsInAndShowsTheAppOpenAdOnceAfterReturningFromBackground() {
        // Creates the androidx.startup provider under this authority, so its initializers run
        // before the activity is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pellerio.run.androidx-startup")
        TestSupport.setNetwork()
        TestSupport.acceptPrivacy()
        val controller = Robolectric.buildActivity(MainActivity2::class.java).setup()
        TestSupport.idle()
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        val shadow = shadowOf(controller.get())
        // Nothing is started at launch: the assertions below expect the app-open ad only after a
        // return from the background.
        assertNull(shadow.nextStartedActivity)

        // Stopping the activity and advancing the looper one second makes the following start and
        // resume a return from the background, the case the ad is expected for.
        controller.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        controller.start().resume()
        TestSupport.idle()
        assertEquals(AdActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // Resuming without a trip to the background shows nothing.
        controller.pause().resume()
        TestSupport.idle()
        assertNull(shadow.nextStartedActivity)
    }
}
