/*
 * Stores a time of day as minutes after midnight and shows it, formatted, as the summary;
 * TimePickerPreferenceDialog edits it through setTimeMinutes.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import msa.apps.podcastplayer.app.preference.TimeFormatter

class TimePickerPreference(context: Context, attrs: AttributeSet) :
    DialogPreference(context, attrs) {

    /**
     * Returns 540 when nothing is stored, which the dialog shows as 09:00.
     */
    val timeMinutes: Int
        get() = super.getPersistedInt(540)

    /**
     * Stores the value and refreshes the summary only when the change listener accepts it.
     */
    fun setTimeMinutes(timeMinutes: Int) {
        val changed = callChangeListener(timeMinutes)
        if (changed) {
            super.persistInt(timeMinutes)
            summary = TimeFormatter.formatDuration(this.timeMinutes)
            notifyChanged()
        }
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        super.onSetInitialValue(defaultValue)
        summary = TimeFormatter.formatDuration(timeMinutes)
    }

    companion object
}
