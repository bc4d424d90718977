/*
 * Holds the audio-effect settings being edited for one target: the app-wide default, a single
 * radio or a single podcast. setMedia picks the target and resets all state. loadAudioEffects then
 * fills audioEffectsLiveData, either from the effects now playing or from storage on the IO
 * dispatcher. saveAudioEffects writes the current settings back as a JSON string, optionally to
 * every podcast and radio. A non-empty effectsName makes later loads return early, so setMedia
 * must run before loading a new target.
 */
package msa.apps.podcastplayer.app.views.audioeffects

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.playback.AudioEffectsManager
import app.playback.MediaPlayerManager
import app.player.equalizer.EqualizerSettings
import app.ids.AppSettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class AudioEffectsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Caches the JSON of the settings last loaded or saved. setMedia clears it.
     */
    var effectsName: String? = null
        private set
    var mediaId: String? = null
        private set

    // Set when the media being edited is the item currently playing
    private var hasSavedEffects = false
    /**
     * A null value means nothing has been loaded. Loads and saves update it from background
     * threads through postValue.
     */
    val audioEffectsLiveData = MutableLiveData<EqualizerSettings?>()
    var mediaType = AudioEffectsActivity.AudioEffectsMediaType.Podcast
        private set

    val currentEffects: EqualizerSettings?
        get() {
            return audioEffectsLiveData.value
        }

    /**
     * True only when setMedia found that the target is the item now playing.
     */
    val isEffectsMatched: Boolean
        get() = hasSavedEffects

    /**
     * Sets the LiveData value directly, so call it from the main thread. Example: a Podcast target
     * "p1" while the current item's podUUID is "p1" sets hasSavedEffects to true. A Default target
     * never sets it.
     */
    fun setMedia(mediaId: String?, mediaType: AudioEffectsActivity.AudioEffectsMediaType) {
        this.mediaId = mediaId
        this.mediaType = mediaType
        effectsName = null
        hasSavedEffects = false
        audioEffectsLiveData.value = null
        val currentItem = MediaPlayerManager.currentItem
        when (mediaType) {
            AudioEffectsActivity.AudioEffectsMediaType.Default -> {}
            AudioEffectsActivity.AudioEffectsMediaType.Radios -> if (currentItem?.uuid == mediaId) hasSavedEffects = true
            AudioEffectsActivity.AudioEffectsMediaType.Podcast -> if (currentItem?.podUUID == mediaId) hasSavedEffects = true
        }
    }

    fun loadAudioEffects() {
        if (effectsName?.isNotEmpty() == true) {
            return
        }
        val effects = AudioEffectsManager.audioEffects
        // For the playing target, the effects held by AudioEffectsManager are shown instead of the
        // stored copy.
        if (effects != null && hasSavedEffects) {
            effectsName = effects.toJsonString()
            audioEffectsLiveData.postValue(effects)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val name = when (mediaType) {
                AudioEffectsActivity.AudioEffectsMediaType.Default -> {
                    AppSettingsManager.instance.audioEffectsJson
                }
                AudioEffectsActivity.AudioEffectsMediaType.Radios -> {
                    // A null mediaId is looked up as an empty string.
                    AppDatabaseDaos.radioRepository.getRadioFieldByUUID(mediaId ?: "")
                }
                AudioEffectsActivity.AudioEffectsMediaType.Podcast -> {
                    AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(mediaId ?: "").authorFilter
                }
            }
            effectsName = name
            // If parsing returns null, default settings are used and their JSON is cached, so the
            // next load skips the lookup.
            val loadedEffects = EqualizerSettings.parse(effectsName) ?: EqualizerSettings(null).also {
                effectsName = it.toJsonString()
            }
            audioEffectsLiveData.postValue(loadedEffects)
        }
    }

    fun updatePresetName(presetName: String?) {
        // Changes the loaded object in place and does not re-post the LiveData. Before a load this
        // does nothing.
        currentEffects?.withEqualizerSettingString(presetName)
    }

    fun saveAudioEffects(applyToAll: Boolean) {
        if (currentEffects == null) {
            return
        }
        // Radio and podcast targets need an id, while the Default target saves without one.
        if (mediaType != AudioEffectsActivity.AudioEffectsMediaType.Default && mediaId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The value is read again inside the coroutine because it may have become null after
            // the check above.
            val audioEffects = currentEffects ?: return@launch
            val effectsJsonString = audioEffects.toJsonString()
            effectsName = effectsJsonString
            when (mediaType) {
                AudioEffectsActivity.AudioEffectsMediaType.Default -> {
                    val json = effectsJsonString ?: ""
                    AppSettingsManager.instance.audioEffectsJson = json
                    // applyToAll on the Default target also overwrites the settings of every
                    // podcast and every radio.
                    if (applyToAll) {
                        AppDatabaseDaos.podcastSettingsRepository.setAudioEffects(json)
                        AppDatabaseDaos.radioRepository.setAllRadiosAudioEffects(json)
                    }
                }
                AudioEffectsActivity.AudioEffectsMediaType.Radios -> {
                    if (applyToAll) {
                        AppDatabaseDaos.radioRepository.setAllRadiosAudioEffects(effectsJsonString ?: "")
                    } else {
                        AppDatabaseDaos.radioRepository.setRadioAudioEffects(mediaId ?: "", effectsJsonString ?: "")
                    }
                }
                AudioEffectsActivity.AudioEffectsMediaType.Podcast -> {
                    if (applyToAll) {
                        AppDatabaseDaos.podcastSettingsRepository.setAudioEffects(effectsJsonString ?: "")
                    } else {
                        // A single podcast keeps its effects JSON in authorFilter, the same field
                        // that loadAudioEffects reads.
                        AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(mediaId ?: "").run {
                            authorFilter = effectsJsonString
                            AppDatabaseDaos.podcastSettingsRepository.updateSettings(this)
                        }
                    }
                }
            }
        }
    }
}
