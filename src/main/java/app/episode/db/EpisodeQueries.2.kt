package app.episode.db

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.playhistory.entity.ItemState
import app.episode.model.DownloadStatus
import app.episode.model.EpisodeDisplayItem
import app.episode.model.FeedEpisode
import app.feed.dedup.SortOrder
import app.feed.model3.EpisodeFilter
import app.feed.model3.EpisodeState
import app.ids.AppSettingsManager
import c.u.w0
import com.itunestoppodcastplayer.app.PRApplication
import java.util.LinkedList
import java.util.Locale
import kotlin.b0.p_2
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

object EpisodeQueries {
    /**
     * The DAO is fetched once, when this object is first used, and shared by every method here.
     */
    private val episodeDao = AppDatabase.getInstance(PRApplication.getAppContext()).episodeDao()

    /**
     * Runnable for runInTransaction. It adds to the collection it was given rather than returning
     * a value, so the caller reads that collection after the run.
     */
    private class EpisodeUUIDCollector(
        private val podUUIDs: List<String>,
        private val episodeUUIDs: MutableCollection<String>,
        private val markAsPlayedPercentage: Int
    ) : Runnable {

        override fun run() {
            for (podUUID in podUUIDs) {
                // Uses EpisodeFilter.All with the played percentage read before the transaction
                // began.
                val fetched = AppDatabase.getInstance(PRApplication.getAppContext()).episodeDao().findEpisodeUuidsWithoutPagingSource(
                    podUUID,
                    EpisodeFilter.All.code,
                    markAsPlayedPercentage
                )
                // Pods with no matching episodes add nothing.
                if (fetched.isNotEmpty()) {
                    episodeUUIDs.addAll(fetched)
                }
            }
        }
    }

    private fun syncLocalStates(updateLocalStates: Collection<EpisodeStateCache>) {
        for (localState in updateLocalStates) {
            // States without an episode id cannot be matched to a row and are skipped.
            val uuid = localState.episodeId ?: continue
            // One timestamp per state, shared by every write below for that episode.
            val now = System.currentTimeMillis()
            // The test is strictly greater than the setting. With a threshold of 95, a state at 95
            // only updates options, while 96 also marks the episode cleared.
            if (localState.playedPercentage > AppSettingsManager.markAsPlayedPercent) {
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

            val chaptersState =
                DownloadStatus.parse(localState.userChapters)
            // Chapters are written only when parsing reports an addition or removal. Any other
            // change type leaves the stored chapters as they are.
            when (chaptersState.changeType()) {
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
                // A null userNotes never reaches here, so the stored notes are kept. Only a
                // present value, even an empty one, overwrites them.
                updateEpisodeMetadata(uuid, normalizedNotes, now)
            }
        }
    }

    private fun updateEpisodes(episodes: List<ItemState>) {
        for (episode in episodes) {
            // Rows are matched on both values, so an entry missing either one is skipped without
            // notice.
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
                podUuid = episode.pages,
                noteIdList = episode.owner
            )
        }
    }

