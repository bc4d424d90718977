/*
 * Holds a Podcast with a background image, title, subtitle and two flags. All are fixed at
 * construction and read only through getters.
 */
package app.db.entity

class PodcastCard(
    private val podcast: Podcast,
    private val backgroundImage: String,
    private val title: String,
    private val subtitle: String,
    private val isNew: Boolean,
    private val highlighted: Boolean
) {

    fun getBackgroundImage(): String {
        return backgroundImage
    }

    fun getPodcast(): Podcast {
        return podcast
    }

    fun getSubtitle(): String {
        return subtitle
    }

    fun getTitle(): String {
        return title
    }

    fun isHighlighted(): Boolean {
        return highlighted
    }

    fun isNew(): Boolean {
        return isNew
    }
}
