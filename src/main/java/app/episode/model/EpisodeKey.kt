/*
 * Identifies an episode by UUID and title. equals and hashCode both use these two fields, so keys
 * behave consistently in hash maps and sets; episodeUuid must be set first.
 */
package app.episode.model

import java.util.Objects

class EpisodeKey {
    lateinit var episodeUuid: String
    var title: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeKey) return false

        return if (this.episodeUuid != other.episodeUuid) {
            false
        } else this.title == other.title
    }

    override fun hashCode(): Int {
        return Objects.hash(this.episodeUuid, this.title)
    }
}
