/*
 * Holds display data for one episode: text fields, count, rating, publish time, image URL, size,
 * link, a downloaded flag and a download status. Every field can be read publicly but is written
 * only through its setter. The download status is exposed only as JSON text.
 */
package app.episode.model

class EpisodeSummary {
    var title: String? = null
        private set
    var author: String? = null
        private set
    var description: String? = null
        private set
    var count: Int = 0
        private set
    var rating: Int = 0
        private set
    var publishedTime: Long = 0
        private set
    var imageUrl: String? = null
        private set
    var size: Long = 0
        private set
    private var downloadStatus: DownloadStatus? = null
    /**
     * Converts the stored DownloadStatus through DownloadStatus.toJson on each read and falls back
     * to an empty string when that returns null, so the result is never null.
     */
    val status: String get() = DownloadStatus.toJson(downloadStatus) ?: ""
    var link: String? = null
        private set
    var isDownloaded: Boolean = false
        private set

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setAuthor(author: String?) {
        this.author = author
    }

    fun setDownloaded(downloaded: Boolean) {
        this.isDownloaded = downloaded
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setRating(rating: Int) {
        this.rating = rating
    }

    fun setPublishedTime(publishedTime: Long) {
        this.publishedTime = publishedTime
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun setSize(size: Long) {
        this.size = size
    }

    /**
     * Stores the object itself; readers see only its JSON form, through status.
     */
    fun setStatus(status: DownloadStatus?) {
        this.downloadStatus = status
    }

    fun setLink(link: String?) {
        this.link = link
    }
}
