/*
 * Runs as a suspend action: it gathers the tag ids already linked to one episode, taken from the
 * podcast's episodeIdList and from the playlist helper, and passes them to the fragment's playlist
 * picker. The picker also gets a PlaylistTagsUpdater, which sends whatever tag ids are chosen back
 * to the fragment for this single episode.
 */
package msa.apps.podcastplayer.app.episodes

import app.db.entity.Podcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal class AddSingleEpisodeToPlaylists(
    private val podcastId: String?,
    private val episodeId: String,
    private val owner: EpisodeListFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A set, so an id found in both sources is passed once; e.g. podcast ids [1, 2] and
        // episode tags [2, 3] give {1, 2, 3}.
        val episodeTagUUIDs = HashSet<Long>()
        val podcastDaos = AppDatabaseDaos
        val podcast: Podcast? = podcastId?.let { podcastDaos.podcastRepository.getPodcast(it) }
        val podcastPlaylistTagUUIDs: List<Long>? = podcast?.episodeIdList
        val playlistTagUUIDs: List<Long> = podcastDaos.playlistDbHelper.getTagIdsForEpisode(episodeId)
        if (podcastPlaylistTagUUIDs != null) {
            episodeTagUUIDs.addAll(podcastPlaylistTagUUIDs)
        }
        episodeTagUUIDs.addAll(playlistTagUUIDs)
        // Throws cancellation here if the scope was cancelled during the database reads, so the
        // picker is not opened.
        scope.ensureActive()
        owner.showPlaylistPicker(
            episodeTagUUIDs,
            PlaylistTagsUpdater(
                this.owner,
                this.episodeId
            )
        )
    }

    /**
     * Playlist selection listener.
     */
    private class PlaylistTagsUpdater(
        private val fragment: EpisodeListFragment,
        private val episodeId: String
    ) : (List<Long>) -> Unit {

        override fun invoke(playlistTagUUIDs: List<Long>) {
            fragment.addEpisodesToPlaylist(listOf(episodeId), playlistTagUUIDs)
        }
    }

}
