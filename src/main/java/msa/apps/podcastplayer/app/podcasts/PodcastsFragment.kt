package msa.apps.podcastplayer.app.podcasts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.db.entity.Podcast
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.feed.model3.EpisodeFilter
import app.playqueue.PlayQueueSource
import app.playqueue.UpNextQueue
import app.podcast.playtask.PreparePodcastPlayTask
import app.podcast.subscription.PodcastHelper
import app.util4.CollectionArrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

class PodcastsFragment : Fragment() {

    /** Play task used by playEpisodesInternal; builds the up-next queue from the podcast's unplayed episodes. */
    class PlayEpisodesTask(
        private val podcastUUID: String,
        private val episodeUUIDs: List<String>,
        private val fragment: PodcastsFragment,
        activity: FragmentActivity,
        firstEpisodeUUID: String,
        episodeTitle: String
    ) : PreparePodcastPlayTask(activity, firstEpisodeUUID, episodeTitle) {

        override fun onDownloadNotFoundRedownloadClick(episodeUUID: String) {
            // Runs on the IO dispatcher in the fragment's lifecycleScope, so the re-download
            // request is cancelled if the fragment's lifecycle ends first; failures are only
            // printed.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    DownloadManager.redownload(listOf(episodeUUID))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onDownloadNotFoundRemoveClick(episodeUUID: String) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val uuids = listOf(episodeUUID)
                    // Downloads are removed before the episode leaves playlists; if removal
                    // throws, the playlist step is skipped.
                    DownloadManager.removeDownloads(uuids, true, DownloadTrigger.ByUser)
                    PlaylistTagManager.removeFromPlaylists(uuids)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onPrePlay(episodeUUID: String) {
        }

        public override fun onPostPlay(episodeUUID: String) {
        }

        override fun onSetupPlayQueue(episodeUUID: String) {
            // Failures are printed and not passed to the caller, so a queue setup error never
            // stops the play task.
            try {
                val source = PlayQueueSource.fromPodcast(podcastUUID, EpisodeFilter.Unplayed, null)
                // The queue comes from the given episode UUIDs and starts at episodeUUID; the
                // source records that it was built from this podcast's unplayed filter.
                UpNextQueue.replaceQueue(source, episodeUUIDs, episodeUUID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A function object that does nothing, for callers that need a callback but have no action to
     * run.
     */
    internal object NoOpAction : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    internal object NoOpAction32 : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    /**
     * Forwards the bottom-sheet click to the fragment's tag selection handler.
     */
    internal class TagSelectionMenuRef(private val fragment: PodcastsFragment) : Function1<BottomSheetMenuItemClicked, Unit> {
        fun onTagSelectionClicked(selected: BottomSheetMenuItemClicked) {
            fragment.showTagSelectionMenuItemClicked(selected)
        }
        override operator fun invoke(p1: BottomSheetMenuItemClicked) = onTagSelectionClicked(p1)
    }
    internal class UpdatePlaylistsCoroutine(
        private val subscribedPodcastIds: List<String>,
        private val selectedTagUUIDs: List<Long>,
        private val fragment: PodcastsFragment,
        private val subscribePodcasts: List<Podcast>
    ) {
        suspend fun run(): Unit {
            // The database is updated before the fragment adds the tags to the in-memory podcasts.
            AppDatabaseDaos.podcastDao().updatePodcastTags(subscribedPodcastIds, selectedTagUUIDs)
            fragment.addSelectedTags(subscribePodcasts, selectedTagUUIDs)
        }
    }
    internal class PlaylistSelectionCallback(
        private val selectedPodcasts: List<Podcast>,
        private val fragment: PodcastsFragment,
        private val podcastIdsToUpdate: List<String>
    ) : Function1<List<NamedTag>, Unit> {
        fun onPlaylistsSelected(selectedPlaylistTags: List<NamedTag>) {
            try {
                val tags = ArrayList<Long>(selectedPlaylistTags.size)
                for (namedTag in selectedPlaylistTags) {
                    tags.add(namedTag.id)
                }
                // One array is built and the same instance goes to every selected podcast, so
                // changing it for one podcast changes it for all.
                val tagIdArray = CollectionArrays.toLongArray(tags)
                for (podcast in selectedPodcasts) {
                    podcast.playlistTagIds = tagIdArray
                }
                // The podcasts already hold the new tag IDs in memory when the fragment gets them.
                fragment.setPlaylistTags(selectedPodcasts, podcastIdsToUpdate, tags)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        override operator fun invoke(selectedPlaylistTags: List<NamedTag>) = onPlaylistsSelected(selectedPlaylistTags)
    }
    internal class UpdatePinTopOrderCoroutine(private val podcast: Podcast) {
        suspend fun run(): Unit {
            AppDatabaseDaos.podcastDao().updatePodcastPinnedSortOrder(this.podcast.id, this.podcast.sortOrder)
        }
    }
    internal object NoOpAction4 : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    internal class OpenItemActionRef(private val fragment: PodcastsFragment) : Function1<BottomSheetMenuItemClicked, Unit> {
        fun onOpenItemActionClicked(selected: BottomSheetMenuItemClicked) {
            fragment.openItemActionMenuItemClicked(selected)
        }
        override operator fun invoke(p1: BottomSheetMenuItemClicked) = onOpenItemActionClicked(p1)
    }
    internal class LoadPlaylistsCoroutine(private val selectedPodcast: Podcast) {
        suspend fun run(): List<NamedTag> {
            // Resolves the podcast's tag IDs first, then loads the matching named tags.
            val tagUuids = AppDatabaseDaos.podcastDao().getTagUuids(selectedPodcast.id)
            return AppDatabaseDaos.namedTagDao().getNamedTag(tagUuids)
        }
    }
    internal object NoOpAction1 : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    internal class LoadSubscriptionsCoroutine(private val podcastsToDelete: List<Podcast>) {
        suspend fun run(): List<String> {
            // The order matters: episode UUIDs are looked up from the deleted subscriptions before
            // those episodes are deleted.
            val deleted = PodcastHelper.deleteSubscriptions(podcastsToDelete)
            val episodeUUIDs = AppDatabaseDaos.episodeDao().getEpisodeUUIDs(deleted)
            AppDatabaseDaos.episodeDao().deleteEpisodes(episodeUUIDs)
            // Returns downloaded episode UUIDs for the deleted podcasts, read after the episode
            // rows are gone.
            return AppDatabaseDaos.downloadDao().getEpisodesDownloadedUUIDs(deleted)
        }
    }
    internal class SetPlaylistsCoroutine(private val selectedPodcast: Podcast, private val selectedTagUUIDs: List<Long>, private val fragment: PodcastsFragment) {
        suspend fun run(): Unit {
            // Wraps the single podcast ID in a list so the list-based tag update can be reused.
            val subscribedPodcastIds = listOf(this.selectedPodcast.id)
            AppDatabaseDaos.podcastDao().updatePodcastTags(subscribedPodcastIds, selectedTagUUIDs)
            fragment.addTagToPodcast(selectedPodcast, selectedTagUUIDs)
        }
    }
}
