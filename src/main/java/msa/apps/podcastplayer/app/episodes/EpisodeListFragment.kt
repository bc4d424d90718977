package msa.apps.podcastplayer.app.episodes

import androidx.lifecycle.lifecycleScope
import app.episode.model.EpisodeDisplayItem
import app.db.entity.Podcast
import app.download.DownloadManager
import app.download.tasks.EpisodeFavorites
import app.playqueue.UpNextQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import msa.apps.podcastplayer.playlist.PlaylistTagRef

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

class DownloadEpisodeClicked(
    private val episode: EpisodeDisplayItem,
    private val fragment: EpisodeListFragment
) {
    fun run() {
        DownloadManager.downloadEpisodes(
            episodeUUIDs = listOf(episode.guid)
        )
        val owner = fragment.viewLifecycleOwner
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed. The
        // fragment is still rechecked before touching the adapter.
        owner.lifecycleScope.launch(Dispatchers.Main) {
            if (fragment.isFragmentActive) {
                fragment.adapter?.notifyKeyChanged(episode.guid)
            }
        }
    }
}

class AddSelectionToDownloads(
    private val uuids: List<String>,
    private val fragment: EpisodeListFragment
) {
    fun run() {
        AppDatabaseDaos.instance.episodeDao.getEpisodeUuids(uuids).also { items ->
            if (items.isNotEmpty()) {
                fragment.downloadEpisodes(
                    episodeUUIDs = items
                )
            }
        }
    }
}

class AddSelectionToPlaylist(
    private val uuids: List<String>,
    private val fragment: EpisodeListFragment
) {
    fun run(scope: CoroutineScope) {
        // Only a single selection has its current playlist tags preselected in the picker; several
        // selections start with none.
        val playlistTags: Collection<Long> = if (uuids.size == 1) {
            val uuid = uuids[0]
            val episodeId = AppDatabaseDaos.instance.episodeDao.getEpisodeId(uuid)
            // If the episode is not found, null is passed on to getTags.
            val tagRefIds = episodeId?.let {
                AppDatabaseDaos.instance.settingDao.getTagRefIds(it)
            }
            val tags = AppDatabaseDaos.instance.namedTagDao.getTags(tagRefIds)
            val t1 = tags.map { it.tagId }
            val t2 = AppDatabaseDaos.instance.playlistDao.getPlaylistTagIds(uuid)
            // The set merges tags from both sources without duplicates.
            HashSet<Long>().also {
                it.addAll(t1)
                it.addAll(t2)
            }
        } else {
            emptyList()
        }
        // Throws CancellationException if the scope was cancelled during the lookups above, so no
        // picker opens after cancellation.
        scope.ensureActive()
        fragment.showPlaylistPicker(
            playlistTags
        ) { playlistTagUUIDs ->
            fragment.addEpisodesToPlaylist(uuids, playlistTagUUIDs)
        }
    }
}

class AddSelectionToPlaylistImpl(
    private val uuids: List<String>,
    private val tagIds: List<Long>,
    private val fragment: EpisodeListFragment
) {
    fun run() {
        val tagRefs = ArrayList<PlaylistTagRef>()
        // One ref per uuid and tag pair, e.g. 2 uuids and 3 tags give 6 refs.
        for (uuid in uuids) {
            for (sourceTagId in tagIds) {
                tagRefs.add(PlaylistTagRef(itemId = uuid, tagId = sourceTagId))
            }
        }
        PlaylistTagManager.sortPlaylists(tagRefs)
        // At most 995 (999 - 4) of the selected uuids are looked up here, so only those returned
        // get their playlist tags updated.
        AppDatabaseDaos.instance.episodeDao.getEpisodeUuidsLimited(uuids, 999 - 4)
            .also { items ->
                if (items.isNotEmpty()) {
                    val cPlaylistTags =
                        fragment.findPlaylistTags(items)
                    fragment.updatePlaylistTags(items, cPlaylistTags, false)
                }
            }
        // Downloads start only in selection mode, when the chosen tags carry the playlist flag,
        // and when uuids is non-empty.
        if (fragment.isSelectionEnabled
            && PlaylistTagQuery.hasPlaylistTagFlag(tagIds)
            && uuids.isNotEmpty()
        ) {
            fragment.downloadEpisodes(uuids)
        }
    }
}

class ItemFavoriteClicked(
    private val uuid: String,
    private val isFavorite: Boolean
) {
    fun run() {
        // Failures are only printed, so a click never crashes the caller.
        try {
            // Toggles the state by passing the opposite of the current value.
            EpisodeFavorites.setFavorite(episodeUUID = uuid, isFavorite = !isFavorite)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

class QueueAppend(
    private val uuid: String
) {
    fun run() {
        try {
            UpNextQueue.appendToQueue(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

class QueueNext(
    private val uuid: String
) {
    fun run() {
        try {
            UpNextQueue.playNext(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

class EditModeItemClicked(
    private val uuids: List<String>
) {
    fun run() {
        UpNextQueue.enqueueNext(uuids)
    }
}

class EditModeItemClickedSecondary(
    private val uuids: List<String>
) {
    fun run() {
        UpNextQueue.appendAllToQueue(uuids)
    }
}

class DefaultPlaylistsLoader(
    private val uuid: String
) {
    fun run(): Podcast? {
        return AppDatabaseDaos.instance.settingDao.getPodcast(uuid)
    }
}

class PlaylistTagUpdateCallback(
    private val fragment: EpisodeListFragment,
    private val item: EpisodeDisplayItem
) : (List<Long>) -> Unit {
    override fun invoke(playlistTagUUIDs: List<Long>) {
        onPlaylistTagsSelected(playlistTagUUIDs)
    }

    private fun onPlaylistTagsSelected(playlistTagUUIDs: List<Long>) {
        fragment.applyPlaylistTags(item, playlistTagUUIDs)
    }
}
