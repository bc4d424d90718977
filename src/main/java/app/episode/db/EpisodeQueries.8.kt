package app.episode.db

import android.database.DatabaseUtils
import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import app.episode.model.Download
import app.episode.model.EpisodeDisplayItem
import app.episode.model.FeedEpisode
import app.feed.model3.EpisodeState
import app.feed.dedup.SortOption
import app.feed.dedup.SortOrder
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.sync.parse.SyncParser
import java.util.Locale

/**
 * The DAO is resolved once, when this object is first used, and every query below shares it.
 */
object EpisodeQueries {
    private val episodeDao = AppDatabase.getInstance(PRApplication.instance.appContext).episodeStore()

    fun listEpisodesBySort(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        keyword: String?,
    ): List<EpisodeDisplayItem> {
        // The returned clause starts at FROM, so only the SELECT column list is added here. The
        // selection therefore matches getEpisodeUUIDs2.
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
        // Duplicate IDs collapse while keeping the order of their first appearance, so the sort
        // from the SQL survives.
        return episodeDao.listRawIds(SimpleSQLiteQuery(sql)).distinct().toMutableList()
    }

    fun createEpisodePagingSource(
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        keyword: String?,
    ): PagingSource<Int, EpisodeDisplayItem> {
        // This is true only for a non-empty keyword. A null or empty keyword leaves filterNull
        // false.
        val filterNull = !keyword.isNullOrEmpty()
        val state = EpisodeState.CLEARED
        // BY_SHOW and every unlisted option use the same pair of paging queries.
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

    fun getEpisodesSince(
        sortOption: SortOrder,
        keyword: String?,
        limit: Int,
        pubDate: Long,
    ): List<EpisodeDisplayItem> {
        // The podcast name is always ascending; only showOrder follows sortOption. The ORDER BY is
        // built first so that the keyword condition can be put in front of it.
        var query = String.format(
            Locale.US,
            " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
            "Pod_R6", "podNameSorting", " asc ", "Episode_R4",
            "showOrder", sortOption.sqlOrder
        )
        if (!keyword.isNullOrEmpty()) {
            // sqlEscapeString quotes the pattern and doubles any embedded quote. Any % or _ in the
            // keyword still acts as a LIKE wildcard.
            val escapedQuery = DatabaseUtils.sqlEscapeString("%$keyword%")
            val queryClause = String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", escapedQuery, "Episode_R4",
                "episodeDesc", escapedQuery
            )
            // Prepending keeps the "and (...)" condition inside the WHERE and ahead of "order by".
            // Appending it would produce invalid SQL.
            query = queryClause + query
        }

        // pubDate is inclusive (>=). Only episodes of subscribed podcasts with hide=0 are
        // returned.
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
        // A limit of zero or less means no LIMIT clause.
        val sqlQuery = if (limit > 0) "$sql limit $limit" else sql
        return episodeDao.listRawEpisodes(SimpleSQLiteQuery(sqlQuery))
    }

    fun sortPodcastEpisodes(podUUID: String, sortByOption: SortOption) {
        val sortSQLQuery = when (sortByOption) {
            // Every listed option sorts descending; anything else sorts by pubDate ascending.
            SortOption.BY_FILE_NAME -> "episodeUrl " + "desc"
            SortOption.BY_FILE_SIZE -> "fileSize " + "desc"
            SortOption.BY_ID3_ALBUM_TRACK -> "episodeWebLink " + "desc"
            SortOption.BY_DURATION -> "durationTimeInSeconds " + "desc"
            else -> "pubDateInSecond asc"
        }
        // podUUID is placed straight into the SQL text, so it is quoted and escaped first.
        val escapedPodUUID = DatabaseUtils.sqlEscapeString(podUUID)
        val sql = String.format(
            Locale.US,
            "SELECT %s FROM %s where %s=%s order by %s",
            "episodeUUID", "Episode_R4", "podUUID", escapedPodUUID, sortSQLQuery
        )
        val episodeIDs = episodeDao.listRawIds(SimpleSQLiteQuery(sql)).distinct()
        // With no episodes, no task is run and player state is not synced.
        if (episodeIDs.isNotEmpty()) {
            AppDatabase.getInstance(PRApplication.instance.appContext)
                .runTask(SortListTask(episodeIDs))
            syncPlayerState()
        }
    }

    fun getNextEpisodeUUIDs(podUUID: String, pubDate: Long): List<String> {
        // The setting is read on every call, so a changed percentage applies to the next query.
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.listEpisodeIdsSince(podUUID, markAsPlayedPercent, pubDate)
            .distinct()
    }

