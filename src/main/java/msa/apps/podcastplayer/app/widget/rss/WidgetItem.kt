/*
 * Holds one article shown in the RSS widget list, with read-only access to its ids and title and a
 * formatted publish date.
 */
package msa.apps.podcastplayer.app.widget.rss

import app.util4.DateFormats
import msa.apps.podcastplayer.app.views.base.LocaleManager

/**
 * List item for the RSS widget.
 */
data class WidgetItem(
        private val feedId: String,
        private val articleId: String,
        private val articleTitle: String?,
        private var pubDateInSecond: Long
) {
    var subtitle: String? = null

    fun getArticleId(): String {
        return articleId
    }

    fun getArticleTitle(): String? {
        return articleTitle
    }

    fun getFeedId(): String {
        return feedId
    }

    fun getPubDateText(): String {
        // A time of zero or below means no date and yields an empty string.
        return if (pubDateInSecond <= 0) "" else {
            DateFormats.formatLocalDateTime(pubDateInSecond, LocaleManager.getLocale())
        }
    }
}
