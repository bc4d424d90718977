/*
 * Refreshes one text feed. It checks the Wi-Fi-only setting and reads the feed's stored settings,
 * article map and latest date. It then downloads and parses the feed XML, trying each default user
 * agent in turn. The parsed FeedSync result drives the database work: read and played state is
 * merged from sync records, artwork is preloaded, full texts are fetched, leftover articles are
 * hidden, deleted ones are removed, changed ones are saved, and the feed's counts and dates are
 * rewritten. updateFeed first resets the public description, image and author fields and then runs
 * refreshFeed, so those fields describe only the most recent fetch and stay null when it fails.
 */
package app.feed.fetch2

import android.content.Context
import app.feed.dedup.Authentication
import app.feed.dedup.UniqueCriteria
import app.feed.fetch.FeedFetcher
import app.feed.model.Article
import app.feed.model.ArticleRef
import app.feed.model2.FeedItem
import app.feed.sync.FeedSync
import app.ids.AppSettingsManager
import app.ui.common.ArtworkSize
import app.util3.NetworkState
import app.util3.SnackbarUtil
import app.util3.UserAgentProvider
import app.util4.IoUtils
import app.sync.error.AppException
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import com.rometools.rome.io.FeedException
import com.rometools.rome.io.SyndFeedInput
import com.rometools.rome.io.XmlReader
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import app.util4.log.Logger
import msa.apps.podcastplayer.app.widget.rss.RssWidgetUpdater
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.io.InputStream
import java.util.LinkedList

internal class FeedUpdater {
    /**
     * Filled from the parsed feed by fetchArticles and reset to null by updateFeed; it stays null
     * when no feed was parsed.
     */
    var feedDescription: String? = null
        private set
    var feedImageUrl: String? = null
        private set
    var feedAuthor: String? = null
        private set
    /**
     * Set by updateFeed from refreshFeed's return value, which is true whenever refreshFeed
     * returns without throwing.
     */
    private var updated = false
    /**
     * Copied from FeedSync.changed after a successful parse; false after updateFeed's reset or
     * after a fetch that produced no FeedSync.
     */
    var hasNewItems = false
        private set

    private fun refreshFeed(
        appContext: Context,
        textFeed: FeedItem, feedXMLUrl: String
    ): Boolean {
        // Passes showNotWifiWarning = true so a Wi-Fi-only skip shows a snackbar; the method
        // returns true even when nothing was fetched or saved.
        val articles = fetchArticles(appContext, textFeed, feedXMLUrl, true)
        if (!articles.isNullOrEmpty()) {
            saveArticles(articles, textFeed, true)
        }
        return true
    }

