/*
 * Receives ExoPlayerListener's notifications: video size, state changes, and a played-time query
 * that gates end handling.
 */
package app.playback.mux

interface MuxNotifier {
    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)
    fun onPlaybackEvent(state: PlaybackState)
    fun hasPlayedAtLeast(milliseconds: Long): Boolean
}
