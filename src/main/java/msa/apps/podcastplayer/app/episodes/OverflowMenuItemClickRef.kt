/*
 * Forwards each clicked bottom-sheet menu item to the fragment's overflow-menu handler, so that
 * handler can be passed as a plain function.
 */
package msa.apps.podcastplayer.app.episodes

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class OverflowMenuItemClickRef(private val owner: EpisodeListFragment) :
    (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(bottomSheetMenuItemClicked: BottomSheetMenuItemClicked) =
        owner.openListItemOverflowMenuItemClicked(bottomSheetMenuItemClicked)
}
