package app.episode.db

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import c.u.w0
import app.db.entity.Marker
import app.episode.dao.PodcastStore
import app.episode.model.EpisodeDisplayItem
import app.feed.dedup.SortOrder
import app.feed.model3.EpisodeFilter
import app.feed.model3.EpisodeState
import app.feed.model3.VirtualPlaylist
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.PRApplication
import java.util.LinkedList
import java.util.Locale
import kotlin.b0.p_2
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

object EpisodeQueries {
    /**
     * The DAO is fetched once, when this object is first used, and shared by every method.
     */
    private val episodeDao: PodcastStore =
        AppDatabase.getInstance(PRApplication.getAppContext()).podcastStore()

    /**
     * Runs [PodcastStore.deleteQueue] for the given podcasts, 990 ids per call.
     */
    fun deleteEpisodesForPods(podUUIDs: List<String>) {
        // Ids are passed to the DAO at most 990 at a time. For example, 2000 ids become calls of
        // 990, 990 and 20. An empty list makes no call.
        val batchSize = 990
        val length = podUUIDs.size
        var fromIndex = 0
        var toIndex = 0
        // toIndex is clamped to the list size, so the last batch may be short. Every id goes to
        // exactly one batch, in input order.
        while (fromIndex < length) {
            toIndex += batchSize
            toIndex = toIndex.coerceAtMost(length)
            val subList = podUUIDs.subList(fromIndex, toIndex)
            episodeDao.deleteQueue(subList)
            fromIndex = toIndex
        }
    }

