/*
 * Keeps named tags in step between the local database and the server, matching records by their
 * nameType key. syncNamedTagChanges fetches the remote tags and merges them into local storage,
 * writing back only the remote records that the local copy beats on timestamp. pushAddedNamedTags
 * and pushRemovedNamedTags drain the SyncQueues add and removal queues, upload merged records with
 * ParseObject.saveAll, stamp SyncQueues.namedTagPushedTime and then refresh this device's status
 * through updateStatus. checkCancelled is called between network steps so a run can stop before
 * the next read or write.
 */
package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import app.sync.error.AppIoException
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUtility
import java.util.HashMap
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.NamedTagParseObject
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

class NamedTagSyncTask(private val showSyncingNotification: Boolean,
                       private val appContext: Context,
                       private val service: ParseSyncService) : BaseSyncTask(showSyncingNotification) {

    /**
     * Apply remote named tags to local app.
     */
    @Throws(ParseException::class, AppIoException::class)
    private fun applyRemoteNamedTags(namedTags: Collection<NamedTagParseObject>) {
        // Remote records without a nameType are dropped; if two records share a key, the later one
        // in the collection replaces the earlier.
        val remoteNamedTagMap = HashMap<String, NamedTagParseObject>()
        for (p in namedTags) {
            val tagKey = p.nameType
            if (tagKey == null) {
                continue
            }
            remoteNamedTagMap[tagKey] = p
        }
        val localNamedTagMap = HashMap<String, NamedTag>()
        val tagKeys = LinkedList(remoteNamedTagMap.keys)
        // No keyed remote records means nothing to compare, so the local lookup is skipped.
        if (tagKeys.isEmpty()) {
            return
        }
        val localNamedTags = AppDatabaseDaos.namedTagRepository.getTagsByNameTypes(tagKeys).filterNotNull()
        if (localNamedTags.isNotEmpty()) {
            for (local in localNamedTags) {
                localNamedTagMap[local.tagKey] = local
            }
        }

        val mergedList = LinkedList<NamedTagParseObject>()
        // Merge remote tags
        for ((tagKey, remote) in remoteNamedTagMap) {
            val local = localNamedTagMap[tagKey]
            // A remote tag with no local match is inserted locally unless it is marked removed, in
            // which case there is nothing to delete.
            if (local == null) {
                if (remote.isRemoved) continue
                // Insert locally
                val tag = NamedTag.fromSyncData(remote.syncData)
                if (tag != null) {
                    AppDatabaseDaos.namedTagRepository.insertTagWithoutSync(NamedTag(tag))
                }
                continue
            }
            // A removal on the server wins over the local copy regardless of timestamps.
            if (remote.isRemoved) {
                AppDatabaseDaos.namedTagRepository.deleteTag(local.tagId)
                continue
            }
            val localSyncData = local.toJson()
            // Equality is tested on the JSON produced by toJson against the stored syncData, so
            // identical content ends the work for that key.
            val remoteChanged = localSyncData != remote.syncData
            if (!remoteChanged) continue
            // Ties go to the server: with local timeStamp 200 and remote 100 the local JSON and
            // time are copied onto the remote record for upload, while with both at 100 the remote
            // data is applied to the local tag and saved with updateTag(local, false).
            if (local.timeStamp > remote.timeStamp) {
                remote.update(local.tagKey, localSyncData, local.timeStamp)
                mergedList.add(remote)
            } else {
                // Only apply sync data from remote if it is different
                val tag = NamedTag.fromSyncData(remote.syncData)
                if (tag != null) {
                    local.applySyncData(tag)
                    AppDatabaseDaos.namedTagRepository.updateTag(local, false)
                }
            }
        }
        // Update remote named tags if needed
        if (mergedList.isNotEmpty()) {
            // Checked again right before writing, so a throw here happens before any remote record
            // is saved.
            checkCancelled()
            ParseObject.saveAll(mergedList)
            SyncQueues.namedTagPushedTime = System.currentTimeMillis()
        }
    }

    /**
     * Pushes recently added named tags to cloud.
     *
     * @throws AppIoException
     */
    @Throws(ParseException::class, AppIoException::class)
    fun pushAddedNamedTags(statusList: List<StatusParseObject>) {
        // SyncQueues.namedTagAdds holds tag keys; tags no longer found locally are filtered out,
        // and when none remain the method returns with the queue left untouched.
        checkCancelled()
        val addedIds = SyncQueues.namedTagAdds
        val addedNamedTags = AppDatabaseDaos.namedTagRepository.getTagsByNameTypes(addedIds).filterNotNull()
        if (addedNamedTags.isEmpty()) {
            return
        }
        var updated = false
        val tagKeys = ArrayList<String>(addedNamedTags.size)
        for (namedTag in addedNamedTags) {
            val key = namedTag.tagKey
            tagKeys.add(key)
        }
        if (showSyncingNotification) {
            service.updateNotificationText(appContext.getString(R.string.syncing_added_tags_playlists_filters_d, addedIds.size))
        }
        checkCancelled()

        // Get remote representation for local named tags.
        run {
            val namedTagQuery = ParseQuery.getQuery(NamedTagParseObject::class.java)
            namedTagQuery.whereContainedIn("nameType", tagKeys)
            // setLimit(1000) caps the lookup at 1000 remote rows.
            val namedTags = ParseUtility.findUnique(namedTagQuery.setLimit(1000), true)
            checkCancelled()
            val remoteNamedTagMap = HashMap<String, NamedTagParseObject>()
            for (pf in namedTags) {
                val folderType = pf.nameType
                if (folderType == null) {
                    continue
                }
                remoteNamedTagMap[folderType] = pf
            }

            // Merge local named tags into remote copies.
            val mergedList = LinkedList<NamedTagParseObject>()
            for (local in addedNamedTags) {
                val tagKey = local.tagKey
                var needUpdate = false
                // A missing remote copy is created from the local JSON; an existing one is
                // overwritten only when its content differs and the local timeStamp is newer, e.g.
                // local 300 over remote 250, but not local 250 under remote 300.
                var remote = remoteNamedTagMap[tagKey]
                if (remote == null) {
                    val localSyncData = local.toJson()
                    remote = NamedTagParseObject()
                    remote.update(local.tagKey, localSyncData, local.timeStamp)
                    needUpdate = true
                } else {
                    val localSyncData = local.toJson()
                    val remoteChanged = localSyncData != remote.syncData
                    if (remoteChanged) {
                        if (local.timeStamp > remote.timeStamp) {
                            remote.update(local.tagKey, localSyncData, local.timeStamp)
                            needUpdate = true
                        }
                    }
                    // A remote record marked removed is revived and given the local timeStamp,
                    // because the tag sits in this device's add queue.
                    if (remote.isRemoved) {
                        remote.isRemoved = false
                        remote.timeStamp = local.timeStamp
                        needUpdate = true
                    }
                }
                if (needUpdate) {
                    mergedList.add(remote)
                }
            }
            if (mergedList.isNotEmpty()) {
                // Update remote named tags.
                checkCancelled()
                ParseObject.saveAll(mergedList)
                SyncQueues.namedTagPushedTime = System.currentTimeMillis()
                Logger.log("Pushed changed named tags: " + mergedList.size)
                updated = true
            }
        }
        // Queued keys are cleared whether or not anything was uploaded, so an add whose remote
        // copy was newer is not retried.
        SyncQueues.removeNamedTagAdds(addedIds)
        if (updated) {
            SyncQueues.namedTagPushedTime = System.currentTimeMillis()
            updateStatus(statusList)
        }
    }

    @Throws(ParseException::class, AppIoException::class)
    fun pushRemovedNamedTags(statusList: List<StatusParseObject>) {
        checkCancelled()
        // namedTagRemovals maps tag keys to values that are compared, as Long, with each remote
        // timeStamp below; its keys select the remote rows to fetch.
        val namedTagRemovals = SyncQueues.namedTagRemovals
        val tagKeys = namedTagRemovals.keys
        var updated = false
        if (showSyncingNotification) {
            service.updateNotificationText(appContext.getString(R.string.syncing_removed_tags_playlists_fiilters_d, namedTagRemovals.size))
        }
        val namedTagQuery = ParseQuery.getQuery(NamedTagParseObject::class.java)
        namedTagQuery.whereContainedIn("nameType", tagKeys)
        val namedTags = ParseUtility.findUnique(namedTagQuery.setLimit(1000), true)
        checkCancelled()

        val remoteNamedTagMap = HashMap<String, NamedTagParseObject>()
        for (pf in namedTags) {
            val tagKey = pf.nameType
            if (tagKey == null) {
                continue
            }
            remoteNamedTagMap[tagKey] = pf
        }

        // Merge removal records into remote copies.
        val mergedList = LinkedList<NamedTagParseObject>()
        for ((tagKey, ts) in namedTagRemovals) {
            val remote = remoteNamedTagMap[tagKey]
            // Keys with no remote record need no server change; a removal is marked only when ts
            // is newer, e.g. ts 500 over remote 400, while a remote edit at 600 keeps the tag.
            if (remote == null) {
                continue
            }
            if (ts.toLong() > remote.timeStamp) {
                remote.isRemoved = true
                mergedList.add(remote)
            }
        }
        if (mergedList.isNotEmpty()) {
            // Update remote named tags.
            checkCancelled()
            ParseObject.saveAll(mergedList)
            SyncQueues.namedTagPushedTime = System.currentTimeMillis()
            Logger.log("Pushed removed named tags: " + mergedList.size)
            updated = true
        }
        // All queued removal keys are cleared, including those skipped above.
        SyncQueues.removeNamedTagRemovals(tagKeys)
        if (updated) {
            SyncQueues.namedTagPushedTime = System.currentTimeMillis()
            updateStatus(statusList)
        }
    }

    @Throws(ParseException::class, AppIoException::class)
    fun syncNamedTagChanges(namedTagsAction: SyncAction) {
        // The lock on this task serializes concurrent calls of this method; the push methods do
        // not take it.
        synchronized(this) {
            checkCancelled()
            val sessionManager = ParseSessionManager.instance
            // A session that is not logged in, or SyncAction.None, ends the call before any query.
            if (!sessionManager.isLoggedIn || SyncAction.None == namedTagsAction) {
                return
            }

            if (showSyncingNotification) {
                service.updateNotificationText(appContext.getString(R.string.syncing_tag_playlist_filter_changes_))
            }

            val query = ParseQuery.getQuery(NamedTagParseObject::class.java)
            // Pulls up to 1000 remote tag records; an empty result leaves local tags as they are.
            val namedTags = ParseUtility.findUnique(query.setLimit(1000), false)
            checkCancelled()
            if (namedTags.isNotEmpty()) {
                applyRemoteNamedTags(namedTags)
            }
        }
    }

}
