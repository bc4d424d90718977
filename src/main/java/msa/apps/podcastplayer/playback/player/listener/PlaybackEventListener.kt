package msa.apps.podcastplayer.playback.player.listener

interface PlaybackEventListener {
    fun onBufferPercent(percent: Int)
}
