/*
 * Shows search results for one category (podcasts, episodes, radio stations or text feeds) in a
 * list and acts on row taps, button presses and long presses. The view model comes from the
 * activity's provider. onViewCreated builds the adapter, observes the loading state and the
 * results, and only then asks for a load. Each results emission goes to the adapter according to
 * the view model's current category. Clicks dispatch on the item's runtime type: database and
 * subscription work runs on Dispatchers.IO, then the adapter refreshes the changed uuid on the
 * main thread. Tag and playlist choices return through small function-type callback classes that
 * save via AppCoroutineScope.runInBackground.
 */
package msa.apps.podcastplayer.app.options

import android.view.View
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadManager
import app.playback.MediaPlayerManager
import app.ui.common.LoadState
import app.ui.common.ScreenType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.recycler.ViewHolderFinder
import msa.apps.podcastplayer.app.textfeeds.UpdateTextFeedTask
import msa.apps.podcastplayer.app.views.base.SelectableBaseFragment
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.familiarrecyclerview.WrapContentLinearLayoutManager
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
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

class SearchResultsFragment : SelectableBaseFragment() {

  private fun prepareImageClick() {
    // The shell has no shared-element transition; leaving the search screen only needs the keyboard gone.
    hideKeyboard()
  }

  /**
   * Scoped to the activity rather than the fragment, so the view model and its loaded results and
   * tag lists outlive this fragment's view being rebuilt.
   */
  private val viewModel: SearchResultsViewModel by lazy {
    ViewModelProvider(requireActivity()).get(SearchResultsViewModel::class.java)
  }
  /**
   * recyclerView and adapter are set while the view exists and cleared in onDestroyView, so every
   * use goes through ?. and late callbacks find nothing to touch.
   */
  private var recyclerView: FamiliarRecyclerView? = null
  private var loadingLayout: LoadingProgressLayout? = null
  private var adapter: SearchResultsAdapter? = null
  /**
   * Keeps the last station-preparation job so that a later station tap can cancel it (see
   * setRadioPlayJob).
   */
  private var radioPlayJob: Job? = null

  override val listType: ScreenType
    get() = ScreenType.SEARCH

