/*
 * Loads and shows app-open ads whose unit ID is read from the Realtime Database path
 * adConfig/appOpenAdUnitId. Each non-null value received starts a load into appOpenAd.
 * showAdIfAvailable shows that ad only if setAppInBackground has been called since the last show
 * attempt. A dismissed ad is replaced by a fresh load, and isShowingAd blocks new show attempts
 * while an ad is on screen.
 */
package com.pellerio.run.adconfing

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.concurrent.atomic.AtomicBoolean

class AppOpenAdManager(private val application: Application) {

    private var appOpenAd: AppOpenAd? = null
    private var adUnitId: String? = null
    private var isShowingAd = false
    private val wasInBackground = AtomicBoolean(false) // Tracks if app was in background

    init {
        fetchAdUnitIdFromFirebase()
    }

    private val isAdAvailable: Boolean
        get() = appOpenAd != null

    private fun fetchAdUnitIdFromFirebase() {
        val database = FirebaseDatabase.getInstance()
        val adUnitIdRef = database.getReference("adConfig/appOpenAdUnitId")
        // This listener is never stored, so it stays registered. Every later change replaces
        // adUnitId; a missing value sets it to null, which makes later loadAd calls do nothing.
        adUnitIdRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                adUnitId = snapshot.getValue(String::class.java)
                if (adUnitId != null) {
                    loadAd()
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
    }

    fun loadAd() {
        // Returns without loading if called before any value has arrived, or after a null one.
        if (adUnitId == null) return

        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }

        val request = AdRequest.Builder().build()

        // A loaded ad replaces appOpenAd. A failed load leaves it as it was, and the next
        // showAdIfAvailable call without an ad retries.
        AppOpenAd.load(
            application, adUnitId!!, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )
    }

    fun showAdIfAvailable(activity: Activity) {
        // Do nothing while an ad is already on screen
        if (isShowingAd) return

        if (!isAdAvailable) {
            loadAd() // Load ad if it is not available
            return
        }

        // Check if the app was in the background before showing the ad
        if (wasInBackground.getAndSet(false)) {
            // Reached only when the flag was set, and getAndSet has already cleared it, so the
            // next show needs another setAppInBackground call. With the flag clear, the loaded ad
            // is kept for a later call.
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd = false
                    loadAd()
                }

                // A failed show drops the ad without loading another; the next showAdIfAvailable
                // call finds none and starts the load.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }

            appOpenAd?.show(activity)
        }
    }

    fun setAppInBackground() {
        wasInBackground.set(true)
    }
}
