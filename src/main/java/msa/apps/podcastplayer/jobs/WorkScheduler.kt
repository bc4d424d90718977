/*
 * Builds and enqueues WorkManager requests for the app's background jobs under fixed unique names,
 * so each name has at most one pending request. Most schedule methods follow the same path: Cancel
 * removes the unique work and returns. Otherwise a request is built and enqueued;
 * UpdateIfScheduled replaces an existing request, while Schedule keeps it. Alarm scheduling also
 * mirrors the alarm to the server when DeviceRegistry returns a nonzero device id. The WorkManager
 * instance comes from PRApplication's context when the object is first used.
 */
package msa.apps.podcastplayer.jobs

import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.alarms.AlarmItem
import app.feed.dedup.UpdateFrequency
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.server.DeviceRegistry
import app.network.PodcastServerApi
import app.util4.DateFormats
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.fcm.FcmTopicManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import java.util.concurrent.TimeUnit

object WorkScheduler {

    /**
     * Schedule keeps any existing request with the same unique name, UpdateIfScheduled replaces
     * it, and Cancel removes it. Every method here that takes an action checks for Cancel first.
     */
    enum class ScheduleAction {
        Schedule,
        UpdateIfScheduled,
        Cancel,
    }

    /**
     * This is set up the first time WorkScheduler is accessed, so PRApplication.appContext must
     * already be available by then.
     */
    private val workManager: WorkManager = WorkManager.getInstance(PRApplication.appContext)

    private fun cancelUniqueWork(uniqueWorkName: String) {
        workManager.cancelUniqueWork(uniqueWorkName)
    }

