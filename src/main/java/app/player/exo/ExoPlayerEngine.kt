/*
 * Wraps one ExoPlayer instance built in init and gives a simpler control surface for playing one
 * media source at a time. Callers choose a source with prepare or setMediaSource and then call
 * start, which hands it to the player and prepares it once; speed, skip-silence and a pending
 * volume are applied at that moment and again on later changes. A player listener registered in
 * init forwards errors, video size and metadata to the registered listeners and mirrors the
 * loading flag. It also filters state changes through a four-entry history, so an unchanged state
 * is not sent again. release clears the listeners and frees the player.
 */
package app.player.exo

import android.content.Context
import android.net.Uri
import app.player.listener.MetadataListener
import app.player.listener.PlayerEventListener
import app.player.source.CacheHolder
import app.util4.log.Logger
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import msa.apps.podcastplayer.playback.prexoplayer.core.video.ResizingSurfaceView
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class ExoPlayerEngine(private val context: Context) {
    private val player: SimpleExoPlayer
    private val loadControl: DefaultLoadControl
    private var metadataListener: MetadataListener? = null
    /**
     * Registered through addListener and iterated on every forwarded player event; the same
     * listener may be added more than once.
     */
    private val listeners: MutableList<PlayerEventListener> = LinkedList()
    /**
     * Mirrors the player's loading flag as reported by onIsLoadingChanged.
     */
    private val loading = AtomicBoolean()
    private val released = AtomicBoolean()
    private val stateHistory = StateHistory()

    private var mediaSource: MediaSource? = null
    /**
     * True once start has set and prepared the current source; start does nothing while it is
     * true.
     */
    private var sourceLoaded = false
    /**
     * Tracked here rather than read back from the player, so playbackSpeed returns the last
     * requested value.
     */
    private var currentSpeed = 1f
    private var skipSilence = false
    /**
     * A value of -1 means no volume is waiting to be applied.
     */
    private var pendingVolume = -1f
    private var audioAttributes = AudioAttributes.DEFAULT

    /**
     * Video gets a 100 s minimum and a 200 s maximum buffer. Audio gets 50 s for both.
     */
    private fun applyBufferProfile(isVideo: Boolean) {
        if (isVideo) {
            setBufferDurations(100000, 200000)
        } else {
            setBufferDurations(DEFAULT_MIN_BUFFER, DEFAULT_MAX_BUFFER)
        }
    }

    private fun applyPlaybackSettings() {
        // Pitch stays at 1, so only the tempo follows currentSpeed.
        player.setPlaybackParameters(PlaybackParameters(currentSpeed, 1f))
        player.setSkipSilenceEnabled(skipSilence)
    }

    private fun restoreVolume() {
        // Skips the player call when the volume already matches within 0.001. For example, with
        // pending 0.5 and a current volume of 0.5, nothing is set.
        if (pendingVolume >= 0 && Math.abs(player.getVolume() - pendingVolume) > 0.001) {
            player.setVolume(pendingVolume)
        }
        // Reset in every case, so a pending volume is applied at most once.
        pendingVolume = -1f
    }

    private fun updateState(playWhenReady: Boolean, playBackState: Int) {
        val stateInt = stateHistory.encodeState(playWhenReady, playBackState)
        // Listeners hear only a combination that differs from the newest history entry. A second
        // (true, 3) in a row is dropped.
        if (stateInt != stateHistory.lastState) {
            stateHistory.pushState(playWhenReady, playBackState)
            for (listener in listeners) {
                listener.onPlayerStateChanged(playWhenReady, playBackState)
            }
        }
    }

    // Overwrites the load control's buffer durations through reflection.
    private fun setBufferDurations(minBufferMs: Int, maxBufferMs: Int) {
        try {
            val minField = DefaultLoadControl::class.java.getDeclaredField("minBufferUs")
            minField.isAccessible = true
            // The fields hold microseconds, so 100000 ms becomes 100,000,000 µs. If the lookup or
            // set throws, the trace is printed and the earlier durations stay in place.
            minField.set(loadControl, C.msToUs(minBufferMs.toLong()))
            val maxField = DefaultLoadControl::class.java.getDeclaredField("maxBufferUs")
            maxField.isAccessible = true
            maxField.set(loadControl, C.msToUs(maxBufferMs.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class StateHistory {
        /**
         * The oldest entry is at index 0 and the newest at index 3. All four start at 1.
         */
        private val history = intArrayOf(1, 1, 1, 1)

        val lastState: Int
            get() = history[3]

        // The high bits carry the playWhenReady flag, the low bits the playback state.
        fun encodeState(playWhenReady: Boolean, playBackState: Int): Int {
            // -0x10000000 is 0xF0000000 as an Int. For example, (true, 3) encodes to 0xF0000003
            // and (false, 3) encodes to 3.
            val playWhenReadyInt = if (playWhenReady) -0x10000000 else 0
            return playWhenReadyInt or playBackState
        }

        fun hasRepeatFlag(): Boolean {
            // Tests the same top four bits that encodeState sets, so this is true exactly when the
            // newest entry was pushed with playWhenReady true.
            return history[3] and REPEAT_FLAG_MASK != 0
        }

        fun pushState(playWhenReady: Boolean, playBackState: Int) {
            val newState = encodeState(playWhenReady, playBackState)
            if (history[3] == newState) {
                return
            }
            // Shifts entries 1..3 down one slot, dropping the oldest, before the new state takes
            // the last slot.
            System.arraycopy(history, 1, history, 0, 3)
            history[history.size - 1] = newState
        }

        companion object {
            private const val REPEAT_FLAG_MASK = 0xF000_0000.toInt()
        }
    }

    val repeatMode: Int
        get() = player.getRepeatMode()

    val currentWindowIndex: Int
        get() = player.getCurrentWindowIndex()

    val currentPosition: Long
        get() = player.getCurrentPosition()

    val duration: Long
        get() = player.getDuration()

    val playbackSpeed: Float
        get() = currentSpeed

    val audioSessionId: Int
        get() = player.getAudioSessionId()

    val playbackState: Int
        get() = player.getPlaybackState()

    val isLoading: Boolean
        get() = loading.get()

    fun isReleased(): Boolean = released.get()

    fun setMetadataListener(metadataListener: MetadataListener?) {
        this.metadataListener = metadataListener
    }

    fun setPlayWhenReady(value: Boolean) {
        player.setPlayWhenReady(value)
    }

    fun setPlaybackSpeed(value: Float) {
        // Changes under 0.001 are ignored and do not touch the player.
        if (Math.abs(this.currentSpeed - value) > 0.001f) {
            this.currentSpeed = value
            applyPlaybackSettings()
        }
    }

    fun setSkipSilence(value: Boolean) {
        if (skipSilence == value) {
            return
        }
        skipSilence = value
        applyPlaybackSettings()
    }

    fun prepare(uri: Uri?, isVideo: Boolean, useCache: Boolean) {
        applyBufferProfile(isVideo)
        // A null uri leaves no source, and start then does nothing.
        val source = if (uri != null) {
            CacheHolder.createMediaSource(context, uri, isVideo, useCache)
        } else {
            null
        }
        setMediaSource(source)
    }

    fun setPendingVolume(value: Float) {
        pendingVolume = value
        // Before start has loaded the source, the value waits and start applies it.
        if (sourceLoaded) {
            restoreVolume()
        }
    }

    fun pause() {
        player.setPlayWhenReady(false)
        // State 1 is ExoPlayer's idle state, so stop is called only when the player is not already
        // idle. sourceLoaded stays true, so start will not prepare again until setMediaSource or
        // clearSourceLoaded resets it.
        if (playbackState != 1) {
            player.stop()
        }
    }

    fun addListener(listener: PlayerEventListener?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    fun setVideoSurfaceView(surfaceView: ResizingSurfaceView) {
        player.getVideoComponent()?.setVideoSurfaceView(surfaceView)
    }

    fun clearVideoSurfaceView(surfaceView: ResizingSurfaceView?) {
        player.getVideoComponent()?.clearVideoSurfaceView(surfaceView)
    }

    fun clearSourceLoaded() {
        this.sourceLoaded = false
    }

    class ExoAnalyticsListener : AnalyticsListener {
        override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
            Logger.error(audioSinkError, "Audio sink error happened.")
        }
    }

    fun start() {
        if (!this.sourceLoaded) {
            val source = this.mediaSource
            if (source != null) {
                // The true argument resets the position to the start of the new source.
                player.setMediaSources(listOf(source), true)
                player.prepare()
                sourceLoaded = true
                // Settings and volume are applied after prepare, so values changed before start
                // take effect here.
                applyPlaybackSettings()
                restoreVolume()
                released.set(false)
            }
        }
    }

    fun release() {
        released.set(true)
        listeners.clear()
        mediaSource = null
        player.release()
        metadataListener = null
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
        // Pushes state 100 with the current play flag and notifies no one. Because the newest
        // entry then differs, the next real state is reported even if it equals the one from
        // before the seek. For example, 0xF0000003, then the seek's 0xF0000064, then (true, 3) is
        // sent again.
        stateHistory.pushState(stateHistory.hasRepeatFlag(), 100)
    }

    private fun setAudioAttributes(attrs: AudioAttributes) {
        audioAttributes = attrs
        // The false argument means the player does not manage audio focus itself.
        player.setAudioAttributes(attrs, false)
    }

    fun setAudioUsage(usage: Int) {
        // The argument is treated as a stream type and converted into both a usage and a content
        // type.
        val usageInt = Util.getAudioUsageForStreamType(usage)
        val contentType = Util.getAudioContentTypeForStreamType(usage)
        val attrs = AudioAttributes.Builder()
            .setUsage(usageInt)
            .setContentType(contentType)
            .build()
        setAudioAttributes(attrs)
    }

    fun setMediaSource(mediaSource: MediaSource?) {
        this.mediaSource = mediaSource
        this.sourceLoaded = false
    }

    companion object {
        /**
         * Milliseconds, used for the audio profile as both the minimum and the maximum buffer.
         */
        private const val DEFAULT_MIN_BUFFER = 50000
        private const val DEFAULT_MAX_BUFFER = 50000
    }

    init {
        val context = context
        val renderersFactory = DefaultRenderersFactory(context)
        val meterBuilder = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT, meterBuilder)
        // Built with default durations; applyBufferProfile later replaces them through
        // setBufferDurations.
        loadControl = DefaultLoadControl.Builder()
            .build()
        player = SimpleExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setAnalyticsCollector(PlaybackClockRenderer(Clock.DEFAULT))
            .build()

        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: ExoPlaybackException) {
                for (listener in listeners) {
                    listener.onPlayerError(this@ExoPlayerEngine, error)
                }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                for (listener in listeners) {
                    listener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
                }
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
                loading.set(isLoading)
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // Integer division truncates, so a jump of 2500 ms logs 2 s and a jump back of
                // 2500 ms logs -2 s. The value is only logged.
                val loopCount =
                    (newPosition.positionMs - oldPosition.positionMs) / 1000
                Logger.log("Discontinuity reason: $reason, old position: ${oldPosition.positionMs}ms, new position: ${newPosition.positionMs}ms, changed: ${loopCount}s")
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Routed through updateState so the history filters out repeated states before
                // listeners hear them.
                updateState(playWhenReady, playbackState)
            }

            override fun onMetadata(metadata: Metadata) {
                metadataListener?.onMetadata(metadata)
            }
        })
        // This listener only logs audio sink errors.
        player.addAnalyticsListener(ExoAnalyticsListener())
        released.set(false)
    }
}
