/*
 * Pairs the episode with each given playlist tag id as a PlaylistTagRef and passes all of them in
 * one PlaylistTagManager.sortPlaylists call; any exception is printed, not rethrown.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef

internal class AddEpisodesToPlaylistTask(private val playlistTagIds: MutableList<Long>, private val episodeUuid: String) {
    fun run() {
        try {
            val tagIds: List<Long> = playlistTagIds
            val episodeUuid: String = this.episodeUuid
            // Sized to the tag count; an empty id list still makes the call, with an empty list.
            val playlistTagRefs: MutableList<PlaylistTagRef> = ArrayList(tagIds.size)

            for (tagId in tagIds) {
                playlistTagRefs.add(PlaylistTagRef(episodeUuid, tagId))
            }
            PlaylistTagManager.sortPlaylists(playlistTagRefs)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
