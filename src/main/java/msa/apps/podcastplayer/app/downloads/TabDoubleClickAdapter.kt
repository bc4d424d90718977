/*
 * Acts as a function object that forwards each bottom-sheet menu click to the fragment's
 * onTabDoubleClickedItemClicked, so it can be passed where a plain callback is expected.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

private class TabDoubleClickAdapter(
    private val receiver: DownloadListFragment
) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(p1: BottomSheetMenuItemClicked) {
        receiver.onTabDoubleClickedItemClicked(p1)
    }

}
