/*
 * Requests and abandons audio focus for playback, and acts as the focus-change listener. On API
 * 26+ one AudioFocusRequest is built lazily and reused. Older versions use the deprecated
 * stream-based calls instead. focusState caches whether focus is held, so repeated requests skip
 * the system call. Losses either follow the user's interruption setting (duck-able loss) or pause
 * with PAUSED_AUDIO_LOSS (other losses). A later gain makes resumeAfterFocusLoss undo whichever
 * path ran, selected by the pausedByFocusLoss and pendingResume flags.
 */
package app.playback

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.ids.AppSettingsManager
import app.player.playback.InterruptionBehavior
import msa.apps.podcastplayer.playback.player.dispatch.MainThreadDispatcher
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.playback.type.PauseReason

/**
 * Manages audio focus for playback.  Pauses or ducks on focus loss and
 * resumes when focus is regained.
 */
object AudioFocusManager : AudioManager.OnAudioFocusChangeListener {
    /**
     * May be null. Every use checks for null, so with no manager a request reports focus only if
     * focusState is already AUDIO_FOCUSED.
     */
    private val audioManager: AudioManager? =
        PRApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var focusState = AUDIO_NO_FOCUS
    /**
     * Set only when pauseOnFocusLoss actually paused playing media. It is checked before
     * pendingResume on gain.
     */
    private var pausedByFocusLoss = false
    /**
     * Set by every duck-able loss, whichever interruption setting applies, so the next gain
     * restores full volume.
     */
    private var pendingResume = false
    /**
     * A nonzero value marks a Pause/Rewind release still awaiting resume. It is only compared
     * against zero and reset to 0 afterwards.
     */
    private var pausedAtMillis = 0L
    /**
     * Rewind resumes 5000 ms before this position, clamped at 0. For example, 60000 resumes at
     * 55000, while 3000 resumes at 0.
     */
    private var savedPositionMs = 0L
    private val lock = Any()

    private var audioAttributes: AudioAttributes? = null
    private var focusRequest: AudioFocusRequest? = null

    /**
     * focusState is cleared only if the system grants the abandonment. Otherwise it stays as it
     * was.
     */
    private fun abandonLegacyFocus() {
        val am = audioManager ?: return
        @Suppress("DEPRECATION")
        if (am.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = AUDIO_NO_FOCUS
        }
    }

