/*
 * Collects podcast-level reads and writes in one singleton object: it wraps the podcast DAO from
 * AppDatabase, returns paging sources and raw SQL queries for tag-filtered podcast lists, and
 * keeps each podcast's unplayed and recent-episode counters in step with the episode tables.
 * Before inserting, the save paths fill in a missing show order and, when the ignore-articles
 * setting is on, a short title; afterwards they queue sync work and refresh PodcastHelper's cache.
 * Most counter updates take this object's lock, and some of them also run inside an AppDatabase
 * transaction. Several bulk methods that take podUUID lists split them into batches of at most 990
 * IDs per DAO call.
 */
package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.sqlite.db.SimpleSQLiteQuery
import app.episode.convert.LongListConverter
import app.db.entity.KeyValue
import app.db.entity.Podcast
import app.db.entity.PodcastLink
import app.db.entity.PodcastSummary
import app.download.tasks.Episode
import app.ids.AppSettingsManager
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.FeedSortBy
import app.feed.dedup.SourceType
import app.feed.dedup.TagFilter
import app.util4.StringHelper
import app.util4.log.Logger
import androidx.paging.PagingSource
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.dao.batch.DownloadTaskChunks
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.LinkedList
import java.util.Locale

object PodcastRepository {

    /**
     * Both DAOs are fetched once, when the object is first touched, so PRApplication.instance must
     * already be set by then. The methods below call AppDatabase.open again whenever they need
     * another DAO or the raw writable database.
     */
    private val podcastDao = AppDatabase.open(PRApplication.instance.applicationContext).podDao
    private val episodeDao = AppDatabase.open(PRApplication.instance.applicationContext).episodeDao

    /**
     * Clears one podcast's episodes and the rows that hang off them: play history, downloads,
     * playlist entries and episode tags, then the episode rows, then download tasks in chunks. Its
     * only caller, deletePodcastData, wraps it in an AppDatabase transaction. The last step writes
     * to DownloadDatabase, which is a separate database object from the one that transaction
     * belongs to.
     */
    private fun deleteEpisodesOfPodcast(podUUID: String) {
        // The episode uuids must be read first, because deletePodcastByUrl further down removes
        // the rows they come from.
        val itemStates = episodeDao.listEpisodeChannels(podUUID)
        AppDatabase.open(PRApplication.instance.applicationContext).playHistoryDao.deleteChannels(itemStates.map { it.uuid })
        val episodeIds = arrayListOf<String>()
        itemStates.forEach {
            episodeIds.add(it.uuid)
        }
        AppDatabase.open(PRApplication.instance.applicationContext).downloadDao.deleteFeedItems(episodeIds)
        AppDatabase.open(PRApplication.instance.applicationContext).playlistsDao.deleteEpisodesFromPlaylists(episodeIds)
        AppDatabase.open(PRApplication.instance.applicationContext).episodeRestDao.deleteTagsByEpisode(podUUID)
        episodeDao.deletePodcastByUrl(podUUID)
        val downloadTaskDao = DownloadDatabase.database.downloadTaskDao()
        DownloadTaskChunks.deleteTasksInChunks(downloadTaskDao, episodeIds)
    }

    /**
     * Takes the object lock and commits both sets of counters in one transaction.
     * updateUnplayedCounts calls this while it already holds the same lock, which works because
     * JVM monitors are reentrant.
     */
    private fun saveCounts(unplayedCounts: Map<String, Int>, recentCounts: Map<String, Int>) {
        synchronized(this) {
            AppDatabase.open(PRApplication.instance.applicationContext).runInTransaction {
                saveCountsInTransaction(unplayedCounts, recentCounts)
            }
        }
    }

    /**
     * All rows written in one pass share a single timestamp. Unplayed counts go through
     * updateEpisodeProgress and recent counts through updatePodcastOrder. For example, unplayed
     * {a→3} and recent {a→1} write 3 and 1 for podcast a, both stamped with the same now.
     */
    private fun saveCountsInTransaction(unplayedCounts: Map<String, Int>, recentCounts: Map<String, Int>) {
        val now = System.currentTimeMillis()
        unplayedCounts.keys.forEach { key ->
            val count = unplayedCounts[key] ?: 0
            podcastDao.updateEpisodeProgress(key, count, now)
        }
        recentCounts.keys.forEach { key ->
            val count = recentCounts[key] ?: 0
            podcastDao.updatePodcastOrder(key, count, now)
        }
    }

    /**
     * Passes true and the current time to updateEpisodesSelected for every given UUID. It then
     * writes the global keep-download setting to podcast settings for the same IDs.
     * savePodcastsAndSync calls this inside a transaction, but the method is public and opens no
     * transaction of its own.
     */
    fun markPodsUpdated(podUUIDs: List<String>) {
        val now = System.currentTimeMillis()
        podcastDao.updateEpisodesSelected(podUUIDs, true, now)
        AppDatabase.open(PRApplication.instance.applicationContext).podSettingsDao.setChannelTags(AppSettingsManager.instance.isGlobalKeepDownload, podUUIDs)
    }

    /**
     * Runs on the calling thread. It takes the object lock, opens a transaction and writes through
     * saveUnplayedCountsNow before it returns.
     */
    private fun saveUnplayedCountsAsync(unplayedCounts: Map<String, Int>) {
        synchronized(this) {
            AppDatabase.open(PRApplication.instance.applicationContext).runInTransaction {
                saveUnplayedCountsNow(unplayedCounts)
            }
        }
    }

