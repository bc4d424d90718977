/*
 * Turns playback action intents, such as those from notification buttons, into calls on the shared
 * media player, the up-next queue or the cast helpers. Each path checks first whether playback is
 * remote and routes to the cast helpers if so. Otherwise it acts on the local player. Queue edits
 * and the start-playback path run in background coroutines, so handleIntent returns before they
 * finish. Most local player calls catch and print exceptions, so one failed action does not break
 * the dispatcher.
 */
package msa.apps.podcastplayer.playback.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import car.CarConnectionDetector
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PreparePlaybackTask
import app.playback.PlaybackUtility
import app.playback.model.PlaybackEvent
import app.playback.model.PlaybackLiveData
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope
import app.util4.StringHelper
import app.util4.log.Logger
import kotlinx.coroutines.delay
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PauseReason
import msa.apps.podcastplayer.playback.type.PlayerLocation

class PlaybackActionReceiver : BroadcastReceiver() {

    companion object {

        /** Delivers a playback action intent (addressed to this receiver) as a broadcast. */
        fun sendAction(context: Context, intent: Intent) {
            context.sendBroadcast(intent)
        }

        /**
         * Dispatches on the exact action string. An action that matches no branch is logged and
         * then ignored.
         */
        fun handleIntent(
            appContext: Context,
            intent: Intent
        ) {
            val action = intent.action
            if (action.isNullOrEmpty()) {
                return
            }
            Logger.info("PlaybackActionReceiver intent: ${StringHelper.intentToString(intent)}")
            when (action) {
                "podcastrepublic.playback.action.play" -> {
                    startPlayback(appContext)
                }

                "podcastrepublic.playback.action.pause" -> {
                    pausePlayback()
                }

                "podcastrepublic.playback.action.stop" -> {
                    stopPlayback(ChromecastSwitchType.STOP_BUTTON_CLICKED)
                }

                "podcastrepublic.playback.action.forward" -> {
                    fastForward()
                }

                "podcastrepublic.playback.action.rewind" -> {
                    rewind()
                }

                "podcastrepublic.playback.action.play_next" -> {
                    playNext()
                }

                "podcastrepublic.playback.action.play_prev" -> {
                    playPrevious()
                }

                "podcastrepublic.playback.action.dismiss_notif" -> {
                    // Cancels the same id, 121212, that the foreground helper posts under, and
                    // then decides whether to stop or only report the dismissal.
                    val notificationManager = NotificationManagerCompat.from(appContext)
                    notificationManager.cancel(121212)
                    onNotificationDismissed()
                }

                "podcastrepublic.playback.action.play_new" -> {
                    // Only a non-null, non-empty UUID is requested for play.
                    val episodeUUID = intent.getStringExtra("NewEpisodeUUID")
                    episodeUUID?.let {
                        if (episodeUUID.isNotEmpty())
                            MediaPlayerManager.requestPlayByUuid(episodeUUID)
                    }
                    // A missing extra reads as 0, and only positive ids are cancelled, so an
                    // intent without an id leaves every notification in place.
                    val notificationId = intent.getIntExtra("NotificationID", 0)
                    if (notificationId > 0) {
                        val notificationManager = NotificationManagerCompat.from(appContext)
                        notificationManager.cancel(notificationId)
                    }
                }

                "podcastrepublic.playback.action.queue_next" -> {
                    val episodeUUID = intent.getStringExtra("NewEpisodeUUID")
                    if (episodeUUID != null && episodeUUID.isNotEmpty()) {
                        // The queue update runs in the background, so the notification may be
                        // cancelled before the queue has changed.
                        AppCoroutineScope.runInBackground {
                            UpNextQueue.playNext(episodeUUID)
                        }
                    }
                    val notificationId = intent.getIntExtra("NotificationID", 0)
                    if (notificationId > 0) {
                        val notificationManager = NotificationManagerCompat.from(appContext)
                        notificationManager.cancel(notificationId)
                    }
                }

                "podcastrepublic.playback.action.queue_append" -> {
                    val episodeUUID = intent.getStringExtra("NewEpisodeUUID")
                    if (episodeUUID != null && episodeUUID.isNotEmpty()) {
                        AppCoroutineScope.runInBackground {
                            UpNextQueue.appendToQueue(episodeUUID)
                        }
                    }
                    val notificationId = intent.getIntExtra("NotificationID", 0)
                    if (notificationId > 0) {
                        val notificationManager = NotificationManagerCompat.from(appContext)
                        notificationManager.cancel(notificationId)
                    }
                }

                "podcastrepublic.playback.action.double_click" -> {
                    // A double click takes the same path as the play-next button.
                    playNext()
                }

                "podcastrepublic.playback.action.queue_next_list" -> {
                    val episodeUUIDs = intent.getStringArrayListExtra("NewEpisodeUUIDs")
                    // A null or empty list does nothing. Otherwise the whole list is enqueued in
                    // the background, while the first UUID is requested for play right away on the
                    // calling thread, without waiting for the enqueue.
                    if (!episodeUUIDs.isNullOrEmpty()) {
                        AppCoroutineScope.runInBackground {
                            UpNextQueue.enqueueNext(episodeUUIDs)
                        }
                        // request to play the first item in the list.
                        val episodeUUID = episodeUUIDs[0]
                        if (!episodeUUID.isNullOrEmpty())
                            MediaPlayerManager.requestPlayByUuid(episodeUUID)
                    }
                }

                "podcastrepublic.playback.action.mark_position" -> {
                    // Marking a position makes no sense for radio, and it also needs a current
                    // item. The chapter is added for that item's UUID.
                    if (!MediaPlayerManager.isRadio)
                        MediaPlayerManager.currentUuid?.let {
                            ChapterEditor.addChapterInBackground(it)
                        }
                }
            }
        }

        /**
         * Pause playback
         */
        private fun pausePlayback() {
            try {
                // Any exception is printed and dropped, so a pause request never escapes this
                // receiver.
                MediaPlayerManager.pauseWithReason(reason = PauseReason.PAUSED_BY_USER)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Start playback of the current item.
         */
        private fun startPlayback(appContext: Context) {
            // Remote playback only toggles the cast player. It skips the car detection, readiness
            // wait and stream checks that the local branch performs.
            if (PlayerLocation.REMOTE == PlaybackUtility.playbackType) {
                MediaPlayerManager.togglePlayPause()
            } else {
                try {
                    // A failure to detect a car connection does not block playback.
                    MediaPlayerManager.setConnectedToCar(CarConnectionDetector.isConnectedToCar(appContext))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The rest runs in a background coroutine so the polling delay below does not
                // block the caller.
                AppCoroutineScope.runInBackground {
                    try {
                        var episodeItem = MediaPlayerManager.currentItem
                        if (episodeItem == null) {
                            // A ready player with no current item has nothing to play, so the
                            // action is dropped at once instead of waiting.
                            if (MediaPlayerManager.isReady) {
                                Logger.warning("No playing item found. Discard play action.")
                                return@runInBackground
                            }
                            // wait up to 20 x 100 ms for the player to become ready
                            var retryCount = 20
                            // Set only if the player becomes ready within the 20 polls. For
                            // example, ready on the third poll means about 300 ms of waiting. If
                            // it is never ready, roughly 2 s pass, the item stays null and the
                            // check below drops the action.
                            var recovered = false
                            while (retryCount-- > 0) {
                                delay(100)
                                if (MediaPlayerManager.isReady) {
                                    recovered = true
                                    break
                                }
                            }
                            if (recovered) {
                                episodeItem = MediaPlayerManager.currentItem
                            }
                        }
                        if (episodeItem == null) {
                            Logger.warning("No playing item found. Discard play action.")
                            return@runInBackground
                        }
                        val episodeUUID = episodeItem.uuid
                        val streamingUri =
                            MediaPlayerManager.resolvePlayingUri(episodeItem)

                        // canPlay receives the resolved URI along with the episode's type and
                        // title. If it refuses, playback is stopped with ERROR_CAN_NOT_STREAM
                        // instead of being left pending.
                        if (PreparePlaybackTask.canPlay(
                                appContext,
                                episodeUUID,
                                episodeItem.episodeType,
                                streamingUri,
                                episodeItem.title
                            )
                        ) {
                            // A paused player resumes its current item with resetQueue set. Any
                            // other state starts the item afresh through playItemStatic.
                            if (MediaPlayerManager.isPaused) {
                                MediaPlayerManager.resumeCurrent(resetQueue = true)
                            } else {
                                MediaPlayerManager.playItemStatic(
                                    episodeItem
                                )
                            }
                        } else {
                            Logger.error("can not start playing: StreamWifiCheck is false for playUrl: $streamingUri")
                            MediaPlayerManager.stopWithReason(
                                ChromecastSwitchType.ERROR_CAN_NOT_STREAM
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        private fun onNotificationDismissed() {
            // A paused session ends when its notification is swiped away. An active one keeps
            // playing, and a NotificationDismissed event is posted for observers of the event
            // queue.
            if (MediaPlayerManager.isPaused)
                stopPlayback(ChromecastSwitchType.NOTIFICATION_REMOVED)
            else {
                val event = PlaybackEvent(
                    type = PlaybackEvent.EventType.NotificationDismissed
                )
                PlaybackLiveData.instance.eventQueue.post(event)
            }
        }

        private fun playNext() {
            // Both skip directions read their mode from the settings, and the same setting is
            // passed to the cast helper or to the local player.
            if (PlayerLocation.REMOTE == PlaybackUtility.playbackType) {
                CastUtility.onNext(AppSettingsManager.instance.skipNextAction)
            } else {
                MediaPlayerManager.skipNext(AppSettingsManager.instance.skipNextAction)
            }
        }

        private fun playPrevious() {
            if (PlayerLocation.REMOTE == PlaybackUtility.playbackType) {
                CastUtility.onPrevious(AppSettingsManager.instance.skipPreviousAction)
            } else {
                MediaPlayerManager.skipPrevious(AppSettingsManager.instance.skipPreviousAction)
            }
        }

        /**
         * go back in time.
         */
        private fun rewind() {
            // Radio streams cannot seek, so the action is ignored. In the remote case, a missing
            // current item also makes this a no-op.
            if (MediaPlayerManager.isRadio)
                return
            if (PlayerLocation.REMOTE == PlaybackUtility.playbackType) {
                MediaPlayerManager.currentItem?.let { mediaItem ->
                    CastUtility.rewind(
                        mediaItem.podUUID,
                        mediaItem.uuid,
                        AppSettingsManager.instance.fastRewindTime.toLong()
                    )
                }
            } else {
                try {
                    MediaPlayerManager.rewind(AppSettingsManager.instance.fastRewindTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Skip ahead
         */
        private fun fastForward() {
            // Same rules as rewind: radio is ignored, and the remote path needs a current item to
            // supply the podcast and episode UUIDs.
            if (MediaPlayerManager.isRadio)
                return
            if (PlayerLocation.REMOTE == PlaybackUtility.playbackType) {
                MediaPlayerManager.currentItem?.let { mediaItem ->
                    CastUtility.fastForward(
                        podcastUUID = mediaItem.podUUID,
                        episodeUUID = mediaItem.uuid,
                        seconds = AppSettingsManager.instance.fastForwardTime.toLong()
                    )
                }
            } else {
                try {
                    MediaPlayerManager.fastForward(AppSettingsManager.instance.fastForwardTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Stop playback
         */
        private fun stopPlayback(
            switchType: ChromecastSwitchType
        ) {
            if (PlaybackUtility.playbackType == PlayerLocation.REMOTE) {
                // Disconnecting the cast session is posted to the main thread, and any error there
                // is only printed.
                AppCoroutineScope.runOnMainThread {
                    try {
                        CastUtility.disconnectCast()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Locally, stop acts only when the player is already stopped, completed or paused.
                // While the player is actively playing, a stop button press or a notification
                // removal changes nothing here.
                if (MediaPlayerManager.isStoppedOrCompleted) {
                    MediaPlayerManager.stopWithReason(reason = switchType)
                } else if (MediaPlayerManager.isPaused) {
                    MediaPlayerManager.stopWithReason(reason = switchType)
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is ignored, and the rest of the work is done by handleIntent with the
        // receiver's context.
        intent ?: return
        Logger.info("Playback action received")
        handleIntent(context, intent)
    }
}
