/*
 * Keeps one saved set of changed-entry strings together with two timestamps, a last-synced time
 * and a pushed time. The constructor restores all three from the sync preferences. Additions and
 * removals change the set under the lock shared through SyncQueues and then save it. Only
 * additions notify ParseSyncService, and reset() clears the set and the last-synced time.
 */
package msa.apps.podcastplayer.sync.parse.queue

import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import java.util.LinkedList
import kotlin.concurrent.withLock

class StringSyncQueue(
        prefLastSyncedTime: String,
        prefPushedTime: String,
        prefSyncQueue: String
) {
    private val lastSyncedTimeKey: String = prefLastSyncedTime
    private val pushedTimeKey: String = prefPushedTime
    private val queueKey: String = prefSyncQueue
    /**
     * Saved under lastSyncedTimeKey, and set back to 0 by reset().
     */
    private var lastSyncedTime: Long = 0
    private var pushedTime: Long = 0
    /**
     * Identical strings collapse, so queuing the same entry twice keeps one copy.
     */
    private val items = HashSet<String>()

    init {
        val appContext = PRApplication.appContext
        with(SyncQueues.getSyncPreferences(appContext)) {
            items.addAll(getStringSet(prefSyncQueue, HashSet()) ?: HashSet())
            // The setters write the values they just read back to preferences as well as caching
            // them.
            setLastSyncedTime(getLong(prefLastSyncedTime, 0L))
            setPushedTime(getLong(prefPushedTime, 0L))
        }
    }

    private fun clearItems() {
        SyncQueues.getLock().withLock {
            items.clear()
        }
        SyncQueues.saveStringSet(queueKey, items)
    }

    /**
     * Null or empty strings are ignored. A duplicate skips the save but still notifies
     * ParseSyncService.
     */
    fun addItem(item: String?) {
        if (item.isNullOrEmpty()) {
            return
        }
        val added = SyncQueues.getLock().withLock {
            items.add(item)
        }
        if (added) {
            SyncQueues.saveStringSet(queueKey, items)
        }
        ParseSyncService.onSyncQueueChanged()
    }

    /**
     * Bulk add that saves only if at least one element was new.
     */
    fun addItems(coll: Collection<String>?) {
        if (coll.isNullOrEmpty()) {
            return
        }
        val added = SyncQueues.getLock().withLock {
            items.addAll(coll)
        }
        if (added) {
            SyncQueues.saveStringSet(queueKey, items)
        }
        ParseSyncService.onSyncQueueChanged()
    }

    fun getLastSyncedTime(): Long {
        return lastSyncedTime
    }

    fun getPushedTime(): Long {
        return pushedTime
    }

    /**
     * Returns a snapshot copy made under the lock.
     */
    fun getItems(): List<String> {
        return SyncQueues.getLock().withLock {
            LinkedList(items)
        }
    }

    /**
     * Remove the given items from the queue.
     */
    fun removeItems(coll: Collection<String>?) {
        // The set is saved even when none of the given items were in it, and the service is not
        // notified.
        if (coll.isNullOrEmpty()) {
            return
        }
        SyncQueues.getLock().withLock {
            items.removeAll(coll)
        }
        SyncQueues.saveStringSet(queueKey, items)
    }

    /**
     * Zeroes the last-synced time and empties the queue, leaving pushedTime unchanged.
     */
    fun reset() {
        setLastSyncedTime(0)
        clearItems()
    }

    fun setLastSyncedTime(time: Long) {
        this.lastSyncedTime = time
        val appContext = PRApplication.appContext
        with(SyncQueues.getSyncPreferences(appContext).edit()) {
            putLong(lastSyncedTimeKey, time)
            apply()
        }
    }

    fun setPushedTime(pushedTime: Long) {
        this.pushedTime = pushedTime
        val appContext = PRApplication.appContext
        with(SyncQueues.getSyncPreferences(appContext).edit()) {
            putLong(pushedTimeKey, pushedTime)
            apply()
        }
    }
}
