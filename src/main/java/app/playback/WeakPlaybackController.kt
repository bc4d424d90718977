/*
 * Forwards playback commands to a PlaybackListener held through a weak reference, so this
 * controller does not keep the listener alive. Each command checks the reference at call time and
 * posts the call to the main thread; reads give -1 for position or null for state once the
 * listener is gone.
 */
package app.playback

import app.download.tasks.Episode
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PlaybackType as PlaybackStatus
import java.lang.ref.WeakReference

class WeakPlaybackController(listener: PlaybackListener){
    private val weakRef = WeakReference(listener)

    val position: Long
        get()  = weakRef.get()?.position ?: -1L

    val playbackState: PlaybackStatus?
        get() = weakRef.get()?.playbackState

    fun skipForward(seconds: Long) {
        // The listener taken here stays strongly held until the posted block runs, so a command
        // issued before collection is still delivered; inside run the call resolves to the
        // listener.
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                skipForward(seconds)
            }
        }
    }

    fun skipBack(seconds: Long) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                skipBack(seconds)
            }
        }
    }

    fun pause() {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                pause()
            }
        }
    }

    fun loadItem(playingItem: Episode) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                loadItem(playingItem)
            }
        }
    }

    fun playFrom(positionMs: Long) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                playFrom(positionMs)
            }
        }
    }

    fun seekToPosition(positionMs: Long) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                seekToPosition(positionMs)
            }
        }
    }

    fun stop(stopReason: ChromecastSwitchType) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                stop(stopReason)
            }
        }
    }
}
