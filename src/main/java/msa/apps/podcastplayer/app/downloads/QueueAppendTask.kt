/*
 * Appends a single episode to the up-next queue, printing any exception instead of propagating it.
 */
package msa.apps.podcastplayer.app.downloads

import app.playqueue.UpNextQueue

internal class QueueAppendTask(private val episodeUuid: String) {
    fun run() {
        try {
            UpNextQueue.appendToQueue(this.episodeUuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