    fun queryEpisodes(
        podUUID: String,
        showOrderFirst: Boolean,
        episodeListDisplayType: EpisodeFilter,
        showPlayedFirst: Boolean,
        resultNumberLimit: Int,
        sortOption: SortOrder,
        searchTerm: String?
    ): List<EpisodeDisplayItem> {
        // The same threshold splits Unplayed (playProgress <= value) from Played (playProgress >
        // value), so each episode falls in exactly one of the two. With a value of 95, progress 95
        // counts as unplayed and 96 as played.
        val markPlayedAsPercent = AppSettingsManager.instance.markAsPlayedPercent
        var searchSQL = ""
        var pubDateOrder = sortOption.sqlOrder
        if (!searchTerm.isNullOrEmpty()) {
            // The term is wrapped in % for a substring match, then quoted and escaped as one SQL
            // literal. The same literal is used for both the title and the description match.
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
        val orderSQL = when {
            showOrderFirst ->
                "Episode_R4.showOrder $pubDateOrder"
            // The boolean expression is 1 for rows at or under the played threshold and 0
            // otherwise. Sorting it desc lists those rows first, then orders by date and showOrder
            // inside each group.
            episodeListDisplayType == EpisodeFilter.All && showPlayedFirst ->
                "Episode_R4.playProgress <= $markPlayedAsPercent desc, Episode_R4.pubDateInSecond $pubDateOrder, Episode_R4.showOrder $pubDateOrder"
            else ->
                "Episode_R4.pubDateInSecond $pubDateOrder, Episode_R4.showOrder $pubDateOrder"
        }

        val sql = when (episodeListDisplayType) {
            EpisodeFilter.All -> {
                // The left join keeps episodes that have no Download_R3 row, so their
                // downloadProgress comes back null. Every filter here requires hide=0 except
                // Deleted.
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

            // This is the only filter that tests Download_R3 columns in its WHERE clause. It keeps
            // rows with downloadProgress exactly 1000 and deletedTime 0. Episodes without a
            // download row fail this test and drop out.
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

            // Deleted does the opposite of the other filters: it selects hide>0 instead of
            // requiring hide=0.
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
        // A limit of zero or less adds no LIMIT clause, so all matching rows are returned.
        if (resultNumberLimit > 0) {
            query = "$query limit $resultNumberLimit"
        }
        return episodeDao.listRawEpisodes(SimpleSQLiteQuery(query!!))
    }

    /**
     * Sums durationTimeInSeconds for one of three virtual playlists. Any other playlistTag returns
     * 0 without touching the database.
     */
    fun getTotalDurationSeconds(playlistTag: Long, searchText: String?): Long {
        var query: String? = null

        // Recent and Unplayed count only episodes of subscribed podcasts (subscribe=1). Favorites
        // joins Pod_R6 but does not check subscribe.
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

        query ?: return 0
        // The search clause is appended straight to the end of the query. That works only because
        // each query above ends with its WHERE conditions and has no ORDER BY or GROUP BY.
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

    fun removeEpisodes2(episodeUUIDs: List<String>) {
        episodeDao.deleteEpisodesByIds(episodeUUIDs)
    }

    /**
     * Each sort option and direction maps to one DAO paging source. Any direction other than
     * NewToOld uses the OldToNew source, and an unlisted sort option behaves like BY_SHOW.
     * searchTerm is true only for a non-null, non-empty query.
     */
    fun getEpisodePagingSource(
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        query: String?
    ): w0<Int, EpisodeDisplayItem> {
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
     * An empty list returns at once, so no task is queued.
     */
    fun deleteEpisodesInBackground(episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) return
        val runnable = SaveListTask(episodeUUIDs)
        AppDatabase.getInstance(PRApplication.getAppContext()).runTask(runnable)
    }

    fun getFavoriteEpisodes(
        listSortOption: PlaylistSortOption,
        ascending: Boolean,
        searchTerm: String?
    ): List<EpisodeDisplayItem> {
        // buildFavoritesQuery returns only the FROM, WHERE and ORDER BY part. The select list must
        // be put in front of it here.
        val rawSQL = buildFavoritesQuery(listSortOption, ascending, searchTerm)
        val finalSQL = java.lang.String.format(
            Locale.US, "SELECT %s.*, %s.%s %s", "Episode_R4", "Download_R3",
            "downloadProgress", rawSQL
        )
        return episodeDao.listRawEpisodes(SimpleSQLiteQuery(finalSQL))
    }

    fun getPodEpisodeUUIDs(podUUID: String): List<String> {
        val list = episodeDao.listPodcastLinks(podUUID)
        return p_2.T(list)
    }

    /**
     * Builds the FROM, WHERE and ORDER BY part of the favorite episodes query.
     */
    fun buildFavoritesQuery(
        listSortOption: PlaylistSortOption,
        ascending: Boolean,
        searchTerm: String?
    ): String {
        // Pod_R6 is joined so podcast fields such as podNameSorting can be used in ORDER BY. The
        // left join on Download_R3 keeps favorites that have no download row.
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
        // The search condition has to be added before the ORDER BY text below. Appending it
        // afterwards would put a WHERE condition after ORDER BY, which is invalid SQL.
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
        val sortOrder = if (ascending) "desc" else " asc "
        // A sort option not listed here adds no ORDER BY clause, so row order is left to SQLite.
        // The title sorts use COLLATE NOCASE, so case does not affect order.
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
     * Works in batches of 990 like deleteEpisodesForPods. Results are collected in batch order,
     * and an empty input returns an empty list with no query.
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
            val result = p_2.T(list)
            uuidList.addAll(result)
            fromIndex = toIndex
        }
        return uuidList
    }

    /**
     * Hands the episode ids to a [ClearListTask] run by the database.
     */
    fun deleteEpisodeRecordsInBackground(episodeUUIDs: List<String>) {
        // An empty list returns at once, so no task is queued.
        if (episodeUUIDs.isEmpty()) return
        val clearListTask = ClearListTask(episodeUUIDs)
        AppDatabase.getInstance(PRApplication.getAppContext()).runTask(clearListTask)
    }

    fun getEpisodeUUIDs(
        listSortOption: PlaylistSortOption,
        ascending: Boolean,
        searchText: String?
    ): List<String> {
        // Uses the same fragment as getFavoriteEpisodes, so the same arguments give the same
        // filter and order. Only the episodeUUID column is selected.
        val sb = buildFavoritesQuery(listSortOption, ascending, searchText)
        val sql = String.format(Locale.US, "SELECT %s.%s %s", "Episode_R4", "episodeUUID", sb)
        val query = SimpleSQLiteQuery(sql)
        val list = episodeDao.listRawIds(query)
        val list_ = p_2.T(list)
        return p_2.I0(list_)
    }

    fun getEpisodeCount(podUUID: String): Int {
        val count = episodeDao.countEpisodesByUrl(podUUID)
        return count
    }

    /**
     * Returns a count for every input id; ids with no row from the DAO map to 0. For example, ids
     * [a, b, c] with rows a=3 and c=1 give {a=3, c=1, b=0}.
     */
    fun getEpisodeCountsByPod(podUUIDs: Collection<String>): Map<String, Int> {
        val batchSize = 990
        // The ids are copied into a new list, so the removeAll below never changes the caller's
        // collection.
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
            // Rows with a null label cannot be matched to an id and are skipped. If two rows share
            // a label, the later one wins.
            if (m.label == null) continue
            filterCount[m.label!!] = m.count
        }
        // Podcasts without a count row get 0.
        urls.removeAll(filterCount.keys)
        for (url in urls) filterCount[url] = 0
        return filterCount
    }

    fun updatePodAndSync(podUUID: String) {
        // The timestamp is the current wall-clock time in milliseconds. It is written before the
        // sync step and before the titles are queued.
        episodeDao.setPodcastTimestamp(podUUID, System.currentTimeMillis())
        syncPlayerState()
        val episodeTitles = episodeDao.listEpisodeTitles(podUUID)
        SyncQueues.addEpisodes(episodeTitles)
    }

}
