/*
 * Keeps one process-wide set of Android audio effects (equalizer, bass boost, loudness enhancer)
 * bound to the player's current audio session and applies saved settings to them.
 * applyAudioEffects creates or recreates each supported effect when the session or the instance
 * changes. It then either posts a full settings load to the main thread when the settings source
 * differs, or pushes the loaded settings into newly made effects. The stored ids, session id and
 * source decide what counts as unchanged between calls, and releaseEffects frees everything so the
 * next apply starts over.
 */
package app.playback

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import app.player.equalizer.EffectSupport
import app.player.equalizer.EqualizerSettings
import app.player.equalizer.EqualizerSettingsManager
import app.lib.podcast.playback.player.media.AudioPlayer
import msa.apps.podcastplayer.playback.player.dispatch.MainThreadDispatcher
import app.util4.log.Logger

object AudioEffectsManager{
    var equalizer: Equalizer? = null
        private set
    var bassBoost: BassBoost? = null
        private set
    var loudnessEnhancer: LoudnessEnhancer? = null
        private set
    var audioEffects: EqualizerSettings? = null
        private set
    /**
     * Ids of the effect instances created here; -1 means none for the current session, so any
     * existing instance compares as stale.
     */
    private var equalizerId = -1
    private var bassBoostId = -1
    private var loudnessId = -1
    private var currentSource: String? = null // Store the source uri/path that the audio effects are applied to.
    /**
     * Session the effects were last built for; 0 until the first valid session is seen.
     */
    private var currentSessionId = 0

    private fun attachEffectsInternal(source: String?, isSkipSilence: Boolean, mediaPlayer: AudioPlayer){
        // Re-checks on the main thread because the caller's check ran before posting; settings
        // already loaded for the same source mean nothing to do.
        if(audioEffects == null || source != currentSource) {
            currentSource = source
            audioEffects = EqualizerSettingsManager.loadSettings(currentSource, isSkipSilence)
            audioEffects?.run {
                applyTo(equalizer, bassBoost, loudnessEnhancer)
                // Skip silence is only turned on when the caller allows it; otherwise it is forced
                // off whatever the settings hold.
                val skipSilenceEnabled = if(isSkipSilence) isSkipSilenceEnabled else false
                // A player failure is printed and does not undo the effects already applied above.
                try {
                    mediaPlayer.setSkipSilence(skipSilenceEnabled)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Logger.info("New audio effects attached")
            }
        }
    }

    /**
     * Only the skip-silence part is redone here; the caller has already applied the settings to
     * the effects.
     */
    private fun reattachEffectsInternal(isSkipSilence: Boolean, audioEffects: EqualizerSettings, mediaPlayer: AudioPlayer) {
        audioEffects.run {
            val skipSilenceEnabled = if(isSkipSilence) isSkipSilenceEnabled else false
            try {
                mediaPlayer.setSkipSilence(skipSilenceEnabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun applyAudioEffects(mediaPlayer: AudioPlayer, isSkipSilence: Boolean, source: String?, podSource: String?) {
        val audioSessionId = mediaPlayer.audioSessionId
        // Both -1 and 0 are treated as no usable session, so nothing is created or changed.
        if (audioSessionId == -1 || audioSessionId == 0) {
            Logger.info("invalid audio session Id: $audioSessionId")
            return
        }
        Logger.debug("audioSessionId=$audioSessionId")
        // Resetting the ids makes each existing effect below fail its id match, so it is released
        // and rebuilt on the new session.
        if(currentSessionId != audioSessionId) {
            currentSessionId = audioSessionId
            equalizerId = -1
            bassBoostId = -1
            loudnessId = -1
        }

        var newEffectAdded = false
        val audioEffectsSupport = EffectSupport

        // Watch out for a new equalizer instance being attached to the player.
        if(audioEffectsSupport.isEqualizerSupported) {
            equalizer.let {
                if (it == null) {
                    equalizer = Equalizer(0, audioSessionId)
                    equalizerId = equalizer!!.id
                } else if (it.id != equalizerId) {
                    it.release()
                    equalizer = Equalizer(0, audioSessionId)
                    equalizerId = equalizer!!.id
                    newEffectAdded = true
                }else {
                    Logger.info("Same equalizer effects attached!")
                }
            }
        }

        // Watch out for a new BassBoost instance being attached to the player.
        if(audioEffectsSupport.isBassBoostSupported) {
            bassBoost.let {
                if (it == null) {
                    bassBoost = BassBoost(0, audioSessionId)
                    bassBoostId = bassBoost!!.id
                    newEffectAdded = true
                } else if(it.id == bassBoostId) {
                    Logger.info("Same bass boost effects attached!")
                }else {
                    it.release()
                    bassBoost = BassBoost(0, audioSessionId)
                    bassBoostId = bassBoost!!.id
                    newEffectAdded = true
                }
            }
        }

        // Watch out for a new LoudnessEnhancer instance being attached to the player.
        if(audioEffectsSupport.isLoudnessEnhancerSupported) {
            loudnessEnhancer.let {
                if (it == null) {
                    loudnessEnhancer = LoudnessEnhancer(audioSessionId)
                    loudnessId = loudnessEnhancer?.id ?: -1
                    newEffectAdded = true
                } else if(it.id == loudnessId) {
                    Logger.info("Same loudness effects attached!")
                }else {
                    it.release()
                    loudnessEnhancer =  LoudnessEnhancer(audioSessionId)
                    loudnessId = loudnessEnhancer?.id ?: -1
                    newEffectAdded = true
                }
            }
        }
        // With skip silence allowed the settings are keyed by source, even if null; otherwise by
        // podSource, and a null podSource ends the call after the effects were created.
        val source2 = if(isSkipSilence) source else podSource ?: return
        audioEffects.let {
            // A different source needs a fresh settings load on the main thread; the same source
            // with a rebuilt effect only needs the loaded settings pushed into the new instances.
            // For example, a session change from 12 to 15 with the same source rebuilds the
            // effects and takes the second path.
            if(it == null || source2 != currentSource){
                MainThreadDispatcher.post {
                    attachEffectsInternal(source2, isSkipSilence, mediaPlayer)
                }
            }else if(newEffectAdded) {
                // applyTo runs on the calling thread; only the player call is posted.
                it.applyTo(equalizer, bassBoost, loudnessEnhancer)
                MainThreadDispatcher.post {
                    reattachEffectsInternal(isSkipSilence, it, mediaPlayer)
                }
                Logger.info("Audio effects re-attached")
            }else {
                Logger.info("Same audio effects found, no action.")
            }
        }
    }

    /**
     * Each release failure is caught separately, so one failing effect still lets the others be
     * released and every field be nulled.
     */
    fun releaseEffects() {
        equalizer.let {
            try {
                it?.release()
            }catch (e: Exception) {
                e.printStackTrace()
            }
            equalizer = null
        }
        bassBoost.let {
            try {
                it?.release()
            }catch (e: Exception) {
                e.printStackTrace()
            }
            bassBoost = null
        }
        loudnessEnhancer.let {
            try {
                it?.release()
            }catch (e: Exception) {
                e.printStackTrace()
            }
            loudnessEnhancer = null
        }
        // Clearing settings and source makes the next applyAudioEffects load settings again even
        // for the same source; stored ids and session id are kept.
        audioEffects = null
        currentSource = null
        Logger.info("Audio effects released")
    }
}
