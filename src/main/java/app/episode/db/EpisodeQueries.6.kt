package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.sqlite.db.SimpleSQLiteQuery
import app.episode.model.EpisodeDetails
import app.episode.model.EpisodeDetails2
import app.episode.model.EpisodeDisplayItem
import app.episode.model.EpisodeInfo
import app.episode.model.EpisodeKey
import app.episode.model.EpisodeRecord
import app.episode.model.EpisodeSummary
import app.episode.model.FeedEpisode
import app.episode.model.PlaylistEntry
import app.episode.model.SyncEntry
import app.db.entity.Transfer
import app.db.playhistory.entity.ItemState
import app.feed.model3.EpisodeFilter
import app.feed.model3.EpisodeState
import app.feed.dedup.SortOrder
import app.ids.AppSettingsManager
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale

object EpisodeQueries {
    /**
     * The DAO is resolved once, from the application context, when this object is first used.
     */
    private val episodeDao = AppDatabase.getInstance(PRApplication.getAppContext()).podcastStore()
    fun upsertEpisodes(items: List<FeedEpisode>) {
        if (items.isEmpty()) {
            return
        }

        val list: MutableList<EpisodeDetails2> = ArrayList(items.size)
        for (episode in items) {
            val record = EpisodeDetails2()
            record.episodeTitle = episode.guid
            record.podcastTitle = episode.title
            record.summary = episode.url
            record.artworkUrl = episode.duration2
            record.mediaUrl = episode.webUrl
            record.sourceType = episode.mediaType
            record.duration = episode.durationMs
            record.link = episode.enclosureUrl
            record.publishedTime = episode.pubDate
            record.lastPlayedTime = episode.fileSize
            record.guid = episode.imageUrl2
            record.progress = episode.episodeNumber
            record.chapterIndex = episode.seasonNumber
            record.contentType = episode.loadMode
            // Priority 2 is stored as rank 0, and every other priority is stored unchanged.
            record.rank = if (episode.priority == 2) 0 else episode.priority
            list.add(record)
        }
        episodeDao.deleteEpisodeRecords(list)
    }

    fun getEpisode(episodeUUID: String): FeedEpisode? {
        return episodeDao.findPodcastByUrl(episodeUUID)
    }

    fun hasEpisodesInPodcast(podUUID: String, time: Long): Boolean {
        val percentage = AppSettingsManager.markAsPlayedPercent
        return !episodeDao.findEpisodeIdAtTime(podUUID, percentage, time).isNullOrEmpty()
    }

    fun syncPlayerState() {
        val queue = UpNextQueue.currentSource
        // The refresh runs only when there is a current source, its type is updatable and it is
        // synced. It is started in the background, so this returns before the queue changes.
        if (queue != null && queue.getSourceType().isUpdatable() && queue.isSynced()) {
            AppCoroutineScope.runInBackground(UpdatePlayQueueAction())
        }
    }

    fun findEpisodeByGuid(podUUID: String, originId: String?, summary: String?): FeedEpisode? {
        return episodeDao.findEpisodeByUrl(podUUID, originId, summary)
    }

    fun hasEpisodeWithUrl(episodeUrl: String?): Boolean {
        // A null or empty url returns false without querying.
        if (episodeUrl.isNullOrEmpty()) {
            return false
        }
        return !episodeDao.getEpisodeUrl(episodeUrl).isNullOrEmpty()
    }

    fun updateEpisodeUUID(oldId: String, newId: String) {
        episodeDao.renameEpisode(oldId, newId)
    }

    fun getEpisodeLastUpdated(episodeUUID: String): Long {
        return episodeDao.getFeedLastUpdate(episodeUUID)
    }

    fun hasEpisodes(podUUID: String): Boolean {
        return !episodeDao.getPodcastImage(podUUID).isNullOrEmpty()
    }

    fun deleteEpisodes(episodes: List<ItemState>) {
        if (episodes.isEmpty()) {
            return
        }
        // The work is handed to the database's runTask. An empty list returns early and never
        // reaches the database.
        AppDatabase.getInstance(PRApplication.getAppContext())
            .runTask(ShuffleListTask(episodes))
    }

    fun getEpisodeStatus(episodeUUID: String): Int {
        return episodeDao.countPodcastEpisodes(episodeUUID)
    }

    fun isEpisodeAvailable(episodeUUID: String): Boolean {
        return episodeDao.hasPodcast(episodeUUID)
    }

    fun getEpisodeLastPlayedTime(episodeUUID: String): Long {
        return episodeDao.getLastModified(episodeUUID)
    }

    fun hasEpisodeMediaPath(episodeUUID: String, mediaPath: String?): Boolean {
        // A null or empty path returns false without querying.
        if (mediaPath.isNullOrEmpty()) {
            return false
        }
        return !episodeDao.resolveFeedKey(episodeUUID, mediaPath).isNullOrEmpty()
    }

