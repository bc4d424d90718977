/*
 * Shows a numeric keypad dialog for entering a whole number with an optional unit label. Callers
 * chain the setters (value, unit, title, digit limit, listener) before the dialog is shown. Those
 * settings are only stored in fields until onViewCreated pushes them into the NumberPadView. OK
 * reads the pad's integer value, hands it to the listener and closes the dialog; Cancel closes it
 * without calling the listener.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.NumberPadView

class NumberPadDialog2 : BaseDialogFragment() {
    /**
     * Settings held until the view exists; changing them after onViewCreated does not update the
     * pad.
     */
    private var value = 0
    private var unit = ""
    private var maxDigits = 10
    /**
     * Given to the pad through setEmptyText.
     */
    private var initialText = "0"
    private var title: CharSequence? = null
    private var numberPadView: NumberPadView? = null

    private var onValueSetListener: ((Int) -> Unit)? = null

    /**
     * Each setter returns this so calls can be chained, for example
     * setValue(5).setUnit("min").setTitle(t).
     */
    fun setValue(value: Int): NumberPadDialog2 {
        this.value = value
        return this
    }

    fun setUnit(unit: String): NumberPadDialog2 {
        this.unit = unit
        return this
    }

    fun setTitle(title: CharSequence?): NumberPadDialog2 {
        this.title = title
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.time_duration_picker_dlg, container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        numberPadView = view.findViewById(R.id.number_pad_view)

        val cancelButton = view.findViewById<Button>(R.id.button_cancel)
        cancelButton.setText(R.string.cancel)
        cancelButton.setOnClickListener { dismissOnCancel(it) }
        val okButton = view.findViewById<Button>(R.id.button_ok)
        okButton.setText(R.string.set)
        okButton.setOnClickListener { this.onConfirmClick(it) }
        // The shared layout has a third button that this dialog hides.
        view.findViewById<View>(R.id.button_neutral).setVisibility(View.GONE)
        // The title goes to the window title, not to a view in the layout.
        dialog?.setTitle(title)
        numberPadView?.setValue(value)
        numberPadView?.setUnit(unit)
        numberPadView?.setMaxDigits(maxDigits)
        numberPadView?.setEmptyText(initialText)
    }

    private fun dismissOnCancel(@Suppress("UNUSED_PARAMETER") view: View?) {
        super.dismiss()
    }

    private fun onConfirmClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        // If the pad view was never found, 0 is reported instead of skipping the callback.
        val result: Int = numberPadView?.intValue ?: 0
        onValueSetListener?.invoke(result)
        super.dismiss()
    }

    fun setMaxDigits(digits: Int): NumberPadDialog2 {
        this.maxDigits = digits
        return this
    }

    fun setOnValueSetListener(l: ((Int) -> Unit)?): NumberPadDialog2 {
        this.onValueSetListener = l
        return this
    }
}