    /**
     * Save the list of new articles to the database.
     */
    @Synchronized
    fun saveArticles(articles: List<Article>?, textFeed: FeedItem, updatePlayingSearch: Boolean): List<Article>? {
        // A null list returns null without touching the database or the widget.
        if (articles != null) {
            val feedID = textFeed.feedId
            var criteriaList: List<Article>? = null
            for (article in articles) {
                // Articles without an image link get the feed id as their image url, the same
                // fallback fetchArticles applies.
                if (article.getImageLink().isNullOrEmpty()) {
                    article.setImageUrl(feedID)
                }
            }
            try {
                val daos = AppDatabaseDaos
                // The return value is whatever insertNewArticles reports; if it or a later step
                // throws, the exception is printed, the widget is still notified, and the value
                // assigned so far (possibly null) is returned.
                criteriaList = daos.articleRepository.insertNewArticles(articles)
                // 计算每个feeditem列表中文章的页数和剧集的总数，并将计算结果更新到FeedItem对象中，然后保存到数据库表中
                val pageCount = daos.articleRepository.getArticleCount(feedID)
                val episodeCount = daos.articleRepository.getFeedArticleCount(feedID)
                textFeed.pageCount = pageCount
                textFeed.episodeCount = episodeCount
                textFeed.downloadDate = System.currentTimeMillis()
                // The recounted pages, episodes and download date are set on textFeed either way,
                // but they are written to the repository only when updatePlayingSearch is true.
                if (updatePlayingSearch) {
                    daos.textFeedRepository.updateFeeds(listOf(textFeed))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 通知rss 更新
            RssWidgetUpdater.sendRssFetched()
            return criteriaList
        } else {
            return null
        }
    }

    /**
     * 用于实际抓取文章列表
     */
    fun fetchArticles(
        appContext: Context,
        textFeed: FeedItem, feedXMLUrl: String, showNotWifiWarning: Boolean
    ): List<Article>? {
        // With the Wi-Fi-only setting on and no Wi-Fi, this returns null before any database read,
        // optionally warning the user.
        if (AppSettingsManager.instance.isFeedUpdateWifiOnly) {
            val isWifi = NetworkState.isWifiConnected
            if (!isWifi) {
                if (showNotWifiWarning) {
                    val s = appContext.getString(R.string.no_wifi_available)
                    SnackbarUtil.showWarning(s)
                }
                return null
            }
        }

        // 从数据库中获取的三块数据： Episode map, latest Episode, FeedConfig
        val feedId = textFeed.feedId
        val daos = AppDatabaseDaos
        // Settings are created when missing; they supply the authentication config, the uniqueness
        // criteria for FeedSync and the age limit applied at the end.
        val textFeedEntity = daos.feedSettingsRepository.getOrCreateFeedSettings(feedId)
        val fc = textFeedEntity.toFeedConfig()
        val articleMap = daos.articleRepository.getFeedArticleMap(feedId)

        var articleListSyndFeed: FeedSync? =
            null
        val latestArticleDate: Long
        var currentTag: String? = null
        var pubDateFromDb = -1L

        var fetchFailed = false
        // 判断逻辑：如果map中有东西，就用feed记录的最新发布时间当作latestArticleDate
        //          如果得到的时间不大于0，并且有latest episode，那就用latest episode的时间，时间大于0时currentTag为其uuid
        //          都没有的话latestArticleDate为-1

        // 判断Episode的map是否有值
        if (articleMap.isNotEmpty()) {
            // The feed's stored latest date is used only when articles exist; an empty map leaves
            // -1 and falls through to the latest stored article.
            pubDateFromDb = textFeed.latestEpisodePubDate
        }
        // 否则根据latest episode判断
        if (pubDateFromDb <= 0) {
            // 尝试从数据库中获取这个feed项的最新的剧集信息
            val latestEp: Article? = daos.articleRepository.getLatestArticle(feedId)
            if (latestEp != null) {
                // A positive fetch time also records the article's uuid, so the else branch below
                // can restore it as customTitle when the new fetch collects no articles.
                pubDateFromDb = latestEp.getFetchTime()
                currentTag =
                    if (pubDateFromDb <= 0) null else latestEp.getUuid()
            }
        }
        // 用于约束抓取文件的时间范围
        latestArticleDate = capToNow(pubDateFromDb)

        try {
            try {
                // An exception escaping fetchFromUserAgents clears textFeed.author and sets
                // fetchFailed, so the cleared author is saved below.
                articleListSyndFeed = fetchFromUserAgents(
                    feedId = feedId, feedXMLUrl = feedXMLUrl,
                    currentArticleMap = articleMap,
                    latestArticleDate = latestArticleDate,
                    authentication = fc, guidSet = textFeedEntity.uniqueCriteria
                )
            } catch (e: Exception) {
                // 抓取出错时清空并标记失败，随后保存到数据库
                textFeed.author = null
                fetchFailed = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 没有抓取到
        if (articleListSyndFeed == null) {
            // Only a thrown failure saves the feed; a plain null result (empty url, parse error,
            // every agent failing) returns without writing.
            if (fetchFailed) {
                daos.textFeedRepository.updateFeeds(listOf(textFeed))
            }
            return null
        }

        // collectItems gives the list processed below and returned; items are models to save,
        // leftoverBases are ids to hide, and guids are ids to remove.
        val articleList = articleListSyndFeed.collectItems()
        val updatedArticles = articleListSyndFeed.items
        val editList = articleListSyndFeed.leftoverBases.toMutableList()
        val deletedArticleGUIDSet = articleListSyndFeed.guids
        // 这四个变量是抓取过程中获得的

        feedDescription = articleListSyndFeed.description
        feedImageUrl = articleListSyndFeed.imageUrl
        feedAuthor = articleListSyndFeed.author
        this.hasNewItems = articleListSyndFeed.changed

        if (!articleList.isNullOrEmpty()) {
            // The last element of the collected list sets the feed's latest date and customTitle;
            // a capped date of exactly 0 is replaced by the current time.
            val lastArticle = articleList[articleList.size - 1]
            val pubDate = lastArticle.getFetchTime()
            val pd = capToNow(pubDate)
            textFeed.latestEpisodePubDate =
                if (pd == 0L) System.currentTimeMillis() else pd
            textFeed.customTitle = lastArticle.getUuid()
            val articleGUIDMap = HashMap<String, Article>()

            for (it in articleList) {
                // Articles are keyed by getAuthor; those returning null are skipped, and a
                // repeated key keeps the later article.
                val guid = it.getAuthor() ?: continue
                articleGUIDMap[guid] = it
            }
            val guidList =
                LinkedList(articleGUIDMap.keys)
            // Stored sync records for these keys restore each article's read flag (from
            // isFavorite) and played time; the records are deleted right after, so each is applied
            // once.
            val playlistTagList = daos.syncArticleRepository.getSyncModelsByGuid(guidList)

            // 获取 读取历史记录
            for (item in playlistTagList) {
                val feedArticle =
                    articleGUIDMap[item.articleGUID]
                if (feedArticle != null) {
                    feedArticle.setRead(item.isFavorite)
                    feedArticle.setPlayedTime(item.timeStamp)
                }
            }
            daos.syncArticleRepository.deleteArticlesByGuid(guidList)

            // 收集需要预加载的图片地址
            val artworkSet: MutableSet<String> =
                HashSet()

            // Artwork to warm is the feed image plus getText of the first ten articles (indices 0
            // to 9), deduplicated by the set.
            feedImageUrl?.run { artworkSet.add(this) }

            // 获取图标来源2：前10个列表项
            articleList.forEachIndexed { index, it ->
                if (index < 10) {
                    it.getText()?.run { artworkSet.add(this) }
                }
                // The feed-id image fallback covers every article, not only the first ten.
                if (it.getImageLink().isNullOrEmpty()) {
                    it.setImageUrl(feedId)
                }
            }
            if (artworkSet.isNotEmpty()) {
                // 使用网格缩略图的尺寸
                val size = ArtworkSize.GridThumbnailArtwork.getScaledSize()
                // 对于Set中的每个item
                for (url in artworkSet) {
                    // Empty urls are skipped, and a failing request only logs a warning, so one
                    // bad url does not stop the rest.
                    if (url.isEmpty()) continue
                    try {
                        val context = PRApplication.instance
                        // 根据Url去加载图片
                        val request = ImageRequest.Builder(context)
                            .data(url)
                            .size(size, size)
                            .precision(Precision.INEXACT)
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .build()
                        // 执行图片请求。这个请求会启动一个异步任务，
                        // 该任务会在后台线程中处理图片的下载或加载
                        Coil.imageLoader(context).enqueue(request)
                    } catch (e: Exception) {
                        Logger.w(e, "Failed to load image from url: $url")
                    }
                }
            }
            // Blocks until all full-text tasks end and may replace article bodies with the full
            // text before the list is saved.
            FullTextFetcher.fetchFullTexts(articleList, textFeed.getFeedUrl())
        } else {
            // With nothing collected, the capped pre-fetch date is kept if positive, and the
            // stored article's uuid restores customTitle.
            if (latestArticleDate > 0) {
                textFeed.latestEpisodePubDate = latestArticleDate
                if (currentTag != null) {
                    textFeed.customTitle = currentTag
                }
            }
        }

        // Ids already hidden are removed first, so hideArticles receives only leftovers that are
        // not yet hidden.
        editList.removeAll(daos.articleRepository.getHiddenArticleIds(feedId))
        daos.articleRepository.hideArticles(feedId, editList)


        if (deletedArticleGUIDSet.isNotEmpty()) {
            val deletes = ArrayList(deletedArticleGUIDSet)
            daos.articleRepository.removeArticlesFromFeed(feedId, deletes)
        }

        // Counts are refreshed before the updated models are saved, and pageCount and episodeCount
        // are read again below.
        daos.textFeedRepository.refreshCounts(listOf(feedId), true)

        if (updatedArticles.isNotEmpty()) {
            daos.articleRepository.saveArticleModels(updatedArticles)
        }

        val currentTime = System.currentTimeMillis()
        textFeed.downloadDate = currentTime
        // downloadDate and position get the same timestamp.
        textFeed.position = currentTime

        val pageCount = daos.articleRepository.getArticleCount(feedId)
        val episodeCount = daos.articleRepository.getFeedArticleCount(feedId)
        textFeed.pageCount = pageCount
        textFeed.episodeCount = episodeCount
        // This write persists every change made to textFeed here, including the latest date,
        // customTitle and counts.
        daos.textFeedRepository.updateFeeds(listOf(textFeed))

        val tooOld = textFeedEntity.defaultCount
        // defaultCount is an age limit in days, and 0 or less keeps everything. With 30, articles
        // older than now minus 2,592,000,000 ms are removed, after the feed row has already been
        // saved.
        if (tooOld > 0) {
            val tooOldTs = System.currentTimeMillis() - tooOld * 86400000L
            daos.articleRepository.removeArticlesFromFeed(feedId, daos.articleRepository.getArticleIdsBefore(feedId, tooOldTs))
        }
        // Returns the whole collected list; refreshFeed passes it to saveArticles when it is
        // non-empty.
        return articleList
    }

    fun updateFeed(
        appContext: Context,
        textFeed: FeedItem, feedXMLUrl: String) {
        // The chained assignments set all three public fields to null before the refresh.
        feedImageUrl = null
        feedDescription = feedImageUrl
        feedAuthor = feedDescription
        updated = false
        hasNewItems = false
        try {
            // Exceptions are printed and leave updated false.
            updated = refreshFeed(appContext, textFeed, feedXMLUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * @return the fetch time, 超过当前时间三天以上时返回当前时间，约束时间只能在当前时间的三天以内
         */
        private fun capToNow(fetchTime: Long): Long {
            val currentTime = System.currentTimeMillis()
            // A date more than three days (259,200,000 ms) ahead is replaced by now; for example,
            // now plus four days returns now, while -1 and past dates pass through unchanged.
            val max_limit = currentTime + 3 * 24 * 3600 * 1000
            return if (fetchTime > max_limit) currentTime else fetchTime
        }

        // 依次使用各个 User Agent 抓取文章，成功即返回；feedXMLUrl 为空或全部失败时返回null
        private fun fetchFromUserAgents(
            feedId: String, feedXMLUrl: String,
            currentArticleMap: LinkedHashMap<ArticleRef, String>,
            latestArticleDate: Long,
            authentication: Authentication?,
            guidSet: UniqueCriteria?
        ): FeedSync? {
            if (feedXMLUrl.isEmpty()) return null
            // Agents are tried in UserAgentProvider order, and only an exception moves on to the
            // next one; a null from fetchWithUserAgent, such as after a parse error, is returned
            // at once.
            for (userAgent in UserAgentProvider.defaultUserAgents) {
                try {
                    return fetchWithUserAgent(
                        feedId, feedXMLUrl, currentArticleMap,
                        latestArticleDate, authentication,
                        guidSet, userAgent
                    )
                } catch (e: Exception) {
                    Logger.e(e, "Failed to fetch feed: $feedXMLUrl")
                }
            }
            return null
        }

        private fun fetchWithUserAgent(
            feedId: String,
            feedXMLUrl: String,
            currentArticleMap: LinkedHashMap<ArticleRef, String>,
            latestArticleDate: Long,
            authentication: Authentication?,
            guidSet: UniqueCriteria?,
            userAgent: String
        ): FeedSync? {
            if (feedXMLUrl.isEmpty()) return null
            var syndFeed: FeedSync? = null
            var inputStream: InputStream? = null
            try {
                // FeedException and AppException are printed and yield null; other exceptions
                // propagate to fetchFromUserAgents, which logs them and tries the next agent.
                inputStream = FeedFetcher.openFeedStream(feedXMLUrl, authentication, userAgent)
                val input = SyndFeedInput()

                // 以宽松模式读取XML，默认编码为 utf-8
                val xmlReader = XmlReader(inputStream, true, "utf-8")
                val feed = input.build(xmlReader)
                syndFeed =
                    FeedSync(
                        feedId,
                        feedXMLUrl,
                        currentArticleMap,
                        latestArticleDate,
                        guidSet ?: UniqueCriteria.AutoDetect,
                        feed
                    )
            } catch (e: FeedException) {
                e.printStackTrace()
            } catch (e: AppException) {
                e.printStackTrace()
            } finally {
                // The stream is closed on every path, including failures.
                IoUtils.closeQuietly(inputStream)
            }
            // only return when successful
            return syndFeed
        }
    }
}
