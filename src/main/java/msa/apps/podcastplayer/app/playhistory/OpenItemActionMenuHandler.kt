/*
 * Wraps the fragment's item action menu click handling as a function object, forwarding each
 * clicked bottom sheet entry to the fragment unchanged.
 */
package msa.apps.podcastplayer.app.playhistory

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

class OpenItemActionMenuHandler(private val fragment: PlayHistoryFragment) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(clicked: BottomSheetMenuItemClicked) {
        onItemClicked(clicked)
    }

    fun onItemClicked(clicked: BottomSheetMenuItemClicked) {
        fragment.openItemActionMenuItemClicked(clicked)
    }
}
