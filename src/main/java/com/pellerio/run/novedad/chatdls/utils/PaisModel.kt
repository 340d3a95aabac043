/*
 * Holds a country name and its two-letter code, and computes an emoji and an "emoji name" label
 * each time they are read.
 */
package com.pellerio.run.novedad.chatdls.utils

data class PaisModel(
    val name: String,
    val alpha2: String
) {
    val emoji: String get() = alpha2.uppercase()
        .map { c -> String(Character.toChars(Character.codePointAt(c.toString(), 0) + 127397)) }
        .joinToString("")

    val display: String get() = "$emoji $name"
}
