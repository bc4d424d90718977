/*
 * Podcast is the record for one feed, used as a PlayableItem, with its identity kept in podUUID.
 * initPodUuid picks podUUID from the iTunes id, then an id parsed from the feed url, then a fresh
 * unique id, so constructors and factories set itunesId and url before calling it. Many alias
 * accessors map DAO column names and screen names onto the same fields, so one field can be
 * written under several names. equals and hashCode cover every field, comparing episodeIds by
 * content; isContentEqual skips the play and flag fields. lastUpdateTime uses -1 for unset and -2
 * for archived.
 */
package app.db.entity

import app.feed.dedup.SourceType
import app.ids.AppSettingsManager
import app.opml.Feed
import app.player.api.PlayableItem
import app.util4.StringHelper
import java.io.Serializable
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.regex.Matcher
import java.util.regex.Pattern

class Podcast : Comparable<Podcast>, Serializable, PlayableItem {
    /**
     * Every constructor assigns this, through initPodUuid or from the copied podcast. Reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var podUUID: String
    var itunesId: String? = null
        get() {
            // lazily derived from the feed url when not set
            if ((field.isNullOrEmpty()) || Objects.isNull(field)) {
                // The parse result is stored, so a derived id stays after url changes. A null
                // result is retried on each read. Example: a url path ending in /id12345 yields
                // 12345.
                field = parseItunesId(url)
            }
            return field
        }

    var subscribed = false
    override var title: String? = null
    var shortTitle: String? = null
    var publisher: String? = null
    var url: String? = null
    var link: String? = null

    var alternateId: String? = null

    /** Pod_R6 img: the artwork url. */
    var artworkUrl: String? = null
    /** Pod_R6 imgHD: the large artwork url. */
    var hdArtworkUrl: String? = null
    var description: String? = null
    /**
     * -1 means never updated. clearEpisodeState writes -2, which isArchived tests for.
     */
    var lastUpdateTime: Long = -1
    var episodeCount = 0
    var newEpisodeCount = 0
    var currentEpisodeId: String? = null
    var lastEpisodePubDate: Long = -1
    var type: SourceType? = null
        get() {
            // Null is replaced by SourceType.Podcast and stored, so reading type never yields
            // null. equals and exportToOpml therefore treat a type set to null as Podcast.
            if (field == null) {
                field = SourceType.Podcast
            }
            return field
        }
    /**
     * Playlist tag ids. The constructors start this as a one-element array holding the default
     * playlist tag id, and resetSubscription sets it to [0]. equals and hashCode compare it by
     * content.
     */
    private var episodeIds: LongArray? = null
    /**
     * Backs setShowOrder and getShowOrder. -1 is the unset value.
     */
    private var showOrder: Long = -1
    var lastPlayedTime: Long = 0
    var rating = 0f
    var totalSize: Long = 0
    var lastDownloadTime: Long = 0
    var autoDownload = false
    var hidden = false
    var notificationsEnabled = false
    var flagged = false

    var sortOrder: Long = 0
    var maxEpisodes: Long = 0
    private var tags: String? = null
    /**
     * -1 until setPosition is called, and clearEpisodeState sets it back to -1. It counts in
     * equals and hashCode but not in isContentEqual.
     */
    private var position = -1

    /**
     * url and itunesId are still null here, so initPodUuid always falls through to a fresh unique
     * id.
     */
    constructor() {
        lastUpdateTime = -1
        lastEpisodePubDate = -1
        showOrder = -1
        position = -1
        initPodUuid()
        episodeIds = longArrayOf(AppSettingsManager.instance.defaultPlaylistTagId)
    }

    /**
     * Overwrites any earlier podUUID, so callers must set itunesId and url first. Calling it again
     * when no id is available produces a new random id each time.
     */
    fun initPodUuid() {
        var id = resolvedId
        if (null == id) {
            id = StringHelper.nextUniqueId()
        }
        podUUID = id
    }

