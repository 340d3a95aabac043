// Stand-in for the Cloud Firestore SDK (not served here): a document of the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Reads and writes one in-memory document; unlike Firestore, set and update complete at once and
 * return an already finished task.
 */
class DocumentReference internal constructor(
    private val db: FirebaseFirestore,
    private val collectionPath: String,
    val id: String
) {
    fun collection(path: String): CollectionReference = CollectionReference(db, "$collectionPath/$id/$path")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Map<String, Any>): Task<Void> {
        db.write(collectionPath, id, data.toMap())
        return Tasks.forResult(null)
    }

    fun update(field: String, value: Any): Task<Void> {
        val old = db.document(collectionPath, id)
            ?: return Tasks.forException(IllegalStateException("No document to update: $collectionPath/$id"))
        db.write(collectionPath, id, old + (field to value))
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: (DocumentSnapshot?, Exception?) -> Unit): ListenerRegistration =
        db.watch("$collectionPath/$id") { listener(snapshot(), null) }

    private fun snapshot() = DocumentSnapshot(db.document(collectionPath, id))
}
