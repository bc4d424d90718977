/*
 * Lets the user enter an integer on a number pad, shows a summary line for the current value and
 * hands the chosen value to a callback. It is configured through chained with* setters, which must
 * be called before the view is created, because onViewCreated copies those fields into the pad and
 * the buttons. Each change the pad reports flows through onValueChanged to showValue, which picks
 * either the zero text or the format string. Set passes the pad's int value to the listener, the
 * neutral button passes 0, and cancel passes nothing; all three then dismiss.
 */
package msa.apps.podcastplayer.app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.NumberPadView

class NumberPadDialog : BaseDialogFragment() {

    /**
     * String resource shown in the summary instead of a formatted number when the value is exactly
     * 0.
     */
    private var zeroTextRes: Int = 0

    private var neutralTextRes: Int = 0

    /**
     * Format string for nonzero values; the value is passed as its only format argument.
     */
    private var formatRes: Int = 0

    /**
     * Called by the Set and neutral buttons only; cancel dismisses without calling it.
     */
    private var valueListener: ((value: Int) -> Unit)? = null

    private var summaryView: TextView? = null
    private var numberPad: NumberPadView? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null
    private var neutralButton: Button? = null

    private var initialValue: Int = 0
    private var suffix: String = ""
    private var defaultValue: String = "0"
    private var maxDigits: Int = 4

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title bar is removed here, before any content is attached to the window, since
        // Android rejects requestFeature once content has been set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.number_pad_picker_dlg, container)

    override fun onDestroyView() {
        if (retainInstance) dialog?.setDismissMessage(null)
        super.onDestroyView()
        // Listeners are cleared before the reference is dropped, so the pad stops calling back
        // into this fragment once its view is gone.
        numberPad?.clearListeners()
        numberPad = null
        okButton = null
        cancelButton = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        summaryView = view.findViewById(R.id.textView_summary)

        numberPad = view.findViewById(R.id.number_pad_view)
        numberPad?.setNumberChangedListener { value ->
            onValueChanged(value)
        }

        cancelButton = view.findViewById<Button>(R.id.button_cancel).also {
            it?.setOnClickListener { v ->
                onCancelClicked(v)
            }
        }

        okButton =
            view.findViewById<Button>(R.id.button_ok).also {
                it?.setOnClickListener { v ->
                    onOkClicked(v)
                }
            }

        neutralButton =
            view.findViewById<Button>(R.id.button_neutral).also {
                it?.setOnClickListener { v ->
                    onNeutralClicked(v)
                }
            }
        // Seeds the pad from the builder fields; only initialValue has a setter, so unit, digit
        // limit and empty text keep their field defaults.
        numberPad?.apply {
            setValue(initialValue)
            setUnit(suffix)
            setMaxDigits(maxDigits)
            setEmptyText(defaultValue)
        }

        okButton?.setText(R.string.set)
        cancelButton?.setText(R.string.cancel)
        neutralButton?.setText(neutralTextRes)
        // The summary is drawn straight from initialValue, so it is correct before any digit is
        // entered.
        showValue(initialValue)
    }

    fun withNeutralTextRes(neutralTextRes: Int): NumberPadDialog {
        this.neutralTextRes = neutralTextRes
        return this
    }

    fun withInitialValue(value: Int): NumberPadDialog {
        this.initialValue = value
        return this
    }

    fun withListener(listener: ((value: Int) -> Unit)?): NumberPadDialog {
        this.valueListener = listener
        return this
    }

    fun withZeroTextRes(resId: Int): NumberPadDialog {
        this.zeroTextRes = resId
        return this
    }

    fun withFormatRes(resId: Int): NumberPadDialog {
        this.formatRes = resId
        return this
    }

    private fun onNeutralClicked(view: View) {
        valueListener?.invoke(0)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onOkClicked(view: View) {
        // Falls back to 0 when the pad view is absent, which the listener then receives like any
        // other value.
        val value = numberPad?.intValue ?: 0
        valueListener?.invoke(value)
        dismiss()
    }

    private fun onValueChanged(value: Long) {
        // The pad reports a Long; toInt keeps the low 32 bits, which is exact for a value of at
        // most four digits such as 9999.
        showValue(value.toInt())
    }

    private fun showValue(value: Int) {
        // Example: 0 shows the zeroTextRes string, while 15 shows getString(formatRes, 15).
        if (value == 0) {
            summaryView?.setText(zeroTextRes)
        } else {
            summaryView?.text = getString(formatRes, value)
        }
    }

}
