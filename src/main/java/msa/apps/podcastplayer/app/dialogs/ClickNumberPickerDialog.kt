/*
 * Shows a dialog with a message and a click-based number picker, configured through chained
 * setters that must be called before the view is created, because onViewCreated copies the limits,
 * initial value and step into the picker. Each value change rewrites the message through the
 * optional formatter. Pressing Set hands the picker's integer value, as a Float, to the selection
 * callback and then dismisses. Only title and message are saved across recreation, and a dialog
 * left with no message dismisses itself at once.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.clicknumberpicker.ClickNumberPickerView

class ClickNumberPickerDialog : BaseDialogFragment() {
    private var title: String? = null

    /**
     * @param message Message text
     * @return This dialog
     */
    fun setMessage(message: String?): ClickNumberPickerDialog {
        this.message = message
        return this
    }

    private var message: String? = null

    /**
     * @param minValue Minimum value
     * @return This dialog
     */
    fun setMinValue(minValue: Int): ClickNumberPickerDialog {
        this.minValue = minValue
        return this
    }

    private var minValue: Int = 0
    private var messageView: TextView? = null
    private var numberPickerView: ClickNumberPickerView? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null
    private var neutralButton: Button? = null
    private var onValueSelected: ((Float) -> Unit)? = null
    private var valueFormatter: ((Float) -> String?)? = null

    /**
     * Start value used when setInitialValue is not called; with the default bounds of 0 and
     * Int.MAX_VALUE it lies within range.
     */
    private var initialValue: Int = 7
    private var maxValue = Int.MAX_VALUE

    private var stepSize: Int = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.click_number_picker_dlg, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The message saved here is the latest formatted text, because handleValueChanged
        // overwrites the message field on each change.
        outState.putString("message", this.message)
        outState.putString("title", this.title)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        messageView = v.findViewById<TextView?>(R.id.textView_message)
        numberPickerView = v.findViewById<ClickNumberPickerView?>(R.id.number_picker_view)

        cancelButton = v.findViewById<Button?>(R.id.button_cancel)
        cancelButton?.setOnClickListener { handleCancel(it) }
        okButton = v.findViewById<Button?>(R.id.button_ok)
        okButton?.setOnClickListener { handleOk(it) }
        neutralButton = v.findViewById<Button?>(R.id.button_neutral)
        // Restore state after activity recreate
        if (message.isNullOrEmpty() && savedInstanceState != null) {
            this.title = savedInstanceState.getString("title")
            this.message = savedInstanceState.getString("message")
        }

        // Without a message there is nothing to show, for example when setMessage was never called
        // and there is no saved state, so the dialog closes before the picker is configured.
        if (message.isNullOrEmpty()) {
            dismiss()
            return
        }

        getDialog()?.setTitle(this.title)
        messageView?.setText(this.message)
        okButton?.setText(R.string.set)
        cancelButton?.setText(R.string.cancel)
        neutralButton?.setVisibility(View.GONE)
        // Limits are passed as floats; with default settings the picker starts at 7, within 0 to
        // Int.MAX_VALUE, stepping by 1.
        numberPickerView?.setMaxValue(maxValue.toFloat())
        numberPickerView?.setMinValue(minValue.toFloat())
        numberPickerView?.setValue(initialValue.toFloat())
        numberPickerView?.setStep(stepSize.toFloat())
        numberPickerView?.setClickNumberPickerListener { oldVal, newVal -> handleValueChanged(oldVal, newVal) }
    }

    /**
     * @param handler Callback function
     * @return This dialog
     */
    fun setValueFormatter(handler: ((Float) -> String?)?): ClickNumberPickerDialog {
        this.valueFormatter = handler
        return this
    }

    /**
     * @param handler Callback function
     * @return This dialog
     */
    fun setOnValueSelected(handler: ((Float) -> Unit)?): ClickNumberPickerDialog {
        this.onValueSelected = handler
        return this
    }

    /**
     * @param initialValue Initial value
     * @return This dialog
     */
    fun setInitialValue(initialValue: Int): ClickNumberPickerDialog {
        this.initialValue = initialValue
        return this
    }

    /**
     * Set maximum number to accept.
     *
     * @param maxValue Maximum value
     * @return This dialog
     */
    fun setMaxValue(maxValue: Int): ClickNumberPickerDialog {
        this.maxValue = maxValue
        return this
    }

    /**
     * Set change step size.
     *
     * @param stepSize Step size
     * @return This dialog
     */
    fun setStepSize(stepSize: Int): ClickNumberPickerDialog {
        this.stepSize = stepSize
        return this
    }

    /**
     * Set title text of the dialog.
     *
     * @param title Title text of the dialog.
     */
    fun setTitle(title: String?): ClickNumberPickerDialog {
        this.title = title
        return this
    }

    private fun handleCancel(v: View) {
        dismiss()
    }

    private fun handleOk(v: View) {
        // Reads getIntValue, so the callback receives a whole number such as 5.0f; with no
        // callback set the dialog simply closes.
        if (numberPickerView != null && onValueSelected != null) {
            onValueSelected!!(numberPickerView!!.getIntValue().toFloat())
        }
        dismiss()
    }

    /**
     * With no formatter, or one that returns null, the message text stays as it was; otherwise a
     * formatter turning 5f into "5 minutes" makes that text the new message. Returns true for
     * every change.
     */
    private fun handleValueChanged(oldVal: Float, newVal: Float): Boolean {
        val h = valueFormatter
        var value = h?.invoke(newVal)
        if (value == null) value = message
        message = value
        messageView?.setText(value)
        return true
    }
}
