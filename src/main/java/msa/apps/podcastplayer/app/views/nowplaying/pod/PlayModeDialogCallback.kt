/*
 * Handles a playback-mode choice. If the user asked to apply it to all, a confirmation dialog is
 * shown, and only "yes" starts the background update through the fragment. Otherwise the mode is
 * stored in app settings at once.
 */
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
        // Both null and false take the else branch and change only the app setting.
        if (applyToAll == true) {
            ThemedDialogBuilder(fragment.requireActivity())
                .setTitle(R.string.playback_mode)
                .setMessage(R.string.apply_this_change_to_all_playlist_)
                .setPositiveButton(R.string.yes) { _, _ ->
                    fragment.updatePlaybackModeInBackground(playMode)
                }
                .setNegativeButton(R.string.no) { _, _ -> }
                .show()
        } else {
            AppSettingsManager.updatePlaybackMode(playMode)
        }
    }
}
