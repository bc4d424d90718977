/*
 * Appends all the given episode ids to the up-next queue in one call.
 */
package msa.apps.podcastplayer.app.downloads

import app.playqueue.UpNextQueue

internal class AppendToQueueTask(private val episodeIds: MutableList<String>) {
    fun run() {
        UpNextQueue.appendAllToQueue(this.episodeIds)
    }
}
