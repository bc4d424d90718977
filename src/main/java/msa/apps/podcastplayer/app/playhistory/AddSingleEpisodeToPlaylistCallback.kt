/*
 * Works like the selection callback, but it is bound to one episode id fixed at construction, so
 * picking tags adds only that episode to the chosen playlists.
 */
package msa.apps.podcastplayer.app.playhistory

class AddSingleEpisodeToPlaylistCallback(
    private val fragment: PlayHistoryFragment,
    private val episodeUUID: String,
) : (List<Long>) -> Unit {
    override fun invoke(tagUUIDs: List<Long>) {
        onTagsSelected(tagUUIDs = tagUUIDs)
    }

    fun onTagsSelected(tagUUIDs: List<Long>) {
        PlayHistoryFragment.addToPlaylistsStatic(
            fragment,
            listOf(episodeUUID),
            tagUUIDs
        )
    }
}