    /**
     * Has no lock or transaction of its own, so a caller that does not go through
     * saveUnplayedCountsAsync writes each row as a separate statement. It writes with the same DAO
     * call and a shared timestamp, like the unplayed half of saveCountsInTransaction.
     */
    fun saveUnplayedCountsNow(unplayedCounts: Map<String, Int>) {
        val now = System.currentTimeMillis()
        unplayedCounts.keys.forEach { key ->
            val count = unplayedCounts[key] ?: 0
            podcastDao.updateEpisodeProgress(key, count, now)
        }
    }

    /**
     * Chooses one of 36 DAO paging queries: three tag cases (all tags, untagged, one specific tag)
     * times six sort options times two directions. Only the specific-tag branch passes tagId on.
     * Each branch's when must name every FeedSortBy value, so adding a sort option means adding a
     * query to all three branches.
     */
    fun createPodcastsPager(
        tagId: Long,
        unplayedOnly: Boolean,
        sortOption: FeedSortBy,
        descending: Boolean,
        query: String? = null,
        queryOption: SortOption = SortOption.Title
    ): PagingSource<Int, Podcast> {
        // The DAO takes these filters as 0/1 integers, not booleans.
        val unplayed = if (unplayedOnly) 1 else 0
        // At most one search flag is 1. Both stay 0 when the query is null or empty, and also when
        // queryOption is neither Title nor Publisher. For example, Publisher with "news" gives
        // searchTitle=0 and searchPublisher=1. The query string itself is passed through unchanged
        // in every case.
        val searchTitle = if (queryOption == SortOption.Title && !query.isNullOrEmpty()) 1 else 0
        val searchPublisher = if (queryOption == SortOption.Publisher && !query.isNullOrEmpty()) 1 else 0
        // AllTags and Untagged are sentinel codes and are checked first. Any other tagId is passed
        // to the DAO as a real tag id.
        return if (tagId == TagFilter.AllTags.code) {
            when (sortOption) {
                FeedSortBy.BY_TITLE -> if (descending) podcastDao.pageEpisodesByRating(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesBySecond(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_LATEST_EPISODE -> if (descending) podcastDao.pageEpisodesByMonth(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByCategory(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_NEWEST_UNPLAYED -> if (descending) podcastDao.pageEpisodesByMillis(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageUnplayedEpisodes(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_MOST_RECENT_COUNT -> if (descending) podcastDao.pageEpisodesByName(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByNumber(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_UNPLAYED_COUNT -> if (descending) podcastDao.pageEpisodesByFolder(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByYear(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_MANUAL -> if (descending) podcastDao.pageEpisodesByCount(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByProgress(unplayed, searchTitle, searchPublisher, query)
            }
        } else if (tagId == TagFilter.Untagged.code) {
            when (sortOption) {
                FeedSortBy.BY_TITLE -> if (descending) podcastDao.pageEpisodesByRecent(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByQueue(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_LATEST_EPISODE -> if (descending) podcastDao.pageEpisodesByAuthor(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByNew(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_NEWEST_UNPLAYED -> if (descending) podcastDao.pageEpisodesByGenre(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByStatus(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_MOST_RECENT_COUNT -> if (descending) podcastDao.pageEpisodesByMinute(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByDuration(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_UNPLAYED_COUNT -> if (descending) podcastDao.pageEpisodesByFavorite(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageNewEpisodes(unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_MANUAL -> if (descending) podcastDao.pageEpisodesByFeed(unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByHour(unplayed, searchTitle, searchPublisher, query)
            }
        } else {
            when (sortOption) {
                FeedSortBy.BY_TITLE -> if (descending) podcastDao.pageEpisodesByPodcastTime(tagId, unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByPriority(tagId, unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_LATEST_EPISODE -> if (descending) podcastDao.pageEpisodesByChannel(tagId, unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByPlaylistSort(tagId, unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_NEWEST_UNPLAYED -> if (descending) podcastDao.pageEpisodesByPlaylistOrder(tagId, unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByDownload(tagId, unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_MOST_RECENT_COUNT -> if (descending) podcastDao.pageEpisodesByWeek(tagId, unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByDate(tagId, unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_UNPLAYED_COUNT -> if (descending) podcastDao.pageEpisodesByUpdate(tagId, unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByLength(tagId, unplayed, searchTitle, searchPublisher, query)
                FeedSortBy.BY_MANUAL -> if (descending) podcastDao.pageEpisodesByTime(tagId, unplayed, searchTitle, searchPublisher, query) else podcastDao.pageEpisodesByDay(tagId, unplayed, searchTitle, searchPublisher, query)
            }
        }
    }

    /**
     * Applies no tag or unplayed filter. The first argument is 1 only for a non-empty query.
     * Publisher uses pageEpisodesByText, and every other option, Title included, uses
     * pageEpisodesByTitle.
     */
    fun createPodcastSearchPager(query: String?, queryOption: SortOption): PagingSource<Int, Podcast> {
        val searchPublisher = queryOption == SortOption.Publisher
        return if (searchPublisher) {
            podcastDao.pageEpisodesByText(if (query.isNullOrEmpty()) 0 else 1, query)
        } else {
            podcastDao.pageEpisodesByTitle(if (query.isNullOrEmpty()) 0 else 1, query)
        }
    }

    /**
     * Starts from getFavoriteEpisodes(true) and drops podcasts whose needsResolution() is true.
     * The list is presized to the full row count, which is an upper bound on the result.
     */
    fun getVisiblePodUUIDs(): List<String> {
        val podcasts = podcastDao.getFavoriteEpisodes(true)
        val result = ArrayList<String>(podcasts.size)
        for (podcast in podcasts) {
            if (podcast.needsResolution()) {
                continue
            }
            result.add(podcast.podUUID)
        }
        return result
    }

    /**
     * Returns the IDs between the two virtual-podcast source types as a List.
     */
    fun getVirtualPodcastUUIDs(): List<String> = podcastDao.getEpisodeIdsInRange(SourceType.VirtualPodcast, SourceType.VirtualPodcastReadSubDirectory).toList()

    fun hasPodcasts(): Boolean = podcastDao.getEpisodeCount() > 0

    /**
     * True as soon as getEpisodeIds returns at least one ID.
     */
    fun hasRemovedPodcasts(): Boolean = podcastDao.getEpisodeIds().isNotEmpty()

    /**
     * Builds and runs a raw UPDATE without going through the DAO. For playlistTagId 5, every
     * Pod_R6 row whose defaultPlaylists contains "[5]" has that text replaced with an empty string
     * and its timeStamp set to now. SQLite LIKE treats only % and _ as wildcards, so the brackets
     * match literally. The id is a Long, so the inlined text holds only digits and a possible
     * sign.
     */
    fun removeDefaultPlaylistTag(playlistTagId: Long) {
        val tag = "'[$playlistTagId]'"
        val tagToReplace = "'%[$playlistTagId]%'"
        val removeDefaultTagQuery = "UPDATE Pod_R6 SET defaultPlaylists = REPLACE(defaultPlaylists, " + tag + ", ''), timeStamp = " + System.currentTimeMillis() + " where defaultPlaylists like " + tagToReplace
        AppDatabase.open(PRApplication.instance.applicationContext).openHelper.writableDatabase.execSQL(removeDefaultTagQuery)
    }

    /**
     * A null or empty list returns without any DAO call. Otherwise each batch is a separate
     * deleteEpisodesByIds call with no shared transaction, so if a later batch fails, the earlier
     * ones stay deleted.
     */
    fun removeInBatches(podUUIDs: List<String>?) {
        podUUIDs ?: return
        if (podUUIDs.isEmpty()) {
            return
        }
        val batchSize = 990
        val lastIdx = podUUIDs.size
        var fromIdx = 0
        var toIdx = 0
        // toIdx advances by 990 and is capped at the size. For 2000 IDs the batches are [0,990),
        // [990,1980) and [1980,2000). subList returns a view of podUUIDs, so the list must not
        // change while the loop runs.
        while (fromIdx < lastIdx) {
            toIdx += batchSize
            toIdx = Math.min(toIdx, lastIdx)
            val batch = podUUIDs.subList(fromIdx, toIdx)
            podcastDao.deleteEpisodesByIds(batch)
            fromIdx = toIdx
        }
    }

    /**
     * A single DAO call with no transaction. Unlike deletePodcastData, it does not touch episode
     * or download rows.
     */
    fun deletePodcast(podUUID: String) = podcastDao.deleteEpisodesByPodcast(podUUID)

    /**
     * The transaction means the AppDatabase deletions in deleteEpisodesOfPodcast are committed
     * together or not at all.
     */
    fun deletePodcastData(podUUID: String) {
        AppDatabase.open(PRApplication.instance.applicationContext).runInTransaction {
            deleteEpisodesOfPodcast(podUUID)
        }
    }

    fun findPodcastByTitle(podcastTitle: String): Podcast? {
        // The DAO binds the pattern as a parameter, so it goes unquoted (quotes would be matched literally).
        val escaped = "%$podcastTitle%"
        return podcastDao.getEpisodeByTitle(escaped)
    }

    fun updatePlaylistTags(podUUID: String, playlistTags: List<Long>) {
        // The tag list is stored as a single string. getPlaylistTagIds reads it back with
        // LongListConverter.readLongList, so both sides must keep using this converter pair.
        val playlistTagsStr = LongListConverter.formatLongList(playlistTags)
        val now = System.currentTimeMillis()
        podcastDao.updateEpisodeStatus(podUUID, playlistTagsStr, now)
    }

    /**
     * Has no empty guard, but an empty list never enters the loop and makes no DAO call. The tag
     * string and the timestamp are computed once and shared by every batch, whereas
     * updatePodcastFlags takes a new time for each batch.
     */
    fun updatePlaylistTagsForPodcasts(podUUIDs: List<String>, playlistTags: List<Long>) {
        val size = podUUIDs.size
        val batchSize = 990
        var fromIdx = 0
        var toIdx = 0
        val playlistTagsStr = LongListConverter.formatLongList(playlistTags)
        val now = System.currentTimeMillis()
        while (fromIdx < size) {
            toIdx += batchSize
            toIdx = Math.min(toIdx, size)
            val batch = podUUIDs.subList(fromIdx, toIdx)
            podcastDao.updateEpisodesInPlaylist(batch, playlistTagsStr, now)
            fromIdx = toIdx
        }
    }

    fun updateUserPreference(podUUID: String, preference: String?, pinned: Boolean) {
        val now = System.currentTimeMillis()
        // Like the other single-row updates here, the change is written together with the current
        // time in milliseconds.
        podcastDao.updateEpisodeFlags(podUUID, preference, pinned, now)
    }

    fun updatePodcastNotes(podUUID: String, notes: String?, recordingPath: String?) {
        val now = System.currentTimeMillis()
        podcastDao.updateEpisodeMetadata(podUUID, notes, recordingPath, now)
    }

    fun updatePodcastDetails(podUUID: String, pictureUrl: String?, bio: String?, menu: String?, category: String?, publisher: String?) {
        // shortTitle starts as bio and goes through StringHelper.stripArticle only when the
        // ignore-articles setting is on. Both bio and the derived value are passed to the DAO.
        var shortTitle = bio
        if (AppSettingsManager.instance.isIgnoreArticlesInTitle) {
            shortTitle = StringHelper.stripArticle(shortTitle)
        }
        val now = System.currentTimeMillis()
        podcastDao.insertEpisodeRecord(podUUID, pictureUrl, bio, shortTitle, menu, category, publisher, now)
    }

    fun updateLastEpisodeTime(podUUID: String, pubDateInSecond: Long) {
        val now = System.currentTimeMillis()
        // pubDateInSecond is passed through unchanged next to a millisecond now.
        podcastDao.updateEpisodeTimes(podUUID, pubDateInSecond, now)
    }

    /**
     * Under the lock, writes one timestamp for the whole list in a single DAO call, without the
     * 990 batching the other bulk methods use.
     */
    fun touchPodcasts(podUUIDs: List<String>) {
        synchronized(this) {
            val now = System.currentTimeMillis()
            podcastDao.updateEpisodesTime(podUUIDs, now)
        }
    }

    /**
     * Holding the lock keeps the count-then-write sequence from interleaving with the other locked
     * counter writers in this object. A folder stores both the recent and total counts through
     * updateEpisodeOrder; a normal podcast stores only the total, through updateEpisodeProgress.
     */
    fun updateUnplayedCount(podUUID: String, isFolder: Boolean) {
        synchronized(this) {
            val total = AppDatabaseDaos.episodeQueries.countEpisodesByPodUUID(podUUID)
            if (isFolder) {
                val recent = AppDatabaseDaos.episodeQueries.getEpisodeCount(podUUID)
                val now = System.currentTimeMillis()
                podcastDao.updateEpisodeOrder(podUUID, recent, total, now)
            } else {
                val now = System.currentTimeMillis()
                podcastDao.updateEpisodeProgress(podUUID, total, now)
            }
        }
    }

    /**
     * This is the multi-podcast form of updateUnplayedCount. The counts are read before any
     * transaction opens. Folders go through saveCounts, so both counters are committed together;
     * other podcasts write only unplayed counts.
     */
    fun updateUnplayedCounts(podUUIDs: Collection<String>, isFolder: Boolean) {
        synchronized(this) {
            val unplayedCounts = AppDatabaseDaos.episodeQueries.countEpisodesByPodUUIDs(podUUIDs)
            if (isFolder) {
                val recentCounts = AppDatabaseDaos.episodeQueries.getEpisodeCountsByPod(podUUIDs)
                saveCounts(unplayedCounts, recentCounts)
            } else {
                saveUnplayedCountsAsync(unplayedCounts)
            }
        }
    }

    /**
     * Always requests sync.
     */
    fun savePodcasts(podcasts: List<Podcast>?) = savePodcastsAndSync(podcasts, true)

    /**
     * A null or empty list returns before anything is written or cached.
     */
    fun savePodcastsAndSync(podcasts: List<Podcast>?, sync: Boolean) {
        if (podcasts == null || podcasts.isEmpty()) {
            return
        }
        var updatedTimeStamp = System.currentTimeMillis() + 0
        for (podcast in podcasts) {
            // A show order of -1 is treated as unset. Unset podcasts get distinct, increasing
            // values in list order. With now=1000 and three unset podcasts, they get 1001, 1002
            // and 1003; a podcast that already has 50 keeps it and does not use up a value.
            if (podcast.getShowOrder() == -1L) {
                updatedTimeStamp += 1
                podcast.setShowOrder(updatedTimeStamp)
            }
            // The short title is recomputed from title only when the setting is on. Otherwise it
            // is left as it is.
            if (AppSettingsManager.instance.isIgnoreArticlesInTitle) {
                var shortTitle = StringHelper.stripArticle(podcast.title)
                podcast.shortTitle = shortTitle
            }
        }
        // The loop below pairs each returned id with the podcast at the same index, so ids must
        // come back in input order. A negative id counts as not inserted. If that podcast is
        // subscribed, it is collected for markPodsUpdated.
        val ids = podcastDao.insertEpisodes(podcasts)
        val podcastsToRemove = LinkedList<String>()
        var needToSync = false
        var i = 0
        for (id in ids) {
            if (id < 0L) {
                val p = podcasts[i]
                if (p.subscribed) {
                    podcastsToRemove.add(p.podUUID)
                }
            } else {
                needToSync = true
            }
            i++
        }
        if (podcastsToRemove.isNotEmpty()) {
            val db = AppDatabase.open(PRApplication.instance.applicationContext)
            db.runInTransaction {
                markPodsUpdated(podcastsToRemove)
            }
        }
        // Sync runs only if at least one row was inserted or at least one subscribed row was
        // marked. When it runs, it queues the UUIDs of every podcast passed in, not just the
        // changed ones. putPodcastsInCache runs whether or not sync happens.
        if (sync && (needToSync || podcastsToRemove.isNotEmpty())) {
            val podUUIDs = LinkedList<String>()
            for (p in podcasts) {
                podUUIDs.add(p.podUUID)
            }
            SyncQueues.addPodcastAdds(podUUIDs)
            PodcastHelper.podcastCache(podcasts)
        }
        PodcastHelper.putPodcastsInCache(podcasts)
    }

    /**
     * A single save takes now directly as its show order, with no +1 offset. When update is true,
     * the return value of getEpisodeId is used as the id. Sync, caching and fetchPodcast happen
     * only for a subscribed podcast with a non-negative id.
     */
    fun savePodcast(podcast: Podcast, update: Boolean) {
        if (podcast.getShowOrder() == -1L) {
            podcast.setShowOrder(System.currentTimeMillis())
        }
        if (AppSettingsManager.instance.isIgnoreArticlesInTitle) {
            val shortTitle = StringHelper.stripArticle(podcast.title)
            podcast.shortTitle = shortTitle
        }
        val id = if (update) {
            podcastDao.getEpisodeId(podcast)
        } else {
            podcastDao.insertEpisode(podcast)
        }
        if (podcast.subscribed && id >= 0L) {
            SyncQueues.addPodcastAdds(listOf(podcast.podUUID))
            PodcastHelper.putPodcastInCache(podcast)
            PodcastHelper.fetchPodcast(podcast)
        }
    }

    /**
     * Gives the same result as updateUnplayedCounts with isFolder false.
     */
    fun refreshUnplayedCounts(podUUIDs: Collection<String>) {
        synchronized(this) {
            val unplayedCounts = AppDatabaseDaos.episodeQueries.countEpisodesByPodUUIDs(podUUIDs)
            saveUnplayedCountsAsync(unplayedCounts)
        }
    }

    /**
     * Writes 0 through updatePodcastOrder, the same DAO call that saveCountsInTransaction uses for
     * recent counts.
     */
    fun resetUnplayedCount(podUUID: String) {
        synchronized(this) {
            val now = System.currentTimeMillis()
            podcastDao.updatePodcastOrder(podUUID, 0, now)
        }
    }

    /**
     * The orphan sweep runs before deleteEpisode. Both take the object lock but run in no shared
     * transaction. The raw DELETE removes every Episode_R4 row whose podUUID has no Pod_R6 row.
     */
    fun cleanupDatabase() {
        synchronized(this) {
            AppDatabase.open(PRApplication.instance.applicationContext).openHelper.writableDatabase.execSQL("DELETE FROM Episode_R4 WHERE podUUID NOT IN (SELECT podUUID FROM Pod_R6)")
            val now = System.currentTimeMillis()
            podcastDao.deleteEpisode(now)
        }
    }

    fun replacePodUUID(oldPodUUID: String, newPodUUID: String) {
        podcastDao.updateEpisodeTitle(oldPodUUID, newPodUUID)
    }

    /**
     * Starts from the podUUIDs of getFavoriteEpisodes(false). It removes any UUID found in four
     * episodeDao ID lists or equal to the given episode's podUUID, and deletes what is left. A
     * null episode protects nothing extra. The returned list follows HashSet iteration order and
     * is empty when nothing was deleted.
     */
    fun deleteUnsubscribedPodcasts(episode: Episode?): List<String> {
        val favPodcasts = podcastDao.getFavoriteEpisodes(false)
        val unsubscribedPodUUIDs = HashSet<String>()
        favPodcasts.forEach { unsubscribedPodUUIDs.add(it.podUUID) }
        val knownPodUUIDs = HashSet<String>(episodeDao.listPodcastIds(true))
        knownPodUUIDs.addAll(episodeDao.listAllPodcastIdsDistinct())
        knownPodUUIDs.addAll(episodeDao.listAllEpisodeIds())
        knownPodUUIDs.addAll(episodeDao.listAllPodcastUrls())
        episode?.podUUID?.let {
            knownPodUUIDs.add(it)
        }
        unsubscribedPodUUIDs.removeAll(knownPodUUIDs)
        if (unsubscribedPodUUIDs.isNotEmpty()) {
            episodeDao.deleteQueue(LinkedList(unsubscribedPodUUIDs))
            Logger.info("Compressing db: remove episodes from ${unsubscribedPodUUIDs.size} unsubscribed podcasts.")
        }
        return LinkedList(unsubscribedPodUUIDs)
    }

    /**
     * A null collection returns early. An empty one is still passed to the DAO and to the cache
     * call.
     */
    fun deletePodcasts(podcasts: Collection<Podcast>?) {
        podcasts ?: return
        podcastDao.deleteEpisodes(podcasts)
        PodcastHelper.putCachedPodcasts(podcasts)
    }

    /**
     * The HashSet drops PodcastSummary rows that are equal to each other.
     */
    fun getPodcastStates(): Set<PodcastSummary> = HashSet(podcastDao.getPlaylistSummaries())

    /**
     * Makes the same getEpisodeId call that savePodcast makes when update is true, but ignores its
     * result. Unlike savePodcast, it leaves showOrder and shortTitle as they are and queues no
     * sync.
     */
    fun updatePodcast(podcast: Podcast) {
        podcastDao.getEpisodeId(podcast)
        PodcastHelper.putPodcastInCache(podcast)
    }

    /**
     * Every branch keeps only rows with subscribe=1. For tag 7 the base reads "SELECT distinct
     * Pod_R6.podUUID FROM Pod_R6, PodTags_R4 where PodTags_R4.tagUUID=7 and
     * Pod_R6.podUUID=PodTags_R4.podUUID and Pod_R6.subscribe=1 ". The Untagged branch keeps
     * podcasts whose left join finds no PodTags_R4 row.
     */
    fun getPodUUIDsQuery(tagId: Long, unplayedOnly: Boolean, query: String?, queryOption: SortOption?): List<String> {
        var podUUIDQuery = ""
        podUUIDQuery = if (tagId == TagFilter.AllTags.code) {
            String.format(
                Locale.US,
                "SELECT distinct %s FROM %s where %s=%d ",
                "podUUID",
                "Pod_R6",
                "subscribe",
                1
            )
        } else if (tagId == TagFilter.Untagged.code) {
            String.format(
                Locale.US,
                "SELECT distinct %s.%s FROM %s left outer join %s on %s.%s=%s.%s where %s.%s is null and %s.%s=%d ",
                "Pod_R6",
                "podUUID",
                "Pod_R6",
                "PodTags_R4",
                "PodTags_R4",
                "podUUID",
                "Pod_R6",
                "podUUID",
                "PodTags_R4",
                "tagUUID",
                "Pod_R6",
                "subscribe",
                1
            )
        } else {
            String.format(
                Locale.US,
                "SELECT distinct %s.%s FROM %s, %s where %s.%s=%s and %s.%s=%s.%s and %s.%s=%d ",
                "Pod_R6",
                "podUUID",
                "Pod_R6",
                "PodTags_R4",
                "PodTags_R4",
                "tagUUID",
                tagId.toString(),
                "Pod_R6",
                "podUUID",
                "PodTags_R4",
                "podUUID",
                "Pod_R6",
                "subscribe",
                1
            )
        }
        // Each filter appends its own leading "and", so the base query must always end in a WHERE
        // condition.
        if (unplayedOnly) {
            podUUIDQuery += " and Pod_R6.totalUnplayed>0 "
        }
        // Publisher searches podPublisher; any other option, null included, searches podName.
        // sqlEscapeString quotes the pattern and doubles single quotes: "Tom's" becomes
        // '%Tom''s%'. An empty query adds no filter for either option.
        if (queryOption == SortOption.Publisher) {
            if (!query.isNullOrEmpty()) {
                podUUIDQuery += " and Pod_R6.podPublisher" + " LIKE " + DatabaseUtils.sqlEscapeString("%$query%")
            }
        } else if (!query.isNullOrEmpty()) {
            podUUIDQuery += " and Pod_R6.podName" + " LIKE " + DatabaseUtils.sqlEscapeString("%$query%")
        }
        val podUUIDsQuery = SimpleSQLiteQuery(podUUIDQuery)
        return podcastDao.getEpisodeIdsByQuery(podUUIDsQuery)
    }

    /**
     * Loads every playlist item, rewrites each name, and saves them all back in one call. With
     * ignoreArticle true the name is stripped; with false it is written back as it was read.
     */
    fun sanitizeTitles(ignoreArticle: Boolean) {
        val playlistItems = podcastDao.getPlaylistItems()
        for (item in playlistItems) {
            val title = item.name
            if (ignoreArticle) {
                val strippedTitle = StringHelper.stripArticle(title)
                item.name = strippedTitle
            } else {
                item.name = title
            }
        }
        podcastDao.updatePlaylistItems(playlistItems)
    }

    /**
     * A null query and null queryOption add no text filter, so only the tag and unplayed filters
     * apply.
     */
    fun getPodcastsForTag(tagId: Long, unplayedOnly: Boolean, sortOption: FeedSortBy, descending: Boolean): List<Podcast> = queryPodcasts(tagId, unplayedOnly, sortOption, descending, null, null)

    fun setPodcastSubscription(podUUID: String, subscription: Boolean) {
        val now = System.currentTimeMillis()
        podcastDao.updateEpisodeFavorite(podUUID, subscription, now)
    }

    /**
     * Builds its WHERE clause exactly as getPodUUIDsQuery does, but selects whole rows and appends
     * an ORDER BY. Any change to the filters has to be made in both methods.
     */
    fun queryPodcasts(
        tagId: Long,
        unplayedOnly: Boolean,
        sortOption: FeedSortBy,
        reverseSort: Boolean,
        query: String?,
        queryOption: SortOption?
    ): List<Podcast> {
        var podcastQuery = ""
        podcastQuery = if (tagId == TagFilter.AllTags.code) {
            String.format(
                Locale.US,
                "SELECT distinct * FROM %s where %s=%d ",
                "Pod_R6",
                "subscribe",
                1
            )
        } else if (tagId == TagFilter.Untagged.code) {
            String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s left outer join %s on %s.%s=%s.%s where %s.%s is null and %s.%s=%d ",
                "Pod_R6",
                "Pod_R6",
                "PodTags_R4",
                "PodTags_R4",
                "podUUID",
                "Pod_R6",
                "podUUID",
                "PodTags_R4",
                "tagUUID",
                "Pod_R6",
                "subscribe",
                1
            )
        } else {
            String.format(
                Locale.US,
                "SELECT distinct %s.* FROM %s, %s where %s.%s=%s and %s.%s=%s.%s and %s.%s=%d ",
                "Pod_R6",
                "Pod_R6",
                "PodTags_R4",
                "PodTags_R4",
                "tagUUID",
                tagId.toString(),
                "Pod_R6",
                "podUUID",
                "PodTags_R4",
                "podUUID",
                "Pod_R6",
                "subscribe",
                1
            )
        }
        if (unplayedOnly) {
            podcastQuery += " and Pod_R6.totalUnplayed>0 "
        }
        if (queryOption == SortOption.Publisher) {
            if (!query.isNullOrEmpty()) {
                podcastQuery += " and Pod_R6.podPublisher" + " LIKE " + DatabaseUtils.sqlEscapeString("%$query%")
            }
        } else if (!query.isNullOrEmpty()) {
            podcastQuery += " and Pod_R6.podName" + " LIKE " + DatabaseUtils.sqlEscapeString("%$query%")
        }
        // reverseSort flips only the main sort key. The podNameSorting tie-breaker always stays
        // ascending and case-insensitive.
        val order = if (reverseSort) " desc " else " asc "
        val secondaryColumn = String.format(Locale.US, " %s.%s COLLATE NOCASE asc", "Pod_R6", "podNameSorting")
        val orderClause = when (sortOption) {
            FeedSortBy.BY_TITLE -> String.format(Locale.US, "  order by %s.%s COLLATE NOCASE %s", "Pod_R6", "podNameSorting", order)
            FeedSortBy.BY_LATEST_EPISODE -> String.format(Locale.US, "  order by %s.%s %s, %s", "Pod_R6", "pubDateInSecond", order, secondaryColumn)
            // Podcasts with unplayed episodes always come first, whatever the direction;
            // pubDateInSecond then applies in the chosen order. BY_UNPLAYED_COUNT with reverseSort
            // gives "order by Pod_R6.totalUnplayed desc, Pod_R6.podNameSorting COLLATE NOCASE
            // asc".
            FeedSortBy.BY_NEWEST_UNPLAYED -> String.format(Locale.US, "  order by case when %s.%s > 0 then 1 else 0 end desc, %s.%s %s, %s", "Pod_R6", "totalUnplayed", "Pod_R6", "pubDateInSecond", order, secondaryColumn)
            FeedSortBy.BY_MOST_RECENT_COUNT -> String.format(Locale.US, "  order by %s.%s %s, %s", "Pod_R6", "recentAdded", order, secondaryColumn)
            FeedSortBy.BY_UNPLAYED_COUNT -> String.format(Locale.US, "  order by %s.%s %s, %s", "Pod_R6", "totalUnplayed", order, secondaryColumn)
            // Manual order reads showOrder for all tags and untagged. A single tag reads
            // tagShowOrder from the joined PodTags_R4 row.
            FeedSortBy.BY_MANUAL -> if (tagId == TagFilter.AllTags.code || tagId == TagFilter.Untagged.code) {
                // BY_TITLE and BY_MANUAL have no tie-breaker, so rows with equal keys come back in
                // whatever order SQLite returns them.
                String.format(Locale.US, "  order by %s.%s %s", "Pod_R6", "showOrder", order)
            } else {
                String.format(Locale.US, "  order by %s.%s %s", "PodTags_R4", "tagShowOrder", order)
            }
        }
        podcastQuery += orderClause
        val podcastsQuery = SimpleSQLiteQuery(podcastQuery)
        return podcastDao.queryEpisodes(podcastsQuery)
    }

    /**
     * A null or empty list returns without reloading the cache. Otherwise each batch gets a fresh
     * timestamp, and PodcastHelper reloads its cache once after the last batch.
     */
    fun updatePodcastFlags(podUUIDs: List<String>?, subscribed: Boolean) {
        podUUIDs ?: return
        if (podUUIDs.isEmpty()) {
            return
        }
        val batchSize = 990
        val lastIdx = podUUIDs.size
        var fromIdx = 0
        var toIdx = 0
        while (fromIdx < lastIdx) {
            toIdx += batchSize
            toIdx = toIdx.coerceAtMost(lastIdx)
            val batch = podUUIDs.subList(fromIdx, toIdx)
            val now = System.currentTimeMillis()
            podcastDao.updateEpisodesFlags(batch, subscribed, now)
            fromIdx = toIdx
        }
        PodcastHelper.loadPodcastCache()
    }

    fun getAllPodcasts(): List<Podcast> {
        return podcastDao.getAllEpisodes()
    }

    /** Sets the subscribed flag of the podcasts with these podUUIDs (updatePodcastFlags takes feed urls). */
    fun setPodcastsSubscribed(podUUIDs: List<String>, subscribed: Boolean) {
        // chunked(990) gives the same batches as the manual loops. This is the same DAO call
        // markPodsUpdated makes with true. An empty list makes no DAO call but still reloads the
        // cache.
        podUUIDs.chunked(990).forEach { podcastDao.updateEpisodesSelected(it, subscribed, System.currentTimeMillis()) }
        PodcastHelper.loadPodcastCache()
    }

    /**
     * Follows the same guards, batching and cache reload as updatePodcastFlags, but writes through
     * updateEpisodesDownloaded.
     */
    fun setPodcastsFlag(podUUIDs: List<String>?, downloaded: Boolean) {
        podUUIDs ?: return
        if (podUUIDs.isEmpty()) {
            return
        }
        val batchSize = 990
        val lastIdx = podUUIDs.size
        var fromIdx = 0
        var toIdx = 0
        while (fromIdx < lastIdx) {
            toIdx += batchSize
            toIdx = toIdx.coerceAtMost(lastIdx)
            val batch = podUUIDs.subList(fromIdx, toIdx)
            val now = System.currentTimeMillis()
            podcastDao.updateEpisodesDownloaded(batch, downloaded, now)
            fromIdx = toIdx
        }
        PodcastHelper.loadPodcastCache()
    }

    fun getPlaylistTagIds(podUUID: String): List<Long> {
        val playlistTagsStr = podcastDao.getEpisodeLabel(podUUID)
        return LongListConverter.readLongList(playlistTagsStr)
    }

    fun updatePodcastInfo(podUUID: String, publisher: String?, subscribed: Boolean) {
        // shortTitle is derived from publisher, stripped only when the ignore-articles setting is
        // on. Both values go to the DAO.
        var shortTitle = publisher
        if (AppSettingsManager.instance.isIgnoreArticlesInTitle) {
            shortTitle = StringHelper.stripArticle(shortTitle)
        }
        val now = System.currentTimeMillis()
        podcastDao.updateEpisodeDownload(podUUID, publisher, subscribed, shortTitle, now)
    }

    fun getPodcastSettings(podUUID: String) = podcastDao.getPodcastSettings(podUUID)

    fun updatePodcastTitle(podUUID: String, title: String?) {
        val now = System.currentTimeMillis()
        podcastDao.updateEpisodePlayed(podUUID, title, now)
    }

    fun getPodcast(podUUID: String): Podcast? = podcastDao.getEpisodeByFile(podUUID)

    /**
     * An empty url returns null without querying, rather than an empty list. findPodcasts relies
     * on this when both keys are missing.
     */
    fun getPodcastsByFeedUrl(url: String): List<Podcast>? {
        val invLink = url.isEmpty()
        return if (invLink) null else podcastDao.getPodcastEpisodeList(url)
    }

    fun getPodcastByFeedUrl(url: String): Podcast? = podcastDao.getEpisodeByGuid(url)

    /**
     * An empty ID returns null without querying.
     */
    fun getPodcastsByItunesId(itunesId: String): List<Podcast>? {
        val invId = itunesId.isEmpty()
        return if (invId) null else podcastDao.getEpisodesByPodcast(itunesId)
    }

    /**
     * Both keys missing: "" is passed to getPodcastsByFeedUrl, which returns null. Only url set:
     * lookup by feed url. Only itunesId set: lookup by that ID. Both set: getEpisodesBetween
     * receives both.
     */
    fun findPodcasts(itunesId: String?, url: String?): List<Podcast>? {
        val invId = itunesId.isNullOrEmpty()
        val invLink = url.isNullOrEmpty()
        return when {
            invId -> getPodcastsByFeedUrl(url ?: "")
            invLink -> getPodcastsByItunesId(itunesId ?: "")
            else -> podcastDao.getEpisodesBetween(itunesId, url)
        }
    }

    /**
     * Observers are called only when the new value differs, by equals, from the last one emitted.
     */
    fun getPodcastLiveData(podUUID: String): LiveData<Podcast> = Transformations.distinctUntilChanged(podcastDao.observeEpisode(podUUID))

    /**
     * Adds the key and the value of each row whenever they are non-null. Duplicates across rows,
     * or between a row's key and value, collapse into one entry.
     */
    fun getFeedUrls(favoriteOnly: Boolean): Set<String> {
        val result = HashSet<String>()
        val feedUrls = podcastDao.getPodcastInfoList(favoriteOnly)
        for (item in feedUrls) {
            item.getValue()?.let { result.add(it) }
            item.getKey()?.let { result.add(it) }
        }
        return result
    }

    fun getFeedUrlsFiltered(showSubscribed: Boolean): Set<String> {
        // false applies no filter through getPodcastInfoAll, which is a different DAO call from
        // the one getFeedUrls(false) makes.
        val feedUrls: List<KeyValue> = if (showSubscribed) {
            podcastDao.getPodcastInfos(true)
        } else {
            podcastDao.getPodcastInfoAll()
        }
        val result = HashSet<String>()
        for (item in feedUrls) {
            item.getValue()?.let { result.add(it) }
            item.getKey()?.let { result.add(it) }
        }
        return result
    }

    /**
     * A null or empty list returns null rather than an empty list. Results are concatenated in
     * batch order, and within each batch they keep the order the DAO returns.
     */
    fun getPodcastsByUUIDs(podUUIDs: List<String>?): List<Podcast>? {
        podUUIDs ?: return null
        if (podUUIDs.isEmpty()) {
            return null
        }
        val result = LinkedList<Podcast>()
        val batchSize = 990
        val lastIdx = podUUIDs.size
        var fromIdx = 0
        var toIdx = 0
        while (fromIdx < lastIdx) {
            toIdx += batchSize
            toIdx = toIdx.coerceAtMost(lastIdx)
            val batch = podUUIDs.subList(fromIdx, toIdx)
            result.addAll(podcastDao.getEpisodesByIds(batch))
            fromIdx = toIdx
        }
        return result
    }

    fun getPodcastByUrlAndTitle(podUrl: String?, podcastTitle: String?): Podcast? = podcastDao.getEpisodeByUrl(podUrl, podcastTitle)

    /**
     * Uses the same query flag rule as createPodcastSearchPager, but pages PodcastSummary rows.
     */
    fun createTagSearchPager(query: String?, queryOption: SortOption): PagingSource<Int, PodcastSummary> {
        val searchPublisher = queryOption == SortOption.Publisher
        return if (searchPublisher) {
            podcastDao.pageEpisodesByLabel(if (query.isNullOrEmpty()) 0 else 1, query)
        } else {
            podcastDao.pagePodcastLinksByTitle(if (query.isNullOrEmpty()) 0 else 1, query)
        }
    }

    fun existsPodcast(podUUID: String) = podcastDao.isEpisodeStored(podUUID)

    /** True when some subscribed podcast has no tag. */
    fun hasUntaggedPodcasts(): Boolean = getPodUUIDsQuery(TagFilter.Untagged.code, false, null, null).isNotEmpty()

}
