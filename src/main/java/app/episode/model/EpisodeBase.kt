/*
 * Holds one episode's mutable state in private fields. Callers reach them through plain getters
 * and setters, through a second set of accessors named after database columns, and through the
 * extension properties at the end of the file. Two values are resolved lazily and stored when
 * read: durationMs is parsed from the duration text while it is not positive, and mediaType is
 * inferred from the webUrl extension while it is UNKNOWN. Copying, comparing and toRecord read
 * both values through their getters, so they can change the source object as a side effect. The
 * copy constructor and copyFrom copy every field, and isSameAs and isContentEqual check the same
 * set of fields.
 */
package app.episode.model

import android.util.Pair
import app.download.comparators.MediaType
import app.feed.model3.EpisodeState
import app.feed.model3.EpisodeType
import app.feed.model3.FeedType
import app.util4.DateFormats
import app.util4.StringHelper
import app.youtube.feed.YouTubeClient
import msa.apps.podcastplayer.app.views.base.LocaleManager
import java.util.Locale

/**
 * Stores information about an episode.
 */
open class EpisodeBase {
    /**
     * Each new instance gets a fresh id from StringHelper.nextUniqueId(). setUuid, the column
     * aliases, the copy constructor and copyFrom replace it. getGuid, getEpisodeUuid and
     * getImageUrl all return this value.
     */
    private var uuid: String = StringHelper.nextUniqueId()
    private var instanceImageType: EpisodeType = EpisodeType.Full
    private var cleanState: EpisodeState = EpisodeState.CLEARED

    private var title: String? = null
    private var duration: String? = null

    /**
     * A value of 0 or below means not yet known. getDurationMs then parses duration and stores the
     * result here. Once the value is positive it is never parsed again, even if duration changes
     * later.
     */
    private var durationMs: Long = 0L
    private var webUrl: String? = null
    private var downloaded = false
    /**
     * Starts at -1. getProgress, getPosition and getShowOrder all read this one field, and
     * setProgress, seekTo and setShowOrder all write it.
     */
    private var progress: Long = -1L
    private var feedType: FeedType = FeedType.Podcast
    /**
     * The default of 3 is the only value that makes isVisible true for feed types other than
     * VirtualPodcast. Any value above 0 makes hasQueueLevel true.
     */
    private var queueLevel: Int = 3
    private var rank: Int = 0

    private var priority: Int = 0
    private var episodeNumber: Int = 0
    private var seasonNumber: Int = 0
    private var played = false
    private var notes: String? = null
    private var sortOrder: Int = 0
    private var lastUpdated: Long = 0
    private var enclosureUrl: String? = null
    private var size: Long = 0
    private var lastPlayed: Long = 0
    private var fileSize: Long = 0
    /**
     * While the value is UNKNOWN, getMediaType tries extension inference on every read, until a
     * type is found or setMediaType is called.
     */
    private var mediaType: MediaType = MediaType.UNKNOWN
    private var localPath: String? = null
    private var summary: String? = null
    private var imageUrl: String? = null

    /**
     * The uuid of the podcast the episode belongs to.
     */
    var title2: String? = null


    /**
     * Keeps every default above, including a freshly generated uuid.
     */
    constructor() {}

    /**
     * Copies every field from other, uuid included, so isSameAs treats the copy as the same
     * episode. mediaType and durationMs are read through the getters, so a pending inference or
     * parse runs on other first and is stored on both objects.
     */
    constructor(other: EpisodeBase) {
        title = other.title
        duration = other.duration
        webUrl = other.webUrl
        downloaded = other.downloaded
        sortOrder = other.sortOrder
        summary = other.summary
        progress = other.progress
        mediaType = other.getMediaType()
        localPath = other.localPath
        uuid = other.uuid
        priority = other.priority
        lastUpdated = other.lastUpdated
        cleanState = other.cleanState
        durationMs = other.getDurationMs()
        enclosureUrl = other.enclosureUrl
        size = other.size
        feedType = other.feedType
        fileSize = other.fileSize
        imageUrl = other.imageUrl
        lastPlayed = other.lastPlayed
        episodeNumber = other.episodeNumber
        seasonNumber = other.seasonNumber
        instanceImageType = other.instanceImageType
        notes = other.notes
        played = other.played
        queueLevel = other.queueLevel
        rank = other.rank
        title2 = other.title2
    }

