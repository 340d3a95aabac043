/*
 * Pairs a KitItem with the key that KitAdapter reports on click.
 */
package com.pellerio.run.novedad.utils

data class KitItemWithKey(
    val key: String,
    val item: KitItem
)
