package app.lib.podcast.playback.player.media

/** A player whose audio session takes the audio effects. */
interface AudioPlayer {
    val audioSessionId: Int
    fun setSkipSilence(skipSilence: Boolean)
}
