/*
 * Turns ExoPlayer engine callbacks into MuxNotifier calls and optional listener callbacks. State
 * changes become PREPARED, PLAYING and COMPLETED notifications. Two flags make PREPARED and the
 * end listener fire once, and they stay set until setNotifiedPrepared or setEndNotified resets
 * them. On error, the engine's loaded-source mark is cleared, and ERROR goes to the notifier
 * unless an error listener reports it handled the error. A surface view given to attachSurfaceView
 * is cleared the next time the player reports idle.
 */
package app.playback.mux

import msa.apps.podcastplayer.playback.player.listener.PlaybackEndListener as EndListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackErrorListener as ErrorListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackStateListener as StateListener
import app.player.exo.ExoPlayerEngine
import app.player.listener.MetadataListener
import app.player.listener.PlayerEventListener
import app.util4.log.Logger
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import java.lang.ref.WeakReference
import msa.apps.podcastplayer.playback.prexoplayer.core.video.ResizingSurfaceView

class ExoPlayerListener(private val muxNotifier: MuxNotifier) : PlayerEventListener, MetadataListener{

    private var endListener: EndListener? = null
    private var errorListener: ErrorListener? = null
    private var stateListener: StateListener? = null
    private var metadataListener: MetadataListener? = null

    // References to ResizingSurfaceView
    private var surfaceView: WeakReference<ResizingSurfaceView?> = WeakReference(null)

    // State control
    private var notifiedPrepared: Boolean = false
    private var endNotified: Boolean = false

    /**
     * Set by attachSurfaceView and consumed by the next STATE_IDLE callback.
     */
    private var pendingSurfaceClear: Boolean = false

    fun attachSurfaceView(view: ResizingSurfaceView?) {
        pendingSurfaceClear = true
        surfaceView = WeakReference(view)
    }

    /**
     * Drops only the listeners; notifiedPrepared, endNotified and the surface state are left
     * unchanged.
     */
    fun reset() {
        endListener = null
        errorListener = null
        stateListener = null
        metadataListener = null
    }

    override fun onPlayerError(exoPlayerWrapper: ExoPlayerEngine, exception: Exception) {
        Logger.w(exception, "ExoPlayer error caught.")
        exoPlayerWrapper.clearSourceLoaded()
        // onError yields Boolean?, so comparing with true sends ERROR both when no listener is set
        // and when it returns false.
        if (errorListener?.onError(exception) != true) {
            muxNotifier.onPlaybackEvent(PlaybackState.ERROR)
        }
    }

    override fun onMetadata(metadata: Metadata) {
        if (metadataListener != null) metadataListener!!.onMetadata(metadata)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWHRatio: Float) {
        muxNotifier.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWHRatio)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Logger.t("onStateChanged playbackState=" + playbackState + ", playWhenReady=" + playWhenReady + ", notifiedPrepared=" + notifiedPrepared)
        if(playbackState == Player.STATE_ENDED) {
            // COMPLETED is sent on every ENDED callback, before the 5000 ms check.
            muxNotifier.onPlaybackEvent(PlaybackState.COMPLETED)
            if(!endNotified) {
                // If under 5 seconds have played, the end listener is skipped and endNotified
                // stays false, so a later ENDED can still trigger it.
                if(!muxNotifier.hasPlayedAtLeast(5000)) {
                    // ignore the end state.
                    return
                }
                endNotified = true
                endListener?.onPlaybackEnded()
            }
        } else if (playbackState == Player.STATE_READY && !notifiedPrepared) {
            notifiedPrepared = true
            muxNotifier.onPlaybackEvent(PlaybackState.PREPARED)
        }
        // Not guarded by a flag: PLAYING is re-sent on every READY callback with playWhenReady
        // true.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            muxNotifier.onPlaybackEvent(PlaybackState.PLAYING)
        }

        // The pending flag is cleared even when the view was already collected, so only one idle
        // transition is consumed per attach.
        if(playbackState == Player.STATE_IDLE && pendingSurfaceClear) {
            pendingSurfaceClear = false
            val view = surfaceView.get()
            if(view!= null) {
                view.clearSurface()
                surfaceView = WeakReference(null)
            }
        }
    }

    fun setStateListener(stateListener: StateListener?) {
        this.stateListener = stateListener
    }

    fun setMetadataListener(metadataListener: MetadataListener?) {
        this.metadataListener = metadataListener
    }

    fun setEndNotified(endNotified: Boolean){
        this.endNotified = endNotified
    }

    fun setNotifiedPrepared(notifiedPrepared: Boolean){
        this.notifiedPrepared = notifiedPrepared
    }

    fun setEndListener(endListener: EndListener?) {
        this.endListener = endListener
    }

    fun setErrorListener(errorListener: ErrorListener?) {
        this.errorListener = errorListener
    }

    companion object
}
