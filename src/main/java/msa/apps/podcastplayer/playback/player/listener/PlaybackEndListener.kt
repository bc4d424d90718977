package msa.apps.podcastplayer.playback.player.listener

interface PlaybackEndListener {
    fun onPlaybackEnded()
}
