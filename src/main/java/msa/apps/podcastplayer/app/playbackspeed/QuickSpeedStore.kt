package msa.apps.podcastplayer.app.playbackspeed

import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication

/**
 * Manages quick speed settings for playback speed selection.
 *
 * Quick speeds are speed values (x100) displayed in the playback speed dialog
 * for quick access. For example, a value of 100 represents 1.0x playback speed.
 */
internal object QuickSpeedStore {

    /**
     * Default quick speed values in x100 format.
     * Represents 0.5x to 5.0x playback speeds.
     */
    private val defaultSpeeds = listOf(50, 100, 150, 200, 250, 300, 350, 400, 450, 500)

    /**
     * Default quick speed values as strings for SharedPreferences.
     */
    private val defaultSpeedsV2 = setOf("50", "100", "150", "200", "250", "300", "350", "400", "450", "500")

    /**
     * Formats a speed value for display in the UI.
     *
     * @param speed The playback speed
     * @return Formatted speed string
     */
    fun formatSpeed(speed: Float): String {
        // Drops a zero right before "x", so "1.50x" becomes "1.5x".
        return PRApplication.appContext.getString(
            R.string.playback_speed_display,
            speed
        ).replace("0x", "x")
    }

    /**
     * Retrieves the sorted list of quick playback speeds from user preferences.
     *
     * Handles migration from the legacy "quickSpeeds" preference
     * to the current "quickSpeedsV2" preference.
     *
     * @return List of quick speed values in x100 format. Returns default speeds if none are saved.
     */
    fun getQuickSpeeds(): List<Int> {
        val sp = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)

        // Check for legacy preference (migration required)
        if (sp.contains("quickSpeeds")) {
            // Legacy values were stored divided by 10 ("5" for 0.5x, "10" for 1.0x, ...)
            val legacyDefaultSpeeds = setOf("5", "10", "15", "20", "25", "30", "35", "40", "45", "50")
            // Legacy values times 10 give the x100 format, so "15" becomes 150 (1.5x). A stored
            // entry that is not a number throws NumberFormatException.
            return (sp.getStringSet("quickSpeeds", legacyDefaultSpeeds)
                ?.map { it.toInt() * 10 }
                ?.sorted()
                ?.toMutableList()
                ?: defaultSpeeds).also {
                // Save migrated speeds and remove legacy preference
                saveQuickSpeeds(it)
                // The migrated speeds are saved first; removing the legacy key then makes later
                // calls read only quickSpeedsV2.
                sp.edit().remove("quickSpeeds").apply()
            }
        }

        // Read from current format
        return sp.getStringSet("quickSpeedsV2", defaultSpeedsV2)
            ?.map { it.toInt() }
            ?.sorted()
            ?.toMutableList()
            ?: defaultSpeeds
    }

    /**
     * Saves the list of quick playback speeds to user preferences.
     *
     * @param quickSpeeds List of speed values in x100 format to save
     */
    fun saveQuickSpeeds(quickSpeeds: List<Int>) {
        val editor = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext).edit()
        // Stored as a set, so duplicate speeds collapse and order is lost; getQuickSpeeds sorts on
        // read.
        editor.putStringSet("quickSpeedsV2", quickSpeeds.map { it.toString() }.toSet()).apply()
    }
}
