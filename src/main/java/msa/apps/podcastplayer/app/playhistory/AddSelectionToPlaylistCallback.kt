/*
 * Turns the playlist picker's chosen tag ids into a call that adds the fragment's selected items
 * to those playlists.
 */
package msa.apps.podcastplayer.app.playhistory

import java.util.LinkedList

class AddSelectionToPlaylistCallback(private val fragment: PlayHistoryFragment) : (List<Long>) -> Unit {
    override fun invoke(tagUUIDs: List<Long>) {
        onTagsSelected(tagUUIDs = tagUUIDs)
    }

    fun onTagsSelected(tagUUIDs: List<Long>) {
        PlayHistoryFragment.addToPlaylistsStatic(
            fragment,
            LinkedList(fragment.viewModel.selectedItems),
            tagUUIDs
        )
    }
}