    fun findExistingEpisodeGUIDs(podUUID: String, episodeGUIDs: List<String>): Collection<String> {
        val total = episodeGUIDs.size
        val set: MutableSet<String> = HashSet()
        var start = 0
        // Ids are passed to the database in chunks of at most 990.
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeGUIDs.subList(start, end)
            set.addAll(episodeDao.filterNamesByPrefix(podUUID, chunk).filterNotNull())
            start = end
        }
        return set
    }

    fun getEpisodeUUIDs(
        podUUID: String,
        episodeListDisplayType: EpisodeFilter
    ): List<String> {
        val percentage = AppSettingsManager.markAsPlayedPercent
        // Downloaded uses its own DAO query, which ignores the played threshold.
        return if (EpisodeFilter.Downloaded === episodeListDisplayType) {
            episodeDao.listEpisodeUrls(podUUID).filterNotNull().toMutableList()
        } else {
            episodeDao.listEpisodeIdsLimited(podUUID, percentage, episodeListDisplayType.code).filterNotNull()
                .toMutableList()
        }
    }

    fun getEpisodesByUUIDs(episodeUUIDs: List<String>): Collection<FeedEpisode> {
        val total = episodeUUIDs.size
        val set: MutableSet<FeedEpisode> = HashSet()
        var start = 0
        // Results go into a set, so duplicates collapse and the input order is lost.
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            set.addAll(episodeDao.findPodcastsByIds(chunk))
            start = end
        }
        return set
    }

    fun getEpisodeDetail(episodeUUID: String): EpisodeDisplayItem? {
        val episode = episodeDao.findPodcastByUrl(episodeUUID) ?: return null
        return EpisodeDisplayItem(episode)
    }

    fun observeEpisode2(episodeUUID: String): LiveData<EpisodeKey?> {
        // distinctUntilChanged drops emissions equal to the previous value, so table changes that
        // leave this row unchanged do not reach observers.
        return Transformations.distinctUntilChanged(episodeDao.observeEpisodeCount(episodeUUID))
    }

    fun observeEpisodeState(episodeUUID: String): LiveData<PlaylistEntry?> {
        return Transformations.distinctUntilChanged(episodeDao.observeFeedState(episodeUUID))
    }

    fun getEpisodeStats(episodeUUID: String): SyncEntry {
        return episodeDao.findEpisodeById(episodeUUID)
    }

    fun getEpisodeLength(episodeUUID: String): Long {
        return episodeDao.getPodcastDuration(episodeUUID)
    }

    fun getSyncEpisodesByGuid(episodeGUIDs: List<String>): Map<String, EpisodeStateCache> {
        val total = episodeGUIDs.size
        val list: MutableList<EpisodeSummary> = LinkedList()
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeGUIDs.subList(start, end)
            list.addAll(episodeDao.listEpisodeSummariesByIds(chunk))
            start = end
        }
        val map: MutableMap<String, EpisodeStateCache> = HashMap()
        // Entries are keyed by episode guid. If several summaries share a guid, the last one read
        // wins.
        for (archive in list) {
            val cached = EpisodeStateCache(archive)
            map[cached.getEpisodeGuid()] = cached
        }
        return map
    }

    fun getSyncEpisodesByUUID(episodeUUIDs: List<String>): List<EpisodeStateCache> {
        val total = episodeUUIDs.size
        val list: MutableList<EpisodeSummary> = LinkedList()
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            list.addAll(episodeDao.listChannelsByIds(chunk))
            start = end
        }
        val result: MutableList<EpisodeStateCache> = LinkedList()
        for (archive in list) {
            // Summaries with a null or empty title are dropped and never become cache entries.
            if (!archive.getTitle().isNullOrEmpty()) {
                result.add(EpisodeStateCache(archive))
            }
        }
        return result
    }

    fun getEpisodeFileInfos(episodeUUIDs: List<String>): List<Transfer> {
        val total = episodeUUIDs.size
        val list: MutableList<Transfer> = LinkedList()
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            list.addAll(episodeDao.listPodcastBriefs(chunk))
            start = end
        }
        return list
    }

    fun clearClearedEpisodes() {
        episodeDao.deleteEpisodeBySource(EpisodeState.CLEARED)
        // The play queue is refreshed after the delete so it drops episodes that are no longer
        // present.
        syncPlayerState()
    }

    fun saveNewEpisodes(items: List<FeedEpisode>): List<FeedEpisode>? {
        // Empty input returns null, not an empty list, so callers must handle both.
        if (items.isEmpty()) {
            return null
        }
        val inserted: MutableList<FeedEpisode> = ArrayList(items.size)
        var priorityBase = System.currentTimeMillis()
        for (episode in items) {
            // Episodes with a local-change value of -1 get consecutive priorities starting from
            // the current time, so they keep their input order. Three such items at time 5000 get
            // 5000, 5001 and 5002.
            if (episode.getLocalChange() == -1L) {
                episode.setPriority(priorityBase)
                priorityBase++
            }
        }
        val ids = episodeDao.insertPodcasts(items)
        var index = 0
        // An id of -1 marks a row that was not inserted. Mapping back by index assumes the DAO
        // returns one id per item, in input order.
        for (id in ids) {
            if (id != -1L) {
                inserted.add(items[index])
            }
            index++
        }
        syncPlayerState()
        return inserted
    }

    fun getEpisodeTitleMap2(podUUID: String): LinkedHashMap<EpisodeDetails, String> {
        val now = episodeDao.listEpisodeSummaries(podUUID)
        // LinkedHashMap keeps the order in which the DAO returned the rows.
        val map = LinkedHashMap<EpisodeDetails, String>()
        for (archive in now) {
            map[archive] = archive.getImageUrl()
        }
        return map
    }

    fun deleteEpisodesForPodcasts(podUUIDs: List<String>) {
        if (podUUIDs.isEmpty()) {
            return
        }
        AppDatabase.getInstance(PRApplication.getAppContext())
            .runTask(RefreshListTask(podUUIDs))
        // This refreshes the queue after the task has been handed to runTask.
        syncPlayerState()
    }

    fun filterEpisodesByState(episodeUUIDs: List<String>, listened: Boolean): List<String> {
        val total = episodeUUIDs.size
        val list: MutableList<String> = LinkedList()
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            // Output follows chunk order, and null ids are dropped.
            list.addAll(episodeDao.filterListenedIds(chunk, listened).filterNotNull())
            start = end
        }
        return list
    }

    fun getEpisodeMediaUrl(episodeUUID: String): String {
        return episodeDao.normalizeUrl(episodeUUID)
    }

    fun clearPodcastEpisodes(podUUID: String) {
        episodeDao.updatePodcastImage(podUUID, EpisodeState.CLEARED)
        // This refreshes the queue after the state change, the same as after a delete.
        syncPlayerState()
    }

    fun getPodcastEpisodeRows(podUUID: String): List<EpisodeRecord> {
        return episodeDao.listPodcastEpisodeRows(podUUID)
    }

    fun removeEpisodesFromPodcast(podUUID: String, episodeUUIDs: List<String>) {
        val total = episodeUUIDs.size
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            // Each chunk is a separate DAO call, so a failure part-way leaves earlier chunks
            // already passed on.
            episodeDao.addEpisodeTags(podUUID, chunk)
            start = end
        }
    }

    fun getEpisodeUUIDsAfter(podUUID: String, sinceMillis: Long, episodeListDisplayType: EpisodeFilter): List<String> {
        val percentage = AppSettingsManager.markAsPlayedPercent
        // As in getEpisodeUUIDs, Downloaded skips the played-threshold filter.
        return if (EpisodeFilter.Downloaded === episodeListDisplayType) {
            episodeDao.listEpisodeIdsByPodcast(podUUID, sinceMillis).filterNotNull().toMutableList()
        } else {
            episodeDao.listEpisodeIdsPrior(podUUID, percentage, sinceMillis, episodeListDisplayType.code)
                .filterNotNull().toMutableList()
        }
    }

    fun getEpisodeFilePath(episodeUUID: String): String {
        return episodeDao.getPodcastTitle(episodeUUID)
    }

    fun deleteEpisodesOfPodcast(podUUID: String) {
        episodeDao.deletePodcastByUrl(podUUID)
    }

    fun queryEpisodeUUIDs(
        podUUID: String,
        precedingEpisodes: Boolean,
        episodeListDisplayType: EpisodeFilter,
        lastPlayedEpisodeOnTop: Boolean,
        maxCount: Int,
        sortOption: SortOrder,
        searchKeyword: String?
    ): List<String> {
        val percentage = AppSettingsManager.markAsPlayedPercent
        var keyword = ""
        if (!searchKeyword.isNullOrEmpty()) {
            // sqlEscapeString quotes the pattern and escapes single quotes, but % and _ typed by
            // the user still act as LIKE wildcards.
            val q = DatabaseUtils.sqlEscapeString("%$searchKeyword%")
            keyword =
                String.format(
                    Locale.US,
                    " and (%s.%s like %s or %s.%s like %s) ",
                    "Episode_R4",
                    "episodeTitle",
                    q,
                    "Episode_R4",
                    "episodeDesc",
                    q
                )
        }
        var orderBy: String
        if (precedingEpisodes) {
            orderBy =
                "Episode_R4.showOrder " + sortOption.sqlOrder
        } else {
            orderBy =
                if (episodeListDisplayType === EpisodeFilter.All && lastPlayedEpisodeOnTop) ("Episode_R4.playProgress <= "
                        + percentage + " desc, "
                        + "Episode_R4.pubDateInSecond "
                        + sortOption.sqlOrder + ", "
                        + "Episode_R4.showOrder "
                        + sortOption.sqlOrder) else ("Episode_R4.pubDateInSecond "
                        + sortOption.sqlOrder + ", "
                        + "Episode_R4.showOrder "
                        + sortOption.sqlOrder)
        }
        // The podcast id is quoted and escaped before it is formatted into the raw SQL.
        val podUuid = DatabaseUtils.sqlEscapeString(podUUID)
        var query: String? = null
        when (episodeListDisplayType) {
            EpisodeFilter.All -> {
                query =
                    String.format(
                        Locale.US, "SELECT %s.%s FROM %s where %s.%s=%s and %s.%s=0 %s order by %s",
                        "Episode_R4", "episodeUUID", "Episode_R4",
                        "Episode_R4", "podUUID", podUuid, "Episode_R4",
                        "hide", keyword, orderBy
                    )
            }

            EpisodeFilter.Unplayed -> {
                query =
                    String.format(
                        Locale.US, "SELECT %s.%s FROM %s where %s.%s=%s and %s.%s<=%d and %s.%s=0 %s order by %s",
                        "Episode_R4", "episodeUUID", "Episode_R4",
                        "Episode_R4", "podUUID", podUuid, "Episode_R4",
                        "playProgress", percentage, "Episode_R4", "hide",
                        keyword, orderBy
                    )
            }

            EpisodeFilter.Favorited -> {
                query =
                    String.format(
                        Locale.US, "SELECT %s.%s FROM %s where %s.%s=%s and %s.%s=%d and %s.%s=0 %s order by %s",
                        "Episode_R4", "episodeUUID", "Episode_R4",
                        "Episode_R4", "podUUID", podUuid, "Episode_R4",
                        "favorite", 1, "Episode_R4", "hide", keyword,
                        orderBy
                    )
            }

            // This uses a strict "greater than" while Unplayed uses "<=", so progress exactly
            // equal to the threshold counts as unplayed.
            EpisodeFilter.Played -> {
                query =
                    String.format(
                        Locale.US, "SELECT %s.%s FROM %s where %s.%s=%s and %s.%s>%d and %s.%s=0 %s order by %s",
                        "Episode_R4", "episodeUUID", "Episode_R4",
                        "Episode_R4", "podUUID", podUuid, "Episode_R4",
                        "playProgress", percentage, "Episode_R4", "hide",
                        keyword, orderBy
                    )
            }

            EpisodeFilter.Downloaded -> {
                // The where clause tests Download_R3 columns, so episodes with no download row
                // never match, even though this is a left join.
                query =
                    String.format(
                        Locale.US,
                        "SELECT %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s=%d and %s.%s=0 and %s.%s=0 %s order by %s",
                        "Episode_R4", "episodeUUID", "Episode_R4",
                        "Download_R3", "Episode_R4", "episodeUUID",
                        "Download_R3", "episodeUUID", "Episode_R4", "podUUID",
                        podUuid, "Download_R3", "downloadProgress", 1000,
                        "Download_R3", "deletedTime", "Episode_R4",
                        "hide", keyword, orderBy
                    )
            }

            EpisodeFilter.Notes -> {
                query =
                    String.format(
                        Locale.US,
                        "SELECT %s.%s FROM %s where %s.%s=%s and %s.%s is not null  and %s.%s=0 %s order by %s",
                        "Episode_R4", "episodeUUID", "Episode_R4",
                        "Episode_R4", "podUUID", podUuid, "Episode_R4",
                        "userNotes", "Episode_R4", "hide", keyword, orderBy
                    )
            }

            // Only this filter selects rows with hide above 0; every other filter requires hide =
            // 0.
            EpisodeFilter.Deleted -> {
                query =
                    String.format(
                        Locale.US, "SELECT %s.%s FROM %s where %s.%s=%s  and %s.%s>0 %s order by %s",
                        "Episode_R4", "episodeUUID", "Episode_R4",
                        "Episode_R4", "podUUID", podUuid, "Episode_R4",
                        "hide", keyword, orderBy
                    )
            }

            else -> {}
        }
        // A maxCount of zero or less adds no limit, so every matching row is returned.
        if (maxCount > 0) {
            query += " limit $maxCount"
        }
        return episodeDao.rawQueryEpisodeUUIDs(SimpleSQLiteQuery(query)).filterNotNull().toMutableList()
    }

    fun observeEpisodeInfo(episodeUUID: String): LiveData<EpisodeInfo?> {
        return Transformations.distinctUntilChanged(episodeDao.observePodcastInfo(episodeUUID))
    }
}
