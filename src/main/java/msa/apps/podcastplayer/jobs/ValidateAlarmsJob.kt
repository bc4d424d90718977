package msa.apps.podcastplayer.jobs

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.alarms.AlarmItem
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabase

class ValidateAlarmsJob(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * Null alarms and alarms without a source uuid are left as they are. Enabled alarms are
     * scheduled and the rest are cancelled.
     */
    private fun validateAlarm(alarmItem: AlarmItem?) {
        alarmItem ?: return
        if (!alarmItem.hasSourceUuid)
            return

        val action = if (alarmItem.enabled)
            WorkScheduler.ScheduleAction.Schedule
        else
            WorkScheduler.ScheduleAction.Cancel
        WorkScheduler.scheduleAlarm(alarmItem, action)
    }

    /**
     * Re-applies the state of every saved alarm on each run, and always reports success.
     */
    override fun doWork(): Result {
        Logger.log("Start validating alarms...")
        val savedAlarms = AppDatabase.open(applicationContext).alarmsDao.getAllItems()
        for (alarm in savedAlarms) {
            validateAlarm(alarm)
        }
        return Result.success()
    }
}
