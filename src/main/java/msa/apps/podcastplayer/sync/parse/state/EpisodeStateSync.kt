/*
 * Syncs episode playback state in both directions between the local database and Parse
 * EpisodeStateParseObject records; the state covers played percentage and time, favorite, hide,
 * user chapters and notes. pushEpisodeStates drains SyncQueues.episodeChanges in batches of up to
 * 100. It looks up server records by guid and, for numeric episode ids, also by episodeId, then
 * saves the records that are missing or older. pullEpisodeStates pages through server records
 * updated after SyncQueues.episodeLastSyncedTime and passes each page to mergeEpisodeStates, where
 * the newer timeStamp wins. When pulled state sets playedPercentage to 1000, the merge also
 * updates playlists and downloads and, for the current media item, playback.
 */
package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import android.text.TextUtils
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUtility
import app.download.DownloadManager
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playqueue.UpNextQueue
import app.sync.error.AppIoException as SyncCancelledException
import app.util4.log.Logger
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.LoadAction
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateParseObject
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedList

/**
 * showSyncingNotification is passed to BaseSyncTask and also decides whether progress text is sent
 * through service.updateNotificationText; appContext supplies strings, widget updates and the
 * database handle.
 */
class EpisodeStateSync internal constructor(private val showSyncingNotification: Boolean, private val appContext: Context, private val service: ParseSyncService) : BaseSyncTask(showSyncingNotification) {

