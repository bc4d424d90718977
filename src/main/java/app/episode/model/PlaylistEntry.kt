/*
 * Implements ListedItem for one playlist entry, storing two chapter sources, a feed type, a guid
 * and list bookkeeping values. getEndChapters reads only endInfo, while getAllChapters merges
 * startInfo and endInfo through EpisodeItemsUpdater. A second set of setters, named after
 * Episode_R4 columns, writes the same private fields, so values arrive under names that differ
 * from the fields they fill. equals and hashCode cover the same ten fields.
 */
package app.episode.model

import app.chapter.Chapter
import app.podcast.model.base.ListedItem
import app.feed.model3.FeedType
import java.util.Objects

class PlaylistEntry : ListedItem {
    var title2: String? = null
        private set
    private var pubDate: Long = 0
    var sortIndex = 0
        private set
    var addedTime: Long = 0
        private set
    var played = false
        private set
    var description: String? = null
        private set
    private var startInfo: DownloadStatus? = null
    private var endInfo: DownloadStatus? = null
    private var guid: String = ""
    /**
     * Defaults to Podcast; isVirtualFeed and isYouTube compare against it on every read.
     */
    private var type: FeedType = FeedType.Podcast

    /**
     * Null when endInfo is null; otherwise it is whatever endInfo.getChapters returns.
     */
    override fun getEndChapters(): List<Chapter>? = endInfo?.getChapters()
    /**
     * Passes both values, either of which may be null, to EpisodeItemsUpdater.mergeChapters on
     * each call.
     */
    override fun getAllChapters(): List<Chapter>? = EpisodeItemsUpdater.mergeChapters(startInfo, endInfo)

    override fun getPubDate(): Long = pubDate

    override fun getGuid(): String = guid
    val isVirtualFeed: Boolean get() = FeedType.VirtualPodcast == type
    val isYouTube: Boolean get() = FeedType.YouTube == type

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setTitle(title: String?) {
        this.title2 = title
    }

    fun setPubDate(pubDate: Long) {
        this.pubDate = pubDate
    }

    fun setType(type: FeedType) {
        this.type = type
    }

    fun setGuid(guid: String) {
        this.guid = guid
    }

    fun setPlayed(played: Boolean) {
        this.played = played
    }

    fun setSortIndex(sortIndex: Int) {
        this.sortIndex = sortIndex
    }

    fun setAddedTime(addedTime: Long) {
        this.addedTime = addedTime
    }

    fun setStartInfo(startInfo: DownloadStatus?) {
        this.startInfo = startInfo
    }

    fun setEndInfo(endInfo: DownloadStatus?) {
        this.endInfo = endInfo
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means that an instance of a subclass never equals a PlaylistEntry.
        if (other == null || javaClass != other.javaClass) return false
        val obj: PlaylistEntry = other as PlaylistEntry

        // Compares all ten stored fields; startInfo and endInfo are compared through
        // DownloadStatus's own equals.
        return pubDate ==
                obj.pubDate && sortIndex == obj.sortIndex && addedTime ==
                obj.addedTime && played == obj.played && guid ==
                obj.guid && title2 ==
                obj.title2 && type == obj.type && description == obj.description && startInfo == obj.startInfo && endInfo == obj.endInfo
    }

    override fun hashCode(): Int {
        // Hashes the same ten fields that equals compares, so equal entries produce equal hash
        // codes.
        return Objects.hash(
            guid,
            title2,
            pubDate,
            sortIndex,
            addedTime,
            played,
            type,
            description,
            startInfo,
            endInfo
        )
    }

    // Episode_R4 columns (column -> field): ChaptersPod startInfo, ChaptersUser endInfo,
    // episodeUUID guid, podUUID title2, favorite played, duration description,
    // durationTimeInSeconds pubDate, playProgress sortIndex, playedTime addedTime, episodeType type
    fun setChaptersPod(v: DownloadStatus?) { startInfo = v }
    fun setChaptersUser(v: DownloadStatus?) { endInfo = v }
    fun setEpisodeUUID(v: String) { guid = v }
    /**
     * Read side of setEpisodeUUID; it returns the same value as getGuid.
     */
    fun getEpisodeUuid(): String = guid
    fun setPodUUID(v: String?) { title2 = v }
    fun setFavorite(v: Boolean) { played = v }
    fun setDuration(v: String?) { description = v }
    /**
     * A duration in seconds lands in pubDate, so getPubDate returns that duration once this setter
     * has run.
     */
    fun setDurationTimeInSeconds(v: Long) { pubDate = v }
    fun setPlayProgress(v: Int) { sortIndex = v }
    fun setPlayedTime(v: Long) { addedTime = v }
    fun setEpisodeType(v: FeedType) { type = v }
}

// Property names callers use on the episode models, each over the accessors of the field of that
// name (the models keep their fields private). podUuid/podUUID is the podcast uuid (title2).

val PlaylistEntry.guid: String
    get() = getGuid()
/**
 * Property form of getPubDate, which carries the same value, including a duration written by
 * setDurationTimeInSeconds.
 */
val PlaylistEntry.pubDate: Long
    get() = getPubDate()
