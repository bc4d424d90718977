/*
 * Holds one feed entry: its id, URLs, display text, read flag, and per-feed counters and dates.
 * Items are made empty, copied, built from an OPML outline, or created via create, and each path
 * ends with an id from StringHelper.nextUniqueId or the source's id. fillOpmlItem writes the same
 * fields back to an outline, and toExportItem projects a subset into an ExportItem. Ordering uses
 * the title alone, while equals, hashCode and contentEquals compare field by field.
 */
package app.feed.model2

import app.opml.Feed as OpmlItem
import app.player.api.PlayableItem
import app.util4.StringHelper
import java.io.Serializable
import java.util.Objects

class FeedItem : Comparable<FeedItem>, Serializable, PlayableItem {

    lateinit var feedId: String
    var pubDate: Long = 0
    override var title: String? = null
    var author: String? = null
    var publisher: String? = null
    /**
     * Starts at -1. clearState restores -1, while resetPosition sets -2.
     */
    var position: Long = -1
    var lastEpisodePubDate: Long = -1
    /**
     * An alias that reads and writes lastEpisodePubDate; it has no storage of its own.
     */
    var latestEpisodePubDate: Long
        get() = lastEpisodePubDate
        set(v) { lastEpisodePubDate = v }
    var downloadDate: Long = 0
    var description: String? = null
    var customTitle: String? = null

    var episodeCount = 0
    var pageCount = 0

    constructor() {
        feedId = StringHelper.nextUniqueId()
    }

    constructor(other: FeedItem) {
        // The freshly generated id is overwritten two lines later by other.feedId, so the copy
        // shares the source's identity.
        initFeedId()
        feedId = other.feedId
        pubDate = other.pubDate
        read = other.read
        title = other.title
        feedUrl = other.feedUrl
        publisher = other.publisher
        description = other.description
        author = other.author
        // The show order lives in showOrder, which only setShowOrder and getShowOrder touch; it defaults to -1.
        setShowOrder(other.getShowOrder())
        position = other.position
        lastEpisodePubDate = other.lastEpisodePubDate
        episodeCount = other.episodeCount
        pageCount = other.pageCount
        customTitle = other.customTitle

        downloadDate = other.downloadDate
    }

    /**
     * Creates a new instance of a feed item
     **/
    companion object {
        fun create(
            publisher: String?, title: String?, feedUrl: String?,
            url: String?, description: String?
        ): FeedItem {
            // FeedItem() already assigns an id, and the initFeedId call below replaces it with
            // another fresh one.
            val feed = FeedItem()

            feed.title = title
            feed.setFeedUrl(feedUrl)
            // The url argument is stored in author, which is what imageUrl, artwork and getLink2
            // all return.
            feed.author = url
            feed.publisher = publisher
            feed.description = description
            feed.initFeedId()

            return feed
        }
    }

    // alt to the constructor
    fun copyFrom(other: FeedItem) {
        // Copies the same fifteen fields that equals compares, feedId included. After
        // copyFrom(other), this item equals other.
        feedId = other.feedId
        pubDate = other.pubDate
        read = other.read
        title = other.title
        publisher = other.publisher
        feedUrl = other.feedUrl
        author = other.author
        description = other.description
        position = other.position
        pageCount = other.pageCount
        episodeCount = other.episodeCount
        customTitle = other.customTitle
        lastEpisodePubDate = other.lastEpisodePubDate
        setShowOrder(other.getShowOrder())
        downloadDate = other.downloadDate
    }

    constructor(
        opmlItem: OpmlItem
    ) {
        // This id is replaced again by initFeedId below. The mapping is xmlUrl to feedUrl, artwork
        // to author and network to publisher.
        feedId = StringHelper.nextUniqueId()
        title = opmlItem.title
        feedUrl = opmlItem.xmlUrl
        author = opmlItem.artwork
        description = opmlItem.description
        publisher = opmlItem.network

        initFeedId()
    }

    private var feedUrl: String? = null
    fun getFeedUrl(): String? {
        return feedUrl
    }

    private var read = false
    fun isRead(): Boolean {
        return read
    }

    private var showOrder: Long = -1

    /**
     * Clears the counters, customTitle and last-episode date, but keeps description, publisher and
     * the read flag.
     */
    fun resetPosition() {
        position = -2
        pageCount = 0
        episodeCount = 0
        customTitle = null
        lastEpisodePubDate = -1
    }

