/*
 * Runs at most one refresh per feed type at a time, with the request read from a Bundle. start()
 * decodes the bundle, then checks and claims the type's state while holding the taskStates lock.
 * It then runs performUpdate on the caller's thread or through AppCoroutineScope.runInBackground.
 * performUpdate hands the work to the podcast or text-feed updater and sets a temporary-store flag
 * while it runs. Its finally block returns the type to Idle and posts a Stopped status. cancelAll
 * only marks both types Cancelled, which isCancelled reports.
 */
package msa.apps.podcastplayer.feeds

import android.os.Bundle
import app.feed.dedup.UpdateTrigger
import app.task.AppCoroutineScope
import app.ui.state.AppState
import app.util3.PrefTempStore
import app.util4.log.Logger

object FeedsUpdateTask {

    /**
     * A type stays Started from start() until the finally in performUpdate resets it, which lets
     * start() reject a duplicate request of that type.
     */
    private val taskStates: MutableMap<FeedType, TaskState> = mutableMapOf(
        FeedType.Podcast to TaskState.Idle,
        FeedType.TextFeed to TaskState.Idle
    )

    fun taskId(): Int {
        return 293618243
    }

    private fun performUpdate(
        podTagUUIDs: List<Long>?,
        podUUIDs: ArrayList<String>?,
        textFeedTagUUIDs: List<Long>?,
        textFeedUUIDs: ArrayList<String>?,
        updateTrigger: UpdateTrigger,
        feedType: FeedType
    ) {
        // Re-marks the type as Started, which start() has already done under the lock.
        taskStates[feedType] = TaskState.Started
        PrefTempStore.putBoolean2("updateTaskRunning", true)
        try {
            when (feedType) {
                FeedType.Podcast -> {
                    PodcastUpdater().refresh(updateTrigger, podUUIDs, podTagUUIDs)
                }
                FeedType.TextFeed -> {
                    FeedUpdater().startUpdate(updateTrigger, textFeedUUIDs, textFeedTagUUIDs)
                }
                else -> {}
            }
        } catch (e: Exception) {
            // The exception is only printed, so the finally block below still runs and resets
            // state.
            e.printStackTrace()
        } finally {
            // Resetting to Idle even after a failure is what allows the next start() of this type;
            // it also overwrites any Cancelled mark.
            synchronized(taskStates) { taskStates[feedType] = TaskState.Idle }
            PrefTempStore.putBoolean2("updateTaskRunning", false)
            Logger.info("feed update task finished.")
            // Posts a Stopped status with feedId 0, count -1 and progress -1 to signal that this
            // type's update has ended.
            AppState.episodeSelection.postValue(
                FeedUpdateStatus(feedId = 0,
                    updateState = FeedUpdateStatus.UpdateState.Stopped,
                    count = -1,
                    message = null,
                    progress = -1,
                    updateFeedType = feedType)
            )
        }
    }

    fun isCancelled(updateFeedType: FeedType): Boolean {
        return taskStates[updateFeedType] == TaskState.Cancelled
    }

    /**
     * Only flips both map entries; the finally in a running performUpdate later sets its type back
     * to Idle.
     */
    fun cancelAll() {
        taskStates[FeedType.Podcast] = TaskState.Cancelled
        taskStates[FeedType.TextFeed] = TaskState.Cancelled
    }

    fun start(inputData: Bundle?, runOnIOThread: Boolean) {
        // A missing bundle starts nothing and leaves every state unchanged.
        if (inputData == null) {
            return
        }
        val podTagUUIDs = inputData.getLongArray("podTagUUIDs")
        // Absent updateSource or feedType keys fall back to code 0 before fromCode maps them.
        val updateSource = inputData.getInt("updateSource", 0)
        val podUUIDs = inputData.getStringArrayList("podUUIDs")
        val textFeedTagUUIDs = inputData.getLongArray("textFeedTagUUIDs")
        val textFeedUUIDs = inputData.getStringArrayList("textFeedUUIDs")
        val updateTrigger = UpdateTrigger.fromCode(updateSource)
        val feedType = FeedType.fromCode(inputData.getInt("feedType", 0))
        // The check and the set share one lock, so two concurrent calls for the same type cannot
        // both pass; Idle or Cancelled types may start.
        synchronized(taskStates) {
            if (taskStates[feedType] == TaskState.Started) {
                Logger.warn("$feedType update service is already running")
                return
            }
            taskStates[feedType] = TaskState.Started
        }
        // When false, the update runs on the caller's thread and start() returns only after it
        // finishes.
        if (runOnIOThread) {
            AppCoroutineScope.runInBackground {
                performUpdate(
                    podTagUUIDs = podTagUUIDs?.toList(),
                    podUUIDs = podUUIDs,
                    textFeedTagUUIDs =  textFeedTagUUIDs?.toList(),
                    textFeedUUIDs = textFeedUUIDs,
                    updateTrigger = updateTrigger,
                    feedType = feedType
                )
            }
        } else {
            performUpdate(
                podTagUUIDs?.toList(),
                podUUIDs,
                textFeedTagUUIDs?.toList(),
                textFeedUUIDs,
                updateTrigger,
                feedType)
        }
    }


    enum class TaskState {
        Started,
        Cancelled,
        Idle
    }
}
