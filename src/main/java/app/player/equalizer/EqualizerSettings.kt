/*
 * Holds one set of audio-effect preferences, round-trips it through JSON, and pushes it onto live
 * platform effect objects. Fields are changed through the chainable with... methods, which mutate
 * and return the same instance, or copied wholesale with copyFrom. parse reads the same key names
 * that toJsonString writes and uses the same defaults. applyTo then configures whichever of the
 * three effects is non-null; the skip-silence flag and preset position are stored and serialized
 * but not used there.
 */
package app.player.equalizer

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import org.json.JSONException
import org.json.JSONObject

/**
 * settingString is the text form accepted by the Equalizer.Settings(String) constructor; when it
 * is null or empty, applyTo leaves the equalizer untouched.
 */
class EqualizerSettings(private var settingString: String?) {

    /**
     * Check if equalizer is enabled.
     */
    var equalizerEnabled: Boolean = false
        private set
    /**
     * Get index of equalizer preset.
     */
    var equalizerPresetPosition: Int = 0
        private set
    /**
     * Check if Bass Boost is enabled.
     */
    var isBassBoostEnabled: Boolean = false
        private set
    /**
     * Get bass boost value.
     */
    var bassBoostValue: Int = 0
        private set
    /**
     * Check if loudness enhancer is enabled.
     */
    var isLoudnessEnhancerEnabled: Boolean = false
        private set
    /**
     * Check if skip silence is enabled.
     */
    var isSkipSilenceEnabled: Boolean = false
        private set
    /**
     * Get LoudnessEnhancer setting value.
     */
    var loudnessEnhancerValue: Int = 2000
        /**
         * The default of 2000 matches the fallback parse uses when the key is absent; applyTo
         * passes it to setTargetGain, which takes millibels.
         */
        private set

    /**
     * Copies every field, including settingString, so later with... calls on other do not change
     * this instance.
     */
    fun copyFrom(other: EqualizerSettings) {
        settingString = other.settingString
        equalizerEnabled = other.equalizerEnabled
        equalizerPresetPosition = other.equalizerPresetPosition
        isBassBoostEnabled = other.isBassBoostEnabled
        bassBoostValue = other.bassBoostValue
        isLoudnessEnhancerEnabled = other.isLoudnessEnhancerEnabled
        loudnessEnhancerValue = other.loudnessEnhancerValue
        isSkipSilenceEnabled = other.isSkipSilenceEnabled

    }

    /**
     * Apply settings on passed in audio effects.
     */
    fun applyTo(
        equalizer: Equalizer?,
        bassBoost: BassBoost?,
        loudnessEnhancer: LoudnessEnhancer?,
    ) {
        var settings = settingString
        if (!settings.isNullOrEmpty()) {
            val equalizerSettings = Equalizer.Settings(settings)
            // The preset index is overwritten with -1 on the parsed copy before it is applied; the
            // parsed band levels are applied unchanged.
            equalizerSettings.curPreset = -1
            equalizer?.apply {
                // Any exception from setting properties or enabling is printed and swallowed, so
                // bass boost and the loudness enhancer are still configured afterwards.
                try {
                    properties = equalizerSettings
                    setEnabled(equalizerEnabled)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        bassBoost?.apply {
            try {
                // BassBoost.setStrength takes a Short, nominally 0 to 1000, so the stored Int is
                // narrowed here.
                setStrength(bassBoostValue.toShort())
                setEnabled(isBassBoostEnabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        loudnessEnhancer?.apply {
            try {
                setTargetGain(loudnessEnhancerValue)
                setEnabled(isLoudnessEnhancerEnabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Set Bass Boost is enabled or not.
     */
    fun withBassBoostEnabled(value: Boolean): EqualizerSettings {
        isBassBoostEnabled = value
        return this
    }

    /**
     * Set Bass Boost effect progress value
     */
    fun withBassBoostValue(value: Int): EqualizerSettings {
        bassBoostValue = value
        return this
    }

    /**
     * Set equalizer is enabled or not.
     */
    fun withEqualizerEnabled(value: Boolean): EqualizerSettings {
        equalizerEnabled = value
        return this
    }

    /**
     * Set equalizer preset position.
     */
    fun withEqualizerPresetPosition(value: Int): EqualizerSettings {
        equalizerPresetPosition = value
        return this
    }

    /**
     * Set equalizer setting string.
     */
    fun withEqualizerSettingString(value: String?): EqualizerSettings {
        settingString = value
        return this
    }

    /**
     * Set loudness enhancer is enabled or not.
     */
    fun withLoudnessEnhancerEnabled(value: Boolean): EqualizerSettings {
        isLoudnessEnhancerEnabled = value
        return this
    }

    /**
     * Set loudness enhancer strength.
     */
    fun setLoudnessEnhancerValue(value: Int) {
        // Unlike the with... setters this returns Unit, which is why parse calls it separately
        // after the chain.
        loudnessEnhancerValue = value
    }

    /**
     * Set skip silence is enabled or not.
     */
    fun withSkipSilenceEnabled(value: Boolean): EqualizerSettings {
        isSkipSilenceEnabled = value
        return this
    }

    /**
     * JSONObject.put with a null value removes the key, so a null settingString is simply absent
     * from the output; parse then reads it back as an empty string, and applyTo skips the
     * equalizer. Null is returned only if a JSONException is thrown.
     */
    fun toJsonString(): String? {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("equalizerSettingString", settingString)
            jsonObject.put("equalizerEnabled", equalizerEnabled)
            jsonObject.put("equalizerPresetPosition", equalizerPresetPosition)
            jsonObject.put("bassBoostEnabled", isBassBoostEnabled)
            jsonObject.put("bassBoostValue", bassBoostValue)
            jsonObject.put("loudnessEnhancerEnabled", isLoudnessEnhancerEnabled)
            jsonObject.put("loudnessEnhancerValue", loudnessEnhancerValue)
            jsonObject.put("skipSilenceEnabled", isSkipSilenceEnabled)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }


    companion object {

        /**
         * Returns null for null or empty input or text that is not a JSON object. Missing keys
         * fall back to false, 0, an empty setting string, or 2000 for the loudness value. For
         * example, {"bassBoostEnabled":true} yields bass boost on at strength 0 with everything
         * else off.
         */
        fun parse(jsonString: String?): EqualizerSettings? {
            if (jsonString.isNullOrEmpty())
                return null
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(jsonString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (jsonObject == null)
                return null
            val settings =
                EqualizerSettings(jsonObject.optString("equalizerSettingString"))
                    .withEqualizerEnabled(jsonObject.optBoolean("equalizerEnabled"))
                    .withEqualizerPresetPosition(
                        jsonObject.optInt(
                            "equalizerPresetPosition",
                            0
                        )
                    )
                    .withBassBoostEnabled(jsonObject.optBoolean("bassBoostEnabled"))
                    .withBassBoostValue(jsonObject.optInt("bassBoostValue", 0))
                    .withLoudnessEnhancerEnabled(jsonObject.optBoolean("loudnessEnhancerEnabled"))
                    .withSkipSilenceEnabled(jsonObject.optBoolean("skipSilenceEnabled"))
            settings.setLoudnessEnhancerValue(
                jsonObject.optInt(
                    "loudnessEnhancerValue",
                    2000
                )
            )

            return settings
        }
    }
}
