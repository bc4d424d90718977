/*
 * Wraps a bottom sheet menu click as a function value. The selected item is passed straight to the
 * activity's onShareArticleItemSelected.
 */
package msa.apps.podcastplayer.app.views.activities

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

class ShareArticleClickHandler(private val activity: AbstractMainActivity) : (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(item: BottomSheetMenuItemClicked) {
        onShareArticleItemSelected(item)
    }

    private fun onShareArticleItemSelected(selected: BottomSheetMenuItemClicked) {
        activity.onShareArticleItemSelected(selected)
    }
}
