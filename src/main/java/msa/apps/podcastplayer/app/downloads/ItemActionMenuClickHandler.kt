/*
 * Forwards a bottom-sheet item click to the fragment's openItemActionMenuItemClicked, as a named
 * function object instead of an inline lambda.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class ItemActionMenuClickHandler(
    private val fragment: DownloadListFragment
) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(item: BottomSheetMenuItemClicked) {
        fragment.openItemActionMenuItemClicked(item)
    }
}
