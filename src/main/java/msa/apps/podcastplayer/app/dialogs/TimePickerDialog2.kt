/*
 * Shows a dialog with three number pickers for hours, minutes and seconds and reports the chosen
 * duration as a total number of seconds. The caller sets a starting total with setTotalSeconds and
 * a title before showing it. The total is split into the hours, minutes and seconds fields, which
 * onViewCreated loads into the pickers once their ranges are set. On OK the pickers are read back
 * into those fields and the sum in seconds goes to the listener, and then the dialog closes.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import app.util3.ScreenUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment

class TimePickerDialog2 : BaseDialogFragment() {
    private var onTimeSetListener: ((seconds: Int) -> Unit)? = null
    private var title: CharSequence? = null
    private var hourPicker: NumberPicker? = null
    private var minutePicker: NumberPicker? = null
    private var secondPicker: NumberPicker? = null
    private var titleView: TextView? = null
    /**
     * Hold the split duration: they are filled by setTotalSeconds before the view exists and
     * overwritten from the pickers on OK.
     */
    private var hours = 0
    private var minutes = 0
    private var seconds = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.time_picker_dlg, container)
        hourPicker = view.findViewById(R.id.numberPicker_hour)
        minutePicker = view.findViewById(R.id.numberPicker_minute)
        secondPicker = view.findViewById(R.id.numberPicker_second)
        titleView = view.findViewById(R.id.dlg_title)
        val cancelButton = view.findViewById<View>(R.id.button_cancel)
        cancelButton.setOnClickListener { dismissDialog(it) }
        val okButton = view.findViewById<View>(R.id.button_ok)
        okButton.setOnClickListener { confirmTime(it) }
        view.findViewById<View>(R.id.button_neutral).visibility =
            View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView?.text = title
        // Hours are limited to 0–9, while minutes and seconds cover 0–59.
        hourPicker?.maxValue = 9
        hourPicker?.minValue = 0
        minutePicker?.maxValue = 59
        minutePicker?.minValue = 0
        secondPicker?.maxValue = 59
        secondPicker?.minValue = 0
        // NumberPicker.setTextSize exists only from API 29, so older devices keep the default text
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hourPicker?.setTextSize(ScreenUtils.dpToPx(25).toFloat())
            minutePicker?.setTextSize(ScreenUtils.dpToPx(25).toFloat())
            secondPicker?.setTextSize(ScreenUtils.dpToPx(25).toFloat())
        }
        // Called after the ranges are set, because NumberPicker keeps a value within its current
        // min and max.
        updatePickers()
    }

    private fun updatePickers() {
        hourPicker?.value = hours
        minutePicker?.value = minutes
        secondPicker?.value = seconds
    }

    private val totalSeconds: Int
        get() = (hours * 60 * 60) + (minutes * 60) + seconds

    /**
     * Splits with integer division, for example 3725 gives hours 1, remainder 125, minutes 2 and
     * seconds 5. It only stores the parts, and the pickers are updated later in onViewCreated.
     */
    fun setTotalSeconds(totalSeconds: Long) {
        hours = (totalSeconds / (60 * 60)).toInt()
        val remainder = totalSeconds - (hours * 60 * 60)
        minutes = (remainder / 60).toInt()
        seconds =
            (remainder - (minutes * 60)).toInt()
    }

    fun setTitle(titleNew: CharSequence?) {
        this.title = titleNew
    }

    private fun dismissDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        super.dismiss()
    }

    private fun confirmTime(@Suppress("UNUSED_PARAMETER") view: View?) {
        saveTimeAndNotify()
    }

    private fun saveTimeAndNotify() {
        // Reads the current picker values, so what the user chose replaces the values from
        // setTotalSeconds. A missing picker counts as 0.
        hours = hourPicker?.value ?: 0
        minutes = minutePicker?.value ?: 0
        seconds = secondPicker?.value ?: 0
        onTimeSetListener?.invoke(totalSeconds)
        super.dismiss()
    }

    fun setOnTimeSetListener(listener: ((Int) -> Unit)?) {
        this.onTimeSetListener = listener
    }
}
