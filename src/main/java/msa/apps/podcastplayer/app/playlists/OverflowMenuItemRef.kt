/*
 * Forwards a bottom-sheet menu click to the fragment's openListItemOverflowMenuItemClicked, and
 * keeps a reference to the fragment while the callback is held.
 */
package msa.apps.podcastplayer.app.playlists

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

class OverflowMenuItemRef(private val receiver: PlaylistFragment) : (BottomSheetMenuItemClicked) -> Unit {
    override operator fun invoke(block: BottomSheetMenuItemClicked) = receiver.openListItemOverflowMenuItemClicked(block)
}
