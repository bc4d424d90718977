/*
 * Syncs each article's read and favorite flags in both directions between the local database and
 * Parse ArticleStateParseObject records, matched by article guid. pushArticleStates drains
 * SyncQueues.textFeedItemChanges in batches of up to 100 ids. For each batch it fetches the
 * matching server records and saves any that are missing or older than the local state.
 * pullArticleStates pages through server records updated after
 * SyncQueues.textFeedItemLastSyncedTime and hands each page to mergeArticleStates, where the side
 * with the newer timestamp wins. Both directions call checkCancelled before network work and set
 * SyncQueues.textFeedItemPushedTime after every server save.
 */
package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUtility
import app.sync.error.AppIoException as SyncCancelledException
import app.util4.log.Logger
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.ArticleState
import msa.apps.podcastplayer.sync.parse.model.ArticleStateParseObject
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.Date
import java.util.HashMap
import java.util.LinkedList

/**
 * showSyncingNotification is passed to BaseSyncTask and also decides whether progress text is sent
 * through service.updateNotificationText; appContext supplies those strings and opens the database
 * for the final refresh.
 */
class ArticleStateSync internal constructor(private val showSyncingNotification: Boolean, private val appContext: Context, private val service: ParseSyncService) : BaseSyncTask(showSyncingNotification) {

