/*
 * List preference that shows an icon for the selected entry beside the row, taking icons from
 * iconResIds in the same order as the entries. Assigning the icons or restoring the initial value
 * re-applies the current value by its index. Each bind looks up the selected position and shows
 * the icon at that position.
 */
package msa.apps.podcastplayer.app.preference.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.preference.ListPreference
import androidx.preference.PreferenceViewHolder
import com.itunestoppodcastplayer.app.R

class IconListPreference
    (context: Context, attrs: AttributeSet) :
    ListPreference(context, attrs) {


    // Icon resources indexed like entryValues. Setting them re-selects the current value by index
    // when that value is among the entry values.
    var iconResIds: IntArray? = null
        set(value) {
            field = value
            val index = findSelectedIndex()
            if (index > -1) setValueIndex(index)
        }

    init {
        widgetLayoutResource = R.layout.asp_preference_widget_image_fix_size
    }

    private fun findSelectedIndex(): Int {
        return findIndexOfValue(value)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        if (this.iconResIds != null) {
            val imageView = holder.findViewById(androidx.appcompat.R.id.image) as ImageView
            val index = findSelectedIndex()

            // The icon is skipped when the value is not among the entry values (index −1) or when
            // the icon array is shorter than the entries.
            if (index in this.iconResIds!!.indices) {
                imageView.setImageResource(this.iconResIds!![index])
            }

        }
    }

    // After the base restores or defaults the value, it is re-applied by index. A value outside
    // entryValues is left as is.
    override fun onSetInitialValue(restorePersistedValue: Boolean, defaultValue: Any?) {
        super.onSetInitialValue(restorePersistedValue, defaultValue)
        val index = findSelectedIndex()
        if (index > -1) setValueIndex(index)
    }

}
