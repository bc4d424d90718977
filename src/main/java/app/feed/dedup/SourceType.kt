/*
 * Feed source kinds keyed by stored code, with unmatched codes read as Podcast.
 */
package app.feed.dedup

enum class SourceType(val code: Int) {
    Podcast(0),
    YouTube(1),
    VirtualPodcast(2),
    VirtualPodcastReadSubDirectory(3);

    /**
     * Both virtual variants, codes 2 and 3, count as virtual podcasts.
     */
    fun isVirtualPodcast() = this.code == VirtualPodcast.code || this.code == VirtualPodcastReadSubDirectory.code
    fun isYouTube() = this.code == YouTube.code

    companion object {
        fun fromCode(code: Int): SourceType {
            for (v in entries) {
                if (v.code == code) return v
            }
            return Podcast
        }
    }

}
