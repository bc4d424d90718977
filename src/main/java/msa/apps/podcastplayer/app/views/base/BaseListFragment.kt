package msa.apps.podcastplayer.app.views.base

import android.view.View
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

/**
 * Base fragment containing a list of items.
 */
abstract class BaseListFragment : SelectableBaseFragment() {

    /**
     * Exceptions from item clicks are printed, so a failing click does not crash the list.
     */
    private val clickListener = { view: View ->
        try {
            onItemViewClick(view)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        Unit
    }

    /**
     * Returns the same lambda instance every time, so all items can share one listener.
     */
    protected val clickListenerLambda: (View) -> Unit
        get() = clickListener

    protected abstract fun getRecyclerView(): FamiliarRecyclerView?
    protected abstract fun getListTypeName(): String

    protected open fun onItemViewClick(view: View) {}

    /**
     * Mark the current list's scroll state to be pending so that a list scroll
     * to top action can be performed.
     */
    protected fun markListScrollPending() {
        scrollStateStore.markScrollStatePending(getListTypeName())
    }

    protected fun clearListScroll() {
        scrollStateStore.clearScrollState(getListTypeName())
    }

    protected fun restoreListScroll() {
        scrollStateStore.restoreScrollState(getRecyclerView(), getListTypeName())
    }

    protected fun saveListScroll() {
        scrollStateStore.saveScrollState(getRecyclerView(), getListTypeName())
    }

    companion object {
        /**
         * Shared by every list fragment, so each list needs a distinct getListTypeName() key.
         * Saved states outlive individual fragment instances.
         */
        private val scrollStateStore = ListScrollStateStore()
    }
}
