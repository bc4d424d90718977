/*
 * Returns the up-next queue's current source for the fragment, or null when there is none.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import app.playqueue.PlayQueueSource
import app.playqueue.UpNextQueue

internal fun PodPlayerControlFragment.viewCurrentPlaylist(): PlayQueueSource? {
            return UpNextQueue.getCurrentSource()
}
