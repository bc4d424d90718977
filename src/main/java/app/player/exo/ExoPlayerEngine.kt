package app.player.exo

import android.content.Context
import android.net.Uri
import app.player.listener.MetadataListener
import app.player.listener.PlayerEventListener
import app.player.source.CacheHolder
import app.util4.log.Logger
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.video.z
import e.b.b.b.n3.i1
import e.b.b.b.o3.p_2
import e.b.b.b.p1
import e.b.b.b.p2
import e.b.b.b.r1
import e.b.b.b.r2
import e.b.b.b.s2
import e.b.b.b.t3.i0
import e.b.b.b.v1
import e.b.b.b.v3.i_2
import e.b.b.b.v3.k_2
import e.b.b.b.x3.o0
import msa.apps.podcastplayer.playback.prexoplayer.core.video.ResizingSurfaceView
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class ExoPlayerEngine(private val context: Context) {
    private val player: v1
    private val loadControl: p1
    private var metadataListener: MetadataListener? = null
    private val listeners: MutableList<PlayerEventListener> = LinkedList()
    private val loading = AtomicBoolean()
    private val released = AtomicBoolean()
    private val stateHistory = StateHistory()

    private var mediaSource: i0? = null
    private var sourceLoaded = false
    private var currentVolume = 1f
    private var skipSilence = false
    private var pendingVolume = -1f
    private var audioAttributes = p_2.a

    /**
     * Video gets 100000 and 200000 for the minimum and maximum; audio uses 50000 for both.
     */
    private fun applyBufferProfile(isVideo: Boolean) {
        if (isVideo) {
            setBufferDurations(100000, 200000)
        } else {
            setBufferDurations(DEFAULT_MIN_BUFFER, DEFAULT_MAX_BUFFER)
        }
    }

    private fun applyPlaybackSettings() {
        player.i(r2(currentVolume, 1f))
        player.o(skipSilence)
    }

    /**
     * A negative pendingVolume means nothing is waiting. The request is consumed (reset to -1)
     * even when it was within 0.001 of the current volume and not applied.
     */
    private fun restoreVolume() {
        if (pendingVolume >= 0 && Math.abs(player.getVolume() - pendingVolume) > 0.001) {
            player.setVolume(pendingVolume)
        }
        pendingVolume = -1f
    }

    /**
     * Listeners hear only real changes: a pair equal to the newest history entry is dropped
     * without notification.
     */
    private fun updateState(playWhenReady: Boolean, playBackState: Int) {
        val stateInt = stateHistory.encodeState(playWhenReady, playBackState)
        if (stateInt != stateHistory.lastState) {
            stateHistory.pushState(playWhenReady, playBackState)
            for (listener in listeners) {
                listener.onStateChanged(playWhenReady, playBackState)
            }
        }
    }

    // Overwrites the load control's buffer durations through reflection.
    private fun setBufferDurations(minBufferMs: Int, maxBufferMs: Int) {
        // On any failure the trace is printed and the load control keeps its previous durations.
        try {
            val minField = p1::class.java.getDeclaredField("b")
            minField.isAccessible = true
            minField.set(loadControl, o0.x0(minBufferMs))
            val maxField = p1::class.java.getDeclaredField("c")
            maxField.isAccessible = true
            maxField.set(loadControl, o0.x0(maxBufferMs))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the last four encoded states, oldest at index 0. All slots start as 1, meaning
     * playWhenReady false.
     */
    private class StateHistory {
        private val history = intArrayOf(1, 1, 1, 1)

        val lastState: Int
            get() = history[3]

        // The high bits carry the playWhenReady flag, the low bits the playback state.
        fun encodeState(playWhenReady: Boolean, playBackState: Int): Int {
            // For example, (true, 3) encodes to 0xF0000003 and (false, 3) to 3.
            val playWhenReadyInt = if (playWhenReady) -0x10000000 else 0
            return playWhenReadyInt or playBackState
        }

        /**
         * True only when the newest entry carries the top four bits, which encodeState sets only
         * for playWhenReady true.
         */
        fun hasRepeatFlag(): Boolean {
            return history[3] and REPEAT_FLAG_MASK != 0
        }

        /**
         * An entry equal to the newest is ignored. Otherwise the oldest entry drops out: [a, b, c,
         * d] plus e becomes [b, c, d, e].
         */
        fun pushState(playWhenReady: Boolean, playBackState: Int) {
            val newState = encodeState(playWhenReady, playBackState)
            if (history[3] == newState) {
                return
            }
            System.arraycopy(history, 1, history, 0, 3)
            history[history.size - 1] = newState
        }

        companion object {
            private const val REPEAT_FLAG_MASK = 0xF000_0000.toInt()
        }
    }

    val repeatMode: Int
        get() = player.l()

    val currentWindowIndex: Int
        get() = player.j()

    val currentPosition: Long
        get() = player.a()

    val duration: Long
        get() = player.getDuration()

    val volume: Float
        get() = currentVolume

    val playbackState: Int
        get() = player.k()

    val isLoading: Boolean
        get() = loading.get()

    fun isReleased(): Boolean = released.get()

    fun setMetadataListener(metadataListener: MetadataListener?) {
        this.metadataListener = metadataListener
    }

    fun setPlayWhenReady(value: Boolean) {
        player.p(value)
    }

    fun setVolume(value: Float) {
        // Changes of 0.001 or less are ignored, so the player settings are not re-sent for float
        // noise.
        if (Math.abs(this.currentVolume - value) > 0.001f) {
            this.currentVolume = value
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

    /**
     * The buffer profile is applied before the source is built. A null uri clears the source, so
     * start() then does nothing.
     */
    fun prepare(uri: Uri?, isVideo: Boolean, useCache: Boolean) {
        applyBufferProfile(isVideo)
        val source = if (uri != null) {
            CacheHolder.createMediaSource(context, uri, isVideo, useCache)
        } else {
            null
        }
        setMediaSource(source)
    }

    /**
     * Until a source is loaded, the value waits and start() applies it.
     */
    fun setPendingVolume(value: Float) {
        pendingVolume = value
        if (sourceLoaded) {
            restoreVolume()
        }
    }

    /**
     * stop() is skipped when playbackState is already 1.
     */
    fun pause() {
        player.p(false)
        if (playbackState != 1) {
            player.stop()
        }
    }

    /**
     * Null is ignored; adding the same listener twice makes it notified twice.
     */
    fun addListener(listener: PlayerEventListener?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    fun setVideoSurfaceView(surfaceView: ResizingSurfaceView) {
        player.r()?.n(surfaceView)
    }

    fun clearVideoSurfaceView(surfaceView: ResizingSurfaceView?) {
        player.r()?.x(surfaceView)
    }

    /**
     * The source is kept, so the next start() loads it again.
     */
    fun clearSourceLoaded() {
        this.sourceLoaded = false
    }

    class ExoAnalyticsListener : i1 {
        override fun v(eventTime: i1.a, audioSinkError: Exception) {
            Logger.error(audioSinkError, "Audio sink error happened.")
        }
    }

    /**
     * Runs only once per source. Settings and the pending volume are applied after the source is
     * handed to the player, and released is cleared so a restarted engine reports not released.
     */
    fun start() {
        if (!this.sourceLoaded) {
            val source = this.mediaSource
            if (source != null) {
                player.s(listOf(source), true)
                player.q()
                sourceLoaded = true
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
        player.y(positionMs)
        // Pushes marker state 100 directly, without notifying listeners. Because the newest entry
        // changes, the next callback repeating the pre-seek state counts as a change.
        stateHistory.pushState(stateHistory.hasRepeatFlag(), 100)
    }

    private fun setAudioAttributes(attrs: p_2) {
        audioAttributes = attrs
        player.t(attrs, false)
    }

    fun setAudioUsage(usage: Int) {
        val usageInt = o0.H(usage)
        val contentType = o0.F(usage)
        val attrs = p_2.b_2()
            .e(usageInt)
            .c(contentType)
            .a()
        setAudioAttributes(attrs)
    }

    /**
     * Resetting sourceLoaded makes the next start() load this source, even if it is unchanged.
     */
    fun setMediaSource(mediaSource: i0?) {
        this.mediaSource = mediaSource
        this.sourceLoaded = false
    }

    companion object {
        private const val DEFAULT_MIN_BUFFER = 50000
        private const val DEFAULT_MAX_BUFFER = 50000
    }

    init {
        val context = context
        val renderersFactory = r1(context)
        val meterBuilder = i_2.b_2()
        val trackSelector = k_2(k_2.d_2.I, meterBuilder)
        loadControl = p1.a()
            .a()
        player = v1.b_2(context, renderersFactory)
            .n(trackSelector)
            .m(loadControl)
            .l(PlaybackClockRenderer(e.b.b.b.x3.i_2.a))
            .a()

        player.v(object : s2.e_2 {
            override fun S(error: p2) {
                for (listener in listeners) {
                    listener.onError(this@ExoPlayerEngine, error)
                }
            }

            override fun j(videoSize: z) {
                for (listener in listeners) {
                    listener.onVideoSizeChanged(videoSize.c, videoSize.d, videoSize.e, videoSize.f)
                }
            }

            override fun l0(isLoading: Boolean) {
                loading.set(isLoading)
            }

            override fun s(
                oldPosition: s2.f_2,
                newPosition: s2.f_2,
                reason: Int
            ) {
                // Integer division truncates toward zero: 5000 ms to 1500 ms gives -3.
                val loopCount =
                    (newPosition.h - oldPosition.h) / 1000
                Logger.log("Discontinuity reason: $reason, old position: ${oldPosition.h}ms, new position: ${newPosition.h}ms, changed: ${loopCount}s")
            }

            override fun q(playWhenReady: Boolean, playbackState: Int) {
                updateState(playWhenReady, playbackState)
            }

            override fun b(metadata: Metadata) {
                metadataListener?.onMetadata(metadata)
            }
        })
        player.B(ExoAnalyticsListener())
        released.set(false)
    }
}
