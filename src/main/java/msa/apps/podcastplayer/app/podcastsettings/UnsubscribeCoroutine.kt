/*
 * Unsubscribes one podcast, removes its episodes from playlists, and returns that podcast's
 * episode UUIDs read from the download database for the caller to act on.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.entity.Podcast
import app.podcast.subscription.PodcastHelper
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.unsubscribeCoroutine(
    podcast: Podcast
): List<String> {
    // A new Podcast built from the given one is passed, wrapped in a single-item list.
    PodcastHelper.unSubscribePodcasts(listOf(Podcast(podcast)))
    val playlistDao = AppDatabaseDaos.playlistDbHelper
    // Despite the name, playlistIds holds episode UUIDs, not playlist IDs.
    val playlistIds: List<String> = playlistDao.getEpisodeUUIDsByPodUUIDs(listOf(podcast.podUuid))
    playlistDao.removeEpisodes(playlistIds)
    // Episode uuids of the unsubscribed podcast
    return AppDatabaseDaos.downloadDbHelper.getEpisodeUUIDsByPodcasts(
        listOf(podcast.podUuid)
    )
}
