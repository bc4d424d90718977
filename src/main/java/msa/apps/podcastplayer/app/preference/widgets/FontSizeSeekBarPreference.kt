/*
 * Seek bar preference for text size that shows the value as a zoom percentage and previews it on
 * the summary text. It binds the same views as MySeekBarPreference plus a summary view. Its
 * updateValueText turns the stored step into a percentage and applies the zoom to that summary
 * through TextZoomHelper.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.itunestoppodcastplayer.app.R
import app.util3.TextZoomHelper

class FontSizeSeekBarPreference : MySeekBarPreference {
    private var summaryView: TextView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Replaces the base binding so the summary view is captured as well. The bar range is maxValue
     * − minValue, with progress 0 meaning minValue.
     */
    override fun bindSeekBarViews(holder: PreferenceViewHolder) {
        valueView =
            holder.itemView.findViewById(R.id.seekBarPrefValue)
        seekBar =
            holder.itemView.findViewById<SeekBar?>(R.id.seekBarPrefBarContainer)
        rightUnitsView =
            holder.itemView.findViewById(R.id.seekBarPrefUnitsRight)
        leftUnitsView =
            holder.itemView.findViewById(R.id.seekBarPrefUnitsLeft)
        summaryView =
            holder.itemView.findViewById(R.id.summary)
        if (seekBar != null)
            seekBar!!.max = maxValue - minValue
        if (seekBar != null)
            seekBar!!.setOnSeekBarChangeListener(this)
    }

    override fun updateValueText() {
        // Each step is 10 points, and step 2 is 100%: value 2 gives 100, value 5 gives 130 and
        // value 0 gives 80.
        val value = (this.value - 2) * 10 + 100
        if (showValue) {
            valueView?.text = context.getString(
                R.string.percetage_value,
                value
            )
            summaryView?.text = context.getString(
                R.string.this_is_the_text_size_zoomed_to_d_,
                value
            )
        } else valueView?.text = ""

        // The zoom preview is applied even when showValue is false, and it receives the raw step
        // rather than the percentage.
        if (summaryView != null)
            TextZoomHelper.setTextZoom2(summaryView!!, this.value)
    }
}
