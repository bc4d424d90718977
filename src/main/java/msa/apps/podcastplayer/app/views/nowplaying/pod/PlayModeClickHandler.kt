/*
 * Function adapter that passes each clicked bottom-sheet item, via invoke or onItemClicked,
 * straight to the fragment's onPlayModeItemClicked handler.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class PlayModeClickHandler(private val fragment: PodPlayerControlFragment) : Function1<BottomSheetMenuItemClicked, Unit> {
    override fun invoke(item: BottomSheetMenuItemClicked) {
        onItemClicked(item)
    }

    fun onItemClicked(item: BottomSheetMenuItemClicked) {
        fragment.onPlayModeItemClicked(item)
    }
}
