package app.player.api

/**
 * A subscription (podcast, text feed) as the subscription lists show and order it: duration holds
 * its show order and seekTo sets it; imageUrl holds its uuid.
 */
interface PlayableItem {
    val title: String?
    val author: String?
    val duration: Long
    val imageUrl: String?
    fun seekTo(i: Long)
}
