/*
 * Keeps a working copy of the preference's selected values while the dialog is open.
 * onPrepareDialogBuilder reloads that copy from the preference and checks the matching rows. A
 * MultiChoiceClickListener is built with this host and the entry values. onMultiChoiceClick edits
 * the copy and tracks whether it really changed, and onDialogClosed writes it back only on a
 * positive close after a change.
 */
package msa.apps.podcastplayer.app.preference.widgets.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.MultiSelectListPreference
import androidx.preference.PreferenceDialogFragmentCompat

/** Dialog of a MultiSelectListPreference: the checked values are stored on OK. */
open class MultiChoiceDialogHost : PreferenceDialogFragmentCompat() {
    /**
     * Compared with the entry values as strings; cleared and refilled every time the dialog is
     * built.
     */
    private val newValues = HashSet<String>()
    private var preferenceChanged = false

    private fun getListPreference(): MultiSelectListPreference = preference as MultiSelectListPreference

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)
        val lp = getListPreference()
        val entryValues = lp.entryValues
        newValues.clear()
        newValues.addAll(lp.values)
        val checked = BooleanArray(entryValues.size) { newValues.contains(entryValues[it].toString()) }
        builder.setMultiChoiceItems(lp.entries, checked, MultiChoiceClickListener(this, entryValues))
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        val lp = getListPreference()
        if (positiveResult && preferenceChanged) {
            // If the change listener rejects the set, the preference keeps its old values.
            if (lp.callChangeListener(newValues)) {
                lp.values = newValues
            }
        }
        // Reset on every close, so the next opening starts unchanged.
        preferenceChanged = false
    }

    companion object {
        fun newInstance(key: String?): MultiChoiceDialogHost {
            val dialog = MultiChoiceDialogHost()
            val b = Bundle(1)
            // PreferenceDialogFragmentCompat looks up its preference through this "key" argument.
            b.putString("key", key)
            dialog.arguments = b
            return dialog
        }

        @JvmStatic
        fun onMultiChoiceClick(host: MultiChoiceDialogHost, entries: Array<CharSequence>, dialogInterface: DialogInterface, which: Int, isChecked: Boolean) {
            // add and remove return true only when the set actually changed, and the flag stays
            // true once set. The non-short-circuit or always runs the edit. Checking a value
            // already present leaves the flag as it was. Unchecking and then rechecking a value
            // leaves it true, even though the set matches the original.
            host.preferenceChanged = if (isChecked) {
                host.newValues.add(entries[which].toString()) or host.preferenceChanged
            } else {
                host.newValues.remove(entries[which].toString()) or host.preferenceChanged
            }
        }
    }
}