    constructor(opmlItem: Feed) {
        lastUpdateTime = -1
        lastEpisodePubDate = -1
        showOrder = -1
        position = -1
        initPodUuid()
        title = opmlItem.title
        // shortTitle starts as the full title; toString returns it.
        shortTitle = title
        // url is still null at this point, so reading itunesId back only yields the OPML id. An
        // Apple or republic id inside the feed url reaches podUUID once url is set below.
        itunesId = opmlItem.podcastId
        // the iTunes id, when known, becomes the podcast id
        podUUID = if (itunesId.isNullOrEmpty()) podUUID else itunesId!!
        url = opmlItem.xmlUrl
        // Recomputes podUUID now that url is set. It takes the OPML id if non-empty, else an id
        // parsed from url, else a fresh id that replaces the one from the first call.
        initPodUuid()
        // The OPML pathSegment and network fields carry the artwork and HD artwork urls, and
        // exportToOpml writes them back the same way.
        artworkUrl = opmlItem.pathSegment
        hdArtworkUrl = opmlItem.network
        description = opmlItem.description
        link = opmlItem.website
        type = opmlItem.getSourceType()
        episodeIds = longArrayOf(AppSettingsManager.instance.defaultPlaylistTagId)
    }

    /**
     * Writes the fields the OPML constructor reads, so export followed by import keeps title, url,
     * ids, artwork, description, link and type. The OPML type is always written as rss. podcastId
     * reads the itunesId getter, so an id parsed from url is exported too.
     */
    fun exportToOpml(opmlItem: Feed) {
        opmlItem.title = title
        opmlItem.xmlUrl = url
        opmlItem.type = "rss"
        opmlItem.podcastId = itunesId
        opmlItem.pathSegment = artworkUrl
        opmlItem.network = hdArtworkUrl
        opmlItem.description = description
        opmlItem.website = link
        opmlItem.setSourceType(type ?: SourceType.Podcast)
    }

    constructor(other: Podcast) {
        lastUpdateTime = -1
        lastEpisodePubDate = -1
        showOrder = -1
        position = -1
        initPodUuid()
        podUUID = other.podUUID
        // Reading other.itunesId goes through its getter, which may derive the id from other's url
        // and store it on other as well.
        itunesId = other.itunesId
        subscribed = other.subscribed
        title = other.title
        shortTitle = other.shortTitle
        publisher = other.publisher
        link = other.link
        alternateId = other.alternateId
        url = other.url
        artworkUrl = other.artworkUrl
        hdArtworkUrl = other.hdArtworkUrl
        description = other.description
        lastUpdateTime = other.lastUpdateTime
        episodeCount = other.episodeCount
        newEpisodeCount = other.newEpisodeCount
        currentEpisodeId = other.currentEpisodeId
        lastEpisodePubDate = other.lastEpisodePubDate
        type = other.type
        // The array is shared, not copied, so changing an element through either podcast changes
        // both. Calling setEpisodeIds with a new array separates them.
        episodeIds = other.episodeIds
        // Copies showOrder, which setShowOrder stores and getShowOrder returns.
        setShowOrder(other.getShowOrder())
        lastPlayedTime = other.lastPlayedTime
        rating = other.rating
        totalSize = other.totalSize
        lastDownloadTime = other.lastDownloadTime
        autoDownload = other.autoDownload
        hidden = other.hidden
        notificationsEnabled = other.notificationsEnabled
        position = other.position
        flagged = other.flagged
        sortOrder = other.sortOrder
        maxEpisodes = other.maxEpisodes
        tags = other.tags
    }

