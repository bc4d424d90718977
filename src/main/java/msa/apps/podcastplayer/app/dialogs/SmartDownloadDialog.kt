/*
 * Asks for a signed count of episodes to auto-download from the current podcast, plus a fallback
 * checkbox, and passes both to a callback when Set is pressed. The with* setters must run before
 * the view is created, because onViewCreated copies their fields into the ClickNumberPickerView
 * and the checkbox. A positive value means newer unplayed episodes, a negative value means older
 * ones, and 0 means disabled. updateMessage rewrites the message and the checkbox label for the
 * initial value and for each change the picker reports. Cancel dismisses without calling the
 * listener, and the neutral button is hidden.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.clicknumberpicker.ClickNumberPickerView

class SmartDownloadDialog : BaseDialogFragment() {

    private var checkedByDefault: Boolean = false

    /**
     * Receives the picker value and the checkbox state, and only on Set.
     */
    private var valueListener: ((value: Int, allowToDownloadOldestUnplayedEpisodes: Boolean) -> Unit)? =
        null

    private var messageView: TextView? = null

    private var numberPicker: ClickNumberPickerView? = null
    private var checkBox: CheckBox? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null
    private var neutralButton: Button? = null

    /**
     * Starting value shown in the picker unless withPickerValue replaces it.
     */
    private var pickerValue: Int = 7
    /**
     * Passed to the picker as a Float; Int.MAX_VALUE.toFloat() rounds up to 2147483648.
     */
    private var upperLimit: Int = Int.MAX_VALUE
    private var minValue: Int = 0
    /**
     * There is no setter for step here, so the picker always moves by 1.
     */
    private var step: Int = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.smart_downlaod_number_picker_dlg, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        messageView = view.findViewById(R.id.textView_message)
        numberPicker = view.findViewById(R.id.number_picker_view)
        checkBox = view.findViewById(R.id.number_picker_checkbox)

        cancelButton = view.findViewById<Button>(R.id.button_cancel)
            .also {
                it?.setOnClickListener { v ->
                    forwardCancelClick(v)
                }
            }

        okButton = view.findViewById<Button>(R.id.button_ok)
            .also {
                it?.setOnClickListener { v ->
                    onOkClicked(v)
                }
            }

        neutralButton = view.findViewById(R.id.button_neutral)

        dialog?.setTitle(R.string.smart_download)
        okButton?.setText(R.string.set)
        cancelButton?.setText(R.string.cancel)
        // This dialog uses only Set and Cancel, so the neutral button is hidden rather than wired.
        neutralButton?.visibility = View.GONE

        checkBox?.isChecked = checkedByDefault
        // The limits are set before the value, so the starting value is applied against the
        // configured range.
        numberPicker?.apply {
            setMaxValue(upperLimit.toFloat())
            setMinValue(minValue.toFloat())
            setValue(pickerValue.toFloat())
            setStep(step.toFloat())
            setClickNumberPickerListener { oldValue, value->
                forwardValueChanged(oldValue, value)
            }
        }
        // Draws the message for the starting value, since the picker listener only covers later
        // changes.
        updateMessage(pickerValue.toFloat())
    }

    fun withCheckedByDefault(checkedByDefault: Boolean): SmartDownloadDialog {
        this.checkedByDefault = checkedByDefault
        return this
    }

    fun withPickerValue(pickerValue: Int): SmartDownloadDialog {
        this.pickerValue = pickerValue
        return this
    }

    fun withUpperLimit(upperLimit: Int): SmartDownloadDialog {
        this.upperLimit = upperLimit
        return this
    }

    fun withMinValue(minValue: Int): SmartDownloadDialog {
        this.minValue = minValue
        return this
    }

    fun withListener(listener: ((value: Int, allowToDownloadOldestUnplayedEpisodes: Boolean) -> Unit)?): SmartDownloadDialog {
        this.valueListener = listener
        return this
    }

    /**
     * Returns onPickerValueChanged's result, which is always true, to the picker.
     */
    private fun forwardValueChanged(oldValue: Float, newValue: Float): Boolean =
        onPickerValueChanged( oldValue,newValue)

    private fun forwardCancelClick(view: View) = onCancelClicked(view)

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onOkClicked(view: View) {
        // Falls back to 0 when the picker view is absent.
        val value = numberPicker?.intValue ?: 0
        // The checkbox state is read even when updateMessage has hidden it for a value of 0.
        val allowToDownloadOldestUnplayedEpisodes = checkBox?.isChecked ?: false
        valueListener?.invoke(value, allowToDownloadOldestUnplayedEpisodes)
        dismiss()
    }

    private fun onPickerValueChanged(oldValue: Float, newValue: Float): Boolean {
        updateMessage(newValue)
        return true
    }

    private fun updateMessage(value: Float) {
        // Example: 5 reads "up to 5 newer", -3 reads "up to 3 older", and 0 shows the disabled
        // text and hides the checkbox.
        if (value > 0) {
            messageView?.text =
                getString(R.string.auto_download_up_to_d_newer_and_unplayed_episodes_from_current_playing_podcast,
                    value.toInt()
                )
            ViewUtils.setVisible(checkBox)
            checkBox?.setText(R.string.allow_to_download_oldest_unplayed_episodes_if_no_newer_unplayed_episodes_found)
        } else if (value < 0) {
            // The value is negated so the older-episodes string gets a positive count.
            messageView?.text =
                getString(R.string.auto_download_up_to_d_older_and_unplayed_episodes_from_current_playing_podcast,
                    (-value).toInt()
                )
            ViewUtils.setVisible(checkBox)
            checkBox?.setText(R.string.allow_to_download_newest_unplaed_episodes_if_no_older_unplayed_episodes_found)
        } else {
            messageView?.setText(R.string.disabled)
            ViewUtils.hide(checkBox)
        }
    }
}
