package msa.apps.podcastplayer.app.subscriptions

import android.view.MenuItem

interface PodcastMenuListener {
    fun onMenuItemSelected(item: MenuItem): Boolean
    fun isSelectionActive(): Boolean
    fun clearSelection()
    fun selectAll()
    fun deleteSelected()
    fun playSelected()
    fun downloadSelected()
    fun shareSelected()
    fun openSelectedDetails()
}
