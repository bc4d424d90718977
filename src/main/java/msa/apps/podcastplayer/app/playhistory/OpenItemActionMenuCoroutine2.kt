/*
 * Asks the up next queue to play the episode next. Any exception is printed and not rethrown.
 */
package msa.apps.podcastplayer.app.playhistory

import app.episode.model.EpisodeView
import app.playqueue.UpNextQueue

suspend fun OpenItemActionMenuCoroutine2(episode: EpisodeView) {
    episode.let { e ->
        try {
            UpNextQueue.playNext(e.episodeUuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
