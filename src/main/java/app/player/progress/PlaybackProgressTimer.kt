/*
 * Polls a player on a java.util.Timer, firing first after 100 ms and then every second. It reports
 * the current and previous position, the duration and the playback state to a listener. Each Timer
 * run posts tick to the main thread, but only when the player is a VideoPlayer. Any other player
 * gets no ticks until stop or release. start always cancels an existing timer first. stop clears
 * the cached duration and last position, and release additionally drops the player and listener.
 */
package app.player.progress

import msa.apps.podcastplayer.playback.player.dispatch.MainThreadDispatcher
import app.player.api2.PlaybackInfo
import msa.apps.podcastplayer.playback.prexoplayer.core.video.VideoPlayer
import java.util.Timer
import java.util.TimerTask

@Suppress("unused")
class PlaybackProgressTimer(
    player: PlaybackInfo?
) {

    /**
     * Null whenever no timer is running; stop uses this to do its reset only once.
     */
    private var timer: Timer? = null
    var player: PlaybackInfo?
        private set

    /**
     * Counts ticks that reach the increment at the end of tick, not milliseconds. Neither start
     * nor stop resets it.
     */
    private var elapsed = 0
    private var duration = 0L
    /**
     * -1 means no position has been recorded since the last stop, so the first onProgress after
     * start receives -1 as previousPosition.
     */
    private var lastPosition = -1L
    private var listener: ProgressListener? = null
    private var paused = false

    init {
        this.player = player
    }

    fun release() {
        stop()
        player = null
        listener = null
    }

    fun setListener(listener: ProgressListener?) {
        this.listener = listener
    }

    fun start() {

        // Stopping first guarantees at most one Timer. stop sets paused to true, so it is cleared
        // again here.
        stop()
        paused = false

        timer = Timer().apply {

            scheduleAtFixedRate(
                ProgressTask(this@PlaybackProgressTimer),
                100L,
                1000L
            )
        }
    }

    fun stop() {

        timer?.let {

            try {
                it.cancel()
                // A tick already posted to the main thread can still run after cancel. This flag
                // makes that tick skip the listener callbacks.
                paused = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            timer = null
            duration = 0L
            lastPosition = -1L
        }
    }

    private fun tick() {

        val pi = player
        if (pi == null) {
            stop()
            return
        }

        // A player that throws here is treated as not playing.
        val playing = try {
            pi.isPlaying
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        // Only an idle player with elapsed at or past 60_000 stops the timer. An idle player below
        // that count just increments elapsed.
        if (!playing && elapsed >= 60_000) {
            stop()
            return
        }

        // With no listener, nothing is read from the player and lastPosition stays unchanged.
        if (playing && listener != null) {

            try {

                val position = pi.position

                // Re-read on every playing tick while the value is zero or negative. A player
                // reporting 0 before it knows the length is therefore asked again until it returns
                // a positive value.
                if (duration <= 0L) {
                    duration = pi.duration
                }

                if (!paused) {

                    listener?.onProgress(
                        position,
                        lastPosition,
                        duration
                    )

                    listener?.onBufferPercent(
                        pi.playbackState
                    )
                }

                // Updated even when paused, so the next reported previousPosition is the last
                // position actually read.
                lastPosition = position

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        elapsed++
    }

    /**
     * Callbacks arrive on the main thread, because tick only runs from MainThreadDispatcher.post.
     */
    interface ProgressListener {

        fun onProgress(
            position: Long,
            previousPosition: Long,
            totalDuration: Long
        )

        fun onBufferPercent(
            percent: Int
        )
    }

    private class ProgressTask(
        private val timer: PlaybackProgressTimer
    ) : TimerTask() {

        override fun run() {

            // The type is checked on each run, so other PlaybackInfo types keep the Timer firing
            // without ever calling tick.
            if (timer.player is VideoPlayer) {

                MainThreadDispatcher.post {
                    timer.tick()
                }
            }
        }
    }

    companion object
}
