/*
 * Dialog for IconListPreference that lists each entry with its icon and applies a choice as soon
 * as a row is tapped. onPrepareDialogBuilder feeds the entry titles and icon ids into
 * IconArrayAdapter. A tap goes through onItemSelected, which asks the preference's change listener
 * before storing the entry value, then closes the dialog.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.preference.widgets.dialog.PreferenceDialogBase

class IconListPreferenceDialog : PreferenceDialogBase() {

    /**
     * Unchecked cast: a preference of any other type under the key throws ClassCastException here.
     */
    private fun getIconListPreference(): IconListPreference {
        return preference as IconListPreference
    }

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)
        val preference = getIconListPreference()
        val entries = preference.entries.map { it.toString() }
        // When there are no icons the adapter is not set, and the builder stays as the base
        // prepared it.
        val mEntryIcons = preference.iconResIds ?: return

        val context = requireContext()
        val adapter = IconArrayAdapter(
            context,
            entries,
            mEntryIcons
        )
        // Each row tap is routed to onItemSelected with the row position.
        builder.setAdapter(adapter) { dialog, which -> onItemSelected(dialog, which) }

    }

    /**
     * Shows each entry title with its icon on the start side of the text. mEntryIcons is read by
     * position, so it needs at least as many items as there are entries.
     */
    class IconArrayAdapter(
        context: Context,
        items: List<String>,
        private val mEntryIcons: IntArray
    ) :
        ArrayAdapter<String>(
            context,
            R.layout.simple_list_item,
            items
        ) {

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val v = super.getView(
                position,
                convertView,
                parent
            )
            val textView = v.findViewById<TextView>(android.R.id.text1)
            val icon = this.mEntryIcons[position]
            textView
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    icon,
                    0, 0, 0
                )
            // The padding is 24 pixels, not dp.
            textView.compoundDrawablePadding = 24
            return v
        }
    }

    companion object {
        /**
         * Stores the preference key under ARG_KEY in the arguments, which is how the dialog finds
         * its preference.
         */
        fun newInstance(key: String?): IconListPreferenceDialog {
            val dialog = IconListPreferenceDialog()
            val b = Bundle(1)
            b.putString(
                ARG_KEY,
                key
            )
            dialog.setArguments(b)
            return dialog
        }
    }

    /**
     * The entry value at the tapped position goes to the change listener, and the value is stored
     * only when the listener accepts it. The dialog closes either way.
     */
    private fun onItemSelected(dialog: DialogInterface, which: Int) {
        val lp = getIconListPreference()
        if (lp.callChangeListener(lp.entryValues[which].toString())) {
            lp.setValueIndex(which)
        }
        dialog.dismiss()
    }
}
