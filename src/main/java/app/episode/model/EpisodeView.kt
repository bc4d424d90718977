/*
 * View model for an episode row: it holds display fields behind accessor methods and formats the
 * season and episode label, duration and relative publish date. The duration in millis is parsed
 * lazily from the duration text and cached. isSameAs compares the fields field by field so callers
 * can tell whether a row changed. Top-level extension properties expose several accessors as
 * Kotlin properties.
 */
package app.episode.model

import app.download.comparators.MediaType
import app.feed.model3.EpisodeType
import app.feed.model3.FeedType
import app.util4.DateFormats
import app.util4.StringHelper
import msa.apps.podcastplayer.app.views.base.LocaleManager

class EpisodeView {

    private var title: String? = null
    private var description: String? = null
    private var durationText: String? = null
    private var imageUrl: String? = null
    /**
     * Default is 3: isDefaultPriority checks for 3 and isPrioritized for any positive value, so
     * the default also counts as prioritized.
     */
    private var priority: Int = 3
    private var link: String? = null
    private var podcastTitle: String? = null
    private var durationMillis: Long = 0
    /**
     * A value of 0 or less means the duration text has not been parsed yet.
     */
    private var cachedDurationMillis: Long = 0
    lateinit var episodeUuid: String
    private var pubDate: Long = 0
    private var playProgress: Int = 0
    private var shownotes: String? = null
    private var season: Int = 0
    private var episodeNumber: Int = 0
    private var itemType: FeedType? = null
    private var downloaded: Boolean = false
    private var mediaType: MediaType? = null
    private var favorite: Boolean = false
    private var iTunesEpisodeType: EpisodeType = EpisodeType.Full

    private fun shortEpisodeLabel(): String? {
        // Episode 5 with title "X" gives "E5: X"; episode 0 gives the title alone, which may be
        // null.
        return if (episodeNumber > 0) "E$episodeNumber: $title" else title
    }

    private fun longEpisodeLabel(): String? {
        // Used after a season prefix: episode 0 gives ": X", so season 2 gives "S2: X".
        return if (episodeNumber > 0) "E$episodeNumber: $title" else ": $title"
    }

    fun setFavorite(value: Boolean) { favorite = value }
    fun setITunesEpisodeType(value: EpisodeType) { iTunesEpisodeType = value }
    fun setDescription(value: String?) { description = value }
    fun getDescription(): String? = description
    fun setShownotes(value: String?) { shownotes = value }
    fun getShownotes(): String? = shownotes
    fun setPubDate(value: Long) { pubDate = value }
    fun getPubDate(): Long = pubDate
    /** Played part in thousandths (the playProgress column). */
    val percentPlayed: Int get() = playProgress
    fun setItemType(value: FeedType?) { itemType = value }
    fun setPlayProgress(value: Int) { playProgress = value }
    fun getPlayProgress(): Int = playProgress
    fun getPodcastTitle(): String? = podcastTitle
    fun setPodcastTitle(value: String?) { podcastTitle = value }
    fun getDurationText(): String {
        // A positive durationMillis is formatted as a clock; a null or empty result shows "--:--".
        val str = if (durationMillis > 0) StringHelper.formatClock(durationMillis) else link
        return if (str.isNullOrEmpty()) "--:--" else str
    }
    fun setDurationText(value: String?) { durationText = value }

    // Parsed lazily from the text value and cached
    fun getDurationMillis(): Long {
        // The parse runs again on each call while the result is 0 or less, for example when the
        // text cannot be parsed; setCachedDurationMillis can preset the value.
        if (cachedDurationMillis <= 0) {
            cachedDurationMillis = DateFormats.parseDateToMillis(durationText)
        }
        return cachedDurationMillis
    }

    fun setCachedDurationMillis(value: Long) { cachedDurationMillis = value }

    fun isSameAs(other: EpisodeView?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // Calls getDurationMillis on both sides, which may parse them. pubDate, podcastTitle and
        // itemType are not compared, and both episodeUuid values must already be set.
        if (this.getDurationMillis() != other.getDurationMillis()) return false
        if (favorite != other.favorite) return false
        if (durationMillis != other.durationMillis) return false
        if (episodeNumber != other.episodeNumber) return false
        if (playProgress != other.playProgress) return false
        if (season != other.season) return false
        if (downloaded != other.downloaded) return false
        if (episodeUuid != other.episodeUuid) return false
        if (title != other.title) return false
        if (durationText != other.durationText) return false
        if (imageUrl != other.imageUrl) return false
        if (mediaType != other.mediaType) return false
        if (link != other.link) return false
        if (description != other.description) return false
        if (shownotes != other.shownotes) return false
        if (priority != other.priority) return false
        return iTunesEpisodeType == other.iTunesEpisodeType
    }

    fun getDisplayDuration(): String {
        // A duration of 0 or less shows the raw text, or "" when it is null; otherwise the millis
        // are formatted with formatLocalDate in the app's locale.
        if (getDurationMillis() <= 0) return durationText ?: ""
        val localeDate = DateFormats.formatLocalDate(getDurationMillis(), LocaleManager.getLocale())
        return localeDate
    }

    fun setDurationMillis(value: Long) { durationMillis = value }

    fun getRelativePubDate(): CharSequence {
        // A pubDate of 0 or less gives an empty string instead of a relative time.
        return if (pubDate <= 0) "" else StringHelper.relativeTime(pubDate)
    }

    fun setMediaType(value: MediaType?) { mediaType = value }
    fun getMediaType(): MediaType? = mediaType
    fun getTitle(): String? = title
    fun setTitle(value: String?) { title = value }
    /**
     * season is the season prefix. season 2, episode 5, title "X" gives "S2E5: X".
     * season 0 gives "E5: X", or just the title when the episode number is 0.
     */
    fun getSeasonEpisodeLabel(): String? {
        return if (season > 0) "S$season${longEpisodeLabel()}" else shortEpisodeLabel()
    }

    fun isPrioritized(): Boolean = priority > 0
    fun isDownloaded(): Boolean = downloaded
    fun setDownloaded(value: Boolean) { downloaded = value }
    fun setImageUrl(value: String?) { imageUrl = value }
    fun isFavorite(): Boolean = favorite
    fun setEpisodeNumber(value: Int) { episodeNumber = value }
    fun setLink(value: String?) { link = value }
    fun getITunesEpisodeType(): EpisodeType = iTunesEpisodeType
    fun setPriority(value: Int) { priority = value }
    fun isDefaultPriority(): Boolean = priority == 3
    fun setSeason(value: Int) { season = value }

    companion object
}

// Property names callers use on the episode models, each over the accessors of the field of that
// name (the models keep their fields private). podUuid/podUUID is the podcast uuid (title2).

var EpisodeView.title: String?
    get() = getTitle()
    set(v) = setTitle(v)
var EpisodeView.description: String?
    get() = getDescription()
    set(v) = setDescription(v)
var EpisodeView.shownotes: String?
    get() = getShownotes()
    set(v) = setShownotes(v)
var EpisodeView.podcastTitle: String?
    get() = getPodcastTitle()
    set(v) = setPodcastTitle(v)
var EpisodeView.mediaType: MediaType?
    get() = getMediaType()
    set(v) = setMediaType(v)
var EpisodeView.iTunesEpisodeType: EpisodeType
    get() = getITunesEpisodeType()
    set(v) = setITunesEpisodeType(v)
/**
 * Read-only: it returns the formatted getDurationText string, not the private durationText field.
 */
val EpisodeView.durationText: String
    get() = getDurationText()
