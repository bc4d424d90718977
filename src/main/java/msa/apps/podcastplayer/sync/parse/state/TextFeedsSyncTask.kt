package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import app.feed.model.Article
import app.feed.model2.FeedItem
import app.podcast.feed.FeedInfo
import app.podcast.feed.FeedParser
import app.feed.fetch2.FeedUpdater
import app.ids.AppSettingsManager
import app.util3.NetworkState
import app.task.AppCoroutineScope
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUtility
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.ArticleStateParseObject
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.model.TextFeedSyncParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

internal class TextFeedsSyncTask constructor(private val showSyncingNotification: Boolean,
                                             private val appContext: Context,
                                             private val service: ParseSyncService) : BaseSyncTask(showSyncingNotification) {

    /**
     * Fill missing feed data from RSS feed data.
     *
     * @param context [Context]
     * @param feedItems [Collection]
     */
    private fun fillMissingDescriptions(context: Context, feedItems: Collection<FeedItem>?) {
        // A null or empty collection returns before the network check.
        if (feedItems == null || feedItems.isEmpty())
            return

        // Grab the missing text feed descriptions.
        if (AppSettingsManager.instance.isFeedUpdateWifiOnly && !NetworkState.isWifiConnected()) {
            // Do not download updates if wifi only mode
            return
        }
        var articles: List<Article>?
        var feedUrl: String?
        var feedDescription: String?
        var feedImageUrl: String?
        var feedUpdater: FeedUpdater
        for (feedItem in feedItems) {
            try {
                // A feed without a URL is skipped, and the feeds after it are still filled.
                feedUrl = feedItem.getFeedUrl() ?: continue
                feedUpdater = FeedUpdater()
                // A null result skips only this feed, so the remaining feeds are still filled.
                articles = feedUpdater.fetchArticles(context, feedItem, feedUrl, false)
                    ?: // No response from server.
                    continue
                if (articles.isNotEmpty()) {
                    feedUpdater.saveArticles(articles, feedItem, false)
                }
                feedDescription = feedUpdater.feedDescription
                feedImageUrl = feedUpdater.feedImageUrl

                // Feed description and image url are copied only when the item has neither a
                // description nor a link, so existing values are never overwritten.
                if (feedItem.description == null && feedItem.getLink2() == null) {
                    feedItem.description = feedDescription
                    feedItem.setLinkAlias(feedImageUrl)
                }
                AppDatabaseDaos.textFeedRepository.updateFeeds(listOf(feedItem))
            } catch (er: Exception) {
                er.printStackTrace()
            }
        }

    }

    /**
     * Delete articles on the server belong to the RSS feed urls.
     *
     * @param removedFeedUrls List of RSS feed url strings.
     * @param statusPOs for update status
     */
    private fun deleteArticlesOnServer(removedFeedUrls: List<String>, statusPOs: List<StatusParseObject>) {
        val limit = 1000

        var deleted = false
        var articles: List<ArticleStateParseObject>
        val query = ParseQuery.getQuery<ArticleStateParseObject>(ArticleStateParseObject::class.java).setLimit(limit)

        do {
            //batch delete articles from server.
            articles = ParseUtility.find(query.whereContainedIn("feedUrl", removedFeedUrls))
            if (articles.isEmpty()) {
                Logger.info("No articles found from RSS feeds: $removedFeedUrls")
                break
            }
            Logger.info("Found " + articles.size.toString() + " articles from RSS feeds: " + removedFeedUrls + " on server.")
            // Cancellation is checked between whole batch deletes, so a cancel never interrupts a
            // deleteAll partway.
            checkCancelled()
            ParseObject.deleteAll(articles)
            SyncQueues.setTextFeedItemPushedTime(System.currentTimeMillis())
            checkCancelled()
            deleted = true
            // keep deleting next batch.
        } while (articles.size >= limit)
        // Status is updated only when at least one batch was deleted.
        if (deleted) {
            SyncQueues.setTextFeedItemPushedTime(System.currentTimeMillis())
            updateStatus(statusPOs)
        }
    }

    /**
     * Apply text feed changes on the server to local app. Subscribe new RSS feeds to local app.
     *
     * @param toBeAdded The text feeds on server to add to local.
     * @param removedFeedUrls The RSS feed urls removed on server.
     */
    private fun syncTextFeedChanges(toBeAdded: Set<TextFeedSyncParseObject>, removedFeedUrls: Set<String>) {
        if (toBeAdded.isEmpty() && removedFeedUrls.isEmpty())
            return

        checkCancelled()
        val searchDao = AppDatabaseDaos.textFeedRepository

        val oldUrls = searchDao.getFeedUrls(false)
        val toBeAddFeeds = LinkedList<FeedItem>()
        val updateToReadFeedUrls = LinkedList<String>()
        val oldToBeRemoved = LinkedList<TextFeedSyncParseObject>()
        val newToBeUpdated = LinkedList<TextFeedSyncParseObject>()

        for (textFeedPO in toBeAdded) {
            var feedInfo: FeedInfo? = null
            val feedUrl = textFeedPO.feedUrl
            // A URL already stored locally is not parsed again. It is only marked subscribed, in
            // the setSubscribed call below.
            if (oldUrls.contains(feedUrl)) {
                updateToReadFeedUrls.add(feedUrl)
                continue
            }
            if (feedUrl?.isNotEmpty() == true) {
                try {
                    feedInfo = FeedParser.parseFeed(feedUrl, null, true)
                } catch (e: Exception) {
                    Logger.error(e, feedUrl)
                    e.printStackTrace()
                }
                if (feedInfo != null) {

                    val newFeedUrl = feedInfo.newFeedUrl
                    // When the feed reports a different URL and that URL is already stored
                    // locally, the server record for the old URL is deleted. Otherwise the server
                    // record is rewritten to the new URL and saved below.
                    if (newFeedUrl?.isNotEmpty() == true && newFeedUrl != feedUrl) {
                        val newFeeds = searchDao.getFeedsByName(newFeedUrl)
                        if (newFeeds != null && newFeeds.isNotEmpty()) {
                            // follow new feed url already in db, thus no need to follow old url.
                            oldToBeRemoved.add(textFeedPO)
                            continue
                        }
                        // new feed url not in db yet, thus update the old url to the new one.
                        textFeedPO.feedUrl = newFeedUrl
                        newToBeUpdated.add(textFeedPO)
                    }
                }
            }
            // A feed whose URL is empty or fails to parse is skipped without a local insert, and
            // its server record is left as it is.
            if (feedInfo != null) {
                val item = FeedItem.create(feedInfo.author, feedInfo.title, feedInfo.feedUrl, feedInfo.imageUrl, feedInfo.description)
                item.setRead(true)
                toBeAddFeeds.add(item)
            }
        }

        Logger.info("Add RSS feeds " + toBeAddFeeds.size)
        // Rows are inserted before the background fill starts, because the fill writes through
        // searchDao.update. The fill runs off this thread so the sync does not wait on one network
        // fetch per feed.
        searchDao.saveFeedList(toBeAddFeeds, false)
        AppCoroutineScope.runInBackground {
            try {
                fillMissingDescriptions(appContext, toBeAddFeeds)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        AppDatabaseDaos.textFeedRepository.setFeedsSubscribed(updateToReadFeedUrls, true)
        searchDao.setFeedsSubscribed(LinkedList(removedFeedUrls), false)

        // Save the updated feed urls to the server.
        if (newToBeUpdated.isNotEmpty()) {
            ParseObject.saveAll(newToBeUpdated)
            SyncQueues.setTextFeedPushedTime(System.currentTimeMillis())
        }
        if (oldToBeRemoved.isNotEmpty()) {
            ParseObject.deleteAll(oldToBeRemoved)
            SyncQueues.setTextFeedPushedTime(System.currentTimeMillis())
        }
    }

    /**
     * Upload the subscribed text feeds on the local app to the server.
     *
     * @param statusParseObject for update status
     */
    fun pushAddedFeeds(statusParseObject: List<StatusParseObject>) {
        if (!ParseSessionManager.instance.isLoggedIn) {
            return
        }

        // Add subscribed text feeds on the local app to the server.
        // Find existing text feeds on the server.
        val addedFeedUrls = SyncQueues.textFeedAdds
        val addedFeeds = AppDatabaseDaos.textFeedRepository.getFeedsByIds(addedFeedUrls)
        if (addedFeeds.isEmpty())
            return

        if (showSyncingNotification) {
            val message = appContext.getString(R.string.syncing_added_rss_feeds_d, addedFeeds.size)
            service.updateNotificationText(message)
        }

        val addedFeedUrlsReadFalse = LinkedList<String>()
        for (feedItem in addedFeeds) {
            // Only items whose isRead is true are sent to the server. The same filter is repeated
            // when the objects are built below.
            if (!feedItem.isRead())
                continue
            feedItem.getFeedUrl()?.also {
                if (it.isNotEmpty()) {
                    addedFeedUrlsReadFalse.add(it)
                }
            }
        }

        var query = ParseQuery.getQuery<TextFeedSyncParseObject>(TextFeedSyncParseObject::class.java)
                .setLimit(1000)

        // A single query with limit 1000 is made, with no paging.
        val existingFeedsOnServer = ParseUtility.findUnique(query.whereContainedIn("feedUrl", addedFeedUrlsReadFalse), false)
        checkCancelled()
        // Create TextFeedsPO with a new state.
        val existingFeedsMap = HashMap<String, TextFeedSyncParseObject>()
        for (po in existingFeedsOnServer) {
            existingFeedsMap[po.feedUrl] = po
        }

        val addedFeedsPOs = LinkedList<TextFeedSyncParseObject>()
        for (feedItem in addedFeeds) {
            if (!feedItem.isRead())
                continue

            val feedUrl = feedItem.getFeedUrl()
            if (feedUrl == null || feedUrl.isEmpty())
                continue

            // An existing server object is reused so that saving updates it rather than creating a
            // second record for the same URL.
            val po = existingFeedsMap[feedUrl] ?: TextFeedSyncParseObject()

            po.feedUrl = feedUrl
            po.settingsJson = feedItem.getSubtitle()
            po.setIsUnSubscribed(false)
            addedFeedsPOs.add(po)
        }

        // Add new text feeds to the server.
        if (addedFeedsPOs.isNotEmpty()) {
            checkCancelled()
            ParseObject.saveAll(addedFeedsPOs)
            SyncQueues.setTextFeedPushedTime(System.currentTimeMillis())
            updateStatus(statusParseObject)
            Logger.info("Pushed added RSS feeds: " + addedFeedsPOs.size)
            // The queue is cleared only after saveAll returns. All queued URLs are dropped,
            // including those filtered out above, and only when at least one object was saved.
            SyncQueues.removeTextFeedAdds(addedFeedUrls)
        }
    }

    /**
     * Upload the removed feed url to the server. And delete articles belong to those feeds.
     *
     * @param statusParseObject for update status
     */
    fun pushRemovedFeeds(statusParseObject: List<StatusParseObject>) {
        if (!ParseSessionManager.instance.isLoggedIn) {
            return
        }
        // Add removed text feed url to server.
        // Find existing text feeds on the server.
        val removalMap = SyncQueues.textFeedRemovals
        val removeOrgList = LinkedList(removalMap.keys)
        val removalFeedItems = AppDatabaseDaos.textFeedRepository.getFeedsByIds(removeOrgList)
        val removeNewList = LinkedList<String>()
        for (feedItem in removalFeedItems) {
            // The removal queue maps feed ids to URLs. Only ids that getFeeds still finds locally
            // contribute a URL.
            val feedUrl = removalMap[feedItem.feedId]
            if (feedUrl == null || feedUrl.isEmpty())
                continue

            removeNewList.add(feedUrl)
        }
        if (removeNewList.isEmpty())
            return

        if (showSyncingNotification) {
            val message = appContext.getString(R.string.syncing_removed_rss_feeds_d, removeNewList.size)
            service.updateNotificationText(message)
        }
        val query = ParseQuery.getQuery<TextFeedSyncParseObject>(TextFeedSyncParseObject::class.java).setLimit(1000)

        val removedFeedsPOs = ParseUtility.findUnique(query.whereContainedIn("feedUrl", removeNewList), false)
        // Create TextFeedsPO with a new state.
        if (removedFeedsPOs.isNotEmpty()) {
            checkCancelled()
            for (po in removedFeedsPOs) {
                po.setIsUnSubscribed(true)
            }
            ParseObject.saveAll(removedFeedsPOs)
            SyncQueues.setTextFeedPushedTime(System.currentTimeMillis())
            updateStatus(statusParseObject)
            Logger.info("Pushed removed RSS feeds: " + removedFeedsPOs.size)
            // Removals stay queued when no matching server objects are found. Articles are still
            // deleted below in that case.
            SyncQueues.removeTextFeedRemovals(removeOrgList)
        }
        // Delete articles belong to the removed RSS feeds on the server.
        deleteArticlesOnServer(removeNewList, statusParseObject)
    }

    /**
     * Sync text feeds from the server to local app.
     *
     * @param textFeedsAction [SyncAction]
     */
    fun syncTextFeeds(textFeedsAction: SyncAction) {
        // The lock is this task instance, so two calls on the same task never compute and apply
        // the server diff at once.
        synchronized(this) {
            checkCancelled()
            if (!ParseSessionManager.instance.isLoggedIn || textFeedsAction === SyncAction.None)
                return

            if (showSyncingNotification) {
                val message = appContext.getString(R.string.syncing_rss_feeds_)
                service.updateNotificationText(message)
            }

            var query = ParseQuery.getQuery<TextFeedSyncParseObject>(TextFeedSyncParseObject::class.java).setLimit(1000)

            val textFeedPOs = ParseUtility.findUnique(query, false)

            checkCancelled()

            val feedsToAdd = HashSet<TextFeedSyncParseObject>()
            val feedsToRemove = LinkedList<TextFeedSyncParseObject>()

            val toBeRemovedUrls = HashSet<String>()
            // Unsubscribed URLs are gathered in a first pass because the server returns records in
            // no set order. The second pass can then drop any subscribed record that shares a URL
            // with an unsubscribed one, so unsubscribe wins.
            for (feedPO in textFeedPOs) {
                if (feedPO.isUnSubscribed) {
                    // Text feeds unsubscribed on server.
                    toBeRemovedUrls.add(feedPO.feedUrl)
                }
            }
            val currentFeedUrls = AppDatabaseDaos.textFeedRepository.getFeedUrls(true)

            for (feedPO in textFeedPOs) {
                if (feedPO.isUnSubscribed)
                    continue

                val feedUrl = feedPO.feedUrl

                if (toBeRemovedUrls.contains(feedUrl)) {
                    feedsToRemove.add(feedPO)
                    continue
                } else if (currentFeedUrls.contains(feedUrl)) {
                    continue
                }
                // text feeds contain in server only.
                feedsToAdd.add(feedPO)
            }

            if (feedsToRemove.isNotEmpty()) {
                // Subscribed duplicates of unsubscribed URLs are deleted on the server before
                // local changes are applied.
                ParseObject.deleteAll(feedsToRemove)
                SyncQueues.setTextFeedPushedTime(System.currentTimeMillis())
            }
            syncTextFeedChanges(feedsToAdd, toBeRemovedUrls)
        }
    }
}
