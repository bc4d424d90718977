/*
 * Refreshes text feeds in the background and reports progress and new articles. startUpdate uses
 * the trigger, the Wi‑Fi rule and stored sync times to decide whether to run. It posts Starting,
 * then Cancelled or Finished, to AppState.episodeSelection and calls updateFeeds. updateFeeds
 * gathers feeds from tags and ids and filters them by refresh interval for scheduled triggers. It
 * then runs one UpdateTask per feed on a pool of two to four threads and sums the new-article
 * counts. Each task runs refreshFeed, which fetches and saves articles, may post notifications,
 * fills empty feed fields and writes the feed back.
 */
package msa.apps.podcastplayer.feeds

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity
import app.feed.model.Article
import app.feed.model2.FeedItem
import app.feed.fetch2.FeedUpdater as TextFeedFetcher
import app.feed.fetch2.TextFeedCache
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.feed.dedup.TagFilter
import app.feed.dedup.ThemeMode
import app.feed.dedup.UpdateFrequency
import app.feed.dedup.UpdateTrigger
import app.util3.NetworkState
import app.util3.SnackbarUtil
import app.ui.state.AppState
import app.ui.common.event.SnackBarMessageEvent
import app.util4.DateFormats
import app.util4.TitleSpans
import app.util4.log.Logger
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Executors
import kotlin.math.abs
import msa.apps.podcastplayer.app.textfeeds.TextFeedDisplaySettingsHelper
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class FeedUpdater {

    private val appContext = PRApplication.appContext

    /**
     * Resolves the interval in three steps: the feed's own setting, then the app-wide setting when
     * the feed says SYSTEM_DEFAULT, then EVERY_THREE_HOUR when that is also SYSTEM_DEFAULT. The
     * result is therefore never SYSTEM_DEFAULT.
     */
    private fun getRefreshInterval(feedId: String): UpdateFrequency {
        val textFeed = AppDatabaseDaos.feedSettingsRepository.getOrCreateFeedSettings(feedId)
        var interval = textFeed.updateFrequency
        if (interval == UpdateFrequency.SYSTEM_DEFAULT) {
            interval = AppSettingsManager.instance
                .rssFeedUpdateFrequency
            if (interval == UpdateFrequency.SYSTEM_DEFAULT) {
                interval = UpdateFrequency.EVERY_THREE_HOUR
            }
        }
        return interval
    }

    /**
     * The group summary shares the "new_articles_group" key with buildNotification and sets
     * setGroupSummary(true), so per-feed notifications are bundled under it. Tapping it opens the
     * text feeds list.
     */
    private fun buildSummaryNotification(
        contentIntent: PendingIntent,
    ): Notification {
        val builder = NotificationCompat.Builder(
            appContext,
            "new_episodes_channel_id",
        )

        builder.setContentTitle(
            appContext.getString(R.string.new_articles_available),
        ).setContentText(
            appContext.getString(R.string.new_articles_available),
        ).setSmallIcon(
            R.drawable.newspaper
        ).setColor(
            ThemeColors.colorSecondary
        ).setAutoCancel(
            true
        ).setVisibility(
            1
        ).setGroup(
            "new_articles_group"
        ).setGroupSummary(
            true
        )

        builder.setContentIntent(contentIntent)

        return builder.build()
    }


    /**
     * requestCode is both the per-feed notification id and its PendingIntent request code, so
     * distinct codes keep several feeds' notifications apart. An empty list posts nothing.
     */
    private fun showNotifications(
        feedId: String,
        items: List<NewEpisode>,
        requestCode: Int,
    ) {
        if (items.isEmpty()) {
            return
        }

        val textFeedIntent = Intent(appContext, StartupActivity::class.java)
        textFeedIntent.setAction("msa.app.action.view_text_feed")
        textFeedIntent.putExtra("LOAD_FEED_UID", feedId)
        textFeedIntent.setFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )


        // FLAG_CANCEL_CURRENT drops an earlier matching PendingIntent, so the current
        // LOAD_FEED_UID extra is the one delivered.
        val pendingIntent = PendingIntent.getActivity(
            appContext,
            requestCode,
            textFeedIntent,
            PendingIntent.FLAG_CANCEL_CURRENT,
        )
        val notification = buildNotification(
            items = items,
            requestCode = requestCode,
            contentIntent = pendingIntent,
        )

        // Group summary notification
        val textFeedsIntent = Intent(appContext, StartupActivity::class.java)
        textFeedsIntent.setAction("msa.app.action.view_text_feeds")
        textFeedsIntent.setFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        // The summary always uses the fixed id FeedsUpdateTask.taskId() + 1 for both its
        // PendingIntent and its notification, so each call replaces the one summary instead of
        // adding another.
        val summaryContentIntent = PendingIntent.getActivity(
            appContext,
            FeedsUpdateTask.taskId() + 1,
            textFeedsIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val summaryNotification = buildSummaryNotification(
            summaryContentIntent,
        )

        val notificationManager = NotificationManagerCompat.from(appContext)
        notificationManager.notify(
            FeedsUpdateTask.taskId() + 1,
            summaryNotification
        )

        // Now display the notification
        notificationManager.notify(requestCode, notification)
    }

    /**
     * The badge number is the item count and each article gets an inbox line. The single
     * mark-as-read action carries every article UUID plus the notification id. This is called only
     * from showNotifications after its empty check, and the first-item read below relies on that.
     */
    private fun buildNotification(
        items: List<NewEpisode>,
        requestCode: Int,
        contentIntent: PendingIntent,
    ): Notification {
        val builder = NotificationCompat.Builder(
            appContext,
            "new_episodes_channel_id",
        )
        val numNewArticles = items.size

        val newEpisodeUUIDS: ArrayList<String> =
            ArrayList()
        for (item in items) {
            newEpisodeUUIDS.add(item.episodeUUID)
        }

        val markAsReadIntent = Intent(
            appContext,
            FeedsUpdatedActionsService::class.java
        )
        markAsReadIntent.setAction("msa.app.feeds.update.action.Set_read")
        markAsReadIntent.putStringArrayListExtra(
            "NewEntryUUIDs", newEpisodeUUIDS
        )
        markAsReadIntent.putExtra(
            "NotificationID", requestCode
        )
        builder.setContentTitle(
            appContext.getString(R.string.new_articles_available)
        ).setNumber(
            numNewArticles
        ).setSmallIcon(
            R.drawable.newspaper
        ).setAutoCancel(
            true
        ).setOnlyAlertOnce(
            true
        ).setGroup(
            "new_articles_group"
        ).setColor(
            TitleSpans.color
        ).setVisibility(
            1
        )
        // The label is singular for exactly one article and "mark all" otherwise. Both variants
        // use requestCode + 1, which differs from the content intent's code.
        if (numNewArticles == 1) {
            builder.addAction(
                0,
                appContext.getString(R.string.mark_as_read),
                PendingIntent.getBroadcast(
                    appContext,
                    requestCode + 1,
                    markAsReadIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
        } else {
            builder.addAction(
                0,
                appContext.getString(
                    R.string.mark_all_as_read
                ),
                PendingIntent.getBroadcast(
                    appContext,
                    requestCode + 1,
                    markAsReadIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
        }
        builder.setContentIntent(contentIntent)

        val inboxStyle = NotificationCompat.InboxStyle()
        inboxStyle.setSummaryText(
            appContext.getString(R.string.new_articles_available)
        )
        for (item in items) {
            inboxStyle.addLine(
                TitleSpans.buildLabeledText(
                    item.podTitle, item.episodeTitle
                )
            )
        }
        builder.setStyle(inboxStyle)

        // The collapsed text shows only the first article.
        val item = items.iterator().next()
        builder.setContentText(
            TitleSpans.buildLabeledText(
                item.podTitle, item.episodeTitle
            )
        )
        return builder.build()
    }

    /**
     * podTitle receives the feed title and episodeTitle the article title; each is an empty string
     * when its source is null.
     */
    private class NewEpisode(
        val episodeUUID: String, val podTitle: String, val episodeTitle: String,
    )

    /**
     * Lets refreshFeed run on the completion service. taskIndex is the 1-based submit order used
     * in the progress status.
     */
    private inner class UpdateTask(
        private val context: Context,
        private val podUUID: String,
        private val totalCount: Int,
        private val taskIndex: Int,
        private val manualRefresh: Boolean,
    ) : Callable<Int> {
        override fun call(): Int {
            return refreshFeed(
                context, podUUID, totalCount, taskIndex, manualRefresh
            )
        }
    }

    /**
     * Returns the number of new articles saved. It returns 0 when cancelled, when the feed is
     * missing, when the URL is null, or when fetching or saving fails. Once the feed is loaded,
     * every path writes it back through insertFeedSafely: directly for a null URL, and otherwise
     * through the finally block, including the returns inside the catch blocks.
     */
    private fun refreshFeed(
        context: Context,
        feedId: String,
        totalCount: Int,
        taskIndex: Int,
        manualRefresh: Boolean,
    ): Int {
        if (FeedsUpdateTask.isCancelled(FeedType.TextFeed)) {
            return 0
        }

        val textFeed = AppDatabaseDaos.textFeedRepository.getFeed(feedId)
            ?: return 0

        val feedUrl = textFeed.getFeedUrl()
        // feedId is the task's 1-based submit position and count is the number of queued feeds.
        // The message field carries the feed title.
        val updateStatus = FeedUpdateStatus(
            feedId = taskIndex,
            count = totalCount,
            message = textFeed.title,
            updateState = FeedUpdateStatus.UpdateState.Updating,
            updateFeedType = FeedType.TextFeed
        )
        // Updating is posted before the URL check, so a feed without a URL still appears in
        // progress.
        AppState.episodeSelection.postValue(updateStatus)
        if (feedUrl == null) {
            insertFeedSafely(textFeed)
            return 0
        }
        try {
            val fetcher = TextFeedFetcher()
            // A fetch exception or a null result ends the task with 0. An empty list skips saving
            // and notifications but still reaches the feed-info step.
            val feeds = try {
                fetcher.fetchArticles(
                    appContext = context,
                    textFeed = textFeed,
                    feedXMLUrl = feedUrl,
                    showNotWifiWarning = manualRefresh
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
            if (feeds == null) {
                return 0
            }

            var numEpisode = 0
            if (feeds.isNotEmpty()) {
                // Only the articles that saveArticles returns as new are counted; a null result
                // counts as 0.
                val newEpisodes: List<Article>? = try {
                    fetcher.saveArticles(
                        feeds,
                        textFeed,
                        false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    return 0
                }
                numEpisode = newEpisodes?.size ?: 0

                try {
                    // Post new episode notifications
                    val podcastSettings = AppDatabaseDaos.feedSettingsRepository.getOrCreateFeedSettings(feedId)
                    // Net effect: notifications are posted when the feed's layout is ON, or when
                    // it is SYSTEM_DEFAULT and the app-wide new-episode notification option is
                    // enabled. Any other layout value posts none.
                    val notify = !(podcastSettings.layout == ThemeMode.ON ||
                            ((podcastSettings.layout == ThemeMode.SYSTEM_DEFAULT
                                    && AppSettingsManager.instance
                                .isNotifyNewEpisode)))
                    if (!notify && newEpisodes != null) {
                        val newEpisodesList: MutableList<NewEpisode> =
                            LinkedList()
                        for (item in newEpisodes) {
                            newEpisodesList.add(
                                NewEpisode(item.getUuid(), textFeed.title ?: "", item.getTitle() ?: "")
                            )
                        }
                        // The id comes from the current time, so postings made in different
                        // milliseconds get different notification ids.
                        val requestCode = abs(System.currentTimeMillis().toInt())
                        showNotifications(
                            feedId, newEpisodesList, requestCode
                        )
                    }
                } catch (e: Exception) {
                    // A notification failure keeps the count already computed but skips the
                    // feed-info step.
                    e.printStackTrace()
                    return numEpisode
                }
            }

            try {
                // Update feed info.
                val description = fetcher.feedDescription
                val imageUrl = fetcher.feedImageUrl
                val author = fetcher.feedAuthor


                if (textFeed.author.isNullOrEmpty()) {
                    textFeed.setLinkAlias(imageUrl)
                }
                if (textFeed.description.isNullOrEmpty()) {
                    textFeed.description = description
                }
                if (textFeed.publisher.isNullOrEmpty()) {
                    textFeed.publisher = author
                }

            } catch (e: Exception) {
                e.printStackTrace()
                return numEpisode
            }

            return numEpisode
        } finally {
            // This runs after every return in the try, so the record and cache are updated even
            // when fetch or save failed.
            insertFeedSafely(textFeed)
        }
    }

    /**
     * The repository is written first, then the cache; if the repository write throws, the cache
     * is skipped. Exceptions are printed and swallowed so none escapes refreshFeed's finally
     * block.
     */
    private fun insertFeedSafely(feed: FeedItem) {
        try {
            AppDatabaseDaos.textFeedRepository.updateFeeds(listOf(feed))
            TextFeedCache.cacheFeeds(feed)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the summed new-article count. The synchronized block lets only one call run at a
     * time on this instance, so overlapping triggers wait instead of refreshing the same feeds
     * concurrently.
     */
    private fun updateFeeds(
        updateSource: UpdateTrigger,
        gid_l: List<String>?,
        tag_l: List<Long>?
    ): Int {
        synchronized(this) {
            // A set, so a feed reached through several tags, or through both a tag and gid_l, is
            // refreshed once, as FeedItem equality decides.
            val feedIds = HashSet<FeedItem>()
            if (tag_l != null) {
                for (t in tag_l) {
                    val tagId = t.toLong()
                    feedIds.addAll(
                        AppDatabaseDaos.textFeedRepository.getFeedsByTag(
                            tagId = tagId,
                            filterUnread = false,
                            sortOption = TextFeedDisplaySettingsHelper.getSortOption(tagId),
                            descending = TextFeedDisplaySettingsHelper.isSortDescending(
                                tagId
                            )
                        )
                    )
                }
            }
            feedIds.addAll(
                AppDatabaseDaos.textFeedRepository.getFeedsByIds(
                    gid_l
                )
            )
            // An empty combined set returns 0 before any thread pool is created.
            if (feedIds.isEmpty()) return 0

            val feedList = ArrayList<String?>(feedIds.size)
            for (feedItem in feedIds) {
                // Cancellation stops adding feeds, but feeds already added are still submitted
                // below.
                if (FeedsUpdateTask.isCancelled(FeedType.TextFeed)) {
                    break
                }
                val feedId = feedItem.feedId
                val interval = getRefreshInterval(feedId)
                // Scheduled service runs skip MANUALLY feeds and feeds whose position value
                // DateFormats.isWithinHours places within interval.hours. Smart updates skip only
                // MANUALLY feeds. Any other trigger queues every feed.
                when (updateSource) {
                    UpdateTrigger.FEED_UPDATE_SERVICE -> {
                        if (interval == UpdateFrequency.MANUALLY) {
                            continue
                        }
                        val hours: Int = interval.hours
                        if (DateFormats.isWithinHours(
                                feedItem.position,
                                hours
                            )
                        ) {
                            continue
                        }
                    }

                    UpdateTrigger.SMART_UPDATE -> {
                        if (interval == UpdateFrequency.MANUALLY) {
                            continue
                        }
                    }

                    else -> {

                    }
                }
                feedList.add(feedId)
            }


            // The pool is twice the core count clamped to 2..4. For example, 1 core gives 2
            // threads, and 8 cores give 16, clamped to 4. If the query throws, 2 is used.
            val processors: Int = try {
                Runtime.getRuntime().availableProcessors() * 2
            } catch (e: Exception) {
                e.printStackTrace()
                2
            }
            val maxThreadNum = processors.coerceIn(2, 4)
            val pool = Executors.newFixedThreadPool(maxThreadNum)
            val completionService =
                ExecutorCompletionService<Int>(
                    pool
                )
            val numOfTasks = feedList.size
            // Tasks carry positions 1..numOfTasks for the progress status; only a refresh click
            // sets manualRefresh, which becomes showNotWifiWarning.
            var index = 1
            val manualRefresh = updateSource == UpdateTrigger.REFRESH_CLICK
            for (feedId in feedList) {
                completionService.submit(
                    UpdateTask(
                        appContext, feedId!!, numOfTasks, index++, manualRefresh
                    )
                )
            }

            var numNewEntries = 0
            // take() blocks until the next task finishes, in completion order. numOfTasks takes
            // drain every submitted task, and a failed task is printed without adding to the
            // total.
            for (i in 0..<numOfTasks) {
                try {
                    val num = completionService.take().get()
                    if (num != null) {
                        numNewEntries += num
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // All submitted tasks have been taken; let the worker threads end.
            pool.shutdown()
            return numNewEntries
        }
    }

    /**
     * Runs updateFeeds on the calling thread and blocks until all feed tasks finish. A run that is
     * refused posts a single Cancelled status.
     */
    fun startUpdate(
        updateSource: UpdateTrigger,
        gid_l: List<String>?,
        tag_l: List<Long>?,
    ) {
        NetworkState.updateNetworkState()
        // wifiOK is false only when the Wi‑Fi-only setting is on and Wi‑Fi is disconnected. The
        // network state is refreshed first so this check is current.
        val wifiOK =
            !(AppSettingsManager.instance.isFeedUpdateWifiOnly &&
                    !NetworkState.isWifiConnected())
        Logger.info("refreshing wifiOK=" + wifiOK + ", refreshing updateSource=" + updateSource)
        var resfresh = true
        // An app-start refresh runs only when the stored sync time is not within 3 hours, and that
        // time is stored only when Wi‑Fi allows the run. A Wi‑Fi refusal shows an error snackbar,
        // while a skip inside the 3-hour window is silent.
        if (UpdateTrigger.ON_START_REFRESH == updateSource) {
            val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
            val lastSyncTime = defaultPreferences.getLong(
                "text_feed_sync_time_long",
                0L
            )
            if (!DateFormats.isWithinHours(
                    lastSyncTime,
                    3
                )
            ) {
                if (wifiOK) {
                    defaultPreferences.edit().apply {
                        putLong(
                            "text_feed_sync_time_long",
                            System.currentTimeMillis()
                        )
                        apply()
                    }
                } else {
                    resfresh = false
                    AppState.syncChannel.postValue(SnackBarMessageEvent(
                        appContext.getString(
                            R.string.wifi_is_not_available_cancelling_rss_feed_update_checking_
                        ), 0, SnackbarUtil.MessageType.Error
                    ))
                }
            } else {
                resfresh = false
            }
            Logger.info("can refresh on start: $resfresh")
        } else if (UpdateTrigger.REFRESH_CLICK == updateSource) {
            // A refresh click is never time-limited; it only records its time when Wi‑Fi allows.
            // Other triggers pass straight through.
            if (wifiOK) {
                PreferenceManager.getDefaultSharedPreferences(appContext).edit().apply {
                    putLong(
                        "manual_text_feed_refresh_sync_time_long",
                        System.currentTimeMillis()
                    )
                    apply()
                }
            }
        }
        if (!resfresh || !wifiOK) {
            Logger.info("cancelling text rss refreshing")
            // Run-level statuses here use feedId 0, count -1 and no message, unlike the per-feed
            // Updating statuses.
            val updateStatus = FeedUpdateStatus(
                feedId = 0,
                count = -1,
                message = null,
                updateState = FeedUpdateStatus.UpdateState.Cancelled,
                updateFeedType = FeedType.TextFeed
            )

            AppState.episodeSelection.postValue(updateStatus)
            return
        }

        // True only when tag_l contains the AllTags code, and false for a null tag_l. The time is
        // stored before the run starts.
        val allTagsFeeds = (tag_l?.any {
            it == TagFilter.AllTags.code
        }) == true
        if (allTagsFeeds) {
            PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                .putLong(
                    "last_full_text_feed_update_time",
                    System.currentTimeMillis()
                )
                .apply()
        }

        var numNewEpisodes = 0
        var updateStatus = FeedUpdateStatus(
            feedId = 0,
            count = -1,
            message = null,
            updateState = FeedUpdateStatus.UpdateState.Starting,
            updateFeedType = FeedType.TextFeed
        )
        AppState.episodeSelection.postValue(updateStatus)

        try {
            numNewEpisodes = updateFeeds(updateSource, gid_l, tag_l)
            // Every completed run sets the flag, so a run with no new articles clears it. If
            // updateFeeds throws, the flag is untouched and the count stays 0.
            AppSettingsManager.instance.setHasUnViewedNewEpisodes(
                numNewEpisodes > 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cancellation is checked again here, so a run cancelled midway reports Cancelled with the
        // count gathered so far.
        if (FeedsUpdateTask.isCancelled(FeedType.TextFeed)) {
            updateStatus = FeedUpdateStatus(
                feedId = 0,
                count = -1,
                message = null,
                updateState = FeedUpdateStatus.UpdateState.Cancelled,
                progress = numNewEpisodes,
                updateFeedType = FeedType.TextFeed
            )
            AppState.episodeSelection.postValue(updateStatus)
        } else {
            updateStatus = FeedUpdateStatus(
                feedId = 0,
                count = -1,
                message = null,
                updateState = FeedUpdateStatus.UpdateState.Finished,
                progress = numNewEpisodes,
                updateFeedType = FeedType.TextFeed
            )
            AppState.episodeSelection.postValue(updateStatus)
        }
    }
}
