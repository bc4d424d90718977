/*
 * Holds now-playing state for the radio screen: the current episode from the player-state store
 * and the RadioProgram for a chosen radio uuid. setRadioUUID feeds radioUuidLive, and its
 * switchMap moves radioInfoLive onto a fresh repository query for each new uuid.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import app.download.tasks.Episode
import app.media.program.RadioProgram
import app.theme.ThemeColors
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class RadioViewModel(application: Application) : AndroidViewModel(application) {

    val radioLive: LiveData<Episode?> = AppDatabaseDaos
            .playerStateDbHelper
            .getNowPlayingLiveData()

    private val radioUuidLive = MutableLiveData<String?>()

    private val radioInfoLive: LiveData<RadioProgram?>
            = Transformations.switchMap(radioUuidLive) { uuid -> queryRadioLiveData(uuid) }

    private var radioUUID: String? = null

    var accentColor: Int? = ThemeColors.colorSecondary

    val uuid: String?
        get() = radioUuidLive.value

    /**
     * Only a changed uuid is pushed, because each push makes the switchMap drop its source and
     * start a new query.
     */
    fun setRadioUUID(newUuid: String?) {
        if (radioUUID != newUuid) {
            radioUUID = newUuid
            radioUuidLive.value = newUuid
        }
    }

    /**
     * The switchMap result only updates its value while radioInfoLiveData has an active observer.
     */
    val radioInfo: RadioProgram?
        get() = radioInfoLive.value

    val radioInfoLiveData: LiveData<RadioProgram?>
        get() = radioInfoLive

    companion object {

        /**
         * A null or empty uuid maps to a LiveData that never gets a value, so radioInfo stays
         * null.
         */
        private fun queryRadioLiveData(uuid: String?): LiveData<RadioProgram?> {
            return if (uuid == null || uuid.isEmpty()) {
                MutableLiveData()
            } else AppDatabaseDaos
                    .radioRepository
                    .getRadioLiveByUUID(uuid)
        }
    }
}
