package app.episode.db

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import c.u.w0
import com.itunestoppodcastplayer.app.PRApplication
import app.ids.AppSettingsManager
import app.episode.dao.PodcastStore
import app.podcast.core.feed.filter.UserEpisodeFilter
import app.podcast.core.feed.model3.EpisodeFilter
import app.feed.model3.EpisodeState
import app.feed.model3.FeedType
import app.feed.dedup.SortOrder
import app.ui.common.PageState
import app.episode.model.DownloadFile
import app.episode.model.EpisodeDisplayItem
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import msa.apps.podcastplayer.db.database.AppDatabase
import java.util.LinkedList
import java.util.Locale

// Builds the episode query strings and the paged, counted and updated episode
// lookups that use them.
// Members used here and declared with the rest of EpisodeQueries:
//   fun buildQuery(userEpisodeFilter: UserEpisodeFilter, listSortOption: PlaylistSortOption, descending: Boolean, searchText: String?): String
//   fun syncPlayerState()
object EpisodeQueries {
    /**
     * The store is looked up once, when the object is first used, and shared by every call.
     */
    private val episodeDao: PodcastStore = AppDatabase.getInstance(PRApplication.getAppContext()).episodeDao()

    fun getEpisodePagingSource(
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        searchText: String?,
        maxPlayProgress: Int
    ): w0<Int, EpisodeDisplayItem> {
        // A null and an empty search are treated the same way and both disable the search filter.
        val hasSearch = !searchText.isNullOrEmpty()
        // branches follow the sort option's position in its enum
        return when (listSortOption.ordinal) {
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
     * The result keeps input order, and null UUIDs from the store are dropped. For example, 2500
     * UUIDs are queried as [0,990), [990,1980) and [1980,2500). An empty list runs no query and
     * returns an empty list.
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

    fun countEpisodesByPodUUID(podUUID: String): Int {
        // The threshold is read on each call, so a changed setting applies to the next count
        // without a restart.
        val markedAsPlayedPercentage = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.countEpisodesInPodcast(podUUID, markedAsPlayedPercentage)
    }

    fun queryEpisodeStats(
        podUUID: String,
        ascending: Boolean,
        episodeListDisplayType: EpisodeFilter,
        autoSortCompleted: Boolean,
        maxCount: Int,
        sortOption: SortOrder,
        searchText: String?
    ): PageState {
        val markedAsPlayedPercentage = AppSettingsManager.instance.markAsPlayedPercent
        // sqlEscapeString quotes the pattern and doubles any single quotes. A % or _ typed into
        // searchText still acts as a LIKE wildcard. A null or empty searchText adds no condition.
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

        // In ascending mode only showOrder is used, ordered by sortOption.sqlOrder. The display
        // filter and auto-sort are ignored there.
        val orderBy = if (ascending) {
            String.format(
                Locale.US,
                "%s.%s %s",
                "Episode_R4",
                "showOrder",
                sortOption.sqlOrder
            )
        } else {
            // The "playProgress <= pct desc" key puts not-yet-played episodes first, because a
            // true comparison sorts as 1. With pct 98, an episode at 50 sorts before one at 99.
            // Ties then follow the publication date and showOrder.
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
        // The UUID is escaped and quoted before it goes into the formatted SQL, because these
        // queries are built as strings, not with bound arguments.
        val escapedUUID = DatabaseUtils.sqlEscapeString(podUUID)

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

            // The where clause tests Download_R3 columns, so episodes with no matching download
            // row are excluded even though the join is a left join.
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

            // This is the only filter that selects hidden episodes (hide > 0). Every other filter
            // requires hide = 0.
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

            // Played uses "> pct" and Unplayed uses "<= pct", so the two split the visible
            // episodes at the same threshold. A row whose playProgress is null matches neither.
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
        // A maxCount of zero or less means no limit clause is added.
        val finalQuery = if (maxCount > 0) {
            "$query limit $maxCount"
        } else {
            query
        }
        val finalQ = SimpleSQLiteQuery(finalQuery)
        return episodeDao.rawQueryEpisode(finalQ)
    }

    fun getEpisodesWithDownloads(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        searchText: String?,
        maxPlayProgress: Int
    ): List<EpisodeDisplayItem> {
        val queryClause =
            buildEpisodeQueryClause(listSortOption, descending, searchText, maxPlayProgress)
        // This selects every Episode_R4 column plus the joined download progress. The FROM,
        // filters and order all come from queryClause.
        val query = SimpleSQLiteQuery(
            String.format(
                Locale.US,
                "SELECT %s.*, %s.%s %s",
                "Episode_R4", "Download_R3", "downloadProgress", queryClause
            )
        )
        return episodeDao.listRawEpisodes(query)
    }

    fun getFilteredEpisodesWithDownloads(
        userEpisodeFilter: UserEpisodeFilter,
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        searchText: String?
    ): List<EpisodeDisplayItem> {
        // The query clause comes from buildQuery, so this list follows the user filter, not the
        // subscribed and progress rules of buildEpisodeQueryClause.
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
        // Null ids from the raw query are dropped, so the list can be shorter than the matching
        // row count.
        return episodeDao.listRawIds(query).filterNotNull().toList()
    }

    fun countEpisodesByUUIDs(episodeUUIDs: List<String>): Long {
        return episodeDao.countEpisodesForIds(episodeUUIDs)
    }

    /**
     * A single id goes through countEpisodesByPodUUID. Several ids go through one batch query. Ids
     * the batch does not return are set to 0, and rows with a null label are skipped. Duplicate
     * ids collapse into one map key.
     */
    fun countEpisodesByPodUUIDs(podUUIDs: Collection<String>): Map<String, Int> {
        val uuidList = podUUIDs.toList()
        val result = HashMap<String, Int>()
        if (uuidList.size == 1) {
            val id = uuidList[0]
            result[id] = countEpisodesByPodUUID(id)
        } else {
            val markedAsPlayedPercentage = AppSettingsManager.instance.markAsPlayedPercent
            val list = episodeDao.listPodcastsPaged(uuidList, markedAsPlayedPercentage)
            list.forEach {
                val id = it.label
                if (id != null) result[id] = it.count
            }
            (uuidList - result.keys).forEach { id ->
                result[id] = 0
            }
        }
        return result
    }

    fun setEpisodePlayed(
        episodeUUID: String,
        played: Boolean,
        sync: Boolean,
        time: Long
    ) {
        // The database is updated before the episode is queued for sync and before syncPlayerState
        // runs, so both see the new state. Queuing happens only when sync is true.
        if (played) {
            episodeDao.updateEpisodeProgress(episodeUUID, 1, EpisodeState.CLEARED, time)
        } else {
            episodeDao.updateEpisodeTimestamp(episodeUUID, 0, time)
        }
        if (sync) {
            SyncQueues.addEpisode(episodeUUID)
        }
        syncPlayerState()
    }


    fun updateEpisodesHidden(episodeUUIDs: List<String>, hide: Boolean) {
        // An empty list returns early, skipping the transaction, the sync queue and the player
        // refresh.
        if (episodeUUIDs.isEmpty()) return
        // Running the task in one transaction applies the hide flag to every UUID together or to
        // none.
        AppDatabase.getInstance(PRApplication.getAppContext()).runInTransaction(ListFlagTask(episodeUUIDs, hide))
        // Every UUID is queued for sync, whatever its previous hide value was.
        SyncQueues.addEpisodes(episodeUUIDs)
        syncPlayerState()
    }

    /**
     * The returned clause starts at FROM, so callers prepend their own SELECT list. It keeps only
     * episodes of subscribed podcasts, with playProgress <= maxPlayProgress, that are not hidden.
     */
    fun buildEpisodeQueryClause(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        searchText: String?,
        maxPlayProgress: Int
    ): String {
        // The left join keeps episodes that have no download row. For those, the selected
        // downloadProgress is null.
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

        val ord = if (descending) "desc" else " asc "
        // Sort options not listed here add no order by, so the row order is whatever SQLite
        // returns. The episode title, compared case-insensitively, breaks ties in the listed
        // options.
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

    fun updateEpisodeMetadata(episodeUUID: String, audioPath: String?, time: Long) {
        episodeDao.updateEpisodeAudio(episodeUUID, audioPath, time)
    }
}
