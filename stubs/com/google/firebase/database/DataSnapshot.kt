// Stand-in for the Firebase Realtime Database SDK (not served here): one node of the in-memory tree.
package com.google.firebase.database

class DataSnapshot internal constructor(val key: String?, val value: Any?) {

    // Children in the database's key order: integer keys by number first, then the rest by text.
    val children: Iterable<DataSnapshot>
        get() = when (value) {
            is Map<*, *> -> value.entries.filter { it.value != null }
                .map { DataSnapshot(it.key as String, it.value) }
                .sortedWith(compareBy({ it.key!!.toIntOrNull() == null }, { it.key!!.toIntOrNull() }, { it.key }))
            is List<*> -> value.mapIndexedNotNull { i, v -> v?.let { DataSnapshot(i.toString(), it) } }
            else -> emptyList()
        }

    fun child(path: String): DataSnapshot {
        val keys = segments(path)
        return DataSnapshot(keys.lastOrNull() ?: key, nodeAt(value, keys))
    }

    // Maps the node onto valueType through its JSON form.
    fun <T> getValue(valueType: Class<T>): T? = value?.let { gson.fromJson(gson.toJsonTree(it), valueType) }

    override fun toString() = "DataSnapshot { key = $key, value = $value }"
}

internal fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

internal fun nodeAt(node: Any?, path: List<String>): Any? = path.fold(node) { n, key ->
    when (n) {
        is Map<*, *> -> n[key]
        is List<*> -> key.toIntOrNull()?.let { n.getOrNull(it) }
        else -> null
    }
}
