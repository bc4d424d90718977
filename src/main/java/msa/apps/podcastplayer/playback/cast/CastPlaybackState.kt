/*
 * Data class pairing a player state code with an idle reason code.
 */
package msa.apps.podcastplayer.playback.cast

internal data class CastPlaybackState(
    private var playerState: Int,
    private var idleReason: Int
)
