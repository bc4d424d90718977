/*
 * Rebuilds the up-next queue from its current source. It reads the source's ordering, sort option
 * and search text, runs the episode query that matches the source type, and hands the resulting
 * uuids to UpNextQueue.updateQueue along with the current player uuid. With no current source it
 * returns at once. Source types other than the four handled, or a UserFilter whose tag or parsed
 * filter is null, leave playQueue null, so the queue is not touched.
 */
package app.episode.db

import app.episode.filter.EpisodeFilter
import app.feed.dedup.SortOrder
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue

internal suspend fun updatePlayQueueAction() {
    val queueSource = UpNextQueue.getCurrentSource() ?: return
    val sortOption = queueSource.episodeOrderingOption
    val orderOption = queueSource.playlistSortOption
    // Identity comparison against the enum constant: only SortOrder.NewToOld gives true, and every
    // other ordering counts as false.
    val newToOld = sortOption === SortOrder.NewToOld
    val filterQuery = queueSource.searchText
    var playQueue: Collection<String?>? = null
    when (queueSource.sourceType) {
        // This is the only branch that drops nulls and duplicates inside the branch itself.
        PlaylistType.Favorites -> playQueue = EpisodeQueries.queryFavoriteEpisodeUUIDs(
            orderOption,
            newToOld,
            filterQuery
        )
            .filterNotNull()
            .distinct()
        PlaylistType.Unplayed -> playQueue = EpisodeQueries.queryEpisodeUUIDsWithLimit(
            orderOption,
            newToOld,
            filterQuery,
            AppSettingsManager.markAsPlayedPercent
        )
        PlaylistType.UserFilter -> {
            // Both the tag lookup and EpisodeFilter.parse may yield null; either one skips the
            // update.
            val tag = NamedTagRepository.getTag(queueSource.userFilterUuid)
            if (tag != null) {
                val filter: EpisodeFilter? = EpisodeFilter.parse(tag.metadata)
                if (filter != null) {
                    playQueue = EpisodeQueries.queryEpisodes(
                        filter,
                        orderOption,
                        newToOld,
                        filterQuery
                    )
                }
            }
        }
        PlaylistType.MostRecent -> playQueue =
            EpisodeQueries.queryNewEpisodeUUIDs(orderOption, newToOld, filterQuery)
        else -> {}
    }

    // Nulls are stripped again for every branch, so updateQueue always receives a mutable list of
    // non-null uuids.
    playQueue?.let {
        UpNextQueue.updateQueue(queueSource, it.filterNotNull().toMutableList(), MediaPlayerManager.currentUuid, false)
    }
}
