/*
 * Works out which playlists an episode belongs to by merging its own tag IDs with its podcast's
 * playlist IDs. It returns them together with every playlist tag.
 */
package msa.apps.podcastplayer.app.episodeinfo

import android.util.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

suspend fun loadPlaylistTagsCoroutine(
    episodeId: String,
    fragment: EpisodeInfoFragment
): Pair<List<Long>, List<NamedTag>> = withContext(Dispatchers.Default) {
    val db = AppDatabaseDaos
    val playlistIds = db.playlistDbHelper.getTagIdsForEpisode(episodeId)
    // Playlists configured for the episode's podcast, if one is loaded
    val podcastPlaylistIds = fragment.viewModel.podcastData?.playlistTagIds?.toList() ?: emptyList()
    val playlistTags = db.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
    // The set drops duplicates and keeps insertion order, so episode IDs [1,2] and podcast IDs
    // [2,3] give [1,2,3].
    val selectedPlaylistIds = mutableSetOf<Long>()
    selectedPlaylistIds.addAll(playlistIds)
    selectedPlaylistIds.addAll(podcastPlaylistIds)
    Pair(selectedPlaylistIds.toList(), playlistTags)
}
