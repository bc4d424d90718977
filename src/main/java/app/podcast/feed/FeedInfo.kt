package app.podcast.feed

class FeedInfo(
        // Feed Url
        val feedUrl: String,
) {
    private var feedId: String? = "Id" + System.currentTimeMillis() + feedUrl.hashCode()

    // Title
    var title: String? = null

    // Author
    var author: String? = null

    // Description
    var description: String? = null

    // Feed Image Url
    var imageUrl: String? = null

    // Link url
    var link: String? = null

    /**
     * Raw new-feed-url value; feedUrl already holds it when non-empty and different.
     */
    var newFeedUrl: String? = null

    var itunes = false

}
