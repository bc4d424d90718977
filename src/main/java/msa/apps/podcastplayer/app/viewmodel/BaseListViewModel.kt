/*
 * Base for list screens that tracks a selection of items and a search query. Subclasses react
 * through onSearchChanged, which is called when the query changes or when search mode ends with a
 * non-empty query.
 */
package msa.apps.podcastplayer.app.viewmodel

import android.app.Application
import msa.apps.podcastplayer.app.collection.ItemList

abstract class BaseListViewModel<T>(application: Application) : BaseViewModel(application) {

    val selection: ItemList<T> = ItemList()
    val selectionCount: Int
        get() = selection.count()
    val selectedItems: List<T>
        get() = selection.itemList

    var isSelectionMode = false
        set(value) {
            field = value
            // Leaving selection mode drops every selected item, so the selection never outlives
            // the mode.
            if (!value) selection.clear()
        }
    var isSearchMode = false
        set(value) {
            field = value
            if (!value && !this.query.isNullOrEmpty()) {
                // Assigning null goes through the query setter, which calls onSearchChanged itself
                // before the explicit call below.
                query = null
                onSearchChanged()
            }
        }
    var isSelectable = true
    var query: String? = null
        set(value) {
            // String?.equals treats two nulls as equal and compares case-sensitively, so null to
            // null does nothing, while "Rock" to "rock" stores the value and calls
            // onSearchChanged.
            if (!field.equals(value, ignoreCase = false)) {
                field = value
                onSearchChanged()
            }
        }

    fun addToSelection(items: List<T>) = selection.addAll(items)

    /**
     * Delegates to ItemList.addAll, so the items are appended to the current selection, and an
     * empty list clears it.
     */
    fun setSelectedItems(items: List<T>) = addToSelection(items)

    fun toggleSelection(item: T) = selection.toggle(item)

    open fun clearSelection() = selection.clear()

    fun removeFromSelection(ts: Collection<T>?) = selection.removeAll(ts)

    protected abstract fun onSearchChanged()
}
