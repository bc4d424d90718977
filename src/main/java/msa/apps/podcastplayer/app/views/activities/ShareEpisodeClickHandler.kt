/*
 * Wraps a bottom sheet menu click as a function value. The selected item is passed straight to the
 * activity's onShareEpisodeItemSelected.
 */
package msa.apps.podcastplayer.app.views.activities

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

class ShareEpisodeClickHandler(private val activity: AbstractMainActivity) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(item: BottomSheetMenuItemClicked) {
        onShareEpisodeItemSelected(item)
    }

    private fun onShareEpisodeItemSelected(selected: BottomSheetMenuItemClicked) {
        activity.onShareEpisodeItemSelected(selected)
    }
}
