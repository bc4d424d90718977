/*
 * Reports whether the device offers the platform equalizer, bass boost and loudness enhancer
 * effects. The object's init block runs once, on first access, and asks AudioEffect.queryEffects
 * for every installed effect, raising a per-effect flag from Unknown to Supported when a
 * descriptor's type matches. The public properties only compare those flags. If the query throws,
 * the error is logged and every flag stays Unknown, so all three properties read false.
 */
package app.player.equalizer

import android.media.audiofx.AudioEffect
import app.util4.log.Logger

/**
 * Android SDK supported audio effects query.
 */
object EffectSupport {
    private var equalizerSupport = SupportState.Unknown
    private var bassBoostSupport = SupportState.Unknown
    private var loudnessSupport = SupportState.Unknown

    init {
        try {
            queryEffects()
        } catch (e: Exception) {
            Logger.e(e, "Fail to query system audio effects.")
        }
    }

    /**
     * Each descriptor is checked against all three types, so a type listed twice just sets the
     * same flag again; no flag ever goes back to Unknown.
     */
    private fun queryEffects() {
        AudioEffect.queryEffects().forEach { audioEffectDescriptor ->
            if (AudioEffect.EFFECT_TYPE_EQUALIZER == audioEffectDescriptor.type) {
                equalizerSupport = SupportState.Supported
            }
            if (AudioEffect.EFFECT_TYPE_BASS_BOOST == audioEffectDescriptor.type) {
                bassBoostSupport = SupportState.Supported
            }
            if (AudioEffect.EFFECT_TYPE_LOUDNESS_ENHANCER == audioEffectDescriptor.type) {
                loudnessSupport = SupportState.Supported
            }
        }
    }

    /**
     * Check if [BassBoost] is support or not.
     */
    val isBassBoostSupported: Boolean
        get() = bassBoostSupport == SupportState.Supported

    /**
     * Check if [Equalizer] is support or not.
     */
    val isEqualizerSupported: Boolean
        get() = equalizerSupport == SupportState.Supported

    /**
     * Check if [LoudnessEnhancer] is support or not.
     */
    val isLoudnessEnhancerSupported: Boolean
        get() = loudnessSupport == SupportState.Supported

    /**
     * Unknown covers both an effect the device lacks and a query that failed.
     */
    private enum class SupportState {
        Unknown, Supported
    }
}
