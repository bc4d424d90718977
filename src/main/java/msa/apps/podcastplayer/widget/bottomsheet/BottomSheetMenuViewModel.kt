/*
 * Holds a bottom sheet menu's title, items, data, callback name and host class name so that
 * BottomSheetMenuDialog can restore them after it is recreated. hostType changes only through the
 * two class-name setters, and whichever was assigned last decides it.
 */
package msa.apps.podcastplayer.widget.bottomsheet

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import msa.apps.podcastplayer.widget.bottomsheet.items.BottomSheetItem

class BottomSheetMenuViewModel(application: Application) : AndroidViewModel(application) {
    var title: String? = null
    val items = mutableListOf<BottomSheetItem>()
    var dismissOnClickEnabled = true
    var data: Any? = null
    var callbackMethodName: String? = null
    var hostType: BottomSheetBuilder.CallbackTarget? = null
        private set

    var fragmentClassName: String? = null
        set(value) {
            field = value
            hostType = BottomSheetBuilder.CallbackTarget.Fragment
        }

    var activityClassName: String? = null
        set(value) {
            field = value
            hostType = BottomSheetBuilder.CallbackTarget.Activity
        }

    // Set once the dialog has stored its setup here
    var dismissOnClick = false
    /**
     * Copies the list's contents, so later changes to the caller's list are not seen here.
     */
    fun setItems(items: List<BottomSheetItem>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
