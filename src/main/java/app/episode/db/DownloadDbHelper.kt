/*
 * Reads and writes the episode download table through one shared DAO and adds a little logic
 * around some calls: chunking, download id stamping and raw SQL building. Functions that take
 * lists of UUIDs split them into slices of at most 990 and call the DAO once per slice, joining
 * the results in slice order. markDeleted, enqueueEpisodes and removeDownloads end with
 * refreshPlayQueue. That call re-runs queryEpisodeUUIDs in the background and hands the result to
 * UpNextQueue, but only while the current play source is a synced downloads list. Reads come back
 * as raw-SQL UUID or item lists, as DAO paging sources chosen from the sort settings, or as
 * LiveData filtered by distinctUntilChanged.
 */
package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.download.DownloadFilter
import app.download.DownloadState as SimpleDownloadStatus
import app.download.SortSettings
import app.download.SortType
import app.download.state.DownloadState
import app.episode.dao.FeedDao
import app.episode.model.EpisodeDownloadItem
import app.episode.model.EpisodeDownloadRecord
import app.episode.model.EpisodeFlags
import app.episode.model.EpisodeUuidStatus
import app.db.playhistory.entity.EpisodeState
import app.feed.dedup.PlaybackLevel
import app.playback.MediaPlayerManager
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope
import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

/**
 * Helper functions for the downloaded episodes table.
 */
object DownloadDbHelper {
    /**
     * Opened when the object is first touched, so PRApplication.appContext must already be set
     * before any member of DownloadDbHelper is used; every function below shares this one DAO.
     */
    private val dao: FeedDao = AppDatabase.open(PRApplication.appContext).downloadDao

    /**
     * Passes the list to the DAO in one call with no slicing, so callers such as enqueueEpisodes
     * chunk the UUIDs before calling it.
     */
    private fun findSimpleStates(episodeUUIDs: List<String>): List<EpisodeUuidStatus> {
        return dao.getFeedTags(episodeUUIDs)
    }

    /**
     * Keeps a playing downloads queue in step with table changes. It does nothing unless the
     * current source is a Downloads playlist that is synced. If so, it rebuilds the UUID list off
     * the calling thread with that source's own filter, stored sort settings and search text, so
     * the caller returns before the queue is updated.
     */
    private fun refreshPlayQueue() {
        UpNextQueue.getCurrentSource()?.let {
            if (it.sourceType === PlaylistType.Downloads && it.isSynced) {
                AppCoroutineScope.runInBackground {
                    // If SortSettings.get gives null for this filter, queryEpisodeUUIDs returns an
                    // empty list and that empty list is what reaches updateQueue.
                    val result = queryEpisodeUUIDs(it.downloadListFilter, SortSettings.get(it.downloadListFilter), it.searchText)
                    // The rebuilt list is copied into a mutable list and passed together with the
                    // UUID of the episode playing now.
                    UpNextQueue.updateQueue(it, result.toMutableList(), MediaPlayerManager.getCurrentUuid(), false)
                }
            }
        }
    }

    /**
     * Sends the whole list to the DAO in a single call, without slicing and without a play queue
     * refresh.
     */
    fun saveItems(items: List<EpisodeState>) {
        dao.getFeedItemIds(items)
    }

    /**
     * True only when the episode's download row is a finished download; a pending or failed one gives false.
     */
    fun isEpisodeCompleted(episodeUUID: String): Boolean {
        // A missing row makes the safe call yield null, and null never equals Completed, so an
        // unknown UUID also gives false.
        return dao.getFeedItemByKey(episodeUUID)?.getSimpleState() == SimpleDownloadStatus.Completed
    }