    /**
     * Orders by title alone, reading null as empty, in String.compareTo's case-sensitive order
     * where uppercase comes before lowercase. Podcasts with equal titles compare as 0 even when
     * equals is false.
     */
    override fun compareTo(other: Podcast): Int {
        try {
            return (title ?: "").compareTo(other.title ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Returns a new list copy on each read; a null episodeIds gives an empty list.
     */
    val episodeIdList: List<Long>
        get() {
            return episodeIds?.toList() ?: arrayListOf()
        }

    /**
     * feedUrl is not copied, and the summary's author and publisher both receive publisher.
     */
    fun toSummary(): PodcastSummary {
        val summary = PodcastSummary()
        summary.setId(podUUID)
        summary.setTitle(title)
        summary.setItunesId(itunesId)
        summary.setPublisher(publisher)
        summary.setAuthor(author)
        summary.setDescription(description)
        summary.imageUrl = artworkUrl
        summary.imageHDUrl = hdArtworkUrl
        summary.tags = tags
        return summary
    }

    /**
     * An empty HD url falls back to artworkUrl, which may itself be null or empty.
     */
    val preferredArtworkUrl: String?
        get() {
            if (hdArtworkUrl?.isNotEmpty() == true) return hdArtworkUrl
            return artworkUrl
        }

    /** The podcast's author (Pod_R6 podPublisher). */
    val author: String?
        get() = publisher

    /**
     * Tries the iTunes id first, through its url-deriving getter, then the republic id. It is null
     * when the url carries neither; initPodUuid relies on this.
     */
    val resolvedId: String?
        get() = itunesId?.takeIf { it.isNotEmpty() } ?: republicId

    /**
     * Gives empty text for the unset value -1 and for zero.
     */
    val lastEpisodeTime: CharSequence
        get() = if (lastEpisodePubDate > 0) StringHelper.relativeTime(lastEpisodePubDate) else ""

    val isArchived: Boolean
        get() {
            return lastUpdateTime == DEFAULT_LAST_UPDATE_TIME_ARCHIVED
        }

    val isFeedSupported: Boolean
        get() {
            return needsResolution().not()
        }

    /**
     * Either condition alone gives true. A null url with a non-virtual type gives false, and
     * isFeedSupported is the negation of this result.
     */
    fun needsResolution(): Boolean {
        if (type?.isVirtualPodcast() == true) return true
        // urls carrying the "[@ipp]" prefix need resolving first
        if (url?.startsWith("[@ipp]") == true) return true
        return false
    }

    val isTypeSupported: Boolean
        get() {
            return type?.isYouTube() == true
        }


    /**
     * Works like equals but ignores lastPlayedTime, autoDownload, hidden, notificationsEnabled,
     * position and flagged, so changes to those alone still report equal content. rating uses
     * Float.compareTo, so NaN matches NaN and 0.0 differs from -0.0.
     */
    fun isContentEqual(other: Podcast?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (subscribed != other.subscribed) return false
        if (getShowOrder() != other.getShowOrder()) return false
        if (lastUpdateTime != other.lastUpdateTime) return false
        if (lastEpisodePubDate != other.lastEpisodePubDate) return false
        if (newEpisodeCount != other.newEpisodeCount) return false
        if (episodeCount != other.episodeCount) return false
        if (podUUID != other.podUUID) return false
        if (title != other.title) return false
        if (shortTitle != other.shortTitle) return false
        if (url != other.url) return false
        if (itunesId != other.itunesId) return false
        if (publisher != other.publisher) return false
        if (link != other.link) return false
        if (alternateId != other.alternateId) return false
        if (description != other.description) return false
        if (artworkUrl != other.artworkUrl) return false
        if (hdArtworkUrl != other.hdArtworkUrl) return false
        if (currentEpisodeId != other.currentEpisodeId) return false
        if (type != other.type) return false
        if (totalSize != other.totalSize) return false
        if (lastDownloadTime != other.lastDownloadTime) return false
        if (rating.compareTo(other.rating) != 0) return false
        if (maxEpisodes != other.maxEpisodes) return false
        if (tags != other.tags) return false
        return if (sortOrder != other.sortOrder) false else Arrays.equals(episodeIds, other.episodeIds)
    }

    /**
     * Marks the podcast archived with lastUpdateTime -2 and clears episode counts and pointers.
     * Subscription, ids, artwork and playlist tags are kept.
     */
    fun clearEpisodeState() {
        lastUpdateTime = DEFAULT_LAST_UPDATE_TIME_ARCHIVED
        episodeCount = 0
        newEpisodeCount = 0
        currentEpisodeId = null
        lastEpisodePubDate = -1
        position = -1
    }

    /**
     * Copies the same fields as the copy constructor into an existing object. It shares other's
     * episodeIds array in the same way.
     */
    fun copyFrom(other: Podcast) {
        podUUID = other.podUUID
        itunesId = other.itunesId
        subscribed = other.subscribed
        title = other.title
        shortTitle = other.shortTitle
        publisher = other.publisher
        link = other.link
        alternateId = other.alternateId
        url = other.url
        artworkUrl = other.artworkUrl
        hdArtworkUrl = other.hdArtworkUrl
        description = other.description
        lastUpdateTime = other.lastUpdateTime
        episodeCount = other.episodeCount
        newEpisodeCount = other.newEpisodeCount
        currentEpisodeId = other.currentEpisodeId
        lastEpisodePubDate = other.lastEpisodePubDate
        type = other.type
        episodeIds = other.episodeIds
        setShowOrder(other.getShowOrder())
        lastPlayedTime = other.lastPlayedTime
        rating = other.rating
        totalSize = other.totalSize
        lastDownloadTime = other.lastDownloadTime
        autoDownload = other.autoDownload
        hidden = other.hidden
        notificationsEnabled = other.notificationsEnabled
        flagged = other.flagged
        position = other.position
        sortOrder = other.sortOrder
        maxEpisodes = other.maxEpisodes
        tags = other.tags
    }

    /**
     * Sets lastUpdateTime to -1 rather than -2, so isArchived is false afterwards. episodeIds
     * becomes [0], not the default playlist tag id the constructors use.
     */
    fun resetSubscription() {
        subscribed = false
        maxEpisodes = 0
        episodeIds = longArrayOf(0)
        lastUpdateTime = -1
        episodeCount = 0
        newEpisodeCount = 0
        currentEpisodeId = null
        // With hdArtworkUrl cleared, preferredArtworkUrl and imageUrl fall back to artworkUrl.
        hdArtworkUrl = null
    }

    /**
     * Gives the same answer as resolvedId != null, since parseRepublicId only ever returns a
     * non-empty run of digits.
     */
    fun hasId() = itunesId.isNullOrEmpty().not() || republicId.isNullOrEmpty().not()

    /**
     * Parsed from url on every read and never stored.
     */
    val republicId: String? get() = parseRepublicId(url)

    fun setEpisodeIds(ids: LongArray?) {
        this.episodeIds = ids
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * The show order is kept in showOrder, so after setShowOrder(x) getShowOrder() reads x.
     */
    override fun setShowOrder(time: Long) {
        showOrder = time
    }

    override fun getShowOrder(): Long {
        return showOrder
    }

    /** The podcast's artwork url: Pod_R6 imgHD, else img. */
    val imageUrl: String?
        get() = preferredArtworkUrl

    override val artwork: String?
        get() = imageUrl

    override val uuid: String
        get() = podUUID

    fun getPosition() = position

    fun getEpisodeIds() = episodeIds

    /**
     * Stores the ;-joined text as is, skipping setTags' rule that turns an empty set into null.
     */
    fun setTagsRaw(str: String?) {
        tags = str
    }

    fun getTagsRaw() = tags

    // Pod_R6 column names under which the generated DAO (PodDaoImpl) reads and writes the fields above.
    fun getPodId() = itunesId
    fun setPodId(v: String?) { itunesId = v }
    fun setPid(v: String?) { itunesId = v }
    /**
     * JvmName stops this setter from clashing on the JVM with subscribed's own setSubscribed.
     */
    var isSubscribed: Boolean
        get() = subscribed
        @JvmName("setIsSubscribed") set(v) { subscribed = v }
    fun getPodNameSorting() = shortTitle
    fun setPodNameSorting(v: String?) { shortTitle = v }
    fun setNameSorting(v: String?) { shortTitle = v }
    fun setSortingTitle(v: String?) { shortTitle = v }
    fun setTitleSorting(v: String?) { shortTitle = v }
    fun getFeedUrl() = url
    fun setFeedUrl(v: String?) { url = v }
    fun getImg() = artworkUrl
    fun setImg(v: String?) { artworkUrl = v }
    fun setImage(v: String?) { artworkUrl = v }
    fun setImageUrl(v: String?) { artworkUrl = v }
    fun setAuthor(v: String?) { artworkUrl = v }
    fun getImgHD() = hdArtworkUrl
    fun setImgHD(v: String?) { hdArtworkUrl = v }
    fun setImageHD(v: String?) { hdArtworkUrl = v }
    fun setImageUrlHD(v: String?) { hdArtworkUrl = v }
    fun setHdImageUrl(v: String?) { hdArtworkUrl = v }
    fun getLastUpdate() = lastUpdateTime
    fun setLastUpdate(v: Long) { lastUpdateTime = v }
    fun getTotalUnplayed() = episodeCount
    fun setTotalUnplayed(v: Int) { episodeCount = v }
    fun getRecentAdded() = newEpisodeCount
    fun setRecentAdded(v: Int) { newEpisodeCount = v }
    fun getFeedMostRecentUUID() = currentEpisodeId
    fun setFeedMostRecentUUID(v: String?) { currentEpisodeId = v }
    fun setFeedMostRecentUuid(v: String?) { currentEpisodeId = v }
    fun setMostRecentEpisodeId(v: String?) { currentEpisodeId = v }
    fun getPubDateInSecond() = lastEpisodePubDate
    fun setPubDateInSecond(v: Long) { lastEpisodePubDate = v }
    fun setPubDate(v: Long) { lastEpisodePubDate = v }
    fun getPodType() = type
    fun setPodType(v: SourceType?) { type = v }
    fun getDefaultPlaylists() = episodeIds
    fun setDefaultPlaylists(v: LongArray?) { episodeIds = v }
    fun getTimeStamp() = lastPlayedTime
    fun setTimeStamp(v: Long) { lastPlayedTime = v }
    fun getReviewScore() = rating
    fun setReviewScore(v: Float) { rating = v }
    /**
     * In this block the column names and fields pair by position, not by meaning. ReviewCount is
     * totalSize, SubscriberCount is lastDownloadTime, the User flags are autoDownload, hidden and
     * notificationsEnabled, and SubscribedTime is maxEpisodes.
     */
    fun getReviewCount() = totalSize
    fun setReviewCount(v: Long) { totalSize = v }
    fun getSubscriberCount() = lastDownloadTime
    fun setSubscriberCount(v: Long) { lastDownloadTime = v }
    fun isUserTitle() = autoDownload
    fun setUserTitle(v: Boolean) { autoDownload = v }
    fun isUserDescription() = hidden
    fun setUserDescription(v: Boolean) { hidden = v }
    fun isUserPublisher() = notificationsEnabled
    fun setUserPublisher(v: Boolean) { notificationsEnabled = v }
    fun isExplicit() = flagged
    fun setExplicit(v: Boolean) { flagged = v }
    fun getPinTopOrder() = sortOrder
    fun setPinTopOrder(v: Long) { sortOrder = v }
    fun getWebsite() = link
    fun setWebsite(v: String?) { link = v }
    fun setPodWebsite(v: String?) { link = v }
    fun getPrimaryGenreName() = alternateId
    fun setPrimaryGenreName(v: String?) { alternateId = v }
    fun setExtraId(v: String?) { alternateId = v }
    fun getSubscribedTime() = maxEpisodes
    fun setSubscribedTime(v: Long) { maxEpisodes = v }
    /**
     * Funding and the Raw accessors read and write the same tags text that getTags splits.
     */
    fun getFunding() = tags
    fun setFunding(v: String?) { tags = v }

    /**
     * Splits on ; and drops duplicates, so a;b;a gives {a, b}. An empty string gives a set holding
     * one empty tag, while null gives null.
     */
    fun getTags(): Set<String>? {
        return tags?.split(";")?.toSet()
    }

    /**
     * A null or empty set stores null; otherwise the tags are joined with ; in the set's iteration
     * order. A tag that contains ; comes back from getTags as two tags.
     */
    fun setTags(t: Set<String>?) {
        tags = if (t.isNullOrEmpty()) null else t.joinToString(";")
    }

    // Names the screens use for the fields above.
    var podUuid: String
        get() = podUUID
        set(v) { podUUID = v }
    val podcastUuid: String get() = podUUID
    val id: String get() = podUUID
    var pinnedTime: Long
        get() = sortOrder
        set(v) { sortOrder = v }
    val lastEpisodeTimeText: String get() = lastEpisodeTime.toString()
    val sourceType: SourceType get() = type ?: SourceType.Podcast
    val isVirtualPodcast: Boolean get() = type?.isVirtualPodcast() == true
    val isYouTube: Boolean get() = type?.isYouTube() == true
    val isHidden: Boolean get() = hidden
    /** The podcast-directory id (republic id) parsed from the feed url. */
    val directoryId: String? get() = republicId
    var extraId: String?
        get() = alternateId
        /**
         * JvmName avoids a JVM clash with the setExtraId function above, which writes the same
         * field.
         */
        @JvmName("setExtraIdValue") set(v) { alternateId = v }
    /** Pod_R6 lastUpdate: when the feed was last checked. */
    var lastCheckedTime: Long
        get() = lastUpdateTime
        set(v) { lastUpdateTime = v }
    val archived: Boolean get() = isArchived
    val isNotificationsEnabled: Boolean get() = notificationsEnabled
    val isAutoDownload: Boolean get() = autoDownload
    var playlistTagIds: LongArray?
        get() = episodeIds
        set(v) { episodeIds = v }

    override fun toString(): String {
        return shortTitle.orEmpty()
    }

    /**
     * Covers the same fields as equals, with getShowOrder() standing for showOrder. A field added to one
     * must be added to the other. The hash changes whenever any field changes.
     */
    override fun hashCode(): Int {
        // episodeIds is left out of Objects.hash and added through Arrays.hashCode instead. Inside
        // Objects.hash an array hashes by identity, so equal contents held in different arrays
        // would hash differently.
        return Objects.hash(
            podUUID, itunesId, subscribed, title, shortTitle, publisher, link, url, artworkUrl, hdArtworkUrl,
            description, lastUpdateTime, episodeCount, newEpisodeCount, currentEpisodeId, lastEpisodePubDate,
            type, getShowOrder(), lastPlayedTime, rating, totalSize, lastDownloadTime, autoDownload, hidden,
            notificationsEnabled, position, flagged, sortOrder, alternateId, maxEpisodes, tags
        ) * 31 + Arrays.hashCode(episodeIds)
    }

    /**
     * Checks the exact class, then compares every field, including position and lastPlayedTime.
     * itunesId and type are read through their getters, so a null type equals Podcast and an unset
     * itunesId is filled from url before the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Podcast
        return if (subscribed != that.subscribed) false
        else if (lastUpdateTime != that.lastUpdateTime) false
        else if (episodeCount != that.episodeCount) false
        else if (newEpisodeCount != that.newEpisodeCount) false
        else if (lastEpisodePubDate != that.lastEpisodePubDate) false
        else if (showOrder != that.showOrder) false
        else if (lastPlayedTime != that.lastPlayedTime) false
        else if (rating.compareTo(that.rating) != 0) false
        else if (totalSize != that.totalSize) false
        else if (lastDownloadTime != that.lastDownloadTime) false
        else if (podUUID != that.podUUID) false
        else if (itunesId != that.itunesId) false
        else if (title != that.title) false
        else if (shortTitle != that.shortTitle) false
        else if (publisher != that.publisher) false
        else if (link != that.link) false
        else if (alternateId != that.alternateId) false
        else if (url != that.url) false
        else if (artworkUrl != that.artworkUrl) false
        else if (hdArtworkUrl != that.hdArtworkUrl) false
        else if (description != that.description) false
        else if (currentEpisodeId != that.currentEpisodeId) false
        else if (type != that.type) false
        else if (autoDownload != that.autoDownload) false
        else if (notificationsEnabled != that.notificationsEnabled) false
        else if (hidden != that.hidden) false
        else if (position != that.position) false
        else if (flagged != that.flagged) false
        else if (sortOrder != that.sortOrder) false
        else if (maxEpisodes != that.maxEpisodes) false
        else if (tags != that.tags) false
        else Arrays.equals(episodeIds, that.episodeIds)
    }

    companion object Factory {
        /** The companion under the name some callers use. */
        val FACTORY: Factory get() = this

        fun parseDirectoryId(url: String?): String? = parseRepublicId(url)

        fun create(
            publisher: String?, shortTitle: String?, title: String?,
            itunesId: String?, url: String?, extraId: String?, description: String?
        ): Podcast {
            val pod = Podcast()
            pod.title = title
            pod.shortTitle = shortTitle
            pod.url = url
            pod.artworkUrl = extraId
            pod.publisher = publisher
            pod.itunesId = itunesId
            pod.description = description
            // Recomputes podUUID now that itunesId and url are set, replacing the fresh id that
            // Podcast() assigned. extraId ends up in artworkUrl.
            pod.initPodUuid()
            return pod
        }

        fun createWithoutId(
            publisher: String?,
            shortTitle: String?,
            title: String?,
            url: String?,
            extraId: String?,
            description: String?
        ): Podcast {
            val pod = Podcast()
            pod.title = title
            pod.shortTitle = shortTitle
            pod.url = url
            pod.artworkUrl = extraId
            pod.publisher = publisher
            pod.description = description
            // With no itunesId given, podUUID comes from an id in url, else a fresh id.
            pod.initPodUuid()
            return pod
        }

        /**
         * podUUID is ytId directly, with no initPodUuid call. artworkUrl and hdArtworkUrl both receive
         * extraId.
         */
        fun createYouTube(
            ytId: String,
            publisher: String?,
            shortTitle: String?,
            title: String?,
            url: String?,
            extraId: String?,
            description: String?
        ): Podcast {
            val pod = Podcast()
            pod.title = title
            pod.shortTitle = shortTitle
            pod.url = url
            pod.artworkUrl = extraId
            pod.hdArtworkUrl = extraId
            pod.publisher = publisher
            pod.description = description
            pod.type = SourceType.YouTube
            pod.podUUID = ytId
            return pod
        }

        private val itunesIdPattern: Pattern = Pattern.compile("id(\\d+)")
        private val numberPattern: Pattern = Pattern.compile("(\\d+)")

        /**
         * Matches only urls with an Apple podcast host. The first id followed by digits anywhere
         * in the original-case url wins; a path ending in /id12345 gives 12345. Any other url, and
         * null, give null.
         */
        fun parseItunesId(url: String?): String? {
            if (url == null) return null
            try {
                val lower = url.lowercase(Locale.getDefault())
                if (lower.contains("itunes.apple.com") || lower.contains("podcasts.apple.com")) {
                    val idMatcher: Matcher = itunesIdPattern.matcher(url)
                    if (idMatcher.find()) {
                        return idMatcher.group(1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Requires the republic host with its /podcast/ path, then returns the first run of digits
         * anywhere in the url. A url ending in /podcast/987 gives 987.
         */
        fun parseRepublicId(url: String?): String? {
            if (url == null) return null
            try {
                val lower = url.lowercase(Locale.getDefault())
                if (lower.contains("podcastrepublic.net/podcast/")) {
                    val idMatcher: Matcher = numberPattern.matcher(url)
                    if (idMatcher.find()) return idMatcher.group(1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Distinct from -1, the value for a podcast that was never updated.
         */
        private const val DEFAULT_LAST_UPDATE_TIME_ARCHIVED = -2L

        fun isItunesUrl(url: String?): Boolean {
            if (url == null) return false
            try {
                val lower = url.lowercase(Locale.getDefault())
                return lower.contains("itunes.apple.com") || lower.contains("podcasts.apple.com")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * An empty id gives false; any other id starting with 0 gives true, so 0123 matches but
         * 1230 does not.
         */
        fun isPlaceholderId(itunesId: String): Boolean {
            if (itunesId.isEmpty()) return false
            return itunesId.startsWith("0")
        }
    }
}
