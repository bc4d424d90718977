/*
 * A WorkManager worker that runs under the WiFiLockJob Wi-Fi lock and starts a text (RSS) feed
 * refresh through FeedsUpdateTask when one is due. It takes the same steps as the podcast job. It
 * refreshes NetworkState, then returns silently on low battery or when charging-only is set and
 * the device is not charging. It also returns when last_full_text_feed_update_time is within the
 * requested interval. Otherwise it starts a TextFeed update for the AllTags code under the
 * textFeedTagUUIDs key. Errors are printed, and success is always returned.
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

class UpdateRSSFeedsJob(
    appContext: Context,
    workerParams: WorkerParameters
) : WiFiLockJob(appContext, workerParams) {

    override fun doLockedWork(): Result {
        Logger.info("RSS feeds update started from local job: " + DateFormats.currentCompactTimestamp())
        val sourceType = UpdateTrigger.fromCode(
            inputData.getInt("feedUpdateSourceOption", UpdateTrigger.FEED_UPDATE_SERVICE.code)
        )
        // Defaults to 30 minutes. The request built by scheduleUpdateRSSFeeds sets no input data,
        // so that run always uses this value.
        val minIntervalInMinutes = inputData.getInt("intervalInMinutes", 30)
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
            if (AppSettingsManager.isCheckFeedUpdateOnChargingOnly() && !PowerState.isCharging(status)) {
                return
            }
            val lastUpdateTime =
                PreferenceManager.getDefaultSharedPreferences(context).getLong(
                    "last_full_text_feed_update_time",
                    0
                )
            if (!DateFormats.isWithinMinutes(lastUpdateTime, minIntervalInMinutes)) {
                val textFeedTagUUIDs = longArrayOf(TagFilter.AllTags.code.toLong())
                val bundle = Bundle().apply {
                    putInt("updateSource", sourceType.code)
                    putInt("feedType", FeedType.TextFeed.code)
                    // The tag key must match the feed type: text feeds use textFeedTagUUIDs, while
                    // podcasts use podTagUUIDs.
                    putLongArray("textFeedTagUUIDs", textFeedTagUUIDs)
                }
                FeedsUpdateTask.start(bundle, false)
            }
        }
    }
}
