// Stand-in for the Cloud Firestore SDK (not served here): removes a snapshot listener.
package com.google.firebase.firestore

fun interface ListenerRegistration {
    fun remove()
}
