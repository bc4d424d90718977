/*
 * A two-value play state: PLAYING or STOPPED.
 */
package msa.apps.podcastplayer.playback.type

enum class PlayState {
    PLAYING, STOPPED
}
