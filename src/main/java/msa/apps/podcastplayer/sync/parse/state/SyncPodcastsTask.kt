/*
 * Keeps podcast subscriptions in step between the local database and the Parse server, in both
 * directions. The push methods read queued local adds or removals and match each podcast to a
 * server PodSyncParseObject, first by feed URL and then by iTunes or republic id. They save the
 * changed rows and clear the queue after a save, or at once when the database returns null for the
 * queued UUIDs. syncSubscriptions does the pull: it splits every server row into unsubscribe
 * markers and live subscriptions, then deletes the live rows a marker covers. It hands the rest to
 * syncSubscriptionsChanges, which creates missing local podcasts and sets subscription flags. Each
 * server write records a pushed time in SyncQueues, and checkCancelled calls between network steps
 * let a cancel stop the work between batches.
 */
package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import app.db.entity.Podcast
import app.download.tasks.EpisodeLoaderManager
import app.youtube.feed.SourceType
import app.youtube.feed.VideoItem
import app.youtube.feed.YouTubeClient
import app.feed.fetch.FeedFetcher
import app.feed.fetch.PodcastDirectory
import app.podcast.feed.FeedInfo
import app.podcast.feed.FeedParser
import app.ids.AppSettingsManager
import app.sync.error.AppIoException as SyncTaskException
import app.util3.NetworkState
import app.task.AppCoroutineScope
import app.util4.log.Logger
import app.util4.StringHelper
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUtility
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.fcm.FcmTopicManager
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateParseObject
import msa.apps.podcastplayer.sync.parse.model.PodSyncParseObject
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList

/**
 * showSyncingNotification is kept both here and in BaseSyncTask; here it decides whether each push
 * or pull step rewrites the service's notification text. appContext supplies the string resources
 * and the context for the background metadata refresh.
 */