    fun getFirstEpisodeUUID(podUUID: String): String? {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.getEpisodeTitle(podUUID, markAsPlayedPercent)
    }

    fun updateEpisodesForPodcast(podUUID: String, episodeUUIDs: List<String>) {
        val size = episodeUUIDs.size
        var index = 0
        // Work in chunks to stay below SQLite's bound-variable limit.
        while (index < size) {
            // For example, 2500 IDs give the slices 0–990, 990–1980 and 1980–2500, so three calls.
            // An empty list makes no call.
            val endIndex = (index + 990).coerceAtMost(size)
            episodeDao.addTagsToPodcast(podUUID, episodeUUIDs.subList(index, endIndex))
            index = endIndex
        }
    }

    fun getEpisodeUUIDsByPodcast(podUUID: String): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.listEpisodeTitlesByPodcast(podUUID, markAsPlayedPercent)
            .distinct()
    }

    fun getEpisodeUUIDsAfter(podUUID: String, pubDate: Long, limit: Int): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.listEpisodeIdsAfter(podUUID, pubDate, markAsPlayedPercent, limit)
            .distinct()
    }

    fun saveEpisode(episode: FeedEpisode) {
        episodeDao.insertEpisode(episode)
    }

    fun getAllEpisodeUUIDs(): List<String> {
        return episodeDao.listAllPodcastIdsDistinct()
    }

    fun getEpisodeUUIDsBefore(podUUID: String, pubDate: Long, limit: Int): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.listEpisodeIdsPaged(podUUID, pubDate, markAsPlayedPercent, limit)
            .distinct()
    }

    fun updateEpisodeDescriptions(episodeDescriptionPairs: List<Download>) {
        episodeDao.updateFeedLinks(episodeDescriptionPairs)
    }

    fun getDownloadedEpisodeUUIDs(): List<String> {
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

    fun getDistinctEpisodeUUIDs(uuids: List<String>): List<String> {
        val size = uuids.size
        // The set removes duplicates across chunks, but the returned list does not keep the input
        // order.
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

    fun markEpisodePlayed(episodeUUID: String, isPlayed: Boolean) {
        // The timestamp is in milliseconds. The episode is queued for sync before the player state
        // is synced.
        episodeDao.setPodcastHidden(episodeUUID, isPlayed, System.currentTimeMillis())
        SyncParser.SyncQueues.addEpisode(episodeUUID)
        syncPlayerState()
    }

    fun getEpisodeUUIDsSinceDate(podUUID: String, pubDate: Long): List<String> {
        val markAsPlayedPercent = AppSettingsManager.instance.markAsPlayedPercent
        return episodeDao.listEpisodeIdsInPodcast(podUUID, markAsPlayedPercent, pubDate)
            .distinct()
    }

    fun buildEpisodeSelection(
        listSortOption: PlaylistSortOption,
        descending: Boolean,
        keyword: String?,
    ): String {
        // The result begins with FROM and has no SELECT, so callers must prepend their own column
        // list. mostRecent must be strictly greater than CLEARED.code.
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
        // When descending is false, the order is ascending.
        val ascOrDesc = if (descending) "desc" else " asc "
        // Unlisted options add no ORDER BY, so row order is then left to SQLite.
        when (listSortOption) {
            PlaylistSortOption.BY_PUBDATE -> {
                // Titles break ties between equal dates, in the same direction, ignoring case.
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

            // Titles are the only sort key here, so equal titles have no defined order.
            PlaylistSortOption.BY_EPISODE_TITLE -> {
                val queryClause = String.format(
                    Locale.US,
                    " order by %s.%s COLLATE NOCASE %s",
                    "Episode_R4", "episodeTitle", ascOrDesc
                )
                sortSQLQuery += queryClause
            }

            // Podcasts are sorted by name, and episodes within a podcast by showOrder, both in the
            // same direction.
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
     * The findEpisodeState result is used only when both results are non-null and its durationMs
     * is strictly larger. Otherwise the getEpisodeState result is returned, and it may be null
     * even when the other is not.
     */
    fun getLatestEpisode(podUUID: String): FeedEpisode? {
        val episodeState = getEpisodeState(podUUID)
        val findEpisodeByUUID = findEpisodeState(podUUID)
        return if (findEpisodeByUUID != null && episodeState != null &&
            findEpisodeByUUID.durationMs > episodeState.durationMs
        ) {
            findEpisodeByUUID
        } else {
            episodeState
        }
    }

    fun markEpisodesNew(podUUID: String) {
        // This passes DOWNLOADED, then NEW, in that order.
        episodeDao.updatePodcastLinks(
            podUUID,
            EpisodeState.DOWNLOADED,
            EpisodeState.NEW
        )
    }
}
