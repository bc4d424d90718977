/*
 * Moves one episode to play next in the up-next queue; exceptions are printed, not rethrown.
 */
package msa.apps.podcastplayer.app.downloads

import app.playqueue.UpNextQueue

class OnQueueNextJob(private val episodeUuid: String) {
    fun run() {
        try {
            UpNextQueue.playNext(episodeUuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
