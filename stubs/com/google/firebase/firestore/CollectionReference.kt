// Stand-in for the Cloud Firestore SDK (not served here): a collection of the in-memory store.
package com.google.firebase.firestore

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {

    fun document(documentPath: String): DocumentReference = DocumentReference(db, path, documentPath)

    // A new document with a random 20-character id; nothing is written until it is set.
    fun document(): DocumentReference = document((1..20).map { ID_CHARS.random() }.joinToString(""))

    private companion object {
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
