/*
 * Declares saving one SyncRecord or a list of them, reading a stored string by key or observing it
 * as LiveData, and deleting by a PlayerStateType.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.SyncRecord
import app.episode.db.PlayerStateDbHelper.PlayerStateType

/**
 * DAO over the Json_R3 table; JsonDaoImpl implements it.
 */
interface KeyValueStore {
    fun saveSetting(value: SyncRecord): Long

    fun getSettingValue(key: String?): String?

    fun deleteByType(state: PlayerStateType)

    fun observeSetting(uid: String?): LiveData<String>

    fun saveSettings(rows: List<SyncRecord>): List<Long>
}
