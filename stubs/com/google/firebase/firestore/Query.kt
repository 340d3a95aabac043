// Stand-in for the Cloud Firestore SDK (not served here): a query over one in-memory collection.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val orderField: String? = null,
    private val lastCount: Int? = null
) {
    fun orderBy(field: String): Query = Query(db, path, field, lastCount)

    fun limitToLast(limit: Long): Query = Query(db, path, orderField, limit.toInt())

    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: (QuerySnapshot?, Exception?) -> Unit): ListenerRegistration =
        db.watch(path) { listener(snapshot(), null) }

    // Documents by id; with orderBy, only those holding the field, ordered by it.
    private fun snapshot(): QuerySnapshot {
        var docs = db.collections[path].orEmpty().toSortedMap().values.toList()
        if (orderField != null) {
            docs = docs.filter { it[orderField] != null }.sortedWith(compareBy { it[orderField] as Comparable<*> })
        }
        if (lastCount != null) docs = docs.takeLast(lastCount)
        return QuerySnapshot(docs.map { DocumentSnapshot(it) })
    }
}
