/*
 * Adds display state to EpisodeBase: a played marker in playedState, two text fields and a source
 * tag. The display note comes from the description, falling back to notes2. Artwork and podcast
 * details are read from the cached podcast whose key is title2. The copy constructor and
 * copyStateFrom copy the same four fields after the base copy. Both comparisons check only the
 * base fields and playedState.
 */
package app.episode.model

import app.podcast.subscription.PodcastHelper
import app.util4.StringHelper

open class EpisodeDisplayItem : EpisodeBase {
    // 1000 marks the episode as played
    var playedState: Int = 0
    var notes2: String? = null
    /** The summary column, held in EpisodeBase's summary (the display selects set it under this name). */
    var description: String?
        get() = getSummary()
        set(v) = setSummary(v)
    var sourceTag: String? = null

    constructor() : super()

    constructor(item: EpisodeBase) : super(item)

    /**
     * Copies the same four fields as copyStateFrom, so a new field must be added to both to
     * survive copying.
     */
    constructor(item: EpisodeDisplayItem) : super(item) {
        this.playedState = item.playedState
        this.notes2 = item.notes2
        this.description = item.description
        this.sourceTag = item.sourceTag
    }

    /**
     * Only the base fields and playedState take part, so items that differ only in notes2,
     * description or sourceTag count as the same.
     */
    fun isSameDisplayItem(episodeDisplayItem: EpisodeDisplayItem): Boolean {
        val result = super.isSameAs(episodeDisplayItem)
        return result && this.playedState == episodeDisplayItem.playedState
    }

    fun copyStateFrom(item: EpisodeDisplayItem) {
        super.copyFrom(item)
        this.playedState = item.playedState
        this.notes2 = item.notes2
        this.description = item.description
        this.sourceTag = item.sourceTag
    }

    fun getDisplayNote(): String {
        // Description wins: notes2 is used only when the stripped description is null or empty.
        // For example, description "" and notes2 "x" yield the normalized "x", and both empty
        // yield "".
        var result = StringHelper.stripCdata(description)
        if (result.isNullOrEmpty()) {
            result = StringHelper.stripCdata(notes2)
        }
        if (result.isNullOrEmpty()) {
            return ""
        }
        return StringHelper.normalizeToHtmlLines(result!!)
    }

    private val metadataImage: String?
        get() {
            // Looked up on every access, with no caching here; a podcast missing from the cache
            // gives null.
            val podcast = PodcastHelper.getCachedPodcast(title2)
            return podcast?.getImgHD()
        }

    /**
     * A null or empty HD image falls back to the podcast's imageUrl. Both are null when the
     * podcast is not cached.
     */
    fun getArtworkOrFallback(): String? {
        val img = metadataImage
        if (img.isNullOrEmpty()) {
            return getMetadataSubtitle()
        }
        return img
    }

    /**
     * Returns the cached podcast's title, or null when title2 has no cached podcast.
     */
    fun getMetadataDate(): String? {
        val podcast = PodcastHelper.getCachedPodcast(title2)
        return podcast?.title
    }

    /**
     * Returns the cached podcast's publisher, or null when it is not cached.
     */
    fun getMetadataUrl(): String? {
        val podcast = PodcastHelper.getCachedPodcast(title2)
        return podcast?.publisher
    }

    private fun getMetadataSubtitle(): String? {
        val podcast = PodcastHelper.getCachedPodcast(title2)
        return podcast?.imageUrl
    }

    /**
     * Only the exact value 1000 counts as played; any other value, for example 999, does not.
     */
    fun isPlayed2(): Boolean {
        return playedState == 1000
    }

    fun markPlayed() {
        this.playedState = 1000
    }

    /**
     * Same check as isSameDisplayItem: base fields plus playedState.
     */
    fun isSameContent(episodeDisplayItem: EpisodeDisplayItem): Boolean {
        val result = super.isSameAs(episodeDisplayItem)
        return result && this.playedState == episodeDisplayItem.playedState
    }

    // Columns of the display selects (column -> field): downloadProgress playedState,
    // episodeDesc notes2, summary description, userNotes sourceTag
    fun getDownloadProgress(): Int = playedState
    /**
     * The downloadProgress column and the played marker share playedState, so loading a progress
     * of 1000 makes isPlayed2 return true.
     */
    fun setDownloadProgress(v: Int) { playedState = v }
    fun setEpisodeDesc(v: String?) { notes2 = v }
    fun getUserNotes(): String? = sourceTag
    fun setUserNotes(v: String?) { sourceTag = v }

    companion object {

    }
}
