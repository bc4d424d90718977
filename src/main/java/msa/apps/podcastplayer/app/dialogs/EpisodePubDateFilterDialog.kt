/*
 * Shows a dialog for limiting episodes to those published in the last N days, entered on a number
 * pad of up to four digits, or for choosing all days. Callers seed the day count and result
 * callback through the chained setters before the view is built. onViewCreated reads days once to
 * check the matching radio button and prefill the pad. Pad changes relabel the x-days option. OK
 * passes the chosen count to the callback, or 9999 when all days is checked, then dismisses.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.NumberPadView

class EpisodePubDateFilterDialog : BaseDialogFragment() {

    /**
     * Held from onViewCreated until onDestroyView clears them.
     */
    private var numberPad: NumberPadView? = null
    private var xDaysRadio: RadioButton? = null
    private var allDaysRadio: RadioButton? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null

    // 9999 selects all days
    private var days: Int = 9999
    private var onApplyListener: ((Int) -> Unit)? = null

    private val unitText: String = ""
    private val defaultValue: String = "0"
    private val maxDigits = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.episode_pub_date_filter_dlg, container)
    }

    override fun onDestroyView() {
        dialog?.apply {
            if (retainInstance) {
                // Keep the retained dialog from being dismissed along with its view
                setDismissMessage(null)
            }
        }
        super.onDestroyView()
        numberPad?.clearListeners()
        numberPad = null
        xDaysRadio = null
        allDaysRadio = null
        okButton = null
        cancelButton = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        xDaysRadio = view.findViewById(R.id.btn_select_x_days)
        // The two click listeners keep the options mutually exclusive by setting both buttons
        // explicitly on each click.
        xDaysRadio?.setOnClickListener {
            xDaysRadio?.isChecked = true
            allDaysRadio?.isChecked = false
        }

        allDaysRadio = view.findViewById(R.id.btn_select_all_days)
        allDaysRadio?.setOnClickListener {
            xDaysRadio?.isChecked = false
            allDaysRadio?.isChecked = true
        }
        numberPad = view.findViewById(R.id.number_pad_view)
        numberPad?.setNumberChangedListener { value -> updateDaysLabel(value.toInt()) }

        cancelButton = view.findViewById(R.id.button_cancel)
        cancelButton?.setText(R.string.cancel)
        cancelButton?.setOnClickListener { dismiss() }

        okButton = view.findViewById(R.id.button_ok)
        okButton?.setText(R.string.set)
        okButton?.setOnClickListener {
            // With the pad view gone this falls back to 0, which the label shows as today.
            var value = numberPad?.intValue ?: 0
            if (allDaysRadio?.isChecked == true) {
                value = 9999
            }
            onApplyListener?.invoke(value)
            dismiss()
        }

        view.findViewById<View>(R.id.button_neutral).visibility = View.GONE

        dialog?.setTitle(R.string.select_episodes)

        // Any count other than 9999 starts on the x-days option, including 0.
        xDaysRadio?.isChecked = days != 9999
        allDaysRadio?.isChecked = days == 9999
        updateDaysLabel(days)
        numberPad?.apply {
            setValue(days)
            setUnit(unitText)
            setMaxDigits(maxDigits)
            setEmptyText(defaultValue)
        }
    }

    private fun updateDaysLabel(days: Int) {
        // Zero or negative counts show the today wording; for example, 7 produces the last-d-days
        // text with 7, while 0 produces the today text.
        if (days > 0) {
            xDaysRadio?.text = getString(R.string.select_episodes_from_last_d_days, days)
        } else {
            xDaysRadio?.setText(R.string.select_episodes_from_today)
        }
    }

    /**
     * Setters return this for chaining and only affect the views if called before onViewCreated,
     * which is the only place days is read.
     */
    fun setDays(days : Int) : EpisodePubDateFilterDialog{
        this.days = days
        return this
    }

    fun setOnApplyListener(listener: ((Int) -> Unit)?) : EpisodePubDateFilterDialog{
        this.onApplyListener = listener
        return this
    }
}
