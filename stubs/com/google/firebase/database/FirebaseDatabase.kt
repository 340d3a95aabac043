// Stand-in for the Firebase Realtime Database SDK (not served here): an in-memory JSON tree,
// read from the JSON file named by the system property firebase.database.seed (absent: empty).
package com.google.firebase.database

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.io.File

// Whole numbers are read as Long and others as Double, as the database hands them out.
internal val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

class FirebaseDatabase private constructor(private val seed: String?) {

    internal val root: Any? = seed?.let { path -> File(path).reader().use { gson.fromJson(it, Any::class.java) } }
    internal val listeners = mutableListOf<Pair<String, ValueEventListener>>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = reference.child(path)

    // The data lives in memory for the whole process, so there is nothing to switch on.
    fun setPersistenceEnabled(enabled: Boolean) {}

    companion object {
        private var instance: FirebaseDatabase? = null

        // A new instance is made when the seed property names another file than the current one.
        @Synchronized
        fun getInstance(): FirebaseDatabase {
            val seed = System.getProperty("firebase.database.seed")
            instance?.let { if (it.seed == seed) return it }
            return FirebaseDatabase(seed).also { instance = it }
        }
    }
}
