/*
 * Fixed playlists, each pairing a constant numeric uid with a string resource for its display
 * name.
 */
package app.feed.model3

import com.itunestoppodcastplayer.app.R

enum class VirtualPlaylist(
    val uid: Long,
    val nameResId: Int,
) {
    Recent(
        uid = 12L,
        nameResId = R.string.recents
    ),
    Unplayed(
        uid = 13L,
        nameResId = R.string.unplayed
    ),
    Favorites(
        uid = 15L,
        nameResId = R.string.favorites
    ),
}