    /**
     * With seasonNumber 5 and title Intro this gives E5: Intro. With seasonNumber 0 it gives the
     * title alone, which may be null.
     */
    private fun episodeTitleLabel(): String? {
        return if (seasonNumber > 0)
            "E$seasonNumber: $title"
        else
            title
    }

    /**
     * Unlike episodeTitleLabel, the fallback puts a colon before the title, so seasonEpisodeLabel
     * reads S2: Intro rather than S2Intro.
     */
    private fun episodeTitleSuffix(): String {
        return if (seasonNumber > 0)
            "E$seasonNumber: $title"
        else
            ": $title"
    }

    fun getNotes(): String? {
        return notes
    }

    fun getCleanState(): EpisodeState {
        return cleanState
    }

    fun getProgress(): Long {
        return progress
    }

    /**
     * Only for YouTube feeds is a webUrl containing youtube.com passed to
     * YouTubeClient.extractVideoId. Any other webUrl, including null, is returned as stored.
     */
    fun getPlayUrl(): String? {
        val rawUrl = this.webUrl
        return if (isYouTube() && rawUrl?.contains("youtube.com") == true) {
            YouTubeClient.extractVideoId(rawUrl)
        } else {
            rawUrl
        }
    }

    fun getSortOrder(): Int {
        return sortOrder
    }

    fun getLastUpdated(): Long {
        return lastUpdated
    }

    fun getDuration(): String? {
        return duration
    }

    /**
     * Example: with durationMs 0 and a parseable duration text, the first call parses the text and
     * stores the millis, and later calls return the stored value. If parsing yields 0 or less,
     * nothing is stored and every call parses again.
     */
    fun getDurationMs(): Long {
        if (durationMs <= 0) {
            durationMs = parseDuration(duration)
        }
        return durationMs
    }

    val pubDateText: String
        get() {
            // When no positive millis can be obtained, the raw duration text is shown as stored,
            // or empty text when it is null.
            if (getDurationMs() <= 0) {
                return duration ?: ""
            }
            // getDurationMs is called a second time here. A value resolved by the first call is
            // already stored, so this call only reads it.
            return DateFormats.formatLocalDate(getDurationMs(), LocaleManager.getLocale())
        }

    /**
     * Same fallback as pubDateText; only the formatter differs.
     */
    val pubDateTimeText: String
        get() {
            if (getDurationMs() <= 0) {
                return duration ?: ""
            }
            return DateFormats.formatLocalDateTime(getDurationMs(), LocaleManager.getLocale())
        }

    /**
     * Infers the type from webUrl only while it is UNKNOWN and stores the result, so an explicit
     * setMediaType is never overridden. The extension is everything from the last '.' onward,
     * lowercased with Locale.US so matching ignores the device locale; "clip.MP3" gives ".mp3". If
     * nothing matches, the type stays UNKNOWN and inference runs again on the next call.
     */
    fun getMediaType(): MediaType {
        if (mediaType == MediaType.UNKNOWN) {
            webUrl?.let { url ->
                val index = url.lastIndexOf(".")
                // A url with no dot leaves the type UNKNOWN. The substring runs to the end of the
                // url, so clip.mp3?x=1 yields .mp3?x=1, which is not in either set.
                if (index != -1) {
                    val extensionName = webUrl?.substring(index)?.lowercase(Locale.US)
                    if (AUDIO_EXTENSIONS.contains(extensionName)) {
                        mediaType = MediaType.AUDIO
                    } else if (VIDEO_EXTENSIONS.contains(extensionName)) {
                        mediaType = MediaType.VIDEO
                    }
                }
            }
        }
        return mediaType
    }

