/*
 * Wraps a PodcastsFragment as a function value so a sort bottom-sheet click reaches
 * openSortMenuItemClicked with the clicked item unchanged.
 */
package msa.apps.podcastplayer.app.podcasts

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class SortMenuItemClickAdapter(
    private val fragment: PodcastsFragment,
) : (BottomSheetMenuItemClicked) -> Unit {

    override fun invoke(p1: BottomSheetMenuItemClicked) {
        onSortMenuItemClicked(p1)
    }

    private fun onSortMenuItemClicked(p1: BottomSheetMenuItemClicked) {
        fragment.openSortMenuItemClicked(p1)
    }
}
