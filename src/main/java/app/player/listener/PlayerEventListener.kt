package app.player.listener

import app.player.exo.ExoPlayerEngine

/** Events of an ExoPlayerEngine, heard by the player that owns it. */
interface PlayerEventListener {
    fun onPlayerError(exoPlayerWrapper: ExoPlayerEngine, exception: Exception)

    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)

    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWHRatio: Float)
}
