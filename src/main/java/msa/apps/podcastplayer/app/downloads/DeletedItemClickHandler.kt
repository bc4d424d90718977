/*
 * Function object for bottom-sheet menu clicks on deleted items; it passes each click event
 * unchanged to the fragment's handler.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class DeletedItemClickHandler(private val fragment: DownloadListFragment) : (BottomSheetMenuItemClicked) -> Unit{
    override operator fun invoke(p0: BottomSheetMenuItemClicked) {
        this.fragment.onDeletedListViewItemClickItemClicked(p0)
    }
}
