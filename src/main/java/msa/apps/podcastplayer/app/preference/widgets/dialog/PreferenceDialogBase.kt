/*
 * Shows a ListPreference as a single-choice list with no OK button. Opening the dialog marks the
 * current value. A tap records the index, reports a positive click and dismisses the dialog.
 * onDialogClosed then stores the tapped entry's value if the change listener accepts it.
 */
package msa.apps.podcastplayer.app.preference.widgets.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.PreferenceDialogFragmentCompat

/** Dialog of a ListPreference: one tap on an entry picks it and closes the dialog. */
open class PreferenceDialogBase : PreferenceDialogFragmentCompat() {
    private var clickedIndex = 0

    private fun getListPreference(): ListPreference = preference as ListPreference

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)
        val lp = getListPreference()
        // findIndexOfValue gives −1 when the current value is not among the entry values; no row
        // is checked then.
        clickedIndex = lp.findIndexOfValue(lp.value)
        builder.setSingleChoiceItems(lp.entries, clickedIndex, DialogClickListener(this))
        // A tap already confirms the choice, so no OK button is shown.
        builder.setPositiveButton(null, null)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        val lp = getListPreference()
        // −1 means nothing was tapped and the current value was not found; nothing is stored then.
        if (positiveResult && clickedIndex >= 0) {
            val value = lp.entryValues[clickedIndex].toString()
            if (lp.callChangeListener(value)) {
                lp.value = value
            }
        }
    }

    companion object {
        fun newInstance(key: String?): PreferenceDialogBase {
            val dialog = PreferenceDialogBase()
            val b = Bundle(1)
            b.putString("key", key)
            dialog.arguments = b
            return dialog
        }

        @JvmStatic
        fun onDialogClick(dialog: PreferenceDialogBase, dialogInterface: DialogInterface, which: Int) {
            dialog.clickedIndex = which
            // Reporting BUTTON_POSITIVE makes the base class pass positiveResult = true to
            // onDialogClosed when the dialog is dismissed on the next line.
            dialog.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE)
            dialogInterface.dismiss()
        }
    }
}
