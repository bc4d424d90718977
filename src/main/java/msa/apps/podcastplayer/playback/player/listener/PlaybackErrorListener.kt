package msa.apps.podcastplayer.playback.player.listener

interface PlaybackErrorListener {
    /** True when the error was handled. */
    fun onError(exception: Exception): Boolean
}
