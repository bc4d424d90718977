package app.episode.db

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import app.download.DownloadState
import app.download.comparators.MediaType
import app.episode.filter.DurationComparison
import app.episode.filter.EpisodeFilter
import app.feed.model3.EpisodeState
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.PRApplication
import java.util.Calendar
import java.util.Locale
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistSortOption

object EpisodeQueries {
    /**
     * Resolved on first access to EpisodeQueries, so PRApplication.instance must already hold its
     * context by then.
     */
    private val episodeDao = AppDatabase.getDatabase(PRApplication.instance.appContext).episodeDao

    private fun queryEpisodeUUIDsWithLimit(
        sortOption: PlaylistSortOption,
        isSortDesc: Boolean,
        search: String?,
        limit: Int
    ): List<String> {
        // Here limit bounds playProgress, not the row count. Only subscribed, non-hidden episodes
        // whose playProgress is at most limit are returned.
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
        if (search != null && search.isNotEmpty()) {
            // sqlEscapeString quotes the pattern and doubles any single quotes. A % or _ typed in
            // the search still acts as a LIKE wildcard.
            val keyword = DatabaseUtils.sqlEscapeString("%$search%")
            sql = sql + java.lang.String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", keyword,
                "Episode_R4", "episodeDesc", keyword
            )
        }
        val asc = if (isSortDesc) "desc" else " asc "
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
            // Podcast names always sort ascending; isSortDesc only flips showOrder within each
            // podcast. Sort options not listed leave the row order up to SQLite.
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
        // Null ids from the raw query are dropped, so the list can be shorter than the matched row
        // count.
        return episodeDao.listRawIds(SimpleSQLiteQuery(sql)).filterNotNull().toMutableList()
    }

    private fun addEpisodesToPods(podUUIDs: List<String?>, episodes: MutableList<String>, limit: Int) {
        var toIndex = 0
        var fromIndex = 0
        // Chunks of at most 990 keep each IN list under SQLite's default limit of 999 bound
        // variables. 2000 pods run as 990, 990 and 20. An empty list never reaches the DAO.
        val maxCount = 990
        while (fromIndex < podUUIDs.size) {
            toIndex = (toIndex + maxCount).coerceAtMost(podUUIDs.size)
            val subList = podUUIDs.subList(fromIndex, toIndex)
            val list = episodeDao.filterIdsByLimit(subList, limit).filterNotNull()
            episodes.addAll(list)
            fromIndex = toIndex
        }
    }

    private fun updateEpisodeStates(episodeUUIDs: List<String?>, markAsCleared: Boolean) {
        var toIndex = 0
        var fromIndex = 0
        // Same 990 chunking as addEpisodesToPods. Each chunk reads the clock again, so chunks can
        // get slightly different timestamps.
        val maxCount = 990
        while (fromIndex < episodeUUIDs.size) {
            toIndex = (toIndex + maxCount).coerceAtMost(episodeUUIDs.size)
            val subList = episodeUUIDs.subList(fromIndex, toIndex)
            // markAsCleared picks the play-time update with the CLEARED state; otherwise only the
            // dates are reset. Both paths pass the current time.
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

    private fun queryEpisodes(
        filter: EpisodeFilter,
        sortOption: PlaylistSortOption,
        isSortDesc: Boolean,
        search: String?
    ): List<String> {
        val playedPercentage: Int = AppSettingsManager.getMarkAsPlayedPercent()

        val selectPodsStmt = if (filter.isAllPodcastsSelected) {
            String.format(
                Locale.US,
                " and %s.%s=1 ",
                "Pod_R6",
                "subscribe"
            )
        } else {
            // The pod set is the union of the explicitly chosen pods and every pod carrying one of
            // the chosen tags. The HashSet drops duplicates. Unlike the all-podcasts branch, this
            // one does not require subscribe=1.
            val podUUIDs = HashSet(filter.podUuids)
            val tagIds = filter.tagIds
            val map = AppDatabaseDaos
            val podUUIDs2 = map.subscriptionDao.listPodUuidsByTagIds(tagIds)
            podUUIDs.addAll(podUUIDs2)
            String.format(
                Locale.US, " and %s.%s in (%s) ",
                "Pod_R6", "podUUID", map.toSqlStringList(podUUIDs)
            )
        }
        // Bits not listed here add no play-state condition. Some bits compare against the user's
        // mark-as-played percentage and others against the fixed 995; bits 8 and 12 produce the
        // same clause.
        val selectPlayedStmt: String = when (filter.playingStateBits) {
            1 -> String.format(
                Locale.US, " and %s.%s<%d ",
                "Episode_R4", "playProgress", playedPercentage
            )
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
            5 -> String.format(
                Locale.US, " and ( %s.%s<%d or %s.%s>=%d ) ",
                "Episode_R4", "playProgress", playedPercentage,
                "Episode_R4", "playProgress", 995
            )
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
        val selectFavoritesStmt = if (filter.isFavoritedOnly) {
            String.format(
                Locale.US, " and %s.%s=1 ",
                "Episode_R4", "favorite"
            )
        } else {
            ""
        }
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

        val selectMediaTypeStmt = when (filter.mediaTypeBits) {
            1 -> String.format(
                Locale.US, " and %s.%s=%d ",
                "Episode_R4", "mediaType", MediaType.AUDIO.code
            )
            2 -> String.format(
                Locale.US, " and %s.%s=%d ",
                "Episode_R4", "mediaType", MediaType.VIDEO.code
            )
            else -> ""
        }

        //set download filter
        var selectDownloadStmt = ""
        val downloadFilterBits = filter.downloadFilterBits
        when (downloadFilterBits) {
            // Episodes of a virtual podcast pass bits 1, 3, 5 and 7 whatever their download row
            // says. Bits 2, 4 and 6 have no such exception.
            1 -> selectDownloadStmt = String.format(
                Locale.US, " and ((%s.%s=%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState", DownloadState.Completed.code,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            2 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and %s.%s=%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Pending.code,
                    "Download_R3", "deletedTime"
                )
            3 -> selectDownloadStmt = String.format(
                Locale.US, " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState", DownloadState.Failed.code,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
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
            6 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and %s.%s<>%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Completed.code,
                    "Download_R3", "deletedTime"
                )
            7 -> selectDownloadStmt =
                String.format(
                    Locale.US, " and ((%s.%s=%s.%s and %s.%s=0) or %s.%s=%d) ",
                    "Episode_R4", "episodeUUID",
                    "Download_R3", "episodeUUID",
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            // Matches only episodes the left join found no download row for.
            8 -> selectDownloadStmt = String.format(
                Locale.US, " and %s.%s is null ", "Download_R3",
                "episodeUUID"
            )
        }

        //set time range
        var selectPubDateStmt: String = ""
        val dayLimit = filter.pubDateLimit
        if (dayLimit >= 0 && dayLimit < 9999) {
            // Rolls the cutoff back by the whole hours elapsed today, but not the minutes. At
            // 14:30 with dayLimit 0 the cutoff is 00:30 today; with dayLimit 1 it is 00:30
            // yesterday. A negative dayLimit, or 9999 and above, adds no date condition.
            val hoursInMillis = Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 3600000
            val end = System.currentTimeMillis() - hoursInMillis - dayLimit * 86400000
            selectPubDateStmt = java.lang.String.format(
                Locale.US, " and %s.%s>%d ",
                "Episode_R4", "pubDateInSecond", end
            )
        }

        //set duration condition
        var selectDurationStmt: String = ""
        // A durationInMin of zero or less disables the duration filter. 30 minutes becomes
        // 1800000. Great gives a strict greater-than; every other operator gives a strict
        // less-than.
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
        // With no download filter, Download_R3 is left out of the query entirely.
        // selectDownloadStmt is then always empty.
        if (downloadFilterBits == 0) {
            // Every fragment is either empty or starts with " and ", so unused filters leave only
            // spaces. The argument order must match the %s slots one for one.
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
            // Any nonzero download bit switches to this form, because the Download_R3 conditions
            // need the left join. With the left join, an episode with no download row is kept, and
            // its Download_R3 columns read as null. Bit 8 depends on that.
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


        // Appended after the hide=0 clause and before ORDER BY. Any new condition has to go in
        // before the sort clause too.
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
            // As in queryEpisodeUUIDsWithLimit, the podcast name is always ascending and only
            // showOrder follows isSortDesc.
            PlaylistSortOption.BY_SHOW -> sql = sql + java.lang.String.format(
                Locale.US, " order by %s.%s COLLATE NOCASE %s, %s.%s %s ",
                "Pod_R6", "podNameSorting", " asc ",
                "Episode_R4", "showOrder", asc
            )
            else -> {}
        }
        return episodeDao.listRawIds(SimpleSQLiteQuery(sql)).filterNotNull().toMutableList()
    }

    private fun hideEpisodesInBatches(episodeUUIDs: List<String>, hide: Boolean) {
        // Read once, so every episode in the list gets the same time value.
        val httpTime = System.currentTimeMillis()
        for (episodeUUID in episodeUUIDs) setEpisodePlayed(episodeUUID, hide, false, httpTime)
    }
}
