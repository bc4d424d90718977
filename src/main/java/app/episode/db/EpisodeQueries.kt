/*
 * Builds SQL text for episode lists, counts and duration sums, and wraps the episode DAO for
 * lookups, batched writes, LiveData streams and paging sources. Most list queries are put together
 * from format strings in a fixed order. Each starts with a FROM/WHERE head that joins Episode_R4
 * to Pod_R6, and left-joins Download_R3 when download data is needed. Optional filter fragments
 * follow, each starting with " and " or left empty, then an optional LIKE search on title and
 * description, then an order by picked from PlaylistSortOption or SortOrder. Methods that take id
 * lists split them into slices of at most 990 ids per DAO call. Many write methods end by queueing
 * the changed episodes with SyncQueues and calling syncPlayerState, which refreshes the up-next
 * queue in the background only when its current source is updatable and synced.
 */
package app.episode.db

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import app.download.DownloadState
import app.download.comparators.MediaType
import app.episode.filter.DurationComparison
import app.feed.model3.EpisodeState
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.PRApplication
import java.util.Calendar
import java.util.Locale
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import app.db.playhistory.entity.ItemState
import app.episode.model.DownloadStatus
import app.episode.model.EpisodeDisplayItem
import app.episode.model.FeedEpisode
import app.feed.dedup.SortOrder
import app.feed.model3.EpisodeFilter
import androidx.paging.PagingSource
import java.util.LinkedList
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import app.episode.dao.PodcastStore
import app.ui.common.PageState
import app.episode.model.DownloadFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.episode.model.EpisodeSyncState
import app.episode.model.QueueItem
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues as SyncParser
import java.util.HashSet
import androidx.lifecycle.Transformations
import app.episode.model.DescribedEpisode
import app.episode.model.EpisodeExporter
import app.episode.model.EpisodeRef
import app.episode.model.EpisodeNameHolder
import java.util.HashMap
import java.util.LinkedHashMap
import msa.apps.podcastplayer.db.database.AppDatabaseDaos as DatabaseManager
import app.episode.model.EpisodeDetails
import app.episode.model.EpisodeDetails2
import app.episode.model.EpisodeExporter as EpisodeInfo
import app.episode.model.EpisodeKey
import app.episode.model.EpisodeRecord
import app.episode.model.EpisodeSummary
import app.episode.model.PlaylistEntry
import app.episode.model.SyncEntry
import app.db.entity.Transfer
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope
import java.util.ArrayList
import app.db.entity.Marker
import app.feed.model3.VirtualPlaylist
import app.episode.model.Download
import app.feed.dedup.SortOption
import app.episode.filter.EpisodeFilter as UserEpisodeFilter

/**
 * Holds no state besides episodeDao, so every result comes straight from the database at call
 * time. Query text is rebuilt on each call, and settings such as the mark-as-played percentage are
 * read fresh each time, so a changed setting applies to the next query without other steps.
 */
object EpisodeQueries {
    /**
     * Opened once, when the object is first used, from the application context, and shared by
     * every method. Methods that need a transaction call AppDatabase.open again and hand a task to
     * runInTransaction, so they do not go through this field for that step.
     */
    private val episodeDao = AppDatabase.open(PRApplication.instance.appContext).episodeDao

