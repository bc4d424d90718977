/*
 * Bottom sheet that opens at full screen height instead of its peek height. When the dialog is
 * created a show listener is attached; once shown, the companion entry point forwards to
 * expandBottomSheet, which sets the sheet's height to the screen height and expands it.
 */
package msa.apps.podcastplayer.app.views.base

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.itunestoppodcastplayer.app.R

open class ExpandedBottomSheetFragment : BottomSheetFragment() {

    /**
     * Height of the activity's default display in pixels; with no context attached the metrics
     * stay unfilled and 0 is returned.
     */
    private val screenHeight: Int

        get() {
            val display = (context as Activity?)?.windowManager?.defaultDisplay
            val outMetrics = DisplayMetrics()
            display?.getMetrics(outMetrics)
            return outMetrics.heightPixels
        }

    private fun applyFullHeight(dialog: BottomSheetDialog) {
        // The sheet view exists only after the dialog is shown, which is why this runs from the
        // show listener rather than at creation.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        layoutParams?.height = screenHeight
        bottomSheet.layoutParams = layoutParams
        // Expanding after setting the height opens the sheet fully instead of stopping at the peek
        // height set by the parent class.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        applyFullHeight(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is given this fragment so it can call back into the companion's
        // onDialogShown.
        dialog.setOnShowListener(DialogShowListener(this))
        return dialog
    }

    companion object {
        @JvmStatic
        fun onDialogShown(fragment: ExpandedBottomSheetFragment, dialogInterface: DialogInterface) {
            fragment.expandBottomSheet(dialogInterface)
        }
    }
}
