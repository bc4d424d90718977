/*
 * Orders a map's entries by value and returns them in a LinkedHashMap, which keeps that order.
 */
package app.util4

import java.util.LinkedHashMap

object MapSorter {
    fun <K, V : Comparable<V>> sortByValue(map: Map<K, V>, ascending: Boolean): Map<K, V> {
        val sortedEntries = map.entries.sortedWith { left, right ->
            compareEntryValues(left, right)
        }
        // sortedWith is stable, so equal values keep the map's order when ascending; asReversed
        // also flips those ties when descending.
        val orderedEntries = if (ascending) sortedEntries else sortedEntries.asReversed()
        return orderedEntries.associateTo(LinkedHashMap()) { entry ->
            entry.key to entry.value
        }
    }

    @JvmStatic
    fun compareEntryValues(
        left: Map.Entry<*, *>,
        right: Map.Entry<*, *>,
    ): Int {
        // A null left value makes this return -1, placing that entry first.
        val leftVal = left.value as? Comparable<Any?>
        return leftVal?.compareTo(right.value) ?: -1
    }
}
