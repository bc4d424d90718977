/*
 * Forwards a bottom-sheet sort menu click to the fragment's openSortMenuItemClicked as a reusable
 * function object.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class SortMenuClickHandler(
    private val fragment: DownloadListFragment
) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(item: BottomSheetMenuItemClicked) {
        fragment.openSortMenuItemClicked(item)
    }
}
