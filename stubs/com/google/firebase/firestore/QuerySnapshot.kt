// Stand-in for the Cloud Firestore SDK (not served here): the documents a query found.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(private val documents: List<DocumentSnapshot>) :
    Iterable<DocumentSnapshot> by documents {

    // Maps each document onto clazz through its JSON form.
    fun <T> toObjects(clazz: Class<T>): List<T> = documents.map { gson.fromJson(gson.toJsonTree(it.data), clazz) }
}
