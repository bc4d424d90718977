/*
 * Function value for bottom-sheet clicks that hands each clicked item to the fragment's
 * onRemovedItemClicked.
 */
package msa.apps.podcastplayer.app.episodes

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

private class RestoreDeletedMenuItemHandler(
    private val owner: SinglePodEpisodesFragment,
) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(menu: BottomSheetMenuItemClicked) {
        owner.onRemovedItemClicked(menu)
    }
}
