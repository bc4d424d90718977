/*
 * Keeps a saved record of pending sync work for one kind of record: a set of added keys, a map
 * from each removed key to a paired string, and a pushed timestamp. The constructor loads all
 * three from the sync preferences under the given keys. Each change updates the in-memory copy
 * while holding the one lock shared through SyncQueues, then writes that copy back. Adding a key
 * drops any pending removal of it, and removing a key drops any pending add, so the later call
 * decides which side holds it. Only the add paths notify ParseSyncService.
 */
package msa.apps.podcastplayer.sync.parse.queue

import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import java.util.LinkedList
import kotlin.concurrent.withLock

open class MapSyncQueue(
        prefPushedTime: String,
        prefSyncQueue: String,
        prefRemoveQueue: String
) {
    private val pushedTimeKey: String = prefPushedTime
    private val syncQueueKey: String = prefSyncQueue
    private val removeQueueKey: String = prefRemoveQueue
    private var pushedTime: Long = 0
    /**
     * Keys queued as added, saved as a plain string set under syncQueueKey.
     */
    private val addedSet = HashSet<String>()
    /**
     * Maps each removed key to the value passed with its removal; it is saved through
     * SyncQueues.flattenMap as "key value" strings.
     */
    private val removedMap = HashMap<String, String>()

    init {
        val appContext = PRApplication.appContext
        with(SyncQueues.getSyncPreferences(appContext)) {
            addedSet.addAll(
                getStringSet(prefSyncQueue, HashSet()) ?: HashSet()
            )
            // Removals are stored flattened, so they are rebuilt here, and entries that do not
            // split into exactly two parts are skipped.
            removedMap.putAll(
                SyncQueues.parseEntries(
                    getStringSet(
                        prefRemoveQueue,
                        HashSet()
                    ) ?: HashSet()
                )
            )
            // Goes through the setter, so the loaded value is also written back to preferences.
            setPushedTime(getLong(prefPushedTime, 0L))
        }
    }

    private fun clearRemoved() {
        SyncQueues.getLock().withLock {
            removedMap.clear()
            SyncQueues.saveStringSet(removeQueueKey, SyncQueues.flattenMap(removedMap))
        }
    }

    private fun clearAdded() {
        SyncQueues.getLock().withLock {
            addedSet.clear()
        }
        SyncQueues.saveStringSet(syncQueueKey, addedSet)
    }

    /**
     * Queues removals and strips the same keys from the pending adds, so a removal overrides an
     * earlier add. For example, added {a, b} plus removal {a→x} leaves added {b} and removed
     * {a→x}. Null or empty input returns before any lock, save or notification.
     */
    fun addRemoved(newRemovedMap: Map<String, String>?) {
        if (newRemovedMap.isNullOrEmpty()) {
            return
        }
        with(SyncQueues.getLock()) {
            withLock {
                removedMap.putAll(newRemovedMap)
                SyncQueues.saveStringSet(removeQueueKey, SyncQueues.flattenMap(removedMap))
            }
            withLock {
                // The added set is rewritten only when it actually lost a key.
                if (addedSet.removeAll(newRemovedMap.keys)) {
                    SyncQueues.saveStringSet(syncQueueKey, addedSet)
                }
            }
        }
        ParseSyncService.onSyncQueueChanged()
    }

    /**
     * Queues one key and cancels any pending removal of it. A key already in the set skips the
     * save but still notifies ParseSyncService.
     */
    fun addAdded(item: String?) {
        if (item.isNullOrEmpty()) {
            return
        }
        val added = SyncQueues.getLock().withLock {
            addedSet.add(item)
        }
        if (added) {
            SyncQueues.saveStringSet(syncQueueKey, addedSet)
        }
        SyncQueues.getLock().withLock {
            // Removing through keys also removes the entry from the map, so the paired value is
            // discarded.
            if (removedMap.keys.remove(item)) {
                SyncQueues.saveStringSet(removeQueueKey, SyncQueues.flattenMap(removedMap))
            }
        }
        ParseSyncService.onSyncQueueChanged()
    }

    /**
     * Bulk form of addAdded: the set is saved only if at least one key was new, and the removals
     * only if one of them matched.
     */
    fun addCollection(coll: Collection<String>?) {
        if (coll.isNullOrEmpty()) {
            return
        }
        val added = SyncQueues.getLock().withLock {
            addedSet.addAll(coll)
        }
        if (added) {
            SyncQueues.saveStringSet(syncQueueKey, addedSet)
        }
        SyncQueues.getLock().withLock {
            if (removedMap.keys.removeAll(coll)) {
                SyncQueues.saveStringSet(removeQueueKey, SyncQueues.flattenMap(removedMap))
            }
        }
        ParseSyncService.onSyncQueueChanged()
    }


    fun getPushedTime(): Long {
        return pushedTime
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads keep
     * changing the queue.
     */
    fun getAdded(): List<String> {
        return SyncQueues.getLock().withLock {
            LinkedList(addedSet)
        }
    }

    fun getRemovedMap(): Map<String, String> {
        return SyncQueues.getLock().withLock {
            HashMap(removedMap)
        }
    }


    /**
     * Drops the given removal keys without notifying the sync service, and saves the map even when
     * none of the keys were present.
     */
    fun removeRemoved(keys: Collection<String>?) {
        if (keys.isNullOrEmpty()) {
            return
        }
        SyncQueues.getLock().withLock {
            removedMap.keys.removeAll(keys)
            SyncQueues.saveStringSet(removeQueueKey, SyncQueues.flattenMap(removedMap))
        }
    }

    fun removeAdded(coll: Collection<String>?) {
        if (coll.isNullOrEmpty()) {
            return
        }
        SyncQueues.getLock().withLock {
            addedSet.removeAll(coll)
        }
        SyncQueues.saveStringSet(syncQueueKey, addedSet)
    }

    /**
     * Empties both sides but leaves pushedTime unchanged.
     */
    fun clearAll() {
        clearAdded()
        clearRemoved()
    }

    /**
     * The cached value changes at once, while apply() writes the preference asynchronously.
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
