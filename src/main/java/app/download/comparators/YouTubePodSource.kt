/*
 * Turns a YouTube channel or playlist into FeedEpisode objects at construction time and answers
 * FeedInfo queries about them. The constructor normalizes the feed URL, throws if that gives no
 * id, and loads the videos at once. The loaded episodes are kept by record key.
 * getEpisodesFiltered returns the loaded audio and video episodes whose media URL is not in the
 * caller's base items, sorted by time. It also empties the caller's map, and the feed-level
 * getters here return null.
 */
package app.download.comparators

import app.util4.DateFormats
import app.episode.model.EpisodeBase
import app.episode.model.EpisodeDetails
import app.episode.model.FeedEpisode
import app.feed.model3.EpisodeState
import app.feed.model3.FeedType
import app.youtube.feed.SourceType
import app.youtube.feed.YouTubeClient
import java.util.LinkedList

/**
 * Construction throws if the URL can't be normalized, and any failure from the video fetch in init
 * also propagates.
 */
class YouTubePodSource @Throws(Exception::class) constructor(
    private val podUUID: String,
    feedUrl: String?,
    private val lastestPubDate: Long
) : FeedInfo {
    /**
     * The LinkedHashMap keeps videos in fetch order; equal records overwrite each other, so only
     * the last one stays.
     */
    private val episodesByKey: HashMap<EpisodeDetails, FeedEpisode> = LinkedHashMap()
    private val episodes = LinkedList<FeedEpisode>()
    override fun getEpisodes(): List<FeedEpisode> = episodes
    private val channelId: String
    private val isPlaylist: Boolean
    /**
     * This list collects non-null base values across calls that have removeExisting false, and it
     * is never cleared.
     */
    private val baseValues = LinkedList<String>()
    private val knownIds = HashSet<String>()
    private val tagNames = HashSet<String>()

    override fun getOrphanedBases(): List<String> {
        return baseValues
    }

    init {
        val id = YouTubeClient.normalizeUrl(feedUrl)
        if (id == null) {
            throw Exception("Invalid youtube id!")
        } else {
            // isPlaylist is true when the playlist prefix appears anywhere in the normalized id.
            isPlaylist = id.contains(SourceType.Playlists.prefix)
            channelId = id.substring(SourceType.Channels.prefix.length)
        }
        loadVideos()
    }

    private fun loadVideos() {
        val videos = if (isPlaylist) {
            YouTubeClient.getPlaylistVideos(channelId)
        } else {
            YouTubeClient.getChannelVideos(channelId)
        }
        for (video in videos) {
            val item = FeedEpisode()
            item.setCleanState(EpisodeState.NEW)
            item.setPodUuid(podUUID)
            item.setMediaType(MediaType.VIDEO)
            item.setFeedType(FeedType.YouTube)
            item.setTitle(video.channelTitle)
            val dateStr = video.publishedAt
            item.setPubDate(dateStr)
            if (dateStr != null) {
                try {
                    // A date that can't be parsed is logged, and durationMs keeps its default
                    // while pubDate keeps the raw string.
                    item.setDurationMs(DateFormats.parseDateToMillis(dateStr))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            item.setUrl(video.description)
            item.setEnclosureUrl(video.thumbnailUrl)
            // videos without an id are skipped
            video.videoId?.let {
                if (it.isNotEmpty()) {
                    item.setWebUrl(it)
                    item.setImageUrl(it)
                    item.setUuid(it)
                    // The record is made after all setters, so its key reflects the final field
                    // values.
                    val details = item.toRecord()
                    episodesByKey[details] = item
                }
            }
        }
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getAuthor(): String? {
        return null
    }

    override fun getNewFeedUrl(): String? {
        return null
    }

    override fun getImageUrl(): String? {
        return null
    }

    override fun getDescription(): String? {
        return null
    }

    override fun getWebsiteUrl(): String? {
        return null
    }

    override fun getFundingUrls(): Set<String> {
        return knownIds
    }

    override fun getUsedGuids(): Set<String> {
        return tagNames
    }

    /**
     * newItems is the live key view of baseItems, so removeAll and clear below change the caller's
     * map.
     */
    override fun getEpisodesFiltered(
        baseItems: LinkedHashMap<EpisodeDetails, String?>,
        removeExisting: Boolean
    ): List<FeedEpisode> {
        val newItems = baseItems.keys
        val feedItems = LinkedList<FeedEpisode>()
        // Returning here leaves baseItems untouched, so the caller's map is not cleared when no
        // videos were loaded.
        if (episodesByKey.size == 0) {
            return feedItems
        }
        val existingItems = episodesByKey.keys
        if (existingItems.isNotEmpty()) {
            collectNewEpisodes(
                feedItems,
                newItems,
                episodesByKey
            )
        }
        // The baseItems values must be copied into baseValues before the clear below drops them.
        if (!removeExisting) {
            val items = episodesByKey.keys
            // Entries whose key equals a loaded record are dropped first, so baseValues only gets
            // values for items not among the loaded episodes.
            newItems.removeAll(items)
            baseValues.addAll(baseItems.values.filterNotNull())
        }
        newItems.clear()
        if (feedItems.isNotEmpty()) {
            try {
                // Sorts oldest first by durationMs; a failure is logged and leaves the fetch
                // order.
                feedItems.sortWith(Comparator { first, second -> compareByPubDate(first, second) })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // episodes older than the latest known publication date get a fixed sort order
            for (episode in feedItems) {
                // With lastestPubDate 5000, an episode at 4000 gets sort order 1000 and one at
                // 6000 keeps its own.
                if (episode.getDurationMs() < lastestPubDate) {
                    episode.setSortOrder(1000)
                }
            }
        }
        return feedItems
    }

    companion object {
        private fun compareByPubDate(
            first: FeedEpisode,
            second: FeedEpisode
        ): Int {
            return try {
                val lhs = first.getDurationMs()
                val rhs = second.getDurationMs()
                // Only the sign of the difference is used, so 3000 against 5000 gives -1.
                java.lang.Long.signum(lhs - rhs)
            } catch (ex: Exception) {
                ex.printStackTrace()
                0
            }
        }
    }

    // adds feed episodes whose media url is not among the given items
    private fun collectNewEpisodes(
        outFeedItems: MutableList<FeedEpisode>,
        items: Collection<EpisodeDetails>?,
        feedItemByKey: HashMap<EpisodeDetails, FeedEpisode>
    ) {
        // Records without a media URL are never returned; if two records share a URL, the later
        // one replaces the earlier.
        val allEpisodeUrls: MutableMap<String, EpisodeDetails> = LinkedHashMap()
        for (it in feedItemByKey.keys) {
            val mediaUrl = it.mediaUrl ?: continue
            allEpisodeUrls.put(mediaUrl, it)
        }
        var allUrlsToUpdate: MutableList<String>? = null
        // When items is null nothing is excluded, so every loaded audio or video episode is
        // returned.
        if (items != null) {
            allUrlsToUpdate = java.util.ArrayList()
            for (it in items) {
                val mediaUrl = it.mediaUrl ?: continue
                allUrlsToUpdate.add(mediaUrl)
            }
        }
        if (allUrlsToUpdate != null) {
            // Removing through the key view deletes those entries from the map itself.
            allEpisodeUrls.keys.removeAll(allUrlsToUpdate)
        }
        for (episode in allEpisodeUrls.values) {
            val type = episode.mediaType
            // Identity comparison is enough because the values compared are enum constants.
            if (type !== MediaType.AUDIO && type !== MediaType.VIDEO) {
                continue
            }
            val item = feedItemByKey[episode]
            if (item != null) {
                outFeedItems.add(item)
            }
        }
    }
}
