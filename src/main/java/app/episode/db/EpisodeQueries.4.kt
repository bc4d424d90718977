package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.sqlite.db.SimpleSQLiteQuery
import app.download.DownloadState
import app.episode.dao.PodcastStore
import app.episode.filter.DurationComparison
import app.episode.filter.EpisodeFilter
import app.episode.model.DownloadStatus
import app.episode.model.EpisodeSyncState
import app.episode.model.QueueItem
import app.download.comparators.MediaType
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.sync.parse.SyncParser
import java.util.Calendar
import java.util.HashSet
import java.util.Locale

// Builds the SQL query text for episode lists and exposes the lookups and updates
// that run against the episode store.
object EpisodeQueries {

    private val episodeDao = AppDatabase.getDatabase(PRApplication.appContext).podcastStore()

    fun updateEpisodesInBatches(episodeUUIDs: List<String>, isArchive: Boolean) {
        // Each batch stays under SQLite's default limit of 999 bound parameters per statement. For
        // example, 2,500 UUIDs run as batches of 990, 990 and 520.
        val batchSize = 990
        val largeSize = episodeUUIDs.size
        var index = 0
        while (index < largeSize) {
            val end = minOf(index + batchSize, largeSize)
            val pods = episodeUUIDs.subList(index, end)
            episodeDao.setEpisodesArchived(pods, isArchive, System.currentTimeMillis())
            // Stepping by the full batch size is fine because minOf clips the last subList to the
            // end of the list.
            index += batchSize
        }
        // Sync and player state are updated once, with the full list, after every batch has been
        // written.
        SyncParser.addEpisodes(episodeUUIDs)
        syncPlayerState()
    }

    fun updateEpisodeData(episodeUUID: String, episodeState: DownloadStatus) {
        episodeDao.setPodcastState(episodeUUID, episodeState)
    }

    fun getEpisodeItemLiveData(episodeUUID: String): LiveData<QueueItem?> {
        // Observers only get a new value when it differs from the previous one.
        return episodeDao.observeEpisodeChapters(episodeUUID).distinctUntilChanged()
    }

    fun getEpisodeStatsLiveData(episodeUUID: String): LiveData<EpisodeSyncState?> {
        return episodeDao.observeEpisodeStatus(episodeUUID).distinctUntilChanged()
    }

    fun queryEpisodeUUIDs(
        userEpisodeFilter: EpisodeFilter,
        listSortOption: PlaylistSortOption,
        sortOrderDescending: Boolean,
        searchTerm: String?
    ): List<String> {
        val sql = buildQuery(userEpisodeFilter, listSortOption, sortOrderDescending, searchTerm)

        // buildQuery returns text starting at FROM, so the caller picks the selected columns. Here
        // only the episode UUID is read.
        val sqlQuery = String.format(
            Locale.US,
            "SELECT %s.%s %s", "Episode_R4", "episodeUUID", sql
        )
        val simpleQuery = SimpleSQLiteQuery(sqlQuery)

        return kotlin.b0.p_2.I0(kotlin.b0.p_2.T(episodeDao.listRawIds(simpleQuery)))
    }

