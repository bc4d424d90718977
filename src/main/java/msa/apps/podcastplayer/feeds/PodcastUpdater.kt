/*
 * Refreshes podcast feeds and announces new episodes. refresh first checks the Wi-Fi-only setting
 * and, for app-start triggers, a three-hour cooldown stored in shared preferences. refreshPodcasts
 * then gathers podcasts from the given tag IDs and UUIDs, drops those the trigger and update
 * interval say to skip, and runs one FeedRefreshTask per remaining podcast on a pool of two to
 * four threads. Each task calls refreshPodcast, which fetches episodes, may post a notification
 * through the companion NewEpisodeNotifier, copies feed metadata onto the podcast and writes it
 * back. Progress and the final count go out through AppState.episodeSelection as FeedUpdateStatus
 * values, and cancellation is checked before each feed and at the end.
 */
package msa.apps.podcastplayer.feeds

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Executors

import kotlin.math.abs

import app.episode.model.FeedEpisode
import app.db.entity.Podcast
import app.download.tasks.EpisodeLoaderManager
import app.feed.model3.VirtualPlaylist
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.SourceType
import app.feed.dedup.TagFilter
import app.feed.dedup.ThemeMode
import app.feed.dedup.UpdateFrequency
import app.feed.dedup.UpdateTrigger
import app.ids.AppSettingsManager
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import app.theme.ThemeColors
import app.util3.NetworkState
import app.util3.PrefTempStore
import app.util3.SnackbarUtil
import app.util4.DateFormats
import app.util4.StringHelper
import app.util4.TitleSpans
import app.util4.log.Logger

import msa.apps.podcastplayer.app.podcasts.TagDisplaySettingsCache
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.services.PlaybackActionReceiver

/**
 * Checks podcast feeds for new episodes.
 */
class PodcastUpdater {

