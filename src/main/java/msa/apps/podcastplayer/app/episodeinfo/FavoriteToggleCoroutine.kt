/*
 * Suspending extension that stores a favorite flag for the episode's uuid, set to the negation of
 * its downloaded state, and returns the flag it stored.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.episode.model.EpisodeBase
import app.download.tasks.EpisodeFavorites
import app.episode.model.uuid

suspend fun EpisodeBase.toggleFavorite(): Boolean {
    val favorites = !this.isDownloaded()
    EpisodeFavorites.setFavorite(this.uuid, favorites)
    return favorites
}
