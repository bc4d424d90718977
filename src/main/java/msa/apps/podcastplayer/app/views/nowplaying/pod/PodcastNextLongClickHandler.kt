/*
 * Function adapter that passes each clicked bottom-sheet item, via invoke or onItemClicked, to the
 * fragment's onPodcastPlayNextPlayLongClickItemClicked handler.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class PodcastNextLongClickHandler(private val fragment: PodPlayerControlFragment) : Function1<BottomSheetMenuItemClicked, Unit> {
    override fun invoke(item: BottomSheetMenuItemClicked) {
        onItemClicked(item)
    }

    fun onItemClicked(item: BottomSheetMenuItemClicked) {
        fragment.onPodcastPlayNextPlayLongClickItemClicked(item)
    }
}
