/*
 * Declares AlarmItem storage: an insert that returns a Long, delete and fetch by a Long id, a
 * LiveData list, and a sync switch.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.alarms.AlarmItem

@Suppress("unused")
interface TrackDao {
    fun insertItem(item: AlarmItem): Long

    fun deleteItem(id: Long)

    fun getItem(id: Long): AlarmItem?

    fun getAllItems(): List<AlarmItem>

    fun observeItems(): LiveData<List<AlarmItem>>

    fun setSyncEnabled(enabled: Boolean)
}