    /**
     * The unique name must match the one built in scheduleAlarm; for example, alarm 42 gives
     * WM_AlarmPlayJob42. If the server delete fails, the error is printed and the local cancel
     * still stands.
     */
    fun cancelAlarmPlayJob(alarmId: Long) {
        val workerName = "WM_AlarmPlayJob$alarmId"
        cancelUniqueWork(workerName)
        val deviceId = DeviceRegistry.getDeviceId()
        if (deviceId != 0L) {
            try {
                PodcastServerApi.deleteAlarm(deviceId, alarmId)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun scheduleAlarm(
        alarmItem: AlarmItem?,
        scheduleAction: ScheduleAction
    ) {
        // A null alarm is ignored.
        alarmItem ?: return
        val workerName = "WM_AlarmPlayJob" + alarmItem.alarmUUID

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelAlarmPlayJob(alarmItem.alarmUUID)
            return
        }

        val inputData = workDataOf(
            "alarmUUID" to alarmItem.alarmUUID,
        )

        // A one-shot request that waits until the alarm's next hour:minute, as computed by
        // DateFormats.millisUntilTimeOfDay. The alarm UUID is passed in as input data.
        val work = OneTimeWorkRequestBuilder<AlarmPlayJob>()
            .setInitialDelay(
                DateFormats.millisUntilTimeOfDay(alarmItem.hour, alarmItem.minute),
                TimeUnit.MILLISECONDS
            )
            .addTag(workerName)
            .setInputData(inputData)
            .build()

        // With KEEP, an alarm that is already pending keeps its old delay. ValidateAlarmsJob calls
        // this method with Schedule every 12 hours, which leaves pending requests untouched and
        // enqueues any that are missing.
        val policy = if (ScheduleAction.UpdateIfScheduled == scheduleAction)
            ExistingWorkPolicy.REPLACE
        else
            ExistingWorkPolicy.KEEP
        workManager.enqueueUniqueWork(workerName, policy, work)

        // The server copy is only kept when the device is registered, meaning it has a nonzero id.
        val deviceId = DeviceRegistry.getDeviceId()
        if (deviceId != 0L) {
            if (ScheduleAction.Cancel == scheduleAction) {
                try {
                    PodcastServerApi.deleteAlarm(deviceId, alarmItem.alarmUUID)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    // Example: an alarm at 07:00 that is set at 09:00 is already past for today,
                    // so one day is added and the server receives tomorrow's 07:00.
                    var timeInMillis =
                        DateFormats.timeOfDayMillisToday(alarmItem.hour, alarmItem.minute)
                    if (timeInMillis < System.currentTimeMillis()) {
                        timeInMillis += TimeUnit.DAYS.toMillis(1)
                    }
                    PodcastServerApi.addAlarm(deviceId, alarmItem.alarmUUID, timeInMillis)
                    // Subscribes to the device's alarm topic, which is A followed by the device
                    // id. Errors from either call are printed, and the local request stays
                    // enqueued.
                    FcmTopicManager.subscribeTopicAsync("A$deviceId")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /** Runs DownloadTimeJob at the next [hour] o'clock, the start of the allowed download hours. */
    fun scheduleDownloadTime(hour: Int) {
        val work = OneTimeWorkRequestBuilder<DownloadTimeJob>()
            .setInitialDelay(DateFormats.millisUntilTimeOfDay(hour, 0), TimeUnit.MILLISECONDS)
            .build()
        // REPLACE discards any pending DownloadTimeJob, so only the hour from the latest call
        // takes effect.
        workManager.enqueueUniqueWork("WM_DownloadTimeJob", ExistingWorkPolicy.REPLACE, work)
    }

    fun scheduleAutoBackup(scheduleAction: ScheduleAction, networkRequired: Boolean) {
        val workerName = "WM_AutoBackupJob"

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork(workerName)
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)
        // The period is in days, taken from the autoBackupSchedule preference and defaulting to 7.
        // WorkManager raises any period below its minimum of 15 minutes.
        val interval = prefs.getInt("autoBackupSchedule", 7)
        val networkType = if (networkRequired) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(networkType)
            .build()
        val work = PeriodicWorkRequestBuilder<AutoBackupJob>(interval.toLong(), TimeUnit.DAYS)
            .setConstraints(constraints)
            .addTag(workerName)
            .build()

        // With KEEP, a changed interval or network setting has no effect until the work is
        // scheduled again with UpdateIfScheduled, because the existing periodic request stays in
        // place.
        val policy =
            if (ScheduleAction.UpdateIfScheduled == scheduleAction)
                ExistingPeriodicWorkPolicy.REPLACE
            else
                ExistingPeriodicWorkPolicy.KEEP
        workManager.enqueueUniquePeriodicWork(workerName, policy, work)
    }

    fun scheduleCompressDB(scheduleAction: ScheduleAction) {
        val workerName = "WM_CompressDBJob"

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork(workerName)
            return
        }

        // A fixed weekly period with no constraints.
        val work = PeriodicWorkRequestBuilder<CompressDBJob>(7, TimeUnit.DAYS)
            .addTag(workerName)
            .build()

        val policy = if (ScheduleAction.UpdateIfScheduled == scheduleAction)
            ExistingPeriodicWorkPolicy.REPLACE
        else
            ExistingPeriodicWorkPolicy.KEEP

        workManager.enqueueUniquePeriodicWork(workerName, policy, work)
    }

    fun scheduleFetchPodcastFeed(
        feedUpdateOption: UpdateFrequency,
        scheduleAction: ScheduleAction
    ) {
        val workerName = "WM_FetchPodcastFeedJob"

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork(workerName)
            return
        }

        // SYSTEM_DEFAULT is mapped to EVERY_THREE_HOUR. The period is the chosen frequency's hours
        // value, used in hours.
        val timeInterval = if (feedUpdateOption == UpdateFrequency.SYSTEM_DEFAULT)
            UpdateFrequency.EVERY_THREE_HOUR
        else
            feedUpdateOption
        // The charging-only setting becomes a WorkManager charging constraint. It is read only
        // when the request is built, so a later change needs UpdateIfScheduled to take effect.
        val chargingOnly = AppSettingsManager.isCheckFeedUpdateOnChargingOnly()
        val constraintsBuilder = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
        constraintsBuilder.setRequiresCharging(chargingOnly)
        // No input data is set, so UpdatePodcastsJob uses its default trigger and its 30-minute
        // minimum interval.
        val work = PeriodicWorkRequestBuilder<UpdatePodcastsJob>(
            timeInterval.hours.toLong(),
            TimeUnit.HOURS
        )
            .setConstraints(constraintsBuilder.build())
            .addTag(workerName)
            .build()

        val policy = if (ScheduleAction.UpdateIfScheduled == scheduleAction)
            ExistingPeriodicWorkPolicy.REPLACE
        else
            ExistingPeriodicWorkPolicy.KEEP
        workManager.enqueueUniquePeriodicWork(workerName, policy, work)
    }

    fun scheduleUpdateRSSFeeds(
        feedUpdateOption: UpdateFrequency,
        scheduleAction: ScheduleAction
    ) {
        val workerName = "WM_UpdateRSSFeedsJob"

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork(workerName)
            return
        }

        // Uses the same frequency mapping and charging constraint as podcast fetching, under its
        // own unique name. Podcast and RSS updates can therefore be scheduled or cancelled
        // separately.
        val timeInterval = if (feedUpdateOption == UpdateFrequency.SYSTEM_DEFAULT)
            UpdateFrequency.EVERY_THREE_HOUR
        else
            feedUpdateOption
        val chargingOnly = AppSettingsManager.isCheckFeedUpdateOnChargingOnly()
        val constraintsBuilder = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
        constraintsBuilder.setRequiresCharging(chargingOnly)
        val work = PeriodicWorkRequestBuilder<UpdateRSSFeedsJob>(
            timeInterval.hours.toLong(),
            TimeUnit.HOURS
        )
            .setConstraints(constraintsBuilder.build())
            .addTag(workerName)
            .build()

        val policy = if (ScheduleAction.UpdateIfScheduled == scheduleAction)
            ExistingPeriodicWorkPolicy.REPLACE
        else
            ExistingPeriodicWorkPolicy.KEEP
        workManager.enqueueUniquePeriodicWork(workerName, policy, work)
    }

    fun scheduleRemoveDeletedDownload(scheduleAction: ScheduleAction) {
        val workerName = "WM_RemoveDeletedDownloadJob"

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork(workerName)
            return
        }

        // Runs every 3 hours with no network or charging constraint.
        val work = PeriodicWorkRequestBuilder<RemoveDeletedDownloadJob>(3L, TimeUnit.HOURS)
            .addTag(workerName)
            .build()

        val policy = if (ScheduleAction.UpdateIfScheduled == scheduleAction)
            ExistingPeriodicWorkPolicy.REPLACE
        else
            ExistingPeriodicWorkPolicy.KEEP
        workManager.enqueueUniquePeriodicWork(workerName, policy, work)
    }

    fun scheduleValidateAlarms(scheduleAction: ScheduleAction) {
        val workerName = "WM_ValidateAlarmsJob"

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork(workerName)
            return
        }

        // Every 12 hours, ValidateAlarmsJob re-applies scheduleAlarm to each stored alarm that has
        // a source uuid.
        val work = PeriodicWorkRequestBuilder<ValidateAlarmsJob>(12L, TimeUnit.HOURS)
            .addTag(workerName)
            .build()

        val policy = if (ScheduleAction.UpdateIfScheduled == scheduleAction)
            ExistingPeriodicWorkPolicy.REPLACE
        else
            ExistingPeriodicWorkPolicy.KEEP
        workManager.enqueueUniquePeriodicWork(workerName, policy, work)
    }

    fun scheduleValidateFeed(scheduleAction: ScheduleAction) {
        val workerName = "WM_ValidateFeedJob"

        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork(workerName)
            return
        }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Runs every 3 days, and only while a network connection is available.
        val work = PeriodicWorkRequestBuilder<ValidateFeedJob>(3, TimeUnit.DAYS)
            .setConstraints(constraints)
            .addTag(workerName)
            .build()

        val policy = if (ScheduleAction.UpdateIfScheduled == scheduleAction)
            ExistingPeriodicWorkPolicy.REPLACE
        else
            ExistingPeriodicWorkPolicy.KEEP
        workManager.enqueueUniquePeriodicWork(workerName, policy, work)
    }

    /** Start-up sync: a background pass of ParseSyncService, or its cancel. */
    fun scheduleSyncJob(scheduleAction: ScheduleAction) {
        // Schedule and UpdateIfScheduled both just request a sync; the action chooses no policy
        // here.
        if (ScheduleAction.Cancel == scheduleAction) {
            cancelUniqueWork("ParseSyncService")
            return
        }
        ParseSyncService.requestSync()
    }
}
