/*
 * Keeps an ordered, mutable list of items backed by a LinkedList, with toggle, bulk add and bulk
 * remove on top of plain add and remove; itemList hands out the backing list itself, so callers
 * see later changes.
 */
package msa.apps.podcastplayer.app.collection

import java.util.LinkedList

/**
 * List of items in a collection.
 */
class ItemList<T> {
    private val items: MutableList<T> = LinkedList()
    /**
     * No duplicate check is made, so an item can be held twice, and remove then drops only its
     * first occurrence.
     */
    fun add(t: T) {
        items.add(t)
    }

    /**
     * Removes the item when present and appends it when absent, so toggling a new item twice
     * leaves the list unchanged.
     */
    fun toggle(t: T) {
        when (items.contains(t)) {
            true -> items.remove(t)
            false -> items.add(t)
        }
    }

    fun contains(t: T): Boolean {
        return items.contains(t)
    }

    fun count(): Int {
        return items.size
    }

    val itemList: List<T>
        get() = items

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    val isNotEmpty: Boolean
        get() = items.isNotEmpty()

    fun clear() {
        items.clear()
    }

    fun remove(t: T) {
        items.remove(t)
    }

    /**
     * A null or empty collection leaves the list untouched, unlike addAll, which clears it;
     * otherwise every occurrence of each given item is removed.
     */
    fun removeAll(collection: Collection<T>?) {
        if (collection == null || collection.isEmpty()) {
            return
        }
        items.removeAll(collection)
    }

    // An empty or missing collection clears the list, otherwise its items are appended.
    fun addAll(ts: Collection<T>?) {
        if (ts == null || ts.isEmpty()) {
            items.clear()
        } else {
            items.addAll(ts)
        }
    }
}
