/*
 * At process start, turns on Firebase Realtime Database disk persistence, which must come before
 * any other database use, then starts Mobile Ads.
 */
package com.pellerio.run.clases

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.firebase.database.FirebaseDatabase

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val database = FirebaseDatabase.getInstance()
        database.setPersistenceEnabled(true)

        MobileAds.initialize(this) {}
    }
}
