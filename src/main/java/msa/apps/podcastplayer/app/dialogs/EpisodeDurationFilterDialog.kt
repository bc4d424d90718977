/*
 * Shows a dialog where the user enters a whole number of minutes on a number pad, up to three
 * digits, and picks whether episodes must be longer or shorter than it, or turns the filter off.
 * Callers set the starting minutes, comparison and result callback through the chained setters
 * before the view is built, since onViewCreated reads them once to check a radio button and seed
 * the pad. Each pad change rewrites both radio labels with the new number. OK passes the final
 * minutes and comparison to the callback, then dismisses.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import app.episode.filter.DurationComparison
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.widget.NumberPadView

class EpisodeDurationFilterDialog : BaseDialogFragment() {

    /**
     * View references live only from onViewCreated to onDestroyView, which nulls them so the
     * retained fragment does not keep the old views.
     */
    private var numberPad: NumberPadView? = null
    private var greaterThanRadio: RadioButton? = null
    private var lessThanRadio: RadioButton? = null
    private var notInUseRadio: RadioButton? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null

    /**
     * Starting state, set by setMinutes and setFilterOperator; a value of 0 or less starts with
     * the not-in-use option checked.
     */
    private var minutes: Int = 0
    private var filterOperator = DurationComparison.Great
    private var onApplyListener: ((Int, DurationComparison) -> Unit)? = null

    private val defaultValue: String = "0"
    private val maxDigits = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.episode_duration_filter_dlg, container)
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
        greaterThanRadio = null
        lessThanRadio = null
        notInUseRadio = null
        okButton = null
        cancelButton = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notInUseRadio = view.findViewById(R.id.btn_select_not_in_use)
        greaterThanRadio = view.findViewById(R.id.btn_select_greater_than)
        lessThanRadio = view.findViewById(R.id.btn_select_less_than)
        numberPad = view.findViewById(R.id.number_pad_view)
        numberPad?.setNumberChangedListener { value -> updateLabels(value.toInt()) }

        cancelButton = view.findViewById(R.id.button_cancel)
        cancelButton?.setText(R.string.cancel)
        cancelButton?.setOnClickListener { dismiss() }

        okButton = view.findViewById(R.id.button_ok)
        okButton?.setText(R.string.set)
        okButton?.setOnClickListener {
            // Falls back to 0 when the pad view is gone.
            var value = numberPad?.intValue ?: 0
            // Not in use turns the filter off with 0 minutes
            if (notInUseRadio?.isChecked == true) {
                value = 0
            }
            // Any state other than greater-than checked maps to Less, so with not in use the
            // callback receives 0 and Less.
            val operator = if (greaterThanRadio?.isChecked == true) DurationComparison.Great else DurationComparison.Less
            onApplyListener?.invoke(value, operator)
            dismiss()
        }

        view.findViewById<View>(R.id.button_neutral).visibility = View.GONE

        dialog?.setTitle(R.string.select_episodes)

        // Exactly one option ends up checked: for example, minutes 15 with Less checks only the
        // less-than button, while minutes 0 checks only not in use whatever the operator.
        notInUseRadio?.isChecked = minutes <= 0
        greaterThanRadio?.isChecked = minutes > 0 && filterOperator == DurationComparison.Great
        lessThanRadio?.isChecked = minutes > 0 && filterOperator == DurationComparison.Less
        updateLabels(minutes)
        numberPad?.apply {
            setValue(minutes)
            setMaxDigits(maxDigits)
            setEmptyText(defaultValue)
        }
    }

    private fun updateLabels(minutes: Int) {
        // Negative values are shown as 0 in both labels.
        val days = minutes.coerceAtLeast(0)
        greaterThanRadio?.text = getString(R.string.select_episodes_with_duration_greater_than_d_minutes, days)
        lessThanRadio?.text = getString(R.string.select_episodes_with_duration_less_than_d_minutes, days)
    }

    /**
     * Builder-style setters return this so a caller can chain them before showing the dialog.
     */
    fun setMinutes(minutes : Int) : EpisodeDurationFilterDialog{
        this.minutes = minutes
        return this
    }

    fun setOnApplyListener(listener: ((Int, DurationComparison) -> Unit)?) : EpisodeDurationFilterDialog{
        this.onApplyListener = listener
        return this
    }

    fun setFilterOperator(filterOperator: DurationComparison) : EpisodeDurationFilterDialog{
        this.filterOperator = filterOperator
        return this
    }
}
