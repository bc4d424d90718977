package msa.apps.podcastplayer.playback.player.listener

import app.playback.mux.PlaybackState

interface PlaybackStateListener {
    fun onPlaybackStateChanged(playbackState: PlaybackState)
}
