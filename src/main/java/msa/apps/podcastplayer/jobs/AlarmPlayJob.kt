/*
 * Runs a stored alarm when its scheduled work fires. playAlarm loads the alarm by UUID and
 * reschedules it first. It then decides whether to play now from the repeat days or one-time date,
 * the enabled flag, a 5-minute lateness window and a 12-hour per-alarm debounce kept in
 * PrefTempStore. When playing is due, it compares the alarm source with MediaPlayerManager's
 * current item and either resumes that item or starts a radio stream, podcast episodes or a
 * playlist. If no episodes are found, it sounds the default alarm ringtone for 15 seconds instead.
 * Every value playAlarm returns is success.
 */
package msa.apps.podcastplayer.jobs

import android.content.Context
import android.media.RingtoneManager
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.alarms.AlarmItem
import app.alarms.AlarmItemType
import app.alarms.AlarmRepeatDay
import app.feed.model3.EpisodeFilter
import app.playback.MediaPlayerManager
import app.playqueue.PlayQueueSource
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.util3.NetworkState
import app.util3.PrefTempStore
import app.util4.DateFormats
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * A job to play current alarm.
 *
 */
class AlarmPlayJob(
    appContext: Context,
    workerParams: WorkerParameters
) : WiFiLockJob(appContext, workerParams) {

    override fun doLockedWork(): Result {
        // A missing "alarmUUID" key yields 0L, which is then looked up like any other id.
        val alarmUUID = inputData.getLong("alarmUUID", 0L)
        return playAlarm(applicationContext, alarmUUID)
    }

    companion object {

        /**
         * Where the one-time alarm's date falls against today: FutureDate means not yet due, Today
         * means play now, and PastDate means the date has already gone by.
         */
        enum class DateRelation {
            PastDate,
            Today,
            FutureDate
        }

        /**
         * Runs before any play decision in playAlarm, so the next occurrence is queued even when
         * this run plays nothing or fails later in the method.
         */
        private fun rescheduleAlarm(alarm: AlarmItem) {
            WorkScheduler.scheduleAlarm(alarm, WorkScheduler.ScheduleAction.UpdateIfScheduled)
            Logger.debug("alarm rescheduled for alarmUUID=${alarm.alarmUUID}")
        }

        /**
         * Plays the system default alarm ringtone and blocks the worker thread for 15 seconds. The
         * finally block stops the ringtone even if play or the sleep throws. An interrupt ends the
         * wait early and the ringtone stops at once.
         */
        private fun playRingtone(context: Context) {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            val rt = RingtoneManager.getRingtone(context, uri)
            try {
                rt.play()
                try {
                    TimeUnit.SECONDS.sleep(15)
                } catch (e1: InterruptedException) {
                    e1.printStackTrace()
                }
            } finally {
                rt.stop()
            }
        }

        /**
         * Applies the checks in a fixed order: alarm exists, reschedule, date or repeat day,
         * time-of-day window, 12-hour debounce, source present, then compare with current playback
         * and start or resume.
         */
        fun playAlarm(appContext: Context, alarmUUID: Long): ListenableWorker.Result {
            // No stored alarm means there is nothing to do, so the method exits with success.
            val alarm = getAlarm(appContext, alarmUUID) ?: return ListenableWorker.Result.success()
            try {
                // A rescheduling failure is only logged. The alarm still goes on to play.
                rescheduleAlarm(alarm)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error(e, "Reschedule failed for alarmUUID=${alarm.alarmUUID}")
            }
            Logger.info("Alarm started from local job: " + DateFormats.currentCompactTimestamp())
            try {
                val days = alarm.repeats
                // Null or empty repeats mark a one-time alarm. Alarms with repeat days skip to the
                // weekday check below.
                if (days == null || days.isEmpty()) {
                    if (!alarm.enabled) {
                        Logger.info("Alarm is not enabled. Nothing to play.")
                        return ListenableWorker.Result.success()
                    }
                    // A zero oneTimeDate has no specific date. The alarm is disabled, saved and
                    // its job cancelled, then it falls through to the time checks, so it can still
                    // play on this run.
                    if (alarm.oneTimeDate == 0L) {
                        // The alarm is scheduled to play only once and the alarm time has come.
                        // Disable the alarm.
                        alarm.enabled = false
                        AppDatabase.open(appContext).alarmsDao.insertItem(alarm)
                        WorkScheduler.cancelAlarmPlayJob(alarm.alarmUUID)
                    } else {
                        // Current year and day-of-year in the device's local time zone.
                        val curCal = Calendar.getInstance()
                        val currentYear = curCal[Calendar.YEAR]
                        val localDay = curCal[Calendar.DAY_OF_YEAR]

                        // The stored date is read in UTC while today is read in local time. So a
                        // oneTimeDate at UTC day 150 compares as Today only when the local
                        // day-of-year is also 150.
                        val utcCal = Calendar.getInstance()
                        utcCal.timeZone = TimeZone.getTimeZone("UTC")
                        utcCal.timeInMillis = alarm.oneTimeDate
                        val year = utcCal[Calendar.YEAR]
                        val day = utcCal[Calendar.DAY_OF_YEAR]
                        // Years decide first; day-of-year is compared only when the years are
                        // equal. For example, day 10 of next year against day 300 of this year
                        // gives FutureDate.
                        val dateResult =
                            if (year > currentYear) DateRelation.FutureDate else if (year < currentYear) DateRelation.PastDate else if (day > localDay) DateRelation.FutureDate else if (day < localDay) DateRelation.PastDate else DateRelation.Today
                        Logger.debug("oneTimeDate: " + alarm.oneTimeDate + ", dateResult " + dateResult + ", localDay " + localDay + ", utcDay " + day)
                        // Not due yet: the alarm stays enabled and its schedule is untouched.
                        if (dateResult == DateRelation.FutureDate) {
                            return ListenableWorker.Result.success()
                        } else {
                            // The alarm is scheduled to play only once and the alarm time has come.
                            // Disable the alarm.
                            alarm.enabled = false
                            AppDatabase.open(appContext).alarmsDao.insertItem(alarm)
                            WorkScheduler.cancelAlarmPlayJob(alarm.alarmUUID)
                            // A past date disables the alarm without playing it. Only Today
                            // continues to the time checks.
                            if (dateResult == DateRelation.PastDate) {
                                return ListenableWorker.Result.success()
                            }
                        }
                    }
                } else if (!days.contains(AlarmRepeatDay.currentDay())) {
                    // Not scheduled for today.
                    return ListenableWorker.Result.success()
                }
                // Both times are taken as milliseconds since midnight at minute precision,
                // ignoring seconds.
                val curCal = Calendar.getInstance()
                val hour = curCal[Calendar.HOUR_OF_DAY]
                val mins = curCal[Calendar.MINUTE]
                // Example: now 07:08 and alarm 07:00 gives 480000 ms, which is above the 5-minute
                // limit of 300000, so it is skipped. A run that fires early gives a negative
                // difference and passes.
                val currentTime = TimeUnit.HOURS.toMillis(hour.toLong()) + TimeUnit.MINUTES.toMillis(mins.toLong())
                val targetTime = TimeUnit.HOURS.toMillis(alarm.hour.toLong()) + TimeUnit.MINUTES.toMillis(
                    alarm.minute.toLong())
                // Skip alarms fired more than 5 minutes late.
                if (currentTime - targetTime > TimeUnit.MINUTES.toMillis(5)) {
                    Logger.warn("Alarm is fired 5 minutes later than the scheduled time. Nothing to play.")
                    return ListenableWorker.Result.success()
                }

                // The previous play time is read, then at once overwritten with now, before the
                // 12-hour check. So every attempt inside the window also restarts the window.
                val lastPlaybackTestTime = PrefTempStore.getLong2("lastPlayedAlarmTime${ alarm.alarmUUID }", 0L)
                PrefTempStore.putLong2("lastPlayedAlarmTime${ alarm.alarmUUID }", System.currentTimeMillis())

                // Avoid playing alarm within 12 hours.
                if (DateFormats.isWithinHours(lastPlaybackTestTime, 12)) {
                    return ListenableWorker.Result.success()
                }
                // If there is nothing to play, exit
                val sourceUUID = alarm.sourceUUID ?: return ListenableWorker.Result.success()
                // Stream already in playback
                var needToPlay: Boolean
                // Nothing loaded in the player means the alarm source must be started.
                val playItem = MediaPlayerManager.currentItem
                if (playItem == null) {
                    needToPlay = true
                } else {
                    // Radio matches the playing item's uuid; Podcast matches its podUUID, so any
                    // episode of that podcast counts; Playlist matches the Up Next queue's source.
                    // On a match, a paused item is resumed rather than replaced.
                    when (alarm.sourceType) {
                        AlarmItemType.Radio -> if (playItem.uuid != sourceUUID) {
                            needToPlay = true
                        } else {
                            needToPlay = false
                            // Ensure stream is playing.
                            if (!MediaPlayerManager.isPlaying()) {
                                MediaPlayerManager.startPlayback(playItem)
                            }
                        }
                        AlarmItemType.Podcast -> if (playItem.podUUID != sourceUUID) {
                            needToPlay = true
                        } else {
                            needToPlay = false
                            // Ensure episode is playing.
                            if (!MediaPlayerManager.isPlaying()) {
                                MediaPlayerManager.startPlayback(playItem)
                            }
                        }
                        AlarmItemType.Playlist -> {
                            // sourceUUID must parse as a Long here. A NumberFormatException is
                            // caught by the outer catch, and the method still returns success.
                            val playlistId = sourceUUID.toLong()
                            val playQueue = UpNextQueue.currentSource
                            // A null queue makes the safe-call compare null with Playlists, which
                            // starts the playlist.
                            if (playQueue?.sourceType != PlaylistType.Playlists || playlistId != playQueue.playlistTagUuid) { // Alarm source changed to a new playlist
                                needToPlay = true
                            } else {
                                needToPlay = false
                                // Ensure episode is resumed in playback.
                                if (!MediaPlayerManager.isPlaying()) {
                                    MediaPlayerManager.startPlayback(playItem)
                                }
                            }
                        }
                        else -> needToPlay = false
                    }
                }
                if (needToPlay) {
                    // Network state is refreshed before starting playback that may need to stream.
                    NetworkState.refresh()
                    when (alarm.sourceType) {
                        AlarmItemType.Podcast -> {
                            // Load podcast preference to play the right episode.
                            val podcastData =
                                AppDatabaseDaos.podcastRepository.getPodcast(sourceUUID)
                            // If the podcast is not found, nothing plays and no ringtone sounds.
                            if (podcastData != null) {
                                val hasResolution = podcastData.needsResolution()
                                val episodeDao = AppDatabaseDaos.episodeQueries
                                val dao = AppDatabaseDaos.podcastSettingsRepository
                                val podcastFeedSettings = dao.getOrCreateSettings(sourceUUID)
                                val filter = EpisodeFilter.Unplayed
                                val sortOrder = podcastFeedSettings.sortOrder
                                // Unplayed episode UUIDs are reversed for OldToNew and cut to
                                // prefetchCount when it is positive. Example: 10 unplayed,
                                // OldToNew and prefetchCount 3 gives the last three query results,
                                // last first.
                                val episodeUUIDs = episodeDao.getEpisodeUUIDs(sourceUUID, filter)
                                    .let { if (sortOrder == app.feed.dedup.SortOrder.OldToNew) it.asReversed() else it }
                                    .let { if (podcastFeedSettings.prefetchCount > 0) it.take(podcastFeedSettings.prefetchCount) else it }
                                // No episode to play.
                                if (episodeUUIDs.isEmpty()) {
                                    // Play ringtone instead
                                    playRingtone(appContext)
                                } else {
                                    val sourceType =
                                        PlayQueueSource.Factory.forPodcast(sourceUUID, filter, null)
                                    // Replaces the Up Next queue with these episodes, with the
                                    // first one current, before playing that same first UUID.
                                    UpNextQueue.updateQueue(sourceType, episodeUUIDs.toMutableList(), episodeUUIDs[0])
                                    MediaPlayerManager.playEpisode(episodeUUIDs[0])
                                }
                            }
                        }
                        // The radio UUID is passed straight to the player without checking that
                        // the station exists.
                        AlarmItemType.Radio ->
                            MediaPlayerManager.playRadio(sourceUUID)
                        AlarmItemType.Playlist -> {
                            val playlistId = sourceUUID.toLong()
                            // Load playlist to play the right episodes.
                            val episodeUUIDs =
                                AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(playlistId)
                            // No episode to play.
                            if (episodeUUIDs.isEmpty()) {
                                // Play ringtone instead
                                playRingtone(appContext)
                            } else {
                                // Same flow as the podcast branch, but the playlist's episodes
                                // come in helper order with no filter or cap.
                                val sourceType = PlayQueueSource.Factory.forPlaylist(playlistId)
                                UpNextQueue.updateQueue(sourceType, episodeUUIDs.toMutableList(), episodeUUIDs[0])
                                MediaPlayerManager.playEpisode(episodeUUIDs[0])
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // Any failure while playing is only printed. The method still returns success.
                e.printStackTrace()
            }
            return ListenableWorker.Result.success()
        }


        /**
         * Returns the DAO's result. playAlarm treats null as "no such alarm".
         */
        fun getAlarm(appContext: Context, alarmUUID: Long): AlarmItem? {
            val dao = AppDatabase.open(appContext).alarmsDao
            return dao.getItem(alarmUUID)
        }
    }
}
