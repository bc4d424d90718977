/*
 * Collects an item's text through chained setters and shares it. Each share method joins its own
 * subset of the fields into newline-separated text. That text goes either to the system share
 * chooser or to a tweet-compose URL opened with ACTION_VIEW. Several setters write the same field,
 * so the last call wins. Every setter, create and build return the builder itself.
 */
package app.util3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.util4.DateFormats
import java.util.Locale

object ShareEpisodeHelper {

    /** Builds the text of a shared episode, article, podcast or station, and hands it to a share target. */
    open class ShareBuilder(private val activity: Activity) {
        /**
         * Each field stays null (pubDate stays 0) until its setter runs; lines drops null and
         * blank values from the joined texts.
         */
        private var title: String? = null
        private var link: String? = null
        private var webLink: String? = null
        private var description: String? = null
        private var feedTitle: String? = null
        private var feedTag: String? = null
        private var collectionId: String? = null
        private var podcastId: String? = null
        /**
         * Zero or a negative value counts as no date, and fullText then leaves the date line out.
         */
        private var pubDate: Long = 0
        private var duration: String? = null
        private var episodeUrl: String? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setLink(link: String?) = apply { this.link = link }
        /**
         * Writes the same field as setLink, so whichever of the two is called last decides the
         * link.
         */
        fun setUrl(url: String?) = apply { this.link = url }
        fun setWebLink(webLink: String?) = apply { this.webLink = webLink }
        fun setDescription(description: String?) = apply { this.description = description }
        fun setFeedTitle(feedTitle: String?) = apply { this.feedTitle = feedTitle }
        fun setFeedTag(feedTag: String?) = apply { this.feedTag = feedTag }
        fun setCollectionId(collectionId: String?) = apply { this.collectionId = collectionId }
        fun setPodcastId(podcastId: String?) = apply { this.podcastId = podcastId }
        fun setPubDate(pubDate: Long) = apply { this.pubDate = pubDate }
        fun setDuration(duration: String?) = apply { this.duration = duration }
        /**
         * Stores into title, as setTitle does; likewise setEpisodeDesc writes description and
         * setPodTitle writes feedTitle.
         */
        fun setEpisodeTitle(episodeTitle: String?) = apply { this.title = episodeTitle }
        fun setEpisodeUrl(episodeUrl: String?) = apply { this.episodeUrl = episodeUrl }
        fun setEpisodeDesc(episodeDesc: String?) = apply { this.description = episodeDesc }
        fun setPodTitle(podTitle: String?) = apply { this.feedTitle = podTitle }

        /**
         * Both return the builder unchanged, so a chain may end in either before calling a share
         * method.
         */
        fun create() = this
        fun build() = this

        /**
         * Drops null and blank parts and joins the rest with newlines: ("A", null, " ", "B") gives
         * "A\nB", and all-empty input gives "".
         */
        private fun lines(vararg parts: String?) = parts.filter { !it.isNullOrBlank() }.joinToString("\n")

        /**
         * A URL given through several setters appears once. For example, link "u", webLink "u" and
         * episodeUrl "v" give "u\nv".
         */
        private val links: String get() = lines(link, webLink?.takeIf { it != link }, episodeUrl?.takeIf { it != link && it != webLink })

        /** App version, Android version and device, for bug reports. */
        val versionFooter: String
            get() = "App version: " + UserAgentProvider.appUserAgent + ", Android " + Build.VERSION.RELEASE +
                    " (API " + Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + " " + Build.MODEL

        /** Everything known about the item, one part a line. */
        private val fullText: String
            get() = lines(
                title, feedTitle, feedTag, collectionId, podcastId,
                if (pubDate > 0) DateFormats.formatLocalDate(pubDate, Locale.getDefault()) else null,
                duration, links, description
            )

        /**
         * The title serves as both the subject extra and the chooser title; a null title leaves
         * both unset.
         */
        private fun send(text: String) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, text)
            }
            activity.startActivity(Intent.createChooser(intent, title))
        }

        /**
         * Uri.encode escapes the whole text, so newlines and '&' stay inside the text query
         * parameter.
         */
        private fun sendTweet(text: String) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)))
            )
        }

        fun share() = send(fullText)
        fun shareBrief() = send(lines(title, links))
        /**
         * With neither link nor webLink set this shares an empty string; episodeUrl is not
         * consulted.
         */
        fun shareLinkOnly() = send(link ?: webLink ?: "")
        fun shareLinksAsText() = send(lines(title, description, links))
        /**
         * Another name for tweet.
         */
        fun shareReadMessage() = tweet()
        fun tweet() = sendTweet(lines(title, feedTitle, links))
        /**
         * Uses only link, unlike tweet, which adds webLink and episodeUrl when they differ.
         */
        fun tweetArticle() = sendTweet(lines(title, feedTitle, link))
    }
}
