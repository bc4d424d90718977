/*
 * Keeps saved RecyclerView scroll positions keyed by list name, plus one name marked to scroll to
 * the top on its next restore. Save stores the layout manager's state; restore applies a stored
 * state once and removes it. If no state is stored, restore scrolls to the top only for the marked
 * name.
 */
package msa.apps.podcastplayer.app.views.base

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

class ListScrollStateStore {

    /**
     * Only one name can be pending at a time; marking another replaces it.
     */
    private var lastListType: String? = null
    /**
     * A stored state is used by one restore only, because restore removes it.
     */
    private val states = HashMap<String, Parcelable?>()

    /** Scroll the list to the top. */
    private fun scrollToTop(recyclerView: FamiliarRecyclerView) {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Mark the current list's scroll state to be pending so that a list scroll
     * to top action can be performed.
     */
    fun markScrollStatePending(listTypeName: String) {
        try {
            // Dropping the saved state makes the next restore take the scroll-to-top branch, e.g.
            // mark("A") then restore("A") scrolls to 0.
            states.remove(listTypeName)
            lastListType = listTypeName
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun clearScrollState(listTypeName: String) {
        try {
            states.remove(listTypeName)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun restoreScrollState(recyclerView: FamiliarRecyclerView?, listTypeName: String) {
        if (recyclerView == null) return
        try {
            val state = states[listTypeName]
            if (state != null) {
                // Removed before applying, so a second restore of the same name does nothing
                // unless that name is marked or saved again.
                states.remove(listTypeName)
                val layoutManager = recyclerView.layoutManager
                layoutManager?.onRestoreInstanceState(state)
            } else if (listTypeName == lastListType) {
                // The list was marked as pending, so scroll to top.
                lastListType = null
                // Posted so the scroll runs after the view's pending layout; the mark is cleared
                // first, so it fires once.
                recyclerView.post { scrollToTop(recyclerView) }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun saveScrollState(recyclerView: FamiliarRecyclerView?, listTypeName: String) {
        if (recyclerView == null) return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager != null) {
            try {
                // Saving after a mark means the next restore applies this state, and the mark
                // stays set for a later restore.
                val state = layoutManager.onSaveInstanceState()
                states[listTypeName] = state
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