class SyncPodcastsTask(
    private val showSyncingNotification: Boolean,
    private val appContext: Context,
    private val service: ParseSyncService
) : BaseSyncTask(showSyncingNotification) {
    /**
     * Turns a directory or iTunes lookup result into FeedInfo, using podcastId as the link. When
     * the lookup gave nothing, or gave a podcast without a URL, the feedInfo passed in is returned
     * unchanged, so a caller can keep an earlier result by passing it as the fallback.
     */
    private fun buildPodcastInfo(feedInfo: FeedInfo?, podcastId: String, podcast: Podcast?): FeedInfo? {
        if (podcast == null) return feedInfo

        podcast.url?.let { url ->
            return FeedInfo(url).apply {
                this.title = podcast.title
                this.description = podcast.description
                this.imageUrl = podcast.imageUrl
                this.author = podcast.publisher
                this.link = podcastId
            }
        }

        return feedInfo
    }

    /**
     * Only URLs that start with the Channels or Playlists prefix are handled; any other URL, an
     * empty id after the prefix, or an empty result list gives null. Network errors are not caught
     * here and reach the caller.
     */
    private fun createPodcastFromUrl(url: String): Podcast? {
        val feedChannels: List<VideoItem>?
        val ytId: String?

        when {
            url.startsWith(SourceType.Channels.prefix) -> {
                ytId = url.substring(SourceType.Channels.prefix.length)
                feedChannels = YouTubeClient.getChannels(ytId)
            }

            url.startsWith(SourceType.Playlists.prefix) -> {
                ytId = url.substring(SourceType.Playlists.prefix.length)
                feedChannels = YouTubeClient.getPlaylists(ytId)
            }

            else -> {
                ytId = null
                feedChannels = null
            }
        }

        if (ytId.isNullOrEmpty()) return null
        if (feedChannels.isNullOrEmpty()) return null
        // With one item it is taken whatever its id; with several, only the item whose id equals
        // ytId is used. For example, if a channel lookup returns three items and none has that id,
        // the result is null.
        val videoItem =
            (if (feedChannels.size > 1) feedChannels.firstOrNull { it.id == ytId } else feedChannels[0])
                ?: return null

        // The stripped name and the raw channel title are both passed to the factory, so the raw
        // title is kept alongside the display name.
        val podcastName =
            if (AppSettingsManager.instance.isIgnoreArticlesInTitle) StringHelper.stripArticle(videoItem.channelTitle) else videoItem.channelTitle
        val podcast = Podcast.FACTORY.createYouTube(
            ytId,
            videoItem.title,
            podcastName,
            videoItem.channelTitle,
            url, videoItem.thumbnailUrl,
            videoItem.description
        )
        podcast.isSubscribed = true
        podcast.maxEpisodes = System.currentTimeMillis()
        return podcast
    }

    /**
     * Fills in descriptions and authors for newly added podcasts by running an update check on
     * each feed. The whole pass is skipped when updates are limited to Wi-Fi and Wi-Fi is not
     * connected.
     */
    private fun refreshPodcastMetadata(context: Context, podcastList: Collection<Podcast>?) {
        if (podcastList.isNullOrEmpty()) return
        if (AppSettingsManager.instance.isFeedUpdateWifiOnly && !NetworkState.isWifiConnected()) return
        for (podcast in podcastList) {
            try {
                val feedUrl = podcast.url ?: continue
                // A new loader is made for each podcast because description and author are read
                // from it after checkForUpdates; a null result skips the podcast and leaves the
                // database untouched.
                val episodeLoaderManager = EpisodeLoaderManager()
                episodeLoaderManager.checkForUpdates(
                    context, podcast, feedUrl, false
                ) ?: continue
                val description = episodeLoaderManager.description
                val author = episodeLoaderManager.author
                // Existing text is replaced only when both description and author are missing; the
                // podcast is saved in either case.
                if (podcast.description == null && podcast.author == null) {
                    podcast.description = description
                    podcast.publisher = author
                }
                AppDatabaseDaos.podcastRepository.updatePodcast(podcast)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Deletes server episode states for removed podcasts in two passes, first by podcast id and
     * then by feed URL. Each pass repeats the same query in pages of step rows; deleted rows no
     * longer match, so the next find returns the next page.
     */
    @Throws(ParseException::class, SyncTaskException::class)
    private fun deleteRemoteEpisodes(
        feedUrls: List<String>,
        podcastIds: List<String>,
        remoteStatusList: List<StatusParseObject>
    ) {
        var result = false
        val step = 1000

        // Delete episodes with podcast Ids.
        var query = ParseQuery.getQuery(EpisodeStateParseObject::class.java).setLimit(step)
        // For example, 2,500 matching episodes are deleted as 1,000, then 1,000, then 500; the
        // short last page ends the loop without one more query.
        while (true) {
            query = query.whereContainedIn("podcastId", podcastIds)
            val list = ParseUtility.find(query)
            if (list.isEmpty()) {
                Logger.info("No episodes found from podcast Ids: $podcastIds")
                break
            }
            Logger.info("Found " + list.size + " episodes from podcast Ids: " + podcastIds + " on server.")

            result = true
            checkCancelled()
            // Delete them from server.
            ParseObject.deleteAll(list)
            // Sync the deleted time.
            SyncQueues.setEpisodePushedTime(System.currentTimeMillis())
            checkCancelled()

            // A full page may mean more rows remain, so the loop queries again; an exact multiple
            // of step ends on the empty-result branch instead.
            if (list.size < step) break
        }

        // Delete episodes with podcast feeds.
        query = ParseQuery.getQuery(EpisodeStateParseObject::class.java).setLimit(step)
        // The feed URL pass catches episode states saved without a matching podcast id.
        while (true) {
            query = query.whereContainedIn("feedUrl", feedUrls)
            val list = ParseUtility.find(query)
            if (list.isEmpty()) {
                Logger.info("No episodes found from podcast feeds: $feedUrls")
                break
            }
            Logger.info("Found " + list.size + " episodes from podcast feeds: " + feedUrls + " on server.")

            result = true
            checkCancelled()
            // Delete them from server.
            ParseObject.deleteAll(list)
            // Sync the deleted time.
            SyncQueues.setEpisodePushedTime(System.currentTimeMillis())
            checkCancelled()

            if (list.size < step) break
        }

        // The status update runs only when at least one page was deleted in either pass, so a
        // removal with no remote episodes leaves the sync status alone.
        if (result) {
            SyncQueues.setEpisodePushedTime(System.currentTimeMillis())
            updateSyncStatus(remoteStatusList)
        }
    }

    /**
     * Callers pass only lists already checked as non-empty, since podList[0] is read when nothing
     * in the list is subscribed. If any podcast is already subscribed, nothing changes.
     */
    private fun subscribeFirstPodcast(podList: List<Podcast>) {
        // Subscribe the first podcast if none of them is subscribed.
        podList.firstOrNull { it.isSubscribed } ?: run {
            podList[0].apply {
                isSubscribed = true
                maxEpisodes = System.currentTimeMillis()
                AppDatabaseDaos.podcastRepository.updatePodcast(this)
                FcmTopicManager.subscribeTopicAsync(this.resolvedId)
            }
        }
    }

    /**
     * Syncing podcast subscriptions changes to local.
     */
    @Throws(ParseException::class, SyncTaskException::class)
    private fun syncSubscriptionsChanges(
        addToSync: MutableSet<PodSyncParseObject>,
        unsubscribedFeeds: MutableSet<String>,
        unsubscribedIds: MutableSet<String>
    ) {
        // Nothing to add or unsubscribe means no database or network work at all.
        if (addToSync.isEmpty() && unsubscribedFeeds.isEmpty() && unsubscribedIds.isEmpty()) return
        checkCancelled()

        // podcast keys currently existing in local.
        val podUUIDsInLocal = AppDatabaseDaos.podcastRepository.getFeedUrls(false)

        val addPodsLocal: MutableList<Podcast> = LinkedList()
        val removePodsfeeds: MutableList<String> = LinkedList()
        val podIds: MutableList<String> = LinkedList()
        val toDelete: MutableList<PodSyncParseObject> = LinkedList()
        val updateServer: MutableList<PodSyncParseObject> = LinkedList()

        // Each new podcast gets pubDate and then the value is raised by one, so three podcasts
        // added in one call get T, T+1 and T+2 as maxEpisodes.
        var pubDate = System.currentTimeMillis()
        for (po in addToSync) {
            var podcast: Podcast? = null
            val feedUrl = po.feedUrl
            var itunesId = po.itunesId

            // In local already exist this feed, skip add.
            if (podUUIDsInLocal.contains(feedUrl)) {
                // A feed already present locally is not created again; its URL is collected so its
                // subscribe flag is set true after the loop.
                if (feedUrl != null) {
                    removePodsfeeds.add(feedUrl)
                }
                continue
            }

            // A podcast known locally by iTunes id is only re-flagged as subscribed, through
            // podIds.
            if (itunesId != null && itunesId.isNotEmpty()) {
                if (podUUIDsInLocal.contains(itunesId)) {
                    podIds.add(itunesId)
                    continue
                }
            }

            // YouTube rows are built from the channel or playlist lookup; a failed or empty lookup
            // just drops that row, and later lookups are never tried for it.
            if (po.isYouTube) {
                try {
                    if (feedUrl != null)
                        podcast = createPodcastFromUrl(feedUrl)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if (podcast != null) {
                    addPodsLocal.add(podcast)
                }
                continue
            } else {
                var feedInfo: FeedInfo? = null
                // A missing iTunes id is parsed from the feed URL so the id-based lookups below
                // can still run.
                if (itunesId.isNullOrEmpty()) {
                    itunesId = Podcast.FACTORY.parseItunesId(feedUrl)
                }

                if (!itunesId.isNullOrEmpty()) {
                    // Both branches first look for local podcasts with this id and subscribe one
                    // of them instead of creating a duplicate. Only the lookup used when none
                    // exists differs: the directory for placeholder ids, FeedFetcher otherwise.
                    if (Podcast.FACTORY.isPlaceholderId(itunesId)) {
                        val list = AppDatabaseDaos.podcastRepository.getPodcastsByItunesId(itunesId)
                        if (!list.isNullOrEmpty()) {
                            subscribeFirstPodcast(list)
                            continue
                        }

                        val directoryPodcast = PodcastDirectory.instance.lookupWithArtwork(itunesId)
                        feedInfo = buildPodcastInfo(null, itunesId, directoryPodcast)
                    } else {
                        val list = AppDatabaseDaos.podcastRepository.getPodcastsByItunesId(itunesId)
                        if (!list.isNullOrEmpty()) {
                            subscribeFirstPodcast(list)
                            continue
                        }
                        val itunesFeed = FeedFetcher.lookupPodcast(itunesId, null)
                        feedInfo = buildPodcastInfo(null, itunesId, itunesFeed)
                    }
                }

                // The republic id lookup passes the current feedInfo as the fallback, so a failed
                // lookup keeps any result from the iTunes step.
                val republicId = Podcast.FACTORY.parseRepublicId(feedUrl)
                if (republicId != null) {
                    val list = AppDatabaseDaos.podcastRepository.getPodcastsByItunesId(republicId)
                    if (!list.isNullOrEmpty()) {
                        subscribeFirstPodcast(list)
                        continue
                    }
                    val republicFeed = PodcastDirectory.instance.lookupWithArtwork(republicId)
                    feedInfo = buildPodcastInfo(feedInfo, republicId, republicFeed)
                }


                // Only when no id lookup produced feed info: a directory match is added as it is;
                // otherwise the feed itself is downloaded and parsed, and a parse failure is
                // logged and leaves feedInfo null.
                if (feedInfo == null && !feedUrl.isNullOrEmpty()) {
                    val temp = PodcastDirectory.instance.lookupFirst(feedUrl)
                    if (temp != null) {
                        addPodsLocal.add(temp)
                        continue
                    }

                    try {
                        feedInfo = FeedParser.parseFeed(feedUrl, null, true)
                    } catch (ex: Exception) {
                        Logger.error(ex, feedUrl)
                        ex.printStackTrace()
                    }

                    val fi = feedInfo
                    if (fi != null) {
                        val newFeedUrl = fi.newFeedUrl
                        // When the parsed feed reports a different URL, a local podcast at that
                        // URL makes this server row a duplicate, so it is queued for deletion.
                        // Otherwise the row's URL is rewritten and queued for saving back to the
                        // server.
                        if (!newFeedUrl.isNullOrEmpty() && newFeedUrl != feedUrl) {
                            // Replace with new feed url unless it is already used in local.
                            var isExist = false
                            AppDatabaseDaos.podcastRepository.getPodcastsByFeedUrl(newFeedUrl).let { list ->
                                isExist = !list.isNullOrEmpty()
                            }
                            if (isExist) {
                                toDelete.add(po)
                                continue
                            } else {
                                po.feedUrl = newFeedUrl
                                updateServer.add(po)
                            }
                        }
                    }
                }

                // A new podcast keeps the server row's iTunes id, not one parsed from the URL, and
                // its topic subscription is started asynchronously right away.
                if (feedInfo != null) {
                    val title = feedInfo.title
                    val feedTitle =
                        if (AppSettingsManager.instance.isIgnoreArticlesInTitle) StringHelper.stripArticle(title) else title
                    // Add missing podcast to local.
                    val newPodcast = Podcast.FACTORY.create(
                        feedInfo.author,
                        feedTitle,
                        title,
                        feedInfo.link,
                        feedInfo.feedUrl,
                        feedInfo.imageUrl,
                        feedInfo.description
                    )
                    newPodcast.isSubscribed = true
                    newPodcast.maxEpisodes = pubDate
                    newPodcast.itunesId = po.itunesId
                    addPodsLocal.add(newPodcast)
                    FcmTopicManager.subscribeTopicAsync(newPodcast.resolvedId)
                    pubDate++
                }
            }
        }

        Logger.info("syncSubscriptionsChanges addPods " + addPodsLocal.size)
        // New podcasts are saved first; the metadata refresh then runs in the background on the
        // same list, with its own catch so a failure there does not reach the sync.
        AppDatabaseDaos.podcastRepository.savePodcastsAndSync(addPodsLocal, false)
        // Fill missing images and descriptions of podcasts in background.
        AppCoroutineScope.runInBackground {
            try {
                refreshPodcastMetadata(
                    appContext,
                    addPodsLocal
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Update subscription states of local podcasts.
        AppDatabaseDaos.podcastRepository.updatePodcastFlags(removePodsfeeds, true)
        AppDatabaseDaos.podcastRepository.setPodcastsFlag(podIds, true)
        AppDatabaseDaos.podcastRepository.updatePodcastFlags(LinkedList(unsubscribedFeeds), false)
        AppDatabaseDaos.podcastRepository.setPodcastsFlag(LinkedList(unsubscribedIds), false)

        // Server-side edits and deletions run only after local changes are saved, and each updates
        // the pushed time.
        if (updateServer.isNotEmpty()) {
            ParseObject.saveAll(updateServer)
            SyncQueues.setPodcastPushedTime(System.currentTimeMillis())
        }
        if (toDelete.isNotEmpty()) {
            ParseObject.deleteAll(toDelete)
            SyncQueues.setPodcastPushedTime(System.currentTimeMillis())
        }
    }

    /**
     * Push local podcast additions to server.
     */
    @Throws(ParseException::class, SyncTaskException::class)
    fun pushAddedPodcasts(statusParseObject: List<StatusParseObject>) {
        // Skipped when not logged in. Queued UUIDs that the database returns as null are dropped
        // from the queue; an empty result keeps them queued.
        if (!ParseSessionManager.instance.isLoggedIn) return

        val podUUIDList = SyncQueues.getPodcastAdds()
        val localPods = AppDatabaseDaos.podcastRepository.getPodcastsByUUIDs(podUUIDList)
        if (localPods == null) {
            SyncQueues.removePodcastAdds(podUUIDList)
            return
        }
        if (localPods.isEmpty()) return

        if (showSyncingNotification) {
            service.updateNotificationText(
                appContext.getString(
                    R.string.syncing_added_podcasts_d,
                    localPods.size
                )
            )
        }

        // Podcast feeds.
        val podFeedUrls: MutableList<String> = LinkedList()
        val podItunesIds = HashMap<String, String>()
        // Only subscribed podcasts with a supported feed and a URL are pushed; podItunesIds maps
        // each feed URL to its iTunes id, or to the republic id parsed from the URL when the
        // iTunes id is empty.
        for (po in localPods) {
            if (!po.isFeedSupported) {
                continue
            }
            if (!po.isSubscribed) {
                continue
            }
            val feedUrl = po.url ?: continue

            podFeedUrls.add(feedUrl)
            val itunesId = po.itunesId
            if (itunesId.isNullOrEmpty()) {
                val placeHolderId = Podcast.FACTORY.parseRepublicId(feedUrl)
                if (!placeHolderId.isNullOrEmpty()) {
                    podItunesIds[feedUrl] = placeHolderId
                }
            } else {
                podItunesIds[feedUrl] = itunesId
            }
        }

        // Find remote objects of these podcasts.
        var query = ParseQuery.getQuery(PodSyncParseObject::class.java).setLimit(1000)
        query = query.whereContainedIn("feedUrl", podFeedUrls)
        // The first query matches by feed URL, with up to 1,000 rows.
        val remoteObjects = ParseUtility.findUnique(query, false)

        checkCancelled()

        // Drop the pods already found in remote.
        if (remoteObjects.isNotEmpty()) {
            // Feeds already matched by URL need no id lookup, so their ids are taken out before
            // the second query.
            for (po in remoteObjects) {
                podItunesIds.remove(po.feedUrl)
            }
        }
        // Remote misses other pods with different uuids.
        if (podItunesIds.isNotEmpty()) {
            checkCancelled()
            // The same query object is reused: the feed URL filter is removed and an iTunes id
            // filter added, and those results are appended to the first set.
            query.clear("feedUrl")
            query = query.whereContainedIn("itunesId", podItunesIds.values)
            val temp = ParseUtility.findUnique(query, false)
            remoteObjects.addAll(temp)
        }

        // Each server row is indexed by its iTunes id, by the republic id parsed from its feed
        // URL, and by the feed URL, so a local podcast can find it by any of the three.
        val podMap = HashMap<String, PodSyncParseObject>()
        for (po in remoteObjects) {
            val itunesId = po.itunesId
            if (itunesId != null) {
                podMap[itunesId] = po
            }
            val feedUrl = po.feedUrl ?: continue
            val republicId = Podcast.FACTORY.parseRepublicId(feedUrl)
            if (republicId != null) {
                podMap[republicId] = po
            }
            podMap[feedUrl] = po
        }

        // Convert podcasts to remote podcasts and prepare to update to remote.
        val remoteSaveList: MutableList<PodSyncParseObject> = LinkedList()
        // The same filter as the collection loop above is applied again, so only podcasts that
        // passed it are saved.
        for (p in localPods) {
            if (!p.isFeedSupported) {
                continue
            }
            if (!p.isSubscribed) {
                continue
            }
            val feedUrl = p.url
            if (feedUrl.isNullOrEmpty()) {
                continue
            }
            // The lookup order is iTunes id, then republic id, whose result replaces the earlier
            // one whenever a republic id exists, then feed URL. A podcast with no match gets a new
            // server object.
            var remotePod: PodSyncParseObject? = null
            val itunesId = p.itunesId
            if (!itunesId.isNullOrEmpty()) {
                remotePod = podMap[itunesId]
            }
            val republicId = Podcast.FACTORY.parseRepublicId(feedUrl)
            if (!republicId.isNullOrEmpty()) {
                remotePod = podMap[republicId]
            }
            if (remotePod == null)
                remotePod = podMap[feedUrl]
            if (remotePod == null)
                // Matched rows are overwritten with the local feed URL and id and marked
                // subscribed again, so a row left over from an earlier removal is reused.
                remotePod = PodSyncParseObject()

            remotePod.feedUrl = feedUrl
            remotePod.itunesId = itunesId ?: republicId
            remotePod.isYouTube = p.isTypeSupported
            remotePod.isUnSubscribed = false
            remoteSaveList.add(remotePod)
        }

        // The queue is cleared only after saveAll returns; a thrown error leaves the adds queued
        // for the next run.
        if (remoteSaveList.isNotEmpty()) {
            checkCancelled()
            ParseObject.saveAll(remoteSaveList)
            SyncQueues.setPodcastPushedTime(System.currentTimeMillis())
            updateSyncStatus(statusParseObject)

            Logger.info("Pushed added pod: " + remoteSaveList.size)

            // removed pods that their adds are pushed to server.
            SyncQueues.removePodcastAdds(podUUIDList)
        }
    }

    /**
     * Push local podcast removals to server.
     */
    @Throws(ParseException::class, SyncTaskException::class)
    fun pushRemovedPodcasts(statusParseObject: List<StatusParseObject>) {
        // The removal queue maps each podcast UUID to a feed URL, and that URL is used instead of
        // the podcast's current one.
        if (!ParseSessionManager.instance.isLoggedIn) return
        val removals: Map<String, String> = SyncQueues.getPodcastRemovals()

        // Request podcasts from local database.
        val podUUIDIds = removals.keys
        val uuidlist: MutableList<String> = LinkedList(podUUIDIds)
        val localPods = AppDatabaseDaos.podcastRepository.getPodcastsByUUIDs(uuidlist)
        // Null from the database drops all queued removals and returns; rows without a supported
        // feed or without a queued URL are skipped.
        if (localPods == null) {
            SyncQueues.removePodcastRemovals(uuidlist)
            return
        }
        val podFeedUrls: MutableList<String> = LinkedList()
        val podItunesIds = HashMap<String, String>()
        for (po in localPods) {
            if (!po.isFeedSupported) {
                continue
            }
            val feedUrl = removals[po.podUUID] ?: continue

            podFeedUrls.add(feedUrl)
            val itunesId = po.itunesId
            if (itunesId.isNullOrEmpty()) {
                val placeHolderId = Podcast.FACTORY.parseRepublicId(feedUrl)
                if (!placeHolderId.isNullOrEmpty()) {
                    podItunesIds[feedUrl] = placeHolderId
                }
            } else {
                podItunesIds[feedUrl] = itunesId
            }
        }

        // With no feed URL left, nothing is sent and the queue is kept.
        if (podFeedUrls.isEmpty()) return

        if (showSyncingNotification) {
            service.updateNotificationText(
                appContext.getString(
                    R.string.syncing_removed_podcasts_d,
                    podFeedUrls.size
                )
            )
        }

        // Find remote objects of these podcasts.
        var query = ParseQuery.getQuery(PodSyncParseObject::class.java).setLimit(1000)
        query = query.whereContainedIn("feedUrl", podFeedUrls)
        val remoteObjects = ParseUtility.findUnique(query, false)

        // Drop the pods already found in remote.
        if (remoteObjects.isNotEmpty()) {
            for (po in remoteObjects) {
                podItunesIds.remove(po.feedUrl)
            }
        }
        // Remote misses other pods with different uuids.
        if (podItunesIds.isNotEmpty()) {
            checkCancelled()
            query.clear("feedUrl")
            query = query.whereContainedIn("itunesId", podItunesIds.values)
            val temp = ParseUtility.findUnique(query, false)
            remoteObjects.addAll(temp)
        }

        // Matched server rows are kept but flagged unsubscribed, which lets syncSubscriptions on
        // other devices unsubscribe them. The episode deletion that follows runs even when no row
        // matched, using all removed feed URLs and only the ids whose feed URL found no server
        // row.
        if (remoteObjects.isNotEmpty()) {
            checkCancelled()
            for (po in remoteObjects) {
                po.isUnSubscribed = true
            }
            ParseObject.saveAll(remoteObjects)
            SyncQueues.setPodcastPushedTime(System.currentTimeMillis())
            updateSyncStatus(statusParseObject)

            Logger.info("Pushed removed pod: " + remoteObjects.size)
            // removed pods that their removals are pushed to server.
            SyncQueues.removePodcastRemovals(uuidlist)
        }

        // Clear episodes.
        deleteRemoteEpisodes(podFeedUrls, LinkedList(podItunesIds.values), statusParseObject)
    }

    /**
     * Sync podcasts from server and local database.
     */
    @Throws(ParseException::class, SyncTaskException::class)
    fun syncSubscriptions(subscriptionsAction: SyncAction) {
        // Locking on the task object makes overlapping syncSubscriptions calls on the same
        // instance run one after another.
        synchronized(this) {
            checkCancelled()
            if (!ParseSessionManager.instance.isLoggedIn) return
            if (SyncAction.None == subscriptionsAction) return

            if (showSyncingNotification) {
                service.updateNotificationText(
                    appContext.getString(
                        R.string.syncing_podcast_changes_
                    )
                )
            }

            // A single query with no filter reads up to 1,000 subscription rows.
            var query = ParseQuery.getQuery(PodSyncParseObject::class.java).setLimit(1000)
            // Pick up unsubscribed podcasts to unsubscribe from local.
            val remoteSubList = ParseUtility.findUnique(query, false)
            checkCancelled()
            val addToSync: MutableSet<PodSyncParseObject> = HashSet()
            val unsubscribedFeeds: MutableSet<String> = HashSet()
            val unsubscribedIds: MutableSet<String> = HashSet()
            // Collect podcasts marked as unsubscribed on server.
            for (podObject in remoteSubList) {
                // The first pass collects only unsubscribe markers, by feed URL, iTunes id and the
                // republic id parsed from the feed URL.
                if (!podObject.isUnSubscribed) continue
                val feedUrl = podObject.feedUrl
                if (!feedUrl.isNullOrEmpty()) {
                    unsubscribedFeeds.add(feedUrl)
                }
                val itunesId = podObject.itunesId
                if (!itunesId.isNullOrEmpty()) {
                    unsubscribedIds.add(itunesId)
                }

                // A marker's republic id goes into the same set as iTunes ids, so later checks
                // need one lookup for both kinds.
                val republicId = Podcast.FACTORY.parseRepublicId(feedUrl)
                if (!republicId.isNullOrEmpty()) {
                    unsubscribedIds.add(republicId)
                }
            }

            // Get Local db podcasts.
            val localUUIDs = AppDatabaseDaos.podcastRepository.getFeedUrls(true)

            // Get continue subscriptions of podcasts in server.
            val removeObjects: MutableList<PodSyncParseObject> = LinkedList()
            for (po in remoteSubList) {
                // The second pass handles subscribed rows; a row that shares an id or feed URL
                // with an unsubscribe marker is deleted from the server instead of being added
                // locally.
                if (po.isUnSubscribed) continue

                val itunesId = po.itunesId
                if (!itunesId.isNullOrEmpty() && unsubscribedIds.contains(itunesId)) {
                    removeObjects.add(po)
                    continue
                }
                val feedUrl = po.feedUrl
                val republicId = Podcast.FACTORY.parseRepublicId(feedUrl)
                if (!republicId.isNullOrEmpty() && unsubscribedIds.contains(republicId)) {
                    removeObjects.add(po)
                    continue
                }
                if (!feedUrl.isNullOrEmpty() && unsubscribedFeeds.contains(feedUrl)) {
                    removeObjects.add(po)
                    continue
                }
                // A row is added locally only when none of its iTunes id, republic id or feed URL
                // is among the local keys.
                if (!localUUIDs.contains(itunesId) && !localUUIDs.contains(republicId) && !localUUIDs.contains(feedUrl)) {
                    addToSync.add(po)
                }
            }

            // The covered rows are deleted before the local changes are applied.
            if (removeObjects.isNotEmpty()) {
                ParseObject.deleteAll(removeObjects)
                SyncQueues.setPodcastPushedTime(System.currentTimeMillis())
            }
            // Save subscriptions changes to local.
            syncSubscriptionsChanges(
                addToSync,
                unsubscribedFeeds,
                unsubscribedIds
            )
        }
    }
}
