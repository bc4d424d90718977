/*
 * Handles actions sent for new-item notifications. It first dismisses the notification named by
 * the NotificationID extra. Then, by intent action, it marks text-feed articles read, downloads
 * new episodes or marks episodes played. Each branch reads its UUID list from an extra and returns
 * early when the list is missing or empty. Database and download work is handed to
 * AppCoroutineScope.runInBackground.
 */
package msa.apps.podcastplayer.feeds

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.download.DownloadManager
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import app.ui.state.AppState
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

class FeedsUpdatedActionsService : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        // 0, the default when the extra is absent, means there is no notification to dismiss.
        val noteID = intent.getIntExtra("NotificationID", 0)
        if (noteID > 0) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.cancel(noteID)
        }
        val action = intent.action
        if ("msa.app.feeds.update.action.Set_read" == action) {
            val uuids = intent.getStringArrayListExtra("NewEntryUUIDs")
            // Returning here skips the second cancel below, but the first one has already run.
            if (uuids.isNullOrEmpty()) return
            AppCoroutineScope.runInBackground {
                markEpisodesRead(uuids)
            }
        } else {
            // Download_All and Set_Played both read NewEpisodeUUIDs; any other action reads the
            // list and does nothing with it.
            val podUUIDs = intent.getStringArrayListExtra("NewEpisodeUUIDs")
            if (podUUIDs.isNullOrEmpty()) return
            if ("msa.app.feeds.update.action.Download_All" == action) {
                downloadEpisodes(podUUIDs)
            } else if ("msa.app.feeds.update.action.Set_Played" == action) {
                updateEpisodesPlaybackState(podUUIDs)
            }
        }
        if (noteID > 0) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.cancel(noteID)
        }
    }

    private fun downloadEpisodes(episodeUUIDs: List<String>) {
        // No download directory configured yet: ask the user to set one up
        if (AppSettingsManager.downloadDirectoryUri == null) {
            // Only posts a prompt; the download below is queued whether or not a directory exists.
            AppState.playerEvents.postValue(
                DownloadPrefAction.SetUpDownloadDirectory
            )
        }
        AppCoroutineScope.runInBackground {
            DownloadManager.downloadEpisodes(episodeUUIDs)
        }
    }

    private fun updateEpisodesPlaybackState(episodeUUIDs: List<String>) {
        AppCoroutineScope.runInBackground {
            markEpisodesPlayed(episodeUUIDs)
        }
    }

    /**
     * Order: mark played, refresh unplayed counts, queue for sync. A failure skips the rest of the
     * try block, but the playlist and download steps after the catch still run.
     */
    private fun markEpisodesPlayed(episodeUUIDs: List<String>) {
        try {
            AppDatabaseDaos.apply {
                episodeQueries.updatePlayedStatus(episodeUUIDs, true)
                // Its result is used as the feed IDs whose unplayed counts are refreshed.
                val feedIds = episodeQueries.getDistinctEpisodeUUIDs(episodeUUIDs)
                podcastRepository.refreshUnplayedCounts(feedIds)
                SyncQueues.addEpisodes(episodeUUIDs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PlaylistTagManager.removePlayedFromPlaylists(episodeUUIDs)
        DownloadManager.checkKeepFavoriteOnRemove(episodeUUIDs)
    }

    /**
     * Marks the articles read, refreshes their feeds' counts and queues them for sync; any
     * exception is only printed.
     */
    private fun markEpisodesRead(episodeUUIDs: List<String>) {
        try {
            AppDatabaseDaos.apply {
                articleRepository.updateArticlesState(episodeUUIDs, true)
                val feedIds = articleRepository.getFeedIdsOfArticles(episodeUUIDs)
                textFeedRepository.refreshCounts(feedIds, false)
                SyncQueues.addTextFeedItems(episodeUUIDs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
