/*
 * Adapts a bottom-sheet menu click into a function value, so it can be passed wherever a click
 * callback is expected, by forwarding the clicked item to RadioListFragment's add-radio-station
 * handler.
 */
package msa.apps.podcastplayer.app.radiolist

import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

internal class AddRadioStationClickHandler(private val fragment: RadioListFragment) :
    (BottomSheetMenuItemClicked) -> Unit {
    override fun invoke(menu: BottomSheetMenuItemClicked) {
        handleMenuItemClicked(menu)
    }

    fun handleMenuItemClicked(menu: BottomSheetMenuItemClicked) {
        fragment.onAddRadioStationClickItemClicked(menu)
    }
}
