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
}
