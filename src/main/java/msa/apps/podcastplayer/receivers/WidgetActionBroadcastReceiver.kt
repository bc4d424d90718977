/*
 * Handles actions sent from a widget: refreshing RSS feeds, marking widget articles as read, and
 * changing an episode's favorite flag. A feed refresh is queued as unique WorkManager work.
 * Marking as read takes two string sets from PrefTempStore, updates article read states and feed
 * counts in the database, and queues the article UUIDs for sync. The database and sync work runs
 * inside AppCoroutineScope.runInBackground, and failures are printed instead of propagated.
 */
package msa.apps.podcastplayer.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.download.tasks.EpisodeFavorites
import app.task.AppCoroutineScope
import app.util3.PrefTempStore
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.FetchRSSFeedsJob
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

class WidgetActionBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        val action = intent.action
        if (action != null) {
            when (action) {
                "msa.app.action.update_rss_feeds" -> {
                    // The value 5 is handed to FetchRSSFeedsJob as its input under the key
                    // "intervalInMinutes".
                    val data = Data.Builder().put("intervalInMinutes", 5).build()
                    val oneTimeWorkRequest = OneTimeWorkRequest.Builder(FetchRSSFeedsJob::class.java)
                        .setInputData(data).build()
                    // With ExistingWorkPolicy.KEEP, if work named "update_widget_feeds" is still
                    // pending or running, this request is dropped, so repeated taps do not stack
                    // refreshes.
                    WorkManager.getInstance(context)
                        .enqueueUniqueWork(
                            "update_widget_feeds",
                            ExistingWorkPolicy.KEEP,
                            oneTimeWorkRequest
                        )
                }

                "msa.app.action.mark_articles_as_read" -> {
                    val articles = PrefTempStore.getStringSet2("widget_articles", mutableSetOf())
                    val feeds =
                        PrefTempStore.getStringSet2("widget_feeds", mutableSetOf())
                    // Nothing is written unless both sets are non-empty; a null set and an empty
                    // set are treated alike.
                    if (!articles.isNullOrEmpty() && !feeds.isNullOrEmpty()) AppCoroutineScope.runInBackground {
                        try {
                            saveAndSync(
                                articles.toList(),
                                feeds.toList(),
                                true
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                "msa.app.action.update_favorite" -> {
                    // An intent without this extra is ignored.
                    val uuId = intent.getStringExtra("msa.app.extra.set_uuid")
                    if (uuId != null) {
                        updateFavorite(uuId)
                    }
                }
            }
        }
    }

    /**
     * The articles set arrives as articleUUIDs and the feeds set as textFeedKeys. Only the UUID
     * list is queued for sync.
     */
    private fun saveAndSync(
        articleUUIDs: List<String>,
        textFeedKeys: List<String>,
        isMarkedAsRead: Boolean,
    ) {
        // The database is updated before the UUIDs are queued. Because saveToDatabase catches its
        // own exceptions, the sync queueing still runs when that update fails.
        saveToDatabase(articleUUIDs, textFeedKeys, isMarkedAsRead)
        SyncQueues.addTextFeedItems(articleUUIDs)
    }

    private fun saveToDatabase(
        articleUUIDs: List<String>,
        textFeedKeys: List<String>,
        isMarkedAsRead: Boolean,
    ) {
        try {
            val db = AppDatabaseDaos
            db.articleRepository.updateReadStatesBatch(articleUUIDs, isMarkedAsRead)
            // The same read flag is passed to both repositories, so feed counts are refreshed in
            // the same direction as the article states.
            db.textFeedRepository.refreshCounts(textFeedKeys, isMarkedAsRead)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Toggles the favorite flag of the given episode
    private fun updateFavorite(episodeId: String) {
        AppCoroutineScope.runInBackground {
            try {
                val isFavorite =
                    !AppDatabaseDaos.episodeQueries.isEpisodeAvailable(episodeId)
                EpisodeFavorites.setFavorite(episodeId, isFavorite)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
