/*
 * Wraps a PodcastsFragment so its add-item click handler can be passed as a plain function value.
 */
package msa.apps.podcastplayer.app.podcasts

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class AddPodcastItemClickAdapter(
    private val fragment: PodcastsFragment,
) : (BottomSheetMenuItemClicked) -> Unit {

    override fun invoke(p1: BottomSheetMenuItemClicked) {
        forwardAddPodcastItem(p1)
    }

    /**
     * Forwards the clicked item unchanged.
     */
    private fun forwardAddPodcastItem(p1: BottomSheetMenuItemClicked) {
        fragment.onAddPodcastItemClicked(p1)
    }
}
