/*
 * Holds one chat message; every field has a default, and likes lists the uids of the users who
 * liked it.
 */
package com.pellerio.run.novedad.chatdls.utils

import com.google.firebase.Timestamp

data class MensajeModel (
    val mensaje_id: String = "",
    val uid: String = "",
    val nombre_mostrado: String = "",
    val country: String = "",
    val contenido: String = "",
    val timestamp: Timestamp? = null,
    val likes: List<String> = emptyList()
)