    /**
     * Unlike resetPosition, this also drops description, publisher and the read flag, and returns
     * position to -1 instead of -2.
     */
    fun clearState() {
        description = null
        publisher = null
        read = false
        position = -1
        pageCount = 0
        episodeCount = 0
        customTitle = null
        lastEpisodePubDate = -1
    }

    fun setLinkAlias(alias: String?) {
        author = alias
    }

    fun setRead(d: Boolean) {
        read = d
    }

    fun setFeedUrl(s: String?) {
        feedUrl = s
    }

    override fun setShowOrder(order: Long) {
        showOrder = order
    }

    override fun getShowOrder(): Long = showOrder

    /**
     * Compares the same fields as equals except downloadDate, so items differing only in download
     * date still match. A null argument gives false.
     */
    fun contentEquals(oth: FeedItem?): Boolean {
        if (this === oth) return true
        if (oth == null) return false
        if (read != oth.read) return false
        if (getShowOrder() != oth.getShowOrder()) return false
        if (position != oth.position) return false
        if (lastEpisodePubDate != oth.lastEpisodePubDate) return false
        if (episodeCount != oth.episodeCount) return false
        if (pageCount != oth.pageCount) return false
        if (feedId != oth.feedId) return false
        if (pubDate != oth.pubDate) return false
        if (title != oth.title) return false
        if (feedUrl != oth.feedUrl) return false
        if (publisher != oth.publisher) return false
        if (description != oth.description) return false
        if (author != oth.author) return false
        if (customTitle != oth.customTitle) return false
        return true
    }

    val imageUrl: String?
        get() = author

    override val artwork: String?
        get() = author

    /**
     * The PlayableItem uuid is simply the feedId.
     */
    override val uuid: String?
        get() = feedId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match exactly. All fifteen fields are then compared, and hashCode
        // hashes the same set.
        if (other == null || javaClass != other.javaClass) return false
        val item = other as FeedItem
        return read == item.read &&
                position == item.position && pageCount == item.pageCount && episodeCount == item.episodeCount && lastEpisodePubDate == item.lastEpisodePubDate && getShowOrder() == item.getShowOrder() && downloadDate == item.downloadDate && pubDate == item.pubDate && feedId == item.feedId && title == item.title && publisher == item.publisher && feedUrl == item.feedUrl && author == item.author && description == item.description && customTitle == item.customTitle
    }

    override fun hashCode(): Int {
        return Objects.hash(
            feedId,
            pubDate,
            read,
            title,
            publisher,
            feedUrl,
            author,
            description,
            position,
            pageCount,
            episodeCount,
            customTitle,
            lastEpisodePubDate,
            getShowOrder(),
            downloadDate
        )
    }

    override fun toString(): String {
        return title ?: ""
    }

    /**
     * Null titles count as empty and sort first, and the comparison is case-sensitive. Items with
     * equal titles tie whatever their other fields hold, and any exception is printed and treated
     * as a tie.
     */
    override fun compareTo(other: FeedItem): Int {
        return try {
            (title ?: "").compareTo(other.title ?: "")
        } catch (ex: Exception) {
            ex.printStackTrace()
            0
        }
    }

    fun initFeedId() {
        feedId = StringHelper.nextUniqueId()
    }

    fun getLink2(): String? {
        return author
    }

    fun getRelativeLastEpisodeDate(): CharSequence {
        val d = lastEpisodePubDate
        // Both 0 and the -1 default give an empty string; only a positive timestamp is passed to
        // StringHelper.relativeTime.
        return if (d <= 0) {
            ""
        } else StringHelper.relativeTime(d)
    }

    /**
     * Mirrors the OPML constructor's mapping and always sets the type to rss. feedId, the counters
     * and the read state are not written.
     */
    fun fillOpmlItem(opmlItem: OpmlItem) {
        opmlItem.title = this.title
        opmlItem.xmlUrl = this.feedUrl
        opmlItem.type = "rss"
        opmlItem.artwork = this.author
        opmlItem.description = this.description
        opmlItem.network = this.publisher
    }

    fun getSubtitle(): String {
        return ""
    }

    /**
     * Copies id, date, title and publisher, and passes author as imageUrl. The ExportItem link
     * stays null.
     */
    fun toExportItem(): ExportItem {

        val s = ExportItem()
        s.feedId = feedId
        s.pubDate = pubDate
        s.title = title
        s.publisher = publisher
        s.imageUrl = author

        return s
    }
}
