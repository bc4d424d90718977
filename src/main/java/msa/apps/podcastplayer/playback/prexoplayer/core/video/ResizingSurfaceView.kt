package msa.apps.podcastplayer.playback.prexoplayer.core.video

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import msa.apps.podcastplayer.playback.prexoplayer.core.video.scale.VideoLayoutMode
import msa.apps.podcastplayer.playback.prexoplayer.core.video.scale.VideoScaler

/** The surface the video is drawn on, scaled to the chosen layout mode. */
class ResizingSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SurfaceView(context, attrs) {
    private val scaler = VideoScaler()

    fun setVideoSize(width: Int, height: Int) {
        scaler.setViewSize(width, height)
    }

    fun setVideoLayout(mode: VideoLayoutMode) {
        scaler.applyScaleType(this, mode.toScaleType())
    }

    /** Drops the last frame: the surface is destroyed and made again. */
    fun clearSurface() {
        val old = visibility
        visibility = GONE
        visibility = old
    }
}
