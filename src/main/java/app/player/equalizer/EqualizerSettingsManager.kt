/*
 * Resolves which audio-effect settings apply to a play item and renders a short label for them.
 * loadSettings reads per-item JSON from the podcast settings repository for episodes, or from the
 * radio repository otherwise. It falls back to the global JSON in app settings when the id is
 * empty or the stored JSON does not parse, and globalSettings in turn falls back to a default
 * instance. describe turns the enabled flags into a comma-joined list of localized names.
 */
package app.player.equalizer

import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

object EqualizerSettingsManager {

    /**
     * The global JSON is read and parsed again on each access, so every caller gets a new
     * instance.
     */
    private val globalSettings: EqualizerSettings
        get() {
            val jsonString = AppSettingsManager.instance.audioEffectsJson
            val settings = EqualizerSettings.parse(jsonString)
            return settings ?: EqualizerSettings(null)
        }

    /**
     * Load the [EqualizerSettings] for the given id. If no
     * [EqualizerSettings] is saved, return the global equalizer settings.
     */
    fun loadSettings(playItemId: String?, isEpisode: Boolean): EqualizerSettings {
        if (playItemId.isNullOrEmpty())
            return globalSettings
        val jsonString = if (isEpisode) {
            AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(playItemId ?: "")
                .audioEffectsJson
        } else {
            AppDatabaseDaos.radioRepository.getRadioFieldByUUID(playItemId)
        }
        val settings = EqualizerSettings.parse(jsonString)
        return settings ?: globalSettings
    }


    /**
     * Names appear in the fixed order equalizer, skip silence, loudness boost, bass boost, and
     * needComma puts the separator only between entries. For example, with only skip silence and
     * bass boost on, the result is the skip silence string, then the comma string, then the bass
     * boost string. A null settings object or all flags off yields the disabled string.
     */
    fun describe(settings: EqualizerSettings?): String {
        var equalizerEnabled = false
        var skipSilenceEnabled = false
        var loudnessEnhancerEnabled = false
        var bassBoostEnabled = false
        settings?.also {
            equalizerEnabled = it.equalizerEnabled
            skipSilenceEnabled = it.isSkipSilenceEnabled
            loudnessEnhancerEnabled = it.isLoudnessEnhancerEnabled
            bassBoostEnabled = it.isBassBoostEnabled
        }
        val context = PRApplication.appContext
        val comma = context.getString(R.string.comma)
        val sb = StringBuilder()
        var needComma = false
        if (equalizerEnabled) {
            sb.append(context.getString(R.string.equalizer))
            needComma = true
        }
        if (skipSilenceEnabled) {
            if (needComma)
                sb.append(comma)
            sb.append(context.getString(R.string.skip_silence))
            needComma = true
        }
        if (loudnessEnhancerEnabled) {
            if (needComma)
                sb.append(comma)
            sb.append(context.getString(R.string.audio_loudness_boost))
            needComma = true
        }
        if (bassBoostEnabled) {
            if (needComma)
                sb.append(comma)
            sb.append(context.getString(R.string.bass_boost))
        }
        return if (equalizerEnabled
            || skipSilenceEnabled || loudnessEnhancerEnabled || bassBoostEnabled
        )
            sb.toString()
        else
            context.getString(R.string.disabled)
    }

}
