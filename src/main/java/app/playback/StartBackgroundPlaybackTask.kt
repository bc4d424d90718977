/*
 * Records tags for an episode that is starting playback, then refreshes the widget's favorite
 * state. An episode tag row with the current time is inserted first. Non-radio episodes with a
 * current up-next source are also tagged with their playlist, when the source is a playlist, and
 * with their podcast. Tagging and the widget update sit in separate try blocks, so a tagging
 * failure still lets the widget update run.
 */
package app.playback

import android.content.Context
import app.download.tasks.Episode
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Start background media player playback task.
 */
internal suspend fun StartBackgroundPlaybackTask(
    itemId: String,
    episode: Episode,
    context: Context,
) {
    try {
        val db = AppDatabaseDaos
            .instance
        db.getEpisodeTagDao()
            .insertEpisodeTag(
                tagUUID = itemId,
                addedTime = System.currentTimeMillis(),
                tagType = episode.episodeType,
                tagName = episode.podUUID,
            )
        // Radio items get only the episode tag row.
        if (!episode.isRadio) {
            val currentAppPlaylist = UpNextQueue.getCurrentSource()
            // With no current up-next source, neither the playlist tag nor the podcast tag is
            // added.
            if (currentAppPlaylist != null) {
                // tag the item with its source playlist
                if (currentAppPlaylist.sourceType == PlaylistType.Playlists) {
                    // The playlist tag id is the playlist tag uuid prefixed with pl. For example,
                    // uuid abc gives plabc.
                    val t = "pl${currentAppPlaylist.playlistTagUuid}"
                    db.getFeedItemDao().addTagToItem(t, itemId)
                }
                // tag the item with its podcast
                val podUuidTag = episode.podUUID
                // The podcast tag id uses the pid prefix. A null podcast uuid gets no podcast tag.
                if (podUuidTag != null) {
                    db.getFeedItemDao().addTagToItem(
                        tagId = "pid$podUuidTag",
                        itemUUID = itemId
                    )
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    try {
        WidgetUpdater2.updateFavorite(
            context,
            itemId,
            episode.isFavorite,
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
