package com.pellerio.run.novedad.utils

/** Represents every row in the novedades RecyclerView (KitItem, Ad, or Header). */
sealed class KitRow {
    data class Header(val tag: String) : KitRow()
    data class Kit(val data: KitItemWithKey) : KitRow()
    /**
     * Rows are data classes, so two Ad rows with the same adIndex compare equal.
     */
    data class Ad(val adIndex: Int) : KitRow()
}
