/*
 * Holds the state of the playback speed sheet: the apply listener, a position and the podcast
 * settings. Assigning podcast also records its UUID, which loadPodcastSettings uses for its
 * lookup.
 */
package msa.apps.podcastplayer.app.playbackspeed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.db.playhistory.entity.PodcastSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class PlaybackSpeedViewModel(application: Application) : AndroidViewModel(application) {
    var listener: PlaybackSpeedBottomSheetFragment.ApplyOption? = null
    var position = 0
    private var podcastUuid: String? = null
    var podcast: PodcastSettings? = null
        set(value) {
            field = value
            // Keeps podcastUuid in step with podcast, so assigning null clears it too.
            podcastUuid = field?.podUUID
        }

    fun loadPodcastSettings() {
        if (podcast != null) {
            return
        }
        // The repository call runs off the main thread, and its result goes through the setter,
        // which also refreshes podcastUuid.
        viewModelScope.launch(Dispatchers.IO) {
            podcastUuid?.run {
                podcast = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(this)
            }
        }
    }
}
