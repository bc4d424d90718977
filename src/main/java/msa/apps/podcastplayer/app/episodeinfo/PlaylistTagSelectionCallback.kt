/*
 * A callback that forwards a list of selected playlist IDs to the fragment, saving them for the
 * episode captured at construction.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.episode.model.EpisodeBase

private class PlaylistTagSelectionCallback(
    private val fragment: EpisodeInfoFragment,
    private val episode: EpisodeBase
) : Function1<List<Long>, Unit> {

    override fun invoke(list: List<Long>) {
        fragment.savePlaylistTags(episode, list)
    }
}