    /**
     * This method will merge episodes states between db and parse objects
     * <br></br>
     * This method will also update episodes in db with server state
     */
    @Throws(ParseException::class, SyncCancelledException::class)
    private fun mergeEpisodeStates(serverEpisodeStates: Collection<EpisodeStateParseObject>): ChangedGuidSet {
        // Records without an episodeGuid are dropped before the merge; when guids repeat, the
        // later record wins.
        val serverGuidAsKeyMap: MutableMap<String, EpisodeStateParseObject> = HashMap()
        for (objectParse in serverEpisodeStates) {
            val guid = objectParse.episodeGuid ?: continue
            serverGuidAsKeyMap[guid] = objectParse
        }

        val dbUuidAsKeyMap: MutableMap<String, EpisodeStateCache> = HashMap()
        val guids: MutableList<String> = LinkedList(serverGuidAsKeyMap.keys)
        if (!guids.isEmpty()) {
            // Keyed by guid, which matches the removeAll below.
            val items = AppDatabaseDaos.episodeQueries.getSyncEpisodesByGuid(guids)
            if (items.isNotEmpty()) {
                dbUuidAsKeyMap.putAll(items)
            }

            //Remove items that is already on local db
            guids.removeAll(items.keys)

            //Handle items that are from server not on local db
            val localChangesNotOnServer: MutableList<EpisodeStateCache> = LinkedList()
            // Each server-only record becomes a new EpisodeStateCache built from its guid and the
            // server fields.
            for (guid in guids) {
                val objectParse = serverGuidAsKeyMap[guid] ?: continue
                val guid2 = objectParse.episodeGuid ?: continue

                val item = EpisodeStateCache(guid2, objectParse)
                localChangesNotOnServer.add(item)
            }
            //Add changed items to local db
            try {
                // A failed insert is printed and rethrown, so the page is pulled again later.
                AppDatabaseDaos.syncEpisodeDbHelper.insertSyncEpisodes(localChangesNotOnServer)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        //end of handle items that are from server not on local db


        //Process items that are in both server and local db
        val articlesNeedCheckAddToPlaylist: MutableList<String> = LinkedList()
        val articlesNeedUpdateOnDb: MutableMap<String, EpisodeStateCache> = HashMap()
        val articlesNeedUpdateOnServerList: MutableList<EpisodeStateParseObject> = LinkedList()

        // A conflict is any difference in the six compared fields. Equal timestamps fall to the
        // else branch, so the server wins ties. Example: local playedTime 120 at timeStamp 800
        // against server 300 at 900, so the local row takes 300 and timeStamp 900.
        for (item in dbUuidAsKeyMap.values) {
            val objectParse = serverGuidAsKeyMap[item.episodeGuid] ?: continue

            val needSync = item.playedPercentage != objectParse.playedPercentage ||
                    item.playedTime != objectParse.playedTime ||
                    item.isFavorite != objectParse.isFavorite ||
                    item.hide != objectParse.hide ||
                    item.userChapters != objectParse.userChapters ||
                    item.userNotes != objectParse.userNotes
            if (!needSync) {
                continue
            }


            //Newer updates win
            if (item.timeStamp > objectParse.timeStamp) {
                objectParse.populateFrom(item)
                articlesNeedUpdateOnServerList.add(objectParse)
            } else {
                // Rows without an episodeId are skipped, because the uuid keys both the save batch
                // and the list handled after the save.
                val uuid = item.episodeId ?: continue

                item.playedPercentage = objectParse.playedPercentage
                item.playedTime = objectParse.playedTime
                item.timeStamp = objectParse.timeStamp

                item.isFavorite = objectParse.isFavorite

                item.userNotes = objectParse.userNotes
                item.userChapters = objectParse.userChapters
                item.hide = objectParse.hide

                articlesNeedUpdateOnDb[uuid] = item
                // Checked after the copy, so it tests the value just taken from the server.
                if (item.playedPercentage == 1000) {
                    articlesNeedCheckAddToPlaylist.add(uuid)
                }
            }
        }

        val changedGuids = ChangedGuidSet()

        //update items on server
        if (articlesNeedUpdateOnServerList.isNotEmpty()) {
            // Checked just before the network save; the local inserts made above are already
            // written.
            checkCancelled()
            ParseObject.saveAll(articlesNeedUpdateOnServerList)
            SyncQueues.episodePushedTime = System.currentTimeMillis()
        }

        //update items on local db
        if (articlesNeedUpdateOnDb.isNotEmpty()) {
            AppDatabaseDaos.episodeQueries.saveLocalStates(articlesNeedUpdateOnDb.values)

            val uuids: MutableList<String> = LinkedList(articlesNeedUpdateOnDb.keys)
            // Guids are re-read by uuid so the caller knows which episodes changed locally.
            val guidsToBeUpdatedInUI = AppDatabaseDaos.episodeQueries.getSyncEpisodesByUUID(uuids).map { it.episodeGuid }
            changedGuids.addGuids(guidsToBeUpdatedInUI)
        }

        //add completed episodes to playlist
        if (articlesNeedCheckAddToPlaylist.isNotEmpty()) {
            // These two calls run for every collected uuid, whether or not it is the current media
            // item.
            PlaylistTagManager.removePlayedFromPlaylists(articlesNeedCheckAddToPlaylist)
            DownloadManager.checkKeepFavoriteOnRemove(articlesNeedCheckAddToPlaylist)

            val mediaId = MediaPlayerManager.getCurrentUuid()
            // Playback is touched only when the current item is in the list and the mode is not
            // REPEAT_SINGLE_EPISODE. While playing, markCompletedFallback(true) is called.
            // Otherwise the candidates are the whole queue in repeat-playlist mode or the result
            // of UpNextQueue.removeItem(mediaId). They pass through applyPlaylistPriority and are
            // skipped to only in priority mode.
            if (articlesNeedCheckAddToPlaylist.contains(mediaId) &&
                AppSettingsManager.playbackPlayMode != PlaybackMode.REPEAT_SINGLE_EPISODE) {
                if (MediaPlayerManager.isPlaying()) {
                    MediaPlayerManager.markCompletedFallback(true)
                } else {
                    val nextItems: List<String>
                    if (PlaybackUtility.isRepeatPlaylistMode()) {
                        nextItems = UpNextQueue.getQueueIds()
                    } else {
                        nextItems = UpNextQueue.removeItem(mediaId)
                    }
                    val priorityItems = UpNextQueue.applyPlaylistPriority(nextItems)
                    if (PlaybackUtility.isPriorityMode()) {
                        //play next item from up-next queue
                        MediaPlayerManager.skipToAction(LoadAction.LoadNext, priorityItems, mediaId)
                    }
                    // The widget is refreshed on the not-playing path even when no skip happens.
                    WidgetUpdater2.updatePlaybackState(appContext, false)
                }
            }
        }

        return changedGuids
    }

    /**
     * Same batching as the article push. Each pass takes up to 100 queued uuids, uuids with no row
     * are dropped, and a batch is removed only after its save, so an exception leaves it queued.
     * Progress counts episodes found against the original queue size.
     */
    @Throws(ParseException::class, SyncCancelledException::class)
    fun pushEpisodeStates(statusParseObject: List<StatusParseObject>) {
        checkCancelled()

        var totalCount = 0
        val changeQueueFull = SyncQueues.episodeChanges
        val itemCount = changeQueueFull.size
        var hasChanges = false
        var count: Int
        while (changeQueueFull.isNotEmpty()) {
            count = 100.coerceAtMost(changeQueueFull.size)

            val subList = changeQueueFull.subList(0, count)

            val episodes = AppDatabaseDaos.episodeQueries.getSyncEpisodesByUUID(subList)
            if (episodes.isEmpty()) {
                SyncQueues.removeEpisodeChanges(subList)
                subList.clear()
                continue
            }

            val guids: MutableList<String> = LinkedList()
            val episodeIds: MutableList<String> = LinkedList()
            for (episode in episodes) {
                guids.add(episode.episodeGuid)
                // Only ids made entirely of digits are collected; they drive the extra episodeId
                // query below.
                episode.episodeId
                    ?.takeIf { id ->
                        TextUtils.isDigitsOnly(id) //some episode ids are not number
                    }
                    ?.apply {
                        episodeIds += this
                    }
            }

            if (showSyncingNotification) {
                totalCount += guids.size
                val progress = "$totalCount/$itemCount"
                val message = appContext.getString(R.string.syncing_episode_changes_s, progress)
                service.updateNotificationText(message)
            }

            checkCancelled()

            //Get server states
            val query: ParseQuery<EpisodeStateParseObject> = ParseQuery.getQuery(EpisodeStateParseObject::class.java)
            query.whereContainedIn("episodeGUID", guids)
            val serverEpisodeStates: List<EpisodeStateParseObject>
            // Without numeric ids only the guid query runs. Otherwise both queries are OR-combined
            // so that a record matching either the guid or the episodeId is returned, up to 1000.
            if (episodeIds.isEmpty()) {
                //query with guid
                serverEpisodeStates = ParseUtility.findUnique(query.setLimit(1000), true)
            } else {
                val idsQuery: ParseQuery<EpisodeStateParseObject> = ParseQuery.getQuery(EpisodeStateParseObject::class.java)
                idsQuery.whereContainedIn("episodeId", episodeIds)

                val queries = ArrayList<ParseQuery<EpisodeStateParseObject>>()
                queries.add(idsQuery)
                queries.add(query)

                val orQuery = ParseQuery.or(queries).setLimit(1000)
                serverEpisodeStates = ParseUtility.findUnique(orQuery, true)
            }

            checkCancelled()

            //Put server states into a map
            val serverItemMap: MutableMap<String, EpisodeStateParseObject> = HashMap()
            // Results are keyed by episodeGuid, so a record found only through episodeId is
            // matched below only if its guid equals the local one.
            for (objectParse in serverEpisodeStates) {
                val guid = objectParse.episodeGuid ?: continue
                serverItemMap[guid] = objectParse
            }

            //compare states
            val itemsNeedUpdate: MutableList<EpisodeStateParseObject> = LinkedList()
            // Empty guids are skipped. A missing record is created from the local row. An existing
            // record is overwritten only on a difference in the six fields and a strictly newer
            // local timeStamp.
            for (episode in episodes) {
                if (episode.episodeGuid.isEmpty()) continue

                var needChange = false
                var itemParse: EpisodeStateParseObject? = serverItemMap[episode.episodeGuid]
                if (itemParse == null) {
                    itemParse = episode.toParseObject()
                    needChange = true
                } else if (episode.playedPercentage != itemParse.playedPercentage ||
                        episode.playedTime != itemParse.playedTime ||
                        episode.isFavorite != itemParse.isFavorite ||
                        episode.hide != itemParse.hide ||
                        episode.userChapters != itemParse.userChapters ||
                        episode.userNotes != itemParse.userNotes) {
                    if (episode.timeStamp > itemParse.timeStamp) {
                        itemParse.populateFrom(episode)
                        //check if we need to update episode id
                        if (episode.episodeId != null && TextUtils.isDigitsOnly(episode.episodeId)) {
                            itemParse.episodeId = episode.episodeId
                        }
                        needChange = true
                    }
                }
                if (!needChange)
                    continue

                itemsNeedUpdate.add(itemParse)
            }

            //save on parse server
            if (itemsNeedUpdate.isNotEmpty()) {
                checkCancelled()
                ParseObject.saveAll(itemsNeedUpdate)
                SyncQueues.episodePushedTime = System.currentTimeMillis()
                hasChanges = true
                Logger.log("Pushed episode states: " + itemsNeedUpdate.size)
            }

            SyncQueues.removeEpisodeChanges(subList)
            subList.clear()
        }

        // updateStatus runs only when some batch saved at least one record.
        if (hasChanges) {
            SyncQueues.episodePushedTime = System.currentTimeMillis()
            updateStatus(statusParseObject)
        }
    }

    /**
     * pull updated guids from server
     */
    @Synchronized
    @Throws(ParseException::class, SyncCancelledException::class)
    fun pullEpisodeStates(syncEpisodeStates: SyncAction) {
        checkCancelled()

        val changedGuids = ChangedGuidSet()

        // Returns before any network call when no Parse session exists or the action is None.
        if (!ParseSessionManager.loggedIn || SyncAction.None == syncEpisodeStates) {
            return
        }

        if (showSyncingNotification) {
            val message = appContext.getString(R.string.syncing_episode_changes_)
            service.updateNotificationText(message)
        }


        // Running total of raw records fetched; it is shown without a denominator because no
        // server-side total is queried.
        var totalCount = 0
        //get items
        val query: ParseQuery<EpisodeStateParseObject> = ParseQuery.getQuery(EpisodeStateParseObject::class.java)
                .setLimit(1000)
        // Each pass fetches up to 1000 records updated after episodeLastSyncedTime, oldest first.
        // After each merge the cursor moves to the last unique record's updatedAt, and a page of
        // fewer than 1000 raw results ends the loop. A failed merge throws before the cursor
        // moves, so the same page is fetched again next time.
        while (true) {
            val lastUpdatedTime = SyncQueues.episodeLastSyncedTime
            val lastUpdatedTimeAsDate = Date(lastUpdatedTime)
            //should return in ascending order by updated time
            Logger.log("Check for episodes updated after: $lastUpdatedTimeAsDate")
            query.whereGreaterThan("updatedAt", lastUpdatedTimeAsDate).orderByAscending("updatedAt")
            val serverEpisodeStates = ParseUtility.find(query)
            checkCancelled()
            // The raw count before duplicates are removed drives both the page-full test and the
            // progress total.
            val itemsChecked = serverEpisodeStates.size
            val uniqueStates = ParseUtility.removeDuplicatedObjectInQueryResult(serverEpisodeStates, true)

            if (itemsChecked == 0) {
                //no items, quit
                Logger.log("No changes found for episodes updated after: $lastUpdatedTimeAsDate")
                break
            } else {
                //Check if we need to show syncing progress
                if (showSyncingNotification) {
                    totalCount += itemsChecked
                    val progress = totalCount.toString()
                    val message = appContext.getString(R.string.syncing_episode_changes_s, "$progress")
                    service.updateNotificationText(message)
                }
                Logger.log("Found " + uniqueStates.size + " episodes updated after: " + lastUpdatedTimeAsDate + " on server.")
                //merge
                val changedGuidSet = mergeEpisodeStates(uniqueStates)
                changedGuids.addGuids(changedGuidSet.guids)
                //save the last updated time
                SyncQueues.setEpisodeLastSyncedTime(uniqueStates[uniqueStates.size - 1].updatedAt.time)
            }

            if (itemsChecked < 1000) {
                //sync done
                break
            }
        }

        // guids is non-null only after a non-empty add, so Room's tracker is refreshed whenever
        // some local episode was overwritten.
        if (changedGuids.guids != null) {
            AppDatabase.open(appContext).invalidationTracker.refreshVersionsAsync()
        }

    }
}
