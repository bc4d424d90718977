package msa.apps.podcastplayer.app.views.nowplaying

import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.widget.CircularImageProgressBar

/**
 * Shows the playback state on a player's play/pause button: a spinning ring while preparing or
 * buffering, the pause icon while playback can be paused, otherwise the play icon.
 */
fun PlaybackState.updateProgressButton(button: CircularImageProgressBar?) {
    button ?: return
    button.setIndeterminateMode(isPreparing())
    button.setImageResource(
        if (canPause()) R.drawable.player_pause_black_36px else R.drawable.player_play_black_36px
    )
}
