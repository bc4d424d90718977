/*
 * Asks UpNextQueue to play the given item next; an exception is printed rather than passed to the
 * caller.
 */
package msa.apps.podcastplayer.app.playlists

import app.playqueue.UpNextQueue
import kotlinx.coroutines.CoroutineScope

class OverflowMenuActionCoroutine(private val itemUuid: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            UpNextQueue.playNext(itemUuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
