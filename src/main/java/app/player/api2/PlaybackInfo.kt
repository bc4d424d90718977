/*
 * Read-only view of a player's position, duration, playing flag and playback state.
 */
package app.player.api2

interface PlaybackInfo {
	val position: Long
	val isPlaying: Boolean
	val duration: Long
	val playbackState: Int
}
