/*
 * Suspending fragment extension that loads every named tag of the Playlist type from the tag
 * repository.
 */
package msa.apps.podcastplayer.app.podcastsettings

import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

internal suspend fun PodcastSettingsFragment.defaultPlaylistsCoroutine(): List<NamedTag> {
    return AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)
}
