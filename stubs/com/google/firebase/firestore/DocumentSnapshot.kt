// Stand-in for the Cloud Firestore SDK (not served here): the fields of one document, or none.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val data: Map<String, Any>?) {

    fun exists(): Boolean = data != null

    fun get(field: String): Any? = data?.get(field)

    fun getString(field: String): String? = get(field) as String?
}
