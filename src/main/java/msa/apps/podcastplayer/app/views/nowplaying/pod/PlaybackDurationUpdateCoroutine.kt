/*
 * Writes the entry's description and publish date to the episode record keyed by its guid; any
 * exception is printed and swallowed, not rethrown.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.episode.model.PlaylistEntry
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun PodPlayerControlFragment.updatePlaybackDuration(playlistEntry: PlaylistEntry) {
        try {
            AppDatabaseDaos.episodeQueries.updateEpisodeMetadata(playlistEntry.getGuid(), playlistEntry.description, playlistEntry.getPubDate())
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
}
