/*
 * Enumerates feed source kinds, each with a position and a prefix; fromPosition maps an unknown
 * position such as 7 to Channels.
 */
package app.youtube.feed

enum class SourceType(val position: Int, val prefix: String) {
    Channels(0, "[chs]"),
    Playlists(1, "[pls]"),
    Favorites(2, "[frv]"),
    Subscriptions(3, "[sub]");

    companion object {
        fun fromPosition(position: Int): SourceType =
            SourceType.values().firstOrNull { it.position == position } ?: Channels
    }
}
