/*
 * Mutable episode record with private fields behind get and set methods. It derives display
 * values: a chapter list merged from two download statuses, a description picked from two texts,
 * and a duration string with a placeholder.
 */
package app.episode.model

import app.chapter.Chapter
import app.feed.model3.FeedType
import app.util4.StringHelper

open class EpisodeRecord {
    private var title: String? = null
    private var podcastTitle: String? = null
    private var description: String? = null
    private var durationText: String? = null
    private var imageUrl: String? = null
    private var durationMillis: Long = 0
    private var link: String? = null
    /**
     * chapters and shownotes are both chapter sources; getChapters merges the two.
     */
    private var chapters: DownloadStatus? = null
    private var shownotes: DownloadStatus? = null
    private var episodeUuid: String? = null
    private var author: String? = null
    private var description2: String? = null
    /**
     * Defaults to Podcast; isVirtualPodcast is true only for VirtualPodcast.
     */
    private var itemType: FeedType = FeedType.Podcast

    fun getChapters(): List<Chapter>? {
        // The merge runs on each call; when both sources have lists, a new sorted list is built
        // every time.
        return EpisodeItemsUpdater.mergeChapters(chapters, shownotes)
    }

    /**
     * Takes the longer of the CDATA-stripped description2 and description. Unless raw is true,
     * non-empty text is turned into HTML lines.
     */
    fun getDisplayDescription(raw: Boolean): String? {
        val content = StringHelper.pickLongerText(StringHelper.stripCdata(description2), StringHelper.stripCdata(description))
        return if (!content.isNullOrEmpty() && !raw) StringHelper.normalizeToHtmlLines(content) else content
    }

    fun getDuration(): String {
        // Positive millis win over the text: 0 millis with "45:00" gives "45:00", and no millis
        // and no text gives "--:--".
        val str = if (durationMillis > 0) StringHelper.formatClock(durationMillis) else durationText
        return if (str.isNullOrEmpty()) "--:--" else str
    }

    fun setAuthor(value: String?) { author = value }
    fun setDescription(value: String?) { description = value }
    fun setDurationText(value: String?) { durationText = value }
    fun setItemType(value: FeedType) { itemType = value }
    fun setTitle(value: String?) { title = value }
    fun setLink(value: String?) { link = value }
    fun getLink(): String? = link
    fun getImageUrl(): String? = imageUrl
    fun isVirtualPodcast(): Boolean = FeedType.VirtualPodcast == itemType
    fun getDurationMillis(): Long = durationMillis
    fun getEpisodeUuid(): String? = episodeUuid
    fun setImageUrl(value: String?) { imageUrl = value }
    fun setEpisodeUuid(value: String?) { episodeUuid = value }
    fun setPodcastTitle(value: String?) { podcastTitle = value }
    fun setDurationMillis(value: Long) { durationMillis = value }
    fun setShownotes(value: DownloadStatus?) { shownotes = value }
    fun getPodcastTitle(): String? = podcastTitle
    fun setChapters(value: DownloadStatus?) { chapters = value }
    fun getAuthor(): String? = author
    fun setDescription2(value: String?) { description2 = value }
}
