/*
 * Dialog that edits a TimePickerPreference with a 24-hour TimePicker. onCreateDialogView creates
 * the picker, and onBindDialogView splits the stored minutes into hour and minute. On
 * confirmation, onDialogClosed joins them back and hands the result to setTimeMinutes. The
 * lateinit picker relies on onCreateDialogView running before the other two.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import androidx.preference.PreferenceDialogFragmentCompat

class TimePickerPreferenceDialog : PreferenceDialogFragmentCompat() {
    lateinit var timePicker: TimePicker

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        val preference = this.preference as TimePickerPreference
        val timeMinutes = preference.timeMinutes
        timePicker.setIs24HourView(true)
        // Below API 24 the currentHour and currentMinute properties are used. 570 minutes becomes
        // hour 9, minute 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            timePicker.currentHour = timeMinutes / 60
            timePicker.currentMinute = timeMinutes % 60
        } else {
            timePicker.hour = timeMinutes / 60
            timePicker.minute = timeMinutes % 60
        }
    }

    override fun onCreateDialogView(context: Context): View {
        this.timePicker = TimePicker(context)
        return timePicker
    }

    /**
     * Cancelling leaves the stored time unchanged. Confirming 13:45 stores 13 × 60 + 45 = 825.
     */
    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val minute = this.timePicker.currentMinute
                val hour = this.timePicker.currentHour * 60
                val timeMinutes = hour + minute
                val preference = this.preference as TimePickerPreference
                preference.setTimeMinutes(timeMinutes)
            } else {
                val timeMinutes = this.timePicker.hour * 60 + this.timePicker.minute
                val preference = this.preference as TimePickerPreference
                preference.setTimeMinutes(timeMinutes)
            }
        }
    }
    companion object {
        /**
         * The key goes under ARG_KEY, which PreferenceDialogFragmentCompat reads to find its
         * preference.
         */
        fun newInstance(key: String): TimePickerPreferenceDialog {
            val dialog = TimePickerPreferenceDialog()
            val b = Bundle(1)
            b.putString(
                ARG_KEY,
                key
            )
            dialog.setArguments(b)
            return dialog
        }

    }
}
