/*
 * Holds the sort type, direction and podcast grouping of one downloads filter, stored as three
 * default shared-preference entries named from the filter's code. get builds a fresh instance from
 * the stored values. The setters change only that instance, so a change is kept only once save is
 * called with it. save writes all three entries in one editor with apply, which updates the
 * in-memory preferences at once and writes to disk in the background.
 */
package app.download

import android.content.Context
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.PRApplication

/**
 * The sort of one downloads tab, kept in the default shared preferences per filter.
 */
data class SortSettings(
    private var type: SortType,
    private var ascending: Boolean,
    private var groupByPodcast: Boolean
) {
    val sortType: SortType get() = type
    val isAscending: Boolean get() = ascending
    val isDescending: Boolean get() = !ascending
    val isGroupByPodcast: Boolean get() = groupByPodcast

    fun setSortType(sortType: SortType) {
        type = sortType
    }

    fun setAscending(ascending: Boolean) {
        this.ascending = ascending
    }

    fun setGroupByPodcast(groupByPodcast: Boolean) {
        this.groupByPodcast = groupByPodcast
    }

    companion object {
        /**
         * Each key joins this prefix, "type_", "asc_" or "group_", and the filter code; for a
         * filter code of 2 the type is stored under downloadListSort_type_2.
         */
        private const val KEY = "downloadListSort_"

        /**
         * Unsaved filters sort by download date, newest first, not grouped.
         */
        fun get(filter: DownloadFilter): SortSettings {
            val prefs = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)
            // A stored code that SortType.fromCode doesn't know also gives BY_DATE.
            return SortSettings(
                SortType.fromCode(prefs.getInt(KEY + "type_" + filter.code, SortType.BY_DATE.code)),
                prefs.getBoolean(KEY + "asc_" + filter.code, false),
                prefs.getBoolean(KEY + "group_" + filter.code, false)
            )
        }

        fun save(context: Context?, filter: DownloadFilter, sortSettings: SortSettings) {
            // A null context falls back to the application context, which is the one get reads.
            val ctx = context ?: PRApplication.appContext
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt(KEY + "type_" + filter.code, sortSettings.type.code)
                .putBoolean(KEY + "asc_" + filter.code, sortSettings.ascending)
                .putBoolean(KEY + "group_" + filter.code, sortSettings.groupByPodcast)
                .apply()
        }
    }
}