    /**
     * With no request built, focus was never requested on this path, so the state is reset without
     * a system call.
     */
    private fun abandonFocusRequest() {
        val request = focusRequest
        if (request == null) {
            focusState = AUDIO_NO_FOCUS
            return
        }
        val am = audioManager
        if (am?.abandonAudioFocusRequest(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = AUDIO_NO_FOCUS
        }
    }

    /**
     * The Duck setting lowers the volume to 0.2 and keeps playing. The Pause and Rewind settings
     * fade to silence, save the position, release audio and stamp the time. Any other setting only
     * sets pendingResume.
     */
    private fun duckOrPause() {
        pendingResume = true
        val interruptionBehavior = AppSettingsManager.getAudioFocusLossAction()
        if (interruptionBehavior == InterruptionBehavior.Duck) {
            //Keep playing but decrease volume.
            MediaPlayerManager.fadeVolume(0.2f, false)
        } else if (interruptionBehavior == InterruptionBehavior.Pause ||
            interruptionBehavior == InterruptionBehavior.Rewind
        ) {
            MediaPlayerManager.fadeVolume(0.0f, false)
            savedPositionMs = MediaPlayerManager.currentPosition
            MediaPlayerManager.releaseAudio()
            pausedAtMillis = System.currentTimeMillis()
        }
    }

    private fun duckOrPauseStatic() {
        duckOrPause()
    }

    /**
     * Resume playback after a loss of audio focus.
     */
    private fun resumeAfterFocusLoss() {
        // A reason-based pause resumes only when no other pause reason remains, so a pause the
        // user made stays in effect.
        if (pausedByFocusLoss) {
            MediaPlayerManager.removePausedReason(PauseReason.PAUSED_AUDIO_LOSS)
            if (!MediaPlayerManager.hasPausedReasons()) {
                MediaPlayerManager.resumeCurrent(false)
            }
            pausedByFocusLoss = false
        } else if (pendingResume) {
            pendingResume = false
            val interruptionBehavior = AppSettingsManager.getAudioFocusLossAction()
            if (interruptionBehavior == InterruptionBehavior.Pause ||
                interruptionBehavior == InterruptionBehavior.Rewind
            ) {
                // Resuming at the saved position requires that the release happened, that no pause
                // reason is set and that isPlaying is true.
                if (pausedAtMillis > 0) {
                    try {
                        if (!MediaPlayerManager.hasPausedReasons()) {
                            if (MediaPlayerManager.isPlaying) {
                                val position = if (interruptionBehavior == InterruptionBehavior.Rewind) {
                                    (savedPositionMs - 5000).coerceAtLeast(0)
                                } else {
                                    savedPositionMs
                                }
                                MediaPlayerManager.resumeAtPosition(position)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Cleared even if resuming threw, so a later gain does not repeat it.
                    pausedAtMillis = 0
                }
            }

            //Reset speed and pitch if it was changed previously.
            MediaPlayerManager.fadeVolume(1.0f, true)
        }
    }

    private fun pauseOnFocusLoss() {
        try {
            val isPlaying = MediaPlayerManager.isPlaying
            if (isPlaying) {
                MediaPlayerManager.pauseWithReason(PauseReason.PAUSED_AUDIO_LOSS)
                pausedByFocusLoss = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When focus is already cached as held, the system is not asked again, and the cached state is
     * returned.
     */
    private fun requestLegacyFocus(): Boolean {
        if (focusState != AUDIO_FOCUSED) {
            @Suppress("DEPRECATION")
            val status = audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusState = AUDIO_FOCUSED
            }
        }
        return focusState == AUDIO_FOCUSED
    }

    private fun requestFocusRequest(): Boolean {
        // The attributes and request are cached so that abandonFocusRequest hands the system the
        // same request object. setWillPauseWhenDucked(true) stops the system from ducking
        // automatically, so the duck-able loss reaches onAudioFocusChange. Callbacks run on the
        // main looper.
        val attrs = audioAttributes
            ?: AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        audioAttributes = attrs
        val request = focusRequest
            ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attrs)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setOnAudioFocusChangeListener(this, Handler(Looper.getMainLooper()))
                .build()
        focusRequest = request
        val am = audioManager
        if (am != null && focusState != AUDIO_FOCUSED) {
            val status = am.requestAudioFocus(request)
            // FAILED and DELAYED are only logged and leave focusState unchanged. Only GRANTED
            // marks focus as held.
            synchronized(lock) {
                when (status) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED ->
                        Logger.log("tryToGetAudioFocus AUDIOFOCUS_REQUEST_FAILED")
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED ->
                        focusState = AUDIO_FOCUSED
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED ->
                        Logger.log("tryToGetAudioFocus AUDIOFOCUS_REQUEST_DELAYED")
                }
            }
        }
        Logger.log("tryToGetAudioFocus mAudioFocus=$focusState")
        return focusState == AUDIO_FOCUSED
    }

    fun abandonAudioFocus() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            abandonFocusRequest()
        } else {
            abandonLegacyFocus()
        }
    }

    /**
     * Sets the held state without a system call, so following requestAudioFocus calls skip
     * requesting.
     */
    fun markFocusGranted() {
        focusState = AUDIO_FOCUSED
    }

    fun requestAudioFocus(): Boolean {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            requestFocusRequest()
        } else {
            requestLegacyFocus()
        }
    }

    /**
     * A duck-able transient loss sets AUDIO_NO_FOCUS_CAN_DUCK and posts the duck/pause path to the
     * main thread. A full or transient loss sets AUDIO_NO_FOCUS and pauses directly on the
     * callback thread. A gain marks focus held and resumes. Other codes are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        Logger.log("audio focus change $focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                focusState = if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    AUDIO_NO_FOCUS_CAN_DUCK
                } else {
                    AUDIO_NO_FOCUS
                }
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    MainThreadDispatcher.post { duckOrPauseStatic() }
                } else {
                    pauseOnFocusLoss()
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                focusState = AUDIO_FOCUSED
                resumeAfterFocusLoss()
            }
        }
    }
}

/**
 * Three focus states. Requests and their results compare only against AUDIO_FOCUSED.
 */
const val AUDIO_NO_FOCUS = 0

const val AUDIO_FOCUSED = 2

const val AUDIO_NO_FOCUS_CAN_DUCK = 1
