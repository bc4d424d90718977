package app.podcast.subscription

import android.os.Bundle
import app.db.entity.Podcast
import app.db.entity.PodcastSummary
import app.db.playhistory.entity.PodcastSettings
import app.download.DownloadManager
import app.feed.model3.EpisodeFilter
import app.episode.model.FeedEpisode
import app.feed.dedup.AutoDownloadFilter
import app.feed.dedup.SourceType
import app.feed.dedup.UpdateFrequency
import app.feed.dedup.UpdateTrigger
import app.feed.fetch.FeedFetcher
import app.ids.AppSettingsManager
import app.util4.log.Logger
import msa.apps.podcastplayer.db.dao.helper.PlaylistDBTable
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.fcm.FcmTopicManager
import msa.apps.podcastplayer.feeds.FeedType
import msa.apps.podcastplayer.feeds.FeedsUpdateTask
import msa.apps.podcastplayer.jobs.WorkScheduler
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * Subscribes, unsubscribes, updates and marks podcasts, and keeps the subscribed podcasts in a
 * memory cache keyed by podUUID (filled by loadPodcastCache, kept by the put calls).
 */
object PodcastHelper {

    val instance: PodcastHelper
        get() = this

    private val podcastCache = ConcurrentHashMap<String, Podcast>()

    private val podcastRepository
        get() = AppDatabaseDaos.podcastRepository

    fun loadPodcastCache() {
        val podcasts = podcastRepository.getAllPodcasts()
        podcastCache.clear()
        for (podcast in podcasts) {
            if (podcast.subscribed) {
                podcastCache[podcast.podUUID] = podcast
            }
        }
    }

    fun getCachedPodcast(podUUID: String?): Podcast? {
        podUUID ?: return null
        return podcastCache[podUUID]
    }

    /** The cached podcast, else the stored one. */
    fun getPodcast(podUUID: String?): Podcast? {
        podUUID ?: return null
        return podcastCache[podUUID] ?: podcastRepository.getPodcast(podUUID)
    }

    fun getPodcastSummary(podUUID: String?): PodcastSummary? = getPodcast(podUUID)?.toSummary()

    /** The podcast's title for display in lists; empty when the podcast is unknown. */
    fun getPodcastTitle(podUUID: String?): String = getPodcast(podUUID)?.title ?: ""

    /** The podcast's artwork, the fallback image of its episodes. */
    fun getPodcastImageUrl(podUUID: String?): String? = getPodcast(podUUID)?.imageUrl

    fun getPodcastTitles(podUUIDs: Collection<String>?): List<String> {
        val titles = LinkedList<String>()
        podUUIDs ?: return titles
        for (podUUID in podUUIDs) {
            getPodcast(podUUID)?.title?.let { titles.add(it) }
        }
        return titles
    }

    fun putPodcastInCache(podcast: Podcast?) {
        podcast ?: return
        if (podcast.subscribed) {
            podcastCache[podcast.podUUID] = podcast
        } else {
            podcastCache.remove(podcast.podUUID)
        }
    }

    fun putPodcastsInCache(podcasts: Collection<Podcast>?) {
        podcasts?.forEach { putPodcastInCache(it) }
    }

    fun podcastCache(podcasts: Collection<Podcast>?) = putPodcastsInCache(podcasts)

    fun putCachedPodcasts(podcasts: Collection<Podcast>?) = putPodcastsInCache(podcasts)

    /** Has the server push new episodes of a subscribed podcast: subscribes its FCM topic. */
    fun fetchPodcast(podcast: Podcast) {
        FcmTopicManager.subscribeTopicAsync(podcast.resolvedId)
    }

    fun subscribeAllFcmTopics() {
        val topics = LinkedList<String>()
        for (podcast in podcastCache.values) {
            podcast.resolvedId?.let { topics.add(it) }
        }
        FcmTopicManager.subscribeToTopics(topics)
    }

    fun syncFcmSubscriptions() = subscribeAllFcmTopics()

    fun markPodcastSubscribed(podUUID: String, podcastId: String?) {
        podcastRepository.setPodcastsSubscribed(listOf(podUUID), true)
        FcmTopicManager.subscribeTopicAsync(getCachedPodcast(podUUID)?.resolvedId ?: podcastId)
    }

