// Stand-in for the Cloud Firestore SDK (not served here): documents held in memory, read from the
// JSON file named by the system property firebase.firestore.seed (absent: empty).
//
// Seed format: one JSON object whose keys are collection paths and whose values map document ids
// to their fields, e.g.
//   {"usuarios": {"u1": {"nombre_mostrado": "Ana", "country": "ES"}},
//    "chat/sala_general_001/mensajes": {"m1": {"contenido": "Hola",
//        "timestamp": {"seconds": 1700000000, "nanoseconds": 0}}}}
// A JSON object with exactly the keys "seconds" and "nanoseconds" is read as a Timestamp;
// whole numbers are read as Long, other numbers as Double.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.firebase.Timestamp
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.io.File

internal val gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

class FirebaseFirestore private constructor(private val seed: String?) {

    // collection path -> document id -> fields
    internal val collections = mutableMapOf<String, MutableMap<String, Map<String, Any>>>()
    private val watches = mutableListOf<Watch>()

    init {
        if (seed != null) {
            @Suppress("UNCHECKED_CAST")
            val json = File(seed).reader().use { gson.fromJson(it, Map::class.java) } as Map<String, Map<String, Any>>
            json.forEach { (path, docs) ->
                @Suppress("UNCHECKED_CAST")
                collections[path] = docs.mapValuesTo(mutableMapOf()) { readTimestamps(it.value) as Map<String, Any> }
            }
        }
    }

    fun collection(path: String): CollectionReference = CollectionReference(this, path)

    internal fun document(collectionPath: String, id: String): Map<String, Any>? = collections[collectionPath]?.get(id)

    // Stores the document and tells the listeners on it and on its collection.
    internal fun write(collectionPath: String, id: String, data: Map<String, Any>) {
        collections.getOrPut(collectionPath) { mutableMapOf() }[id] = data
        watches.filter { it.path == collectionPath || it.path == "$collectionPath/$id" }.forEach { post(it) }
    }

    // deliver runs now (on the main thread) and after every write under path, until removed.
    internal fun watch(path: String, deliver: () -> Unit): ListenerRegistration {
        val watch = Watch(path, deliver)
        watches.add(watch)
        post(watch)
        return ListenerRegistration { watches.remove(watch) }
    }

    private fun post(watch: Watch) {
        Handler(Looper.getMainLooper()).post { if (watch in watches) watch.deliver() }
    }

    private class Watch(val path: String, val deliver: () -> Unit)

    companion object {
        private var instance: FirebaseFirestore? = null

        // A new instance is made when the seed property names another file than the current one.
        @Synchronized
        fun getInstance(): FirebaseFirestore {
            val seed = System.getProperty("firebase.firestore.seed")
            instance?.let { if (it.seed == seed) return it }
            return FirebaseFirestore(seed).also { instance = it }
        }
    }
}

private fun readTimestamps(value: Any?): Any? = when {
    value is Map<*, *> && value.keys == setOf("seconds", "nanoseconds") ->
        Timestamp((value["seconds"] as Number).toLong(), (value["nanoseconds"] as Number).toInt())
    value is Map<*, *> -> value.mapValues { readTimestamps(it.value) }
    value is List<*> -> value.map { readTimestamps(it) }
    else -> value
}
