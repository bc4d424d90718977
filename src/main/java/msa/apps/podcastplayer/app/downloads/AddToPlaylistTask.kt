/*
 * Builds the set of tag ids to offer in the fragment's playlist tag picker. It merges the
 * provider's playlist tags, resolved through the named-tag repository, with the tags the episode
 * already has. When the user picks, the chosen ids go to PlaylistAddCallback for this episode.
 */
package msa.apps.podcastplayer.app.downloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

internal class AddToPlaylistTask(private val scope: CoroutineScope, private val episodeProviderName: String, private val episodeUuid: String, private val fragment: DownloadListFragment) {
    fun run() {
        val dbManager = AppDatabaseDaos
        val providerId = episodeProviderName
        val providerTagIds: List<Long> = dbManager.podcastRepository.getPlaylistTagIds(providerId)
        // Only the tagId of each NamedTag this lookup returns is kept below, not the raw provider
        // ids.
        val namedTags: List<NamedTag> = dbManager.namedTagRepository.getTagsByIds(providerTagIds)
        val providerTags: MutableList<Long> = ArrayList(namedTags.size)
        for (tag in namedTags) {
            providerTags.add(tag.tagId)
        }
        val playlistTagIds: List<Long> = AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(this.episodeUuid)
        // A set, so an id found in both sources is offered once.
        val validPickerTags: MutableSet<Long> = HashSet()
        validPickerTags.addAll(providerTags)
        validPickerTags.addAll(playlistTagIds)
        // Throws CancellationException if the scope's job is no longer active, so a cancelled task
        // never opens the picker.
        this.scope.ensureActive()
        this.fragment.showPlaylistTagPicker(validPickerTags) { PlaylistAddCallback(this.fragment, this.episodeUuid)(it.toMutableList()) }
    }
}
