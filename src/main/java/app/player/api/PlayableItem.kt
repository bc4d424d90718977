package app.player.api

/**
 * A subscription (podcast, text feed) as the subscription lists show and order it: getShowOrder
 * returns its show order and setShowOrder sets it; artwork is its artwork url and uuid its id.
 */
interface PlayableItem {
    val title: String?
    val artwork: String?
    fun getShowOrder(): Long
    val uuid: String?
    fun setShowOrder(i: Long)
}