    fun buildQuery(
        userEpisodeFilter: EpisodeFilter,
        listSortOption: PlaylistSortOption,
        sortOrderDescending: Boolean,
        searchTerm: String?
    ): String {
        val archivePlayedCheck = AppSettingsManager.markAsPlayedPercent
        val playedTimeExpression = " and %s.%s>0 and %s.%s<%d "

        // By default only subscribed podcasts are included. An explicit podcast or tag selection
        // replaces this clause entirely, so subscribe=1 no longer applies.
        val prepare = String.format(Locale.US, " and %s.%s=1 ", "Pod_R6", "subscribe")
        var podIn = prepare
        if (!userEpisodeFilter.isAllPodcastsSelected) {
            // Podcasts picked directly and podcasts found through the tags are merged, and the set
            // drops duplicates.
            val list = HashSet<String>()
            list.addAll(userEpisodeFilter.getPodUuids())
            list.addAll(AppDatabaseDaos.getSubscriptionDao().listPodUUIDsByTags(userEpisodeFilter.tagIds))
            podIn = String.format(
                Locale.US,
                " and %s.%s in (%s) ",
                "Pod_R6", "podUUID", AppDatabaseDaos.toSqlStringList(list)
            )
        }


        val playingState = userEpisodeFilter.playingStateBits
        // Codes with no branch here add no play-state condition. Codes 8 and 12 build the same
        // clause, as do 6 and 14.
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
        if (userEpisodeFilter.isFavoritedOnly) {
            favoriteSelection =
                String.format(Locale.US, " and %s.%s=1 ", "Episode_R4", "favorite")
        }
        val hasUserNotes = userEpisodeFilter.hasUserNotes()
        val userNotesClause = if (hasUserNotes) String.format(
            Locale.US,
            " and %s.%s NOT NULL ",
            "Episode_R4",
            "userNotes"
        ) else ""
        val hasUserChapters = userEpisodeFilter.hasUserChapters()
        val userChaptersSelection = if (hasUserChapters) String.format(
            Locale.US,
            " and %s.%s=1 ",
            "Episode_R4",
            "userChapters"
        ) else ""

        val episodeMediaType = userEpisodeFilter.mediaTypeBits
        var episodeMediaTypeFilter = ""
        // Any media-type value other than 1 or 2 leaves media type unfiltered.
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
        // Download_R3 is left-joined, so its columns are null for episodes with no download row,
        // and the comparisons below are not true for them. Branches that OR in the VirtualPodcast
        // episode type let those episodes through without a download row. Branch 8 keeps only
        // episodes with no download row at all. deletedTime=0 limits matches to downloads not
        // marked deleted.
        val downloadFilterSelection = when (downloadFilter) {
            1 -> String.format(
                Locale.US,
                " and ((%s.%s=%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState",
                DownloadState.Completed.value,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            2 -> String.format(
                Locale.US,
                " and %s.%s=%d and %s.%s=0 ",
                "Download_R3", "simpleState",
                DownloadState.Pending.value,
                "Download_R3", "deletedTime"
            )
            3 -> String.format(
                Locale.US,
                " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState",
                DownloadState.Failed.value,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            4 -> String.format(
                Locale.US,
                " and %s.%s=%d and %s.%s=0 ",
                "Download_R3", "simpleState",
                DownloadState.Failed.value,
                "Download_R3", "deletedTime"
            )
            5 -> String.format(
                Locale.US,
                " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                "Download_R3", "simpleState",
                DownloadState.Pending.value,
                "Download_R3", "deletedTime",
                "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
            )
            6 -> String.format(
                Locale.US,
                " and %s.%s<>%d and %s.%s=0 ",
                "Download_R3", "simpleState",
                DownloadState.Completed.value,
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
        // A limit outside 0..9998, including negative values, adds no date condition.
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
        // A duration of zero or less adds no duration condition.
        if (duration > 0) {
            // For example, 30 minutes gives 30 × 60 × 1000 = 1,800,000.
            val durationInMs = duration * 60 * 1000 // number of milliseconds
            val durationOperator: DurationComparison = userEpisodeFilter.durationOperator
            // Every operator other than Great produces a strict less-than comparison.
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

        // Episodes join podcasts through the WHERE clause. Downloads are left-joined so episodes
        // without a download row are not lost. Every optional fragment is either empty or starts
        // with " and ", so any of them can be empty without breaking the WHERE clause. Hidden
        // episodes are always excluded.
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

        // A null or empty search term adds no condition. sqlEscapeString quotes the pattern and
        // doubles embedded single quotes. Any % or _ typed by the user still acts as a LIKE
        // wildcard.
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
        val order_space = if (sortOrderDescending) " desc " else " asc "
        // Construct list order statement.
        val sortStatement = when (listSortOption) {
            // Ties on the main key are broken by title, ignoring case, in the same direction.
            PlaylistSortOption.BY_PUBDATE -> String.format(
                Locale.US, " order by %s.%s %s, %s.%s COLLATE NOCASE %s",
                "Episode_R4", "pubDateInSecond", order,
                "Episode_R4", "episodeTitle", order
            )
            PlaylistSortOption.BY_EPISODE_TITLE -> String.format(
                Locale.US, " order by %s.%s COLLATE NOCASE %s",
                "Episode_R4", "episodeTitle", order
            )
            // Shows are ordered by their sort name, and episodes within a show by showOrder.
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


        // The search condition must come after the WHERE fragments and before ORDER BY for the SQL
        // to be valid.
        return fromWhere + searchSelection + sortStatement
    }

}
