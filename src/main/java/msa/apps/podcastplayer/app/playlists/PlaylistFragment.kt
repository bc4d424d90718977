package msa.apps.podcastplayer.app.playlists

import app.download.DownloadManager
import app.download.tasks.EpisodeFavorites
import app.playqueue.UpNextQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.DownloadRule
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef

class PlaylistFragment internal constructor() {

    fun downloadEpisode(episodeUUID: String) {
        DownloadManager.downloadEpisodes(listOf(episodeUUID))
    }

    fun downloadSelectedImpl(selectedItems: List<String>) {
        // Errors are printed, not rethrown, so a failed download request leaves the caller
        // running.
        try {
            DownloadManager.downloadEpisodes(selectedItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private object NoOpDialogAction : () -> Unit {
        fun doNothing() = Unit
        override fun invoke() = doNothing()
    }
    private object NoOpDismissAction : () -> Unit {
        fun doNothing() = Unit
        override fun invoke() = doNothing()
    }
    private object NoOpCancelAction : () -> Unit{
        fun doNothing() = Unit
        override fun invoke() = doNothing()
    }


    private suspend fun addSelectionToPlaylist(
        scope: CoroutineScope,
        selectedItems: List<String>,
    ) {
        // For a single episode, pre-select its podcast's tags and the playlists it is already in
        val preSelectedTagIds = if (selectedItems.size == 1) {
            val episodeUUID = selectedItems[0]
            val playlistId = AppDatabaseDaos.episodeDao.getShowUUID(episodeUUID)
                ?.let { showUUID ->
                    AppDatabaseDaos.settingDao.getPlaylistId(showUUID)
                }
            val podcastTagIds = AppDatabaseDaos
                .namedTagDao.getTags(playlistId).map { it.tagId }
            val currentTagIds = AppDatabaseDaos
                .playlistDao.getPlaylistTags(episodeUUID)
            // A set, so a tag id from both the podcast and the episode's current playlists is
            // pre-selected once.
            HashSet<Long>().apply {
                addAll(podcastTagIds)
                addAll(currentTagIds)
            }
        } else {
            // With several episodes selected, nothing is pre-selected.
            emptyList<Long>()
        }
        // Checks for cancellation after the database reads and before opening the tag picker,
        // throwing CancellationException if the scope was cancelled meanwhile.
        scope.ensureActive()
        selectPlaylistTags(preSelectedTagIds) { playlistTagUUIDs: List<Long> ->
            addSelectionToPlaylistImpl(selectedItems, playlistTagUUIDs)
        }
    }
    val addSelectionToPlaylistImpl =  { selectedItems: Collection<String>, tagIds: List<Long> ->
        try {
            val playlistTagRefItems = mutableListOf<PlaylistTagRef>()
            // Builds every episode and tag pair, so 2 episodes and 3 tags give 6 refs; an empty
            // selection or empty tag list gives none.
            selectedItems.forEach {episodeUUID ->
                tagIds.forEach { tagId ->
                    playlistTagRefItems.add(PlaylistTagRef(episodeUUID, tagId))
                }
            }
            PlaylistTagManager.sortPlaylists(playlistTagRefItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Unit
    }

    fun queueSelectedFirst(selectedItems: List<String>) {
        UpNextQueue.enqueueFirst(selectedItems)
    }

    fun queueSelectedLast(selectedItems: List<String>) {
        UpNextQueue.enqueueLast(selectedItems)
    }

    fun swipedToEndImpl(episodeUUID: String) {
        try {
            UpNextQueue.enqueue(episodeUUID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the opposite of the given state, so the caller passes the current flag, not the
     * wanted one.
     */
    suspend fun toggleFavoriteImpl( currentUUID: String, isFavorite: Boolean) {
        try {
            EpisodeFavorites.setFavorite(currentUUID, !isFavorite)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun sortingOptionChangedImpl(
        sortOption: PlaylistSortOption,
        playlistId: Long,
        defaultAction: DownloadRule,
        ascending: Boolean,
    ) {
        try {
            AppDatabaseDaos.playlistDao.applySortingOption(
                sortOption,
                playlistId,
                defaultAction,
                ascending,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