    /**
     * Unsubscribes the podcasts and drops their tags and FCM topics. Returns the uuids of their
     * episodes, for the callers to remove from playlists and downloads.
     */
    fun unsubscribePodcasts(podcasts: Collection<Podcast>?): List<String> {
        if (podcasts.isNullOrEmpty()) return LinkedList()
        val podUUIDs = LinkedList<String>()
        for (podcast in podcasts) {
            Logger.info("Unsubscribe to podcast: " + podcast.title)
            podUUIDs.add(podcast.podUUID)
            podcast.resetSubscription()
            podcastCache.remove(podcast.podUUID)
            podcast.resolvedId?.let { FcmTopicManager.unsubscribeTopicAsync(it) }
        }
        podcastRepository.setPodcastsSubscribed(podUUIDs, false)
        AppDatabaseDaos.podcastTagRepository.deleteByPodUUIDs(podUUIDs)
        return AppDatabaseDaos.downloadDbHelper.getEpisodeUUIDsByPodcasts(podUUIDs)
    }

    /** By podcast uuids (search results hold uuids, not podcasts). */
    @JvmName("unsubscribePodcastsByUUIDs")
    fun unsubscribePodcasts(podUUIDs: List<String>): List<String> =
        unsubscribePodcasts(podcastRepository.getPodcastsByUUIDs(podUUIDs))

    fun unsubscribe(podcasts: Collection<Podcast>?): List<String> = unsubscribePodcasts(podcasts)

    fun unSubscribePodcasts(podcasts: Collection<Podcast>?): List<String> = unsubscribePodcasts(podcasts)

    fun unsubscribePodcast(podcast: Podcast): List<String> = unsubscribePodcasts(listOf(podcast))

    /** Unsubscribes the podcasts and returns their uuids. */
    fun deleteSubscriptions(podcasts: Collection<Podcast>?): List<String> {
        unsubscribePodcasts(podcasts)
        return podcasts?.map { it.podUUID } ?: LinkedList()
    }

