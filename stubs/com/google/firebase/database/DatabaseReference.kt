// Stand-in for the Firebase Realtime Database SDK (not served here): a path in the in-memory tree.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {

    fun child(path: String): DatabaseReference = DatabaseReference(db, this.path + segments(path))

    // Delivers the current value on the main thread, unless the listener is removed before then.
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        val entry = path.joinToString("/") to listener
        db.listeners.add(entry)
        Handler(Looper.getMainLooper()).post { if (entry in db.listeners) listener.onDataChange(snapshot()) }
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        db.listeners.remove(path.joinToString("/") to listener)
    }

    fun get(): Task<DataSnapshot> = Tasks.forResult(snapshot())

    private fun snapshot() = DataSnapshot(path.lastOrNull(), nodeAt(db.root, path))
}
