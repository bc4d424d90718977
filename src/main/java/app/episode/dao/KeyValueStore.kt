package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.SyncRecord
import app.episode.db.PlayerStateDbHelper.PlayerStateType

/**
 * DAO over the Json_R3 table; JsonDaoImpl implements it.
 */
interface KeyValueStore {
    fun insertKeyValue(value: SyncRecord): Long

    fun getSettingValue(key: String?): String?

    fun saveSetting(state: PlayerStateType)

    fun observeSetting(key: String?): LiveData<String>

    fun insertSettings(rows: List<SyncRecord>): List<Long>
}
