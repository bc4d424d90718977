/*
 * View model for the alarm manager screen: it exposes the alarm list observed from the alarm DAO
 * and keeps an "all alarms enabled" flag in a field and in LiveData. On creation, two IO
 * coroutines compute that flag from stored alarms and cache podcasts, radios and playlist tags.
 * Insert, delete, toggle-all and verify run as background work. Those that reschedule go through
 * scheduleAlarm, which picks an update or cancel action and resets the alarm's stored last-played
 * time.
 */
package app.alarms

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.episode.dao.TrackDao
import app.db.entity.Podcast
import app.media.program.RadioProgram
import app.feed.dedup.FeedSortBy
import app.feed.dedup.TagFilter
import app.radio.RadioSortOrder
import app.util3.PrefTempStore
import app.task.AppCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.viewmodel.BaseListViewModel
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.WorkScheduler
import msa.apps.podcastplayer.playlist.NamedTag

class AlarmManagerFragmentViewModel(application: Application) :
    BaseListViewModel<Long>(application) {

    private val alarmDao: TrackDao = AppDatabase.open(application).alarmsDao

    /**
     * alarmItems and getAlarms both hand out this same LiveData instance.
     */
    private val alarms: LiveData<List<AlarmItem>> = alarmDao.observeItems()

    /**
     * These three caches stay null until the init load finishes or a setter supplies them.
     */
    private var podcasts: List<Podcast>? = null
    private var radios: List<RadioProgram>? = null
    private var playlistTags: List<NamedTag>? = null

    /**
     * Defaults to true and stays true when no alarms are stored.
     */
    private var allAlarmsEnabled = true
    private val allAlarmsEnabledLiveData = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val items = alarmDao.getAllItems()
                if (items.isNotEmpty()) {
                    // For example, three alarms with one enabled gives true; only when every alarm
                    // is disabled does it become false.
                    allAlarmsEnabled = items.any { it.enabled }
                }
                // postValue is used because this runs on an IO thread; the value is posted even
                // for an empty list.
                allAlarmsEnabledLiveData.postValue(allAlarmsEnabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Each query runs only if the previous ones succeeded; if the radio query throws,
        // playlistTags keeps its earlier value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                podcasts = AppDatabaseDaos.podcastRepository
                    .getPodcastsForTag(TagFilter.AllTags.code, false, FeedSortBy.BY_TITLE, false)
                radios = AppDatabaseDaos.radioRepository
                    .getRadioItemsByTag(TagFilter.AllTags.code, RadioSortOrder.BY_TITLE, false)
                playlistTags = AppDatabaseDaos.namedTagRepository
                    .getTagsOfType(NamedTag.TagType.Playlist)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSearchChanged() {
    }

    fun deleteAlarm(alarmItemId: Long) {
        AppCoroutineScope.runInBackground {
            try {
                alarmDao.deleteItem(alarmItemId)
                // If deleteItem throws, this cancel is skipped.
                WorkScheduler.cancelAlarmPlayJob(alarmItemId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val alarmItems: LiveData<List<AlarmItem>>
        get() = alarms

    fun getAlarms(): LiveData<List<AlarmItem>> = alarms

    fun getAllAlarmsEnabledLiveData(): MutableLiveData<Boolean> {
        return allAlarmsEnabledLiveData
    }

    fun insertOrUpdate(alarmItem: AlarmItem) {
        AppCoroutineScope.runInBackground {
            try {
                alarmDao.insertItem(alarmItem)
                // Schedules the passed item as given, not a copy reloaded from the database.
                scheduleAlarm(alarmItem)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isAllAlarmsEnabled(): Boolean {
        return allAlarmsEnabled
    }

    fun setAllAlarmsEnabled(allAlarmsEnabled: Boolean) {
        this.allAlarmsEnabled = allAlarmsEnabled
        // setValue is synchronous and, under LiveData's rules, must be called on the main thread.
        allAlarmsEnabledLiveData.value = allAlarmsEnabled
        AppCoroutineScope.runInBackground {
            try {
                alarmDao.setSyncEnabled(allAlarmsEnabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This runs outside the try, so it still runs when setSyncEnabled fails, and its own
            // exceptions are not caught here.
            alarmDao.getAllItems().forEach {
                scheduleAlarm(it)
            }
        }
    }

    fun setPlaylistTags(tags: List<NamedTag>?) {
        this.playlistTags = tags
    }

    fun setPodcasts(podcasts: List<Podcast>?) {
        this.podcasts = podcasts
    }

    fun setRadios(radios: List<RadioProgram>?) {
        this.radios = radios
    }

    fun scheduleAlarm(alarm: AlarmItem?) {
        // Alarms without a source uuid are neither scheduled nor cancelled, and their last-played
        // time is kept.
        if (alarm == null || !alarm.hasSourceUuid)
            return
        // Enabled alarms are updated only if already scheduled; disabled ones are cancelled.
        val action = if (alarm.enabled) {
            WorkScheduler.ScheduleAction.UpdateIfScheduled
        } else {
            WorkScheduler.ScheduleAction.Cancel
        }
        WorkScheduler.scheduleAlarm(alarm, action)
        // Reset the stored time this alarm last played
        val lastPlayedAlarmTimeKey = "lastPlayedAlarmTime" + alarm.alarmUUID
        PrefTempStore.putLong2(lastPlayedAlarmTimeKey, 0L)
    }

    // Alarms are verified only once per view model
    private var verifying = false

    fun verifyAlarms(alarms: List<AlarmItem>) {
        if (verifying)
            return
        // Set before the work starts and never cleared, so later calls return at once even with a
        // different list.
        verifying = true
        AppCoroutineScope.runInBackground {
            alarms.forEach {
                scheduleAlarm(it)
            }
        }
    }
}
