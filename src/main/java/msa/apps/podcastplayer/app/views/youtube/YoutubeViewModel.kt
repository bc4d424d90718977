/*
 * Holds the playback state, episode id, title and podUUID for the YouTube view; isPaused is true
 * only when the stored state is PAUSED, so a null state counts as not paused.
 */
package msa.apps.podcastplayer.app.views.youtube

import android.app.Application
import app.playback.mux.PlaybackState
import msa.apps.podcastplayer.app.viewmodel.BaseViewModel

class YoutubeViewModel(application: Application) : BaseViewModel(application) {

    val isPaused get() = PlaybackState.PAUSED == playerState

    var playerState: PlaybackState? = null

    var currentEpisodeId: String? = null

    var currentTitle: String? = null

    var podUUID: String? = null
}
