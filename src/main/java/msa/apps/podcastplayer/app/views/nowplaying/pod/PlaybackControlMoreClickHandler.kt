/*
 * Function adapter that passes each clicked bottom-sheet item, via invoke or onItemClicked,
 * straight to the fragment's onPlaybackControlMoreItemClicked handler.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class PlaybackControlMoreClickHandler(private val fragment: PodPlayerControlFragment) : Function1<BottomSheetMenuItemClicked, Unit> {
    override fun invoke(item: BottomSheetMenuItemClicked) {
        onItemClicked(item)
    }

    fun onItemClicked(item: BottomSheetMenuItemClicked) {
        fragment.onPlaybackControlMoreItemClicked(item)
    }
}
