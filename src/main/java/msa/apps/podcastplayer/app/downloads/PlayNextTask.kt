/*
 * Enqueues the given episodes to play next, passing a mutable copy of the list.
 */
package msa.apps.podcastplayer.app.downloads

import app.playqueue.UpNextQueue

internal class PlayNextTask(private val episodeIds: List<String>) {
    fun run() {
        UpNextQueue.enqueueNext(this.episodeIds.toMutableList())
    }
}
