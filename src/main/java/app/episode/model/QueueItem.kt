/*
 * Holds a queued episode as a ListedItem: a podcast id, an episode id, a time value and two
 * DownloadStatus values for chapters. getGuid, getSummary and getPubDate return the episode id,
 * podcast id and time under ListedItem's names. equals and hashCode use those three values plus
 * both statuses.
 */
package app.episode.model

import app.chapter.Chapter
import app.podcast.model.base.ListedItem
import java.util.Objects

class QueueItem : ListedItem {
    private var itemId: String? = null
    /**
     * Starts as empty text rather than null, so getGuid always returns a non-null string.
     */
    private var label: String = ""
    private var timestamp: Long = 0L
    private var localChange: DownloadStatus? = null
    private var remoteChange: DownloadStatus? = null

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }


    fun setLabel(label: String) {
        this.label = label
    }


    override fun getPubDate(): Long {
        return timestamp
    }

    fun getSummary(): String? {
        return itemId
    }

    fun setLocalChange(localChange: DownloadStatus?) {
        this.localChange = localChange
    }

    override fun getEndChapters(): List<Chapter>? {
        return remoteChange?.getChapters()
    }

    /**
     * The same merge as in FeedEpisode: both statuses, either possibly null, go to
     * EpisodeItemsUpdater.mergeChapters, while getEndChapters uses only the remote one.
     */
    override fun getAllChapters(): List<Chapter>? {
        return EpisodeItemsUpdater.mergeChapters(this.localChange, this.remoteChange)
    }

    fun setItemId(item: String?) {
        this.itemId = item
    }

    override fun getGuid(): String {
        return label
    }

    fun setRemoteChange(remoteChange: DownloadStatus?) {
        this.remoteChange = remoteChange
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching on javaClass instead of is means only objects of exactly this class compare
        // equal.
        if (other == null || javaClass != other.javaClass) return false
        val item: QueueItem = other as QueueItem
        return getPubDate() == item.getPubDate() && getGuid() == item.getGuid() && getSummary() == item.getSummary() &&
                localChange == item.localChange && remoteChange == item.remoteChange
    }

    override fun hashCode(): Int {
        // Hashes the same five values that equals checks.
        return Objects.hash(getGuid(), getSummary(), localChange, remoteChange, getPubDate())
    }

    // Episode_R4 columns (column -> field): ChaptersPod localChange, ChaptersUser remoteChange,
    // episodeUUID label, podUUID itemId, durationTimeInSeconds timestamp
    fun setChaptersPod(v: DownloadStatus?) { localChange = v }
    fun setChaptersUser(v: DownloadStatus?) { remoteChange = v }
    fun setEpisodeUUID(v: String) { label = v }
    fun setPodUUID(v: String?) { itemId = v }
    fun setDurationTimeInSeconds(v: Long) { timestamp = v }
}
