/*
 * Player states reported to MuxNotifier.onPlaybackEvent, as emitted by ExoPlayerListener.
 */
package app.playback.mux

enum class PlaybackState {
    PREPARING, PREPARED, BUFFERING, PLAYING, PAUSED, STOPPED, COMPLETED, IDLE, ERROR
}
