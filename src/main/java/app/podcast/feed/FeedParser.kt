/*
 * Fetches a feed URL and parses its channel metadata into a FeedInfo, or checks whether that
 * metadata is complete. parseFeed and isFeedComplete both go through parseCandidates, which
 * retries parseCandidate with each user agent listed for the URL. parseCandidate opens the stream,
 * picks a character encoding and runs a namespace-aware SAX parse with FeedHandler. A handler
 * stopped early by FeedStopException counts as success, while any other exception sends the loop
 * on to the next agent.
 */
package app.podcast.feed

import app.feed.dedup.Authentication
import app.feed.fetch.FeedFetcher
import app.ids.AppSettingsManager
import app.sync.error.AppException
import app.sync.error.AppIoException
import app.util3.NetworkState
import app.util3.UserAgentProvider
import app.util4.IoUtils
import app.util4.StringHelper
import app.util4.log.Logger
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import java.io.UnsupportedEncodingException
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import org.xml.sax.SAXException

object FeedParser {

    private fun parseCandidates(feedUrl: String, authentication: Authentication?): FeedHandler? {
        // For resources that blocks specific user-agents like 4xx blocks,
        // there is list of useragents to help fetching resources.
        val useragents: List<String> = UserAgentProvider.getUserAgentList(feedUrl)
        // The first attempt that does not throw ends the loop, even when it returns null; an empty
        // agent list or all attempts failing yields null.
        for (agent in useragents) {
            try {
                return parseCandidate(feedUrl, authentication, agent)
            } catch (e: Exception) {
                Logger.error(e, "Fail to load: " + feedUrl)
            }
        }
        return null
    }

    @Throws(IOException::class, ParserConfigurationException::class, AppException::class, SAXException::class)
    private fun parseCandidate(feedUrl: String?, authentication: Authentication?, userAgent: String): FeedHandler? {
        if (feedUrl == null || feedUrl.isEmpty()) {
            return null
        }
        val factory = SAXParserFactory.newInstance()
        // the handler reads local names, as Android's default parser gives them
        factory.isNamespaceAware = true
        var inputStream: InputStream? = null
        var handler: FeedHandler? = null
        try {
            val parser = factory.newSAXParser()
            val xmlReader = parser.xmlReader
            // Never resolve external entities or DTDs referenced by the feed
            xmlReader.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            handler = FeedHandler(feedUrl)
            xmlReader.contentHandler = handler
            // A null stream makes this return null, which parseCandidates passes on without trying
            // further agents.
            inputStream = FeedFetcher.openFeedStream(feedUrl, authentication, userAgent) ?: return null
            val bufferedInputStream = BufferedInputStream(inputStream)
            // Both a failed detection and an unsupported detected name fall back to UTF-8.
            var encoding = "utf-8"
            try {
                encoding = StringHelper.detectEncoding(bufferedInputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val reader: InputStreamReader = try {
                InputStreamReader(bufferedInputStream, encoding)
            } catch (e: UnsupportedEncodingException) {
                InputStreamReader(bufferedInputStream, "utf-8")
            }
            val source = InputSource()
            source.characterStream = reader
            // Other SAXExceptions, such as the handler's html check, propagate past the catch
            // below once the finally block has closed the stream.
            xmlReader.parse(source)
            return handler
        } catch (e: FeedStopException) {
            // The handler stops parsing once the channel metadata has been read
            return handler
        } finally {
            IoUtils.closeQuietly(inputStream)
        }
    }

    @Throws(AppIoException::class)
    fun parseFeed(feedUrl: String?,
                  authentication: Authentication?,
                  onlyWifi: Boolean): FeedInfo? {

        if (feedUrl.isNullOrEmpty()) return null

        // Throws AppIoException only when the caller asks to respect the setting, the Wi-Fi-only
        // setting is on and Wi-Fi is not connected.
        if (onlyWifi && AppSettingsManager.isFeedUpdateWifiOnly && !NetworkState.isWifiConnected()) {
            throw AppIoException()
        }

        var feedInfo: FeedInfo? = null
        var newFeedUrl: String? = feedUrl

        val handler = parseCandidates(feedUrl, authentication)
        if (handler != null) {
            // A declared new URL becomes the feed's URL unless it is empty or equal to the
            // requested one, e.g. requesting a.xml with new-feed-url b.xml yields feedUrl
            // b.xml.
            if (!handler.newFeedUrl.isNullOrEmpty() && handler.newFeedUrl != feedUrl) {
                newFeedUrl = handler.newFeedUrl
            }
            // Non-null here because feedUrl passed the empty check; FeedInfo.newFeedUrl keeps the
            // handler's raw value even when it was not adopted.
            feedInfo = FeedInfo(newFeedUrl!!)
            feedInfo.title = handler.title
            feedInfo.description = handler.description
            feedInfo.imageUrl = handler.imageUrl
            feedInfo.author = handler.author
            feedInfo.itunes = handler.itunes
            feedInfo.newFeedUrl = handler.newFeedUrl
        }
        return feedInfo
    }


    fun isFeedComplete(feedUrl: String, authentication: Authentication?): Boolean {
        if (feedUrl.isEmpty()) {
            return false
        }
        // Returns true only when title, description, image URL and author are all non-empty; a
        // null handler or an exception gives false.
        try {
            val handler = parseCandidates(feedUrl, authentication)
            if (handler != null) {
                val names = listOf(
                        handler.title,
                        handler.description,
                        handler.imageUrl,
                        handler.author
                )
                names.forEach {
                    if (it.isNullOrEmpty()) {
                        return false
                    }
                }
                return true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

}
