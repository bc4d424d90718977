/*
 * Passes the swiped playlist item's uuid to UpNextQueue.appendToQueue, the same call
 * OverflowMenuSecondCoroutine makes with a bare uuid; exceptions are printed and swallowed.
 */
package msa.apps.podcastplayer.app.playlists

import app.episode.model.uuid
import app.episode.model.EpisodePlaylistItem
import app.playqueue.UpNextQueue
import kotlinx.coroutines.CoroutineScope

class SwipeToEndCoroutine(private val item: EpisodePlaylistItem) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            UpNextQueue.appendToQueue(item.uuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
