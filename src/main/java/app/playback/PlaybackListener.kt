/*
 * Commands and state reads a playback engine exposes, so callers such as WeakPlaybackController
 * can drive playback without knowing the engine behind it.
 */
package app.playback

import app.download.tasks.Episode
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PlaybackType as PlaybackStatus

interface PlaybackListener {
    val position: Long
    fun loadItem(playingItem: Episode)
    fun pause()
    fun skipBack(seconds: Long)
    fun skipForward(seconds: Long)
    val playbackState: PlaybackStatus
    fun playFrom(positionMs: Long)
    fun stop(stopReason: ChromecastSwitchType)
    fun seekToPosition(positionMs: Long)
}
