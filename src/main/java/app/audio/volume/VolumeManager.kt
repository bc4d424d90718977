/*
 * Keeps a music volume for each media route and brings it back when the music stream is found
 * silent. saveVolume stores a level under the selected route's name, and getSavedVolume reads it
 * back, with -1 meaning none. When the stream is muted, restoreVolume either reapplies that level
 * or pauses playback with a warning. restoreVolumeOnRouteChange runs after a route switch. It
 * works out whether audio goes to a car, records that on MediaPlayerManager, and in that case lets
 * restoreVolume unmute even without the override setting.
 */
package app.audio.volume

import android.content.Context
import android.media.AudioManager
import android.os.Build
import app.playback.MediaPlayerManager
import app.util3.PrefTempStore
import app.util3.SnackbarUtil
import app.ids.AppSettingsManager
import app.util4.log.Logger
import car.CarConnectionDetector
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.playback.services.MediaRouteManager
import msa.apps.podcastplayer.playback.type.PauseReason

/**
 * Holds no state of its own; every stored volume lives in PrefTempStore, keyed by route name.
 */
internal object VolumeManager {

    /**
     * Returns true only when the stream was silent and a saved level above 0 was applied. It
     * returns false when there is no AudioManager, the stream is audible, nothing is saved, or
     * playback was paused instead.
     */
    fun restoreVolume(playOnSilent: Boolean = false): Boolean {
        val am = PRApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (am != null) {
            var shouldRestore = am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
            // Silent means volume 0 or, from API 23 where isStreamMute exists, the mute flag set
            // even at a nonzero level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldRestore = shouldRestore || am.isStreamMute(AudioManager.STREAM_MUSIC)
            }
            if (shouldRestore) {
                // Either the user setting or the caller's playOnSilent allows raising the volume;
                // otherwise the muted state is honoured and playback stops.
                val playback = AppSettingsManager.instance.isAllowOverwriteMuteState || playOnSilent
                if (playback) {
                    val routeName = MediaRouteManager.getSelectedRouteName()
                    val defVal = getSavedVolume(routeName)
                    // An empty route name or a route with no stored level yields -1, so the stream
                    // is left silent and false is returned.
                    if (defVal <= 0) return false
                    Logger.log("restore volume to $defVal for media route Id: $routeName")
                    // Flags 0 sets the level without asking the system to show its volume panel.
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, defVal, 0)
                    return true
                } else {
                    Logger.log("Device is muted. Abort the playback")
                    MediaPlayerManager.pauseWithReason(PauseReason.PAUSED_AUDIO_VOLUME_ZERO)
                    val msg = PRApplication.appContext.getString(R.string.playback_paused_on_muted_volume_)
                    SnackbarUtil.showWarning(msg)
                }
            }
        }
        return false
    }

    /**
     * -1 is the single sentinel for both a null or empty route name and a route never saved.
     */
    private fun getSavedVolume(routeName: String?): Int {
        if (routeName.isNullOrEmpty())
            return -1
        return PrefTempStore.getInt2(routeName, -1)
    }

    fun restoreVolumeOnRouteChange() {
        val audioManager = PRApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return

        val routeName = MediaRouteManager.getSelectedRouteName()
        val savedVolume = getSavedVolume(routeName)
        val curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        // Car detection runs only when none of Bluetooth A2DP, speakerphone or wired headset is
        // active. Any exception from the detector counts as not connected to a car.
        val isConnectedToCar = if (audioManager.isBluetoothA2dpOn) {
            Logger.debug("Audio route to Bluetooth")
            false
        } else if (audioManager.isSpeakerphoneOn) {
            Logger.debug("Audio route to Speakerphone")
            false
        } else if (audioManager.isWiredHeadsetOn) {
            Logger.debug("Audio route to headsets")
            false
        } else {
            Logger.debug("audio route to none can hear it?")
            try {
                val result = CarConnectionDetector.isConnectedToCar(PRApplication.appContext)
                Logger.debug("isConnectedToCar: $result")
                MediaPlayerManager.setConnectedToCar(result)
                result
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }

        Logger.log("savedVolume: $savedVolume curVolume: $curVolume")
        // Example: saved 8 and current 8 returns here. Saved 8, current 0 and max 15 calls
        // restoreVolume. Saved 8 and current 5 also calls it, but restoreVolume returns false
        // because the stream is not silent, so the level stays 5.
        if (savedVolume == curVolume) return
        // A saved -1 or 0, or a level above the stream maximum, is skipped.
        if (savedVolume in 1..maxVolume) {
            Logger.log("savedVolume: $savedVolume maxVolume: $maxVolume")
            restoreVolume(playOnSilent = isConnectedToCar)
        }
    }

    /**
     * Null or empty route names are ignored, so getSavedVolume can never find a value for them.
     */
    fun saveVolume(routeName: String?, volume: Int) {
        if (routeName.isNullOrEmpty())
            return
        PrefTempStore.putInt2(routeName, volume)
    }
}
