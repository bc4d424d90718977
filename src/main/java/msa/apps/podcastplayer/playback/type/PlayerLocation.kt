/*
 * Marks whether the player runs locally or remotely.
 */
package msa.apps.podcastplayer.playback.type

enum class PlayerLocation {
    LOCAL,
    REMOTE
}
