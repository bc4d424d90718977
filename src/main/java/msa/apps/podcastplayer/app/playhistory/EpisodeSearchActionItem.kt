/*
 * Bridges the contextual search bar's events to the play history fragment. Query text goes to the
 * view model, while opening, readiness and closing drive the fragment's search mode and stats
 * visibility.
 */
package msa.apps.podcastplayer.app.playhistory

import msa.apps.podcastplayer.widget.actiontoolbar.ContextualActionBar
import msa.apps.podcastplayer.widget.floatingsearchview.ActionSearchView

class EpisodeSearchActionItem(
    private val fragment: PlayHistoryFragment,
    title: String
) : ContextualActionBar.SearchCabCallback(title) {

    override fun onCabClosed() {
        PlayHistoryFragment.exitSearchModeStatic(fragment)
    }

    override fun onQueryChanged(newText: String?) {
        fragment.viewModel.setSearchText(newText)
    }

    override fun onSearchViewReady(searchView: ActionSearchView?) {
        // Restores the stored query before entering search mode, so a reopened bar shows the
        // previous text.
        searchView?.setSearchText(fragment.viewModel.getSearchText())
        PlayHistoryFragment.enterSearchModeStatic(fragment)
    }

    override fun onCabOpened() {
        PlayHistoryFragment.updateStatsVisibilityStatic(fragment)
    }
}