    /**
     * Two behaviours in one function. When deleted is true, every slice gets the same deletion
     * timestamp. When deleted is false, each slice goes through clearFeedItems and then
     * removeFeedItems, in that order. The play queue is refreshed once after all slices, even for
     * an empty list.
     */
    fun markDeleted(episodeUUIDs: List<String>, deleted: Boolean) {
        val length = episodeUUIDs.size
        var offset = 0
        var to = 0
        var from:Int
        var time = 0L
        // The time is taken once before the loop, so all rows stamped in one call share an
        // identical value. When restoring, it stays 0 and is never read.
        if (deleted) {
            time = System.currentTimeMillis()
        }
        // Slicing walks offset in steps of 990 and caps it at the size. For 2000 UUIDs the slices
        // are 0 to 990, 990 to 1980 and 1980 to 2000. For an empty list the loop never runs.
        while (to < length) {
            from = to
            offset += 990
            to = offset.coerceAtMost(length)
            // subList is a view over the caller's list, so that list must not be changed while
            // this call runs.
            val chunkUuids = episodeUUIDs.subList(from, to)

            // The branch is checked inside the loop, so both modes share the same slicing.
            if (deleted) {
                dao.updateFeedItemsTime(chunkUuids, time)
            } else {
                dao.clearFeedItems(chunkUuids)
                dao.removeFeedItems(chunkUuids)
            }
        }

        refreshPlayQueue()
    }

    /**
     * Passes the storage-no-access failure state, the unknown state and Pending to the DAO, in
     * that order. No play queue refresh follows.
     */
    fun resetFailedStatus() {
        dao.moveFeedItem(
            DownloadState.STATE_FAILED_STORAGE_NO_ACCESS,
            DownloadState.STATE_UNKNOWN,
            SimpleDownloadStatus.Pending
        )
    }

    /**
     * Forwards the whole list in one DAO call, without slicing or a queue refresh.
     */
    fun deleteItems(items: List<EpisodeState>) {
        dao.updateFeedItems(items)
    }

    /**
     * The nullable item is handed to the DAO unchecked; this function adds no null handling.
     */
    fun deleteItem(item: EpisodeState?) {
        dao.insertFeedItem(item)
    }

    /**
     * Gives every item whose downloadId is -1 a distinct id taken from a counter that starts at
     * the current time and goes up by one per assignment. Items that already have an id keep it
     * and use no number. For example, with a clock of 5000 and three items of which the second
     * already has 42, the ids become 5000, 42 and 5001. The caller's items are changed in place
     * before being wrapped.
     */
    fun insertEpisodes(items: Collection<EpisodeDownloadItem>) {
        var timeMs = System.currentTimeMillis()
        val records = LinkedList<EpisodeState>()
        for (rec in items) {
            if (rec.downloadId == -1L) rec.downloadId = timeMs++
            records.add(EpisodeState(rec))
        }
        // All wrapped records go to the DAO in a single call, unsliced.
        dao.getFeedItemIds(records)
    }

    /**
     * Stamps the current time as the id only when downloadId is -1, which changes the caller's
     * record. It then sends a one-element list through the same DAO list call as deleteItems.
     */
    fun insertItem(item: EpisodeDownloadRecord) {
        val records = mutableListOf<EpisodeState>()
        if (item.downloadId == -1L) {
            item.downloadId = System.currentTimeMillis()
        }
        records.add(EpisodeState(item))
        dao.updateFeedItems(records)
    }

    fun updateStatus(episodeUUID: String, status: DownloadState) {
        // Writes the given detailed state for one UUID. No refresh follows here, so a synced queue
        // is not rebuilt by status changes.
        dao.setFeedItemTag(episodeUUID, status)
    }

    fun replaceEpisodeId(oldId: String, newId: String) {
        // The old id is the first argument and the new id the second; no queue refresh follows.
        dao.setFeedItemTitle(oldId, newId)
    }

    fun replaceFileUri(oldFileUri: String, newFileUri: String) {
        // Matches on the old file URI, whereas updateFileUri below matches on the episode UUID.
        dao.setFeedUrl(oldFileUri, newFileUri)
    }

    fun updateFileUri(episodeUUID: String, newFileUri: String) {
        dao.updateFeedName(episodeUUID, newFileUri)
    }

    /**
     * Uses the same 990-wide slicing as markDeleted, with one flags update per slice. Unlike
     * removeDownloads, it does not refresh the play queue afterwards.
     */
    fun updatePriority(episodeUUIDs: List<String>, priority: PlaybackLevel) {
        val length = episodeUUIDs.size
        var offset = 0
        var to = 0
        var from: Int

        while (to < length) {
            from = to
            offset += 990
            to = offset.coerceAtMost(length)
            val chunkUuids = episodeUUIDs.subList(from, to)

            dao.updateFeedItemsFlags(chunkUuids, priority)
        }

    }

