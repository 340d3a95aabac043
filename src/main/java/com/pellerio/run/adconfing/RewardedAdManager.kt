/*
 * Holds at most one rewarded ad, loaded with a unit id read live from Firebase Realtime Database.
 * The constructor initializes MobileAds and then attaches the id listener, which stores the id and
 * starts a load. showAd shows the held ad and at once requests the next one, and when nothing is
 * ready it only requests one. isReady lets callers check first.
 */
package com.pellerio.run.adconfing

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class RewardedAdManager(private val context: Context) {
    private var rewardedAd: RewardedAd? = null
    private var adUnitId: String? = null

    init {
        MobileAds.initialize(context)
        fetchAdUnitIdFromFirebase()
    }

    private fun fetchAdUnitIdFromFirebase() {
        val database = FirebaseDatabase.getInstance()
        val myRef = database.getReference("adConfig/rewardedAdUnitIdNov")
        // The listener stays attached, so each change of the id reloads. A null value is stored as
        // null, which makes loadAd do nothing, and a cancelled read is ignored.
        myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                adUnitId = snapshot.getValue(String::class.java)
                loadAd()
            }

            override fun onCancelled(error: DatabaseError) {}
        })
    }

    private fun loadAd() {
        if (adUnitId == null) return

        val adRequest = AdRequest.Builder().build()
        // The result arrives later. A failure clears the held ad, so isReady stays false until a
        // later load succeeds, and overlapping calls each send a request, with the last one to
        // finish kept.
        RewardedAd.load(context, adUnitId!!, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                rewardedAd = null
            }

            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        })
    }

    fun showAd(activity: Activity, onAdCompleted: (RewardItem) -> Unit) {
        if (rewardedAd != null) {
            // The callback runs only when a reward is earned. The shown ad is used up either way,
            // so it is dropped and the next one loads right away.
            rewardedAd?.show(activity) { rewardItem ->
                onAdCompleted(rewardItem)
            }
            rewardedAd = null
            loadAd()
        } else {
            // With no ad ready, nothing is shown and onAdCompleted is not called; this only
            // requests a load so that a later call can succeed.
            loadAd()
        }
    }

    /**
     * True only between a successful load and the next showAd.
     */
    fun isReady(): Boolean = rewardedAd != null
}