    /**
     * Merges one page of server records into the local database and returns the guids of local
     * rows it overwrote. Ties go to the server: local timeStamp 500 against server 500 fails the
     * strict > test, so the local row takes the server flags. Example: local isRead=true at 900
     * and server isRead=false at 700, so the server object is repopulated from the local row and
     * saved.
     */
    @Throws(ParseException::class, SyncCancelledException::class)
    private fun mergeArticleStates(serverArticleStates: Collection<ArticleStateParseObject>): ChangedGuidSet {
        // If two server records share a guid, the later one in the collection replaces the earlier
        // one.
        val serverGuidAsKeyMap: MutableMap<String, ArticleStateParseObject> = HashMap()
        for (objectParse in serverArticleStates) {
            val guid = objectParse.episodeGuid
            serverGuidAsKeyMap[guid] = objectParse
        }
        val dbUuidAsKeyMap: MutableMap<String, ArticleState> = HashMap()
        // A mutable copy of the keys, so the guids that already exist locally can be removed from
        // it below.
        val guids: MutableList<String> = LinkedList(serverGuidAsKeyMap.keys)
        if (!guids.isEmpty()) {
            // The returned map is keyed by guid, which is why its keys are subtracted from guids
            // next.
            val items = AppDatabaseDaos.articleRepository.getSyncModelsMap(guids)
            if (items.isNotEmpty()) {
                dbUuidAsKeyMap.putAll(items)
            }

            guids.removeAll(items.keys)

            val localChangesNotOnServer: MutableList<ArticleState> = LinkedList()
            // The guids left exist only on the server and become new local rows built from the
            // server record.
            for (guid in guids) {
                val objectParse = serverGuidAsKeyMap[guid] ?: continue
                val article = ArticleState(objectParse)
                localChangesNotOnServer.add(article)
            }
            // An insert failure is printed and rethrown, so the page is pulled again later.
            try {
                AppDatabaseDaos.syncArticleRepository.insertSyncModels(localChangesNotOnServer)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }

        val articlesNeedUpdateOnServer: MutableMap<String, ArticleState> = HashMap()
        val articlesNeedUpdateOnDb: MutableList<ArticleStateParseObject> = LinkedList()

        // Only rows present on both sides reach this loop. Only a difference in isRead or
        // isFavorite counts as a conflict; a differing timestamp alone does not.
        for (item in dbUuidAsKeyMap.values) {
            val objectParse = serverGuidAsKeyMap[item.articleGuid] ?: continue

            var needSync = item.isRead != objectParse.isRead ||
                    item.isFavorite != objectParse.isFavorite
            if (!needSync) {
                continue
            }

            //Newer updates win
            if (item.timeStamp > objectParse.timeStamp) {
                objectParse.populateFrom(item)
                articlesNeedUpdateOnDb.add(objectParse)
            } else {
                // Local rows without articleUuid are skipped, because the uuid keys both the
                // upsert batch and the guid lookup afterwards.
                val uuid = item.articleUuid ?: continue
                item.isRead = objectParse.isRead
                item.timeStamp = objectParse.timeStamp
                item.isFavorite = objectParse.isFavorite
                articlesNeedUpdateOnServer[uuid] = item
            }
        }

        val changedGuids = ChangedGuidSet()

        //update items on server
        if (articlesNeedUpdateOnDb.isNotEmpty()) {
            // Cancellation is checked just before the network save; the local inserts made above
            // are already written at that point.
            checkCancelled()
            ParseObject.saveAll(articlesNeedUpdateOnDb)
            SyncQueues.textFeedItemPushedTime = System.currentTimeMillis()
        }

        //update articles on db
        if (articlesNeedUpdateOnServer.isNotEmpty()) {
            AppDatabaseDaos.articleRepository.upsertSyncArticles(articlesNeedUpdateOnServer.values)
            val uuids: MutableList<String> = LinkedList(articlesNeedUpdateOnServer.keys)
            // Guids are re-read by uuid so the caller learns which articles were overwritten
            // locally.
            val guids2s = AppDatabaseDaos.articleRepository.getSyncModels(uuids).map { it.articleGUID }
            changedGuids.addGuids(guids2s)
        }

        return changedGuids
    }

    /**
     * Each pass takes the first 100 queued ids, so 250 queued ids give passes of 100, 100 and 50.
     * Clearing that subList view removes those entries from changeQueueFull, which lets the loop
     * end. Ids with no local row are dropped from the queue without a server call. A batch leaves
     * the queue only after its save succeeds, so an exception keeps it queued.
     */
    @Throws(ParseException::class, SyncCancelledException::class)
    fun pushArticleStates(statusParseObject: List<StatusParseObject>) {
        checkCancelled()

        var totalCount = 0
        val changeQueueFull = SyncQueues.textFeedItemChanges
        val itemCount = changeQueueFull.size
        var hasChanges = false
        var count: Int
        while (changeQueueFull.isNotEmpty()) {
            count = 100.coerceAtMost(changeQueueFull.size)

            val subList = changeQueueFull.subList(0, count)

            val articles = AppDatabaseDaos.articleRepository.getSyncModels(subList)
            if (articles.isEmpty()) {
                SyncQueues.removeTextFeedItemChanges(subList)
                subList.clear()
                continue
            }

            val guids: MutableList<String> = LinkedList()
            for (article in articles) {
                guids.add(article.articleGuid)
            }

            // totalCount counts articles found, not ids taken, so when some ids have no row the
            // shown progress ends below itemCount.
            if (showSyncingNotification) {
                totalCount += guids.size
                val progress = "$totalCount/$itemCount"
                val message = appContext.getString(R.string.syncing_article_changes_s, progress)
                service.updateNotificationText(message)
            }

            checkCancelled()

            //Get server states
            val query: ParseQuery<ArticleStateParseObject> = ParseQuery.getQuery(ArticleStateParseObject::class.java)
                    .setLimit(1000)
            query.whereContainedIn("episodeGUID", guids)
            val serverArticleStates = ParseUtility.findUnique(query, true)

            checkCancelled()

            //Put server states into a map
            val serverItemMap: MutableMap<String, ArticleStateParseObject> = HashMap()
            for (objectParse in serverArticleStates) {
                val guid = objectParse.episodeGuid
                serverItemMap[guid] = objectParse
            }

            //compare states
            val itemsNeedUpdate: MutableList<ArticleStateParseObject> = LinkedList()
            // Empty guids are skipped. A missing server record is created from the local row. An
            // existing record is overwritten only when its flags differ and the local timeStamp is
            // strictly newer; otherwise nothing is saved for it.
            for (article in articles) {
                if (article.articleGuid.isEmpty()) continue

                var needChange = false
                var itemParse: ArticleStateParseObject? = serverItemMap[article.articleGuid]
                if (itemParse == null) {
                    itemParse = article.toParseObject()
                    needChange = true
                } else if (article.isRead != itemParse.isRead ||
                        article.isFavorite != itemParse.isFavorite) {
                    if (article.timeStamp > itemParse.timeStamp) {
                        itemParse.populateFrom(article)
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
                SyncQueues.textFeedItemPushedTime = System.currentTimeMillis()
                hasChanges = true
                Logger.log("Pushed articles states: " + itemsNeedUpdate.size)
            }

            SyncQueues.removeTextFeedItemChanges(subList)
            subList.clear()
        }

        // updateStatus runs only when some batch saved at least one record.
        if (hasChanges) {
            SyncQueues.textFeedItemPushedTime = System.currentTimeMillis()
            updateStatus(statusParseObject)
        }

    }

    /**
     * pull updated guids from server
     */
    @Synchronized
    @Throws(ParseException::class, SyncCancelledException::class)
    fun pullArticleStates(syncArticleStates: SyncAction) {
        checkCancelled()

        val changedGuids = ChangedGuidSet()

        // Returns before any network call when no Parse session exists or the action is None.
        if (!ParseSessionManager.loggedIn || SyncAction.None == syncArticleStates) {
            return
        }

        if (showSyncingNotification) {
            val message: String = appContext.getString(R.string.syncing_articles_)
            service.updateNotificationText(message)
        }

        //get items
        val query: ParseQuery<ArticleStateParseObject> = ParseQuery.getQuery(ArticleStateParseObject::class.java)
                .setLimit(1000)
        // Each pass fetches up to 1000 records updated after the stored cursor, oldest first, and
        // merges them. A full page of 1000 means more may follow, so the loop repeats; a shorter
        // page ends it. Example: 2300 changed records arrive as pages of 1000, 1000 and 300.
        while (true) {
            val lastUpdatedTime = SyncQueues.textFeedItemLastSyncedTime
            val lastUpdatedTimeAsDate = Date(lastUpdatedTime)
            //should return in ascending order by updated time
            Logger.log("Check for articles updated after: $lastUpdatedTimeAsDate")
            query.whereGreaterThan("updatedAt", lastUpdatedTimeAsDate).orderByAscending("updatedAt")
            val serverArticleStates = ParseUtility.find(query)
            checkCancelled()
            // itemsChecked is the raw count before duplicates are removed, so the page-full test
            // compares against what the server returned.
            val itemsChecked = serverArticleStates.size
            val uniqueStates = ParseUtility.removeDuplicatedObjectInQueryResult(serverArticleStates, true)

            if (itemsChecked == 0) {
                //no items, quit
                Logger.log("No changes found for articles updated after: $lastUpdatedTimeAsDate")
                break
            } else {
                Logger.log("Found " + uniqueStates.size + " articles updated after: " + lastUpdatedTimeAsDate + " on server.")
                //merge
                val changedGuidSet = mergeArticleStates(uniqueStates)
                changedGuids.addGuids(changedGuidSet.guids)
                //save the last updated time
                SyncQueues.setTextFeedItemLastSyncedTime(uniqueStates[uniqueStates.size - 1].updatedAt.time)
            }

            if (itemsChecked < 1000) {
                //sync done
                break
            }
        }

        // Room's invalidation tracker is asked to re-check table versions only when some local row
        // was overwritten, so that observers reload those articles.
        if (changedGuids.guids != null && changedGuids.guids!!.isNotEmpty()) {
            AppDatabase.open(appContext).invalidationTracker.refreshVersionsAsync()
        }

    }

}
