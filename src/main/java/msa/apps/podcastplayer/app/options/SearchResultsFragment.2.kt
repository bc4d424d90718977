package msa.apps.podcastplayer.app.options

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.db.entity.Podcast
import app.feed.dedup.TagFilter
import app.feed.fetch2.TextFeedCache
import app.feed.model2.FeedItem
import app.media.program.RadioProgram
import app.podcast.playtask.PrepareRadioPlayTask
import app.podcast.subscription.PodcastHelper
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

class SearchResultsFragment : Fragment() {

    /**
     * Forwards a bottom-sheet menu click to the fragment's item-action handler.
     */
    private class ItemActionMenuRef(private val context: SearchResultsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        override fun invoke(p1: BottomSheetMenuItemClicked) {
            context.openItemActionMenuItemClicked(p1)
        }
    }
    /**
     * Callback for callers that need a () -> Unit but have nothing to do.
     */
    private object NoOpAction2 : () -> Unit {
        override fun invoke() {

        }
    }
    /**
     * Saves the tags picked for one feed item, passing only their ids.
     */
    private class TagSelectionHandler(private val feedItem: FeedItem) : (List<NamedTag>) -> Unit {
        override fun invoke(p1: List<NamedTag>) {
            saveTags(tags = p1)
        }

        private fun saveTags(tags: List<NamedTag>) {
            try {
                val tagIds = mutableListOf<Long>()
                tags.forEach {
                    tagIds.add(it.tagId)
                }
                // An empty selection still launches the save, with an empty id list.
                AppCoroutineScope.runInBackground(
                    SaveTextFeedTagsCoroutine(
                        feedItem,
                        tagIds
                    )
                )
            } catch (ex: Exception) {
                // Failures are printed and dropped; the caller gets no signal.
                ex.printStackTrace()
            }
        }
    }

    private suspend fun radioItemClick(clickedItem: RadioProgram) {
        try {
            AppDatabaseDaos.instance.playlistItemDao.b(clickedItem, false)
            // Runs on lifecycleScope, so the play job is cancelled when the fragment is destroyed.
            val job = PrepareRadioPlayTask.startTask(
                scope = lifecycleScope,
                prepareRadioPlayTask = PrepareRadioPlayTask(
                    context = requireContext(),
                    itemUUID = clickedItem.imageUrl,
                    tagUUID = TagFilter.AllTags.code
                )
            )
            setRadioPlayJob(job)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unlike the other helpers here, this has no catch, so any failure reaches the caller.
     */
    private suspend fun subscribeTags(tag: String): List<String> {
        val podcastUUID = PodcastHelper.unsubscribePodcasts(listOf(tag))
        val daos = AppDatabaseDaos.instance
        // The result of this call is the input to the next one, so their order matters.
        val workRequestUUID = daos.playlistDao.l(podcastUUID)
        daos.playlistDao.d(workRequestUUID)
        return daos.downloadDao.l(podcastUUID)
    }

    private suspend fun saveItems(items: List<Podcast>) {
        try {
            AppDatabaseDaos.instance.settingDao.a(items)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private suspend fun subscribeSync(radioProgram: RadioProgram, radioPrograms: List<RadioProgram>) {
        try {
            // Runs first; if queueing the removal throws, the local update below is skipped.
            SyncQueues.addRadioRemovals(listOf(radioProgram.imageUrl))
            AppDatabaseDaos.instance.playlistItemDao.B(
                radioPrograms,
                false
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private suspend fun updateSubscriptions(allItems: List<RadioProgram>) {
        try {
            AppDatabaseDaos.instance.playlistItemDao.a(allItems, true)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private suspend fun scheduleFeed(feedUrl: String) {
        try {
            TextFeedCache.unsubscribeAll(listOf(feedUrl))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun tagUpdate(feedItems: List<FeedItem>) {
        try {
            AppDatabaseDaos.instance.searchDao.saveFeedList(feedItems, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
