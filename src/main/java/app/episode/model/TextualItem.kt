/*
 * Copies a FeedEpisode through the parent copy constructor and adds primary and secondary text,
 * both null until set.
 */
package app.episode.model

class TextualItem(other: FeedEpisode) : FeedEpisode(other) {
    var secondaryText: String? = null
        private set
    var primaryText: String? = null
        private set

    fun setSecondaryText(secondaryText: String?) {
        this.secondaryText = secondaryText
    }

    fun setPrimaryText(primaryText: String?) {
        this.primaryText = primaryText
    }
}