    fun getEpisodeNumber(): Int {
        return episodeNumber
    }

    fun getLastPlayed(): Long {
        return lastPlayed
    }

    /**
     * Shows episodeNumber (seasonNum column) after S and seasonNumber (episodeNum column) after E.
     * With title Intro: 2 and 5 give S2E5: Intro, 2 and 0 give S2: Intro, 0 and 5 give E5: Intro,
     * and 0 and 0 give the bare title.
     */
    val seasonEpisodeLabel: String?
        get() = if (episodeNumber > 0)
            "S$episodeNumber" + episodeTitleSuffix()
        else
            episodeTitleLabel()

    /**
     * Appends webUrl, unencoded and as stored, as the v parameter. It does not go through
     * getPlayUrl.
     */
    val youtubeUrl: String
        get() = "https://www.youtube.com/watch?v=$webUrl"

    fun hasQueueLevel(): Boolean {
        return queueLevel > 0
    }

    fun isPodcast(): Boolean {
        return FeedType.Podcast === feedType
    }

    fun isPlayed(): Boolean {
        return played
    }

    fun isDownloaded() = downloaded

    /**
     * Virtual podcasts are visible at any queueLevel above 0, and other feed types only at exactly
     * 3. So queueLevel 2 hides a podcast but not a virtual podcast.
     */
    fun isVisible(): Boolean {
        return if (FeedType.VirtualPodcast == feedType) queueLevel > 0 else queueLevel == 3
    }

    fun isVirtualPodcast(): Boolean {
        return FeedType.VirtualPodcast == feedType
    }

    fun isYouTube(): Boolean {
        return FeedType.YouTube == feedType
    }

    /**
     * Returns enclosureUrl, the same value that getEnclosureUrl and getEpisodeImageUrl return.
     * Subclasses may override it.
     */
    open fun getAuthor(): String? {
        return enclosureUrl
    }

    /**
     * getPosition and seekTo read and write progress, the same field that the progress and
     * showOrder accessors use.
     */
    open fun getPosition(): Long {
        return progress
    }

    /**
     * Returns uuid, not the imageUrl field. FeedEpisode overrides it with getGuid, which returns
     * the same uuid.
     */
    open fun getImageUrl(): String? {
        return uuid
    }

    fun getTitle(): String? {
        return this.title
    }

    fun getGuid() = uuid

    fun setQueueLevel(queueLevel: Int) {
        this.queueLevel = queueLevel
    }

    /**
     * Sets the local path.
     *
     * @param localPath local path.
     */
    fun setLocalPath(localPath: String?) {
        this.localPath = localPath
    }

    open fun seekTo(progress: Long) {
        this.progress = progress
    }

    fun setSize(size: Long) {
        this.size = size
    }

    fun setRank(rank: Int) {
        this.rank = rank
    }

