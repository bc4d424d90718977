package app.episode.db

import android.database.DatabaseUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import app.download.DownloadState
import app.episode.dao.PodcastStore
import app.episode.model.DescribedEpisode
import app.episode.model.DownloadStatus
import app.episode.model.EpisodeDisplayItem
import app.episode.model.EpisodeExporter
import app.episode.model.EpisodeRef
import app.episode.model.entity.EpisodeSettingsItem
import app.ids.AppSettingsManager
import app.feed.dedup.SortOrder
import app.download.comparators.MediaType
import app.feed.model3.FeedType
import app.episode.filter.DurationComparison
import app.episode.filter.EpisodeFilter
import com.itunestoppodcastplayer.app.PRApplication
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import kotlin.b0.p_2
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.DatabaseManager
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache

object EpisodeQueries {

    /**
     * The DAO is taken once, when the object first loads, from the app-wide database instance.
     */
    private var episodeDao: PodcastStore = AppDatabase.getInstance(PRApplication.appContext).getPodcastStore()

    /**
     * Sums the duration of the episodes matching the filter and the keyword.
     */
    fun getTotalDuration(
        userEpisodeFilter: EpisodeFilter,
        keyword: String?
    ): Long {
        // playProgress is compared both with this setting and with the fixed bound 995. That gives
        // three ranges: below the setting, from the setting up to 995, and 995 or more.
        val percentage = AppSettingsManager.markAsPlayedPercent
        var podcastFilter: String?
        var playbackFilter: String?
        val query: String?

        // Podcast filtering.
        if (userEpisodeFilter.isAllPodcastsSelected) {
            // With every podcast selected, the query limits itself to subscribed podcasts instead
            // of listing UUIDs.
            podcastFilter = String.format(
                Locale.US,
                " and %s.%s=1 ",
                "Pod_R6", "subscribe"
            )
        } else {
            // Copying into a HashSet lets podcasts matched through tags merge with the chosen ones
            // without duplicates. It also leaves the filter's own list unchanged.
            val podUUIDs = HashSet(userEpisodeFilter.podUuids)
            val tagIds = userEpisodeFilter.tagIds
            val podUUIDsOfTags = DatabaseManager.subscriptionDao().getPodUUIDsForTags(tagIds)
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
            // 6 and 14 share one clause, and 8 and 12 below are identical. Any value not listed
            // here, such as 0, 7, 9 or 11, adds no playback filter.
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
        if (userEpisodeFilter.isFavoritedOnly) {
            isFavoritedOnlyQuery = String.format(
                Locale.US,
                " and %s.%s=1 ",
                "Episode_R4",
                "favorite"
            )
        }

        // Notes only.
        var hasNotesQuery: String? = ""
        if (userEpisodeFilter.hasUserNotes()) {
            hasNotesQuery = String.format(
                Locale.US,
                " and %s.%s NOT NULL ",
                "Episode_R4",
                "userNotes"
            )
        }

        // Chapters only.
        var hasChaptersQuery: String? = ""
        if (userEpisodeFilter.hasUserChapters()) {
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
        // Cases 1, 3, 5 and 7 also let VirtualPodcast episodes through whatever their download row
        // says. Cases 1 to 7 need deletedTime=0, and case 8 keeps only episodes that have no
        // download row at all, which relies on the left join below.
        downloadFilter = when (downloadStateBits) {
            1 ->
                String.format(
                    Locale.US,
                    " and ((%s.%s=%d and %s.%s=0) or %s.%s=%d) ",
                    "Download_R3", "simpleState", DownloadState.Completed.value,
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            2 ->
                String.format(
                    Locale.US,
                    " and %s.%s=%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Pending.value,
                    "Download_R3", "deletedTime"
                )
            3 ->
                String.format(
                    Locale.US,
                    " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                    "Download_R3", "simpleState", DownloadState.Failed.value,
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            4 ->
                String.format(
                    Locale.US,
                    " and %s.%s=%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Failed.value,
                    "Download_R3", "deletedTime"
                )
            5 ->
                String.format(
                    Locale.US,
                    " and ((%s.%s<>%d and %s.%s=0) or %s.%s=%d) ",
                    "Download_R3", "simpleState", DownloadState.Pending.value,
                    "Download_R3", "deletedTime",
                    "Episode_R4", "episodeType", FeedType.VirtualPodcast.code
                )
            6 ->
                String.format(
                    Locale.US,
                    " and %s.%s<>%d and %s.%s=0 ",
                    "Download_R3", "simpleState", DownloadState.Completed.value,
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
        // Only a limit from 0 to 9998 days filters by publish date; a negative value or 9999 and
        // above adds no clause. The window also subtracts the hours already passed today, so with
        // a 7-day limit at 15:xx the bound is now minus 604,800,000 ms minus 54,000,000 ms.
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
        // A duration of zero or less adds no clause. Otherwise the minutes become milliseconds, so
        // 30 gives 1,800,000. Great selects '>' and any other operator selects '<'.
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
                // The nine filter slots fill in a fixed order, and every filter starts with " and
                // " or is empty, so a disabled filter just leaves blank space. Hidden episodes are
                // always excluded. The two format strings must keep the same argument order as
                // each other.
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
        // The keyword clause is appended after the hide check. This works only because both built
        // queries end in a where clause with nothing after it.
        var sql =
            query

        /// Text keywords.
        if (keyword != null && keyword.isNotEmpty()) {
            // sqlEscapeString quotes the pattern and doubles any single quotes. A '%' or '_' typed
            // by the user still acts as a LIKE wildcard, and the match covers either the title or
            // the description.
            val queryString = DatabaseUtils.sqlEscapeString("%$keyword%")
            sql += String.format(
                Locale.US,
                " and (%s.%s like %s or %s.%s like %s) ",
                "Episode_R4", "episodeTitle", queryString,
                "Episode_R4", "episodeDesc", queryString
            )
        }
        // The raw query returns the single SUM column as the total duration.
        return episodeDao.countRawEpisodes(SimpleSQLiteQuery(sql))
    }

    fun saveLocalStates(updateLocalStates: Collection<EpisodeStateCache>) {
        // An empty batch skips both the transaction and the player sync.
        if (updateLocalStates.isEmpty()) {
            return
        }
        // All states are written in one transaction, so a failure leaves none of them applied. The
        // player sync runs only after runInTransaction returns.
        AppDatabase.getInstance(PRApplication.appContext).runInTransaction(UpdateLocalStatesRunnable(updateLocalStates))
        syncPlayerState()
    }

    fun observeEpisode(episodeUUID: String): LiveData<EpisodeExporter?> {
        // Emissions equal to the previous value are dropped, so observers see only real changes to
        // the row.
        return Transformations.distinctUntilChanged(episodeDao.observeEpisode(episodeUUID))
    }

    fun getEpisodeDataSourceFactory(
        userEpisodeFilter: EpisodeFilter,
        podUUIDS: List<String>,
        listSortOption: PlaylistSortOption,
        orderingOption: SortOrder,
        keyword: String?
    ): PagingSource<Int, EpisodeDisplayItem> {
        val percentage = AppSettingsManager.markAsPlayedPercent
        // The DAO methods take flags as 0/1 ints rather than booleans. durationLimitEnabled below
        // uses 0 for off, 1 for '>' and 2 for '<'.
        val isAllPodSelected = if (userEpisodeFilter.isAllPodcastsSelected) 1 else 0
        val isFavoritedOnly = if (userEpisodeFilter.isFavoritedOnly) 1 else 0
        val hasUserNotes = if (userEpisodeFilter.hasUserNotes()) 1 else 0
        val hasUserChapters = if (userEpisodeFilter.hasUserChapters()) 1 else 0

        val downloadState = userEpisodeFilter.downloadFilterBits
        val mediaType = userEpisodeFilter.mediaTypeBits
        val playingState = userEpisodeFilter.playingStateBits
        val durationDays = userEpisodeFilter.pubDateLimit
        val currentTime = System.currentTimeMillis()
        val pubDateLimitEnabled: Int
        val startTime: Long
        // This uses the same 0 to 9998 day window and start-of-hour offset as getTotalDuration, so
        // the paged list and the total agree on dates.
        if (durationDays >= 0L && durationDays < 9999L) {
            pubDateLimitEnabled = 1
            val durationInMilliseconds = durationDays * 86400000L
            startTime = (currentTime - durationInMilliseconds - (Calendar.getInstance()[Calendar.HOUR_OF_DAY] * 60L * 60L * 1000L))
        } else {
            pubDateLimitEnabled = 0
            // When the date limit is off, the current time is passed only to fill the parameter;
            // the disabled flag tells the query to ignore it.
            startTime = currentTime
        }
        val millis = userEpisodeFilter.durationInMin
        val durationLimitEnabled: Int
        val durationInMilliseconds: Long
        if (millis > 0) {
            // This converts with Long literals, so the product is computed as Long. For example,
            // 45 minutes gives 2,700,000.
            durationInMilliseconds = millis * 60L * 1000L
            if (DurationComparison.Great == userEpisodeFilter.durationOperator) {
                durationLimitEnabled = 1
            } else {
                durationLimitEnabled = 2
            }
        } else {
            durationLimitEnabled = 0
            // When the duration limit is off, the raw non-positive value is passed unconverted;
            // durationLimitEnabled=0 marks it as unused.
            durationInMilliseconds = millis
        }
        // A null or empty keyword turns keyword matching off. The keyword itself is still passed,
        // possibly null.
        val hasKeyword = if (keyword == null || keyword.isEmpty()) 0 else 1
        // Each sort option and direction pair maps to its own DAO query, and all of them take the
        // same argument list in the same order. An option without its own case falls back to the
        // BY_SHOW queries.
        return when (listSortOption) {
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

    fun getPodcastEpisodes(podUUID: String): List<EpisodeSettingsItem> {
        return episodeDao.listEpisodeSettings(podUUID)
    }

    fun getPodUUIDByEpisodeUUID(episodeUUID: String): String? {
        return episodeDao.getPodUUIDByEpisodeUUID(episodeUUID, FeedType.VirtualPodcast)
    }

    fun updateEpisodeTitles(episodeTitlePairs: List<EpisodeRef>) {
        // An empty list returns before any DAO call.
        if (episodeTitlePairs.isEmpty())
            return

        return episodeDao.saveRecords(episodeTitlePairs)
    }

    fun getEpisodeUUIDs(podUUID: String): Set<String> {
        val uuids = HashSet<String>()
        for (pair in episodeDao.listEpisodeSummaries(podUUID)) {
            val uuid = pair.episodeUUID
            // Rows without an episode UUID are skipped, and the set drops repeated UUIDs.
            if ( uuid == null)
                continue
            uuids.add(uuid)
        }
        return uuids
    }

    fun getEpisodeTitleMap(podUUID: String): LinkedHashMap<DescribedEpisode, String?> {
        // LinkedHashMap keeps the entries in the order the DAO returns them.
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

    fun getPodcastNameMap(uuids: List<String>): MutableMap<String, String> {
        val size = uuids.size
        val podcastNameMap = HashMap<String, String>()
        var batchStart = 0
        while (batchStart < size) {
            // Each IN list holds at most 990 bound ids, which stays under SQLite's long-standing
            // default limit of 999 host parameters. For example, 2500 ids run as 0–990, 990–1980
            // and 1980–2500.
            val batchEnd = Math.min(batchStart + 990, size)
            val uuidList = uuids.subList(batchStart, batchEnd)
            // A row with a null episode UUID or a null name is dropped. If the same UUID appears
            // in a later batch, its name overwrites the earlier one.
            val pairs = p_2.T(episodeDao.findEpisodesByIds(uuidList))
            for (pair in pairs) {
                val episodeUUID = pair.episodeUUID
                if (episodeUUID == null)
                    continue
                val name = pair.name
                if (name == null)
                    continue

                podcastNameMap[episodeUUID] = name
            }
            batchStart = batchEnd
        }
        return podcastNameMap
    }

    fun getVirtualPodcastEpisodes(episodeUUIDs: List<String>): List<String> {
        val episodeCount = episodeUUIDs.size
        val virtualEpisodes = LinkedList<String>()
        var batchStart = 0
        while (true) {
            if (batchStart >= episodeCount) {
                return virtualEpisodes
            }
            // The same 990-id batching is used here. Results are appended batch by batch, so they
            // follow the batch order of the input, and an empty input returns an empty list
            // without querying.
            val batchEnd = Math.min(batchStart + 990, episodeCount)
            val idBatch: List<String> = episodeUUIDs.subList(batchStart, batchEnd)
            val uuids = p_2.T(episodeDao.filterPodcastsByTag(idBatch, FeedType.VirtualPodcast))
            virtualEpisodes.addAll(uuids)
            batchStart = batchEnd
        }
    }

}
