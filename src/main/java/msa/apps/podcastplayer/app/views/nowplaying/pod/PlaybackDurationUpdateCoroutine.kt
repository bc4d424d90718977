package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.episode.model.PlaylistEntry
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun PodPlayerControlFragment.updatePlaybackDuration(playlistEntry: PlaylistEntry) {
        // Any exception is printed and swallowed, so database failures never reach the caller.
        try {
            AppDatabaseDaos.instance.episodeDao.updatePlaybackDuration(playlistEntry.guid, playlistEntry.description, playlistEntry.pubDate)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
}
