/*
 * Mutable model of a draft article that pairs text fields with media download details: URL, type,
 * file path, a downloaded flag and an EpisodeState. Unlike Article and ArticleDetail, it does not
 * implement Playable. copy clones every field, and equals and hashCode cover the same thirteen
 * fields. Two helpers format the publish date and resolve a source name from TextFeedCache, keyed
 * by the link.
 */
package app.feed.model

import app.feed.fetch2.TextFeedCache
import app.feed.model3.EpisodeState
import app.util4.StringHelper
import java.util.Objects

class ArticleDraft {
        /**
         * Nullable, unlike Article's uuid: setUuid accepts null. Each new draft starts with a
         * fresh value from StringHelper.nextUniqueId().
         */
        private var uuid: String? = StringHelper.nextUniqueId()

        private var title: String? = null

        private var description: String? = null

        private var link: String? = null

        private var pubDate: Long = 0

        private var mediaUrl: String? = null

        private var imageUrl: String? = null

        private var mediaType: String? = null

        private var filePath: String? = null

        private var downloaded: Boolean = false

        private var starred: Boolean = false

        /**
         * Non-null and starts as CLEARED, so equals and hashCode never see a null state here.
         */
        private var downloadState = EpisodeState.CLEARED

        private var deleted: Boolean = false

    /**
     * Clones all thirteen fields, uuid included, so the result equals the original and shares its
     * hash. ArticleDraft() first generates a fresh uuid, which the next assignment replaces.
     */
    fun copy(): ArticleDraft {
        val draft = ArticleDraft()
        draft.uuid = this.uuid
        draft.title = this.title
        draft.description = this.description
        draft.link = this.link
        draft.pubDate = this.pubDate
        draft.mediaUrl = this.mediaUrl
        draft.imageUrl = this.imageUrl
        draft.downloaded = this.downloaded
        draft.starred = this.starred
        draft.downloadState = this.downloadState
        draft.mediaType = this.mediaType
        draft.filePath = this.filePath
        draft.deleted = this.deleted
        return draft
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setPubDate(pubDate: Long) {
        this.pubDate = pubDate
    }

    fun setDownloaded(downloaded: Boolean) {
        this.downloaded = downloaded
    }

    fun setMediaUrl(mediaUrl: String?) {
        this.mediaUrl = mediaUrl
    }

    fun setFilePath(filePath: String?) {
        this.filePath = filePath
    }

    fun setStarred(starred: Boolean) {
        this.starred = starred
    }

    fun setDownloadState(downloadState: EpisodeState) {
        this.downloadState = downloadState
    }

    fun setMediaType(mimeType: String?) {
        this.mediaType = mimeType
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    /**
     * Null is allowed here; equals uses == and hashCode uses Objects.hash, and both accept a null
     * uuid.
     */
    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun setLink(link: String?) {
        this.link = link
    }

    fun setDeleted(deleted: Boolean) {
        this.deleted = deleted
    }

    /**
     * A pubDate that is zero or negative yields an empty string; any other value is passed to
     * StringHelper.relativeTime.
     */
    fun getPubDateText(): CharSequence {
        return if (pubDate <= 0) {
            ""
        } else {
            StringHelper.relativeTime(pubDate)
        }
    }

    fun getSourceName(): String? {
        // The cache is keyed by this draft's link, and when getFeed returns null the safe call
        // makes the result null.
        val feed = TextFeedCache.getFeed(this.link)
        return feed?.title
    }

    fun getTitle(): String? = this.title

    fun getMediaUrl(): String? = this.mediaUrl

    fun getImageUrl(): String? = this.imageUrl

    fun getLink(): String? = this.link

    fun isDownloaded(): Boolean = this.downloaded

    fun isStarred(): Boolean = this.starred

    fun isDeleted(): Boolean = this.deleted

    fun getFilePath(): String? = this.filePath

    // The flag is ignored; the stored file path is returned as is.
    fun getFilePath(withFeedUrl: Boolean): String? = this.filePath

    fun getUuid(): String? = this.uuid

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArticleDraft) return false
        return pubDate == other.pubDate
                && downloaded == other.downloaded
                && starred == other.starred
                && uuid == other.uuid
                && title == other.title
                && description == other.description
                && link == other.link
                && mediaUrl == other.mediaUrl
                && imageUrl == other.imageUrl
                && downloadState == other.downloadState
                && mediaType == other.mediaType
                && filePath == other.filePath
                && deleted == other.deleted
    }

    /**
     * Hashes exactly the fields that equals compares. Any setter therefore changes the hash, so do
     * not mutate a draft while it keys a hash map or sits in a hash set.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            uuid,
            title,
            description,
            link,
            pubDate,
            mediaUrl,
            imageUrl,
            downloaded,
            starred,
            downloadState,
            mediaType,
            filePath,
            deleted
        )
    }

    companion object {

    }
}