    /**
     * Returns the ids of visible episodes of subscribed podcasts whose playProgress is at most
     * limit. Here limit bounds the progress value and not the row count, so every qualifying row
     * is returned. Example: with limit 950 an episode at 950 is kept and one at 951 is dropped.
     * The search and sort steps follow the same pattern as the other list builders in this object.
     */
    fun queryEpisodeUUIDsWithLimit(
        sortOption: PlaylistSortOption,
        isSortDesc: Boolean,
        search: String?,
        limit: Int
    ): List<String> {
        // The head ends in "hide=0 " with a trailing space. Every fragment appended later starts
        // with a space or " and ", so the pieces join into valid SQL with no extra separators.
        var sql = java.lang.String.format(
            Locale.US,
            "SELECT %s.%s FROM %s, %s where %s.%s=1 and %s.%s=%s.%s and %s.%s<=%d and %s.%s=0 ",
            "Episode_R4", "episodeUUID",
            "Episode_R4", "Pod_R6", "Pod_R6", "subscribe",
            "Episode_R4", "podUUID", "Pod_R6", "podUUID",
            "Episode_R4", "playProgress",
            limit,
            "Episode_R4", "hide"
        )
        // A null search and an empty search both skip the LIKE clause, so every row that meets the
        // head conditions is returned.
        if (search != null && search.isNotEmpty()) {
            // sqlEscapeString wraps the pattern in single quotes and doubles any quote inside it,
            // so a search for it's becomes the literal '%it''s%' and stays one SQL string. The
            // surrounding % signs turn the LIKE into a substring match on title or description.
            // SQLite's LIKE ignores case for ASCII letters by default.
            val keyword = DatabaseUtils.sqlEscapeString("%$search%")
            sql = sql + java.lang.String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", keyword,
                "Episode_R4", "episodeDesc", keyword
            )
        }
        // Descending gives "desc" and ascending gives " asc ". The padding only keeps the word
        // apart from the format text around it, and both forms parse the same way.
        val asc = if (isSortDesc) "desc" else " asc "
        // Every branch adds episodeTitle as a case-insensitive tie-break, except BY_SHOW. BY_SHOW
        // orders by podcast name, always ascending, and then by showOrder in the chosen direction.
        // An option with no branch adds no order by, so the row order is left to SQLite.
        when (sortOption) {
            PlaylistSortOption.BY_PUBDATE -> sql = sql + java.lang.String.format(
                Locale.US,
                " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "pubDateInSecond", asc,
                "Episode_R4", "episodeTitle", asc
            )
            PlaylistSortOption.BY_DURATION -> sql = sql + java.lang.String.format(
                Locale.US,
                " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "durationTimeInSeconds", asc,
                "Episode_R4", "episodeTitle", asc
            )
            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> sql = sql + java.lang.String.format(
                Locale.US,
                " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "playProgress", asc,
                "Episode_R4", "episodeTitle", asc
            )
            PlaylistSortOption.BY_SHOW -> sql = sql + java.lang.String.format(
                Locale.US,
                " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                "Pod_R6", "podNameSorting", " asc ",
                "Episode_R4", "showOrder", asc
            )
            PlaylistSortOption.BY_EPISODE_TITLE -> sql = sql + java.lang.String.format(
                Locale.US,
                " order by %s.%s COLLATE NOCASE %s",
                "Episode_R4", "episodeTitle", asc
            )
            else -> {}
        }
        // Null ids in the raw result are dropped before the list is returned. Duplicates are kept,
        // and the rows stay in the SQL order.
        return episodeDao.listRawIds(SimpleSQLiteQuery(sql)).filterNotNull().toMutableList()
    }

    /**
     * Appends to episodes, in slice order, the ids the DAO returns for each slice of up to 990
     * podcast ids. The same limit goes to every slice. Example: 2000 podcast ids make three calls,
     * for indexes 0–990, 990–1980 and 1980–2000. An empty list makes no call.
     */
    private fun addEpisodesToPods(podUUIDs: List<String?>, episodes: MutableList<String>, limit: Int) {
        var toIndex = 0
        var fromIndex = 0
        val maxCount = 990
        while (fromIndex < podUUIDs.size) {
            // toIndex grows from its own last value, and fromIndex is set to it at the end of each
            // pass. So each slice is always [fromIndex, fromIndex + 990), capped at the list size.
            toIndex = (toIndex + maxCount).coerceAtMost(podUUIDs.size)
            val subList = podUUIDs.subList(fromIndex, toIndex)
            val list = episodeDao.filterIdsByLimit(subList, limit).filterNotNull()
            episodes.addAll(list)
            fromIndex = toIndex
        }
    }

    /**
     * Backs updatePlayedStatus. With markAsCleared, each slice gets progress 1000, played time 0
     * and the CLEARED state. Otherwise each slice goes to updateEpisodeDates with 0 and 0L. Each
     * slice reads currentTimeMillis on its own, so the slices of a long list can carry slightly
     * different times. No transaction, sync queueing or up-next check happens here.
     */
    private fun updateEpisodeStates(episodeUUIDs: List<String?>, markAsCleared: Boolean) {
        var toIndex = 0
        var fromIndex = 0
        val maxCount = 990
        while (fromIndex < episodeUUIDs.size) {
            toIndex = (toIndex + maxCount).coerceAtMost(episodeUUIDs.size)
            val subList = episodeUUIDs.subList(fromIndex, toIndex)
            if (markAsCleared) {
                episodeDao.updateEpisodesPlayTime(
                    subList, 1000, 0L, EpisodeState.CLEARED,
                    System.currentTimeMillis()
                )
            } else {
                episodeDao.updateEpisodeDates(subList, 0, 0L, System.currentTimeMillis())
            }
            fromIndex = toIndex
        }
    }

    /**
     * Turns a UserEpisodeFilter into one SQL string and returns the ids it matches. Each part of
     * the filter becomes a fragment that is empty when unused. The fragments are placed into the
     * WHERE clause in a fixed order, and then the search and order by are appended. buildQuery and
     * getTotalDuration build the same filter with their own copies of these rules, so a change to
     * one bit value or condition has to be made in all three to keep the lists, the id lists and
     * the duration totals in step.
     */
    fun queryEpisodes(
        filter: UserEpisodeFilter,
        sortOption: PlaylistSortOption,
        isSortDesc: Boolean,
        search: String?
    ): List<String> {
        // Read once per call. The played-state fragments compare playProgress with this setting,
        // and some of them also with the fixed bound 995.
        val playedPercentage: Int = AppSettingsManager.getMarkAsPlayedPercent()

        // With all podcasts selected, only subscribed podcasts qualify. Otherwise the podcast ids
        // named in the filter and the podcasts of the chosen tags are merged, and subscription is
        // not checked for them.
        val selectPodsStmt = if (filter.isAllPodcastsSelected) {
            String.format(
                Locale.US,
                " and %s.%s=1 ",
                "Pod_R6",
                "subscribe"
            )
        } else {
            // A HashSet, so a podcast that is named directly and also reached through a tag
            // appears only once in the IN list.
            val podUUIDs = HashSet(filter.podUuids)
            val tagIds = filter.tagIds
            val map = AppDatabaseDaos
            val podUUIDs2 = map.podcastTagRepository.getPodUUIDsByTags(tagIds)
            podUUIDs.addAll(podUUIDs2)
            // toSqlStringList renders the merged set as the text inside in (...). How it quotes
            // the ids is up to that method. If the set is empty, whatever it returns ends up
            // between the parentheses.
            String.format(
                Locale.US, " and %s.%s in (%s) ",
                "Pod_R6", "podUUID", map.toSqlStringList(podUUIDs)
            )
        }
        // Only the listed bit values add a condition. 8 and 12 give the same condition, and so do
        // 6 and 14. Any other value, including 0, adds nothing, so episodes in every play state
        // pass. Example with a setting of 95: value 1 keeps playProgress below 95, value 8 keeps
        // 95 and above, and value 10 keeps 95 up to 994.
        val selectPlayedStmt: String = when (filter.playingStateBits) {
            1 -> String.format(
                Locale.US, " and %s.%s<%d ",
                "Episode_R4", "playProgress", playedPercentage
            )
            // Value 2 needs some played time and progress below 995: an episode that was started
            // but has not reached the fixed bound.
            2 -> String.format(
                Locale.US,
                " and %s.%s>0 and %s.%s<%d ",
                "Episode_R4", "playedTime",
                "Episode_R4", "playProgress",
                995
            )
            3 -> String.format(
                Locale.US, " and %s.%s<%d ",
                "Episode_R4", "playProgress", 995
            )
            4 -> String.format(
                Locale.US, " and %s.%s>=%d ",
                "Episode_R4", "playProgress", 995
            )
            // Value 5 is the union of values 1 and 4: progress below the setting, or at least 995.
            // This leaves out the middle band that value 10 selects.
            5 -> String.format(
                Locale.US, " and ( %s.%s<%d or %s.%s>=%d ) ",
                "Episode_R4", "playProgress", playedPercentage,
                "Episode_R4", "playProgress", 995
            )
            // 6 and 14 test only playedTime, so any episode with recorded played time passes,
            // whatever its progress.
            6, 14 -> String.format(
                Locale.US, " and %s.%s>0 ",
                "Episode_R4", "playedTime"
            )
            8 -> String.format(
                Locale.US, " and %s.%s>=%d ",
                "Episode_R4", "playProgress", playedPercentage
            )
            10 -> String.format(
                Locale.US, " and %s.%s>=%d and %s.%s<%d ",
                "Episode_R4", "playProgress", playedPercentage,
                "Episode_R4", "playProgress", 995
            )
            12 -> String.format(
                Locale.US, " and %s.%s>=%d ",
                "Episode_R4", "playProgress", playedPercentage
            )
            else -> ""
        }
        // Each optional flag adds one fragment or the empty string. Unset flags leave nothing in
        // the SQL, and the format call below still gets a value for every %s.
        val selectFavoritesStmt = if (filter.favoritedOnly) {
            String.format(
                Locale.US, " and %s.%s=1 ",
                "Episode_R4", "favorite"
            )
        } else {
            ""
        }
        // NOT NULL here is SQLite's postfix form of IS NOT NULL, so any stored notes match, even
        // an empty string. syncLocalStates writes empty notes as null, so after it runs those rows
        // no longer match this condition.
        val selectNotesStmt = if (filter.hasUserNotes) {
            String.format(
                Locale.US,
                " and %s.%s NOT NULL ",
                "Episode_R4",
                "userNotes"
            )
        } else {
            ""
        }
        val selectChaptersStmt = if (filter.hasUserChapters) {
            String.format(
                Locale.US, " and %s.%s=1 ",
                "Episode_R4", "userChapters"
            )
        } else {
            ""
        }

        // Bit 1 keeps audio only and bit 2 keeps video only. Any other value, 3 included, adds no
        // media condition, so both media types pass.
        val selectMediaTypeStmt = when (filter.mediaTypeBits) {
            1 -> String.format(
                Locale.US, " and %s.%s=%d ",
                "Episode_R4", "mediaType", MediaType.AUDIO.value
            )
            2 -> String.format(
                Locale.US, " and %s.%s=%d ",
                "Episode_R4", "mediaType", MediaType.VIDEO.value
            )
            else -> ""
        }

        //set download filter
        var selectDownloadStmt = ""
        // downloadFilterBits also decides, further down, whether Download_R3 is joined at all.
        // Value 0 builds the query without that table, which is only safe because no fragment
        // below is produced for 0.
        val downloadFilterBits = filter.downloadFilterBits
        // Download_R3 is left-joined, so an episode with no download row has null download
        // columns. A comparison with null is never true, so such an episode passes only through
        // the or-branches that accept VirtualPodcast episodes, or through value 8, which asks for
        // the missing row. Any value outside 1–8 other than 0 keeps the join but adds no
        // condition.
        when (downloadFilterBits) {
            // Value 1 needs a download row in the Completed state that is not marked deleted
            // (deletedTime 0), or an episode whose type is VirtualPodcast.
            1 -> selectDownloadStmt = String.format(
                Locale.US, " and ((%s.%s=%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState", DownloadState.Completed.code,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            // Value 2 needs a live Pending download row. VirtualPodcast episodes get no exception
            // here, so they pass only if they have such a row.
            2 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and %s.%s=%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Pending.code,
                    "Download_R3", "deletedTime"
                )
            // Values 3 and 5 match live rows whose state differs from Failed (3) or from Pending
            // (5), and every VirtualPodcast episode.
            3 -> selectDownloadStmt = String.format(
                Locale.US, " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState", DownloadState.Failed.code,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            // Value 4 needs a live download row in the Failed state, with no VirtualPodcast
            // exception.
            4 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and %s.%s=%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Failed.code,
                    "Download_R3", "deletedTime"
                )
            5 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                    "Download_R3", "simpleState", DownloadState.Pending.code,
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            // Value 6 needs a live download row in any state other than Completed.
            6 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and %s.%s<>%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Completed.code,
                    "Download_R3", "deletedTime"
                )
            // Value 7 needs a live download row of any state, or a VirtualPodcast episode. The
            // first test compares the two join keys, which holds only when a download row exists.
            7 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and ((%s.%s=%s.%s and %s.%s=0) or %s.%s=%d) ",
                    "Episode_R4", "episodeUUID",
                    "Download_R3", "episodeUUID",
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            // Value 8 keeps episodes with no download row at all, found by the null join column.
            8 -> selectDownloadStmt = String.format(
                Locale.US, " and %s.%s is null ", "Download_R3",
                "episodeUUID"
            )
        }

        //set time range
        var selectPubDateStmt: String = ""
        // Values from 0 to 9998 limit the list by age. Negative values and values of 9999 or more
        // turn the date condition off.
        val dayLimit = filter.pubDateLimit
        if (dayLimit >= 0 && dayLimit < 9999) {
            // The whole hours elapsed today, in milliseconds. Only the hour field is used, so the
            // minutes are not subtracted.
            val hoursInMillis = Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 3600000
            // Example at 14:30 with a limit of 7: the cutoff is now minus 7 × 86,400,000 ms minus
            // 14 × 3,600,000 ms, which is 00:30 seven days earlier. Only episodes whose
            // pubDateInSecond is greater than that value pass.
            val end = System.currentTimeMillis() - hoursInMillis - dayLimit * 86400000
            selectPubDateStmt = java.lang.String.format(
                Locale.US, " and %s.%s>%d ",
                "Episode_R4", "pubDateInSecond", end
            )
        }

        //set duration condition
        var selectDurationStmt: String = ""
        // A duration of 0 or less turns the condition off. Otherwise the minutes are multiplied by
        // 60,000, so 30 minutes becomes 1,800,000, and that is compared with
        // durationTimeInSeconds.
        if (filter.durationInMin > 0) {
            val duration = 60000L * filter.durationInMin
            selectDurationStmt =
                if (filter.durationOperator == DurationComparison.Great) {
                    java.lang.String.format(
                        Locale.US, " and %s.%s>%d ",
                        "Episode_R4", "durationTimeInSeconds",
                        duration
                    )
                } else {
                    java.lang.String.format(
                        Locale.US, " and %s.%s<%d ",
                        "Episode_R4", "durationTimeInSeconds",
                        duration
                    )
                }
        }

        var sql: String
        // Without a download filter, only Episode_R4 and Pod_R6 are read. The fragment order, with
        // the play state last and hide=0 closing the WHERE clause, is the same in both branches,
        // so the search text appended later always follows hide=0.
        if (downloadFilterBits == 0) {
            sql = java.lang.String.format(
                Locale.US,
                "SELECT %s.%s FROM %s, %s where %s.%s=%s.%s %s %s %s %s %s %s %s %s %s and %s.%s=0 ",
                "Episode_R4",
                "episodeUUID",
                "Episode_R4",
                "Pod_R6",
                "Episode_R4",
                "podUUID",
                "Pod_R6",
                "podUUID",
                selectPodsStmt,
                selectFavoritesStmt,
                selectNotesStmt,
                selectChaptersStmt,
                selectDownloadStmt,
                selectMediaTypeStmt,
                selectPubDateStmt,
                selectDurationStmt,
                selectPlayedStmt,
                "Episode_R4",
                "hide"
            )
        } else {
            // With a download filter, Download_R3 is left-joined on episodeUUID and its
            // downloadProgress column is selected along with the episode columns. That makes the
            // download fragments above valid SQL.
            sql = java.lang.String.format(
                Locale.US,
                "SELECT %s.*, %s.%s FROM %s, %s left join %s on %s.%s=%s.%s where %s.%s=%s.%s %s %s %s %s %s %s %s %s %s and %s.%s=0 ",
                "Episode_R4",
                "Download_R3",
                "downloadProgress",
                "Episode_R4",
                "Pod_R6",
                "Download_R3",
                "Episode_R4",
                "episodeUUID",
                "Download_R3",
                "episodeUUID",
                "Episode_R4",
                "podUUID",
                "Pod_R6",
                "podUUID",
                selectPodsStmt,
                selectFavoritesStmt,
                selectNotesStmt,
                selectChaptersStmt,
                selectDownloadStmt,
                selectMediaTypeStmt,
                selectPubDateStmt,
                selectDurationStmt,
                selectPlayedStmt,
                "Episode_R4",
                "hide"
            )
        }


        // The search clause goes after hide=0 and before the order by. This is why the order by is
        // appended only after this step.
        if (search != null && search.isNotEmpty()) {
            val keyword = DatabaseUtils.sqlEscapeString("%$search%")
            sql = sql + java.lang.String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", keyword,
                "Episode_R4", "episodeDesc", keyword
            )
        }

        val asc = if (isSortDesc) "desc" else " asc "
        // Same direction and ordering rules as in queryEpisodeUUIDsWithLimit: episodeTitle breaks
        // ties, BY_SHOW keeps podcast names ascending, and an unlisted option adds no order by.
        when (sortOption) {
            PlaylistSortOption.BY_PUBDATE -> sql = sql + java.lang.String.format(
                Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "pubDateInSecond", asc,
                "Episode_R4", "episodeTitle", asc
            )
            PlaylistSortOption.BY_DURATION -> sql = sql + java.lang.String.format(
                Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "durationTimeInSeconds", asc,
                "Episode_R4", "episodeTitle", asc
            )
            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> sql = sql + java.lang.String.format(
                Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "playProgress", asc,
                "Episode_R4", "episodeTitle", asc
            )
            PlaylistSortOption.BY_EPISODE_TITLE -> sql = sql + java.lang.String.format(
                Locale.US, " order by %s.%s COLLATE NOCASE %s",
                "Episode_R4", "episodeTitle", asc
            )
            PlaylistSortOption.BY_SHOW -> sql = sql + java.lang.String.format(
                Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                "Pod_R6", "podNameSorting", " asc ",
                "Episode_R4", "showOrder", asc
            )
            else -> {}
        }
        // Nulls are dropped and duplicates kept. With the download join, an episode can appear
        // once for each joined download row.
        return episodeDao.listRawIds(SimpleSQLiteQuery(sql)).filterNotNull().toMutableList()
    }

    /**
     * Calls setEpisodePlayed once per id, passing hide as its played flag with sync turned off.
     * All calls share the one time taken here. Each call also runs syncPlayerState, so a list of n
     * ids checks the up-next queue n times. An empty list does nothing.
     */
    fun hideEpisodesInBatches(episodeUUIDs: List<String>, hide: Boolean) {
        val httpTime = System.currentTimeMillis()
        for (episodeUUID in episodeUUIDs) setEpisodePlayed(episodeUUID, hide, false, httpTime)
    }

    /**
     * A Runnable that getPodEpisodeUUIDs hands to runInTransaction, so all the per-podcast reads
     * happen inside one transaction. For each podcast, in list order, it asks the DAO for episode
     * ids using the All filter code and the played threshold, and appends them to the collection
     * the caller owns. The caller reads that collection only after the transaction returns.
     */
    private class EpisodeUUIDCollector(
        private val podUUIDs: List<String>,
        private val episodeUUIDs: MutableCollection<String>,
        private val markAsPlayedPercentage: Int
    ) : Runnable {

        override fun run() {
            for (podUUID in podUUIDs) {
                // The database is opened inside the loop for each podcast instead of using the
                // shared episodeDao field. The DAO call is the same either way.
                val fetched = AppDatabase.open(PRApplication.getAppContext()).episodeDao.listEpisodeIdsLimited(
                    podUUID,
                    markAsPlayedPercentage,
                    EpisodeFilter.All.code
                )
                // Empty results are skipped. The final order follows the podcast order first and
                // then the order the DAO returns.
                if (fetched.isNotEmpty()) {
                    episodeUUIDs.addAll(fetched)
                }
            }
        }
    }

    /**
     * Applies cached states to the stored episodes one at a time: progress and options first, then
     * chapters, then notes. Entries with no episode id are skipped. No transaction is opened here.
     * Each entry's writes happen in separate DAO calls, and nothing is queued for sync and no
     * up-next check runs.
     */
    fun syncLocalStates(updateLocalStates: Collection<EpisodeStateCache>) {
        for (localState in updateLocalStates) {
            val uuid = localState.episodeId ?: continue
            // One timestamp per entry, shared by all its writes, so the progress, chapter and
            // notes updates of one entry carry the same updatedAt.
            val now = System.currentTimeMillis()
            // The test is strictly greater than the setting, in thousandths. With a threshold of 95,
            // a state at 950 only updates options, while 951 also marks the episode cleared.
            if (localState.playedPercentage > AppSettingsManager.markAsPlayedPercent * 10) {
                // The full update also writes the CLEARED state. The options-only update below
                // changes the same fields but leaves the state alone.
                episodeDao.updatePodcastFull(
                    uuid = uuid,
                    playProgress = localState.playedPercentage,
                    playedTime = localState.playedTime,
                    state = EpisodeState.CLEARED,
                    favorite = localState.isFavorite,
                    hide = localState.hide,
                    updatedAt = now
                )
            } else {
                episodeDao.updatePodcastOptions(
                    uuid = uuid,
                    playProgress = localState.playedPercentage,
                    playedTime = localState.playedTime,
                    favorite = localState.isFavorite,
                    hide = localState.hide,
                    updatedAt = now
                )
            }

            // Only Added and Removed change types touch the stored chapter state. Any other change
            // type leaves it as it is. The stored flag is true when the parsed status is not
            // empty, so removing the last chapter writes false.
            val chaptersState =
                DownloadStatus.fromString(localState.userChapters)
            when (chaptersState.changeType) {
                DownloadStatus.ChangeType.Added,
                DownloadStatus.ChangeType.Removed -> {
                    episodeDao.updateEpisodeState(
                        uuid = uuid,
                        downloadStatus = chaptersState,
                        state = !chaptersState.isEmpty(),
                        updatedAt = now
                    )
                }

                else -> {}
            }

            // Empty notes are stored as null
            localState.userNotes?.let { notes ->
                val normalizedNotes = notes.ifEmpty { null }
                // A null notes value leaves the stored notes untouched. Only a non-null value is
                // written, and an empty value is turned into null first.
                updateEpisodeMetadata(uuid, normalizedNotes, now)
            }
        }
    }

    /**
     * Writes each ItemState through updatePodcastAll, skipping any entry whose name or filePath is
     * null. Each entry is its own DAO call, and nothing is queued for sync or checked in the
     * up-next queue afterwards.
     */
    fun updateEpisodes(episodes: List<ItemState>) {
        for (episode in episodes) {
            val identifier = episode.name ?: continue
            val url = episode.filePath ?: continue
            episodeDao.updatePodcastAll(
                name = identifier,
                filePath = url,
                archived = episode.isSaved,
                bookmark = episode.retries,
                size = episode.size,
                status = episode.status,
                title = episode.description,
                podUuid = episode.isArchived,
                noteIdList = episode.owner
            )
        }
    }

    /**
     * Sends the ids in slices of up to 990 to updateEpisodesSync, with progress 1000, played time
     * 0 and the CLEARED state. Each slice reads its own timestamp. An empty list makes no call.
     */
    fun markPodEpisodesCleared(podUUIDs: List<String>) {
        var from = 0
        val batchSize = 990
        val size = podUUIDs.size
        while (from < size) {
            // Example: 1000 ids make two calls, for indexes 0–990 and 990–1000.
            val to = (from + batchSize).coerceAtMost(size)
            val batch = podUUIDs.subList(from, to)
            episodeDao.updateEpisodesSync(
                uuids = batch,
                playedPercentage = 1000,
                playedTime = 0L,
                state = EpisodeState.CLEARED,
                updatedAt = System.currentTimeMillis()
            )
            from = to
        }
    }

    /**
     * Removes the listed episodes through removeEpisodesByIds, up to 990 ids per call. No sync
     * queueing or up-next check follows. An empty list makes no call.
     */
    fun deleteEpisodesInBatches(episodeUUIDs: List<String>) {
        var from = 0
        val batchSize = 990
        val size = episodeUUIDs.size
        while (from < size) {
            val to = (from + batchSize).coerceAtMost(size)
            val batch = episodeUUIDs.subList(from, to)
            episodeDao.removeEpisodesByIds(batch)
            from = to
        }
    }

    /**
     * Same slicing as deleteEpisodesInBatches, but each slice goes to deletePodcastsByIds.
     */
    fun removeEpisodesInBatches(episodeUUIDs: List<String>) {
        var from = 0
        val batchSize = 990
        val size = episodeUUIDs.size
        while (from < size) {
            val to = (from + batchSize).coerceAtMost(size)
            val batch = episodeUUIDs.subList(from, to)
            episodeDao.deletePodcastsByIds(batch)
            from = to
        }
    }

    /**
     * Writes each id's position in the list as its order value, so the first id gets 0, the second
     * 1, and so on. It makes one DAO call per id. If an id appears twice, its last position wins.
     */
    fun updateEpisodePositions(uuids: List<String>) {
        for (index in uuids.indices) {
            episodeDao.setPodcastOrder(uuids[index], index)
        }
    }

    /**
     * Returns the ids of visible favorite episodes from any podcast, subscribed or not, with an
     * optional search and the same sort options as the other lists.
     */
    fun queryFavoriteEpisodeUUIDs(
        sortOption: PlaylistSortOption,
        sortInReverseOrder: Boolean,
        filteringKeyword: String?
    ): List<String> {
        var selection = java.lang.String.format(
            Locale.US,
            "SELECT %s.%s FROM %s, %s where %s.%s=%s.%s and %s.%s=%d and %s.%s=0 ",
            "Episode_R4",
            "episodeUUID",
            "Episode_R4",
            "Pod_R6",
            "Episode_R4",
            "podUUID",
            "Pod_R6",
            "podUUID",
            "Episode_R4",
            "favorite",
            1,
            "Episode_R4",
            "hide"
        )

        // isNullOrEmpty means both null and "" skip the search, the same rule as in the other
        // builders.
        if (!filteringKeyword.isNullOrEmpty()) {
            val key = DatabaseUtils.sqlEscapeString("%$filteringKeyword%")
            selection += java.lang.String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4",
                "episodeTitle",
                key,
                "Episode_R4",
                "episodeDesc",
                key
            )
        }

        val d = if (sortInReverseOrder) "desc" else " asc "
        // BY_SHOW keeps podcast names ascending and applies d only to showOrder. The other options
        // use d for both the main key and the title tie-break.
        when (sortOption) {
            PlaylistSortOption.BY_EPISODE_TITLE -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            PlaylistSortOption.BY_PUBDATE -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "pubDateInSecond",
                    d,
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            PlaylistSortOption.BY_SHOW -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                    "Pod_R6",
                    "podNameSorting",
                    " asc ",
                    "Episode_R4",
                    "showOrder",
                    d
                )
            }

            PlaylistSortOption.BY_DURATION -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "durationTimeInSeconds",
                    d,
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "playProgress",
                    d,
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            else -> {}
        }

        val query = SimpleSQLiteQuery(selection)
        // The DAO list is returned as it comes, with no null or duplicate removal, unlike the
        // other id queries.
        return episodeDao.listRawIds(query)
    }

    /**
     * Returns the ids of visible episodes of subscribed podcasts whose mostRecent value is greater
     * than the CLEARED code, searched and sorted like the other lists.
     */
    fun queryNewEpisodeUUIDs(
        sortOption: PlaylistSortOption,
        sortInReverseOrder: Boolean,
        filteringKeyword: String?
    ): List<String> {
        var selection = java.lang.String.format(
            Locale.US,
            "SELECT %s.%s FROM %s, %s where %s.%s=1 and %s.%s=%s.%s and %s.%s>%d and %s.%s=0 ",
            "Episode_R4",
            "episodeUUID",
            "Episode_R4",
            "Pod_R6",
            "Pod_R6",
            "subscribe",
            "Episode_R4",
            "podUUID",
            "Pod_R6",
            "podUUID",
            "Episode_R4",
            "mostRecent",
            EpisodeState.CLEARED.code,
            "Episode_R4",
            "hide"
        )

        if (!filteringKeyword.isNullOrEmpty()) {
            val key = DatabaseUtils.sqlEscapeString("%$filteringKeyword%")
            selection += java.lang.String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4",
                "episodeTitle",
                key,
                "Episode_R4",
                "episodeDesc",
                key
            )
        }

        val d = if (sortInReverseOrder) "desc" else " asc "
        when (sortOption) {
            PlaylistSortOption.BY_EPISODE_TITLE -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            PlaylistSortOption.BY_PUBDATE -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "pubDateInSecond",
                    d,
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            PlaylistSortOption.BY_SHOW -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                    "Pod_R6",
                    "podNameSorting",
                    " asc ",
                    "Episode_R4",
                    "showOrder",
                    d
                )
            }

            PlaylistSortOption.BY_DURATION -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "durationTimeInSeconds",
                    d,
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> {
                selection += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "playProgress",
                    d,
                    "Episode_R4",
                    "episodeTitle",
                    d
                )
            }

            else -> {}
        }

        val query = SimpleSQLiteQuery(selection)
        // Nulls are dropped, and distinct keeps the first occurrence of each id, so the SQL order
        // survives.
        return episodeDao.listRawIds(query).filterNotNull().distinct()
    }

    /**
     * A lookup by key. getLatestEpisode calls it and findEpisodeState with the same string and
     * picks between the two results.
     */
    private fun getEpisodeState(uuid: String): FeedEpisode? {
        return episodeDao.findPodcastByKey(uuid)
    }

    private fun findEpisodeState(searchStr: String): FeedEpisode? {
        return episodeDao.findPodcastByUrlOrTitle(searchStr)
    }

    /**
     * Collects, inside one transaction, the episode ids of each listed podcast, in podcast order.
     * An empty list still opens and runs the transaction and returns an empty list.
     */
    fun getPodEpisodeUUIDs(podUUIDs: List<String>): List<String> {
        val markAsCompleted = AppSettingsManager.markAsPlayedPercent
        val episodeUUIDList = LinkedList<String>()
        AppDatabase.open(PRApplication.getAppContext()).runInTransaction(
            EpisodeUUIDCollector(
                podUUIDs,
                episodeUUIDList,
                markAsCompleted
            )
        )
        return episodeUUIDList
    }

    fun getEpisodesOfPod(podUUID: String): List<ItemState> {
        return episodeDao.listEpisodeChannels(podUUID)
    }

    /**
     * Stores the progress and played time, and adds the CLEARED state only above the threshold. It
     * then always queues the episode for sync. It does not call syncPlayerState, so the up-next
     * queue is not refreshed here.
     */
    fun updatePlayProgress(
        episodeUUID: String,
        playedTime: Long,
        playedPercentage: Int
    ) {
        // Same rule as syncLocalStates: only thousandths above the setting marks the episode
        // cleared, and an equal value keeps the current state.
        if (playedPercentage > AppSettingsManager.markAsPlayedPercent * 10) {
            episodeDao.updatePodcastSync(
                uuid = episodeUUID,
                playProgress = playedPercentage,
                playedTime = playedTime,
                state = EpisodeState.CLEARED,
                updatedAt = System.currentTimeMillis()
            )
        } else {
            episodeDao.updatePodcastTimestamps(
                uuid = episodeUUID,
                playProgress = playedPercentage,
                playedTime = playedTime,
                updatedAt = System.currentTimeMillis()
            )
        }
        // Reached from both branches, so every progress write is queued for sync, whether or not
        // it cleared the episode.
        SyncQueues.addEpisode(episodeUUID)
    }

    /**
     * Chooses one of twelve DAO paging queries from three choices: isAllEpisodes, the display type
     * (All with custom sorting, Deleted, or anything else), and whether the order is NewToOld or
     * any other order. The Deleted queries take neither the played threshold nor the filter code.
     * The All-with-custom-sorting queries take the threshold but not the code. The general queries
     * take both.
     */
    fun getEpisodePagingData(
        podUUID: String,
        isAllEpisodes: Boolean,
        episodeListDisplayType: EpisodeFilter,
        useCustomSorting: Boolean,
        maxEpisode: Int,
        sortOption: SortOrder,
        searchStr: String?
    ): PagingSource<Int, EpisodeDisplayItem> {
        val playProgress = AppSettingsManager.markAsPlayedPercent
        // True only for a non-empty search string. The DAO receives both the flag and the raw
        // string, so the pattern is built inside the DAO query.
        val includeSearch = searchStr.isNullOrEmpty().not()
        val episodeFilter = episodeListDisplayType.code
        // A non-positive limit means no limit
        val max = if (maxEpisode <= 0) -1 else maxEpisode

        return if (isAllEpisodes) {
            // All with custom sorting gets its own queries. All without custom sorting falls to
            // the last branch and passes the All filter code there.
            if (EpisodeFilter.All == episodeListDisplayType && useCustomSorting) {
                if (SortOrder.NewToOld == sortOption) {
                    episodeDao.pageEpisodesByLabel(
                        uuid = podUUID,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                } else {
                    episodeDao.pageEpisodesByStatus(
                        uuid = podUUID,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                }
            } else if (EpisodeFilter.Deleted == episodeListDisplayType) {
                if (SortOrder.NewToOld == sortOption) {
                    episodeDao.pageEpisodesByCondition(
                        uuid = podUUID,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                } else {
                    episodeDao.pageEpisodesByFeed(
                        uuid = podUUID,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                }
            } else {
                if (SortOrder.NewToOld == sortOption) {
                    episodeDao.pageEpisodesByTag(
                        uuid = podUUID,
                        episodeFilter = episodeFilter,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                } else {
                    episodeDao.pageEpisodesByDownloadedAt(
                        uuid = podUUID,
                        episodeFilter = episodeFilter,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                }
            }
        } else {
            if (EpisodeFilter.All == episodeListDisplayType && useCustomSorting) {
                if (SortOrder.NewToOld == sortOption) {
                    episodeDao.pageEpisodesByKeyword(
                        uuid = podUUID,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                } else {
                    episodeDao.pageEpisodesByQueue(
                        uuid = podUUID,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                }
            } else if (EpisodeFilter.Deleted == episodeListDisplayType) {
                if (SortOrder.NewToOld == sortOption) {
                    episodeDao.pageEpisodesByLetter(
                        uuid = podUUID,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                } else {
                    episodeDao.pageEpisodesInPodcast(
                        uuid = podUUID,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                }
            } else {
                if (SortOrder.NewToOld == sortOption) {
                    episodeDao.pageEpisodesByTagged(
                        uuid = podUUID,
                        episodeFilter = episodeFilter,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                } else {
                    episodeDao.pageEpisodesByDate(
                        uuid = podUUID,
                        episodeFilter = episodeFilter,
                        playedPercentage = playProgress,
                        maxResults = max,
                        showKeyword = includeSearch,
                        searchKeyword = searchStr
                    )
                }
            }
        }
    }

    /**
     * Empty input returns before anything runs. Otherwise FilterListTask runs in one transaction,
     * and the ids are queued for sync only after it has finished. Unlike updateEpisodesHidden, it
     * does not call syncPlayerState.
     */
    fun setEpisodesHidden(
        episodeUUIDs: List<String>,
        hidden: Boolean
    ) {
        if (episodeUUIDs.isEmpty()) {
            return
        }

        AppDatabase.open(PRApplication.getAppContext())
            .runInTransaction(FilterListTask(episodeUUIDs, hidden))

        SyncQueues.addEpisodes(episodeUUIDs)
    }

    /**
     * Run by FilterListTask inside runInTransaction: sets the hide flag on the listed episodes.
     */
    fun setEpisodesEnabled(
        episodeUUIDs: List<String>,
        hidden: Boolean
    ) {
            // The read, the change and the upsert all happen inside the caller's transaction. Ids
            // with no stored row are absent from the result and are skipped.
            // hide is stored as 1 or 0.
            // Every row in one call gets the same updatedAt.
            val now = System.currentTimeMillis()
            // One DAO call per id, all with the same hidden flag. An empty list makes no call.
            for (uuid in episodeUUIDs) {
                episodeDao.setPodcastHidden(uuid, hidden, now)
            }
    }

    // Builds the episode query strings and the paged, counted and updated episode
    // lookups that use them.
    fun getEpisodePagingSource(
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        searchText: String?,
        maxPlayProgress: Int
    ): PagingSource<Int, EpisodeDisplayItem> {
        // The DAO gets both the flag and the raw text. A null or empty text sets the flag to
        // false.
        val hasSearch = !searchText.isNullOrEmpty()
        // branches follow the sort option's position in its enum
        return when (listSortOption.ordinal) {
            // For each ordinal, NewToOld picks the first query and any other order picks the
            // second. Ordinal 1 and every ordinal not listed, such as 0 or 3, share the
            // pageEpisodesByCount and pageSubscribedPodcasts pair. Reordering the
            // PlaylistSortOption enum would therefore change which queries each option gets.
            2 -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByPlayed(maxPlayProgress, hasSearch, searchText)
            } else {
                episodeDao.pageEpisodesByPlayedAscending(maxPlayProgress, hasSearch, searchText)
            }

            4 -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByPriority(maxPlayProgress, hasSearch, searchText)
            } else {
                episodeDao.pageEpisodesByPriorityAscending(maxPlayProgress, hasSearch, searchText)
            }

            5 -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageNewEpisodes(maxPlayProgress, hasSearch, searchText)
            } else {
                episodeDao.pageNewEpisodesAscending(maxPlayProgress, hasSearch, searchText)
            }

            6 -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesFinal(maxPlayProgress, hasSearch, searchText)
            } else {
                episodeDao.pageEpisodesSimple(maxPlayProgress, hasSearch, searchText)
            }

            1 -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByCount(maxPlayProgress, hasSearch, searchText)
            } else {
                episodeDao.pageSubscribedPodcasts(maxPlayProgress, hasSearch, searchText)
            }

            else -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByCount(maxPlayProgress, hasSearch, searchText)
            } else {
                episodeDao.pageSubscribedPodcasts(maxPlayProgress, hasSearch, searchText)
            }
        }
    }

    fun getEpisodesByPodUUID(podUUID: String, maxCount: Int): List<DownloadFile> {
        return episodeDao.listChaptersOfEpisode(podUUID, maxCount)
    }

    /**
     * Keeps only the given ids whose episodes the DAO reports for FeedType.Podcast, asking 990 at
     * a time. The output follows slice order and then DAO order, with nulls dropped.
     */
    fun getPodcastEpisodeUUIDs(episodeUUIDs: List<String>): List<String> {
        val size = episodeUUIDs.size
        val result = LinkedList<String>()
        var end = 0
        var start = 0
        // queried in chunks of at most 990 UUIDs
        while (start < size) {
            end += 990
            end = end.coerceAtMost(size)
            val chunk = episodeUUIDs.subList(start, end)
            result.addAll(episodeDao.getEpisodeUUIDsOfType(FeedType.Podcast, chunk).filterNotNull())
            start = end
        }
        return result
    }

    /**
     * Passes the current played threshold to the DAO count. countEpisodesByPodUUIDs calls this
     * when only one podcast is asked for.
     */
    fun countEpisodesByPodUUID(podUUID: String): Int {
        val markedAsPlayedPercentage = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.countEpisodesInPodcast(podUUID, markedAsPlayedPercentage)
    }

    /**
     * Builds one aggregate query for one podcast under the chosen display filter, search and
     * order, with an optional limit. It returns the summed durationTimeInSeconds as time and the
     * row count as count, and the DAO maps that row to PageState. The order by in an aggregate
     * without group by does not change the sums. It only keeps the text in the same shape as
     * queryEpisodeUUIDs.
     */
    fun queryEpisodeStats(
        podUUID: String,
        ascending: Boolean,
        episodeListDisplayType: EpisodeFilter,
        autoSortCompleted: Boolean,
        maxCount: Int,
        sortOption: SortOrder,
        searchText: String?
    ): PageState? {
        val markedAsPlayedPercentage = AppSettingsManager.instance.markAsPlayedPercent
        // An empty search gives an empty fragment, so the format below still has a value for its
        // %s.
        val searchQuery = if (searchText.isNullOrEmpty()) ""
        else {
            val keyword = DatabaseUtils.sqlEscapeString("%$searchText%")
            String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4",
                "episodeTitle",
                keyword,
                "Episode_R4",
                "episodeDesc",
                keyword
            )
        }

        // When ascending is true, the order is by showOrder alone. Otherwise it is by publication
        // time and then showOrder, and sortOption.sqlOrder gives the direction of both keys.
        val orderBy = if (ascending) {
            String.format(
                Locale.US,
                "%s.%s %s",
                "Episode_R4",
                "showOrder",
                sortOption.sqlOrder
            )
        } else {
            // With All and autoSortCompleted, the first key is the boolean playProgress <=
            // threshold, sorted descending, so rows at or below the threshold come first. Example
            // with threshold 95: progress 40 gives 1 and sorts before progress 980, which gives 0.
            if (episodeListDisplayType == EpisodeFilter.All && autoSortCompleted) {
                String.format(
                    Locale.US,
                    "%s.%s <= $markedAsPlayedPercentage desc, %s.%s %s, %s.%s %s",
                    "Episode_R4",
                    "playProgress",
                    "Episode_R4",
                    "pubDateInSecond",
                    sortOption.sqlOrder,
                    "Episode_R4",
                    "showOrder",
                    sortOption.sqlOrder
                )
            } else {
                String.format(
                    Locale.US,
                    "%s.%s %s, %s.%s %s",
                    "Episode_R4",
                    "pubDateInSecond",
                    sortOption.sqlOrder,
                    "Episode_R4",
                    "showOrder",
                    sortOption.sqlOrder
                )
            }
        }
        // The podcast id is escaped into a quoted literal, since these queries are plain text with
        // no bound arguments.
        val escapedUUID = DatabaseUtils.sqlEscapeString(podUUID)

        // Each display filter adds one condition. Downloaded needs a live download row with
        // progress 1000. Deleted keeps hidden rows (hide>0) instead of visible ones. Favorited
        // needs favorite=1. Played and Unplayed split on the threshold, above versus at or below.
        // Notes needs non-null notes. Any other filter gives no query.
        val query: String? = when (episodeListDisplayType) {
            EpisodeFilter.All -> String.format(
                Locale.US,
                "SELECT sum(%s.%s) as %s, count(%s.%s) as %s FROM %s where %s.%s=%s and %s.%s=0 %s order by %s",
                "Episode_R4",
                "durationTimeInSeconds",
                "time",
                "Episode_R4",
                "durationTimeInSeconds",
                "count",
                "Episode_R4",
                "Episode_R4",
                "podUUID",
                escapedUUID,
                "Episode_R4",
                "hide",
                searchQuery,
                orderBy
            )

            EpisodeFilter.Downloaded -> String.format(
                Locale.US,
                "SELECT sum(%s.%s) as %s, count(%s.%s) as %s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s=%d and %s.%s=0 and %s.%s=0 %s order by %s",
                "Episode_R4",
                "durationTimeInSeconds",
                "time",
                "Episode_R4",
                "durationTimeInSeconds",
                "count",
                "Episode_R4",
                "Download_R3",
                "Episode_R4",
                "episodeUUID",
                "Download_R3",
                "episodeUUID",
                "Episode_R4",
                "podUUID",
                escapedUUID,
                "Download_R3",
                "downloadProgress",
                1000,
                "Download_R3",
                "deletedTime",
                "Episode_R4",
                "hide",
                searchQuery,
                orderBy
            )

            EpisodeFilter.Deleted -> String.format(
                Locale.US,
                "SELECT sum(%s.%s) as %s, count(%s.%s) as %s FROM %s where %s.%s=%s and %s.%s>0 %s order by %s",
                "Episode_R4",
                "durationTimeInSeconds",
                "time",
                "Episode_R4",
                "durationTimeInSeconds",
                "count",
                "Episode_R4",
                "Episode_R4",
                "podUUID",
                escapedUUID,
                "Episode_R4",
                "hide",
                searchQuery,
                orderBy
            )

            EpisodeFilter.Favorited -> String.format(
                Locale.US,
                "SELECT sum(%s.%s) as %s, count(%s.%s) as %s FROM %s where %s.%s=%s and %s.%s=%d and %s.%s=0 %s order by %s",
                "Episode_R4",
                "durationTimeInSeconds",
                "time",
                "Episode_R4",
                "durationTimeInSeconds",
                "count",
                "Episode_R4",
                "Episode_R4",
                "podUUID",
                escapedUUID,
                "Episode_R4",
                "favorite",
                1,
                "Episode_R4",
                "hide",
                searchQuery,
                orderBy
            )

            EpisodeFilter.Played -> String.format(
                Locale.US,
                "SELECT sum(%s.%s) as %s, count(%s.%s) as %s FROM %s where %s.%s=%s and %s.%s>%d and %s.%s=0 %s order by %s",
                "Episode_R4",
                "durationTimeInSeconds",
                "time",
                "Episode_R4",
                "durationTimeInSeconds",
                "count",
                "Episode_R4",
                "Episode_R4",
                "podUUID",
                escapedUUID,
                "Episode_R4",
                "playProgress",
                markedAsPlayedPercentage,
                "Episode_R4",
                "hide",
                searchQuery,
                orderBy
            )

            EpisodeFilter.Unplayed -> String.format(
                Locale.US,
                "SELECT sum(%s.%s) as %s, count(%s.%s) as %s FROM %s where %s.%s=%s and %s.%s<=%d and %s.%s=0 %s order by %s",
                "Episode_R4",
                "durationTimeInSeconds",
                "time",
                "Episode_R4",
                "durationTimeInSeconds",
                "count",
                "Episode_R4",
                "Episode_R4",
                "podUUID",
                escapedUUID,
                "Episode_R4",
                "playProgress",
                markedAsPlayedPercentage,
                "Episode_R4",
                "hide",
                searchQuery,
                orderBy
            )

            EpisodeFilter.Notes -> String.format(
                Locale.US,
                "SELECT sum(%s.%s) as %s, count(%s.%s) as %s FROM %s where %s.%s=%s and %s.%s is not null and %s.%s=0 %s order by %s",
                "Episode_R4",
                "durationTimeInSeconds",
                "time",
                "Episode_R4",
                "durationTimeInSeconds",
                "count",
                "Episode_R4",
                "Episode_R4",
                "podUUID",
                escapedUUID,
                "Episode_R4",
                "userNotes",
                "Episode_R4",
                "hide",
                searchQuery,
                orderBy
            )

            else -> null
        }
        // A positive maxCount appends a limit. Zero or less returns all rows.
        val finalQuery = if (maxCount > 0) {
            "$query limit $maxCount"
        } else {
            query
        }
        val finalQ = SimpleSQLiteQuery(finalQuery!!)
        return episodeDao.rawQueryEpisode(finalQ)
    }

    /**
     * Selects full episode rows plus downloadProgress using the FROM, WHERE and ORDER BY text from
     * buildEpisodeQueryClause. getEpisodeUUIDs, called with the same four arguments, selects only
     * the ids of the same rows in the same order, so a list and its id list stay aligned.
     */
    fun getEpisodesWithDownloads(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        searchText: String?,
        maxPlayProgress: Int
    ): List<EpisodeDisplayItem> {
        val queryClause =
            buildEpisodeQueryClause(listSortOption, descending, searchText, maxPlayProgress)
        val query = SimpleSQLiteQuery(
            String.format(
                Locale.US,
                "SELECT %s.*, %s.%s %s",
                "Episode_R4", "Download_R3", "downloadProgress", queryClause
            )
        )
        return episodeDao.listRawEpisodes(query)
    }

    /**
     * Pairs with queryEpisodeUUIDs the same way: both prefix buildQuery's text, this one with the
     * full row plus downloadProgress and the other with the id only.
     */
    fun getFilteredEpisodesWithDownloads(
        userEpisodeFilter: UserEpisodeFilter,
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        searchText: String?
    ): List<EpisodeDisplayItem> {
        val queryClause = buildQuery(userEpisodeFilter, listSortOption, descending, searchText)
        val query = SimpleSQLiteQuery(
            String.format(
                Locale.US,
                "SELECT %s.*, %s.%s %s",
                "Episode_R4", "Download_R3", "downloadProgress", queryClause
            )
        )
        return episodeDao.listRawEpisodes(query)
    }

    fun getEpisodeUUIDs(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        searchText: String?,
        maxPlayProgress: Int
    ): List<String> {
        val queryClause = buildEpisodeQueryClause(
            listSortOption = listSortOption,
            descending = descending,
            searchText = searchText,
            maxPlayProgress = maxPlayProgress
        )
        val query = SimpleSQLiteQuery(
            String.format(
                Locale.US,
                "SELECT %s.%s %s",
                "Episode_R4", "episodeUUID", queryClause
            )
        )
        // Nulls are dropped but duplicates kept, unlike queryEpisodeUUIDs, which also removes
        // repeated ids.
        return episodeDao.listRawIds(query).filterNotNull().toList()
    }

    /**
     * The whole list goes to the DAO in one call, without the 990-id slicing used elsewhere.
     */
    fun countEpisodesByUUIDs(episodeUUIDs: List<String>): Long {
        return episodeDao.countEpisodesForIds(episodeUUIDs)
    }

    fun countEpisodesByPodUUIDs(podUUIDs: Collection<String>): Map<String, Int> {
        val uuidList = podUUIDs.toList()
        val result = HashMap<String, Int>()
        // A single podcast goes through countEpisodesByPodUUID. Any other size, zero included,
        // uses one listPodcastsPaged call for the whole list, without slicing.
        if (uuidList.size == 1) {
            val id = uuidList[0]
            result[id] = countEpisodesByPodUUID(id)
        } else {
            val markedAsPlayedPercentage = AppSettingsManager.instance.markAsPlayedPercent
            val list = episodeDao.listPodcastsPaged(uuidList, markedAsPlayedPercentage)
            // Rows with no label are ignored, and podcasts missing from the result get 0
            // afterwards, so every requested id becomes a key. Example: ids a, b and c, with rows
            // only for a (4) and c (2), give {a=4, b=0, c=2}.
            list.forEach {
                val id = it.getLabel()
                if (id != null) result[id] = it.getCount()
            }
            (uuidList - result.keys).forEach { id ->
                result[id] = 0
            }
        }
        return result
    }

    /**
     * The played branch writes through updateEpisodeProgress, and the other branch writes false
     * through setPodcastHidden, both at the given time. sync only decides whether the id is
     * queued.
     */
    fun setEpisodePlayed(
        episodeUUID: String,
        played: Boolean,
        sync: Boolean,
        time: Long
    ) {
        if (played) {
            // Passes 1 and the CLEARED state at the caller's time.
            episodeDao.updateEpisodeProgress(episodeUUID, 1, EpisodeState.CLEARED, time)
        } else {
            episodeDao.setPodcastHidden(episodeUUID, false, time)
        }
        if (sync) {
            SyncQueues.addEpisode(episodeUUID)
        }
        // Runs whether or not sync was asked for, so each call checks the up-next queue.
        syncPlayerState()
    }


    /**
     * Empty input returns before any work. Otherwise ListFlagTask runs in one transaction, then
     * the ids are queued for sync, and then the up-next queue is checked, in that order.
     */
    fun updateEpisodesHidden(episodeUUIDs: List<String>, hide: Boolean) {
        if (episodeUUIDs.isEmpty()) return
        AppDatabase.open(PRApplication.getAppContext()).runInTransaction(ListFlagTask(episodeUUIDs, hide))
        SyncQueues.addEpisodes(episodeUUIDs)
        syncPlayerState()
    }

    /**
     * Returns text starting with FROM, which callers prefix with their own SELECT list. The rows
     * are visible episodes of subscribed podcasts whose playProgress is at most maxPlayProgress.
     * Download_R3 is left-joined so downloadProgress can be selected even for episodes that were
     * never downloaded.
     */
    fun buildEpisodeQueryClause(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        searchText: String?,
        maxPlayProgress: Int
    ): String {
        var queryClause = String.format(
            Locale.US,
            "FROM %s, %s left join %s on %s.%s=%s.%s where %s.%s=1 and %s.%s=%s.%s and %s.%s<=%d and %s.%s=0 ",
            "Episode_R4",
            "Pod_R6",
            "Download_R3",
            "Episode_R4",
            "episodeUUID",
            "Download_R3",
            "episodeUUID",
            "Pod_R6",
            "subscribe",
            "Episode_R4",
            "podUUID",
            "Pod_R6",
            "podUUID",
            "Episode_R4",
            "playProgress",
            maxPlayProgress,
            "Episode_R4",
            "hide"
        )
        if (!searchText.isNullOrEmpty()) {
            val searchKeyword = DatabaseUtils.sqlEscapeString("%$searchText%")
            queryClause += String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4",
                "episodeTitle",
                searchKeyword,
                "Episode_R4",
                "episodeDesc",
                searchKeyword
            )
        }

        // Unlike queryEpisodes, BY_SHOW here uses ord for both the podcast name and showOrder, so
        // a descending sort also reverses the podcast order.
        val ord = if (descending) "desc" else " asc "
        queryClause += when (listSortOption) {
            PlaylistSortOption.BY_PUBDATE -> {
                String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "pubDateInSecond",
                    ord,
                    "Episode_R4",
                    "episodeTitle",
                    ord
                )
            }

            PlaylistSortOption.BY_DURATION -> {
                String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "durationTimeInSeconds",
                    ord,
                    "Episode_R4",
                    "episodeTitle",
                    ord
                )
            }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> {
                String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "playProgress",
                    ord,
                    "Episode_R4",
                    "episodeTitle",
                    ord
                )
            }

            PlaylistSortOption.BY_EPISODE_TITLE -> {
                String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "episodeTitle",
                    ord
                )
            }

            PlaylistSortOption.BY_SHOW -> {
                String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                    "Pod_R6",
                    "podNameSorting",
                    ord,
                    "Episode_R4",
                    "showOrder",
                    ord
                )
            }

            else -> {
                // do nothing
                ""
            }
        }
        return queryClause
    }

    /**
     * Forwards to updateEpisodeAudio with the given time. syncLocalStates calls this with an
     * entry's notes, already turned to null when empty.
     */
    fun updateEpisodeMetadata(episodeUUID: String, audioPath: String?, time: Long) {
        episodeDao.updateEpisodeAudio(episodeUUID, audioPath, time)
    }

    // Builds the SQL query text for episode lists and exposes the lookups and updates
    // that run against the episode store.
    fun updateEpisodesInBatches(episodeUUIDs: List<String>, isArchive: Boolean) {
        val batchSize = 990
        val largeSize = episodeUUIDs.size
        var index = 0
        // Slices of 990 go to setEpisodesArchived, each with its own timestamp. The index steps by
        // the batch size, so 2000 ids make calls for indexes 0–990, 990–1980 and 1980–2000.
        while (index < largeSize) {
            val end = minOf(index + batchSize, largeSize)
            val pods = episodeUUIDs.subList(index, end)
            episodeDao.setEpisodesArchived(pods, isArchive, System.currentTimeMillis())
            index += batchSize
        }
        // The whole list is queued for sync once, after every slice has been written. SyncParser
        // is SyncQueues under an import alias. The up-next check comes last.
        SyncParser.addEpisodes(episodeUUIDs)
        syncPlayerState()
    }

    fun updateEpisodeData(episodeUUID: String, episodeState: DownloadStatus) {
        episodeDao.setPodcastState(episodeUUID, episodeState)
    }

    /**
     * distinctUntilChanged drops an emission equal to the one before it, so observers are not told
     * when a table change leaves this episode's value unchanged.
     */
    fun getEpisodeItemLiveData(episodeUUID: String): LiveData<QueueItem?> {
        return episodeDao.observeEpisodeChapters(episodeUUID).distinctUntilChanged()
    }

    /**
     * Also used by getEpisodeSyncStateLiveData, which maps each distinct emission of this stream.
     */
    fun getEpisodeStatsLiveData(episodeUUID: String): LiveData<FeedEpisode> {
        return episodeDao.observeEpisodeStatus(episodeUUID).distinctUntilChanged()
    }

    /**
     * The episode's row as the now-playing description reads it: title, the two description
     * texts (author/url, as FeedEpisode.buildDisplayName uses them), the duration text and millis
     * and the publication time.
     */
    fun getEpisodeSyncStateLiveData(episodeUUID: String): LiveData<EpisodeSyncState?> {
        // Rebuilt on each distinct FeedEpisode emission. A null row maps to null, so observers can
        // tell that the episode is missing.
        return Transformations.map(getEpisodeStatsLiveData(episodeUUID)) { e: FeedEpisode? ->
            e?.let {
                EpisodeSyncState().apply {
                    episodeUuid = it.getEpisodeUuid()
                    setTitle(it.getTitle())
                    setCreator(it.getEpisodeAuthor())
                    setMediaUrl(it.getEpisodeDesc())
                    setCoverUrl(it.getLocalPath())
                    setDurationMs(it.getDurationMs())
                    setSequence(it.getPubDate())
                }
            }
        }
    }

    /**
     * Prefixes buildQuery's text with a SELECT of ids. distinct removes repeated ids and keeps the
     * first position of each, so the order from buildQuery is kept.
     */
    fun queryEpisodeUUIDs(
        userEpisodeFilter: UserEpisodeFilter,
        listSortOption: PlaylistSortOption,
        sortOrderDescending: Boolean,
        searchTerm: String?
    ): List<String> {
        val sql = buildQuery(userEpisodeFilter, listSortOption, sortOrderDescending, searchTerm)

        val sqlQuery = String.format(
            Locale.US,
            "SELECT %s.%s %s", "Episode_R4", "episodeUUID", sql
        )
        val simpleQuery = SimpleSQLiteQuery(sqlQuery)

        return episodeDao.listRawIds(simpleQuery).filterNotNull().distinct()
    }

    /**
     * Builds the FROM, WHERE, search and ORDER BY text for a UserEpisodeFilter. Download_R3 is
     * always left-joined, so callers can select downloadProgress and any download filter value is
     * valid. The bit values and conditions match queryEpisodes and getTotalDuration, which build
     * the same filter with their own code.
     */
    fun buildQuery(
        userEpisodeFilter: UserEpisodeFilter,
        listSortOption: PlaylistSortOption,
        sortOrderDescending: Boolean,
        searchTerm: String?
    ): String {
        val archivePlayedCheck = AppSettingsManager.markAsPlayedPercent
        // Filled by the play-state 2 branch: played time above 0 and progress below 995.
        val playedTimeExpression = " and %s.%s>0 and %s.%s<%d "

        // The default is subscribed podcasts only. It is replaced by an IN list when particular
        // podcasts or tags are chosen.
        val prepare = String.format(Locale.US, " and %s.%s=1 ", "Pod_R6", "subscribe")
        var podIn = prepare
        if (!userEpisodeFilter.isAllPodcastsSelected) {
            val list = HashSet<String>()
            list.addAll(userEpisodeFilter.podUuids)
            // Podcast ids named directly and those reached through tags are merged in one HashSet,
            // so each appears once.
            list.addAll(AppDatabaseDaos.podcastTagRepository.getPodUUIDsByTags(userEpisodeFilter.tagIds))
            podIn = String.format(
                Locale.US,
                " and %s.%s in (%s) ",
                "Pod_R6", "podUUID", AppDatabaseDaos.toSqlStringList(list)
            )
        }


        val playingState = userEpisodeFilter.playingStateBits
        // Same bit values as in queryEpisodes. Any unlisted value, including 0, adds nothing. 8
        // and 12, and 6 and 14, give the same conditions.
        val playingStateSelection: String = when (playingState) {
            1 -> String.format(
                Locale.US,
                " and %s.%s<%d ",
                "Episode_R4", "playProgress", archivePlayedCheck
            )
            2 -> String.format(
                Locale.US,
                playedTimeExpression,
                "Episode_R4", "playedTime", "Episode_R4", "playProgress", 995
            )
            3 -> String.format(
                Locale.US,
                " and %s.%s<%d ",
                "Episode_R4", "playProgress", 995
            )
            4 -> String.format(
                Locale.US,
                " and %s.%s>=%d ",
                "Episode_R4", "playProgress", 995
            )
            5 -> String.format(
                Locale.US,
                " and ( %s.%s<%d or %s.%s>=%d ) ",
                "Episode_R4", "playProgress", archivePlayedCheck,
                "Episode_R4", "playProgress", 995
            )
            6, 14 -> String.format(
                Locale.US,
                " and %s.%s>0 ",
                "Episode_R4", "playedTime"
            )
            8 -> String.format(
                Locale.US,
                " and %s.%s>=%d ",
                "Episode_R4", "playProgress", archivePlayedCheck
            )
            10 -> String.format(
                Locale.US,
                " and %s.%s>=%d and %s.%s<%d ",
                "Episode_R4", "playProgress", archivePlayedCheck,
                "Episode_R4", "playProgress", 995
            )
            12 -> String.format(
                Locale.US,
                " and %s.%s>=%d ",
                "Episode_R4", "playProgress", archivePlayedCheck
            )
            else -> ""
        }

        var favoriteSelection = ""
        if (userEpisodeFilter.favoritedOnly) {
            favoriteSelection =
                String.format(Locale.US, " and %s.%s=1 ", "Episode_R4", "favorite")
        }
        val hasUserNotes = userEpisodeFilter.hasUserNotes
        val userNotesClause = if (hasUserNotes) String.format(
            Locale.US,
            " and %s.%s NOT NULL ",
            "Episode_R4",
            "userNotes"
        ) else ""
        val hasUserChapters = userEpisodeFilter.hasUserChapters
        val userChaptersSelection = if (hasUserChapters) String.format(
            Locale.US,
            " and %s.%s=1 ",
            "Episode_R4",
            "userChapters"
        ) else ""

        val episodeMediaType = userEpisodeFilter.mediaTypeBits
        var episodeMediaTypeFilter = ""
        // Only 1 and 2 add a media condition. Any other value leaves both audio and video in the
        // list.
        if (episodeMediaType == 1) {
            // audio only
            episodeMediaTypeFilter = String.format(
                Locale.US,
                " and %s.%s=%d ",
                "Episode_R4", "mediaType",
                MediaType.AUDIO.value
            )
        } else if (episodeMediaType == 2) {
            // video
            episodeMediaTypeFilter = String.format(
                Locale.US,
                " and %s.%s=%d ",
                "Episode_R4", "mediaType",
                MediaType.VIDEO.value
            )
        }

        val downloadFilter = userEpisodeFilter.downloadFilterBits
        // Here the join exists in every case, so value 0, or any value outside 1–8, just adds no
        // download condition. Rows without a download row have null download columns and fail
        // every direct comparison. They pass only through the VirtualPodcast or-branches or value
        // 8.
        val downloadFilterSelection = when (downloadFilter) {
            1 -> String.format(
                Locale.US,
                " and ((%s.%s=%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState",
                DownloadState.Completed.code,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            2 -> String.format(
                Locale.US,
                " and %s.%s=%d and %s.%s=0 ",
                "Download_R3", "simpleState",
                DownloadState.Pending.code,
                "Download_R3", "deletedTime"
            )
            3 -> String.format(
                Locale.US,
                " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState",
                DownloadState.Failed.code,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            4 -> String.format(
                Locale.US,
                " and %s.%s=%d and %s.%s=0 ",
                "Download_R3", "simpleState",
                DownloadState.Failed.code,
                "Download_R3", "deletedTime"
            )
            5 -> String.format(
                Locale.US,
                " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState",
                DownloadState.Pending.code,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            6 -> String.format(
                Locale.US,
                " and %s.%s<>%d and %s.%s=0 ",
                "Download_R3", "simpleState",
                DownloadState.Completed.code,
                "Download_R3", "deletedTime"
            )
            7 -> String.format(
                Locale.US,
                " and ((%s.%s=%s.%s and %s.%s=0) or %s.%s=%d) ",
                "Episode_R4", "episodeUUID",
                "Download_R3", "episodeUUID", "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            8 -> String.format(
                Locale.US,
                " and %s.%s is null ",
                "Download_R3", "episodeUUID"
            )
            else -> ""
        }

        val pubDateLimit = userEpisodeFilter.pubDateLimit

        val pubDateSelection: String
        // The range is inclusive at both ends. 0 keeps episodes published since the current hour
        // count was taken off the present time, so at 14:30 the cutoff is 00:30 today. 9999 and
        // above, or negative values, turn the condition off.
        if (pubDateLimit in 0L..9998L) {
            val calendar = Calendar.getInstance()
            val hour: Long = calendar[Calendar.HOUR_OF_DAY].toLong()
            // pubDateLimit days back, moved towards the start of that day
            val dateSelection =
                System.currentTimeMillis() - pubDateLimit * 86400000L - hour * 3600000L
            pubDateSelection = String.format(
                Locale.US,
                " and %s.%s>%d ",
                "Episode_R4", "pubDateInSecond", dateSelection
            )
        } else {
            pubDateSelection = ""
        }


        val duration = userEpisodeFilter.durationInMin

        val durationFilterSelection: String
        if (duration > 0) {
            // 45 minutes gives 2,700,000, the same value queryEpisodes computes for the same
            // filter.
            val durationInMs = duration * 60 * 1000 // number of milliseconds
            val durationOperator: DurationComparison = userEpisodeFilter.durationOperator
            // Great uses >, and any other operator uses <, so an episode exactly at the bound is
            // left out either way.
            durationFilterSelection = if (DurationComparison.Great == durationOperator) {
                String.format(
                    Locale.US,
                    " and %s.%s>%d ",
                    "Episode_R4", "durationTimeInSeconds", durationInMs
                )
            } else {
                String.format(
                    Locale.US,
                    " and %s.%s<%d ",
                    "Episode_R4", "durationTimeInSeconds", durationInMs
                )
            }
        } else {
            durationFilterSelection = ""
        }

        // The fragment order is fixed, and each fragment starts with " and " or is empty, so any
        // mix of set and unset filters gives valid SQL that ends in hide=0.
        val fromWhere = String.format(
            Locale.US,
            "FROM %s, %s left join %s on %s.%s=%s.%s where %s.%s=%s.%s %s %s %s %s %s %s %s %s %s and %s.%s=0 ",
            "Episode_R4", "Pod_R6",
            "Download_R3",
            "Episode_R4", "episodeUUID",
            "Download_R3", "episodeUUID",

            "Episode_R4", "podUUID",
            "Pod_R6", "podUUID",
            podIn, favoriteSelection, userNotesClause,
            userChaptersSelection, downloadFilterSelection, episodeMediaTypeFilter,
            pubDateSelection, durationFilterSelection, playingStateSelection,
            "Episode_R4", "hide"
        )

        // Null and empty terms give an empty string. Otherwise the escaped substring pattern is
        // tested against the title or the description.
        val searchSelection = searchTerm.takeIf { it?.isNotEmpty() == true }?.let { searchTerm ->
            val keyword = "%$searchTerm%"
            val escapedString: String =
                DatabaseUtils.sqlEscapeString(keyword)
            String.format(
                Locale.US, " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle",
                escapedString,
                "Episode_R4", "episodeDesc",
                escapedString
            )
        } ?: ""

        val order = if (sortOrderDescending) "desc" else " asc "
        // BY_SHOW uses order_space, " desc " or " asc ", for the podcast-name key and order for
        // showOrder. Both follow the same flag, and only the padding differs.
        val order_space = if (sortOrderDescending) " desc " else " asc "
        // Construct list order statement.
        val sortStatement = when (listSortOption) {
            PlaylistSortOption.BY_PUBDATE -> String.format(
                Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "pubDateInSecond", order,
                "Episode_R4", "episodeTitle", order
            )
            PlaylistSortOption.BY_EPISODE_TITLE -> String.format(
                Locale.US, " order by %s.%s COLLATE NOCASE %s",
                "Episode_R4", "episodeTitle", order
            )
            PlaylistSortOption.BY_SHOW -> String.format(
                Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                "Pod_R6", "podNameSorting", order_space, "Episode_R4", "showOrder", order
            )
            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> String.format(
                Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "playProgress", order,
                "Episode_R4", "episodeTitle", order
            )
            PlaylistSortOption.BY_DURATION -> String.format(
                Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "durationTimeInSeconds", order,
                "Episode_R4", "episodeTitle", order
            )
            else ->
                ""
        }


        // The search goes after the WHERE conditions and before the order by, so the pieces can
        // only be joined in this order.
        return fromWhere + searchSelection + sortStatement
    }

    /**
     * Sums the duration of the episodes matching the filter and the keyword.
     */
    fun getTotalDuration(
        userEpisodeFilter: UserEpisodeFilter,
        keyword: String?
    ): Long {
        // Uses the same filter parts as buildQuery, but joins the download table only for a
        // non-zero download filter, as queryEpisodes does. The sum is read through
        // countRawEpisodes.
        val percentage = AppSettingsManager.markAsPlayedPercent
        var podcastFilter: String?
        var playbackFilter: String?
        val query: String?

        // Podcast filtering.
        if (userEpisodeFilter.isAllPodcastsSelected) {
            podcastFilter = String.format(
                Locale.US,
                " and %s.%s=1 ",
                "Pod_R6", "subscribe"
            )
        } else {
            val podUUIDs = HashSet(userEpisodeFilter.podUuids)
            val tagIds = userEpisodeFilter.tagIds
            val podUUIDsOfTags = DatabaseManager.podcastTagRepository.getPodUUIDsByTags(tagIds)
            podUUIDs.addAll(podUUIDsOfTags)
            podcastFilter = String.format(
                Locale.US,
                " and %s.%s in (%s) ",
                "Pod_R6",
                "podUUID",
                DatabaseManager.toSqlStringList(podUUIDs)
            )
        }

        // Playback filter.
        playbackFilter = when (userEpisodeFilter.playingStateBits) {
            1 ->
                String.format(
                    Locale.US,
                    " and %s.%s<%d ",
                    "Episode_R4",
                    "playProgress",
                    percentage
                )
            2 ->
                String.format(
                    Locale.US,
                    " and %s.%s>0 and %s.%s<%d ",
                    "Episode_R4",
                    "playedTime",
                    "Episode_R4",
                    "playProgress",
                    995
                )
            3 ->
                String.format(
                    Locale.US,
                    " and %s.%s<%d ",
                    "Episode_R4",
                    "playProgress",
                    995
                )
            4 ->
                String.format(
                    Locale.US,
                    " and %s.%s>=%d ",
                    "Episode_R4",
                    "playProgress",
                    995
                )
            5 ->
                String.format(
                    Locale.US,
                    " and ( %s.%s<%d or %s.%s>=%d ) ",
                    "Episode_R4",
                    "playProgress",
                    percentage,
                    "Episode_R4",
                    "playProgress",
                    995
                )
            6, 14 ->
                String.format(
                    Locale.US,
                    " and %s.%s>0 ",
                    "Episode_R4",
                    "playedTime"
                )
            8 ->
                String.format(
                    Locale.US,
                    " and %s.%s>=%d ",
                    "Episode_R4",
                    "playProgress",
                    percentage
                )
            10 ->
                String.format(
                    Locale.US,
                    " and %s.%s>=%d and %s.%s<%d ",
                    "Episode_R4",
                    "playProgress",
                    percentage,
                    "Episode_R4",
                    "playProgress",
                    995
                )
            12 ->
                String.format(
                    Locale.US,
                    " and %s.%s>=%d ",
                    "Episode_R4",
                    "playProgress",
                    percentage
                )
            else -> ""
        }

        // Favorited only.
        var isFavoritedOnlyQuery: String? = ""
        if (userEpisodeFilter.favoritedOnly) {
            isFavoritedOnlyQuery = String.format(
                Locale.US,
                " and %s.%s=1 ",
                "Episode_R4",
                "favorite"
            )
        }

        // Notes only.
        var hasNotesQuery: String? = ""
        if (userEpisodeFilter.hasUserNotes) {
            hasNotesQuery = String.format(
                Locale.US,
                " and %s.%s NOT NULL ",
                "Episode_R4",
                "userNotes"
            )
        }

        // Chapters only.
        var hasChaptersQuery: String? = ""
        if (userEpisodeFilter.hasUserChapters) {
            hasChaptersQuery = String.format(
                Locale.US,
                " and %s.%s=1 ",
                "Episode_R4",
                "userChapters"
            )
        }

        // Media type filter
        val mediaTypeFilter = when (userEpisodeFilter.mediaTypeBits) {
            1 ->
                String.format(
                    Locale.US,
                    " and %s.%s=%d ",
                    "Episode_R4", "mediaType", MediaType.AUDIO.value
                )
            2 ->
                String.format(
                    Locale.US,
                    " and %s.%s=%d ",
                    "Episode_R4", "mediaType", MediaType.VIDEO.value
                )
            else -> ""
        }

        // Download filter
        var downloadFilter: String?
        val downloadStateBits = userEpisodeFilter.downloadFilterBits
        // Same download conditions as buildQuery. They are valid here only because the left-joined
        // branch below is used for every non-zero value.
        downloadFilter = when (downloadStateBits) {
            1 ->
                String.format(
                    Locale.US,
                    " and ((%s.%s=%d and %s.%s=0) or %s.%s=%d) ",
                    "Download_R3", "simpleState", DownloadState.Completed.code,
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            2 ->
                String.format(
                    Locale.US,
                    " and %s.%s=%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Pending.code,
                    "Download_R3", "deletedTime"
                )
            3 ->
                String.format(
                    Locale.US,
                    " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                    "Download_R3", "simpleState", DownloadState.Failed.code,
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            4 ->
                String.format(
                    Locale.US,
                    " and %s.%s=%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Failed.code,
                    "Download_R3", "deletedTime"
                )
            5 ->
                String.format(
                    Locale.US,
                    " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                    "Download_R3", "simpleState", DownloadState.Pending.code,
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            6 ->
                String.format(
                    Locale.US,
                    " and %s.%s<>%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Completed.code,
                    "Download_R3", "deletedTime"
                )
            7 ->
                String.format(
                    Locale.US,
                    " and ((%s.%s=%s.%s and %s.%s=0) or %s.%s=%d) ",
                    "Episode_R4", "episodeUUID",
                    "Download_R3", "episodeUUID",
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            8 ->
                String.format(
                    Locale.US,
                    " and %s.%s is null ",
                    "Download_R3", "episodeUUID"
                )
            else -> ""
        }

        // Published date filter
        val durationDays = userEpisodeFilter.pubDateLimit
        // Same age rule as buildQuery: 0 to 9998 days back, minus the whole hours elapsed today.
        // Other values turn it off.
        val pubDateFilter = if (durationDays >= 0L && durationDays < 9999L) {
            val durationInMilliseconds = durationDays * 86400000L
            val startTime = (System.currentTimeMillis() - durationInMilliseconds - (Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 60L * 60L * 1000L))
            String.format(
                Locale.US,
                " and %s.%s>%d ",
                "Episode_R4",
                "pubDateInSecond",
                startTime
            )
        } else
            ""

        // Duration filter
        val milliSeconds = userEpisodeFilter.durationInMin
        // milliSeconds holds minutes. The product is the same millisecond bound as in buildQuery,
        // so 10 minutes gives 600,000.
        val s = if (milliSeconds > 0) {
            val min = milliSeconds * 60 * 1000

            if (DurationComparison.Great == userEpisodeFilter.durationOperator) {
                String.format(
                    Locale.US,
                    " and %s.%s>%d ",
                    "Episode_R4",
                    "durationTimeInSeconds",
                    min
                )
            } else {
                String.format(
                    Locale.US,
                    " and %s.%s<%d ",
                    "Episode_R4",
                    "durationTimeInSeconds",
                    min
                )
            }
        } else { "" }
        // The download table is only joined when a download filter is set.
        query = if (downloadStateBits == 0) {
                String.format(
                    Locale.US,
                    "SELECT SUM(%s.%s) FROM %s, %s where %s.%s=%s.%s %s %s %s %s %s %s %s %s %s and %s.%s=0 ",
                    "Episode_R4", "durationTimeInSeconds",
                    "Episode_R4", "Pod_R6",
                    "Episode_R4", "podUUID",
                    "Pod_R6", "podUUID",
                    podcastFilter, isFavoritedOnlyQuery, hasNotesQuery, hasChaptersQuery, downloadFilter, mediaTypeFilter,
                    pubDateFilter, s, playbackFilter, "Episode_R4", "hide"
                )
        } else
            String.format(
                Locale.US,
                "SELECT SUM(%s.%s) FROM %s, %s left join %s on %s.%s=%s.%s where %s.%s=%s.%s %s %s %s %s %s %s %s %s %s and %s.%s=0 ",
                "Episode_R4", "durationTimeInSeconds",
                "Episode_R4", "Pod_R6",
                "Download_R3",
                "Episode_R4", "episodeUUID",
                "Download_R3", "episodeUUID",
                "Episode_R4", "podUUID",
                "Pod_R6", "podUUID",
                podcastFilter, isFavoritedOnlyQuery, hasNotesQuery, hasChaptersQuery, downloadFilter, mediaTypeFilter,
                pubDateFilter, s, playbackFilter, "Episode_R4", "hide"
            )
        // The search is appended after hide=0. This query has no order by, so nothing needs to
        // follow it.
        var sql =
            query

        /// Text keywords.
        if (keyword != null && keyword.isNotEmpty()) {
            val queryString = DatabaseUtils.sqlEscapeString("%$keyword%")
            sql += String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", queryString,
                "Episode_R4", "episodeDesc", queryString
            )
        }
        // Returns the DAO's value for the single SUM column of the built query.
        return episodeDao.countRawEpisodes(SimpleSQLiteQuery(sql))
    }

    /**
     * Empty input returns before a transaction is opened. Otherwise CollectionTask runs in one
     * transaction, and the up-next queue is checked afterwards.
     */
    fun saveLocalStates(updateLocalStates: Collection<EpisodeStateCache>) {
        if (updateLocalStates.isEmpty()) {
            return
        }
        AppDatabase.open(PRApplication.appContext).runInTransaction(CollectionTask(updateLocalStates))
        syncPlayerState()
    }

    /**
     * Equal consecutive values are dropped, so observers see only real changes to this episode's
     * value.
     */
    fun observeEpisode(episodeUUID: String): LiveData<EpisodeExporter?> {
        return Transformations.distinctUntilChanged(episodeDao.observeEpisode(episodeUUID))
    }

    /**
     * Passes the filter as plain parameters to one of ten prebuilt paging queries instead of
     * building SQL. Booleans become 1 or 0, and the date and duration limits travel as an enable
     * flag plus a value. podUUIDS is passed as given and is not merged with tag podcasts here,
     * unlike in the string builders.
     */
    fun getEpisodeDataSourceFactory(
        userEpisodeFilter: UserEpisodeFilter,
        podUUIDS: List<String>,
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        keyword: String?
    ): PagingSource<Int, EpisodeDisplayItem> {
        val percentage = AppSettingsManager.markAsPlayedPercent
        val isAllPodSelected = if (userEpisodeFilter.isAllPodcastsSelected) 1 else 0
        val isFavoritedOnly = if (userEpisodeFilter.favoritedOnly) 1 else 0
        val hasUserNotes = if (userEpisodeFilter.hasUserNotes) 1 else 0
        val hasUserChapters = if (userEpisodeFilter.hasUserChapters) 1 else 0

        val downloadState = userEpisodeFilter.downloadFilterBits
        val mediaType = userEpisodeFilter.mediaTypeBits
        val playingState = userEpisodeFilter.playingStateBits
        val durationDays = userEpisodeFilter.pubDateLimit
        val currentTime = System.currentTimeMillis()
        val pubDateLimitEnabled: Int
        val startTime: Long
        // Same age range as the string builders. With the limit off, the flag is 0 and startTime
        // is set to now.
        if (durationDays >= 0L && durationDays < 9999L) {
            pubDateLimitEnabled = 1
            val durationInMilliseconds = durationDays * 86400000L
            startTime = (currentTime - durationInMilliseconds - (Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 60L * 60L * 1000L))
        } else {
            pubDateLimitEnabled = 0
            startTime = currentTime
        }
        val millis = userEpisodeFilter.durationInMin
        val durationLimitEnabled: Int
        val durationInMilliseconds: Long
        // durationLimitEnabled is 1 for Great and 2 for any other operator. With no limit it is 0,
        // and the raw minutes value, 0 or negative, is passed without scaling. Example: 20 minutes
        // with Great gives flag 1 and 1,200,000.
        if (millis > 0) {
            durationInMilliseconds = millis * 60L * 1000L
            if (DurationComparison.Great == userEpisodeFilter.durationOperator) {
                durationLimitEnabled = 1
            } else {
                durationLimitEnabled = 2
            }
        } else {
            durationLimitEnabled = 0
            durationInMilliseconds = millis.toLong()
        }
        // 1 for a non-empty keyword and 0 for null or empty. The keyword itself is passed
        // unchanged in both cases.
        val hasKeyword = if (keyword == null || keyword.isEmpty()) 0 else 1
        return when (listSortOption) {
            // Each sort option has a NewToOld query and another for any other order. An option not
            // listed reuses the BY_SHOW pair. The fixed value 995 goes to every query, next to the
            // played threshold.
            PlaylistSortOption.BY_DURATION ->
                if (SortOrder.NewToOld == orderingOption) {
                    episodeDao.pageAllMatches(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                } else {
                    episodeDao.pageEpisodesFiltered(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                }
            PlaylistSortOption.BY_PUBDATE ->
                if (SortOrder.NewToOld == orderingOption) {
                    episodeDao.pageEpisodesArchived(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                } else {
                    episodeDao.pageEpisodesByPlayDate(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                }
            PlaylistSortOption.BY_EPISODE_TITLE ->
                if (SortOrder.NewToOld == orderingOption) {
                    episodeDao.pageEpisodesByCategoryAll(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                } else {
                    episodeDao.pageEpisodesSorted(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                }
            PlaylistSortOption.BY_PLAYBACK_PROGRESS ->
                if (SortOrder.NewToOld == orderingOption) {
                    episodeDao.pageEpisodesComplex(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                } else {
                    episodeDao.pageEpisodesByLatest(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                }
            PlaylistSortOption.BY_SHOW ->
                if (SortOrder.NewToOld == orderingOption) {
                    episodeDao.pageEpisodesExtra(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                } else {
                    episodeDao.pageEpisodesInPodcastAll(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                }
            else ->
                if (SortOrder.NewToOld == orderingOption) {
                    episodeDao.pageEpisodesExtra(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                } else {
                    episodeDao.pageEpisodesInPodcastAll(
                        isAllPodSelected,
                        podUUIDS,
                        isFavoritedOnly,
                        hasUserNotes,
                        hasUserChapters,
                        downloadState,
                        mediaType,
                        pubDateLimitEnabled,
                        startTime,
                        playingState,
                        percentage,
                        995,
                        durationInMilliseconds,
                        durationLimitEnabled,
                        hasKeyword,
                        keyword
                    )
                }
        }
    }

    fun getPodcastEpisodes(podUUID: String): List<EpisodeNameHolder> {
        return episodeDao.listEpisodeSettings(podUUID)
    }

    fun getPodUUIDByEpisodeUUID(episodeUUID: String): String? {
        // Passes FeedType.VirtualPodcast with the id, and returns whatever podcast id the DAO
        // finds for that pair, or null.
        return episodeDao.getPodUUIDByEpisodeUUID(episodeUUID, FeedType.VirtualPodcast)
    }

    /**
     * An empty list returns without a DAO call.
     */
    fun updateEpisodeTitles(episodeTitlePairs: List<EpisodeRef>) {
        if (episodeTitlePairs.isEmpty())
            return

        return episodeDao.saveRecords(episodeTitlePairs)
    }

    /**
     * Null ids are skipped. The set drops duplicates and the DAO order.
     */
    fun getEpisodeUUIDs(podUUID: String): Set<String> {
        val uuids = HashSet<String>()
        for (pair in episodeDao.listEpisodeSummaries(podUUID)) {
            val uuid = pair.episodeUuid
            if ( uuid == null)
                continue
            uuids.add(uuid)
        }
        return uuids
    }

    /**
     * A LinkedHashMap keeps the DAO's row order. A row equal to an earlier one replaces that
     * entry's value but keeps the earlier position.
     */
    fun getEpisodeTitleMap(podUUID: String): LinkedHashMap<DescribedEpisode, String?> {
        val episodeMap = LinkedHashMap<DescribedEpisode, String?>()
        for (entry in episodeDao.listEpisodesByPodcast(podUUID)) {
            val episode: DescribedEpisode = entry
            episodeMap.put(episode, episode.title)
        }
        return episodeMap
    }

    fun setEpisodeState(episodeUUID: String, downloadStatus: DownloadStatus, deleted: Boolean, stopDate: Long) {
        return episodeDao.updateEpisodeState(episodeUUID, downloadStatus, deleted, stopDate)
    }

    /**
     * Maps each episode id to the podUuid of its row, reading 990 ids at a time. Rows with a null
     * episode id or podUuid are left out, and a later row for the same episode replaces an earlier
     * one.
     */
    fun getPodcastNameMap(uuids: List<String>): MutableMap<String, String> {
        val size = uuids.size
        val podcastNameMap = HashMap<String, String>()
        var batchStart = 0
        while (batchStart < size) {
            val batchEnd = Math.min(batchStart + 990, size)
            val uuidList = uuids.subList(batchStart, batchEnd)
            val pairs = episodeDao.findEpisodesByIds(uuidList).filterNotNull()
            for (pair in pairs) {
                val episodeUUID = pair.episodeUuid
                if (episodeUUID == null)
                    continue
                val name = pair.podUuid
                if (name == null)
                    continue

                podcastNameMap[episodeUUID] = name
            }
            batchStart = batchEnd
        }
        return podcastNameMap
    }

    /**
     * Returns the ids the DAO keeps, slice by slice, when asked with FeedType.VirtualPodcast. The
     * loop ends through the return at its top, which an empty list reaches at once.
     */
    fun getVirtualPodcastEpisodes(episodeUUIDs: List<String>): List<String> {
        val episodeCount = episodeUUIDs.size
        val virtualEpisodes = LinkedList<String>()
        var batchStart = 0
        while (true) {
            if (batchStart >= episodeCount) {
                return virtualEpisodes
            }
            val batchEnd = Math.min(batchStart + 990, episodeCount)
            val idBatch: List<String> = episodeUUIDs.subList(batchStart, batchEnd)
            val uuids = episodeDao.filterPodcastsByTag(idBatch, FeedType.VirtualPodcast).filterNotNull()
            virtualEpisodes.addAll(uuids)
            batchStart = batchEnd
        }
    }

    /**
     * Empty input returns at once. Otherwise each FeedEpisode is copied into an EpisodeDetails2
     * record, and the whole list is handed to the DAO in one call.
     */
    fun upsertEpisodes(items: List<FeedEpisode>) {
        if (items.isEmpty()) {
            return
        }

        val list: MutableList<EpisodeDetails2> = ArrayList(items.size)
        for (episode in items) {
            val record = EpisodeDetails2()
            record.episodeTitle = episode.getItemGuid()
            record.podcastTitle = episode.getTitle()
            record.summary = episode.getEpisodeUrl()
            record.artworkUrl = episode.getDuration()
            record.mediaUrl = episode.getWebUrl()
            record.sourceType = episode.getMediaType()
            record.duration = episode.getDurationMs()
            record.link = episode.getEnclosureUrl()
            record.publishedTime = episode.getPubDate()
            record.lastPlayedTime = episode.getFileSize()
            record.guid = episode.getItemImageUrl()
            record.progress = episode.getEpisodeNumber()
            record.chapterIndex = episode.getSeasonNumber()
            record.contentType = episode.getLoadMode()
            // Priority 2 is stored as rank 0. Every other priority value is copied unchanged.
            record.rank = if (episode.getPriority() == 2) 0 else episode.getPriority()
            list.add(record)
        }
        // One DAO call for the whole list, without slicing.
        episodeDao.deleteEpisodeRecords(list)
    }

    fun getEpisode(episodeUUID: String): FeedEpisode? {
        return episodeDao.findPodcastByUrl(episodeUUID)
    }

    fun hasEpisodesInPodcast(podUUID: String, time: Long): Boolean {
        val percentage = AppSettingsManager.markAsPlayedPercent
        // True only when the DAO returns a non-empty id for this podcast, the current threshold
        // and the given time.
        return !episodeDao.findEpisodeIdAtTime(podUUID, percentage, time).isNullOrEmpty()
    }

    /**
     * Called after most writes in this object. Nothing happens unless there is a current up-next
     * source whose type is updatable and which is synced. In that case updatePlayQueueAction is
     * started on AppCoroutineScope's background runner, so this returns before the queue is
     * refreshed.
     */
    fun syncPlayerState() {
        val queue = UpNextQueue.getCurrentSource()
        if (queue != null && queue.sourceType.isUpdatable() && queue.isSynced) {
            AppCoroutineScope.runInBackground { updatePlayQueueAction() }
        }
    }

    fun findEpisodeByGuid(podUUID: String, originId: String?, summary: String?): FeedEpisode? {
        return episodeDao.findEpisodeByUrl(podUUID, originId, summary)
    }

    fun hasEpisodeWithUrl(episodeUrl: String?): Boolean {
        // A null or empty url returns false without a query.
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
        // True when the DAO returns a non-empty value for this podcast, and false for null or "".
        return !episodeDao.getPodcastImage(podUUID).isNullOrEmpty()
    }

    /**
     * Empty input returns. Otherwise ShuffleListTask runs in one transaction. No sync queueing or
     * up-next check follows.
     */
    fun deleteEpisodes(episodes: List<ItemState>) {
        if (episodes.isEmpty()) {
            return
        }
        AppDatabase.open(PRApplication.getAppContext())
            .runInTransaction(ShuffleListTask(episodes))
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
        // A null or empty path returns false without a query.
        if (mediaPath.isNullOrEmpty()) {
            return false
        }
        return !episodeDao.resolveFeedKey(episodeUUID, mediaPath).isNullOrEmpty()
    }

    /**
     * Returns the given GUIDs that the DAO reports for this podcast, asking 990 at a time. The set
     * drops duplicates and order.
     */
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
        // Downloaded uses its own DAO query, which takes no threshold or filter code. Every other
        // filter passes its code and the current threshold.
        return if (EpisodeFilter.Downloaded === episodeListDisplayType) {
            episodeDao.listEpisodeUrls(podUUID).filterNotNull().toMutableList()
        } else {
            episodeDao.listEpisodeIdsLimited(podUUID, percentage, episodeListDisplayType.code).filterNotNull()
                .toMutableList()
        }
    }

    /**
     * Results go into a HashSet, so episodes that are equal under FeedEpisode's equals collapse
     * into one, and the order is lost.
     */
    fun getEpisodesByUUIDs(episodeUUIDs: List<String>): Collection<FeedEpisode> {
        val total = episodeUUIDs.size
        val set: MutableSet<FeedEpisode> = HashSet()
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            set.addAll(episodeDao.findPodcastsByIds(chunk))
            start = end
        }
        return set
    }

    fun getEpisodeDetail(episodeUUID: String): EpisodeDisplayItem? {
        // Returns null when no row exists. Otherwise the row is wrapped in a new display item.
        val episode = episodeDao.findPodcastByUrl(episodeUUID) ?: return null
        return EpisodeDisplayItem(episode)
    }

    fun observeEpisode2(episodeUUID: String): LiveData<EpisodeKey?> {
        return Transformations.distinctUntilChanged(episodeDao.observeEpisodeCount(episodeUUID))
    }

    fun observeEpisodeState(episodeUUID: String): LiveData<PlaylistEntry?> {
        return Transformations.distinctUntilChanged(episodeDao.observeFeedState(episodeUUID))
    }

    fun getEpisodeStats(episodeUUID: String): SyncEntry? {
        return episodeDao.findEpisodeById(episodeUUID)
    }

    fun getEpisodeLength(episodeUUID: String): Long {
        return episodeDao.getPodcastDuration(episodeUUID)
    }

    /**
     * Rows are read 990 at a time and then keyed by each cache entry's episodeGuid. When two rows
     * share a GUID, the later one stays in the map.
     */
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
        for (archive in list) {
            val cached = EpisodeStateCache(archive)
            map[cached.episodeGuid] = cached
        }
        return map
    }

    /**
     * Rows with a null or empty title are dropped before conversion. The order follows the slices
     * and then the DAO order.
     */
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
            if (!archive.title.isNullOrEmpty()) {
                result.add(EpisodeStateCache(archive))
            }
        }
        return result
    }

    /**
     * Transfers are read 990 ids at a time and concatenated in slice order. Nothing is removed.
     */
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

    /**
     * Deletes by the CLEARED state, then checks the up-next queue so a queue built from these
     * episodes can refresh.
     */
    fun clearClearedEpisodes() {
        episodeDao.deleteEpisodeBySource(EpisodeState.CLEARED)
        syncPlayerState()
    }

    /**
     * Gives each episode whose getProgress is -1 a showOrder value, inserts all items in one call,
     * and returns the items whose insert id is not -1. Empty input returns null, not an empty
     * list.
     */
    fun saveNewEpisodes(items: List<FeedEpisode>): List<FeedEpisode>? {
        if (items.isEmpty()) {
            return null
        }
        val inserted: MutableList<FeedEpisode> = ArrayList(items.size)
        // Example: three such episodes at time T get T, T+1 and T+2, in list order. Episodes with
        // any other progress keep their showOrder and do not move the counter.
        var priorityBase = System.currentTimeMillis()
        for (episode in items) {
            if (episode.getProgress() == -1L) {
                episode.setShowOrder(priorityBase)
                priorityBase++
            }
        }
        val ids = episodeDao.insertPodcasts(items)
        // Ids are matched to items by position, so this relies on the DAO returning one id per
        // item, in input order.
        var index = 0
        for (id in ids) {
            if (id != -1L) {
                inserted.add(items[index])
            }
            index++
        }
        // The up-next check runs even when no row was inserted.
        syncPlayerState()
        return inserted
    }

    /**
     * The keys are the DAO rows, in order, each mapped to its guid.
     */
    fun getEpisodeTitleMap2(podUUID: String): LinkedHashMap<EpisodeDetails, String?> {
        val now = episodeDao.listEpisodeSummaries(podUUID)
        val map = LinkedHashMap<EpisodeDetails, String?>()
        for (archive in now) {
            map[archive] = archive.guid
        }
        return map
    }

    /**
     * Empty input returns. Otherwise RefreshListTask runs in one transaction, followed by the
     * up-next check.
     */
    fun deleteEpisodesForPodcasts(podUUIDs: List<String>) {
        if (podUUIDs.isEmpty()) {
            return
        }
        AppDatabase.open(PRApplication.getAppContext())
            .runInTransaction(RefreshListTask(podUUIDs))
        syncPlayerState()
    }

    /**
     * Reads 990 ids at a time with the same listened flag for every slice. Nulls are dropped and
     * duplicates kept.
     */
    fun filterEpisodesByState(episodeUUIDs: List<String>, listened: Boolean): List<String> {
        val total = episodeUUIDs.size
        val list: MutableList<String> = LinkedList()
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            list.addAll(episodeDao.filterListenedIds(chunk, listened).filterNotNull())
            start = end
        }
        return list
    }

    fun getEpisodeMediaUrl(episodeUUID: String): String? {
        return episodeDao.normalizeUrl(episodeUUID)
    }

    /**
     * Passes CLEARED for the podcast, then checks the up-next queue.
     */
    fun clearPodcastEpisodes(podUUID: String) {
        episodeDao.updatePodcastImage(podUUID, EpisodeState.CLEARED)
        syncPlayerState()
    }

    /**
     * The same podUUID is sent with every slice of up to 990 episode ids. An empty list makes no
     * call.
     */
    fun removeEpisodesFromPodcast(podUUID: String, episodeUUIDs: List<String>) {
        val total = episodeUUIDs.size
        var start = 0
        while (start < total) {
            val end = (start + 990).coerceAtMost(total)
            val chunk = episodeUUIDs.subList(start, end)
            episodeDao.markEpisodesRemoved(podUUID, chunk)
            start = end
        }
    }

    fun getEpisodeUUIDsAfter(podUUID: String, sinceMillis: Long, episodeListDisplayType: EpisodeFilter): List<String> {
        val percentage = AppSettingsManager.markAsPlayedPercent
        // Downloaded uses its own DAO query with only the podcast and the time. Every other filter
        // also passes the threshold and its filter code.
        return if (EpisodeFilter.Downloaded === episodeListDisplayType) {
            episodeDao.listEpisodeIdsByPodcast(podUUID, sinceMillis).filterNotNull().toMutableList()
        } else {
            episodeDao.listEpisodeIdsPrior(podUUID, percentage, sinceMillis, episodeListDisplayType.code)
                .filterNotNull().toMutableList()
        }
    }

    fun getEpisodeFilePath(episodeUUID: String): String? {
        return episodeDao.getPodcastTitle(episodeUUID)
    }

    fun deleteEpisodesOfPodcast(podUUID: String) {
        episodeDao.deletePodcastByUrl(podUUID)
    }

    /**
     * The id-only counterpart of queryEpisodes for one podcast: the same display filters, search
     * and ordering rules, with an optional limit. precedingEpisodes switches the order to
     * showOrder alone.
     */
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
            // Same played-first rule as queryEpisodeStats. playProgress <= threshold is 1 for rows
            // at or below it, and sorting it descending puts them first. The other keys follow
            // sortOption's direction.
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
        // The podcast id is escaped into a quoted literal because the text has no bound arguments.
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

            // Downloaded needs a download row with progress 1000 that is not marked deleted.
            // Episodes without a download row have a null progress and drop out.
            EpisodeFilter.Downloaded -> {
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

            // Deleted reads hidden rows, hide>0, and is the only filter that does not require
            // hide=0.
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
        // A positive maxCount appends a limit. Otherwise all rows are returned.
        if (maxCount > 0) {
            query += " limit $maxCount"
        }
        // Nulls are dropped, and the list keeps the SQL order.
        return episodeDao.listRawIds(SimpleSQLiteQuery(query!!)).filterNotNull().toMutableList()
    }

    fun observeEpisodeInfo(episodeUUID: String): LiveData<EpisodeInfo?> {
        return Transformations.distinctUntilChanged(episodeDao.observePodcastInfo(episodeUUID))
    }

    /**
     * Runs [PodcastStore.deleteQueue] for the given podcasts, 990 ids per call.
     */
    fun deleteEpisodesForPods(podUUIDs: List<String>) {
        // Example: 1500 podcast ids make two deleteQueue calls, with 990 and 510 ids. An empty
        // list makes none.
        val batchSize = 990
        val length = podUUIDs.size
        var fromIndex = 0
        var toIndex = 0
        while (fromIndex < length) {
            toIndex += batchSize
            toIndex = toIndex.coerceAtMost(length)
            val subList = podUUIDs.subList(fromIndex, toIndex)
            episodeDao.deleteQueue(subList)
            fromIndex = toIndex
        }
    }

    /**
     * The full-row counterpart of queryEpisodeUUIDs for one podcast. It uses the same filters and
     * order, but selects every Episode_R4 column plus Download_R3.downloadProgress through a left
     * join, which every filter uses, not only Downloaded.
     */
    fun queryEpisodes(
        podUUID: String,
        showOrderFirst: Boolean,
        episodeListDisplayType: EpisodeFilter,
        showPlayedFirst: Boolean,
        resultNumberLimit: Int,
        sortOption: SortOrder,
        searchTerm: String?
    ): List<EpisodeDisplayItem> {
        val markPlayedAsPercent = AppSettingsManager.instance.markAsPlayedPercent
        var searchSQL = ""
        var pubDateOrder = sortOption.sqlOrder
        if (!searchTerm.isNullOrEmpty()) {
            // The term is escaped once and used for both the title and description tests.
            val term = DatabaseUtils.sqlEscapeString("%${searchTerm}%")
            searchSQL = String.format(
                Locale.US, " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4",
                "episodeTitle",
                term,
                "Episode_R4",
                "episodeDesc",
                term
            )
        }
        // showOrderFirst wins over showPlayedFirst. The played-first key applies only with the All
        // filter, and every other case orders by publication time and then showOrder.
        val orderSQL = when {
            showOrderFirst ->
                "Episode_R4.showOrder $pubDateOrder"
            episodeListDisplayType == EpisodeFilter.All && showPlayedFirst ->
                "Episode_R4.playProgress <= $markPlayedAsPercent desc, Episode_R4.pubDateInSecond $pubDateOrder, Episode_R4.showOrder $pubDateOrder"
            else ->
                "Episode_R4.pubDateInSecond $pubDateOrder, Episode_R4.showOrder $pubDateOrder"
        }

        val sql = when (episodeListDisplayType) {
            EpisodeFilter.All -> {
                String.format(
                    Locale.US,
                    "SELECT %s.*, %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s=0 %s order by %s",
                    "Episode_R4",
                    "Download_R3",
                    "downloadProgress",
                    "Episode_R4",
                    "Download_R3",
                    "Episode_R4",
                    "episodeUUID",
                    "Download_R3",
                    "episodeUUID",
                    "Episode_R4",
                    "podUUID",
                    DatabaseUtils.sqlEscapeString(podUUID),
                    "Episode_R4",
                    "hide",
                    searchSQL,
                    orderSQL,
                )
            }

            EpisodeFilter.Unplayed -> {
                String.format(
                    Locale.US,
                    "SELECT %s.*, %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s<=%d and %s.%s=0 %s order by %s",
                    "Episode_R4",
                    "Download_R3",
                    "downloadProgress",
                    "Episode_R4",
                    "Download_R3",
                    "Episode_R4",
                    "episodeUUID",
                    "Download_R3",
                    "episodeUUID",
                    "Episode_R4",
                    "podUUID",
                    DatabaseUtils.sqlEscapeString(podUUID),
                    "Episode_R4",
                    "playProgress",
                    markPlayedAsPercent,
                    "Episode_R4",
                    "hide",
                    searchSQL,
                    orderSQL,
                )
            }

            EpisodeFilter.Favorited -> {
                String.format(
                    Locale.US,
                    "SELECT %s.*, %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s=%d and %s.%s=0 %s order by %s",
                    "Episode_R4",
                    "Download_R3",
                    "downloadProgress",
                    "Episode_R4",
                    "Download_R3",
                    "Episode_R4",
                    "episodeUUID",
                    "Download_R3",
                    "episodeUUID",
                    "Episode_R4",
                    "podUUID",
                    DatabaseUtils.sqlEscapeString(podUUID),
                    "Episode_R4",
                    "favorite",
                    1,
                    "Episode_R4",
                    "hide",
                    searchSQL,
                    orderSQL,
                )
            }

            EpisodeFilter.Played -> {
                String.format(
                    Locale.US,
                    "SELECT %s.*, %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s>%d and %s.%s=0 %s order by %s",
                    "Episode_R4",
                    "Download_R3",
                    "downloadProgress",
                    "Episode_R4",
                    "Download_R3",
                    "Episode_R4",
                    "episodeUUID",
                    "Download_R3",
                    "episodeUUID",
                    "Episode_R4",
                    "podUUID",
                    DatabaseUtils.sqlEscapeString(podUUID),
                    "Episode_R4",
                    "playProgress",
                    markPlayedAsPercent,
                    "Episode_R4",
                    "hide",
                    searchSQL,
                    orderSQL,
                )
            }

            // Requires downloadProgress 1000 and deletedTime 0 on the joined row. Episodes with no
            // download row fail both tests and drop out.
            EpisodeFilter.Downloaded -> {
                String.format(
                    Locale.US,
                    "SELECT %s.*, %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s=%d and %s.%s=0 and %s.%s=0 %s order by %s",
                    "Episode_R4",
                    "Download_R3",
                    "downloadProgress",
                    "Episode_R4",
                    "Download_R3",
                    "Episode_R4",
                    "episodeUUID",
                    "Download_R3",
                    "episodeUUID",
                    "Episode_R4",
                    "podUUID",
                    DatabaseUtils.sqlEscapeString(podUUID),
                    "Download_R3",
                    "downloadProgress",
                    1000,
                    "Download_R3",
                    "deletedTime",
                    "Episode_R4",
                    "hide",
                    searchSQL,
                    orderSQL,
                )
            }

            EpisodeFilter.Notes -> {
                String.format(
                    Locale.US,
                    "SELECT %s.*, %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s and %s.%s is not null  and %s.%s=0 %s order by %s",
                    "Episode_R4",
                    "Download_R3",
                    "downloadProgress",
                    "Episode_R4",
                    "Download_R3",
                    "Episode_R4",
                    "episodeUUID",
                    "Download_R3",
                    "episodeUUID",
                    "Episode_R4",
                    "podUUID",
                    DatabaseUtils.sqlEscapeString(podUUID),
                    "Episode_R4",
                    "userNotes",
                    "Episode_R4",
                    "hide",
                    searchSQL,
                    orderSQL,
                )
            }

            // Hidden rows only. The left join still brings in downloadProgress for them.
            EpisodeFilter.Deleted -> {
                String.format(
                    Locale.US,
                    "SELECT %s.*, %s.%s FROM %s left join %s on %s.%s=%s.%s where %s.%s=%s  and %s.%s>0 %s order by %s",
                    "Episode_R4",
                    "Download_R3",
                    "downloadProgress",
                    "Episode_R4",
                    "Download_R3",
                    "Episode_R4",
                    "episodeUUID",
                    "Download_R3",
                    "episodeUUID",
                    "Episode_R4",
                    "podUUID",
                    DatabaseUtils.sqlEscapeString(podUUID),
                    "Episode_R4",
                    "hide",
                    searchSQL,
                    orderSQL,
                )
            }

            else -> null
        }
        var query: String? = sql
        // A positive limit is appended. Zero or less returns every row.
        if (resultNumberLimit > 0) {
            query = "$query limit $resultNumberLimit"
        }
        return episodeDao.listRawEpisodes(SimpleSQLiteQuery(query!!))
    }

    /**
     * Sums durationTimeInSeconds for one of three virtual playlists. Any other tag returns 0
     * without a query. Recent and Unplayed count only subscribed podcasts, Favorites counts any
     * podcast, and all three skip hidden episodes.
     */
    fun getTotalDurationSeconds(playlistTag: Long, searchText: String?): Long {
        var query: String? = null

        // Recent uses the same mostRecent-above-CLEARED rule as queryNewEpisodeUUIDs.
        if (playlistTag == VirtualPlaylist.Recent.uid) {
            query = java.lang.String.format(
                Locale.US,
                "SELECT SUM(%s.%s) FROM %s, %s where %s.%s=1 and %s.%s=%s.%s and %s.%s>%d and %s.%s=0 ",
                "Episode_R4",
                "durationTimeInSeconds",
                "Episode_R4",
                "Pod_R6",
                "Pod_R6",
                "subscribe",
                "Episode_R4",
                "podUUID",
                "Pod_R6",
                "podUUID",
                "Episode_R4",
                "mostRecent",
                EpisodeState.CLEARED.code,
                "Episode_R4",
                "hide"
            )
        } else if (playlistTag == VirtualPlaylist.Unplayed.uid) {
            // The threshold is read only in this branch, since the other two playlists do not use
            // it.
            val markPlayedAsPercent =
                AppSettingsManager.instance.markAsPlayedPercent
            query = java.lang.String.format(
                Locale.US,
                "SELECT SUM(%s.%s) FROM %s, %s where %s.%s=1 and %s.%s=%s.%s and %s.%s<=%d and %s.%s=0 ",
                "Episode_R4",
                "durationTimeInSeconds",
                "Episode_R4",
                "Pod_R6",
                "Pod_R6",
                "subscribe",
                "Episode_R4",
                "podUUID",
                "Pod_R6",
                "podUUID",
                "Episode_R4",
                "playProgress",
                markPlayedAsPercent,
                "Episode_R4",
                "hide"
            )
        } else if (playlistTag == VirtualPlaylist.Favorites.uid) {
            query = java.lang.String.format(
                Locale.US,
                "SELECT SUM(%s.%s) FROM %s, %s where %s.%s=%s.%s and %s.%s=%d and %s.%s=0 ",
                "Episode_R4",
                "durationTimeInSeconds",
                "Episode_R4",
                "Pod_R6",
                "Episode_R4",
                "podUUID",
                "Pod_R6",
                "podUUID",
                "Episode_R4",
                "favorite",
                1,
                "Episode_R4",
                "hide"
            )
        }

        // An unknown tag leaves query null, and the method returns 0 here.
        query ?: return 0
        if (!searchText.isNullOrEmpty()) {
            val sqlSearch = DatabaseUtils.sqlEscapeString("%${searchText}%")
            val sb = java.lang.StringBuilder(query)
            sb.append(
                String.format(
                    Locale.US,
                    " and (%s.%s like %s or %s.%s like %s) ",
                    "Episode_R4",
                    "episodeTitle",
                    sqlSearch,
                    "Episode_R4",
                    "episodeDesc",
                    sqlSearch
                )
            )
            query = sb.toString()
        }
        val simpleQuery = SimpleSQLiteQuery(query)
        return episodeDao.countRawEpisodes(simpleQuery)
    }

    /**
     * One DAO call with the whole list, without slicing.
     */
    fun removeEpisodes2(episodeUUIDs: List<String>) {
        episodeDao.deleteEpisodesByIds(episodeUUIDs)
    }

    /**
     * For each sort option, NewToOld picks one query and OldToNew or any other order picks
     * another. An option not listed reuses the BY_SHOW pair.
     */
    fun getEpisodePagingSource(
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        query: String?
    ): PagingSource<Int, EpisodeDisplayItem> {
        // The flag is true for a non-empty query. The raw text is passed too, so the pattern is
        // built in the DAO.
        val searchTerm = !query.isNullOrEmpty()
        return when (listSortOption) {
            PlaylistSortOption.BY_EPISODE_TITLE -> {
                when (orderingOption) {
                    SortOrder.NewToOld -> episodeDao.pageChannelItems(
                        searchTerm,
                        query
                    )

                    SortOrder.OldToNew -> episodeDao.pageRecentEpisodes(
                        searchTerm,
                        query
                    )

                    else -> episodeDao.pageRecentEpisodes(searchTerm, query)
                }
            }

            PlaylistSortOption.BY_PUBDATE -> {
                when (orderingOption) {
                    SortOrder.NewToOld -> episodeDao.pageQueuedEpisodes(
                        searchTerm,
                        query
                    )

                    SortOrder.OldToNew -> episodeDao.pageDownloadedEpisodes(
                        searchTerm,
                        query
                    )

                    else -> episodeDao.pageDownloadedEpisodes(searchTerm, query)
                }
            }

            PlaylistSortOption.BY_SHOW -> {
                when (orderingOption) {
                    SortOrder.NewToOld -> episodeDao.pageEpisodesByRank(
                        searchTerm,
                        query
                    )

                    SortOrder.OldToNew -> episodeDao.pageTopEpisodes(searchTerm, query)
                    else -> episodeDao.pageTopEpisodes(searchTerm, query)
                }
            }

            PlaylistSortOption.BY_DURATION -> {
                when (orderingOption) {
                    SortOrder.NewToOld -> episodeDao.pageAllEpisodesOrdered(
                        searchTerm,
                        query
                    )

                    SortOrder.OldToNew -> episodeDao.pageEpisodesByPodcastOrder(
                        searchTerm,
                        query
                    )

                    else -> episodeDao.pageEpisodesByPodcastOrder(searchTerm, query)
                }
            }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> {
                when (orderingOption) {
                    SortOrder.NewToOld -> episodeDao.pageFavorites(searchTerm, query)
                    SortOrder.OldToNew -> episodeDao.pageExpiredEpisodes(
                        searchTerm,
                        query
                    )

                    else -> episodeDao.pageExpiredEpisodes(searchTerm, query)
                }
            }

            else -> {
                when (orderingOption) {
                    SortOrder.NewToOld -> episodeDao.pageEpisodesByRank(
                        searchTerm,
                        query
                    )

                    SortOrder.OldToNew -> episodeDao.pageTopEpisodes(searchTerm, query)
                    else -> episodeDao.pageTopEpisodes(searchTerm, query)
                }
            }
        }
    }

    /**
     * Empty input returns. Otherwise SaveListTask runs inside one transaction started here.
     */
    fun deleteEpisodesInBackground(episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) return
        val runnable = SaveListTask(episodeUUIDs)
        AppDatabase.open(PRApplication.getAppContext()).runInTransaction(runnable)
    }

    /**
     * Full rows plus downloadProgress for the favorites text from buildFavoritesQuery.
     * getEpisodeUUIDs(listSortOption, ascending, searchText) selects the ids of the same rows in
     * the same order.
     */
    fun getFavoriteEpisodes(
        listSortOption: PlaylistSortOption,
        ascending: Boolean,
        searchTerm: String?
    ): List<EpisodeDisplayItem> {
        val rawSQL = buildFavoritesQuery(listSortOption, ascending, searchTerm)
        val finalSQL = java.lang.String.format(
            Locale.US, "SELECT %s.*, %s.%s %s", "Episode_R4", "Download_R3",
            "downloadProgress", rawSQL
        )
        return episodeDao.listRawEpisodes(SimpleSQLiteQuery(finalSQL))
    }

    fun getPodEpisodeUUIDs(podUUID: String): List<String> {
        val list = episodeDao.listPodcastLinks(podUUID)
        return list.filterNotNull()
    }

    /**
     * Builds the FROM, WHERE and ORDER BY part of the favorite episodes query.
     */
    fun buildFavoritesQuery(
        listSortOption: PlaylistSortOption,
        ascending: Boolean,
        searchTerm: String?
    ): String {
        // Favorites from any podcast, subscribed or not, visible only. The download table is
        // left-joined so callers can select downloadProgress.
        var sql = java.lang.String.format(
            Locale.US,
            "FROM %s, %s left join %s on %s.%s=%s.%s where %s.%s=%s.%s and %s.%s=%d and %s.%s=0 ",
            "Episode_R4",
            "Pod_R6",
            "Download_R3",
            "Episode_R4",
            "episodeUUID",
            "Download_R3",
            "episodeUUID",
            "Episode_R4",
            "podUUID",
            "Pod_R6",
            "podUUID",
            "Episode_R4",
            "favorite",
            1,
            "Episode_R4",
            "hide"
        )
        if (!searchTerm.isNullOrEmpty()) {
            val sqlSearch = DatabaseUtils.sqlEscapeString("%${searchTerm}%")
            val sb = java.lang.StringBuilder(sql)
            sb.append(
                java.lang.String.format(
                    Locale.US,
                    " and (%s.%s like %s or %s.%s like %s) ", "Episode_R4", "episodeTitle",
                    sqlSearch, "Episode_R4", "episodeDesc", sqlSearch
                )
            )
            sql = sb.toString()
        }
        // This flag means ascending: true gives " asc " and false gives "desc", the reverse of the
        // descending flags in the other builders. BY_SHOW applies this direction to both the
        // podcast name and showOrder.
        val sortOrder = if (ascending) " asc " else "desc"
        when (listSortOption) {
            PlaylistSortOption.BY_SHOW -> {
                sql += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                    "Pod_R6",
                    "podNameSorting",
                    sortOrder,
                    "Episode_R4",
                    "showOrder",
                    sortOrder
                )
            }

            PlaylistSortOption.BY_PUBDATE -> sql += java.lang.String.format(
                Locale.US,
                " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4",
                "pubDateInSecond",
                sortOrder,
                "Episode_R4",
                "episodeTitle",
                sortOrder
            )

            PlaylistSortOption.BY_EPISODE_TITLE -> {
                sql += java.lang.String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s",
                    "Episode_R4",
                    "episodeTitle",
                    sortOrder
                )
            }

            PlaylistSortOption.BY_DURATION -> sql += java.lang.String.format(
                Locale.US,
                " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4",
                "durationTimeInSeconds",
                sortOrder,
                "Episode_R4",
                "episodeTitle",
                sortOrder
            )

            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> sql += java.lang.String.format(
                Locale.US,
                " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4",
                "playProgress",
                sortOrder,
                "Episode_R4",
                "episodeTitle",
                sortOrder
            )

            else -> {}
        }
        return sql
    }

    /**
     * Ids that listIdsByOrder returns for the given status, read 990 at a time. Nulls are dropped
     * and duplicates kept, in slice order.
     */
    fun filterEpisodeUUIDs(episodeUUIDs: List<String>, episodeStatus: Int): List<String> {
        val batchSize = 990
        val length = episodeUUIDs.size
        var fromIndex = 0
        var toIndex = 0
        val uuidList = LinkedList<String>()
        while (fromIndex < length) {
            toIndex += batchSize
            toIndex = toIndex.coerceAtMost(length)
            val subList = episodeUUIDs.subList(fromIndex, toIndex)
            val list = episodeDao.listIdsByOrder(episodeStatus, subList)
            val result = list.filterNotNull()
            uuidList.addAll(result)
            fromIndex = toIndex
        }
        return uuidList
    }

    /**
     * Hands the episode ids to a [ClearListTask] run by the database.
     */
    fun deleteEpisodeRecordsInBackground(episodeUUIDs: List<String>) {
        // Empty input returns before a transaction is opened. Otherwise ClearListTask runs inside
        // one.
        if (episodeUUIDs.isEmpty()) return
        val clearListTask = ClearListTask(episodeUUIDs)
        AppDatabase.open(PRApplication.getAppContext()).runInTransaction(clearListTask)
    }

    fun getEpisodeUUIDs(
        listSortOption: PlaylistSortOption,
        ascending: Boolean,
        searchText: String?
    ): List<String> {
        val sb = buildFavoritesQuery(listSortOption, ascending, searchText)
        val sql = String.format(Locale.US, "SELECT %s.%s %s", "Episode_R4", "episodeUUID", sb)
        val query = SimpleSQLiteQuery(sql)
        val list = episodeDao.listRawIds(query)
        // distinct keeps the first occurrence of each id, so the favorites order survives.
        return list.filterNotNull().distinct()
    }

    fun getEpisodeCount(podUUID: String): Int {
        // Returns the DAO count for the podcast unchanged.
        val count = episodeDao.countEpisodesByUrl(podUUID)
        return count
    }

    /**
     * Counts for each podcast, read 990 at a time. Rows with no label are skipped, and every
     * requested podcast with no row gets 0.
     */
    fun getEpisodeCountsByPod(podUUIDs: Collection<String>): Map<String, Int> {
        val batchSize = 990
        // Copied into a LinkedList so the zero-filling step below can remove the ids that already
        // have a count and then loop over the rest.
        val urls = LinkedList(podUUIDs)
        val count = urls.size
        var fromIndex = 0
        var toIndex = 0
        val markers: MutableList<Marker> = LinkedList()
        while (fromIndex < count) {
            toIndex += batchSize
            toIndex = toIndex.coerceAtMost(count)
            val sublist = urls.subList(fromIndex, toIndex)
            val list = episodeDao.listPodcastExtras(sublist)
            markers.addAll(list)
            fromIndex = toIndex
        }
        val filterCount = HashMap<String, Int>()
        for (m in markers) {
            if (m.getLabel() == null) continue
            // A later row with the same label overwrites the earlier count.
            filterCount[m.getLabel()!!] = m.getCount()
        }
        // Podcasts without a count row get 0.
        urls.removeAll(filterCount.keys)
        // Example: podcasts p and q with a row only for p (3) give {p=3, q=0}.
        for (url in urls) filterCount[url] = 0
        return filterCount
    }

    /**
     * Stamps the podcast with the current time, checks the up-next queue, and then queues for sync
     * the titles the DAO lists for this podcast.
     */
    fun updatePodAndSync(podUUID: String) {
        episodeDao.setPodcastTimestamp(podUUID, System.currentTimeMillis())
        syncPlayerState()
        val episodeTitles = episodeDao.listEpisodeTitles(podUUID)
        SyncQueues.addEpisodes(episodeTitles)
    }

    /**
     * Full rows plus downloadProgress for the text from buildEpisodeSelection. getEpisodeUUIDs2
     * selects the ids of the same rows in the same order.
     */
    fun listEpisodesBySort(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        keyword: String?,
    ): List<EpisodeDisplayItem> {
        val sortClause = buildEpisodeSelection(listSortOption, descending, keyword)
        val sql = String.format(
            Locale.US,
            "SELECT %s.*, %s.%s %s",
            "Episode_R4", "Download_R3", "downloadProgress", sortClause
        )
        return episodeDao.listRawEpisodes(SimpleSQLiteQuery(sql))
    }

    fun getEpisodeUUIDs2(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        keyword: String?,
    ): List<String> {
        val sortClause = buildEpisodeSelection(listSortOption, descending, keyword)
        val sql = String.format(
            Locale.US,
            "SELECT %s.%s %s",
            "Episode_R4", "episodeUUID", sortClause
        )
        // distinct keeps the order of first appearance. There is no null filtering before it.
        return episodeDao.listRawIds(SimpleSQLiteQuery(sql)).distinct().toMutableList()
    }

    /**
     * Passes CLEARED and the keyword flag to one of ten paging queries. For each option NewToOld
     * picks the first query, and an option not listed reuses the BY_SHOW pair.
     */
    fun createEpisodePagingSource(
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        keyword: String?,
    ): PagingSource<Int, EpisodeDisplayItem> {
        val filterNull = !keyword.isNullOrEmpty()
        val state = EpisodeState.CLEARED
        return when (listSortOption) {
            PlaylistSortOption.BY_PUBDATE -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageAllEpisodes(state, filterNull, keyword)
            } else {
                episodeDao.pageSearchResults(state, filterNull, keyword)
            }

            PlaylistSortOption.BY_DURATION -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesBySort(state, filterNull, keyword)
            } else {
                episodeDao.pageEpisodesByDownload(state, filterNull, keyword)
            }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByStatusSort(state, filterNull, keyword)
            } else {
                episodeDao.pageEpisodesByCategory(state, filterNull, keyword)
            }

            PlaylistSortOption.BY_EPISODE_TITLE -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByName(state, filterNull, keyword)
            } else {
                episodeDao.pageEpisodesByFilter(state, filterNull, keyword)
            }

            PlaylistSortOption.BY_SHOW -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByChannel(state, filterNull, keyword)
            } else {
                episodeDao.pageEpisodesByFeedSort(state, filterNull, keyword)
            }

            else -> if (SortOrder.NewToOld == orderingOption) {
                episodeDao.pageEpisodesByChannel(state, filterNull, keyword)
            } else {
                episodeDao.pageEpisodesByFeedSort(state, filterNull, keyword)
            }
        }
    }

    /**
     * Returns episodes of subscribed podcasts published at or after pubDate, visible only, ordered
     * by podcast name ascending and then showOrder in sortOption's direction, with an optional
     * limit.
     */
    fun getEpisodesSince(
        sortOption: SortOrder,
        keyword: String?,
        limit: Int,
        pubDate: Long,
    ): List<EpisodeDisplayItem> {
        var query = String.format(
            Locale.US,
            " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
            "Pod_R6", "podNameSorting", " asc ", "Episode_R4",
            "showOrder", sortOption.sqlOrder
        )
        if (!keyword.isNullOrEmpty()) {
            val escapedQuery = DatabaseUtils.sqlEscapeString("%$keyword%")
            val queryClause = String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", escapedQuery, "Episode_R4",
                "episodeDesc", escapedQuery
            )
            // The search has to come before the order by, so it is put in front of the order text
            // instead of after it.
            query = queryClause + query
        }

        val sql = String.format(
            Locale.US,
            "SELECT %s.*, %s.%s FROM %s, %s left join %s on %s.%s=%s.%s where %s.%s>=%d and %s.%s=%s.%s and %s.%s=1 and %s.%s=0 %s",
            "Episode_R4", "Download_R3", "downloadProgress", "Episode_R4",
            "Pod_R6",
            "Download_R3", "Episode_R4", "episodeUUID", "Download_R3", "episodeUUID", "Episode_R4",
            "pubDateInSecond", pubDate, "Episode_R4", "podUUID", "Pod_R6",
            "podUUID", "Pod_R6",
            "subscribe", "Episode_R4", "hide", query
        )
        // A positive limit is appended after the order by. Zero or less returns every matching
        // row.
        val sqlQuery = if (limit > 0) "$sql limit $limit" else sql
        return episodeDao.listRawEpisodes(SimpleSQLiteQuery(sqlQuery))
    }

    /**
     * Reads the podcast's episode ids in the chosen order and hands them to SortListTask inside
     * one transaction. With no episodes, nothing is written and the up-next queue is not checked.
     */
    fun sortPodcastEpisodes(podUUID: String, sortByOption: SortOption) {
        // File name, file size, album track and duration sort descending. Any other option sorts
        // by publication time ascending. The column names are fixed text, so only podUUID needs
        // escaping.
        val sortSQLQuery = when (sortByOption) {
            SortOption.BY_FILE_NAME -> "episodeUrl " + "desc"
            SortOption.BY_FILE_SIZE -> "fileSize " + "desc"
            SortOption.BY_ID3_ALBUM_TRACK -> "episodeWebLink " + "desc"
            SortOption.BY_DURATION -> "durationTimeInSeconds " + "desc"
            else -> "pubDateInSecond asc"
        }
        val escapedPodUUID = DatabaseUtils.sqlEscapeString(podUUID)
        val sql = String.format(
            Locale.US,
            "SELECT %s FROM %s where %s=%s order by %s",
            "episodeUUID", "Episode_R4", "podUUID", escapedPodUUID, sortSQLQuery
        )
        // distinct keeps each id at its first position, so the list handed to SortListTask is in
        // the chosen order.
        val episodeIDs = episodeDao.listRawIds(SimpleSQLiteQuery(sql)).distinct()
        if (episodeIDs.isNotEmpty()) {
            AppDatabase.open(PRApplication.instance.appContext)
                .runInTransaction(SortListTask(episodeIDs))
            syncPlayerState()
        }
    }

    fun getNextEpisodeUUIDs(podUUID: String, pubDate: Long): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        // Passes the current threshold. Repeated ids are removed, keeping their first position.
        return episodeDao.listEpisodeIdsSince(podUUID, markAsPlayedPercent, pubDate)
            .distinct()
    }

    fun getFirstEpisodeUUID(podUUID: String): String? {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.getEpisodeTitle(podUUID, markAsPlayedPercent)
    }

    /**
     * The same podUUID goes with every slice of up to 990 episode ids. An empty list makes no
     * call.
     */
    fun updateEpisodesForPodcast(podUUID: String, episodeUUIDs: List<String>) {
        val size = episodeUUIDs.size
        var index = 0
        // Work in chunks to stay below SQLite's bound-variable limit.
        while (index < size) {
            val endIndex = (index + 990).coerceAtMost(size)
            episodeDao.restoreRemovedEpisodes(podUUID, episodeUUIDs.subList(index, endIndex))
            index = endIndex
        }
    }

    fun getEpisodeUUIDsByPodcast(podUUID: String): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        // Passes the current threshold. distinct keeps the DAO order of first appearance.
        return episodeDao.listEpisodeTitlesByPodcast(podUUID, markAsPlayedPercent)
            .distinct()
    }

    fun getEpisodeUUIDsAfter(podUUID: String, pubDate: Long, limit: Int): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        // pubDate, the threshold and limit are passed in that order. Repeated ids are removed.
        return episodeDao.listEpisodeIdsAfter(podUUID, pubDate, markAsPlayedPercent, limit)
            .distinct()
    }

    fun saveEpisode(episode: FeedEpisode) {
        episodeDao.insertEpisode(episode)
    }

    /** Episodes carrying a user state (progress or favorite), queued on a full sync. */
    fun getEpisodeUUIDsToSync(): List<String> {
        // Reads every episode with playProgress above 0 or favorite set, hidden or not, from
        // subscribed and unsubscribed podcasts alike. The text is fixed, so it needs no escaping.
        return episodeDao.listRawIds(SimpleSQLiteQuery("SELECT episodeUUID FROM Episode_R4 WHERE playProgress > 0 OR favorite = 1"))
    }

    fun getAllEpisodeUUIDs(): List<String> {
        return episodeDao.listAllPodcastIdsDistinct()
    }

    fun getEpisodeUUIDsBefore(podUUID: String, pubDate: Long, limit: Int): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        // Same shape as getEpisodeUUIDsAfter, using the DAO's paged query.
        return episodeDao.listEpisodeIdsPaged(podUUID, pubDate, markAsPlayedPercent, limit)
            .distinct()
    }

    fun updateEpisodeDescriptions(episodeDescriptionPairs: List<Download>) {
        episodeDao.updateFeedLinks(episodeDescriptionPairs)
    }

    fun getDownloadedEpisodeUUIDs(): List<String> {
        // Passes true to the DAO and removes repeated ids, keeping their first position.
        return episodeDao.listPodcastIds(true).distinct()
    }

    fun getLastEpisodeUUID(podUUID: String): String? {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.getTruncatedTitle(podUUID, markAsPlayedPercent)
    }

    fun updatePodcastSetting(podUUID: String, settingId: Int) {
        episodeDao.updateEpisodeCount(podUUID, settingId)
    }

    fun getUnassignedEpisodeUUIDs(): List<String> {
        return episodeDao.listAllPodcastUrls()
    }

    fun getEpisodeCount2(podUUID: String): Int {
        return episodeDao.countEpisodesOfPodcast(podUUID)
    }

    fun deleteOldEpisodes(maxAge: Int) {
        episodeDao.deleteEpisodesOlderThan(maxAge)
    }

    fun getDownloadingUUIDs(): List<String> {
        return episodeDao.listAllEpisodeIds()
    }

    fun getEpisodeUrl(episodeUUID: String): String? {
        return episodeDao.getPodcastDescription(episodeUUID)
    }

    fun updateEpisodeDownloadPath(
        episodeUUID: String,
        episodeUrl: String?,
        disableDownload: Long,
    ) {
        episodeDao.updateEpisodeUrl(episodeUUID, episodeUrl, disableDownload)
    }

    fun getUnhiddenEpisodeUUIDs(): List<String> {
        return episodeDao.listAllPodcastNames()
    }

    /**
     * Reads 990 ids at a time. The set removes duplicates across slices, and toList returns them
     * in no defined order.
     */
    fun getDistinctEpisodeUUIDs(uuids: List<String>): List<String> {
        val size = uuids.size
        val resultSet = HashSet<String>()
        var index = 0
        // Work in chunks to stay below SQLite's bound-variable limit.
        while (index < size) {
            val endIndex = (index + 990).coerceAtMost(size)
            resultSet.addAll(episodeDao.filterUnknownIds(uuids.subList(index, endIndex)).distinct())
            index = endIndex
        }
        return resultSet.toList()
    }

    /**
     * Writes isPlayed through setPodcastHidden with the current time, queues the episode for sync,
     * and then checks the up-next queue.
     */
    fun markEpisodePlayed(episodeUUID: String, isPlayed: Boolean) {
        episodeDao.setPodcastHidden(episodeUUID, isPlayed, System.currentTimeMillis())
        SyncQueues.addEpisode(episodeUUID)
        syncPlayerState()
    }

    fun getEpisodeUUIDsSinceDate(podUUID: String, pubDate: Long): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        // Passes the threshold and pubDate. Repeated ids are removed, keeping the DAO order.
        return episodeDao.listEpisodeIdsInPodcast(podUUID, markAsPlayedPercent, pubDate)
            .distinct()
    }

    /**
     * Text starting with FROM for visible episodes of subscribed podcasts whose mostRecent is
     * above the CLEARED code. It matches queryNewEpisodeUUIDs, but with Download_R3 left-joined
     * for downloadProgress.
     */
    fun buildEpisodeSelection(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        keyword: String?,
    ): String {
        var sortSQLQuery = String.format(
            Locale.US,
            "FROM %s, %s left join %s on %s.%s=%s.%s " +
                "where %s.%s=1 and %s.%s=%s.%s and %s.%s>%d and %s.%s=0 ",
            "Episode_R4", "Pod_R6", "Download_R3",
            "Episode_R4", "episodeUUID",
            "Download_R3", "episodeUUID",
            "Pod_R6", "subscribe",
            "Episode_R4", "podUUID", "Pod_R6", "podUUID",
            "Episode_R4", "mostRecent",
            EpisodeState.CLEARED.code,
            "Episode_R4", "hide"
        )
        if (!keyword.isNullOrEmpty()) {
            val escapedQuery = DatabaseUtils.sqlEscapeString("%$keyword%")
            val queryClause = String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", escapedQuery, "Episode_R4",
                "episodeDesc", escapedQuery
            )
            sortSQLQuery += queryClause
        }
        // Here BY_SHOW uses the chosen direction for both keys, unlike queryNewEpisodeUUIDs, which
        // keeps podcast names ascending.
        val ascOrDesc = if (descending) "desc" else " asc "
        when (listSortOption) {
            PlaylistSortOption.BY_PUBDATE -> {
                val queryClause = String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4", "pubDateInSecond", ascOrDesc, "Episode_R4", "episodeTitle",
                    ascOrDesc
                )
                sortSQLQuery += queryClause
            }

            PlaylistSortOption.BY_DURATION -> {
                val queryClause = String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4", "durationTimeInSeconds", ascOrDesc, "Episode_R4",
                    "episodeTitle", ascOrDesc
                )
                sortSQLQuery += queryClause
            }

            PlaylistSortOption.BY_PLAYBACK_PROGRESS -> {
                val queryClause = String.format(
                    Locale.US,
                    " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                    "Episode_R4", "playProgress", ascOrDesc, "Episode_R4",
                    "episodeTitle", ascOrDesc
                )
                sortSQLQuery += queryClause
            }

            PlaylistSortOption.BY_EPISODE_TITLE -> {
                val queryClause = String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s",
                    "Episode_R4", "episodeTitle", ascOrDesc
                )
                sortSQLQuery += queryClause
            }

            PlaylistSortOption.BY_SHOW -> {
                val queryClause = String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                    "Pod_R6", "podNameSorting", ascOrDesc, "Episode_R4",
                    "showOrder", ascOrDesc
                )
                sortSQLQuery += queryClause
            }

            else -> {
            }
        }
        return sortSQLQuery
    }

    /**
     * Looks the key up two ways: by key, and by url or title. The second result is returned only
     * when both exist and its getDurationMs is greater. Otherwise the first is returned, which may
     * be null. Example: a key match of 600 and a url/title match of 900 return the url/title
     * match.
     */
    fun getLatestEpisode(podUUID: String): FeedEpisode? {
        val episodeState = getEpisodeState(podUUID)
        val findEpisodeByUUID = findEpisodeState(podUUID)
        return if (findEpisodeByUUID != null && episodeState != null &&
            findEpisodeByUUID.getDurationMs() > episodeState.getDurationMs()
        ) {
            findEpisodeByUUID
        } else {
            episodeState
        }
    }

    /** Marks the episodes played (progress 1000, CLEARED) or resets their played dates. */
    fun updatePlayedStatus(episodeUUIDs: List<String>, played: Boolean) = updateEpisodeStates(episodeUUIDs, played)

    /**
     * False for a null podUUID, with no query. Otherwise it loads the podcast's whole id set and
     * checks membership.
     */
    fun existsInPodcast(episodeUUID: String, podUUID: String?): Boolean =
        podUUID != null && getEpisodeUUIDs(podUUID).contains(episodeUUID)

    /** GUIDs (episodeGUID column, held in EpisodeDetails.guid) of the podcast's stored episodes. */
    fun getGuids(podUUID: String): Set<String> =
        episodeDao.listEpisodeSummaries(podUUID).mapNotNull { it.guid }.toSet()

    /**
     * Passes DOWNLOADED and NEW, in that order, with the podcast id to updatePodcastLinks.
     */
    fun markEpisodesNew(podUUID: String) {
        episodeDao.updatePodcastLinks(
            podUUID,
            EpisodeState.DOWNLOADED,
            EpisodeState.NEW
        )
    }

    /** The user's notes of one episode (null when none or no such episode). */
    fun getUserNotes(episodeUUID: String): String? = episodeDao.getPodcastTitle(episodeUUID)

    /** Stores the user's notes of one episode with the time of the change. */
    fun updateUserNotes(episodeUUID: String, notes: String?, ts: Long) =
        episodeDao.updateEpisodeUrl(episodeUUID, notes, ts)

    /** Sets the artwork option of every episode. */
    fun setEpisodeArtworkSetting(artworkOption: Int) = episodeDao.deleteEpisodesOlderThan(artworkOption)

    /** The episode uuid (primary) and media url (secondary) of each episode of one podcast. */
    fun getEpisodeFileUris(podUUID: String): List<app.episode.model.StringPair> = episodeDao.getEpisodeUrlsByPodUuid(podUUID)

    /**
     * Search in the subscribed podcasts: episodes whose title contains [query], published at or
     * after [sinceTime] (the pubDateInSecond value, in ms), newest first for NewToOld, at most
     * [limit] of them.
     */
    fun getEpisodesSorted(sortOrder: SortOrder, query: String, limit: Int, sinceTime: Long): List<FeedEpisode> {
        // NewToOld sorts publication time descending, and every other order ascending.
        val direction = if (sortOrder == SortOrder.NewToOld) "desc" else "asc"
        // Unlike the other builders, the search pattern, the time and the limit are bound to the ?
        // marks, so no escaping is needed. The % signs are added around query before binding. Only
        // the title is searched.
        val sql = "SELECT Episode_R4.* FROM Episode_R4, Pod_R6 WHERE Episode_R4.podUUID = Pod_R6.podUUID" +
                " AND Pod_R6.subscribe = 1 AND Episode_R4.episodeTitle LIKE ? AND Episode_R4.pubDateInSecond >= ?" +
                " ORDER BY Episode_R4.pubDateInSecond " + direction + " LIMIT ?"
        // Runs through playlistsDao instead of episodeDao, opening the database from the
        // application context.
        return AppDatabase.open(PRApplication.appContext).playlistsDao
            .getEpisodeListByQuery(SimpleSQLiteQuery(sql, arrayOf<Any>("%$query%", sinceTime, limit)))
    }
}