    /**
     * Refreshes one podcast and returns the number of episodes the loader reported for it. It
     * returns 0 when cancelled, when the podcast is unknown or has no usable URL, or when loading
     * fails. feedOrder and totalFeeds only feed the progress status, and refreshAll goes to the
     * loader. It runs on pool threads, so several calls can be in flight at once.
     */
    private fun refreshPodcast(context: Context, podUUID: String, totalFeeds: Int, feedOrder: Int, refreshAll: Boolean): Int {
        // Checked before any database work, so tasks already queued in the pool end at once after
        // a cancel is requested.
        if (FeedsUpdateTask.isCancelled(FeedType.Podcast))
            return 0
        var addedEpisodes = 0
        val dbHelper = AppDatabaseDaos
        // A missing podcast returns here, before the try block, so nothing is written back. Every
        // later return is inside try and still reaches the finally that saves pod.
        var pod = dbHelper.podcastRepository.getPodcast(podUUID) ?: return addedEpisodes
        var feedURL: String? = pod.url
        // needsResolve chooses fetchEpisodes over checkForUpdates below, and it also turns off
        // notifications and metadata copying.
        val needsResolve = pod.needsResolution()
        val isTypeSupported = pod.isTypeSupported
        // Update notification text
        AppState.episodeSelection.postValue(FeedUpdateStatus(feedOrder, totalFeeds, pod.title, FeedUpdateStatus.UpdateState.Updating, FeedType.Podcast))
        try {
            // Only a podcast with no URL, no need for resolution and no supported type tries to
            // recover its URL from its iTunes ID. A null lookup result ends the refresh here, and
            // a missing iTunes ID falls through to the check below.
            if (feedURL == null && !needsResolve && !isTypeSupported) {
                val itunesId = pod.itunesId
                if (!itunesId.isNullOrEmpty()) {
                    val newPod = PodcastHelper.updatePodcastMetadata(pod, false)
                    if (newPod != null) {
                        pod = newPod
                        feedURL = pod.url
                    } else {
                        return addedEpisodes
                    }
                }
            }

            // A null URL still reaches this point when the iTunes path was skipped or gave a
            // podcast without a URL. Resolvable podcasts go on without one.
            if (feedURL == null && !needsResolve) {
                return addedEpisodes
            }
            val podcastDownloads: List<FeedEpisode>?
            val podLoader = EpisodeLoaderManager()

            if (needsResolve) {
                podcastDownloads = podLoader.fetchEpisodes(context, pod)
            } else {
                podcastDownloads = podLoader.checkForUpdates(context, pod, feedURL, refreshAll)
            }

            // A null list ends the refresh, while an empty list still lets the metadata update
            // below run.
            if (podcastDownloads == null) {
                return addedEpisodes
            }

            // Collected before notifying so the notifier can leave these episodes out of the
            // download action. A failure here only loses that exclusion and does not stop the
            // refresh.
            val newEpisodePodUUIDs = LinkedList<String>()
            try {
                // A podcast without a type is treated as SourceType.Podcast.
                val type = pod.type ?: SourceType.Podcast
                newEpisodePodUUIDs.addAll(PodcastHelper.getEpisodeUUIDsToDownload(pod.podUUID, type))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (podcastDownloads.isNotEmpty()) {
                // The returned count is the size of the loader's list, not a count of rows stored.
                addedEpisodes = podcastDownloads.size
                val podcastSettings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podUUID)

                if (!needsResolve) {
                    val langMode = podcastSettings.languageMode
                    // Notify the user of new episodes
                    if (langMode === ThemeMode.ON || langMode === ThemeMode.SYSTEM_DEFAULT && AppSettingsManager.isNotifyNewEpisode) {
                        val list = LinkedList<NewEpisodeNotificationItem>()
                        podcastDownloads.forEach { list.add(NewEpisodeNotificationItem(it.getEpisodeUuid(), it.getTitle() ?: "")) }
                        // The notification ID is the current time in milliseconds, truncated to
                        // Int and passed through abs. It changes from call to call rather than
                        // being tied to the podcast.
                        NewEpisodeNotifier.notifyNewEpisodes(podUUID, pod.title, list, newEpisodePodUUIDs, abs(System.currentTimeMillis().toInt()))
                    }
                }
                // This also runs for resolvable podcasts, but only when at least one episode came
                // back.
                PodcastHelper.addEpisodesToTags(pod, podcastSettings, podcastDownloads)
            }

            // Update the podcast metadata from the feed
            if (!needsResolve) {
                // These fields are read from the same loader instance on which checkForUpdates
                // just ran.
                val feedTitle = podLoader.title
                val feedDescription = podLoader.description
                val feedArtwork = podLoader.imageUrl
                val author = podLoader.author
                val websiteUrl = podLoader.websiteUrl
                val cat = podLoader.categories
                val hdArtworkUrl = pod.hdArtworkUrl
                val artworkUrl = pod.artworkUrl

                // Trace: a null hdArtworkUrl, or an empty one while artworkUrl is non-empty,
                // reaches the assignment. A non-empty hdArtworkUrl never does, so the stored
                // artworkUrl is kept.
                if (!(hdArtworkUrl != null && hdArtworkUrl.startsWith(artworkUrl ?: "", true))) {
                    if (hdArtworkUrl.isNullOrEmpty()) {
                        pod.artworkUrl = feedArtwork
                    }
                }
                // Description and publisher are overwritten only by a non-empty feed value that
                // differs. The hidden flag guards the description and the user-publisher flag
                // guards the publisher.
                if (!pod.hidden) {
                    if (!feedDescription.isNullOrEmpty() && pod.description != feedDescription)
                        pod.description = feedDescription
                }
                if (!pod.isUserPublisher()) {
                    if (!author.isNullOrEmpty() && pod.publisher != author)
                        pod.publisher = author
                }
                // The website link is filled only when none is stored, so the feed never replaces
                // an existing link.
                if (pod.link.isNullOrEmpty())
                    pod.link = websiteUrl
                if (!pod.isUserTitle()) {
                    // The feed title is applied only when it is not user-set, is non-empty,
                    // differs, and autoDownload is false. shortTitle is recomputed with it and has
                    // its leading article stripped when that setting is on.
                    if (!feedTitle.isNullOrEmpty() && !pod.autoDownload && pod.title != feedTitle) {
                        pod.title = feedTitle
                        pod.shortTitle = if (AppSettingsManager.isIgnoreArticlesInTitle) StringHelper.stripArticle(feedTitle) else feedTitle
                    }
                }
                // Tags are set from the feed categories only when episodeIdList is null or empty.
                if (pod.episodeIdList.isNullOrEmpty()) {
                    pod.setTags(cat)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Writes pod back once the podcast was found, including after early returns and
                // exceptions, so changes made above are kept. A failing write is logged and the
                // count is still returned.
                dbHelper.podcastRepository.updatePodcast(pod)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return addedEpisodes
    }

    /**
     * Application context taken at construction. refresh and refreshPodcasts share it, and it is
     * passed to each FeedRefreshTask.
     */
    private val appContext: Context = PRApplication.appContext

    /**
     * Picks the podcasts to refresh, runs them on a thread pool and returns the sum of their
     * counts. The whole body holds this instance's lock, so two refreshes on one PodcastUpdater
     * run one after the other rather than overlapping.
     */
    private fun refreshPodcasts(updateSource: UpdateTrigger?, podcastsIDs: List<String>?, tagIDs: List<Long>?): Int {
        synchronized(this) {
            // A set, so a podcast reached through several tags and also listed by UUID is gathered
            // once, as far as Podcast equality allows.
            val needsUpdate = HashSet<Podcast>()

            // Collect the podcasts of the selected tags
            if (tagIDs != null) {
                for (tagID in tagIDs) {
                    // Each tag's podcasts come back in that tag's display sort order, but the
                    // HashSet does not keep that order.
                    val pods: List<Podcast> =
                        AppDatabaseDaos.podcastRepository.getPodcastsForTag(
                            tagID,
                            false,
                            TagDisplaySettingsCache.getSortOption(tagID),
                            TagDisplaySettingsCache.isSortDesc(tagID)
                        )

                    needsUpdate.addAll(pods)
                }
            }
            // Collect the selected podcasts
            val podcasts = AppDatabaseDaos.podcastRepository.getPodcastsByUUIDs(podcastsIDs)

            // The UUID lookup result is checked for null before merging.
            if (podcasts != null) {
                needsUpdate.addAll(podcasts)
            }

            val podCount = needsUpdate.size
            // With nothing selected the method returns 0 before the migration and pool setup.
            if (podCount == 0)
                return 0

            var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
            // One-time pass guarded by a preference flag. Once the flag is written, this loop does
            // not run again for these preferences, whatever podcasts appear later.
            val migrated = sharedPreferences.getBoolean("virtualPodUpdatingMigrated", false)
            if (!migrated) {
                needsUpdate.forEach {
                    if (it.needsResolution() && NewEpisodeNotifier.getAutoUpdateInterval(it) == UpdateFrequency.SYSTEM_DEFAULT) {
                        AppDatabaseDaos.podcastSettingsRepository.setPodcastOption(it.podUUID, UpdateFrequency.MANUALLY)
                    }
                }
                sharedPreferences.edit().putBoolean("virtualPodUpdatingMigrated", true).apply()
            }
            // Process podcasts(feeds) in multi-thread
            val podcastsToUpdate = ArrayList<String>(podCount)
            // Collect the podcasts to update
            for (podcast in needsUpdate) {
                // A cancel stops collecting, but podcasts already gathered are still submitted.
                if (FeedsUpdateTask.isCancelled(FeedType.Podcast))
                    break
                val podUUID = podcast.podUUID
                // Resolved through getAutoUpdateInterval, so the value is never SYSTEM_DEFAULT
                // here, and a supported-type podcast is never MANUALLY.
                val interval: UpdateFrequency = NewEpisodeNotifier.getAutoUpdateInterval(podcast)
                // Skip when podcast is not set to auto-update unless the refresh was invoked by the user
                if (updateSource === UpdateTrigger.FEED_UPDATE_SERVICE && interval === UpdateFrequency.MANUALLY)
                    continue
                // Skip if podcast was updated within update interval
                if (updateSource === UpdateTrigger.FEED_UPDATE_SERVICE) {
                    val lastUpdated = podcast.lastUpdateTime
                    if (DateFormats.isWithinHours(lastUpdated, interval.hours))
                        continue
                } else if (updateSource === UpdateTrigger.SMART_UPDATE && interval === UpdateFrequency.MANUALLY) {
                    // Skip updating podcasts that are not set to auto-update when SMART_UPDATE is in effect
                    continue
                }
                podcastsToUpdate.add(podUUID)
                // Each podcast queued for refresh is removed from the fcmFetchPIds set in
                // PrefTempStore.
                PrefTempStore.removeFromStringSet("fcmFetchPIds", podUUID)
            }

            // Twice the processor count, or 2 if the query throws.
            val cpuCount: Int = try {
                Runtime.getRuntime().availableProcessors() * 2
            } catch (E: java.lang.Exception) {
                E.printStackTrace()
                2
            }

            // Between 2 and 4 threads
            val numberThreads = cpuCount.coerceAtMost(4).coerceAtLeast(2)
            // Example: one core gives 2 and so 2 threads, while six cores give 12, capped at 4.
            // The completion service returns results in the order tasks finish, not the order they
            // were submitted.
            val threadPool = Executors.newFixedThreadPool(numberThreads)
            val completionService = ExecutorCompletionService<Int>(threadPool)
            // podCounter starts at 1, so tasks get feedOrder 1..N against totalPodCount N for the
            // progress display.
            var podCounter = 1
            val totalPodCount = podcastsToUpdate.size
            // Only an explicit refresh click sets refreshAll for the loader.
            val force = updateSource === UpdateTrigger.REFRESH_CLICK
            var numOfNewEpisodesFromThisUpdate = 0
            for (pid in podcastsToUpdate) {
                completionService.submit(FeedRefreshTask(appContext, pid, totalPodCount, podCounter++, force))
            }
            // Takes exactly as many results as tasks were submitted, and each take blocks until
            // some task finishes. A task that throws is logged and adds nothing to the total.
            for (i in 0 until totalPodCount) {
                try {
                    val count = completionService.take().get()
                    if (count != null)
                        numOfNewEpisodesFromThisUpdate += count
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Shutdown comes after every result has been taken. A new pool is created on each
            // call.
            threadPool.shutdown()
            return numOfNewEpisodesFromThisUpdate
        }
    }

    /**
     * Callable wrapper around refreshPodcast, written as an inner class so it can call the
     * enclosing instance's private method. Its Int result is the value refreshPodcasts adds up.
     */
    private inner class FeedRefreshTask(private val appContext: Context, private val podUUID: String, private val totalFeeds: Int, private val feedOrder: Int, private val refreshAll: Boolean) : Callable<Int> {
        override fun call(): Int {
            return refreshPodcast(appContext, podUUID, totalFeeds, feedOrder, refreshAll)
        }
    }

    /**
     * Entry point for feed update.
     */
    fun refresh(updateSource: UpdateTrigger, podcastsIDs: List<String>?, tagIDs: List<Long>?) {
        // For an app-start trigger inside its three-hour window, canRefresh stays false, which
        // ends the call with a Cancelled status and no message.
        var canRefresh = false
        val networkHelper = NetworkState
        networkHelper.refresh()
        // wifiOk is false only when the Wi-Fi-only setting is on and Wi-Fi is not connected.
        // Network state is refreshed first so the check uses current values.
        val wifiOk = !(AppSettingsManager.isFeedUpdateWifiOnly && !networkHelper.isWifiConnected())
        Logger.log("refreshing wifiOK=$wifiOk, updateSource=$updateSource")
        if (UpdateTrigger.ON_START_REFRESH == updateSource) {
            // Check last app start podcast update time
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
            val previousUpdateTime = sharedPreferences.getLong("last_on_start_update_time", 0L)
            // The timestamp is stored only when the refresh is allowed, so a start without Wi-Fi
            // does not use up the three-hour window.
            if (!DateFormats.isWithinHours(previousUpdateTime, 3)) {
                // Wifi availability check
                if (wifiOk) {
                    // prevent checking again on app restart within 3 hours time
                    sharedPreferences.edit()
                        .putLong("last_on_start_update_time", System.currentTimeMillis())
                        .apply()
                    canRefresh = true
                } else {
                    // Only the app-start path posts a Wi-Fi message. Other triggers without Wi-Fi
                    // are cancelled silently by the check below.
                    AppState.syncChannel.postValue(SnackBarMessageEvent(appContext.getString(R.string.wifi_is_not_available_cancelling_podcast_update_checking_), 0, SnackbarUtil.MessageType.Error))
                    canRefresh = false
                }
            }
            Logger.log("can refresh on start: $canRefresh")
        } else {
            canRefresh = true
        }

        // wifiOk is checked again because non-start triggers set canRefresh without looking at
        // Wi-Fi.
        if (!canRefresh || !wifiOk) {
            Logger.log("cancelling podcast refreshing")
            AppState.episodeSelection.postValue(FeedUpdateStatus(0, -1, null, FeedUpdateStatus.UpdateState.Cancelled, FeedType.Podcast))
            return
        }

        if (tagIDs != null) {
            // A tag list holding the AllTags code counts as a full update. Its time is recorded
            // before the refresh runs, whether or not it succeeds.
            val isAllTagsSelected = tagIDs.firstOrNull {
                it == TagFilter.AllTags.code.toLong()
            }
            if (isAllTagsSelected != null) {
                PreferenceManager.getDefaultSharedPreferences(appContext).edit().putLong("last_full_podcast_update_time", System.currentTimeMillis()).apply()
            }
        }
        // Update header text
        AppState.episodeSelection.postValue(FeedUpdateStatus(0, -1, null, FeedUpdateStatus.UpdateState.Starting, FeedType.Podcast))
        var numOfNewEpisodesFromThisUpdate = 0
        try {
            /**
             * Do the refreshing
             */
            numOfNewEpisodesFromThisUpdate = refreshPodcasts(updateSource, podcastsIDs, tagIDs)
            // Written after every completed run, so a run with no new episodes clears the unviewed
            // flag. If refreshPodcasts throws, the flag is left as it was.
            AppSettingsManager.setHasUnViewedNewEpisodes(numOfNewEpisodesFromThisUpdate > 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.log("episodes found in this update: $numOfNewEpisodesFromThisUpdate")

        // The Cancelled status still carries the count gathered before the cancel took effect.
        if (FeedsUpdateTask.isCancelled(FeedType.Podcast)) {
            AppState.episodeSelection.postValue(FeedUpdateStatus(0, -1, null, FeedUpdateStatus.UpdateState.Cancelled, numOfNewEpisodesFromThisUpdate, FeedType.Podcast))
        } else {
            AppState.episodeSelection.postValue(FeedUpdateStatus(0, -1, null, FeedUpdateStatus.UpdateState.Finished, numOfNewEpisodesFromThisUpdate, FeedType.Podcast))
        }
    }

    /**
     * Notification and interval helpers shared by all instances. Each podcast's notification and
     * the summary use the same group key, so the system can bundle them.
     */
    companion object NewEpisodeNotifier {
        /**
         * Builds one podcast's notification: an inbox line per episode, download, mark-played and
         * stream actions, and, before Android O, the sound, vibration and light from preferences.
         * newEpisodes must be non-empty because the content text reads its first item, and
         * notifyNewEpisodes checks this.
         */
        private fun buildNewEpisodesNotification(
            podcastTitle: String?,
            newEpisodes: List<NewEpisodeNotificationItem>,
            hasAutoDownloadedEpisodeUUIDs: List<String>,
            notificationID: Int,
            playNewEpisodesIntent: PendingIntent
        ): Notification {

            val context = PRApplication.appContext
            val builder = NotificationCompat.Builder(context, "new_episodes_channel_id")
            val newEpisodeCount = newEpisodes.size

            // all new episode uuids
            val tempNewEpisodes: MutableList<String> = ArrayList()
            for (e in newEpisodes) {
                tempNewEpisodes.add(e.episodeUUID)
            }
            // new episodes need to be downloaded. Excluded the ones that has already been added to download queue.
            val toBeDownloadedEpisodes: MutableList<String> = ArrayList(tempNewEpisodes)
            // Example: three new episodes, one of them queued for auto-download, leave two and
            // give the plural download action. If all were auto-downloaded, no download action is
            // added.
            toBeDownloadedEpisodes.removeAll(hasAutoDownloadedEpisodeUUIDs)

            val downloadEpisodeIntent =
                Intent(context, FeedsUpdatedActionsService::class.java).setAction("msa.app.feeds.update.action.Download_All")
            // The lists are copied into ArrayLists because putStringArrayListExtra takes that
            // type.
            downloadEpisodeIntent.putStringArrayListExtra("NewEpisodeUUIDs", ArrayList(toBeDownloadedEpisodes))
            downloadEpisodeIntent.putExtra("NotificationID", notificationID)
            // all new episode uuids
            val markAllAsReadIntent =
                Intent(context, FeedsUpdatedActionsService::class.java).setAction(
                    "msa.app.feeds.update.action.Set_Played"
                )
            markAllAsReadIntent.putStringArrayListExtra("NewEpisodeUUIDs", ArrayList(tempNewEpisodes))
            markAllAsReadIntent.putExtra("NotificationID", notificationID)
            val streamIntent =
                Intent(context, PlaybackActionReceiver::class.java)
                    .setAction("podcastrepublic.playback.action.queue_next_list")
            streamIntent.putStringArrayListExtra("NewEpisodeUUIDs", ArrayList(tempNewEpisodes))
            streamIntent.putExtra("NotificationID", notificationID)
            builder
                .setContentTitle(context.getString(R.string.new_episodes_available))
                .setNumber(newEpisodeCount)
                .setSmallIcon(R.drawable.music_box_outline)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setGroup("new_episodes_group")
                .setColor(TitleSpans.color)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // download all new episodes
            if (toBeDownloadedEpisodes.size == 1) {
                // Only the label differs between one and several episodes; both branches send the
                // same intent with the filtered UUID list.
                val actionDownload = context.getString(R.string.download)
                builder.addAction(
                    0,
                    actionDownload,
                    PendingIntent.getBroadcast(
                        context,
                        notificationID,
                        downloadEpisodeIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
            } else if (toBeDownloadedEpisodes.size > 1) {
                val actionDownloadAll = context.getString(R.string.download_all)
                builder.addAction(
                    0,
                    actionDownloadAll,
                    PendingIntent.getBroadcast(
                        context,
                        notificationID,
                        downloadEpisodeIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
            }
            // stream/mark as read all new episodes
            if (newEpisodeCount == 1) {
                val actionSetPlayed = context.getString(R.string.set_played)
                // Request codes notificationID, +1 and +2 keep the three pending intents of one
                // notification apart while tying them to that notification's ID.
                builder.addAction(
                    0,
                    actionSetPlayed,
                    PendingIntent.getBroadcast(
                        context,
                        notificationID + 1,
                        markAllAsReadIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
                val actionAddToQueue = context.getString(R.string.stream) //stream
                builder.addAction(
                    0,
                    actionAddToQueue,
                    PendingIntent.getBroadcast(
                        context,
                        notificationID + 2,
                        streamIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
            } else {
                // With several episodes the labels switch to mark-all and stream-all. The intents
                // still carry every new episode, including auto-downloaded ones.
                val actionMarkAsPlayed = context.getString(R.string.mark_all_as_played)
                builder.addAction(
                    0,
                    actionMarkAsPlayed,
                    PendingIntent.getBroadcast(
                        context,
                        notificationID + 1,
                        markAllAsReadIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
                val actionAddToQueue = context.getString(R.string.stream_all) // stream
                builder.addAction(
                    0,
                    actionAddToQueue,
                    PendingIntent.getBroadcast(
                        context,
                        notificationID + 2,
                        streamIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
            }
            // Tapping the body opens the podcast through the intent built in notifyNewEpisodes.
            builder.setContentIntent(playNewEpisodesIntent)
            val textStyle = NotificationCompat.InboxStyle()
                .setSummaryText(context.getString(R.string.new_episodes_available))
            for (e in newEpisodes) {
                textStyle.addLine(TitleSpans.buildLabeledText(podcastTitle, e.episodeTitle))
            }
            builder.setStyle(textStyle)
            // The collapsed text shows only the first episode; the inbox lines above appear when
            // the notification is expanded.
            val e = newEpisodes.iterator().next()
            builder.setContentText(TitleSpans.buildLabeledText(podcastTitle, e.episodeTitle))
            val defaultSharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
            // Sound, vibration and light are set per notification only before Android O. From O
            // on, the notification channel controls them.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                val ringTone =
                    defaultSharedPreferences.getString("newEpisodeRingtone", null)
                if (ringTone != null && ringTone.isNotEmpty()) {
                    builder.setSound(Uri.parse(ringTone))
                }
            }
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                if (defaultSharedPreferences.getBoolean("newEpisodeVibrate", false)) {
                    // Pattern: no initial delay, then vibrate for 1000 ms.
                    builder.setVibrate(longArrayOf(0, 1000))
                }
            }
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O && defaultSharedPreferences.getBoolean(
                    "newEpisodeLight",
                    false
                )
            ) {
                // White light, 300 ms on and 1000 ms off.
                builder.setLights(Color.WHITE, 300, 1000)
            }
            return builder.build()
        }

        /**
         * Group summary for new_episodes_group. Tapping it opens whatever pendingIntent the caller
         * passes, which notifyNewEpisodes points at the recent-episodes list.
         */
        private fun buildSummaryNotification(pendingIntent: PendingIntent): Notification {
            val context = PRApplication.appContext
            val b = NotificationCompat.Builder(context, "new_episodes_channel_id")
                .setContentTitle(context.getString(R.string.new_episodes_available))
                .setContentText(context.getString(R.string.new_episodes_available))
                .setSmallIcon(R.drawable.music_box_outline)
                .setColor(ThemeColors.colorSecondary)
            b.setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setGroup("new_episodes_group")
                .setGroupSummary(true)
                .setContentIntent(pendingIntent)
            return b.build()
        }

        /**
         * Resolves a podcast's update interval: its own setting, else the app-wide setting, else
         * EVERY_THREE_HOUR. A supported-type podcast set to MANUALLY is raised to EVERY_THREE_DAY.
         * Example: a podcast and app both at SYSTEM_DEFAULT give EVERY_THREE_HOUR, and a MANUALLY
         * podcast with isTypeSupported gives EVERY_THREE_DAY.
         */
        fun getAutoUpdateInterval(podcast: Podcast): UpdateFrequency {
            var interval = AppDatabaseDaos
                .podcastSettingsRepository
                .getOrCreateSettings(podcast.podUUID)
                .updateFrequency
            if (interval == UpdateFrequency.SYSTEM_DEFAULT) {
                interval = AppSettingsManager.podcastFeedUpdateFrequency
                if (interval == UpdateFrequency.SYSTEM_DEFAULT) {
                    interval = UpdateFrequency.EVERY_THREE_HOUR
                }
            }
            if (podcast.isTypeSupported && interval == UpdateFrequency.MANUALLY) {
                interval = UpdateFrequency.EVERY_THREE_DAY
            }
            return interval
        }

        /**
         * Posts the group summary and this podcast's notification, and does nothing for an empty
         * item list.
         */
        fun notifyNewEpisodes(
            podUUID: String?,
            podcastTitle: String?,
            fetchedNewEpisodeNotificationItems: List<NewEpisodeNotificationItem>,
            autoDownloadedNewEpisodes: List<String>,
            podNotificationID: Int
        ) {
            val context = PRApplication.appContext
            // Only notify when there are new episodes
            if (fetchedNewEpisodeNotificationItems.isNotEmpty()) {
                // Tapping opens StartupActivity on this podcast. SINGLE_TOP with CLEAR_TOP reuses
                // an existing activity instead of stacking another.
                val viewNewEpisodeIntent = Intent(context, StartupActivity::class.java)
                        .setAction("msa.app.action.view_single_podcast")
                        .putExtra("podUUID", podUUID)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                // The podcast's notification ID doubles as the request code, so with
                // FLAG_CANCEL_CURRENT a later call with the same ID replaces this intent.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    podNotificationID,
                    viewNewEpisodeIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
                )

                val notification = buildNewEpisodesNotification(
                    podcastTitle,
                    fetchedNewEpisodeNotificationItems,
                    autoDownloadedNewEpisodes,
                    podNotificationID,
                    pendingIntent
                )

                // The summary uses FeedsUpdateTask.taskId() as both request code and notification
                // id, so every call replaces the same single summary.
                val playPIntent = PendingIntent.getActivity(
                    context,
                    FeedsUpdateTask.taskId(),
                    Intent(context, StartupActivity::class.java)
                        .setAction("msa.app.action.view_episodes")
                        .putExtra("EpisodeFilterId", VirtualPlaylist.Recent.uid)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        ),
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
                val summaryNotification = buildSummaryNotification(playPIntent)
                val notificationManager = NotificationManagerCompat.from(context)
                // The summary is posted first, then the child under its own ID in the same group.
                notificationManager.notify(FeedsUpdateTask.taskId(), summaryNotification)
                notificationManager.notify(podNotificationID, notification)
            }
        }
    }

}
