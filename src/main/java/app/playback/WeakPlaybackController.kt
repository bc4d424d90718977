package app.playback

import app.download.tasks.Episode
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PlaybackType as PlaybackStatus
import java.lang.ref.WeakReference

/**
 * Holds the listener weakly so the controller does not keep it alive; once it is collected,
 * commands are dropped, position is -1 and state is null.
 */
class WeakPlaybackController(listener: PlaybackListener){
    private val weakRef = WeakReference(listener)

    val position: Long
        get()  = weakRef.get()?.position ?: -1L

    val playbackState: PlaybackStatus?
        get() = weakRef.get()?.playbackState

    /**
     * The listener is checked when called, and the posted block holds it until it runs on the main
     * thread, after this returns.
     */
    fun seekTo(position: Long) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                seekTo(position)
            }
        }
    }

    fun setPlaybackSpeed(speed: Long) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                setPlaybackSpeed(speed)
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

    fun setSleepTimer(duration: Long) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                setSleepTimer(duration)
            }
        }
    }

    fun setVolume(volume: Long) {
        weakRef.get()?.run {
            AppCoroutineScope.runOnMainThread {
                setVolume(volume)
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
