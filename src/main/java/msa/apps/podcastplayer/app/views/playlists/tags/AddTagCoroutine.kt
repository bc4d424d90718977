package msa.apps.podcastplayer.app.views.playlists.tags

import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTag

// Saves the tag to the database; failures are only printed.
internal fun AddTag(tag: PlaylistTag?) {
    // A null tag is handed to updateTag unchanged; exceptions never reach the caller.
    try {
        AppDatabaseDaos.namedTagRepository.updateTag(tag)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