  override fun onInitViews() {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.search_results_fragment, container, false)
    recyclerView = view.findViewById(R.id.search_results_list)
    loadingLayout = view.findViewById(R.id.ptr_layout)
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The adapter starts with the category current at view creation; showResults overwrites
    // searchType on every emission.
    val newAdapter = SearchResultsAdapter(this, viewModel.getSearchCategory())
    // The single-View listener is routed to onItemButtonClicked and the (View, Int) listener to
    // onItemClicked, so the two overloads separate button presses from whole-row taps.
    newAdapter.setClickListener { v: View -> onItemButtonClicked(v) }
    newAdapter.setClickListener { v: View, position: Int -> onItemClicked(v, position) }
    newAdapter.setLongClickListener { _, position -> showItemActionMenu(position) }
    adapter = newAdapter
    recyclerView?.layoutManager = WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    recyclerView?.adapter = newAdapter
    // The progress indicator is shown only for LoadState.Loading; any other state hides it.
    viewModel.loadingState.observe(viewLifecycleOwner) { loadingLayout?.setLoading(it == LoadState.Loading) }
    // resultsLiveData is nullable; when it is null, no results observer is registered for this
    // view.
    viewModel.resultsLiveData?.observe(viewLifecycleOwner) { showResults(it) }
    // The load starts only after both observers are attached.
    viewModel.loadSearchResults()
  }

  override fun onDestroyView() {
    // Listeners are cleared first so the adapter no longer holds lambdas that capture this
    // fragment once the view is gone.
    adapter?.clearListeners()
    adapter = null
    recyclerView = null
    super.onDestroyView()
  }

  /** The episode whose player is being prepared from this list, if any. */
  fun getCurrentUuid(): String? = MediaPlayerManager.getCurrentUuid()

  private fun setRadioPlayJob(job: Job) {
    // Cancelling the previous job first means only the newest station tap keeps its preparation
    // running. For example, tapping station A and then station B cancels A's job.
    radioPlayJob?.cancel()
    radioPlayJob = job
  }

  fun openPodcastInfo(episodeUuid: String?) {
    // When getMainActivity() returns null, nothing is opened.
    getMainActivity()?.openEpisodeInfo(episodeUuid)
  }

  // Each load fills only the list of the current category.
  private fun showResults(results: SearchResultsViewModel.SearchResults?) {
    // Emissions that arrive after onDestroyView find no adapter and are dropped.
    val resultsAdapter = adapter ?: return
    // The category is read from the view model, not from the results, so only the list for the
    // current category reaches the adapter. For example, with Radios only results.radios is used,
    // and any category other than the three named falls through to the podcast list.
    val category = viewModel.getSearchCategory()
    resultsAdapter.searchType = category
    when (category) {
      ResultType.Episodes -> resultsAdapter.setEpisodes(results?.episodes)
      ResultType.Radios -> resultsAdapter.setRadios(results?.radios)
      ResultType.TextFeeds -> resultsAdapter.setTextFeeds(results?.textFeeds)
      else -> resultsAdapter.setPodcasts(results?.podcasts)
    }
    // A full refresh is used because both the data list and searchType may have changed.
    resultsAdapter.notifyDataSetChanged()
  }

  /**
   * Takes the item from the row's tag stored under R.id.pod_source_item_layout. If that tag is
   * absent, it treats the row's plain tag as a uuid and asks the adapter. A plain tag that is not
   * a String gives null, so the press is ignored.
   */
  private fun itemOfView(view: View): Any? = ViewHolderFinder.findViewHolder(view)?.itemView?.let {
    it.getTag(R.id.pod_source_item_layout) ?: adapter?.findItemByUuid(it.tag as? String ?: return@let null)
  }

  // A row tap opens the podcast, plays the station, opens the feed or shows the episode.
  private fun onItemClicked(view: View, position: Int) {
    // Without the main activity, none of the branches can start their task.
    val activity = getMainActivity() ?: return
    // Branches are tried in order against the item's runtime class. A null item or one of any
    // other type matches no branch and nothing happens.
    when (val item = adapter?.getItem(position)) {
      is Podcast -> UpdatePodSourceTask.startTask(viewLifecycleOwner.lifecycleScope,
          UpdatePodSourceTask(activity, item, null, ViewUtils.toBitmap(view.findViewById(R.id.imageView_pod_image)), view))
      is RadioProgram -> viewLifecycleOwner.lifecycleScope.launch { radioItemClick(item) }
      is FeedItem -> UpdateTextFeedTask.startTask(viewLifecycleOwner.lifecycleScope,
          UpdateTextFeedTask(activity, item, ViewUtils.toBitmap(view.findViewById(R.id.imageView_textfeed_image))))
      is EpisodeBase -> openPodcastInfo(item.getGuid())
    }
  }

  // The subscribe buttons toggle the subscription; an episode's logo or info icon opens its podcast or details.
  private fun onItemButtonClicked(view: View) {
    // Every branch does its work on Dispatchers.IO, then switches to Main to refresh only the row
    // with the affected uuid.
    when (val item = itemOfView(view)) {
      is Podcast -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        // Unsubscribing clears the flag after the database work. Subscribing sets the flag before
        // saveItems, so the stored podcast is saved as subscribed.
        if (item.isSubscribed) {
          unsubscribePodcast(item.podUuid)
          item.isSubscribed = false
        } else {
          item.isSubscribed = true
          saveItems(listOf(item))
        }
        withContext(Dispatchers.Main) { adapter?.notifyUuidChanged(item.podUuid) }
      }
      is RadioProgram -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        // A station already marked selected goes through subscribeSync. Otherwise
        // updateSubscriptions marks it selected and saves it.
        if (item.selected) subscribeSync(item, listOf(item)) else updateSubscriptions(listOf(item))
        withContext(Dispatchers.Main) { adapter?.notifyUuidChanged(item.uuid) }
      }
      is FeedItem -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        // A feed already read goes through scheduleFeed. Otherwise it is marked read before
        // tagUpdate saves it, so the saved copy carries the flag.
        if (item.isRead()) scheduleFeed(item) else {
          item.setRead(true)
          tagUpdate(listOf(item))
        }
        withContext(Dispatchers.Main) { adapter?.notifyUuidChanged(item.feedId) }
      }
      is EpisodeBase -> viewLifecycleOwner.lifecycleScope.launch {
        // title2 is passed as the podcast key. With no title2 the lookup is skipped and the
        // callback receives null, which makes it return at once.
        val podcast = withContext(Dispatchers.IO) { item.title2?.let { AppDatabaseDaos.podcastRepository.getPodcast(it) } }
        // The pressed view's id, not an adapter position, picks the action inside the callback.
        ItemImageClickCallback(this@SearchResultsFragment, view.id, view, item).invoke(podcast)
      }
    }
  }

  // Long press: set tags of a podcast, station or feed, or add an episode to playlists.
  private fun showItemActionMenu(position: Int): Boolean {
    // Returning false when the position has no item reports the long press as unhandled.
    val item = adapter?.getItem(position) ?: return false
    // Only one entry, with id 0, is added, and its label depends on whether the item is an
    // episode. The choice comes back through ItemActionMenuRef to openItemActionMenuItemClicked.
    BottomSheetBuilder(requireContext(), item)
        .setCallbackTargetFragment(this)
        .setCallback(ItemActionMenuRef(this), "openItemActionMenuItemClicked")
        .addItemRes(0, if (item is EpisodeBase) R.string.add_to_playlists else R.string.add_to_tag, R.drawable.add_label_black_24px)
        .show(parentFragmentManager)
    return true
  }

  fun openItemActionMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
    // The work is tied to the view's lifecycle scope, so leaving the screen cancels a pending tag
    // load before its dialog opens.
    val scope = viewLifecycleOwner.lifecycleScope
    when (val item = itemClicked.tag) {
      is Podcast -> scope.launch {
        // The current tags are loaded off the main thread and become the dialog's preselection.
        // The full list of choices comes from the view model.
        val selected = withContext(Dispatchers.IO) { loadTagsForDialog(item) }
        showTagDialog(NamedTag.TagType.Podcast, viewModel.podcastTagList, selected, TagSelectionCallback(item))
      }
      is RadioProgram -> scope.launch {
        val selected = withContext(Dispatchers.IO) { loadRadioItemTags(item) }
        showTagDialog(NamedTag.TagType.Radio, viewModel.radioTagList, selected, RadioItemTagSelectionCallback(item))
      }
      is FeedItem -> scope.launch {
        val selected = withContext(Dispatchers.IO) { loadTextFeedTags(item) }
        showTagDialog(NamedTag.TagType.TextFeed, viewModel.textFeedTagList, selected, TagSelectionHandler(item))
      }
      is EpisodeBase -> scope.launch { addSingleEpisodeToPlaylist(item.title2.orEmpty(), item.getGuid()) }
    }
  }

  private fun showTagDialog(type: NamedTag.TagType, tags: List<NamedTag>?, selected: List<NamedTag>, onSelected: (List<NamedTag>) -> Unit) {
    // A null tag list shows an empty dialog instead of failing.
    TagSelectDialog(type, R.string.add_to_tag, tags.orEmpty(), selected)
        .setOnTagsSelectedListener(onSelected)
        .show(parentFragmentManager, "fragment_dialogFragment")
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
  /**
   * The position field holds the id of the pressed view, taken from view.id by the caller, and is
   * matched against two image ids. Any other id does nothing, and a null podcast ends the call
   * before either branch.
   */
  override fun invoke(podcast: Podcast?) {
    podcast ?: return
    when (position) {
      R.id.imageView_logo_small -> {
        fragment.prepareImageClick()
        try {
          // A bitmap is taken only when the pressed view is an ImageView; otherwise null is passed
          // to the task.
          val imageViewLogo: ImageView? =
              (view as? ImageView)?.let { imageView ->
                imageView
              }
          val imageBitmap = imageViewLogo?.let { ViewUtils.getBitmap(it) }
          // Returning here, inside the try, only skips starting the podcast task.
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
          // Any exception while taking the bitmap or starting the task is printed, and the click
          // has no further effect.
          ex.printStackTrace()
        }
      }
      R.id.imageView_item_info -> {
        // The cast requires the episode to also be a TextualItem; if it is not, a
        // ClassCastException is thrown here.
        fragment.openPodcastInfo((episode as TextualItem).getGuid())
      }
    }
  }
}

