/*
 * Holds the same pending add/remove bookkeeping as MapSyncQueue, but here removals are a plain
 * string set, so they are saved and loaded without flattening. The constructor restores both sets
 * and the pushed time from the sync preferences. Each change updates the sets under the lock
 * shared through SyncQueues and is then saved. Adding an item cancels its pending removal and the
 * reverse, and only addRemoved and addAdded notify ParseSyncService.
 */
package msa.apps.podcastplayer.sync.parse.queue

import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import java.util.LinkedList
import kotlin.concurrent.withLock

class SetSyncQueue(
        prefPushedTime: String,
        prefSyncQueue: String,
        prefRemoveQueue: String
) {
    private val pushedTimeKey: String = prefPushedTime
    private val addQueueKey: String = prefSyncQueue
    private val removeQueueKey: String = prefRemoveQueue
    private var pushedTime: Long = 0
    private val addedSet = HashSet<String>()
    /**
     * Items queued for removal, saved unchanged under removeQueueKey.
     */
    private val removedSet = HashSet<String>()

    init {
        val appContext = PRApplication.appContext
        with(SyncQueues.getSyncPreferences(appContext)) {
            addedSet.addAll(
                getStringSet(prefSyncQueue, HashSet()) ?: HashSet()
            )
            removedSet.addAll(
                getStringSet(prefRemoveQueue, HashSet()) ?: HashSet()
            )
            // Because this goes through the setter, the loaded timestamp is written back to
            // preferences.
            setPushedTime(getLong(prefPushedTime, 0L))
        }
    }

    private fun clearRemoved() {
        SyncQueues.getLock().withLock {
            removedSet.clear()
        }
        SyncQueues.saveStringSet(removeQueueKey, removedSet)
    }

    private fun clearAdded() {
        SyncQueues.getLock().withLock {
            addedSet.clear()
        }
        SyncQueues.saveStringSet(addQueueKey, addedSet)
    }

    /**
     * Queues removals and strips them from the pending adds. For example, added {r1, r2} plus
     * removed [r1] leaves added {r2} and removed {r1}. The removal set is saved even if every item
     * was already in it.
     */
    fun addRemoved(removedItems: Collection<String>?) {
        if (removedItems.isNullOrEmpty()) {
            return
        }
        SyncQueues.getLock().withLock {
            removedSet.addAll(removedItems)
        }
        SyncQueues.saveStringSet(removeQueueKey, removedSet)
        SyncQueues.getLock().withLock {
            // The add set is rewritten only if it held one of the removed items.
            if (addedSet.removeAll(removedItems)) {
                SyncQueues.saveStringSet(addQueueKey, addedSet)
            }
        }
        ParseSyncService.onSyncQueueChanged()
    }

    /**
     * Queues adds and cancels matching removals. The add set is saved only if it grew and the
     * removal set only if it shrank, but the service is notified either way.
     */
    fun addAdded(coll: Collection<String>?) {
        if (coll.isNullOrEmpty()) {
            return
        }
        val added = SyncQueues.getLock().withLock {
            addedSet.addAll(coll)
        }
        if (added) {
            SyncQueues.saveStringSet(addQueueKey, addedSet)
        }
        SyncQueues.getLock().withLock {
            if (removedSet.removeAll(coll)) {
                SyncQueues.saveStringSet(removeQueueKey, removedSet)
            }
        }
        ParseSyncService.onSyncQueueChanged()
    }


    fun getPushedTime(): Long {
        return pushedTime
    }

    fun getAdded(): List<String> {
        return SyncQueues.getLock().withLock {
            LinkedList(addedSet)
        }
    }

    /**
     * A copy made under the lock, so later changes do not reach the caller's list.
     */
    fun getRemoved(): List<String> {
        return SyncQueues.getLock().withLock {
            LinkedList(removedSet)
        }
    }


    /**
     * Clears the given removals without notifying the sync service, and saves the set even if
     * nothing matched.
     */
    fun removeRemoved(items: Collection<String>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        SyncQueues.getLock().withLock {
            removedSet.removeAll(items)
        }
        SyncQueues.saveStringSet(removeQueueKey, removedSet)
    }

    fun removeAdded(items: Collection<String>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        SyncQueues.getLock().withLock {
            addedSet.removeAll(items)
        }
        SyncQueues.saveStringSet(addQueueKey, addedSet)
    }

    /**
     * Empties both sets, while pushedTime keeps its value.
     */
    fun clearAll() {
        clearAdded()
        clearRemoved()
    }

    /**
     * Updates the cached value immediately, while apply() persists it asynchronously.
     */
    fun setPushedTime(pushedTime: Long) {
        this.pushedTime = pushedTime
        val appContext = PRApplication.appContext
        with(SyncQueues.getSyncPreferences(appContext).edit()) {
            putLong(pushedTimeKey, pushedTime)
            apply()
        }
    }
}
