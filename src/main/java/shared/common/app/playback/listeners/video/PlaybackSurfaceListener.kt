/*
 * One callback that receives a video's size, its unapplied rotation and its pixel aspect ratio.
 */
package shared.common.app.playback.listeners.video

interface PlaybackSurfaceListener {
    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)
}
