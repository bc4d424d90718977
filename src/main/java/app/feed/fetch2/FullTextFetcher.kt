/*
 * Replaces article bodies with extracted page HTML in parallel. fetchFullTexts submits one
 * FullTextTask per article to a fixed pool of 2 to 4 threads and blocks until every task has been
 * taken from the completion service. Each task calls fetchFullText, which downloads the page with
 * each default user agent in turn, extracts the main content with MainContentParser and cleans it.
 * The result is accepted only when it is longer than the existing text.
 */
package app.feed.fetch2

import app.feed.fetch.FeedFetcher
import app.feed.model.Article
import app.feed.sync.ArticleExtractor
import app.html.parser.MainContentParser
import app.ids.AppSettingsManager
import app.util3.NetworkState
import app.util3.UserAgentProvider
import app.util4.IoUtils
import app.util4.log.Logger
import org.jsoup.Jsoup
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Executors

/**
 * Responsible for fetching the full text of given list of articles.
 *
 */
 // 获取文章列表中文章的完整内容的
internal object FullTextFetcher {

    fun fetchFullTexts(list: List<Article>?, feedLink: String?) {
        // Nothing runs when the feed link or the list is null or empty.
        if (feedLink.isNullOrEmpty() || list.isNullOrEmpty()) return

        // 获取当前线程的可用核心数并乘以2，得到初始的线程池大小
        var threadCount = 2
        try {
            // The count is twice the processor count, clamped to 2..4: 1 core gives 2, 2 cores
            // give 4, and 8 cores give 16, capped to 4.
            threadCount = Runtime.getRuntime().availableProcessors() * 2
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 如果线程数小于2，则设置为2；如果大于4，则设置为4
        if (threadCount < 2) {
            threadCount = 2
        } else if (threadCount > 4) {
            threadCount = 4
        }
        // 根据调整后的线程数量创建一个固定大小的线程池。线程池会根据参数threadCount的值创建相应数量的线程
        val executor = Executors.newFixedThreadPool(threadCount)
        // 用于管理一组Future对象的集合，这些对象代表了在线程池中异步执行的任务
        // Boolean表示存储提交到线程池中的任务执行完成后的结果类型
        val completionService = ExecutorCompletionService<Boolean>(executor)
        for (it in list) {
            val task = FullTextTask(it)
            completionService.submit(task)
        }
        // take is called once per submitted task, so this loop ends only after every task has
        // finished; a task's exception is printed without stopping the others.
        for (i in list.indices) {
            try {
                val future = completionService.take()
                future.get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 所有任务完成后释放线程池
        executor.shutdown()
    }

    // 读取完整的文章内容
    fun fetchFullText(pageLink: String, summary: String?, wifiOnly: Boolean): FullTextResult {
        // 表示是否发生了错误或异常 (true代表发生错误或异常，false则表示没有)
        var errorOcurred = false

        for (userAgent in UserAgentProvider.defaultUserAgents) {
            // Checked before every attempt, so losing Wi-Fi between agents stops with (null,
            // false).
            if (wifiOnly && !NetworkState.isWifiConnected) {
                return FullTextResult(null, false)
            }
            var input: InputStream? = null
            try {
                input = FeedFetcher.openFeedStream(pageLink, null, userAgent)
                // 将输入流中的原始网页内容解析成一个可操作的 HTML 文档对象，
                // Jsoup.parse()方法可以将输入流中的HTML文本内容，根据提供的URL（这里是pageLink），转换成一个Document对象
                val doc = Jsoup.parse(input, null, pageLink)
                // 从文档对象中提取正文元素
                val result = MainContentParser(pageLink, doc).parse().contentElement()
                // 如果提取到的正文不为空且比摘要更长，直接返回结果
                if (result != null) {
                    val mobilizedHtml = result.html()
                    if (!mobilizedHtml.isNullOrEmpty()) {
                        val mobilizedContent = ArticleExtractor.cleanHtml(
                            mobilizedHtml,
                            ArticleExtractor.baseUrl(pageLink)
                        )
                        if (!mobilizedContent.isNullOrEmpty()) {
                            // For example, a 300-character summary and 250-character cleaned
                            // content is rejected, and the next agent is tried.
                            if (summary.isNullOrEmpty() || mobilizedContent.length > summary.length) {
                                return FullTextResult(mobilizedContent, true)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                errorOcurred = true
                Logger.e(e, "Failed to fetch feed: $pageLink")
            } finally {
                IoUtils.closeQuietly(input)
            }
        }
        // Reached when no agent produced accepted content: isFetched is true only if no attempt
        // threw, and the HTML is still null.
        return FullTextResult(null, !errorOcurred)
    }

    private class FullTextTask(private val feedItem: Article) : Callable<Boolean> {
        override fun call(): Boolean {
            // The page link comes from getSummary, and the text for the length check comes from
            // getLink; a missing link ends the task without fetching.
            val link = feedItem.getSummary()
            if (link.isNullOrEmpty())
                return true
            val result = fetchFullText(
                pageLink = link,
                summary = feedItem.getLink(),
                wifiOnly = AppSettingsManager.instance.isFullArticleWifiOnly
            )
            // The article changes only on a fetched, non-null result: its body (link, the
            // description column) is replaced by the HTML and it is marked full-text retrieved.
            if (result.isFetched && result.mobilizedHtml != null) {
                feedItem.setLink(result.mobilizedHtml)
                feedItem.setSortIndex(1)
            }
            // Always true, so the completion results carry no success information.
            return true
        }
    }
}
