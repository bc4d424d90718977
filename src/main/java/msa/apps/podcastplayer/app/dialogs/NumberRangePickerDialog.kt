/*
 * Lets the user pick a minimum and a maximum with two ClickNumberPickerView widgets and reports
 * both through a callback when OK is pressed. Callers configure it with chained setters before it
 * is shown, and onViewCreated copies those values into the pickers and message texts once. Each
 * picker's change listener checks the new value against the other picker, so the minimum cannot
 * pass the maximum. Only the message ids and the title survive recreation.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.clicknumberpicker.ClickNumberPickerView

class NumberRangePickerDialog : BaseDialogFragment() {

    /**
     * Format strings shown above each picker, each with a placeholder for an int that is filled
     * with the picker's value. A zero min id means unset and makes the dialog dismiss itself.
     */
    private var minMsgResId = 0
    private var maxMsgResId = 0
    private var title: String? = null
    
    private var minMessageView: TextView? = null
    private var minNumberPicker: ClickNumberPickerView? = null
    private var maxMessageView: TextView? = null
    private var maxNumberPicker: ClickNumberPickerView? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null

    private var neutralButton: Button? = null

    private var valuesSelectedListener: ((minValue: Int, maxValue: Int) -> Unit)? = null
    /**
     * These values, maxLimit, increment and the listener are not saved, so after recreation they
     * fall back to 5, 60, Int.MAX_VALUE, 0 and null.
     */
    private var defaultMinValue: Int = 5// initial value of the min number picker
    private var defaultMaxValue: Int = 60// initial value of the max number picker
    private var maxLimit: Int = Int.MAX_VALUE// max limit of both number pickers
    /**
     * Passed to setMinValue of both pickers, so it serves as their shared lower bound.
     */
    private var increment: Int = 0

    /**
     * Returning false rejects the change. With max at 60, a new min of 61 is rejected and 60 is
     * accepted, because equal values pass. The float is truncated, so 60.9 counts as 60. If the
     * max picker is missing, max reads as 0 and every positive min is rejected.
     */
    private fun onMinPickerValueChanged(oldValue: Float, newValue: Float): Boolean {
        val maxValue = maxNumberPicker?.intValue ?: 0
        val newIntValue = newValue.toInt()
        if (newIntValue > maxValue) {
            return false
        } else {
            minMessageView?.text =
                String.format(getString(minMsgResId), newIntValue)
            return true
        }
    }

    /**
     * Mirrors the min check: with min at 5, a new max of 4 is rejected and 5 is accepted.
     */
    private fun onMaxPickerValueChanged(oldValue: Float, newValue: Float): Boolean {
        val minValue = minNumberPicker?.intValue ?: 0
        val newIntValue = newValue.toInt()
        if (newIntValue < minValue) {
            return false
        } else {
            maxMessageView?.text =
                String.format(getString(maxMsgResId), newIntValue)
            return true
        }
    }

    private fun onCancelClick(view: View) {
        this.dismiss()
    }

    /**
     * Reads both pickers as they stand, with 0 for a missing picker, and runs the callback before
     * dismissing.
     */
    private fun onOkClick(view: View) {
        val minValue = minNumberPicker?.intValue ?: 0
        val maxValue = maxNumberPicker?.intValue ?: 0
        valuesSelectedListener?.invoke(minValue, maxValue)
        this.dismiss()
    }

    /**
     * Each setter returns this for chaining and must be called before the view is created, since
     * onViewCreated reads the fields only once.
     */
    fun setDefaultMaxValue(v: Int): NumberRangePickerDialog {
        defaultMaxValue = v
        return this
    }

    fun setDefaultMinValue(v: Int): NumberRangePickerDialog {
        defaultMinValue = v
        return this
    }

    fun setMaxLimit(v: Int): NumberRangePickerDialog {
        maxLimit = v
        return this
    }

    fun setMessageResIds(@StringRes minId: Int, @StringRes maxId: Int): NumberRangePickerDialog {
        minMsgResId = minId
        maxMsgResId = maxId
        return this
    }


    fun setIncrement(v: Int): NumberRangePickerDialog {
        increment = v
        return this
    }


    fun setValuesSelectedListener(selectedListener: ((minValue: Int, maxValue: Int) -> Unit)?): NumberRangePickerDialog {
        this.valuesSelectedListener = selectedListener
        return this
    }


    fun setDialogTitle(title: String?): NumberRangePickerDialog {
        this.title = title
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.two_numbers_picker_dlg, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("minMsgResId", minMsgResId)
        outState.putInt("maxMsgResId", maxMsgResId)
        outState.putString("title", title)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        minMessageView = view.findViewById(R.id.textView_min_number_message)
        minNumberPicker = view.findViewById(R.id.min_number_picker_view)

        maxMessageView = view.findViewById(R.id.textView_max_number_message)
        maxNumberPicker = view.findViewById(R.id.max_number_picker_view)

        cancelButton = view.findViewById(R.id.button_cancel)
        cancelButton?.setOnClickListener { onCancelClick(it) }

        okButton = view.findViewById(R.id.button_ok)
        okButton?.setOnClickListener { onOkClick(it) }

        neutralButton = view.findViewById(R.id.button_neutral)

        // Restores state only when no ids were set on this instance, as with an instance the
        // system recreated.
        if (minMsgResId == 0 && savedInstanceState != null) {
            minMsgResId = savedInstanceState.getInt("minMsgResId", 0)
            maxMsgResId = savedInstanceState.getInt("maxMsgResId", 0)
            title = savedInstanceState.getString("title")
        }

        // Without a message id the texts cannot be formatted, so the dialog closes instead of
        // showing.
        if (minMsgResId == 0) {
            dismiss()
            return
        }
        dialog?.setTitle(title)

        minMessageView?.text = String.format(getString(minMsgResId), defaultMinValue)
        maxMessageView?.text = String.format(getString(maxMsgResId), defaultMaxValue)

        okButton?.setText(R.string.set)
        cancelButton?.setText(R.string.cancel)
        neutralButton?.visibility = View.GONE

        // Both pickers get the same upper and lower bounds, and the listeners are attached only
        // after the start values are set.
        minNumberPicker?.value = defaultMinValue.toFloat()
        minNumberPicker?.setMaxValue(maxLimit.toFloat())
        minNumberPicker?.setMinValue(increment.toFloat())
        minNumberPicker?.setClickNumberPickerListener(this::onMinPickerValueChanged)

        maxNumberPicker?.value = defaultMaxValue.toFloat()
        maxNumberPicker?.setMaxValue(maxLimit.toFloat())
        maxNumberPicker?.setMinValue(increment.toFloat())
        maxNumberPicker?.setClickNumberPickerListener(this::onMaxPickerValueChanged)

    }
}
