package app.feed.fetch2

import app.feed.model2.FeedItem
import app.network.PodcastServerApi
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.net.URLEncoder

/**
 * 用于向服务器进行文本类型的搜索操作。
 *
 */

internal object FeedSearcher {

    /**
     * Search for text feeds.
     */
    fun searchFeeds(searchText: String): List<FeedItem>? {
        // Stays null when the request throws; the exception is only printed, never rethrown.
        var result: List<FeedItem>? = null
        try {
            val url = "/API/v2/textfeeds/search?title=" + URLEncoder.encode(searchText, "UTF-8")
            result =
                PodcastServerApi.fetchTextFeedsByApi(url, apiEndPoint = "/API/v2/textfeeds/search")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // 根据 FeedItem 中的 imageUrl 设置每个项对应的播客的订阅状态
    /**
     * Set the subscription of search results.
     */
    fun attachSubscriptions(list: List<FeedItem>?) {
        // A null list is a no-op and the database is not queried.
        if (list == null) {
            return
        }
        // 检索数据库，得到所有订阅的播客
        val subscribedRawList = AppDatabaseDaos.textFeedRepository.getSubscribedFeedIds(true)
        // Every item is overwritten, so an item whose feed url is absent from the subscribed ids
        // becomes unsubscribed.
        list.forEach {
            // 对于Feeditem列表中的每一个项，设置其订阅状态
            it.setRead(subscribedRawList.contains(it.getFeedUrl()))
        }
    }
}
