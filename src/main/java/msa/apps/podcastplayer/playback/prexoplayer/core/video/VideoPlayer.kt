/*
 * Wraps an ExoPlayerEngine as the app's local audio and video player. Calls such as prepare,
 * start, pause and stop drive the engine, and the ExoPlayerListener registered in init passes the
 * engine's events back into onPlaybackEvent and onVideoSizeChanged. onPlaybackEvent starts the
 * progress timer on PLAYING and stops it on COMPLETED or ERROR, then forwards the state to the one
 * PlaybackStateListener. Calls are expected in the order setMediaUri, prepare, start. The surface
 * view and layout mode are kept here, so a view attached later gets the current layout.
 */
package msa.apps.podcastplayer.playback.prexoplayer.core.video

import android.content.Context
import android.net.Uri
import app.lib.podcast.playback.player.media.AudioPlayer
import app.playback.mux.ExoPlayerListener
import app.playback.mux.MuxNotifier
import app.playback.mux.PlaybackState
import app.player.api2.PlaybackInfo
import app.player.exo.ExoPlayerEngine
import app.player.listener.MetadataListener
import app.player.progress.PlaybackProgressTimer
import com.google.android.exoplayer2.Player
import msa.apps.podcastplayer.playback.player.listener.PlaybackEndListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackErrorListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackEventListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackStateListener
import msa.apps.podcastplayer.playback.prexoplayer.core.video.scale.VideoLayoutMode
import shared.common.app.playback.listeners.video.PlaybackSurfaceListener

/**
 * The app's local player: an ExoPlayerEngine for audio and video, its events turned into the
 * app's playback states, and a progress timer while playing.
 */
class VideoPlayer(context: Context) : PlaybackInfo, AudioPlayer, MuxNotifier {
    /**
     * The engine is given the application context rather than whatever context was passed in.
     */
    private val engine = ExoPlayerEngine(context.applicationContext)
    /**
     * Built with this player as its MuxNotifier, so the engine events it receives come back
     * through onPlaybackEvent and onVideoSizeChanged.
     */
    private val exoListener = ExoPlayerListener(this)
    /**
     * Reports progress to the listener set by addPlayerEventListener while it runs.
     */
    private val progressTimer = PlaybackProgressTimer(this)
    private var stateListener: PlaybackStateListener? = null
    private var bufferListener: PlaybackEventListener? = null
    private var sizeListener: PlaybackSurfaceListener? = null
    private var surfaceView: ResizingSurfaceView? = null
    private var videoLayout = VideoLayoutMode.VIDEO_LAYOUT_AUTO_FIT
    private var mediaUri: Uri? = null
    private var useCache = false

    var repeatMode = 0
    /**
     * The setter also hands the listener to exoListener as its error listener.
     */
    var layoutListener: PlaybackErrorListener? = null
        set(value) {
            field = value
            exoListener.setErrorListener(value)
        }
    /**
     * The setter also hands the listener to exoListener as its end listener.
     */
    var eventListener: PlaybackEndListener? = null
        set(value) {
            field = value
            exoListener.setEndListener(value)
        }
    /**
     * Every assignment is pushed to the engine at once, and start, pause and stop change playback
     * through this property.
     */
    var playWhenReady = false
        set(value) {
            field = value
            engine.setPlayWhenReady(value)
        }

    init {
        engine.addListener(exoListener)
        engine.setMetadataListener(exoListener)
    }

    override val position: Long
        get() = engine.currentPosition
    override val duration: Long
        get() = engine.duration
    override val playbackState: Int
        get() = engine.playbackState
    override val isPlaying: Boolean
        get() = isPlayingNow
    override val audioSessionId: Int
        get() = engine.audioSessionId

    /**
     * True only when playback is wanted and the engine is ready or buffering. For example,
     * playWhenReady true with the engine in STATE_ENDED gives false, and so does playWhenReady
     * false in STATE_READY.
     */
    val isPlayingNow: Boolean
        get() = playWhenReady && (engine.playbackState == Player.STATE_READY || engine.playbackState == Player.STATE_BUFFERING)

    val isReleased: Boolean
        get() = engine.isReleased()

