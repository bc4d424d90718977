/*
 * Adapts a bottom-sheet menu click into a one-argument function that hands the clicked item to the
 * owner activity's openSortMenuItemClicked.
 */
package msa.apps.podcastplayer.app.views.playlists.tags

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class SortMenuItemClickHandler(private val owner: PlaylistTagsEditActivity) : Function1<BottomSheetMenuItemClicked, Unit> {
    override fun invoke(id: BottomSheetMenuItemClicked) {
        owner.openSortMenuItemClicked(id)
    }

}
