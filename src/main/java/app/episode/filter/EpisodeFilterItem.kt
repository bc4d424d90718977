/*
 * Wraps a NamedTag for episode filter lists and tells the Recent, Unplayed and Favorites
 * VirtualPlaylist ids apart from regular tags, giving those three their label resource. Equality
 * and hashing delegate to the wrapped tag.
 */
package app.episode.filter

import app.feed.model3.VirtualPlaylist
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * Episode filter item class.
 */
class EpisodeFilterItem(val tag: NamedTag) {

    fun isRegular(): Boolean {
        return isRegularId(tag.tagId)
    }

    /**
     * Yields 0 for any tag id other than the three virtual playlists, which matches the case where
     * isRegular is true.
     */
    val labelRes: Int
        get() {
            return when {
                (tag.tagId == VirtualPlaylist.Recent.uid) -> VirtualPlaylist.Recent.nameResId
                (tag.tagId == VirtualPlaylist.Unplayed.uid) -> VirtualPlaylist.Unplayed.nameResId
                (tag.tagId == VirtualPlaylist.Favorites.uid) -> VirtualPlaylist.Favorites.nameResId
                else -> 0
            }
        }
    /**
     * tagId and tagName are read from the tag once, at construction.
     */
    val tagId = tag.tagId
    val tagName = tag.tagName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeFilterItem) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int = tag.hashCode()

    override fun toString(): String {
        return "EpisodeFilterItem(tag=$tag)"
    }

    companion object {
        /**
         * True unless the id equals one of the three virtual playlist uids.
         */
        fun isRegularId(tagUUID: Long): Boolean {
            return tagUUID != VirtualPlaylist.Recent.uid &&
                    tagUUID != VirtualPlaylist.Unplayed.uid &&
                    tagUUID != VirtualPlaylist.Favorites.uid
        }
    }
}
