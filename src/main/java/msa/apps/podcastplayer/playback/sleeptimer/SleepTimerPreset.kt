package msa.apps.podcastplayer.playback.sleeptimer

import android.content.Context
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication

/**
 * The sleep-timer presets, each bundled with the [SleepTimeType] it implies
 * and its length in minutes.
 */
enum class SleepTimerPreset(val timeType: SleepTimeType, val minutes: Int) {
    /**
     * The entry order must match displayLabels and minuteValues position for position.
     * End_Current_Episode's 0 minutes also makes it the fromMinutes fallback.
     */
    End_Current_Episode(SleepTimeType.EndAfterEpisode, 0),
    After_5_Min(SleepTimeType.FixedTime, 5),
    After_10_Min(SleepTimeType.FixedTime, 10),
    After_15_Min(SleepTimeType.FixedTime, 15),
    After_30_Min(SleepTimeType.FixedTime, 30),
    After_45_Min(SleepTimeType.FixedTime, 45),
    After_60_Min(SleepTimeType.FixedTime, 60),
    After_90_Min(SleepTimeType.FixedTime, 90);

    /**
     * fromMinutes(20) returns End_Current_Episode, since no preset has 20 minutes. If two entries
     * shared a value, the first would win.
     */
    companion object {
        /** Resolve the preset matching a minute value. Falls back to
         *  [End_Current_Episode] for unrecognized values. */
        fun fromMinutes(minutes: Int): SleepTimerPreset =
            values().firstOrNull { it.minutes == minutes } ?: End_Current_Episode

        /** Display labels in the same order as [SleepTimerPreset.values]. */
        val displayLabels: Array<String>
            get() {
                // Resolved on every access, so the labels follow the app context's current
                // resources.
                val ctx: Context = PRApplication.appContext
                // Adding a preset requires a label here and a value in minuteValues at the same
                // index.
                return arrayOf(
                    ctx.getString(R.string.after_current_episode_ends),
                    ctx.getString(R.string.after_x_minutes, 5),
                    ctx.getString(R.string.after_x_minutes, 10),
                    ctx.getString(R.string.after_x_minutes, 15),
                    ctx.getString(R.string.after_x_minutes, 30),
                    ctx.getString(R.string.after_x_minutes, 45),
                    ctx.getString(R.string.after_x_minutes, 60),
                    ctx.getString(R.string.after_x_minutes, 90)
                )
            }

        /** Corresponding minute values. */
        val minuteValues: Array<String>
            get() = arrayOf("0", "5", "10", "15", "30", "45", "60", "90")
    }
}
