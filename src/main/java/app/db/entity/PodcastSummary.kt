/*
 * Carries a podcast's display fields for lists and is ordered by title. It is filled either by
 * Podcast.toSummary or by the DAO under its column names. Only title takes part in comparison, and
 * toSummary sets neither feedUrl nor selected.
 */
package app.db.entity

class PodcastSummary : Comparable<PodcastSummary> {
    private var id: String? = null
    private var title: String? = null
    private var feedUrl: String? = null
    private var itunesId: String? = null
    private var publisher: String? = null

    /**
     * Podcast.toSummary sets this to the publisher, so author and publisher hold the same text
     * there.
     */
    private var author: String? = null

    private var description: String? = null

    var imageUrl: String? = null
    var imageHDUrl: String? = null
    var explicit: Boolean = false

    private var selected: Boolean = false
    /**
     * Null titles sort as empty strings, ahead of any non-empty title, and the order is
     * case-sensitive.
     */
    override fun compareTo(other: PodcastSummary): Int {
        try {
            return (title ?: "").compareTo(other.title ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    // Pod_R6 column names under which the generated DAO (PodDaoImpl) fills a summary (the fields Podcast.toSummary sets).
    fun setPodUUID(v: String?) = setId(v)
    /**
     * pid fills itunesId, which collectionId then reads, while podUUID fills id.
     */
    fun setPid(v: String?) = setItunesId(v)
    /** The directory (iTunes) id. */
    val collectionId: String? get() = getItunesId()

    /** The podcast's raw tags text (Pod_R6 tags column), copied by Podcast.toSummary. */
    var tags: String? = null
    /**
     * These aliases write the same image fields that toSummary fills from artworkUrl and
     * hdArtworkUrl.
     */
    fun setImage(v: String?) { imageUrl = v }
    fun setImageHD(v: String?) { imageHDUrl = v }

    fun setFeedUrl(feedUrl: String?) {
        this.feedUrl = feedUrl
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setAuthor(author: String?) {
        this.author = author
    }

    fun setItunesId(itunesId: String?) {
        this.itunesId = itunesId
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setPublisher(publisher: String?) {
        this.publisher = publisher
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getFeedUrl(): String? {
        return feedUrl
    }

    fun getDescription(): String? {
        return description
    }

    fun getAuthor(): String? {
        return author
    }

    fun getItunesId(): String? {
        return itunesId
    }

    fun getId(): String? {
        return id
    }

    fun getPublisher(): String? {
        return publisher
    }

    fun getTitle(): String? {
        return title
    }
}
