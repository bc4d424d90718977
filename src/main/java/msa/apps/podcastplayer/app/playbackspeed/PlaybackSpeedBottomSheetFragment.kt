/*
 * Shows a bottom sheet for choosing a playback speed, kept internally as an integer in hundredths
 * (125 means 1.25x), from a number wheel and a row of user-editable quick-speed chips. Arguments
 * and the podcast settings are copied into an activity-scoped view model once, and later rebuilds
 * read the speed from it. The wheel's entries come from a fixed 0.5–5.0 range merged with the
 * stored quick speeds, while chips and wheel keep each other's selection in step. Select hands the
 * wheel's entry to applySpeed, which persists it in the background, updates live playback when it
 * applies, and then notifies the callback.
 */
package msa.apps.podcastplayer.app.playbackspeed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.itunestoppodcastplayer.app.R
import app.db.playhistory.entity.PodcastSettings
import app.playback.MediaPlayerManager as PlaybackManager
import app.util3.ScreenUtils as DimensionUtils
import app.task.AppCoroutineScope as CoroutineUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import msa.apps.podcastplayer.app.views.base.BaseBottomSheetFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class PlaybackSpeedBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * An unknown stored int falls back to ApplyToCurrentPodcast in fromValue.
     */
    enum class ApplyOption(val value: Int) {
        ApplyToCurrentPodcast(0),
        ApplyToAllPodcasts(1),
        HideApplyOption(2);

        companion object {
            fun fromValue(value: Int): ApplyOption {
                return ApplyOption.values().firstOrNull { it.value == value }
                    ?: ApplyToCurrentPodcast
            }
        }
    }

    /**
     * Equality and hash use only speedInt, so a hash set drops a quick speed that matches a wheel
     * step, and indexOf can find an entry with a dummy "" label.
     */
    class SpeedWheelItem(val speedInt: Int, val speedDisplay: String) {
        override fun hashCode(): Int {
            return speedInt
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != SpeedWheelItem::class.java) return false

            other as SpeedWheelItem
            return speedInt == other.speedInt
        }
    }

    /**
     * Orders wheel entries by ascending hundredths value.
     */
    class SpeedComparator : Comparator<SpeedWheelItem> {
        override fun compare(o1: SpeedWheelItem, o2: SpeedWheelItem): Int {
            return compareValues(o1.speedInt, o2.speedInt)
        }
    }

    companion object {
        // Rounds the speed to two decimal places.
        fun formatSpeed(number: Float): Float {
            // Locale.US fixes the decimal separator as a dot, so toFloat can parse the result in
            // any device locale.
            val symbols = DecimalFormatSymbols(Locale.US)
            val format = DecimalFormat("#.##", symbols)
            format.roundingMode = RoundingMode.HALF_UP
            val formattedNumber = format.format(number)
            // For example 1.256f formats to "1.26" with HALF_UP and returns 1.26f, which also
            // trims float noise such as 1.2500001.
            return formattedNumber.toFloat()
        }
    }

    /**
     * Invoked at the end of applySpeed with the chosen speed as a float.
     */
    private var onSpeedChanged: ((Float) -> Unit)? = null

    private lateinit var _applyToAllView: CheckBox

    private lateinit var _speedPickerView: NumberPicker

    private lateinit var _speedInputLayout: View

    private lateinit var _speedChipGroup: ChipGroup

    private lateinit var _editQuickSpeedView: Button

    private lateinit var _editSpeedTextView: EditText

    private lateinit var _addSpeedView: Button

    private lateinit var _selectView: Button

    private lateinit var _cancelView: Button

    /**
     * Toggled by the edit button; chips created while true show their close icon.
     */
    private var editMode: Boolean = false

    private var playbackItem: PodcastSettings? = null

    /**
     * Mirrors the chips currently in the chip group so their checked state can be synced from the
     * wheel.
     */
    private val speedChips = mutableListOf<Chip>()

    /**
     * Maps wheel indexes to speeds: the picker's value is an index into this list, not a speed.
     */
    private val speedList = mutableListOf<SpeedWheelItem>()

    private val viewModel: PlaybackSpeedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlaybackSpeedViewModel::class.java)
    }

    fun setOnSpeedChanged(onSpeedChanged: ((Float) -> Unit)?) {
        this.onSpeedChanged = onSpeedChanged
    }

    /**
     * Only read in onViewCreated when arguments are present, so it must be set before the sheet is
     * shown.
     */
    fun setPlaybackItem(podcastSetting: PodcastSettings?) {
        this.playbackItem = podcastSetting
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflateRootView(inflater, container, R.layout.seekbar_playback_speed)
        _applyToAllView = rootView.findViewById(R.id.checkbox_apply_play_speed)
        _speedPickerView = rootView.findViewById(R.id.numberPicker_play_speed)
        _speedInputLayout = rootView.findViewById(R.id.speed_input_layout)
        _speedChipGroup = rootView.findViewById(R.id.speed_chip_group)
        _editQuickSpeedView = rootView.findViewById(R.id.edit_play_speeds)
        _editSpeedTextView = rootView.findViewById(R.id.editText_new_playback_speed)
        _addSpeedView = rootView.findViewById(R.id.button_add_playback_speed)
        _selectView = rootView.findViewById(R.id.button_select)
        _cancelView = rootView.findViewById(R.id.button_cancel)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            val speedFloat = arguments.getFloat("playbackSpeed")
            // A speed of 1.25f becomes 125 hundredths.
            viewModel.position = (speedFloat * 100f).roundToInt()
            val listener =
                ApplyOption.fromValue(arguments.getInt("applyOption"))
            viewModel.listener = listener
            viewModel.podcast = this.playbackItem
            // Clearing the arguments means a later view recreation keeps the view model's state
            // instead of reapplying the original speed.
            this.arguments = null
        }
        viewModel.loadPodcastSettings()
        when (viewModel.listener) {
            ApplyOption.ApplyToAllPodcasts -> _applyToAllView.isChecked = true
            ApplyOption.ApplyToCurrentPodcast -> _applyToAllView.isChecked = false
            ApplyOption.HideApplyOption -> _applyToAllView.visibility = View.GONE
            else -> {
            }
        }

        refreshSpeedPicker()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            _speedPickerView.setTextSize(DimensionUtils.dpToPx(40).toFloat())
        }

        _editQuickSpeedView.setOnClickListener {
            editMode = !editMode
            setSpeedInputVisible(editMode)
        }

        // This mutable copy is captured by both the add and the chip close handlers, so both edit
        // the same list before saving it.
        val speeds = QuickSpeedStore.getQuickSpeeds().toMutableList()
        updateSpeedChips(viewModel.position, speeds)

        // newVal is a list index; it is turned into hundredths before it is stored and compared
        // with chip tags.
        _speedPickerView.setOnValueChangedListener { picker, oldVal, newVal ->
            val speed = speedList[newVal].speedInt
            viewModel.position = speed
            speedChips.forEach { chip ->
                chip.isChecked = (chip.tag as Int) == speed
            }
        }

        _addSpeedView.setOnClickListener {
            // Stays 0 when parsing fails, which the range check then rejects silently.
            var speedInt = 0
            try {
                // Accepts a comma as decimal separator, so "1,5" parses to 1.5 and becomes 150.
                val textString = _editSpeedTextView.text.toString().replace(",", ".")
                val speed = textString.trim().toFloat()
                speedInt = (speed * 100f).roundToInt()
            } catch (e: Exception) {
            }
            // Only 0.5x to 5.0x is accepted, matching the wheel's fixed range; the input is
            // cleared even when the speed is a duplicate.
            if (speedInt in 50..500) {
                _editSpeedTextView.setText("")
                if (!speeds.contains(speedInt)) {
                    speeds.add(speedInt)
                    speeds.sort()
                    QuickSpeedStore.saveQuickSpeeds(speeds)
                    updateSpeedChips(viewModel.position, speeds)
                    // Rebuilds the wheel so the newly added quick speed becomes selectable.
                    refreshSpeedPicker()
                }
            }
        }

        _selectView.setOnClickListener {
            val speedPosition = _speedPickerView.value
            applySpeed(speedPosition, _applyToAllView.isChecked)
            dismiss()
        }

        _cancelView.setOnClickListener {
            dismiss()
        }
    }

    override fun getPeekHeightRatio(): Float =
        1f

    private fun applySpeed(speedPosition: Int, applyToAll: Boolean) {
        // speedInt 125 times 0.01f gives about 1.25, rounded to exactly 1.25 here.
        val selectedSpeed = formatSpeed(speedList[speedPosition].speedInt * 0.01f)
        if (applyToAll) {
            CoroutineUtils.runInBackground {
                AppDatabaseDaos.podcastSettingsRepository
                    .setRetentionDays((selectedSpeed * 100f).roundToInt())
            }
            // Live playback changes only when something is playing and it is not radio.
            if (PlaybackManager.currentItem != null && !PlaybackManager.isRadio) {
                PlaybackManager.setPlaybackSpeed(selectedSpeed)
            }
        } else {
            // Writes the rounded hundredths into the podcast settings object, which is then saved
            // in the background.
            val podcast = viewModel.podcast
            if (podcast != null) {
                podcast.progress = (selectedSpeed * 100f).roundToInt()
                CoroutineUtils.runInBackground {
                    AppDatabaseDaos.podcastSettingsRepository.updateSettings(podcast)
                }
                val podUUID = PlaybackManager.currentItem?.podUUID
                // The live speed changes only when the playing item belongs to this podcast.
                if (podUUID != null && podcast.podUUID == podUUID) {
                    PlaybackManager.setPlaybackSpeed(selectedSpeed)
                }
            }
        }
        onSpeedChanged?.invoke(selectedSpeed)
    }

    private fun refreshSpeedPicker() {
        // add wheel playback speed numbers.
        val speedsHashSet = hashSetOf<SpeedWheelItem>()
        // i from 5 to 50 gives 46 steps of 0.1x, stored as 50, 60 … 500.
        for (i in 5 until 51) {
            val item = SpeedWheelItem(i * 10, QuickSpeedStore.formatSpeed(i * 0.1f))
            speedsHashSet.add(item)
        }
        speedsHashSet.addAll(QuickSpeedStore.getQuickSpeeds().map {
            SpeedWheelItem(it, QuickSpeedStore.formatSpeed(it * 0.01f))
        })
        speedList.clear()
        // Hash set order is unspecified, so the sort below is what orders the wheel.
        speedList.addAll(speedsHashSet)
        if (speedList.size > 1) {
            speedList.sortWith(SpeedComparator())
        }

        _speedPickerView.apply {
            minValue = 0
            maxValue = speedList.size - 1
            setWrapSelectorWheel(false)
            displayedValues = speedList.map { it.speedDisplay }.toTypedArray()
            // Looks the entry up by hundredths alone through SpeedWheelItem's equality.
            value = speedList.indexOf(SpeedWheelItem(viewModel.position, ""))
        }
    }

    private fun updateSpeedChips(position: Int, speeds: MutableList<Int>) {
        // Chips are rebuilt from scratch on every call, along with their listeners.
        _speedChipGroup.removeAllViews()
        this.speedChips.clear()
        speeds.forEach { speed ->
            val chip = Chip(
                _speedChipGroup.context,
                null,
                R.attr.myChipChoiceStyle
            )
            chip.isCloseIconVisible = this.editMode
            chip.isClickable = true
            chip.isCheckable = true
            chip.checkedIcon = null
            chip.text = QuickSpeedStore.formatSpeed(speed * 0.01f)
            chip.tag = speed
            // Checks the chip matching the current speed, so at most one chip starts checked.
            chip.isChecked = position == speed
            this.speedChips.add(chip)
            _speedChipGroup.addView(chip)
            chip.setOnCloseIconClickListener {
                // The rebuild uses the current position from the view model.
                speeds.remove(chip.tag as Int)
                QuickSpeedStore.saveQuickSpeeds(speeds)
                updateSpeedChips(viewModel.position, speeds)
            }
            // Checking a chip moves the wheel to the same speed and records it in the view model.
            chip.setOnCheckedChangeListener { buttonView, isChecked ->
                val speed = buttonView.tag as Int
                if (speed in 50..500 && isChecked) {
                    _speedPickerView.value = speedList.indexOf(SpeedWheelItem(speed, ""))
                    viewModel.position = speed
                }
            }
        }
    }

    private fun setSpeedInputVisible(isVisible: Boolean) {
        _speedInputLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The edit button reads "done" while the input row is shown and "edit" otherwise.
        _editQuickSpeedView.text = appContext.getString(if (isVisible) R.string.done else R.string.edit)
        speedChips.forEach {
            it.isCloseIconVisible = isVisible
        }
    }
}
