package msa.apps.podcastplayer.app.views.nowplaying.pod

import com.itunestoppodcastplayer.app.R
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.playback.type.PlaybackMode

class PlayModeDialogCallback(
    private val fragment: PodPlayerControlFragment,
    private val playMode: PlaybackMode
) : (Boolean?) -> Unit {
    override fun invoke(applyToAll: Boolean?) {
        // Null or false applies the mode globally. True first asks whether every playlist should
        // get it, and "no" changes nothing.
        if (applyToAll == true) {
            ThemedDialogBuilder(fragment.requireActivity())
                .P(R.string.playback_mode)
                .g(R.string.apply_this_change_to_all_playlist_)
                .m(R.string.yes) { _, _ ->
                    PodPlayerControlFragment.postPlaybackModeOf(fragment, playMode)
                }
                .H(R.string.no) { _, _ -> }
                .u()
        } else {
            AppSettingsManager.updatePlaybackMode(playMode)
        }
    }
}