    fun markAllEpisodesAsPlayed(podUUIDs: List<String>) {
        for (podUUID in podUUIDs) {
            // The unplayed episodes are marked played as the episode lists do it (progress 1000).
            val episodeUUIDs = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podUUID, EpisodeFilter.Unplayed)
            AppDatabaseDaos.episodeQueries.updatePlayedStatus(episodeUUIDs, true)
            SyncQueues.addEpisodes(episodeUUIDs)
            podcastRepository.resetUnplayedCount(podUUID)
        }
        podcastRepository.refreshUnplayedCounts(podUUIDs)
    }

    /** The app-wide interval of the periodic podcast feed update. */
    fun getUpdateFrequency(): UpdateFrequency = AppSettingsManager.podcastFeedUpdateFrequency

    fun rescheduleFeedUpdates() {
        WorkScheduler.scheduleFetchPodcastFeed(getUpdateFrequency(), WorkScheduler.ScheduleAction.UpdateIfScheduled)
    }

    /**
     * Starts a podcast feed update in the background: of the given podcasts, or else of the
     * podcasts of the given tags.
     */
    fun refreshFeeds(updateTrigger: UpdateTrigger, podUUIDs: ArrayList<String>?, tagIds: List<Long>?) {
        val bundle = Bundle()
        bundle.putInt("updateSource", updateTrigger.code)
        bundle.putInt("feedType", FeedType.Podcast.code)
        if (!podUUIDs.isNullOrEmpty()) {
            bundle.putStringArrayList("podUUIDs", podUUIDs)
        }
        if (!tagIds.isNullOrEmpty()) {
            bundle.putLongArray("podTagUUIDs", tagIds.toLongArray())
        }
        FeedsUpdateTask.start(bundle, true)
    }

    fun requestFeedUpdate(updateTrigger: UpdateTrigger, podUUIDs: ArrayList<String>?, tagIds: List<Long>?) =
        refreshFeeds(updateTrigger, podUUIDs, tagIds)

    /**
     * Looks the podcast up by its iTunes id to get its feed url when it has none, or always when
     * force is set. Returns the podcast with the looked-up url, or null when the lookup finds none.
     */
    fun updatePodcastMetadata(podcast: Podcast?, force: Boolean): Podcast? {
        podcast ?: return null
        val itunesId = podcast.itunesId
        if (itunesId.isNullOrEmpty()) return podcast
        if (!force && !podcast.url.isNullOrEmpty() && !Podcast.isItunesUrl(podcast.url)) return podcast
        val found = FeedFetcher.lookupPodcast(itunesId, null) ?: return null
        if (found.url.isNullOrEmpty()) return null
        podcast.url = found.url
        podcastRepository.updatePodcast(podcast)
        return podcast
    }

    /**
     * The tags offered and those selected: the given tag ids, or else the tags all the podcasts
     * have.
     */
    fun getTagsForPodcasts(
        allTags: List<NamedTag>,
        selectedTagIds: Collection<Long>?,
        podcasts: List<Podcast>?
    ): Pair<List<NamedTag>, List<NamedTag>> {
        val selectedIds = HashSet<Long>()
        if (selectedTagIds != null) {
            selectedIds.addAll(selectedTagIds)
        } else if (!podcasts.isNullOrEmpty()) {
            var first = true
            for (podcast in podcasts) {
                val ids = AppDatabaseDaos.podcastTagRepository.getPodTags(podcast.podUUID).map { it.tagId }
                if (first) selectedIds.addAll(ids) else selectedIds.retainAll(ids.toSet())
                first = false
            }
        }
        return Pair(allTags, allTags.filter { selectedIds.contains(it.tagId) })
    }

    fun partitionTags(allTags: List<NamedTag>, selectedTagIds: Collection<Long>?, podcasts: List<Podcast>?) =
        getTagsForPodcasts(allTags, selectedTagIds, podcasts)

    fun selectTagsFor(allTags: List<NamedTag>, selectedTagIds: Collection<Long>?, podcasts: List<Podcast>?) =
        getTagsForPodcasts(allTags, selectedTagIds, podcasts)

    /** Gives each podcast exactly the given tags. */
    fun saveTagsForPodcasts(tags: List<NamedTag>, podUUIDs: List<String>) {
        AppDatabaseDaos.podcastTagRepository.replaceTags(podUUIDs, tags.map { it.tagId })
    }

    fun updateTags(tags: List<NamedTag>, podUUIDs: List<String>) = saveTagsForPodcasts(tags, podUUIDs)

    fun updatePodcastTags(podcast: Podcast, tags: List<NamedTag>) = saveTagsForPodcasts(tags, listOf(podcast.podUUID))

    /** Adds new episodes of a podcast to the podcast's default playlists. */
    fun addEpisodesToTags(podcast: Podcast, settings: PodcastSettings?, episodes: List<FeedEpisode>) {
        if (episodes.isEmpty()) return
        val playlistTagIds = podcastRepository.getPlaylistTagIds(podcast.podUUID)
        if (playlistTagIds.isEmpty()) return
        for (episode in episodes) {
            PlaylistDBTable.addEpisodesToTag(episode.getGuid(), playlistTagIds)
        }
    }

    /**
     * Queues the podcast's latest unplayed episodes that its auto-download filter lets through for
     * download, as many as its auto-download count (none when it is 0), and returns their uuids.
     * Episodes a rule with the mark-as-played action leaves out are marked played.
     */
    fun getEpisodeUUIDsToDownload(podUUID: String, sourceType: SourceType): List<String> {
        if (sourceType.isVirtualPodcast()) return LinkedList()
        val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podUUID)
        val count = settings.autoDownloadSize
        if (count <= 0) return LinkedList()
        val filter = settings.autoDownloadFilter
        val markPlayed = LinkedList<String>()
        val episodeUUIDs = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podUUID, EpisodeFilter.Unplayed)
            .filter { filter == null || isDownloadAllowed(filter, AppDatabaseDaos.episodeQueries.getEpisode(it), it, markPlayed) }.take(count)
        if (markPlayed.isNotEmpty()) {
            AppDatabaseDaos.episodeQueries.updatePlayedStatus(markPlayed, true)
            SyncQueues.addEpisodes(markPlayed)
            podcastRepository.refreshUnplayedCounts(listOf(podUUID))
        }
        if (episodeUUIDs.isNotEmpty()) {
            DownloadManager.downloadEpisodes(episodeUUIDs)
            DownloadManager.applyKeepDownloadLimit(podUUID)
        }
        return episodeUUIDs
    }

    /**
     * Whether each rule the filter has set (title keywords, duration) lets the episode download, by the rule's action.
     * An episode a mark-as-played rule leaves out is added to markPlayed.
     */
    private fun isDownloadAllowed(filter: AutoDownloadFilter, episode: FeedEpisode?, episodeUUID: String, markPlayed: MutableList<String>): Boolean {
        episode ?: return true
        if (filter.hasKeywords()) {
            val title = episode.getTitle().orEmpty()
            val hit = if (filter.titleKeywordMatch == AutoDownloadFilter.KeywordMatchMode.MatchAll) filter.titleKeywords.all { title.contains(it, true) }
                else filter.titleKeywords.any { title.contains(it, true) }
            if (hit != (filter.titleAction == AutoDownloadFilter.DownloadAction.DownloadEpisode)) {
                if (filter.titleAction == AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload) markPlayed.add(episodeUUID)
                return false
            }
        }
        if (filter.hasDuration()) {
            val longer = episode.getDurationTimeInSeconds() > filter.durationMinutes * 60_000L
            val hit = longer == (filter.durationComparison == AutoDownloadFilter.DurationComparison.GreatThan)
            if (hit != (filter.durationAction == AutoDownloadFilter.DownloadAction.DownloadEpisode)) {
                if (filter.durationAction == AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload) markPlayed.add(episodeUUID)
                return false
            }
        }
        return true
    }
}
