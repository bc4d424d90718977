/*
 * Callbacks that a subscription screen implements to handle menu clicks, selection and action
 * mode, sorting, adding, tag selection and search.
 */
package msa.apps.podcastplayer.app.subscriptions

import android.view.MenuItem

interface PodcastMenuListener {
    fun onMenuItemSelected(item: MenuItem): Boolean
    fun isSelectionActive(): Boolean
    fun onActionModeStarted()
    fun onSortClicked()
    fun onAddClicked()
    fun openTagSelection()
    fun showSelectionCount()
    fun onActionModeFinished()
    fun openSearchView()
}
