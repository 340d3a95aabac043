// Stand-in for the Firebase Realtime Database SDK (not served here): the value listener interface.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
