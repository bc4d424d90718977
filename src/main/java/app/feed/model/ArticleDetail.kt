/*
 * Mutable Playable model of an article keyed by a lateinit articleId, holding title, guid,
 * description, dates, flags, an EpisodeState and playback progress. Two helpers look up a feed in
 * TextFeedCache by this item's guid and return fields from it, and getDescriptionOrDefault falls
 * back to one of these helpers. Equality comes in two strengths: equals and hashCode cover all ten
 * fields, while isSameAs compares only a subset.
 */
package app.feed.model

import app.player.api.Playable
import app.feed.fetch2.TextFeedCache
import app.feed.model3.EpisodeState
import app.util4.DateFormats
import msa.apps.podcastplayer.app.views.base.LocaleManager
import java.util.Objects

class ArticleDetail: Playable {
    /**
     * Must be assigned before getImageUrl, isSameAs, equals or hashCode runs, because reading it
     * while uninitialized throws UninitializedPropertyAccessException.
     */
    lateinit var articleId: String
    private var title: String? = null
    private var guid: String? = null
    private var description: String? = null
    private var starred: Boolean = false
    private var pubDate: Long = 0
    private var played: Boolean = false
    private var lastModified: Long = 0
    /**
     * Non-null and defaults to CLEARED, unlike Article, where null is replaced lazily.
     */
    private var state: EpisodeState = EpisodeState.CLEARED
    /**
     * Stays -1 until setProgress or seekTo writes it.
     */
    private var progress: Long = -1L

    constructor(): super()
    fun setTitle(title: String?) {
        this.title = title
    }

    fun setGuid(guid: String?) {
        this.guid = guid
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setStarred(starred: Boolean) {
        this.starred = starred
    }

    fun setPubDate(pubDate: Long) {
        this.pubDate = pubDate
    }

    fun setLastModified(lastModified: Long) {
        this.lastModified = lastModified
    }

    fun setState(state: EpisodeState) {
        this.state = state
    }

    fun setPlayed(played: Boolean) {
        this.played = played
    }

    fun setProgress(progress: Long) {
        this.progress = progress
    }

    override fun seekTo(progress: Long) {
        this.progress = progress
    }

    override fun getAuthor(): String?
            = this.description

    override fun getTitle(): String? = this.title

    fun getGuid(): String? = this.guid

    fun getDescription(): String? = this.description

    // The playable's id is the article id.
    override fun getImageUrl(): String
            = articleId

    /**
     * Returns the description only when articleOnly is true and the description is non-null; every
     * other case returns getArticleDescription. Example: articleOnly=false with description "x"
     * ignores "x" and asks the cache.
     */
    fun getDescriptionOrDefault(articleOnly: Boolean): String? {
        return (if (articleOnly) this.description else null)
            ?: getArticleDescription()
    }

    fun getArticleDescription(): String? {
        // When getFeed returns null, the safe call makes the result null instead of throwing.
        val feed = TextFeedCache.getFeed(this.guid)
        return feed?.imageUrl
    }

    fun getArticleSubtitle(): String? {
        val feed = TextFeedCache.getFeed(this.guid)
        return feed?.title
    }

    fun getState() = state

    fun isStarred(): Boolean = this.starred

    fun getProgress(): Long {
        return this.progress
    }

    fun getPubDate(): Long {
        return this.pubDate
    }

    /**
     * A pubDate that is zero or negative, including the default 0, gives an empty string; any
     * other value is formatted in the locale from LocaleManager.
     */
    fun getFormattedPubDate(): String {
        return if (pubDate <= 0) {
            ""
        } else
            DateFormats.formatLocalDateTime(pubDate, LocaleManager.getLocale())
    }

    fun isPlayed(): Boolean = this.played

    override fun getDuration(): Long {
        return this.progress
    }

    /**
     * Looser than equals: it checks pubDate, starred, progress, played, articleId, title and
     * description, but ignores guid, state and lastModified. Two items that differ only in
     * lastModified pass here yet are unequal under equals.
     */
    fun isSameAs(item: ArticleDetail?): Boolean {
        if (this === item) {
            return true
        }
        if (item == null) {
            return false
        }
        if (pubDate != item.pubDate) {
            return false
        }
        if (starred != item.starred) {
            return false
        }
        if (progress != item.progress) {
            return false
        }
        if (played != item.played) {
            return false
        }
        return if (articleId != item.articleId) {
            false
        } else getTitle() == item.getTitle()
                && description == item.description
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleDetail) return false
        return pubDate == other.pubDate
                && played == other.played
                && starred == other.starred
                && progress == other.progress
                && lastModified == other.lastModified
                && articleId == other.articleId
                && getTitle() == other.getTitle()
                && guid == other.guid
                && state == other.state
                && description == other.description
    }

    /**
     * Hashes the same ten fields that equals compares, so equal items hash equally.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            articleId,
            getTitle(),
            guid,
            pubDate,
            played,
            starred,
            state,
            description,
            progress,
            lastModified
        )
    }

    companion object {

    }
}
