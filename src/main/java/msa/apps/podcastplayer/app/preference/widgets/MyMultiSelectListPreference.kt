/*
 * Multi-select list preference whose summary lists the titles of the checked entries after an
 * optional prefix. setValues calls notifyChanged so the row redraws with the new summary.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.preference.MultiSelectListPreference
import com.itunestoppodcastplayer.app.R

class MyMultiSelectListPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    MultiSelectListPreference(context, attrs) {

    /**
     * With nothing selected, the summary is the prefix plus the none string. Otherwise the checked
     * titles are joined with ", " and the trailing separator is cut, so entries A, B, C with A and
     * C checked give "A, C". If no values match the entries, the summary is the prefix alone.
     */
    override fun getSummary(): CharSequence {
        val summary: String
        if (values.isEmpty()) {
            summary =
                if (prefix != null) prefix + context.getString(R.string.none)
                else context.getString(R.string.none)
        } else {
            val sb = StringBuilder()
            if (prefix != null)
                sb.append(prefix)
            val entries = this.entries
            val checkedItems = selectedItems
            for (i in checkedItems.indices) {
                if (checkedItems[i])
                    sb.append(entries[i]).append(", ")
            }
            summary = sb.toString()
            // drop the trailing separator
            val lastIndex = summary.lastIndexOf(", ")
            if (lastIndex > 0)
                return summary.substring(0, lastIndex)
        }
        return summary
    }

    /**
     * Forces a redraw so getSummary runs again after the selection changes.
     */
    override fun setValues(values: Set<String>) {
        super.setValues(values)
        notifyChanged()
    }

    /**
     * Text placed before the summary; null acts the same as empty.
     */
    var prefix: String? = ""

    companion object
}
