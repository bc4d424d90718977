/*
 * Supplies the episode actions that PreparePodcastPlayTask calls, bound to a
 * SinglePodEpisodesFragment. Redownload and delete run in the fragment's lifecycleScope on the IO
 * dispatcher, so they are cancelled along with that scope. playEpisode runs on the caller's
 * thread. The unload and task-start hooks do nothing, and each caught exception is printed, not
 * rethrown.
 */
package msa.apps.podcastplayer.app.episodes

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.playqueue.UpNextQueue
import app.podcast.playtask.PreparePodcastPlayTask
import msa.apps.podcastplayer.playlist.PlaylistTagManager

/**
 * episodeUUIDs is the ordered list that playEpisode turns into the queue; activity, episodeUUID
 * and episodeTitle go unchanged to the base task.
 */
class EpisodeNotFoundListener(
    private val owner: SinglePodEpisodesFragment,
    private val episodeUUIDs: List<String>,
    activity: FragmentActivity,
    episodeUUID: String,
    episodeTitle: String
) : PreparePodcastPlayTask(activity, episodeUUID, episodeTitle) {

    override fun redownloadEpisode(episodeUUID: String) {
        owner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                DownloadManager.redownloadEpisodes(listOf(episodeUUID))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun deleteEpisode(episodeUUID: String) {
        owner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val list = listOf(episodeUUID)
                DownloadManager.removeDownloads(list, true, DownloadTrigger.ByUser)
                // Playlist removal runs only after removeDownloads returns without throwing.
                PlaylistTagManager.removeItemsFromPlaylists(list)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun unloadEpisode(episodeUUID: String) {
        // no-op
    }

    override fun onTaskStarted(episodeUUID: String) {
        // no-op
    }

    override fun playEpisode(episodeUUID: String) {
        try {
            owner.podcastSource?.let {
                // Nothing is queued when podcastSource is null. The list is copied because
                // updateQueue takes a MutableList.
                UpNextQueue.updateQueue(it, episodeUUIDs.toMutableList(), episodeUUID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