    private fun markPodEpisodesCleared(podUUIDs: List<String>) {
        var from = 0
        // Each DAO call gets at most 990 ids, which stays under SQLite's long-standing default of
        // 999 bound parameters if each id binds one. For 2500 ids the batches are [0,990),
        // [990,1980) and [1980,2500).
        val batchSize = 990
        val size = podUUIDs.size
        while (from < size) {
            val to = (from + batchSize).coerceAtMost(size)
            // subList is a view over the caller's list, so that list must not change size while
            // the loop runs.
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

    private fun deleteEpisodesInBatches(episodeUUIDs: List<String>) {
        var from = 0
        // Same 990-id batching as markPodEpisodesCleared. An empty list makes no DAO call.
        val batchSize = 990
        val size = episodeUUIDs.size
        while (from < size) {
            val to = (from + batchSize).coerceAtMost(size)
            val batch = episodeUUIDs.subList(from, to)
            episodeDao.removeEpisodesByIds(batch)
            from = to
        }
    }

    private fun removeEpisodesInBatches(episodeUUIDs: List<String>) {
        var from = 0
        // Same 990-id batching. An empty list makes no DAO call.
        val batchSize = 990
        val size = episodeUUIDs.size
        while (from < size) {
            val to = (from + batchSize).coerceAtMost(size)
            val batch = episodeUUIDs.subList(from, to)
            episodeDao.deletePodcastsByIds(batch)
            from = to
        }
    }

    private fun updateEpisodePositions(uuids: List<String>) {
        for (index in uuids.indices) {
            // Positions are zero-based and follow list order. There is one write per id, and no
            // transaction wraps the loop.
            episodeDao.setPodcastOrder(uuids[index], index)
        }
    }

    private fun queryFavoriteEpisodeUUIDs(
        sortOption: PlaylistSortOption,
        sortInReverseOrder: Boolean,
        filteringKeyword: String?
    ): List<String> {
        // Locale.US keeps the %d digits ASCII whatever the device locale, so the SQL text stays
        // valid. Only episodes with favorite=1 and hide=0 that have a matching Pod_R6 row are
        // returned.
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

        if (!filteringKeyword.isNullOrEmpty()) {
            // sqlEscapeString wraps the pattern in quotes and doubles any single quote, so the
            // keyword cannot end the literal. The % on both sides make it a substring match on
            // title or description.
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
        // Options not listed here add no ORDER BY, so row order is whatever SQLite returns.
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

            // The episode title breaks ties, so equal values still list in a fixed order. Duration
            // and progress below do the same.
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

            // Show names always sort ascending. Only the order within a show follows
            // sortInReverseOrder.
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
        return episodeDao.listRawIds(query)
    }

    private fun queryNewEpisodeUUIDs(
        sortOption: PlaylistSortOption,
        sortInReverseOrder: Boolean,
        filteringKeyword: String?
    ): List<String> {
        // Returns only episodes of subscribed pods that are not hidden and whose mostRecent is
        // above the CLEARED code. The keyword and sort parts match queryFavoriteEpisodeUUIDs.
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
        return p_2.I0(p_2.T(episodeDao.listRawIds(query)))
    }

    private fun getEpisodeState(uuid: String): FeedEpisode {
        return episodeDao.findPodcastByKey(uuid)
    }

    private fun findEpisodeState(searchStr: String): FeedEpisode? {
        return episodeDao.findPodcastByUrlOrTitle(searchStr)
    }

    fun getPodEpisodeUUIDs(podUUIDs: List<String>): List<String> {
        val markAsCompleted = AppSettingsManager.markAsPlayedPercent
        val episodeUUIDList = LinkedList<String>()
        // All pods are read in one transaction, so the ids come from a single consistent view.
        // They are appended in pod order.
        AppDatabase.getInstance(PRApplication.getAppContext()).runInTransaction(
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

    fun updatePlayProgress(
        episodeUUID: String,
        playedTime: Long,
        playedPercentage: Int
    ) {
        // Same rule as syncLocalStates: only a percentage above the setting marks the episode
        // cleared, and an equal value keeps the current state.
        if (playedPercentage > AppSettingsManager.markAsPlayedPercent) {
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
        // Queued for sync on both branches, after the local write.
        SyncQueues.addEpisode(episodeUUID)
    }

    fun getEpisodePagingData(
        podUUID: String,
        isAllEpisodes: Boolean,
        episodeListDisplayType: EpisodeFilter,
        useCustomSorting: Boolean,
        maxEpisode: Int,
        sortOption: SortOrder,
        searchStr: String?
    ): w0<Int, EpisodeDisplayItem> {
        val playProgress = AppSettingsManager.markAsPlayedPercent
        // True only for a non-null, non-empty search string. searchStr itself is still passed
        // unchanged.
        val includeSearch = searchStr.isNullOrEmpty().not()
        val episodeFilter = episodeListDisplayType.code
        // A non-positive limit means no limit
        val max = if (maxEpisode <= 0) -1 else maxEpisode

        return if (isAllEpisodes) {
            // useCustomSorting matters only with EpisodeFilter.All. Other filters always choose
            // between the two sortOption queries below.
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
                // Deleted episodes are paged without the filter code or the played percentage.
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

    fun setEpisodesHidden(
        episodeUUIDs: List<String>,
        hidden: Boolean
    ) {
        // An empty list returns before any transaction and queues nothing for sync.
        if (episodeUUIDs.isEmpty()) {
            return
        }

        AppDatabase.getInstance(PRApplication.getAppContext())
            .runInTransaction(FilterListTask(episodeUUIDs, hidden))

        // Runs only after runInTransaction returns. If the transaction throws, nothing is queued.
        SyncQueues.addEpisodes(episodeUUIDs)
    }

    /**
     * Runnable for runInTransaction that sets the hide flag on the listed episodes.
     */
    private class FilterListTask(
        private val episodeUUIDs: List<String>,
        private val hidden: Boolean
    ) : Runnable {

        override fun run() {
            // The read, the change and the upsert all happen inside the caller's transaction. Ids
            // with no stored row are absent from the result and are skipped.
            val populations = AppDatabase.getInstance(PRApplication.getAppContext())
                .episodeDao()
                .listEpisodesWithoutPagingSource(episodeUUIDs)
            // hide is stored as 1 or 0.
            val hiddenValue = if (hidden) 1 else 0
            // Every row in one call gets the same updatedAt.
            val now = System.currentTimeMillis()
            for (entity in populations) {
                entity.hide = hiddenValue
                entity.updatedAt = now
            }
            AppDatabase.getInstance(PRApplication.getAppContext())
                .episodeDao()
                .upsertEpisodeRows(populations)
        }
    }
}
