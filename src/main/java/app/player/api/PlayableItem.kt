package app.player.api

/**
 * A subscription (podcast, text feed) as the subscription lists show and order it: duration holds
 * its show order and seekTo sets it; artwork is its artwork url and uuid its id.
 */
interface PlayableItem {
    val title: String?
    val artwork: String?
    val duration: Long
    val uuid: String?
    fun seekTo(i: Long)
}
