/*
 * Extends EpisodeDisplayItem with a playlist position, orderIndex, and an episodeId. The copy
 * constructor and copyFrom both copy the parent's state first and then these two fields.
 */
package app.episode.model

class EpisodePlaylistItem : EpisodeDisplayItem {
    /**
     * Starts at -1 until setOrderIndex, setShowOrderPls or setShowOrderInPlaylist writes it.
     */
    var orderIndex: Long = -1
        private set
    var episodeId: Long = 0
        private set

    /** duplicate constructor */
    constructor(other: EpisodePlaylistItem) : super(other) {
        this.episodeId = other.episodeId
        this.orderIndex = other.orderIndex
    }

    constructor() : super()

    fun isSameAs(episodePlaylistItem: EpisodePlaylistItem): Boolean {
        // True only when the parent's isSameAs holds and episodeId, playedState and orderIndex all
        // match.
        return (super.isSameAs(episodePlaylistItem) && this.episodeId == episodePlaylistItem.episodeId && this.playedState == episodePlaylistItem.playedState &&
                this.orderIndex == episodePlaylistItem.orderIndex)
    }

    fun copyFrom(other: EpisodePlaylistItem) {
        // Copies the parent's state through copyStateFrom before the two playlist fields.
        super.copyStateFrom(other)
        this.episodeId = other.episodeId
        this.orderIndex = other.orderIndex
    }

    fun setOrderIndex(orderIndex: Long) {
        this.orderIndex = orderIndex
    }
    fun setEpisodeId(episodeId: Long) {
        this.episodeId = episodeId
    }
    // Playlist columns (column -> field): showOrderPls orderIndex, tagUUID episodeId
    fun setShowOrderPls(v: Long) { orderIndex = v }
    /**
     * Same effect as setShowOrderPls, so the later call wins.
     */
    fun setShowOrderInPlaylist(v: Long) { orderIndex = v }
    fun setTagUUID(v: Long) { episodeId = v }
    /**
     * Differs from setTagUUID only in casing, and both write episodeId.
     */
    fun setTagUuid(v: Long) { episodeId = v }
}