    /**
     * Adds download rows for the given episodes. It returns null for an empty input and otherwise
     * a list of the UUIDs that got a new row, which may be empty. A UUID is skipped when the
     * episode table has no URL for it or when it is already in the download table. Input UUIDs
     * whose download row is Completed go through markDeleted(false) and are then left out of the
     * new rows.
     */
    fun enqueueEpisodes(episodeUUIDs: List<String>): List<String>? {
        // The counter is read before the empty check, and each new row below takes the next value
        // as its download id.
        var timeMs = System.currentTimeMillis()
        if (episodeUUIDs.isEmpty()) {
            return null
        }

        // Opens the app database once per UUID to look up the episode URL; only UUIDs with a
        // non-null URL pass.
        val matchesUuids = episodeUUIDs.filter { AppDatabase.open(PRApplication.appContext).episodeDao.getEpisodeUrl(it) != null }
        // The copy keeps the input order and duplicates. retainAll then drops the UUIDs that
        // failed the URL check, so a UUID given twice stays twice.
        val nonFilter = LinkedList<String>(episodeUUIDs)
        nonFilter.retainAll(matchesUuids)

        //remove episodes already in the queue
        nonFilter.removeAll(getQueuedUUIDs())

        // States are looked up for the full input, not only the filtered copy. The input is split
        // with chunked(990), so each lookup gets at most 990 UUIDs.
        val downloadStates = episodeUUIDs.chunked(990).flatMap { findSimpleStates(it) }
        val deletedOnes = LinkedList<String>()
        for (status in downloadStates) {
            // Only rows whose simple state is Completed are collected here; Pending and Failed
            // rows are left alone.
            if (status.status == SimpleDownloadStatus.Completed) {
                deletedOnes.add(status.episodeUUID)
            }
        }
        if (!deletedOnes.isEmpty()) {
            // markDeleted(false) runs clearFeedItems and removeFeedItems on these UUIDs and
            // refreshes the play queue itself, before the refresh at the end of this function.
            markDeleted(deletedOnes, false)
        }
        //remove episodes in the deleted queue
        nonFilter.removeAll(deletedOnes)

        // Each remaining UUID gets a fresh item with the next counter value as download id and
        // today's date. For a clock of 7000 and two UUIDs, the ids are 7000 and 7001.
        val records = LinkedList<EpisodeState>()
        for (episodeUUID in nonFilter) {
            val rec = EpisodeDownloadItem()
            rec.setUuid(episodeUUID)
            rec.downloadId = timeMs++
            rec.setDateToday()
            records.add(EpisodeState(rec))
        }
        // All new records go to the DAO in one unsliced call, then the queue is refreshed so a
        // synced downloads playlist sees them.
        dao.getFeedItemIdList(records)
        refreshPlayQueue()
        return nonFilter
    }

    /**
     * Deletes rows in slices of at most 990 and refreshes the play queue once at the end, even
     * when the list is empty.
     */
    fun removeDownloads(episodeUUIDs: List<String>) {
        val length = episodeUUIDs.size
        var offset = 0
        var to = 0
        var from: Int

        while (to < length) {
            from = to
            offset += 990
            to = offset.coerceAtMost(length)
            val chunkUuids = episodeUUIDs.subList(from, to)

            dao.deleteFeedItems(chunkUuids)
        }
        refreshPlayQueue()
    }

    /**
     * The where flag is 1 when searchText has characters and 0 when it is null or empty.
     * searchText itself is passed unchanged beside the flag.
     */
    fun getPagedEpisodes(searchText: String?): PagingSource<Int, EpisodeDownloadItem> {
        val where = if (searchText.isNullOrEmpty()) 0 else 1
        return dao.pageFeedItemsByTitle(where, searchText)
    }

    /**
     * A custom getter, so each read runs a fresh DAO query.
     */
    val allEpisodeUUIDs: List<String>
        get() = dao.getFeedKeys()


