/*
 * Runs a background update of text feeds. The job turns the refresh widget's spinner on, asks
 * scheduleFeedUpdate to start the update, and turns the spinner off again whatever happens.
 * scheduleFeedUpdate can also be called directly. It returns early when the battery is low, when
 * the charging-only setting is on and the device is not charging, or when the stored last-update
 * time is still within the given window. Otherwise it starts FeedsUpdateTask with the tags saved
 * for the widget.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import androidx.work.WorkerParameters
import app.feed.dedup.TagFilter
import app.feed.dedup.UpdateTrigger
import app.util3.NetworkState
import app.ids.AppSettingsManager
import app.util4.DateFormats
import app.core.util.PowerState
import app.util4.log.Logger
import msa.apps.podcastplayer.app.widget.rss.RssWidgetUpdater
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.feeds.FeedType
import msa.apps.podcastplayer.feeds.FeedsUpdateTask

/**
 * Job to fetch full text RSS feeds.
 */
class FetchRSSFeedsJob(appContext: Context, workerParams: WorkerParameters)
    : WiFiLockJob(appContext, workerParams) {

    override fun doLockedWork(): Result {
        Logger.info("Rss feeds update started")
        try {
            try {
                RssWidgetUpdater.setRefreshing(applicationContext, true)
                // Window in minutes passed to scheduleFeedUpdate; it is 30 when the job input
                // carries no value.
                val limitMinutes = inputData.getInt("intervalInMinutes", 30)
                scheduleFeedUpdate(
                    applicationContext,
                    UpdateTrigger.REFRESH_CLICK,
                    limitMinutes
                )
            } catch (e: Exception) {
                // Any failure is only printed, including a NumberFormatException from a saved tag
                // id that is not a number, so the job still reports success.
                e.printStackTrace()
            }
        } finally {
            // Runs even after an exception, so the widget never stays in the refreshing state.
            RssWidgetUpdater.setRefreshing(applicationContext, false)
            Logger.info("Rss feeds update ended")
        }
        return Result.success()
    }

    companion object {
        fun scheduleFeedUpdate(
            appContext: Context,
            feedUpdateSourceOption: UpdateTrigger,
            limitMinutes: Int,
        ) {
            NetworkState.refresh()
            val cs = PowerState.getStatus(appContext)
            val conditionsMet =
                !PowerState.isBatteryLow(cs)
                        && (if (AppSettingsManager.isCheckFeedUpdateOnChargingOnly())
                    PowerState.isCharging(cs) else true)
            // Both power checks use the one status read above, taken once per call.
            if (!conditionsMet) return

            val key = "last_full_text_feed_update_time"
            val p =
                PreferenceManager.getDefaultSharedPreferences(appContext)
            val lastUpdatedTime = p.getLong(key, 0L)
            if (DateFormats.isWithinMinutes(lastUpdatedTime, limitMinutes)) return

            val savedTagIds =
                AppDatabaseDaos.playerStateDbHelper
                    .getValue("widgetRssTagIds")
            // Example: a stored value of "3,,7" gives [3, 7]. An empty string splits into one
            // empty piece, which the filter drops, so it falls back to the single all-tags code,
            // as does a missing value.
            val tagIds: LongArray = when {
                savedTagIds != null -> {
                    val list = savedTagIds.split(",")
                        .filter { it.isNotEmpty() }
                        .map { it.toLong() }
                    if (list.isEmpty()) longArrayOf(TagFilter.AllTags.code.toLong()) else list.toLongArray()
                }
                else -> longArrayOf(TagFilter.AllTags.code.toLong())
            }
            val args = Bundle().apply {
                putInt("updateSource", feedUpdateSourceOption.code)
                putInt("feedType", FeedType.TextFeed.code)
                putLongArray("textFeedTagUUIDs", tagIds)
            }
            // The bundle asks for a text-feed update limited to the chosen tags and tagged with
            // the caller's trigger.
            FeedsUpdateTask.start(args, false)
        }

    }
}
