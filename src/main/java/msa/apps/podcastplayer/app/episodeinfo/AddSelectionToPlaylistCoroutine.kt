/*
 * Links one episode to the chosen playlist tags and returns their display names, such as "[A],
 * [B]". It may also tell the fragment to start a download.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.episode.model.EpisodeBase
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import app.episode.model.uuid
import app.episode.model.feedType

suspend fun addSelectionToPlaylistCoroutine(
    episode: EpisodeBase,
    tagIds: List<Long>?,
    playlistTags: List<NamedTag>,
    fragment: EpisodeInfoFragment
) = withContext(Dispatchers.Default) {
    val episodeId = episode.uuid
    val selectedPlaylistNames = StringBuilder()
    val list = mutableListOf<PlaylistTagRef>()
    var startDownload = false
    // A null tagIds skips the loop entirely, so the result is an empty string and sortPlaylists
    // receives an empty list.
    tagIds?.let {
        var index = 1
        for (id in tagIds) {
            val ref = PlaylistTagRef(episodeId, id)
            list.add(ref)
            val playlistTag = PlaylistTagQuery.findPlaylistTag(
                id,
                playlistTags
            )
            // An ID with no matching tag adds no name, and only the app-wide setting can request a
            // download for it.
            if (playlistTag == null) {
                startDownload =
                    startDownload || AppSettingsManager.instance.isStartDownloadWhenAddToPlaylist
            } else {
                selectedPlaylistNames.append("[")
                    .append(playlistTag.tagName)
                    .append("]")

                // The separator goes after every tag except the last, so IDs 5 and 7 named A and B
                // give "[A], [B]".
                if (index < tagIds.size) {
                    selectedPlaylistNames.append(", ")
                }
                startDownload = startDownload || playlistTag.startDownload
            }
            ++index
        }
    }

    PlaylistTagManager.sortPlaylists(list)

    // Download is requested only when some tag or the setting asked for it and the episode belongs
    // to a podcast feed.
    if (startDownload && FeedType.Podcast == episode.feedType) {
        fragment.onPlaylistsAdded(episodeId)
    }
    selectedPlaylistNames.toString()
}
