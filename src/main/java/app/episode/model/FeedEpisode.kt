/*
 * Extends the episode model with feed-item fields: a description text, an item guid, user notes, a
 * hidden flag and two DownloadStatus values, one local and one remote. Chapters come from those
 * two statuses. The remote one alone gives the end chapters, and EpisodeItemsUpdater.mergeChapters
 * combines both for the full list. Episodes sort newest first by the stored publication seconds.
 * The companion extracts a numeric episode id from episode page urls.
 */
package app.episode.model

import app.chapter.Chapter
import app.podcast.model.base.ListedItem
import app.util4.StringHelper
import java.util.Locale
import java.util.regex.Pattern

open class FeedEpisode: EpisodeBase, ListedItem, Comparable<FeedEpisode> {
    private var description: String? = null
    private var author: String? = null
    private var imageUrl: String? = null

    private var guid: String? = null
    private var hidden = false
    private var localChange: DownloadStatus? = null
    private var remoteChange: DownloadStatus? = null

    constructor() : super()

    /**
     * Runs the EpisodeBase copy first, which copies uuid and every base field, and then copies the
     * seven fields declared here.
     */
    constructor(another: FeedEpisode) : super(another) {
        description = another.description
        author = another.author
        imageUrl = another.imageUrl
        guid = another.guid
        hidden = another.hidden
        localChange = another.localChange
        remoteChange = another.remoteChange
    }

    fun getEpisodeUrl(): String? {
        return description
    }

    /**
     * Follows the same steps as EpisodeSyncState.formatText, with the base summary in the author
     * role and description as the other text. When editMode is true, plain newlines are kept.
     */
    fun buildDisplayName(editMode: Boolean): String? {
        val realAuthor = StringHelper.stripCdata(getSummary())
        val realDescription = StringHelper.stripCdata(description)
        val tmp = StringHelper.pickLongerText(realAuthor, realDescription)
        if (!tmp.isNullOrEmpty() && !editMode) {
            return StringHelper.newlinesToBr(tmp)
        }
        return tmp
    }

    fun getItemGuid(): String? {
        return guid
    }

    fun getLocalChange(): DownloadStatus? {
        return localChange
    }

    fun getEpisodeAuthor(): String? {
        return getSummary()
    }

    fun getRemoteChange(): DownloadStatus? {
        return remoteChange
    }

    fun getItemImageUrl(): String? {
        return imageUrl
    }

    /**
     * Returns false when localChange is null or has any other change type.
     */
    open fun isAdded(): Boolean {
        return localChange?.changeType == DownloadStatus.ChangeType.Added
    }

    fun isHidden() = hidden

    fun setUrl(description: String?) {
        this.description = description
    }

    fun setItemGuid(guid: String?) {
        this.guid = guid
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    fun setLocalChange(localChange: DownloadStatus?) {
        this.localChange = localChange
    }

    fun setEpisodeAuthor(author: String?) {
        setSummary(author)
    }

    fun setRemoteChange(remoteChange: DownloadStatus?) {
        this.remoteChange = remoteChange
    }

    fun setItemImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    override fun getEndChapters(): List<Chapter>? {
        return remoteChange?.getChapters()
    }

    /**
     * Either status may be null; both are passed to EpisodeItemsUpdater.mergeChapters as they are.
     */
    override fun getAllChapters(): List<Chapter>? {
        return EpisodeItemsUpdater.mergeChapters(this.localChange, this.remoteChange)
    }

    /**
     * getGuid returns the base uuid, so this gives the same value as EpisodeBase.getImageUrl.
     */
    override fun getImageUrl(): String? = this.getGuid()

    // Episode_R4 columns of this entity (column -> field): episodeDesc description, episodeWebLink guid,
    // userNotes author, userChapters hidden, ChaptersPod localChange, ChaptersUser remoteChange;
    // the episode's summary (episodeAuthor here) is EpisodeBase's summary column
    fun getEpisodeDesc(): String? = description
    fun setEpisodeDesc(v: String?) { description = v }
    fun setDescription(v: String?) { description = v }
    fun setMediaUrl(v: String?) { description = v }
    fun getEpisodeWebLink(): String? = guid
    fun setEpisodeWebLink(v: String?) { guid = v }
    fun getUserNotes(): String? = author
    fun setUserNotes(v: String?) { author = v }
    /**
     * The userChapters column is stored in the hidden field, so isHidden returns the same flag.
     */
    fun hasUserChapters(): Boolean = hidden
    fun setUserChapters(v: Boolean) { hidden = v }
    fun setHasUserChapters(v: Boolean) { hidden = v }
    fun getPodChapters(): DownloadStatus? = localChange
    fun setChaptersPod(v: DownloadStatus?) { localChange = v }
    fun setPodChapters(v: DownloadStatus?) { localChange = v }
    fun setPodcastChapters(v: DownloadStatus?) { localChange = v }
    fun getUserChaptersList(): DownloadStatus? = remoteChange
    fun setChaptersUser(v: DownloadStatus?) { remoteChange = v }
    fun setUserChapters(v: DownloadStatus?) { remoteChange = v }
    fun setUserChapterList(v: DownloadStatus?) { remoteChange = v }
    /**
     * These take EpisodeSyncState's setter names: coverUrl goes into the pubDate text and sequence
     * into durationTimeInSeconds.
     */
    fun setCoverUrl(v: String?) { setPubDate(v) }
    fun setSequence(v: Long) { setDurationTimeInSeconds(v) }

    /** Newest first (by publication time). */
    override fun compareTo(other: FeedEpisode): Int = other.getPubDateInSecond().compareTo(getPubDateInSecond())

    companion object {
        fun getEpisodeIdPattern(): Pattern {
            return EPISODE_ID_PATTERN
        }

        /**
         * Parses the episode id from an episode page URL.
         *
         * @param url URL of the episode page.
         * @return Episode id.
         */
        fun parseEpisodeId(url: String?): String? {
            try {
                if (url?.lowercase(Locale.getDefault())
                        ?.contains("media.example/episode/") == true
                ) {
                    EPISODE_ID_PATTERN.matcher(url).also { matcher ->
                        if (matcher.find()) {
                            return matcher.group(1)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception is printed, and the method then falls through to return null.
                e.printStackTrace()
            }
            return null
        }

        // Has one capture group of consecutive digits. parseEpisodeId and getEpisodeIdPattern
        // share this compiled pattern.
        private val EPISODE_ID_PATTERN: Pattern = Pattern.compile("(\\d+)")
    }
}
