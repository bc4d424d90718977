/*
 * Appends the episode to the up next queue. Any exception is printed and not rethrown.
 */
package msa.apps.podcastplayer.app.playhistory

import app.episode.model.EpisodeView
import app.playqueue.UpNextQueue

suspend fun OpenItemActionMenuCoroutine3(episode: EpisodeView) {
    episode.let { e ->
        try {
            UpNextQueue.appendToQueue(e.episodeUuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
