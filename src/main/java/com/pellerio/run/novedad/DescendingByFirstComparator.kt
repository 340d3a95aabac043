/*
 * Orders pairs by their Long first value, largest first, ignoring second values.
 */
package com.pellerio.run.novedad

class DescendingByFirstComparator<T> : Comparator<Pair<Long, T>> {
    /**
     * Swapping the arguments reverses natural order, so (5, x) sorts before (3, y).
     */
    override fun compare(o1: Pair<Long, T>, o2: Pair<Long, T>): Int =
        compareValues(o2.first, o1.first)
}
