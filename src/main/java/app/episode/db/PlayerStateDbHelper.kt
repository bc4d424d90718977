/*
 * Persists player state as SyncRecord rows through jsonDao, one row per key: fixed keys for now
 * playing, its display copy, the queue source and a dummy row, and caller-supplied keys for Data
 * and the last played item. Writers serialize an Episode or PlayQueueSource to JSON, store it as
 * the label, tag the row with a PlayerStateType and stamp updatedAt with the current time. Readers
 * either fetch the string for a key synchronously and parse it, or observe the key through
 * LiveData. Repeated strings are dropped and each new string is switchMapped to a freshly parsed
 * one-shot LiveData. Most parse failures print a stack trace and yield null instead of throwing.
 */
package app.episode.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import app.db.playhistory.entity.SyncRecord
import app.download.tasks.Episode
import app.playqueue.PlayQueueSource
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase

object PlayerStateDbHelper {
    private val dao = AppDatabase.open(PRApplication.appContext).jsonDao

    /**
     * The numbers do not follow declaration order; for example, Data is declared last but has
     * value 1. As a result, ordinal and value differ for every constant except NowPlaying.
     */
    enum class PlayerStateType(val value: Int) {
        NowPlaying(0),
        NowPlayingDisplay(6),
        QueueSource(3),
        Dummy(4),
        LastPlayedItem(5),
        Data(1);

        companion object
    }

