/*
 * Tracks wired headset plug and unplug broadcasts and applies the user's headset-disconnect
 * setting to the player. On unplug it pauses, adds a pause reason or stops, and records in
 * pausedByHeadsetDisconnect whether it paused. On replug it removes the headset-related pause
 * reasons and resumes only when no other reason remains and the last pause was within 15 minutes.
 * connectionState and lastHeadsetState persist across broadcasts on this receiver instance, so
 * repeated states are ignored and the reconnect path needs a disconnect to have been seen first.
 */
package msa.apps.podcastplayer.playback.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.playback.MediaPlayerManager
import app.player.playback.PlaybackInterruptAction
import app.ids.AppSettingsManager
import app.util4.DateFormats
import app.util4.log.Logger
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PauseReason

/**
 * Listens to device headset plug events.
 */
class HeadsetConnectionReceiver : BroadcastReceiver() {
    companion object

    /**
     * Set only when the Pause action was applied on unplug, and cleared after a replug that
     * followed a disconnect; a Stop leaves it false, so nothing resumes.
     */
    private var pausedByHeadsetDisconnect = false

    /**
     * Starts as UNKNOWN, so a first plug-in event takes the isHeadsetPaused branch rather than the
     * reconnect branch.
     */
    private var connectionState = PlaybackService.HeadsetState.UNKNOWN

    /**
     * Last headset broadcast state we received.
     * 0 = Disconnected, 1 = Connected, -1 = Unknown
     */
    private var lastHeadsetState = -1

    /**
     * Intents without a state extra are ignored; values other than 0 and 1 are recorded in
     * lastHeadsetState but otherwise do nothing.
     */
    private fun handlePlugIntent(intent: Intent) {
        if (intent.hasExtra("state")) {
            val state = intent.getIntExtra("state", 0)
            Logger.debug("headsetConnected=$connectionState state=$state")

            // Do nothing if this is the same state that we previously
            // seen. We just want to capture headset status events and
            // determine if we should resume playback or not.
            if (lastHeadsetState == state) {
                return
            }

            lastHeadsetState = state
            when (state) {
                0 -> {
                    connectionState = PlaybackService.HeadsetState.DISCONNECTED

                    try {
                        // Store headset paused status
                        if (MediaPlayerManager.isPlaying() || MediaPlayerManager.isPaused()) {
                            // Only Pause and Stop act; any other setting, such as KeepPlaying,
                            // leaves playback untouched apart from connectionState.
                            when (AppSettingsManager.whenHeadsetDisconnected) {
                                PlaybackInterruptAction.Pause -> {
                                    // An already paused player only gets the reason added, so
                                    // replugging can later remove it and resume.
                                    if (MediaPlayerManager.isPlaying()) {
                                        MediaPlayerManager.pauseWithReason(PauseReason.PAUSED_BY_HEADSET_DISCONNECTION)
                                    } else {
                                        MediaPlayerManager.addPausedReason(PauseReason.PAUSED_BY_HEADSET_DISCONNECTION)
                                    }
                                    pausedByHeadsetDisconnect = true
                                }

                                PlaybackInterruptAction.Stop -> {
                                    MediaPlayerManager.stopWithReason(ChromecastSwitchType.HEADSET_DISCONNECTED)
                                }

                                else -> {
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                1 -> {
                    // Computed before either branch; for example, a last pause 20 minutes ago
                    // gives false, so the reasons are still removed but playback is not resumed.
                    val withinWaitTime =
                        DateFormats.isWithinMinutes(MediaPlayerManager.getLastPauseTime(), 15)
                    if (!withinWaitTime) {
                        Logger.w("Headset plugin waiting has timed out!")
                    }
                    // Headset connected again after a disconnection.
                    if (connectionState == PlaybackService.HeadsetState.DISCONNECTED) {
                        connectionState = PlaybackService.HeadsetState.CONNECTED

                        // Start playback again since
                        // headphones were unplugged earlier
                        // then plugged back in within
                        // resume time.
                        try {
                            // Both the headset and the noisy reasons are removed, since
                            // AudioNoisyReceiver may have paused with the noisy reason for the
                            // same unplug.
                            if (MediaPlayerManager.hasPausedReasons() && pausedByHeadsetDisconnect) {
                                MediaPlayerManager.removePausedReason(PauseReason.PAUSED_BY_HEADSET_DISCONNECTION)
                                MediaPlayerManager.removePausedReason(PauseReason.PAUSED_AUDIO_BECOMING_NOISY)
                                // If any other pause reason remains, playback stays paused.
                                if (!MediaPlayerManager.hasPausedReasons() && withinWaitTime) {
                                    // A stopped or completed player is not resumed with playItem
                                    // but passed to resumeCurrent(true).
                                    if (MediaPlayerManager.isStoppedOrCompleted()) {
                                        MediaPlayerManager.resumeCurrent(true)
                                    } else {
                                        MediaPlayerManager.playItem(MediaPlayerManager.getCurrentItem())
                                    }
                                }
                                // Cleared whether or not playback resumed, so a later replug
                                // cannot resume again for this disconnect.
                                pausedByHeadsetDisconnect = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (MediaPlayerManager.isHeadsetPaused()) {
                        connectionState = PlaybackService.HeadsetState.CONNECTED
                        // Start playback again since headphones were unplugged earlier
                        // then plugged back in within resume time
                        try {
                            if (MediaPlayerManager.hasPausedReasons()) {
                                MediaPlayerManager.removePausedReason(PauseReason.PAUSED_BY_BLUETOOTH_HEADSET_DISCONNECTION)
                                MediaPlayerManager.removePausedReason(PauseReason.PAUSED_BY_HEADSET_DISCONNECTION)
                                MediaPlayerManager.removePausedReason(PauseReason.PAUSED_AUDIO_BECOMING_NOISY)
                                if (!MediaPlayerManager.hasPausedReasons() && withinWaitTime) {
                                    if (MediaPlayerManager.isStoppedOrCompleted()) {
                                        MediaPlayerManager.resumeCurrent(true)
                                    } else {
                                        MediaPlayerManager.playItem(MediaPlayerManager.getCurrentItem())
                                    }
                                    MediaPlayerManager.setHeadsetPaused(false)
                                } else {
                                    // Otherwise the Bluetooth reason is put back, which keeps the
                                    // player paused and still headset-paused for a later attempt.
                                    MediaPlayerManager.pauseWithReason(PauseReason.PAUSED_BY_BLUETOOTH_HEADSET_DISCONNECTION)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Set for every plug-in event, including when neither branch ran.
                    connectionState = PlaybackService.HeadsetState.CONNECTED
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The sticky broadcast delivered on registration reports the current state rather than a
        // change, so it is skipped and lastHeadsetState stays -1.
        if (isInitialStickyBroadcast) return
        val action = intent?.action
        if (action != null && action == Intent.ACTION_HEADSET_PLUG) {
            // A non-null action implies a non-null intent here.
            handlePlugIntent(intent!!)
        }
    }
}
