/*
 * Wraps a bottom-sheet menu click as a function value, forwarding the clicked item to the
 * fragment's onPlayAllClickedItemClicked.
 */
package msa.apps.podcastplayer.app.episodes

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

private class PlayAllMenuItemHandler(
    private val owner: SinglePodEpisodesFragment,
) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(menu: BottomSheetMenuItemClicked) {
        owner.onPlayAllClickedItemClicked(menu)
    }
}
