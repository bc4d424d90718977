/*
 * A background worker that pulls new episodes for one podcast after a push. doWork reads the
 * podcastId input and runs fetchEpisodes. That method checks network and subscription settings,
 * asks the podcast server for episodes past the latest stored one, drops those already in the
 * database and hands the rest to EpisodeLoaderManager. It then refreshes the podcast's counts and
 * times, adds the episodes to tags, and may post a new-episode notification that includes the
 * episodes chosen for auto download.
 */
package msa.apps.podcastplayer.fcm

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.episode.model.FeedEpisode
import app.download.tasks.EpisodeLoaderManager
import app.feed.model3.EpisodeState
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.SourceType
import app.feed.dedup.ThemeMode
import app.feed.dedup.UpdateFrequency
import app.network.PodcastServerApi
import app.ids.AppSettingsManager
import app.util3.NetworkState
import app.util3.PrefTempStore
import app.util4.DateFormats
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.feeds.NewEpisodeNotificationItem
import msa.apps.podcastplayer.feeds.PodcastUpdater
import java.util.LinkedList
import kotlin.math.abs

class FetchEpisodesJob(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    private fun fetchEpisodes(podcastId: String) {
        val ns = NetworkState
        ns.updateNetworkState()
        // When Wi-Fi-only updates are on and there is no Wi-Fi, the id is added to the
        // fcmFetchPIds string set and nothing is fetched.
        if (AppSettingsManager.instance.isFeedUpdateWifiOnly() && !ns.isWifiConnected()) {
            PrefTempStore.addStringToSet("fcmFetchPIds", podcastId)
            return
        }

        val db = AppDatabaseDaos
        val p = db.podcastRepository.getPodcast(podcastId)
        // A missing or unsubscribed podcast is also unsubscribed from the FCM topic named by its
        // id.
        if (p == null || !p.subscribed) {
            FcmTopicManager.unsubscribeFromTopic(podcastId)
            return
        }

        if (PodcastUpdater.getAutoUpdateInterval(p) == UpdateFrequency.MANUALLY)
            return

        var newEpisodes: List<FeedEpisode>? = null

        // Fetch from server
        val latestEpisode = db.episodeQueries.getLatestEpisode(podcastId)
        // With no stored episode, 0 is sent as the lower bound and everything returned is treated
        // as new.
        if (latestEpisode == null) {
            newEpisodes = PodcastServerApi.fetchEpisodesByPid(podcastId, 0L)
        } else {
            val latestDuration = latestEpisode.getDurationMs()
            // A value of zero or below leaves newEpisodes null, which ends in the no-new-episodes
            // log. Otherwise the value is sent in whole seconds; for example, 5,000 ms becomes 5.
            if (latestDuration > 0) {
                val fetchedList = PodcastServerApi.fetchEpisodesByPid(
                    podcastId, latestDuration / 1000
                )
                val filteredList = LinkedList<FeedEpisode>()
                // Each returned episode is kept only if its getDuration string, parsed by
                // DateFormats.parseDateToMillis, is above the unscaled millisecond value. That
                // parsed value is then stored on the kept episode.
                fetchedList.forEach {
                    val duration = DateFormats.parseDateToMillis(it.getDuration())
                    if (duration > latestDuration) {
                        it.setDurationMs(duration)
                        filteredList.add(it)
                    }
                }
                newEpisodes = filteredList
            }
        }
        if (newEpisodes == null || newEpisodes.isEmpty()) {
            Logger.info(
                "feeds update started from fcm push: " +
                        DateFormats.currentCompactTimestamp() +
                        ", for podcastId: " + podcastId
                        + ", NO new episodes found."
            )
            return
        }

        val newEpMap = mutableMapOf<String, FeedEpisode>()
        for (episode in newEpisodes) {
            // Every fetched episode is marked NEW before deduplication, including those that are
            // dropped afterwards.
            episode.setCleanState(EpisodeState.NEW)
            // Episodes with a null guid are dropped. Episodes sharing a key keep only the
            // last one.
            episode.getEpisodeGuid()?.let {
                newEpMap[it] = episode
            }
        }

        // Drop episodes that already exist in the database
        val existingGuids = db.episodeQueries.findExistingEpisodeGUIDs(
            podcastId,
            LinkedList(newEpMap.keys),
        )
        // A copy of the keys went to the query. Removing from the key view also drops the matching
        // map entries.
        newEpMap.keys.removeAll(existingGuids)

        if (newEpMap.isEmpty()) {
            Logger.info(
                "feeds update started from fcm push: " +
                        DateFormats.currentCompactTimestamp() +
                        ", for podcastId: " + podcastId
                        + ", NO new episodes found."
            )
            return
        }

        val newEpisodeList = LinkedList(newEpMap.values)
        val processedNewEpisodes: List<FeedEpisode>? =
            EpisodeLoaderManager().run {
                saveNewEpisodes(
                    p,
                    podcastId,
                    newEpisodeList,
                    true
                )
                processNewEpisodes(
                    items = newEpisodeList,
                    podUUID = podcastId,
                    sortEpisodes = false
                )
            }


        var logs = "feeds update started from fcm push: " +
                DateFormats.currentCompactTimestamp() +
                ", for podcastId: " + podcastId
        logs += ", found episodes: " + processedNewEpisodes?.size
        Logger.info(logs)

        val currentTime = System.currentTimeMillis()
        p.lastPlayedTime = currentTime
        p.lastUpdateTime = currentTime
        // Both counts are read from the database after the episodes were handed to
        // EpisodeLoaderManager.
        val episodeCount: Int = db.episodeQueries.countEpisodesByPodUUID(podcastId)
        val newEpisodeCount: Int = db.episodeQueries.getEpisodeCount2(podcastId)
        p.episodeCount = episodeCount
        p.newEpisodeCount = newEpisodeCount
        // The stored subscribed flag is read again. If it differs from p, it is copied into p, and
        // maxEpisodes is set to the current time when subscribed or to 0 otherwise.
        val newSubscribeValue: Boolean = db.podcastRepository.getPodcast(podcastId)?.subscribed == true
        if (p.subscribed != newSubscribeValue) {
            p.subscribed = newSubscribeValue
            p.maxEpisodes = if (newSubscribeValue) System.currentTimeMillis() else 0L
        }
        db.podcastRepository.updatePodcast(p)


        val pId = p.podUUID
        val podcastSettings = db.podcastSettingsRepository.getOrCreateSettings(pId)

        // Add the new episode to Custom Tags
        if (processedNewEpisodes != null) {
            PodcastHelper.addEpisodesToTags(
                p,
                podcastSettings,
                processedNewEpisodes
            )
        }

        val autoDownloadNewUUIDsList = mutableListOf<String>()
        // If building the auto-download list throws, the error is printed and the list stays
        // empty.
        try {
            autoDownloadNewUUIDsList.addAll(
                PodcastHelper.getEpisodeUUIDsToDownload(
                    p.podUUID,
                    p.type ?: SourceType.Podcast
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Notifications are posted only when the podcast's languageMode is ON, or when it is
        // SYSTEM_DEFAULT and the global new-episode notification setting is enabled.
        if (podcastSettings.languageMode == ThemeMode.ON
            || (podcastSettings.languageMode == ThemeMode.SYSTEM_DEFAULT
                        && AppSettingsManager.instance.isNotifyNewEpisode())
        ) {
            // Prepare new episodes for notifications.
            val updateNotifications = mutableListOf<NewEpisodeNotificationItem>()
            if (processedNewEpisodes != null) {
                for (episode in processedNewEpisodes) {
                    // A null title becomes an empty string.
                    val title = episode.getTitle() ?: ""
                    updateNotifications.add(
                        NewEpisodeNotificationItem(
                            episode.getEpisodeUuid(),
                            title
                        )
                    )
                }
            }
            // The last argument is the absolute value of the current time truncated to Int.
            PodcastUpdater.notifyNewEpisodes(
                p.podUUID, p.title, updateNotifications,
                autoDownloadNewUUIDsList,
                abs(System.currentTimeMillis().toInt())
            )
        }

    }

    override fun doWork(): Result {
        // A missing podcastId finishes as success without doing any work.
        val pid = inputData.getString("podcastId") ?: return Result.success()
        try {
            fetchEpisodes(pid)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            // Ignore other throwables
        }
        return Result.success()
    }

}
