/*
 * Pauses playback when the system reports audio becoming noisy, unless the user chose to keep
 * playing and the audio was routed to a headset. The route is read from AudioManager. The pause
 * and the headset-disconnect notice go through MediaPlayerManager, and PlaybackService's
 * waiting-for-headset flag is cleared.
 */
package msa.apps.podcastplayer.playback.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.playback.MediaPlayerManager
import app.player.playback.PlaybackInterruptAction
import app.ids.AppSettingsManager
import app.util4.log.Logger
import msa.apps.podcastplayer.playback.type.PauseReason

class AudioNoisyReceiver : BroadcastReceiver() {

    private fun handleBecomingNoisy(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        var isNoisyHeadsetOnDisconnect = false  // true if audio plays through a headset or Bluetooth
        var isNoisyBluetoothOnDisconnect = false  // true if we know audio plays through Bluetooth

        // Routes are checked in the order Bluetooth, speakerphone, wired headset, and the first
        // match wins. A null manager leaves both flags false, so playback is paused.
        if (audioManager == null) {
            Logger.debug("Oops, audioManager is null.")
        } else if (audioManager.isBluetoothA2dpOn) {
            Logger.debug("Audio plays through Bluetooth")
            isNoisyHeadsetOnDisconnect = true
            isNoisyBluetoothOnDisconnect = true
        } else if (audioManager.isSpeakerphoneOn) {
            Logger.debug("Audio plays through Speakerphone")
        } else if (audioManager.isWiredHeadsetOn) {
            Logger.debug("Audio plays through headsets")
            isNoisyHeadsetOnDisconnect = true
        } else {
            Logger.debug("audio plays and none can hear it?")
        }
        // Pauses unless the setting is KeepPlaying and a headset route was found; for example,
        // KeepPlaying with the speakerphone on still pauses.
        if (AppSettingsManager.whenHeadsetDisconnected != PlaybackInterruptAction.KeepPlaying || !isNoisyHeadsetOnDisconnect) {
            MediaPlayerManager.pauseWithReason(PauseReason.PAUSED_AUDIO_BECOMING_NOISY)
        }
        // While playing or paused, clear the headset wait flag and notify the player
        // if we were waiting for a headset or the audio went through Bluetooth.
        if (MediaPlayerManager.isPlaying() || MediaPlayerManager.isPaused()) {
            // After the flag is cleared, a later event notifies the player again only if the audio
            // was on Bluetooth.
            if (PlaybackService.isWaitingForHeadset() || isNoisyBluetoothOnDisconnect) {
                PlaybackService.setWaitingForHeadset(false)
                MediaPlayerManager.onHeadsetDisconnected()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action) {
            Logger.debug("ACTION_AUDIO_BECOMING_NOISY")
            // Exceptions are printed and swallowed so they do not escape onReceive; a null intent
            // has no action and is ignored.
            try {
                handleBecomingNoisy(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
