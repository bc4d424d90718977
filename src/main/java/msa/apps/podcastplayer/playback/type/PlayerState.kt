/*
 * States a player passes through, from preparing to stopped or idle.
 */
package msa.apps.podcastplayer.playback.type

enum class PlayerState {
    Preparing,
    Prepared,
    Playing,
    Paused,
    Stopped,
    Idle,
    UpdateMetadata
}
