/*
 * Mutable sort field and order, starting at publication date with newest first.
 */
package app.feed.model3

import app.feed.dedup.SortOrder
import msa.apps.podcastplayer.playlist.PlaylistSortOption

class SortState {
    var sortField = PlaylistSortOption.BY_PUBDATE
    var sortOrder = SortOrder.NewToOld
}