/**
 * Receives the playlist tag ids picked for one episode and files the episode under each of them.
 */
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
        // Each picked id becomes one PlaylistTagRef for this episode. For example, ids [3, 7] give
        // (episodeId, 3) and (episodeId, 7).
        val listPlaylistTagRef = playlistTagUUIDs.map { tagId ->
          PlaylistTagRef(episodeId, tagId)
        }
        PlaylistTagManager.sortPlaylists(listPlaylistTagRef)
        // The episode is queued for download only when hasPlaylistTagFlag returns true for the
        // picked ids.
        if (msa.apps.podcastplayer.playlist.PlaylistTagQuery.hasPlaylistTagFlag(playlistTagUUIDs)) {
          app.download.DownloadManager.downloadEpisodes(listOf(episodeId))
        }
      } catch (ex: Exception) {
        ex.printStackTrace()
      }
    }
    // The snackbar is shown as soon as the background block is launched, without waiting for it to
    // finish.
    SnackbarUtil.showInfo(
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
    // The selected tags are saved for a one-element podcast list. An empty selection is passed on
    // as is.
    AppCoroutineScope.runInBackground {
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
      // Only tag ids are stored. For example, tags with ids 2 and 5 give [2, 5] for the one
      // station uuid.
      val tagIds = chipGroup.map {
        it.tagId
      }

      AppCoroutineScope.runInBackground {
        AppDatabaseDaos.radioTagRepository.updateRadioTags(
            listOf(radioProgram.uuid), tagIds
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
  // Runs on the caller's dispatcher; openItemActionMenuItemClicked calls it inside Dispatchers.IO.
  return AppDatabaseDaos.radioTagRepository.getTagsByRadioUUID(radioProgram.uuid)
}

/**
 * The picker opens preselected with the podcast's playlist tags plus the playlists that already
 * hold the episode.
 */
private suspend fun SearchResultsFragment.addSingleEpisodeToPlaylist(
    feedId: String, episodeId: String
) {
  val appDb = AppDatabaseDaos
  // The podcast's playlist tag ids pass through getTagsByIds, so only ids that come back as named
  // tags are kept.
  val feedTagIds = appDb.podcastRepository.getPlaylistTagIds(feedId)
      .let {
        appDb.namedTagRepository.getTagsByIds(it)
            .map { it.tagId }
      }

  val episodePlaylists = appDb.playlistDbHelper.getTagIdsForEpisode(episodeId)
  // The hash set removes duplicates from the union. For example, feed tags {1, 2} and episode
  // playlists {2, 4} give {1, 2, 4}.
  val initialSelection = hashSetOf<Long>()
  initialSelection.addAll(feedTagIds)
  initialSelection.addAll(episodePlaylists)

  // If the view's scope was cancelled during the lookups, this throws CancellationException and no
  // picker opens.
  coroutineContext.ensureActive()
  pickPlaylistTags(initialSelection, AddEpisodeToPlaylistCallback(this, episodeId))
}

private suspend fun SearchResultsFragment.loadTagsForDialog(podcast: Podcast): List<NamedTag> {
  return AppDatabaseDaos.podcastTagRepository.getPodTags(podcast.podUuid)
}

private suspend fun SearchResultsFragment.loadTextFeedTags(feedItem: FeedItem): List<NamedTag> {
  return AppDatabaseDaos.feedTagRepository.getTagsForFeed(feedItem.feedId)
}

private suspend fun SearchResultsFragment.saveTextFeedTags(
    feedItem: FeedItem, tagIds: List<Long>
) {
  AppDatabaseDaos.feedTagRepository.replaceTagsForFeeds(listOf(feedItem.feedId), tagIds)
}

    /**
     * Adapts the bottom sheet's function-type callback to the fragment's public handler.
     */
    private class ItemActionMenuRef(private val context: SearchResultsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        override fun invoke(p1: BottomSheetMenuItemClicked) {
            context.openItemActionMenuItemClicked(p1)
        }
    }
    private object NoOpAction2 : () -> Unit {
        override fun invoke() {

        }
    }
    /**
     * Used for text feeds: collects the ids of the picked tags and saves them in the background
     * through SaveTextFeedTagsCoroutine.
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
                AppCoroutineScope.runInBackground(
                    SaveTextFeedTagsCoroutine(
                        feedItem,
                        tagIds
                    )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The station is saved first, then playback preparation starts for its uuid under the all-tags
     * filter. The returned job replaces and cancels any earlier one. A failure is printed, and the
     * tap has no further effect.
     */
    private suspend fun radioItemClick(clickedItem: RadioProgram) {
        try {
            AppDatabaseDaos.radioRepository.saveRadioItem(clickedItem, false)
            val job = PrepareRadioPlayTask.startTask(
                lifecycleScope = lifecycleScope,
                task = PrepareRadioPlayTask(
                    appContext = requireContext(),
                    radioItemUUID = clickedItem.uuid,
                    radioTagUUID = TagFilter.AllTags.code
                )
            )
            setRadioPlayJob(job)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns the uuids that unsubscribePodcasts reports. Both follow-up removals use that
     * returned list, not the input.
     */
    private suspend fun unsubscribePodcast(podUuid: String): List<String> {
        val podcastUUID = PodcastHelper.unsubscribePodcasts(listOf(podUuid))
        // The podcast's episodes leave the playlists and the download queue.
        PlaylistTagManager.removeItemsFromPlaylists(podcastUUID)
        DownloadManager.removeFromDownloadQueue(podcastUUID)
        return podcastUUID
    }

    private suspend fun saveItems(items: List<Podcast>) {
        try {
            AppDatabaseDaos.podcastRepository.savePodcasts(items)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The station's uuid is added to the radio-removal sync queue before the items are written
     * with false. A failure in either step is printed, and the row is still refreshed afterwards.
     */
    private suspend fun subscribeSync(radioProgram: RadioProgram, radioPrograms: List<RadioProgram>) {
        try {
            SyncQueues.addRadioRemovals(listOf(radioProgram.uuid))
            AppDatabaseDaos.radioRepository.updateRadioItems(
                radioPrograms,
                false
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Every given station is marked selected before saving, so the stored rows carry the flag.
     */
    private suspend fun updateSubscriptions(allItems: List<RadioProgram>) {
        allItems.forEach { it.selected = true }
        try {
            AppDatabaseDaos.radioRepository.saveRadioItems(allItems, true)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Passes the single feed to TextFeedCache.unsubscribeAll; a failure is printed and swallowed.
     */
    private suspend fun scheduleFeed(feedUrl: FeedItem) {
        try {
            TextFeedCache.unsubscribeAll(listOf(feedUrl))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the feeds with the true flag. onItemButtonClicked marks them read just before calling
     * this.
     */
    private suspend fun tagUpdate(feedItems: List<FeedItem>) {
        try {
            AppDatabaseDaos.textFeedRepository.saveFeedList(feedItems, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

// Saves the tags picked for one text feed.
private fun SaveTextFeedTagsCoroutine(feedItem: FeedItem, tagIds: List<Long>): suspend CoroutineScope.() -> Unit = {
    AppDatabaseDaos.feedTagRepository.replaceTagsForFeeds(listOf(feedItem.feedId), tagIds)
}
