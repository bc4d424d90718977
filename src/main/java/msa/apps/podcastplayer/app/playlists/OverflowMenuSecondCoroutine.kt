/*
 * Passes the item uuid to UpNextQueue.appendToQueue; any exception is printed and not rethrown to
 * the caller.
 */
package msa.apps.podcastplayer.app.playlists

import app.playqueue.UpNextQueue
import kotlinx.coroutines.CoroutineScope

class OverflowMenuSecondCoroutine(private val itemUuid: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            UpNextQueue.appendToQueue(itemUuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
