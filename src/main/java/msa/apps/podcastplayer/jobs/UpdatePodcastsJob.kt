/*
 * A WorkManager worker that decides whether a podcast feed refresh is due and, if it is, starts
 * FeedsUpdateTask while the Wi-Fi lock from WiFiLockJob is held. doLockedWork reads the update
 * trigger and the minimum interval from the input data. It then calls enqueueUpdateIfDue, which
 * does nothing if the battery is low, if charging-only is set and the device is not charging, or
 * if the last full podcast update time is within the interval. Any exception is printed, and the
 * work still reports success.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.work.WorkerParameters
import app.feed.dedup.TagFilter
import app.feed.dedup.UpdateTrigger
import app.ids.AppSettingsManager
import app.util3.NetworkState
import app.util4.DateFormats
import app.core.util.PowerState
import app.util4.log.Logger
import msa.apps.podcastplayer.feeds.FeedType
import msa.apps.podcastplayer.feeds.FeedsUpdateTask

class UpdatePodcastsJob(
    appContext: Context,
    workerParams: WorkerParameters
) : WiFiLockJob(appContext, workerParams) {

    override fun doLockedWork(): Result {
        Logger.info("Podcast feeds update started from local job: " + DateFormats.currentCompactTimestamp())
        // Both keys fall back to defaults: the FEED_UPDATE_SERVICE trigger and 30 minutes.
        // WorkScheduler's periodic request sets no input data, so runs started from there always
        // use these defaults.
        val sourceType = UpdateTrigger.fromCode(
            inputData.getInt("feedUpdateSourceOption", UpdateTrigger.FEED_UPDATE_SERVICE.code)
        )
        val minIntervalInMinutes = inputData.getInt("intervalInMinutes", 30)
        // The exception is swallowed and success is returned, so WorkManager does not retry a
        // failed run. It simply waits for the next period.
        try {
            enqueueUpdateIfDue(applicationContext, sourceType, minIntervalInMinutes)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return Result.success()
    }

    companion object {
        private fun enqueueUpdateIfDue(
            context: Context,
            sourceType: UpdateTrigger,
            minIntervalInMinutes: Int,
        ) {
            NetworkState.refresh()
            val status = PowerState.getStatus(context)
            if (PowerState.isBatteryLow(status)) {
                return
            }
            // The charging rule is checked again here against the live power status, not only
            // through the work constraint.
            if (AppSettingsManager.isCheckFeedUpdateOnChargingOnly() && !PowerState.isCharging(status)) {
                return
            }
            // Reads 0 when the key has never been written.
            val lastUpdateTime =
                PreferenceManager.getDefaultSharedPreferences(context).getLong(
                    "last_full_podcast_update_time",
                    0
                )
            if (!DateFormats.isWithinMinutes(lastUpdateTime, minIntervalInMinutes)) {
                // The tag list has a single entry, the TagFilter.AllTags code. The bundle key
                // podTagUUIDs goes with FeedType.Podcast.
                val podTagUUIDs = longArrayOf(TagFilter.AllTags.code.toLong())
                val bundle = Bundle().apply {
                    putInt("updateSource", sourceType.code)
                    putInt("feedType", FeedType.Podcast.code)
                    putLongArray("podTagUUIDs", podTagUUIDs)
                }
                FeedsUpdateTask.start(bundle, false)
            }
        }
    }
}
