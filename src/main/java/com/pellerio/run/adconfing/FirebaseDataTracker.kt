/*
 * Keeps a running byte count of Realtime Database snapshots in SharedPreferences, and init reloads
 * it into memory.
 */
package com.pellerio.run.adconfing

import android.content.Context
import com.google.firebase.database.DataSnapshot

object FirebaseDataTracker {

    private const val PREF_NAME = "FirebaseDataUsage"
    private const val KEY_DATA_USAGE = "TotalDataUsage"
    /**
     * Stays zero until init reads the stored total. Logging before init adds to zero and
     * overwrites the stored value.
     */
    private var totalDataUsage: Long = 0L

    fun init(context: Context) {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        totalDataUsage = sharedPreferences.getLong(KEY_DATA_USAGE, 0L)
    }

    fun logDataUsage(context: Context, dataSnapshot: DataSnapshot) {
        // An estimate: the byte length of the snapshot's text form in the default charset.
        val snapshotSize = dataSnapshot.toString().toByteArray().size.toLong()
        totalDataUsage += snapshotSize

        // Save the total data usage to SharedPreferences
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        sharedPreferences.edit().putLong(KEY_DATA_USAGE, totalDataUsage).apply()
    }

    fun getTotalDataUsageMB(): Double {
        // For example, 3,145,728 bytes gives 3.0.
        return totalDataUsage / (1024.0 * 1024.0)
    }
}