    /**
     * The episode's length in ms (durationTimeInSeconds column), as ListedItem's getPubDate means
     * it; the publication time is getDurationMs() (pubDateInSecond column).
     */
    fun getPubDate(): Long {
        return size
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun getSummary(): String? {
        return summary
    }

    fun setSeasonNumber(seasonNumber: Int) {
        this.seasonNumber = seasonNumber
    }

    fun setFeedType(feedType: FeedType) {
        this.feedType = feedType
    }

    fun setWebUrl(webUrl: String?) {
        this.webUrl = webUrl
    }

    fun setUuid(uuid: String) {
        this.uuid = uuid
    }

    fun setPlayed(played: Boolean) {
        this.played = played
    }

    fun setDownloaded(downloaded: Boolean) {
        this.downloaded = downloaded
    }

    /**
     * Compares 22 fields and skips summary, lastUpdated, cleanState, feedType, lastPlayed and
     * title2, so episodes that differ only in those count as the same. During the check,
     * getDurationMs and getMediaType may parse or infer values and store them on both objects.
     */
    fun isSameAs(another: EpisodeBase?): Boolean {
        if (this === another) return true
        if (another == null) return false
        if (priority != another.priority) return false
        if (getDurationMs() != another.getDurationMs()) return false
        if (downloaded != another.downloaded) return false
        if (size != another.size) return false
        if (sortOrder != another.sortOrder) return false
        if (fileSize != another.fileSize) return false
        if (progress != another.progress) return false
        if (episodeNumber != another.episodeNumber) return false
        if (seasonNumber != another.seasonNumber) return false
        if (instanceImageType !== another.instanceImageType) return false
        if (played != another.played) return false
        if (uuid != another.uuid) return false
        if (title != another.title) return false
        if (imageUrl != another.imageUrl) return false
        if (duration != another.duration) return false
        if (webUrl != another.webUrl) return false
        if (getMediaType() != another.getMediaType()) return false
        if (localPath != another.localPath) return false
        if (enclosureUrl != another.enclosureUrl) return false
        if (notes != another.notes) return false
        if (queueLevel != another.queueLevel) return false
        if (rank != another.rank) return false
        return true
    }

    fun setFileSize(fileSize: Long) {
        this.fileSize = fileSize
    }

    /**
     * Checks exactly the same fields as isSameAs, with the same side effects, so both methods give
     * the same answer for any pair.
     */
    fun isContentEqual(another: EpisodeBase?): Boolean {
        if (this === another) return true
        if (another == null) return false
        if (priority != another.priority) return false
        if (getDurationMs() != another.getDurationMs()) return false
        if (downloaded != another.downloaded) return false
        if (size != another.size) return false
        if (sortOrder != another.sortOrder) return false
        if (fileSize != another.fileSize) return false
        if (progress != another.progress) return false
        if (episodeNumber != another.episodeNumber) return false
        if (seasonNumber != another.seasonNumber) return false
        if (instanceImageType !== another.instanceImageType) return false
        if (played != another.played) return false
        if (uuid != another.uuid) return false
        if (title != another.title) return false
        if (imageUrl != another.imageUrl) return false
        if (duration != another.duration) return false
        if (webUrl != another.webUrl) return false
        if (getMediaType() != another.getMediaType()) return false
        if (localPath != another.localPath) return false
        if (enclosureUrl != another.enclosureUrl) return false
        if (notes != another.notes) return false
        if (queueLevel != another.queueLevel) return false
        if (rank != another.rank) return false
        return true
    }

    fun setPriority(priority: Int) {
        this.priority = priority
    }

    /**
     * Overwrites every field with the one from another, uuid included. Like the copy constructor,
     * it reads mediaType and durationMs through their getters. The fields that isSameAs ignores
     * are copied as well.
     */
    fun copyFrom(another: EpisodeBase) {
        title = another.title
        duration = another.duration
        webUrl = another.webUrl
        downloaded = another.downloaded
        sortOrder = another.sortOrder
        summary = another.summary
        progress = another.progress
        mediaType = another.getMediaType()
        localPath = another.localPath
        uuid = another.uuid
        priority = another.priority
        lastUpdated = another.lastUpdated
        cleanState = another.cleanState
        durationMs = another.getDurationMs()
        enclosureUrl = another.enclosureUrl
        size = another.size
        feedType = another.feedType
        fileSize = another.fileSize
        imageUrl = another.imageUrl
        lastPlayed = another.lastPlayed
        episodeNumber = another.episodeNumber
        seasonNumber = another.seasonNumber
        instanceImageType = another.instanceImageType
        notes = another.notes
        played = another.played
        queueLevel = another.queueLevel
        rank = another.rank
        title2 = another.title2
    }

    /**
     * Writes instanceImageType, the same field that the itunesEpisodeType aliases use.
     */
    fun setLoadMode(instanceImageType: EpisodeType) {
        this.instanceImageType = instanceImageType
    }

    fun getQueueLevel(): Int {
        return queueLevel
    }

    fun setEnclosureUrl(enclosureUrl: String?) {
        this.enclosureUrl = enclosureUrl
    }

    /**
     * Builds an EpisodeDetails from ten fields. getMediaType runs first, so a pending extension
     * inference is stored on this object before the record is made. Fields such as progress,
     * played and title2 are not passed on.
     */
    fun toRecord(): EpisodeDetails {
        return EpisodeDetails(
            this.uuid, this.title, this.duration, this.webUrl,
            this.imageUrl, this.getMediaType(), this.episodeNumber, this.seasonNumber, this.instanceImageType,
            this.priority
        )
    }

    fun setNotes(notes: String?) {
        this.notes = notes
    }

    /**
     * Returns the local path.
     *
     * @return local path
     */
    fun getLocalPath(): String? {
        return localPath
    }

    fun setCleanState(cleanState: EpisodeState) {
        this.cleanState = cleanState
    }

    /**
     * Uses size (durationTimeInSeconds) formatted by StringHelper.formatClock when it is positive.
     * Otherwise it falls back to localPath, which holds the duration column text. An empty or null
     * result gives --:--.
     */
    fun getFormattedDuration(): String {
        val duration = if (size > 0) {
            StringHelper.formatClock(size)
        } else {
            localPath
        }
        return if (duration.isNullOrEmpty()) {
            "--:--"
        } else {
            duration
        }
    }

    fun setProgress(progress: Long) {
        this.progress = progress
    }

    fun getRank(): Int {
        return rank
    }

    /**
     * Set sort order.
     *
     * @param sortOrder sort order.
     */
    fun setSortOrder(sortOrder: Int) {
        this.sortOrder = sortOrder
    }

    fun getEpisodeImageUrl(): String? {
        return enclosureUrl
    }

    fun setLastUpdated(lastUpdated: Long) {
        this.lastUpdated = lastUpdated
    }

    fun getSeasonNumber(): Int {
        return seasonNumber
    }

    fun setSummary(summary: String?) {
        this.summary = summary
    }

    fun getFeedType(): FeedType {
        return feedType
    }

    fun setDuration(duration: String?) {
        this.duration = duration
    }

    fun getWebUrl(): String? {
        return webUrl
    }

    fun setDurationMs(durationMs: Long) {
        this.durationMs = durationMs
    }

    fun getFileSize(): Long {
        return fileSize
    }

    fun setMediaType(mediaType: MediaType) {
        this.mediaType = mediaType
    }

    /**
     * Passes fileSize to StringHelper.humanReadableSize and returns its android.util.Pair
     * unchanged.
     */
    fun getFileSizeParts(): Pair<String?, String?> {
        return StringHelper.humanReadableSize(this.fileSize)
    }

    fun setEpisodeNumber(episodeNumber: Int) {
        this.episodeNumber = episodeNumber
    }

    fun getPriority(): Int {
        return priority
    }

    fun setLastPlayed(lastPlayed: Long) {
        this.lastPlayed = lastPlayed
    }

    fun getLoadMode(): EpisodeType {
        return instanceImageType
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    open fun getEnclosureUrl(): String? {
        return enclosureUrl
    }

    // Episode_R4 columns under the names the generated DAO code uses (column -> field):
    // episodeUUID uuid, episodeTitle title, episodeGUID imageUrl, hide priority, podUUID title2,
    // pubDate duration, pubDateInSecond durationMs, episodeUrl webUrl, favorite downloaded,
    // duration localPath, durationTimeInSeconds size, playProgress sortOrder, playedTime lastUpdated,
    // mostRecent cleanState, episodeImageUrl enclosureUrl, episodeImageFromFile notes,
    // episodeType feedType, showOrder progress, timeStamp lastPlayed, seasonNum episodeNumber,
    // episodeNum seasonNumber, explicit played, artworkOption queueLevel,
    // episodeFavoriteCount rank, itunesEpisodeType instanceImageType
    fun getEpisodeUuid(): String = uuid
    /**
     * Several setters for one column write the same field, so the stored value is the same
     * whichever name the generated code calls.
     */
    fun setEpisodeUUID(v: String) { uuid = v }
    fun setEpisodeUuid(v: String) { uuid = v }
    fun setEpisodeTitle(v: String?) { title = v }
    fun getEpisodeGuid(): String? = imageUrl
    fun setEpisodeGUID(v: String?) { imageUrl = v }
    fun setEpisodeGuid(v: String?) { imageUrl = v }
    fun setGuid(v: String?) { imageUrl = v }
    fun getHide(): Int = priority
    fun setHide(v: Int) { priority = v }
    fun getPodUuid(): String? = title2
    fun setPodUUID(v: String?) { title2 = v }
    fun setPodUuid(v: String?) { title2 = v }
    /**
     * Sets only the pubDate text and leaves a positive durationMs as it was, because getDurationMs
     * parses the text only while the stored millis are 0 or less.
     */
    fun setPubDate(v: String?) { duration = v }
    /**
     * Returns the stored field without the lazy parse that getDurationMs does, so it can be 0
     * where getDurationMs is not.
     */
    fun getPubDateInSecond(): Long = durationMs
    fun setPubDateInSecond(v: Long) { durationMs = v }
    fun setPubDateSec(v: Long) { durationMs = v }
    fun setPubDateSeconds(v: Long) { durationMs = v }
    fun setEpisodeUrl(v: String?) { webUrl = v }
    fun isFavorite(): Boolean = downloaded
    fun setFavorite(v: Boolean) { downloaded = v }
    fun getDurationTimeInSeconds(): Long = size
    /**
     * size is also what getPubDate returns and what getFormattedDuration formats first.
     */
    fun setDurationTimeInSeconds(v: Long) { size = v }
    fun setDurationInSeconds(v: Long) { size = v }
    fun getPlayProgress(): Int = sortOrder
    fun setPlayProgress(v: Int) { sortOrder = v }
    fun getPlayedTime(): Long = lastUpdated
    fun setPlayedTime(v: Long) { lastUpdated = v }
    fun getMostRecent(): EpisodeState = cleanState
    fun setMostRecent(v: EpisodeState) { cleanState = v }
    /**
     * Another alias for cleanState, beside setMostRecent and setCleanState.
     */
    fun setItemStatus(v: EpisodeState) { cleanState = v }
    fun setEpisodeImageUrl(v: String?) { enclosureUrl = v }
    fun getEpisodeImageFromFile(): String? = notes
    fun setEpisodeImageFromFile(v: String?) { notes = v }
    fun setImageFile(v: String?) { notes = v }
    fun getEpisodeType(): FeedType = feedType
    fun setEpisodeType(v: FeedType) { feedType = v }
    fun getShowOrder(): Long = progress
    /**
     * showOrder is progress, so getPosition and getProgress return this value too.
     */
    fun setShowOrder(v: Long) { progress = v }
    fun getTimeStamp(): Long = lastPlayed
    fun setTimeStamp(v: Long) { lastPlayed = v }
    fun getSeasonNum(): Int = episodeNumber
    fun setSeasonNum(v: Int) { episodeNumber = v }
    fun getEpisodeNum(): Int = seasonNumber
    fun setEpisodeNum(v: Int) { seasonNumber = v }
    fun isExplicit(): Boolean = played
    fun setExplicit(v: Boolean) { played = v }
    fun getArtworkOption(): Int = queueLevel
    /**
     * artworkOption is queueLevel, so this value also decides isVisible, hasQueueLevel and
     * isDisplayEpisodeArtwork.
     */
    fun setArtworkOption(v: Int) { queueLevel = v }
    fun getEpisodeFavoriteCount(): Int = rank
    fun setEpisodeFavoriteCount(v: Int) { rank = v }
    fun setFavoriteCount(v: Int) { rank = v }
    fun getItunesEpisodeType(): EpisodeType = instanceImageType
    fun setItunesEpisodeType(v: EpisodeType) { instanceImageType = v }
    /**
     * Writes summary, as do setSummary and FeedEpisode's setEpisodeAuthor.
     */
    fun setSummaryText(v: String?) { summary = v }

    companion object {
        /**
         * Parse duration string into millis.
         *
         * @param duration Duration string text.
         * @return Duration in millis.
         */
        fun parseDuration(duration: String?): Long {
            // getDurationMs treats any result of 0 or less as unresolved and does not store it.
            return DateFormats.parseDateToMillis(duration)
        }

        /**
         * getMediaType looks up the lowercased text from the last dot onward, dot included, in
         * these sets.
         */
        private val AUDIO_EXTENSIONS = MediaExtensions.AUDIO_EXTENSIONS

        private val VIDEO_EXTENSIONS = MediaExtensions.VIDEO_EXTENSIONS
    }
}

// Property names callers use on the episode models, each over the accessors of the field of that
// name (the models keep their fields private). podUuid/podUUID is the podcast uuid (title2).

var EpisodeBase.uuid: String
    get() = getEpisodeUuid()
    set(v) = setUuid(v)
var EpisodeBase.title: String?
    get() = getTitle()
    set(v) = setTitle(v)
/**
 * podUuid and podUUID both read and write title2 directly.
 */
var EpisodeBase.podUuid: String?
    get() = title2
    set(v) { title2 = v }
var EpisodeBase.podUUID: String?
    get() = title2
    set(v) { title2 = v }
var EpisodeBase.enclosureUrl: String?
    get() = getEnclosureUrl()
    set(v) = setEnclosureUrl(v)
var EpisodeBase.notes: String?
    get() = getNotes()
    set(v) = setNotes(v)
/**
 * Reading may infer a type from webUrl and store it.
 */
var EpisodeBase.mediaType: MediaType
    get() = getMediaType()
    set(v) = setMediaType(v)
var EpisodeBase.sortOrder: Int
    get() = getSortOrder()
    set(v) = setSortOrder(v)
var EpisodeBase.played: Boolean
    get() = isPlayed()
    set(v) = setPlayed(v)
var EpisodeBase.feedType: FeedType
    get() = getFeedType()
    set(v) = setFeedType(v)
var EpisodeBase.duration: String?
    get() = getDuration()
    set(v) = setDuration(v)
var EpisodeBase.webUrl: String?
    get() = getWebUrl()
    set(v) = setWebUrl(v)
/**
 * Reads and writes enclosureUrl (episodeImageUrl column) through getEpisodeImageUrl and
 * setEpisodeImageUrl. The private imageUrl field, which holds episodeGUID, is not touched.
 */
var EpisodeBase.imageUrl: String?
    get() = getEpisodeImageUrl()
    set(v) = setEpisodeImageUrl(v)
/**
 * Reading goes through getDurationMs, so it may parse duration and store the result.
 */
var EpisodeBase.durationMs: Long
    get() = getDurationMs()
    set(v) = setDurationMs(v)
var EpisodeBase.downloaded: Boolean
    get() = isDownloaded()
    set(v) = setDownloaded(v)

/**
 * Reads and writes FeedEpisode's guid field (episodeWebLink column), not the base uuid that
 * getGuid returns.
 */
var FeedEpisode.guid: String?
    get() = getItemGuid()
    set(v) = setItemGuid(v)
/**
 * Both directions use the description field, reading through getEpisodeDesc and writing through
 * setUrl.
 */
var FeedEpisode.url: String?
    get() = getEpisodeDesc()
    set(v) = setUrl(v)
/** artworkOption above 0 (the episode's own artwork is shown). */
val EpisodeBase.isDisplayEpisodeArtwork: Boolean
    get() = hasQueueLevel()
/** The pubDate column's text. */
val EpisodeBase.publishingDate: String?
    get() = getDuration()
/** The podcast uuid (podUUID column). */
val EpisodeBase.feedId: String?
    get() = title2
/** The media url (episodeUrl column). */
val EpisodeBase.downloadUrl: String?
    get() = getWebUrl()
/**
 * Gives the same watch URL as youtubeUrl.
 */
val EpisodeBase.youTubeLink: String
    get() = youtubeUrl
/** The episode's web page (episodeWebLink column). */
val FeedEpisode.link: String?
    get() = getEpisodeWebLink()