    /**
     * Builds a new MutableLiveData already holding the parsed Episode, so each distinct JSON
     * string from the observed row gives switchMap a fresh source. Setting value directly needs
     * the main thread, where switchMap callbacks run.
     */
    private fun parseNowPlayingLiveData(jsonString: String?): LiveData<Episode?> {
        val value = MutableLiveData<Episode?>()
        // Any exception from Episode.fromJson is printed and becomes null, so observers see null
        // instead of the stream breaking.
        val newValue = try {
            Episode.fromJson(jsonString)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        value.value = newValue
        return value
    }

    /**
     * Same parsing as parseNowPlayingLiveData, but public; getNowPlayingDisplayLiveData routes the
     * display row through it.
     */
    fun parsePlayableLiveData(jsonString: String?): LiveData<Episode?> {
        val value = MutableLiveData<Episode?>()
        val newValue = try {
            Episode.fromJson(jsonString)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        value.value = newValue
        return value
    }

    fun parseQueueSourceLiveData(jsonString: String?): LiveData<PlayQueueSource?> {
        val value = MutableLiveData<PlayQueueSource?>()
        val newValue = try {
            PlayQueueSource.fromJson(jsonString)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        value.value = newValue
        return value
    }

    fun removeByType(type: PlayerStateType) {
        dao.deleteByType(type)
    }

    /**
     * The key becomes jsonUid and the string becomes the label under type Data; getValue reads
     * back with the same key.
     */
    fun saveData(key: String, feeds: String) {
        dao.saveSetting(SyncRecord().also {
            it.jsonUid = key
            it.label = feeds
            it.source = PlayerStateType.Data
            // Each record built from scratch here sets createdAt to 0, so only updatedAt carries
            // the write time.
            it.createdAt = 0L
            it.updatedAt = System.currentTimeMillis()
        })
    }

    fun getValue(key: String): String? {
        return dao.getSettingValue(key)
    }

    /**
     * Uses one fixed key on every call, so repeated calls target the same row.
     */
    fun saveDummyState() {
        dao.saveSetting(SyncRecord().also {
            it.jsonUid = "dummyUID"
            it.label = "dummy"
            it.source = PlayerStateType.Dummy
            it.createdAt = 0L
            it.updatedAt = System.currentTimeMillis()
        })
    }

    fun saveLastPlayedItem(uuid: String?, title: String?) {
        // A null or empty uuid writes nothing, so this row never gets a blank key.
        if (uuid.isNullOrEmpty()) return
        dao.saveSetting(SyncRecord().also {
            it.jsonUid = uuid
            it.label = title
            it.source = PlayerStateType.LastPlayedItem
            it.createdAt = 0L
            it.updatedAt = System.currentTimeMillis()
        })
    }

    fun saveNowPlaying(item: Episode?) {
        if (item == null) return
        val nowPlayingUID = SyncRecord().also {
            it.jsonUid = "nowPlayingUID"
            it.label = item.toJson()
            it.source = PlayerStateType.NowPlaying
            it.createdAt = 0L
            it.updatedAt = System.currentTimeMillis()
        }
        // Built from the first record by SyncRecord's constructor, then given its own key and
        // source. Both rows go in one saveSettings call, so each saveNowPlaying writes the display
        // row too.
        val nowPlayingDisplayUID = SyncRecord(nowPlayingUID).also {
            it.jsonUid = "nowPlayingDisplayUID"
            it.source = PlayerStateType.NowPlayingDisplay
        }
        dao.saveSettings(listOf(nowPlayingUID, nowPlayingDisplayUID))
    }

    /**
     * Writes only the display key, so the display row can differ from the one saveNowPlaying keeps
     * under nowPlayingUID.
     */
    fun saveNowPlayingDisplay(item: Episode?) {
        if (item == null) return
        dao.saveSetting(SyncRecord().also {
            it.jsonUid = "nowPlayingDisplayUID"
            it.label = item.toJson()
            it.source = PlayerStateType.NowPlayingDisplay
            it.createdAt = 0L
            it.updatedAt = System.currentTimeMillis()
        })
    }

    fun getNowPlayingLiveData(): LiveData<Episode?> {
        // distinctUntilChanged drops an emission equal to the previous one, so an unchanged string
        // is not parsed or re-emitted.
        val storeIdLiveData: LiveData<String?> =
            Transformations.distinctUntilChanged(dao.observeSetting(uid = "nowPlayingUID"))
        return Transformations.switchMap(storeIdLiveData) { jsonString ->
            parseNowPlayingLiveData(jsonString)
        }
    }

    fun getQueueSourceLiveData(): LiveData<PlayQueueSource?> {
        val storeIdLiveData: LiveData<String?> =
            Transformations.distinctUntilChanged(dao.observeSetting(uid = "queueSourceUID"))
        return Transformations.switchMap(storeIdLiveData) { jsonString ->
            parseQueueSourceLiveData(jsonString)
        }
    }
    /**
     * Unlike getQueueSource, this takes any key and returns the raw string unparsed, just like
     * getValue.
     */
    fun getQueueSourceValue(queueSourceId: String): String? {
        return dao.getSettingValue(queueSourceId)
    }
    fun getNowPlayingDisplayLiveData(): LiveData<Episode?> {
        val storeIdLiveData: LiveData<String?> =
            Transformations.distinctUntilChanged(dao.observeSetting(uid = "nowPlayingDisplayUID"))
        return Transformations.switchMap(storeIdLiveData) { jsonString ->
            parsePlayableLiveData(jsonString)
        }
    }

    /**
     * Two guarded stages: a failed dao read and a failed parse both give null, and a null or empty
     * string returns before parsing.
     */
    fun getNowPlaying(): Episode? {
        val json = try {
            dao.getSettingValue("nowPlayingUID")
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
        if (json.isNullOrEmpty()) return null
        return try {
            Episode.fromJson(json)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    fun saveQueueSource(feed: PlayQueueSource?) {
        if (feed == null) return
        dao.saveSetting(SyncRecord().also {
            it.jsonUid = "queueSourceUID"
            it.label = feed.toJson()
            it.source = PlayerStateType.QueueSource
            it.createdAt = 0L
            it.updatedAt = System.currentTimeMillis()
        })
    }

    /**
     * Unlike getNowPlaying, the dao read is outside the try, so its exceptions reach the caller. A
     * null or empty string also goes straight to PlayQueueSource.fromJson.
     */
    fun getQueueSource(): PlayQueueSource? {
        val json = dao.getSettingValue("queueSourceUID")
        return try {
            PlayQueueSource.fromJson(json)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
