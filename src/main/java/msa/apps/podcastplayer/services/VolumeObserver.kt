package msa.apps.podcastplayer.services

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import app.audio.volume.VolumeManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.util3.SnackbarUtil
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.playback.services.MediaRouteManager
import msa.apps.podcastplayer.playback.type.PauseReason
import msa.apps.podcastplayer.playback.type.PlayerLocation

/**
 * This class observes changes in the media volume. If the volume drops to 0,
 * playback is paused.
 */
class VolumeObserver(private val context: Context, handler: Handler?) : ContentObserver(handler) {

    /**
     * Runs on each music-volume change. It remembers nonzero levels for the selected route, and
     * pauses or resumes local playback around zero.
     */
    private fun handleVolumeChange() {
        // Without an audio service, nothing is saved or paused.
        val audio = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?) ?: return

        val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        Logger.debug("currentVolume=$currentVolume")
        if (currentVolume > 0) {
            try {
                // Only nonzero levels are stored, so muting never overwrites the last audible
                // volume for the route.
                VolumeManager.saveVolume(MediaRouteManager.getSelectedRouteName(), currentVolume)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            if (currentVolume == 0) {
                // If the playback type is LOCAL, the volume is set to 0. Then
                // pause the player.
                if (PlayerLocation.LOCAL == PlaybackUtility.playbackType) {
                    val playState = MediaPlayerManager.getPlayState()
                    if (playState != null && playState.isPlaying) {
                        MediaPlayerManager.pauseWithReason(PauseReason.PAUSED_AUDIO_VOLUME_ZERO)

                        val str = context
                                .getString(R.string.playback_paused_on_muted_volume_)
                        SnackbarUtil.showWarning(str)
                    }
                }
            } else {
                // If the volume is set to some value larger than zero, clear
                // the pause reason set for zero volume.
                if (MediaPlayerManager.hasPausedReasons()) {
                    // Only the zero-volume reason is cleared; if any other pause reason remains,
                    // playback stays paused.
                    MediaPlayerManager.removePausedReason(PauseReason.PAUSED_AUDIO_VOLUME_ZERO)
                    if (!MediaPlayerManager.hasPausedReasons()) {
                        // Reached only when zero volume was the last remaining pause reason.
                        MediaPlayerManager.resumeCurrent(false)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        // If the volume has changed, check playback state. Pause for zero
        // volume.
        if (uri != null) {
            val s = uri.toString()
            // Only URIs containing "volume_music" trigger a check; other settings changes and a
            // null uri are ignored.
            if (s.contains("volume_music")) {
                handleVolumeChange()
            }
        }
    }
}
