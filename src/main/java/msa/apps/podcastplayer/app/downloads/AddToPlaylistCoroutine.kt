/*
 * Pairs each selected episode UUID with each chosen tag ID and passes the refs to
 * PlaylistTagManager.sortPlaylists.
 */
package msa.apps.podcastplayer.app.downloads

import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef

internal fun addToPlaylistCoroutine(
    selectedUuids: List<String>,
    tagIds: List<Long>
) {
    val list = mutableListOf<PlaylistTagRef>()
    // Two episodes and three tags give six refs.
    selectedUuids.forEach { uuid ->
        val l = tagIds.map { id ->
            PlaylistTagRef(uuid, id)
        }
        list.addAll(l)
    }
    PlaylistTagManager.sortPlaylists(list)
}
