/*
 * Sets a preference's summary to a formatted string holding the given feed names, using an empty
 * string for null.
 */
package msa.apps.podcastplayer.app.preference

import androidx.preference.Preference
import com.itunestoppodcastplayer.app.R

internal class SelectedFeedsSummaryListener(
    private val preference: Preference,
    private val fragment: ListPreferenceFragment
) {
    fun updateSummary(feedNames: String?) {
        preference.setSummary(
            fragment.getString(R.string.show_selected_rss_feeds_in_widget_s, feedNames ?: "")
        )
    }
}
