/*
 * Int preference edited with a seek bar whose progress is offset by minValue. The range, step,
 * units and whether to show the number come from styled attributes at construction. On each bind,
 * bindSeekBarViews finds the views and sets the bar range and listener, then updateViews pushes
 * the value and units into them. Dragging runs onProgressChanged, which clamps and snaps the
 * value, asks the change listener and persists the value. Releasing the bar calls notifyChanged
 * and then onValueChangedListener.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.AttrIdTable
import kotlin.math.roundToInt
import app.util4.log.Logger

/**
 * Used to set and preference with int values.
 */
open class MySeekBarPreference : Preference,
    SeekBar.OnSeekBarChangeListener {

    /**
     * The current value, as last persisted or restored.
     */
    var value: Int = 0
        private set
    var minValue: Int = 0
        private set
    var maxValue: Int = 100
        private set
    /**
     * Snapping granularity; 1 allows every integer.
     */
    private var stepSize: Int = 1
    var seekBar: SeekBar? = null
    var valueView: TextView? = null
    var rightUnitsView: TextView? = null
    var leftUnitsView: TextView? = null
    private var leftUnits: String? = ""
    private var rightUnits: String? = ""
    var showValue: Boolean = true
        private set

    /**
     * Called with the final value when the user releases the bar, not on every progress step.
     */
    var onValueChangedListener: ((value: Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        readStyledAttributes(context, attrs)
    }

    /**
     * Indexes into the styled attribute table: 3 is min (default 0), 2 is max (default 100), 4 and
     * 5 are the left and right units, 0 is showValue (default true) and 1 is step (default 1).
     * Unit strings missing from the attributes become null.
     */
    private fun readStyledAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {

            val a = context.obtainStyledAttributes(attrs, AttrIdTable.MySeekBarPreference)
            minValue = a.getInt(
                3,
                0
            )
            maxValue = a.getInt(
                2,
                100
            )
            leftUnits = a.getString(4)
            rightUnits = a.getString(5)
            showValue = a.getBoolean(
                0,
                true
            )
            stepSize = a.getInt(
                1,
                1
            )
            a.recycle()
        }
    }

    /**
     * Progress is value − minValue, so with min 10 and value 25 the bar sits at 15. Exceptions
     * from view updates are logged, not thrown.
     */
    private fun updateViews() {
        try {

            if (valueView != null)
                valueView!!.minimumWidth = 30

            updateValueText()

            seekBar?.progress = value - minValue
            rightUnitsView?.text = this.rightUnits
            leftUnitsView?.text = this.leftUnits

        } catch (e: Exception) {
            Logger.error(
                e,
                "Error updating seek bar preference"
            )
        }

    }

    /**
     * The bar max is maxValue − minValue, so progress 0..max maps onto minValue..maxValue. Views
     * missing from the layout stay null and are skipped later.
     */
    open fun bindSeekBarViews(holder: PreferenceViewHolder) {
        this.valueView = holder.itemView.findViewById(R.id.seekBarPrefValue)
        this.seekBar =
            holder.itemView.findViewById<SeekBar?>(R.id.seekBarPrefBarContainer)
        this.rightUnitsView =
            holder.itemView.findViewById(R.id.seekBarPrefUnitsRight)
        this.leftUnitsView =
            holder.itemView.findViewById(R.id.seekBarPrefUnitsLeft)
        this.seekBar =
            holder.itemView.findViewById<SeekBar?>(R.id.seekBarPrefBarContainer)
        if (this.seekBar != null)
            this.seekBar!!.max = maxValue - minValue
        if (this.seekBar != null)
            this.seekBar!!.setOnSeekBarChangeListener(this)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        bindSeekBarViews(holder)
        updateViews()
    }

    /**
     * Falls back to 50 when the default attribute holds no int.
     */
    override fun onGetDefaultValue(
        ta: TypedArray,
        index: Int
    ): Any {
        return ta.getInt(index, 50)
    }

    open fun updateValueText() {
        if (this.showValue) {
            // set value here
            if (valueView != null)
                valueView!!.text = "$value"
        } else
            if (valueView != null)
                valueView!!.text = ""
    }

    override fun onSetInitialValue(
        restorePersistedValue: Boolean, defaultValue: Any?
    ) {
        // Restoring uses the current value as the fallback. Otherwise the default is stored right
        // away, and a default that is not an Int is replaced by 0 with a warning logged.
        if (restorePersistedValue) {
            this.value = getPersistedInt(this.value)
        } else {
            val temp = defaultValue as? Int ?: 0.apply {
                Logger.warn("Invalid default value: $defaultValue")
            }
            persistInt(temp)
            this.value = temp
        }
    }

    override fun onProgressChanged(
        seekBar: SeekBar, progress: Int, fromUser: Boolean
    ) {
        // Progress maps back to a value by adding minValue, is clamped to the range, then is
        // rounded to the nearest step multiple. With min 0, max 100 and step 5, progress 42 gives
        // 40 and progress 48 gives 50. Snapping is measured from 0, not from minValue, and the bar
        // is not moved to the snapped position.
        var newValue = progress + minValue
        if (newValue > maxValue) {
            newValue = maxValue
        } else if (newValue < minValue) {
            newValue = minValue
        } else if (stepSize != 1 && newValue % stepSize != 0) {
            newValue =
                (this.stepSize * (newValue.toFloat() / stepSize).roundToInt()).coerceAtMost(maxValue)
        }

        // A rejected change puts the bar back at the old value, and nothing is stored.
        if (!callChangeListener(newValue)) {
            // Backing out
            seekBar.progress = this.value - minValue
            return
        }

        this.value = newValue
        updateValueText()

        persistInt(newValue)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * notifyChanged rebinds the row, and onValueChangedListener then gets the final value.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        notifyChanged()

        val value = this.value
        this.onValueChangedListener?.invoke(value)
    }

    companion object
}
