/*
 * Connects the episode info screen to the shared play-preparation task. Errors are shown by the
 * fragment. Delete, redownload and play requests go through the download manager, the playlist
 * tags and the up-next queue. Delete and redownload run on a background coroutine, and exceptions
 * there are only printed.
 */
package msa.apps.podcastplayer.app.episodeinfo

import androidx.fragment.app.FragmentActivity
import app.episode.model.EpisodeBase
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.playqueue.UpNextQueue
import app.podcast.playtask.PreparePodcastPlayTask
import app.ui.common.ScreenType
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.app.views.base.PodBaseFragment
import msa.apps.podcastplayer.playlist.PlaylistTagManager

internal class EpisodeOptionsMenu(
    private val episodeInfoFragment: EpisodeInfoFragment,
    private val episode: EpisodeBase,
    activity: FragmentActivity,
    episodeUUIDWatchForPlay: String,
    episodeTitleWatchForPlay: String?,
) : PreparePodcastPlayTask(activity, episodeUUIDWatchForPlay, episodeTitleWatchForPlay) {

    override fun showError(errorMessage: String) {
        episodeInfoFragment.showError(errorMessage)
    }

    override fun deleteEpisode(episodeUUID: String) {
        AppCoroutineScope.runInBackground {
            try {
                // A one-element list, so the same ids go to both the download removal and the
                // playlist removal.
                val uuids = listOf(episodeUUID)
                DownloadManager.removeDownloads(
                    uuids,
                    true,
                    DownloadTrigger.ByUser
                )
                // The episode is also taken out of playlists only when the fragment reports the
                // playlists screen type.
                if (episodeInfoFragment.screenType === ScreenType.PLAYLISTS) {
                    PlaylistTagManager.removeItemsFromPlaylists(uuids)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun unloadEpisode(episodeUUID: String) {
    }

    override fun redownloadEpisode(episodeUUID: String) {
        AppCoroutineScope.runInBackground {
            try {
                DownloadManager.redownloadEpisodes(listOf(episodeUUID))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onTaskStarted(episodeUUID: String) {
    }

    override fun playEpisode(episodeUUID: String) {
        (episodeInfoFragment.parentFragment?.get() as PodBaseFragment?)?.let {
            it.podcastSource?.let { episodeSource ->
                try {
                    // Rebuilds the up-next queue from the parent's source and the uuids that
                    // findUuids returns for this episode's duration, passing the played episode's
                    // UUID along.
                    UpNextQueue.updateQueue(
                        episodeSource,
                        it.findUuids(episode.getDurationMs()),
                        episodeUUID
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