    /**
     * Only records the item, and nothing loads until prepare. The cache is used only for streamed
     * items: useCache true with isStreaming false stores false. Clearing both notified flags lets
     * the prepared and end events be reported again for the new item.
     */
    fun setMediaUri(uri: Uri?, useCache: Boolean, isStreaming: Boolean) {
        this.mediaUri = uri
        this.useCache = useCache && isStreaming
        exoListener.setEndNotified(false)
        exoListener.setNotifiedPrepared(false)
    }

    /**
     * Reports PREPARING before loading, and asks for video output only if a surface view is
     * attached when this runs.
     */
    fun prepare() {
        onPlaybackEvent(PlaybackState.PREPARING)
        engine.prepare(mediaUri, surfaceView != null, useCache)
        engine.start()
    }

    /**
     * Starts the progress timer at once rather than waiting for the engine to report PLAYING.
     */
    fun start() {
        playWhenReady = true
        progressTimer.start()
    }

    /**
     * Unlike stop, the loaded source is kept, so start resumes from the same position.
     */
    fun pause() {
        playWhenReady = false
        progressTimer.stop()
        onPlaybackEvent(PlaybackState.PAUSED)
    }

    /**
     * Clears the loaded source after pausing, so setMediaUri and prepare are needed before playing
     * again.
     */
    fun stop() {
        playWhenReady = false
        progressTimer.stop()
        engine.pause()
        engine.clearSourceLoaded()
        onPlaybackEvent(PlaybackState.STOPPED)
    }

    fun release() {
        progressTimer.release()
        exoListener.reset()
        engine.release()
    }

    fun seekTo(positionMs: Long) {
        engine.seekTo(positionMs)
    }

    fun setPlaybackSpeed(speed: Float) {
        engine.setPlaybackSpeed(speed)
    }

    var volume = 1f
        private set

    val currentPosition: Long
        get() = engine.currentPosition

    /**
     * volume keeps the left value, and the same value goes to the engine as its pending volume.
     */
    fun setVolume(left: Float, right: Float) {
        volume = left
        engine.setPendingVolume(left)
    }

    override fun setSkipSilence(skipSilence: Boolean) {
        engine.setSkipSilence(skipSilence)
    }

    fun addPlaybackListener(listener: PlaybackStateListener?) {
        stateListener = listener
    }

    fun addMediaListener(listener: MetadataListener?) {
        exoListener.setMetadataListener(listener)
    }

    fun addEventListener(listener: PlaybackEventListener?) {
        bufferListener = listener
    }

    fun addPlayerEventListener(listener: PlaybackProgressTimer.ProgressListener?) {
        progressTimer.setListener(listener)
    }

    fun setVideoSizeListener(listener: PlaybackSurfaceListener?) {
        sizeListener = listener
    }

    fun getVideoLayout(): VideoLayoutMode = videoLayout

    fun setVideoLayout(mode: VideoLayoutMode) {
        videoLayout = mode
        surfaceView?.setVideoLayout(mode)
    }

    /**
     * Applies the stored layout to the new view, so a mode chosen before any view was attached
     * still takes effect.
     */
    fun setSurfaceView(view: ResizingSurfaceView) {
        surfaceView = view
        engine.setVideoSurfaceView(view)
        view.setVideoLayout(videoLayout)
    }

    fun clearSurfaceView(view: ResizingSurfaceView?) {
        engine.clearVideoSurfaceView(view)
        exoListener.attachSurfaceView(view)
        // The stored view is dropped only if it is the one passed in, so clearing an old view
        // after a new one was set keeps the new one.
        if (surfaceView === view) surfaceView = null
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        surfaceView?.setVideoSize(width, height)
        sizeListener?.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
    }

    override fun onPlaybackEvent(state: PlaybackState) {
        when (state) {
            PlaybackState.PLAYING -> progressTimer.start()
            PlaybackState.COMPLETED, PlaybackState.ERROR -> progressTimer.stop()
            else -> {}
        }
        stateListener?.onPlaybackStateChanged(state)
    }

    /**
     * Compares the engine's current position with the threshold. For example, a position of 30000
     * with milliseconds 30000 gives true.
     */
    override fun hasPlayedAtLeast(milliseconds: Long): Boolean {
        return engine.currentPosition >= milliseconds
    }
}
