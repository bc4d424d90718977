package msa.apps.podcastplayer.app.options

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.itunestoppodcastplayer.app.R
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.app.views.activities.AbstractMainActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import app.db.entity.Podcast
import app.episode.model.EpisodeBase
import app.episode.model.TextualItem
import app.feed.model2.FeedItem
import app.media.program.RadioProgram
import app.podcast.playtask.UpdatePodSourceTask
import app.podcast.subscription.PodcastHelper
import app.task.AppCoroutineScope
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import app.feed.dedup.TagFilter
import app.feed.fetch2.TextFeedCache
import app.podcast.playtask.PrepareRadioPlayTask
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

class SearchResultsFragment : Fragment() {

  private fun prepareImageClick() {
    (activity as? AbstractMainActivity)?.prepareViewForTransition()
  }

  private fun getMainActivity(): AbstractMainActivity? {
    return activity as? AbstractMainActivity
  }

/**
 * Handles a click on an item's image once the item's podcast has been loaded.
 */
private class ItemImageClickCallback(
    private val fragment: SearchResultsFragment,
    private val position: Int,
    private val view: View,
    private val episode: EpisodeBase
) :
    (Podcast?) -> Unit {
  override fun invoke(podcast: Podcast?) {
    // A null podcast means the click is ignored.
    podcast ?: return
    // Dispatches on the id of the clicked view, passed in as position.
    when (position) {
      R.id.imageView_logo_small -> {
        fragment.prepareImageClick()
        try {
          val imageViewLogo: ImageView? =
              (view as? ImageView)?.let { imageView ->
                imageView
              }
          // Null when the view is not an ImageView; the task is then started without a bitmap.
          val imageBitmap = imageViewLogo?.let { ViewUtils.getBitmap(it) }
          // Returning here skips the task when the host is not an AbstractMainActivity.
          val activity = fragment.getMainActivity() ?: return
          UpdatePodSourceTask.startTask(
              fragment.viewLifecycleOwner.lifecycleScope,
              UpdatePodSourceTask(
                  activity,
                  podcast,
                  null,
                  imageBitmap,
                  view
              )
          )
        } catch (ex: Exception) {
          ex.printStackTrace()
        }
      }
      R.id.imageView_item_info -> {
        // Requires the episode to be a TextualItem; any other type makes this cast throw.
        fragment.openPodcastInfo((episode as TextualItem).guid)
      }
    }
  }
}

private class AddEpisodeToPlaylistCallback(
    private val fragment: SearchResultsFragment,
    private val episodeId: String
) :
    (List<Long>) -> Unit {
  override fun invoke(playlistTagUUIDs: List<Long>) {
    addEpisodesToPlaylist(playlistTagUUIDs)
  }

  private fun addEpisodesToPlaylist(playlistTagUUIDs: List<Long>) {
    AppCoroutineScope.runInBackground {
      try {
        // One ref per chosen playlist id; an empty selection yields an empty list.
        val listPlaylistTagRef = playlistTagUUIDs.map { tagId ->
          PlaylistTagRef(episodeId, tagId)
        }
        PlaylistTagManager.sortPlaylists(listPlaylistTagRef)
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
    // Runs right after the work is scheduled, without waiting for it to finish.
    SnackbarUtil.showMessage(
        fragment.getString(R.string.One_episode_has_been_added_to_playlist)
    )
  }
}

private class TagSelectionCallback(
    private val podcast: Podcast
) :
    (List<NamedTag>) -> Unit {
  override fun invoke(selectedItems: List<NamedTag>) {
    saveTagSelection(selectedItems)
  }

  private fun saveTagSelection(chipGroup: List<NamedTag>) {
    AppCoroutineScope.runInBackground {
      // Applies the selection to this one podcast only.
      PodcastHelper.instance.saveTagsForPodcasts(
          chipGroup, listOf(podcast.podUuid)
      )
    }
  }
}

private class RadioItemTagSelectionCallback(
    private val radioProgram: RadioProgram
) :
    (List<NamedTag>) -> Unit {
  override fun invoke(selectedItems: List<NamedTag>) {
    saveRadioItemTags(selectedItems)

  }

  private fun saveRadioItemTags(chipGroup: List<NamedTag>) {
    try {
      val tagIds = chipGroup.map {
        it.tagId
      }

      AppCoroutineScope.runInBackground {
        // Radio tags are keyed by the program's imageUrl, the same key getRadioTags reads.
        AppDatabaseDaos.instance.getFeedItemTagDao().saveRadioTags(
            listOf(radioProgram.imageUrl), tagIds
        )
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }
}

private suspend fun SearchResultsFragment.loadRadioItemTags(
    radioProgram: RadioProgram
): List<NamedTag> {
  return AppDatabaseDaos.instance.getFeedItemTagDao().getRadioTags(radioProgram.imageUrl)
}

private suspend fun SearchResultsFragment.addSingleEpisodeToPlaylist(
    feedId: String, episodeId: String
) {
  val appDb = AppDatabaseDaos.instance
  val feedTagIds = appDb.getSettingDao().getPlaylistTagIds(feedId)
      .let {
        appDb.getNamedTagDao().getTagsByIds(it)
            .map { it.tagId }
      }

  val episodePlaylists = appDb.getPlaylistDao().getPlaylistIdsForEpisode(episodeId)
  // The set merges ids found both among the feed's playlist tags and the episode's current
  // playlists.
  val initialSelection = hashSetOf<Long>()
  initialSelection.addAll(feedTagIds)
  initialSelection.addAll(episodePlaylists)

  // Throws if the coroutine was cancelled during the reads above, so the picker is not shown.
  coroutineContext.ensureActive()
  showPlaylistPicker(initialSelection, AddEpisodeToPlaylistCallback(this, episodeId))
}

private suspend fun SearchResultsFragment.loadTagsForDialog(podcast: Podcast): List<NamedTag> {
  return AppDatabaseDaos.instance.getSubscriptionDao().getTagsForPodcast(podcast.podUuid)
}

private suspend fun SearchResultsFragment.loadTextFeedTags(feedItem: FeedItem): List<NamedTag> {
  return AppDatabaseDaos.instance.getWidgetDao().getFeedTags(feedItem.feedId)
}

private suspend fun SearchResultsFragment.saveTextFeedTags(
    feedItem: FeedItem, tagIds: List<Long>
) {
  // Written under the same feedId that loadTextFeedTags reads.
  AppDatabaseDaos.instance.getWidgetDao().setFeedTags(listOf(feedItem.feedId), tagIds)
}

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