    /**
     * translated to
     * SELECT distinct Download_R3.episodeUUID
     * FROM Episode_R4, Download_R3, Pod_R6
     * where Episode_R4.episodeUUID=Download_R3.episodeUUID
     * and Episode_R4.podUUID=Pod_R6.podUUID
     * and Download_R3.simpleState=<Completed|Downloading|Failed>
     * and Episode_R4.episodeTitle like <searchText>
     * and Download_R3.deletedTime=0
     * order by <sort>
     */
    fun queryEpisodeUUIDs(
        filter: DownloadFilter,
        sorting: SortSettings?,
        searchText: String?,
    ): List<String> {
        // With no sort settings no SQL is built or run; the caller gets an empty list.
        if (sorting == null) {
            return LinkedList()
        }
        // Holds " desc " when descending and " asc " otherwise. The same direction is applied to
        // every column of the order-by list.
        val asc = if (sorting.isDescending) " desc " else " asc "
        // Builds the order-by list. BY_PODCAST and BY_EPISODE_TITLE ignore isGroupByPodcast. The
        // other grouped cases put the podcast name first and end with the episode title as a
        // tie-breaker, but BY_DATE puts the download date first and the podcast name second. For
        // BY_DURATION, grouped and descending, the result is the podcast name desc, then the
        // duration desc, then the title desc, with extra spaces between parts.
        val sortString = when (sorting.sortType) {
            SortType.BY_PODCAST -> {
                String.format(
                    Locale.US,
                    " %s %s, %s %s ",
                    "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                    "Download_R3.showOrderDL", asc
                )
            }

            SortType.BY_EPISODE_TITLE -> {
                String.format(
                    Locale.US,
                    " %s %s ",
                    "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                )
            }

            SortType.BY_DURATION -> {
                if (sorting.isGroupByPodcast) {
                    String.format(Locale.US, " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Episode_R4.durationTimeInSeconds", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(Locale.US, " %s %s, %s %s ",
                        "Episode_R4.durationTimeInSeconds", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_PLAYBACK_PROGRESS -> {
                if (sorting.isGroupByPodcast) {
                    String.format(Locale.US, " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Episode_R4.playProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(Locale.US, " %s %s, %s %s ",
                        "Episode_R4.playProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_DOWNLOAD_PROGRESS -> {
                if (sorting.isGroupByPodcast) {
                    String.format(Locale.US, " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.downloadProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(Locale.US, " %s %s, %s %s ",
                        "Download_R3.downloadProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_PUB_DATE -> {
                if (sorting.isGroupByPodcast) {
                    String.format(Locale.US, " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Episode_R4.pubDateInSecond", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(Locale.US, " %s %s, %s %s ",
                        "Episode_R4.pubDateInSecond", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc)
                }
            }

            SortType.BY_DOWNLOAD_PRIORITY -> {
                if (sorting.isGroupByPodcast) {
                    String.format(Locale.US, " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.dlPriority", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc)
                } else {
                    String.format(Locale.US, " %s %s, %s %s ",
                        "Download_R3.dlPriority", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc)
                }
            }

            SortType.BY_FILE_SIZE -> {
                if (sorting.isGroupByPodcast) {
                    String.format(Locale.US, " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.totalSize", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc)
                } else {
                    String.format(Locale.US, " %s %s, %s %s ",
                        "Download_R3.totalSize", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc)
                }
            }

            SortType.BY_DATE -> {
                if (sorting.isGroupByPodcast) {
                    String.format(Locale.US, " %s %s, %s %s, %s %s ",
                        "Download_R3.downloadDate", asc,
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.showOrderDL", asc)
                } else {
                    String.format(Locale.US, " %s %s, %s %s ",
                        "Download_R3.downloadDate", asc,
                        "Download_R3.showOrderDL", asc)
                }
            }

            else -> ""
        }

        // Deleted adds no state condition at all. Each other filter appends " and
        // Download_R3.simpleState=<code> " using the enum's code, and Downloading uses the Pending
        // code.
        val filterStr = when (filter) {
            DownloadFilter.Deleted -> ""
            DownloadFilter.Downloading -> {
                String.format(
                    Locale.US, " and %s.%s=%d ", "Download_R3",
                    "simpleState", SimpleDownloadStatus.Pending.code
                )
            }

            DownloadFilter.Completed -> {
                String.format(
                    Locale.US, " and %s.%s=%d ", "Download_R3",
                    "simpleState", SimpleDownloadStatus.Completed.code
                )
            }

            DownloadFilter.Failed -> {
                String.format(
                    Locale.US, " and %s.%s=%d ", "Download_R3",
                    "simpleState", SimpleDownloadStatus.Failed.code
                )
            }
        }
        val sql: String
        if (!searchText.isNullOrEmpty()) {
            // The percent signs are added before escaping, so the title matches the text anywhere.
            // sqlEscapeString wraps the value in single quotes and doubles inner ones, so ab'c
            // becomes '%ab''c%'.
            val likeText = DatabaseUtils.sqlEscapeString("%$searchText%")
            // Same join and order as the branch below, plus the title LIKE clause. Both branches
            // keep only rows whose deletedTime is 0.
            sql = String.format(
                Locale.US,
                "SELECT distinct %s.%s FROM %s, %s, %s where %s.%s=%s.%s and %s.%s=%s.%s "
                        + " %s and %s.%s like %s"
                        + " and %s.%s=0 order by %s",
                "Download_R3", "episodeUUID",
                "Episode_R4",
                "Download_R3",
                "Pod_R6",
                "Episode_R4", "episodeUUID", "Download_R3", "episodeUUID",
                "Episode_R4", "podUUID",
                "Pod_R6", "podUUID",
                filterStr,
                "Episode_R4", "episodeTitle", likeText,
                "Download_R3", "deletedTime",
                sortString
            )
        } else {
            sql = String.format(
                Locale.US,
                "SELECT distinct %s.%s FROM %s, %s, %s where %s.%s=%s.%s and %s.%s=%s.%s "
                        + "%s and %s.%s=0 order by %s",
                "Download_R3", "episodeUUID",
                "Episode_R4",
                "Download_R3",
                "Pod_R6",
                "Episode_R4", "episodeUUID",
                "Download_R3", "episodeUUID",
                "Episode_R4", "podUUID",
                "Pod_R6", "podUUID",
                filterStr,
                "Download_R3", "deletedTime",
                sortString
            )
        }
        // Null UUIDs from the query are dropped and the rest copied into a mutable list, in the
        // SQL order.
        return dao.getFeedNamesByQuery(SimpleSQLiteQuery(sql)).filterNotNull().toMutableList()
    }

    /**
     * translated to
     * SELECT distinct Episode_R4.*, Download_R3.*
     * FROM Episode_R4, Download_R3, Pod_R6
     * where Episode_R4.episodeUUID=Download_R3.episodeUUID
     * and Episode_R4.podUUID=Pod_R6.podUUID
     * and Download_R3.simpleState=<Completed|Downloading|Failed>
     * and Download_R3.deletedTime=0
     * order by <sort>
     * limit <limit>
     */
    fun queryEpisodes(
        filter: DownloadFilter,
        sortSettings: SortSettings,
        limit: Int,
    ): List<EpisodeDownloadItem> {
        // Builds the same order-by and filter fragments as queryEpisodeUUIDs, but the sort
        // settings are non-null and there is no search clause.
        val asc = if (sortSettings.isDescending) " desc " else " asc "
        val sortString = when (sortSettings.sortType) {
            SortType.BY_PODCAST -> {
                String.format(
                    Locale.US,
                    " %s %s, %s %s ",
                    "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                    "Download_R3.showOrderDL", asc
                )
            }

            SortType.BY_EPISODE_TITLE -> {
                String.format(
                    Locale.US,
                    " %s %s ",
                    "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                )
            }

            SortType.BY_DURATION -> {
                if (sortSettings.isGroupByPodcast) {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Episode_R4.durationTimeInSeconds", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s ",
                        "Episode_R4.durationTimeInSeconds", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_PLAYBACK_PROGRESS -> {
                if (sortSettings.isGroupByPodcast) {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ",  asc,
                        "Episode_R4.playProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s ",
                        "Episode_R4.playProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_DOWNLOAD_PROGRESS -> {
                if (sortSettings.isGroupByPodcast) {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.downloadProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s ",
                        "Download_R3.downloadProgress", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_PUB_DATE -> {
                if (sortSettings.isGroupByPodcast) {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Episode_R4.pubDateInSecond", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s ",
                        "Episode_R4.pubDateInSecond", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_DOWNLOAD_PRIORITY -> {
                if (sortSettings.isGroupByPodcast) {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.dlPriority", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ",  asc
                    )
                } else {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s ",
                        "Download_R3.dlPriority", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ",  asc
                    )
                }
            }

            SortType.BY_FILE_SIZE -> {
                if (sortSettings.isGroupByPodcast) {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s, %s %s ",
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.totalSize", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                } else {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s ",
                        "Download_R3.totalSize", asc,
                        "Episode_R4.episodeTitle COLLATE NOCASE ", asc
                    )
                }
            }

            SortType.BY_DATE -> {
                if (sortSettings.isGroupByPodcast) {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s, %s %s ",
                        "Download_R3.downloadDate", asc,
                        "Pod_R6.podNameSorting COLLATE NOCASE ", asc,
                        "Download_R3.showOrderDL", asc
                    )
                } else {
                    String.format(
                        Locale.US,
                        " %s %s, %s %s ",
                        "Download_R3.downloadDate", asc,
                        "Download_R3.showOrderDL", asc
                    )
                }
            }

            else -> ""
        }

        val filterStr = when (filter) {
            DownloadFilter.Deleted -> ""
            DownloadFilter.Downloading -> {
                String.format(
                    Locale.US, " and %s.%s=%d ", "Download_R3",
                    "simpleState", SimpleDownloadStatus.Pending.code
                )
            }

            DownloadFilter.Completed -> {
                String.format(
                    Locale.US, " and %s.%s=%d ", "Download_R3",
                    "simpleState", SimpleDownloadStatus.Completed.code
                )
            }

            DownloadFilter.Failed -> {
                String.format(
                    Locale.US, " and %s.%s=%d ", "Download_R3",
                    "simpleState", SimpleDownloadStatus.Failed.code
                )
            }
        }

        // Selects every column of both the episode and the download rows, keeps rows whose
        // deletedTime is 0, and appends the limit as an integer after the order-by.
        val sql = String.format(
            Locale.US,
            "SELECT distinct %s.*, %s.* FROM %s, %s, %s where %s.%s=%s.%s and %s.%s=%s.%s "
                    + "%s and %s.%s=0 order by %s limit %d",
            "Episode_R4", "Download_R3",
            "Episode_R4", "Download_R3", "Pod_R6",
            "Episode_R4", "episodeUUID", "Download_R3", "episodeUUID", "Episode_R4", "podUUID", "Pod_R6", "podUUID",
            filterStr,
            "Download_R3", "deletedTime",
            sortString,
            limit
        )
        // The raw query string is wrapped in SimpleSQLiteQuery and passed to the DAO, which maps
        // the rows to items.
        return dao.queryFeedItems(SimpleSQLiteQuery(sql))
    }

    /**
     * Groups episode UUIDs by the status string in each pair's second slot. Pairs with a null
     * status are skipped entirely. For the pairs (a, x), (null, y) and (b, x), the result is x
     * mapped to [a, b] and y mapped to an empty list.
     */
    fun getEpisodeUUIDsMap(): Map<String, List<String>> {
        val stateMap = HashMap<String, MutableList<String>>()
        val simpleStates = dao.getFeedTagsAll()
        for (state in simpleStates) {
            val status = state.second ?: continue
            // the key gets its list even when the episode UUID is missing
            val uuids = stateMap.getOrPut(status) { ArrayList() }
            // Reached only after getOrPut, which is why a pair with a null UUID still leaves an
            // empty list for its status.
            val episodeUuid = state.first ?: continue
            uuids.add(episodeUuid)
        }
        return stateMap
    }

    fun getPagedEpisodesByFilter(
        filter: DownloadFilter,
        sortSettings: SortSettings,
        searchText: String?
    ): PagingSource<Int, EpisodeDownloadItem> {
        // Deleted and Completed both map to Completed. This when has no else branch, so these four
        // cases cover every DownloadFilter value.
        val status = when (filter) {
            DownloadFilter.Deleted -> SimpleDownloadStatus.Completed
            DownloadFilter.Downloading -> SimpleDownloadStatus.Pending
            DownloadFilter.Failed -> SimpleDownloadStatus.Failed
            DownloadFilter.Completed -> SimpleDownloadStatus.Completed
        }
        // The same 0/1 search flag as getPagedEpisodes: 1 only for non-empty search text.
        val where = if (searchText.isNullOrEmpty()) 0 else 1
        // Picks one DAO paging query for each combination of sort type, grouping and direction.
        // This when has no else branch, so its eight cases cover every SortType value.
        return when (sortSettings.sortType) {
            SortType.BY_PUB_DATE -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByMonth(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByGenre(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByMinute(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByPlayed(status, where, searchText)
                    }
                }
            }

            SortType.BY_EPISODE_TITLE -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsBySource(status, where, searchText)
                    } else {
                        dao.pageFeedItemsBySize(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByStatus(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByOffset(status, where, searchText)
                    }
                }
            }

            SortType.BY_DURATION -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByRecent(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByPage(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByDownload(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByLimit(status, where, searchText)
                    }
                }
            }

            SortType.BY_PLAYBACK_PROGRESS -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByLanguage(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByFavorite(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByAuthor(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByPlayProgress(status, where, searchText)
                    }
                }
            }

            SortType.BY_DOWNLOAD_PROGRESS -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByCategory(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByQuery(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByState(status, where, searchText)
                    } else {
                        dao.pageFeedItemsBySort(status, where, searchText)
                    }
                }
            }

            // This case checks only the direction; isGroupByPodcast does not change the query.
            SortType.BY_PODCAST -> {
                if (sortSettings.isDescending) {
                    dao.pageFeedItemsByWeek(status, where, searchText)
                } else {
                    dao.pageFeedItemsByFlag(status, where, searchText)
                }
            }

            SortType.BY_DOWNLOAD_PRIORITY -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByRating(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByHour(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByPriority(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByDay(status, where, searchText)
                    }
                }
            }

            SortType.BY_FILE_SIZE -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByLength(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByTag(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByRegion(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByChannel(status, where, searchText)
                    }
                }
            }

            SortType.BY_DATE -> {
                if (sortSettings.isGroupByPodcast) {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByOrder(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByKey(status, where, searchText)
                    }
                } else {
                    if (sortSettings.isDescending) {
                        dao.pageFeedItemsByYear(status, where, searchText)
                    } else {
                        dao.pageFeedItemsByDate(status, where, searchText)
                    }
                }
            }
        }
    }

    /**
     * A new LiveData is built on each read. distinctUntilChanged holds back an emission equal to
     * the one before, so observers see only real changes.
     */
    val allEpisodeUUIDsLive: LiveData<List<String>>
        get() {
            return Transformations.distinctUntilChanged(dao.observeFeedNames())
        }

    fun getUUIDsForTime(playlistTime: Long): List<String> {
        // Null entries from the DAO are removed before returning.
        return dao.getFeedItemsForPlaylist(playlistTime).filterNotNull()
    }

    fun getDownloadSizeLive(): LiveData<Long?> {
        // Emits only when the value differs from the last one. A null value can be delivered.
        return Transformations.distinctUntilChanged(dao.observeFeedLastUpdate())
    }

    /**
     * Slices the podcast UUIDs into groups of at most 990, one DAO call per slice. Results are
     * joined in slice order with nulls dropped. For an empty list, no query runs and the result is
     * empty.
     */
    fun getEpisodeUUIDsByPodcasts(podUUIDs: List<String>): MutableList<String> {
        val length = podUUIDs.size
        var offset = 0
        var to = 0
        var from: Int
        val result = LinkedList<String>()

        while (to < length) {
            from = to
            offset += 990
            to = offset.coerceAtMost(length)
            val chunkUuids = podUUIDs.subList(from, to)

            result.addAll(dao.getFeedNameList(chunkUuids).filterNotNull())
        }
        return result
    }

    /**
     * enqueueEpisodes removes these UUIDs from its candidates, so episodes already present here
     * get no second row.
     */
    fun getQueuedUUIDs(): List<String> {
        return dao.getFeedNameAll()
    }

    fun getDownloadState(episodeUUID: String): Int {
        return dao.countFeedByName(episodeUUID)
    }

    /** Download progress of the episode in per mille (1000 = downloaded), 0 without a download row. */
    fun getDownloadProgress(episodeUUID: String): Int = dao.getDownloadProgress(episodeUUID)

    fun getDownloadItem(episodeUUID: String): EpisodeState? {
        return dao.getFeedItemByKey(episodeUUID)
    }

    fun getAllDownloadItems(): List<EpisodeState> {
        return dao.getAllFeedItems()
    }

    /**
     * Uses the same filter-to-status mapping and 0/1 search flag as getPagedEpisodesByFilter, so
     * the sum covers the same rows the paged list would show.
     */
    fun getDownloadSizeSum(filter: DownloadFilter, searchText: String?): Long {
        val status = when (filter) {
            DownloadFilter.Deleted -> SimpleDownloadStatus.Completed
            DownloadFilter.Downloading -> SimpleDownloadStatus.Pending
            DownloadFilter.Failed -> SimpleDownloadStatus.Failed
            DownloadFilter.Completed -> SimpleDownloadStatus.Completed
        }
        val used = if (searchText.isNullOrEmpty()) 0 else 1
        return dao.countFeedItems(status, used, searchText)
    }

    fun getEpisodeById(episodeUUID: String?): EpisodeDownloadItem? {
        // A null or empty UUID returns null without touching the database.
        if (episodeUUID.isNullOrEmpty()) return null
        return dao.getFeedSettings(episodeUUID)
    }

    /**
     * The same 990-wide slicing as getEpisodeUUIDsByPodcasts; results are joined in slice order
     * into one list.
     */
    fun getEpisodesByIds(episodeUUIDs: List<String>): MutableList<EpisodeDownloadItem> {
        val length = episodeUUIDs.size
        var offset = 0
        var to = 0
        var from: Int
        val result = LinkedList<EpisodeDownloadItem>()

        while (to < length) {
            from = to
            offset += 990
            to = offset.coerceAtMost(length)
            val chunkUuids = episodeUUIDs.subList(from, to)
            result.addAll(dao.getFeedItemsByNames(chunkUuids))
        }
        return result
    }

    fun getDownloadRecord(episodeUUID: String?): EpisodeDownloadRecord? {
        // A null or empty UUID returns null without a DAO call.
        if (episodeUUID.isNullOrEmpty()) return null
        return dao.getFeedItem(episodeUUID)
    }

    /**
     * Slices the UUIDs into groups of at most 990 and joins the records returned for each slice,
     * in slice order.
     */
    fun getDownloadRecords(episodeUUIDs: List<String>): MutableList<EpisodeDownloadRecord> {
        val length = episodeUUIDs.size
        var offset = 0
        var to = 0
        var from: Int
        val result = LinkedList<EpisodeDownloadRecord>()

        while (to < length) {
            from = to
            offset += 990
            to = offset.coerceAtMost(length)
            val chunkUuids = episodeUUIDs.subList(from, to)
            result.addAll(dao.getFeedItemsByIds(chunkUuids))
        }
        return result
    }

    /**
     * Observes the count for the Failed state. Repeated equal counts are not re-emitted, and the
     * value can be null.
     */
    val failedCountLive: LiveData<Int?>
        get() {
            return Transformations.distinctUntilChanged(dao.observeFeedCount(SimpleDownloadStatus.Failed))
        }

    /**
     * Observes the detailed states of rows whose simple state is Failed. It re-emits only when the
     * list changes.
     */
    val failedStatusesLive: LiveData<List<DownloadState>>
        get() {
            return Transformations.distinctUntilChanged(dao.observeFeedTags(SimpleDownloadStatus.Failed))
        }

    fun getDownloadInfo(episodeUUID: String): EpisodeFlags? {
        return dao.getFeedByUrl(episodeUUID)
    }

    fun getEpisodeFileUri(episodeUUID: String): String? {
        return dao.getFeedName(episodeUUID)
    }

    /**
     * Slices at most 990 UUIDs per DAO call and drops nulls from each result before joining them
     * in slice order.
     */
    fun getEpisodeUUIDsForIds(episodeUUIDs: List<String>): MutableList<String> {
        val length = episodeUUIDs.size
        var offset = 0
        var to = 0
        var from: Int
        val result = LinkedList<String>()

        while (to < length) {
            from = to
            offset += 990
            to = offset.coerceAtMost(length)
            val chunkUuids = episodeUUIDs.subList(from, to)

            result.addAll(dao.getFeedIdsByNames(chunkUuids).filterNotNull())
        }
        return result
    }
}
