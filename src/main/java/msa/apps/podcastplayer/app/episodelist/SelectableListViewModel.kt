package msa.apps.podcastplayer.app.episodelist

import android.app.Application
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel

/**
 * A list view model that can select every item at once.
 */
abstract class SelectableListViewModel<T>(application: Application) :
    BaseListViewModel<T>(application) {

    /**
     * Returns all items of the list.
     */
    abstract val allItems: List<T>

    /**
     * Selects all items when [selectionOn] is true, otherwise clears the selection.
     */
    @JvmName("setSelectionModeAll")
    fun setSelectionMode(selectionOn: Boolean) {
        // The selection is cleared first, so after the call it holds exactly allItems and nothing
        // left over from before.
        if (selectionOn) {
            clearSelection()
            setSelectedItems(allItems)
        } else {
            clearSelection()
        }
    }
}
