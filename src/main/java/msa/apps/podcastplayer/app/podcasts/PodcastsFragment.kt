/*
 * Shows the user's subscribed podcasts as a list or a grid, filtered and sorted by the currently
 * selected podcast tag, and handles every action started from that screen. Each tag has its own
 * display settings in TagDisplaySettingsCache (hide title, counters, played podcasts, sort order).
 * Those settings feed both the adapter's row flags and the filter that PodcastFilterViewModel
 * turns into the paged podcast data observed in onViewCreated. Edit mode and the search header are
 * flags kept in the view model, and the parent SubscriptionsFragment owns the action mode that
 * starts and ends them. Bottom-sheet menus are matched to their handlers by the integer item ids
 * passed to addItem. Database, queue and download work runs in lifecycle-scoped coroutines on
 * Dispatchers.IO, and results come back to the UI in executeAsyncTask's last block.
 */
package msa.apps.podcastplayer.app.podcasts

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import com.warkiz.tickseekbar.TickSeekBar
import app.asynctask.executeAsyncTask
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.feed.model3.EpisodeFilter
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.DisplayType
import app.feed.dedup.FeedSortBy
import app.feed.dedup.UpdateTrigger
import app.feed.fetch.OpmlImportExport
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.ids.AppSettingsManager
import app.playqueue.UpNextQueue
import app.podcast.playtask.PreparePodcastPlayTask
import app.podcast.playtask.UpdatePodSourceTask
import app.theme.ThemeColors
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util3.DocumentIntents
import app.util3.ScreenUtils
import app.util3.ShapeFactory
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import app.imageloader.ImageUtils
import app.util4.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.base.BaseListFragment
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder as MyMaterialAlertDialogBuilder
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.options.ResultType
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.views.finds.podcasts.UserPodcastInputActivity
import msa.apps.podcastplayer.app.views.finds.virtualpodcasts.AddVirtualPodcastInputActivity
import msa.apps.podcastplayer.app.views.finds.youtube.YoutubePodcastInputActivity
import msa.apps.podcastplayer.app.views.main.MainViewModel.MainTab as NavigationItem
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.app.subscriptions.PodcastMenuListener
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.subscriptions.SubscriptionViewModel
import msa.apps.podcastplayer.app.subscriptions.SubscriptionsFragment
import msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging.OrganizePodcastsActivity
import msa.apps.podcastplayer.app.views.subscriptions.sorting.SortSubscriptionsActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import app.db.entity.Podcast
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.familiarrecyclerview.GridSpacingItemDecoration
import msa.apps.podcastplayer.widget.familiarrecyclerview.WrapContentLinearLayoutManager
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseTracker
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.fancyshowcase.ShowCaseSequence
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.swiperefreshlayout.ExSwipeRefreshLayout
import java.util.LinkedList
import androidx.fragment.app.FragmentActivity
import app.playqueue.PlayQueueSource
import app.util4.CollectionArrays
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setOnItemLongClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback as setOnLoadingCompletedListener
import msa.apps.podcastplayer.app.paging.setOnItemCountChanged as setOnItemCountChangedListener
import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * The podcasts fragment under subscriptions tab fragment.
 */
class PodcastsFragment :
    BaseListFragment(),
    PodcastMenuListener {

    /**
     * Scoped to this fragment, so the filter, selection, search and edit-mode state survive a
     * configuration change but are not shared with sibling fragments.
     */
    private val viewModel: PodcastFilterViewModel by lazy { ViewModelProvider(this).get(PodcastFilterViewModel::class.java) }
    /**
     * Scoped to the activity, so the tag-selection label and subscription type set here are seen
     * by other fragments that get the same SubscriptionViewModel from that activity.
     */
    private val sharedViewModel: SubscriptionViewModel by lazy { ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java) }

    /**
     * Pixel size of one grid artwork cell, used as the divisor for the column count in
     * updateGridLayout. A value of 0 means "not computed yet", and the global layout listener
     * fills it in before it lays out the grid.
     */
    private var gridArtworkSize: Int = 0

    /**
     * Set in onViewCreated only when the parent fragment is a SubscriptionsFragment. Every call
     * through it is null-safe, so with any other parent the action-mode, tag-bar and search-button
     * calls do nothing. It is cleared in onDestroy rather than onDestroyView.
     */
    private var listener: SubscriptionsFragment? = null

    /**
     * Created once in initAdapter and reused while it exists. It is released and nulled in
     * onDestroyView, so the many adapter?. calls become no-ops while no view exists.
     */
    internal var adapter: PodcastListAdapter? = null

    /**
     * Kept only so onDestroyView can drop the reference to the swipe callback built in
     * initRecyclerView.
     */
    private var itemTouchCallback: msa.apps.podcastplayer.widget.swipe.SwipeActionCallback? = null

    /**
     * Kept so onDestroyView can detach the helper from the list before the list reference is
     * dropped.
     */
    private var itemTouchHelper: androidx.recyclerview.widget.ItemTouchHelper? = null

    /**
     * Flipped on each select-all action, so the first press selects everything and the second
     * clears it. onEditModeStarted resets it to false, so the first press in a new edit session
     * always selects.
     */
    private var selectAll: Boolean = false

    private var listView: FamiliarRecyclerView? = null

    /**
     * May be null before onCreateView and after onDestroyView; every use goes through ?. for that
     * reason.
     */
    private var swipeRefresh: ExSwipeRefreshLayout? = null

    /**
     * The spacing decoration currently attached to the grid. updateGridLayout removes this
     * instance before adding a new one; without the reference, decorations would stack and the
     * spacing would add up on each relayout.
     */
    private var gridSpacingDecoration: GridSpacingItemDecoration? = null

    /**
     * One-shot listener that waits until a usable width exists, lays out the grid once, and then
     * unregisters itself. initRecyclerView registers it, and onScreenWidthChanged registers it
     * again when the reported width changes.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout callbacks can arrive after onDestroyView has nulled the list; there is
                // nothing to lay out then.
                if (listView == null) {
                    return
                }
                // An auto-width grid uses the width last stored in the view model by
                // onScreenWidthChanged. Otherwise the list's own measured width is used.
                val width = if (DisplayType.GRIDVIEW === AppSettingsManager.podcastsDisplayType &&
                    AppSettingsManager.isGridAutoWidth
                ) {
                    viewModel.listWidth
                } else {
                    listView?.measuredWidth ?: 0
                }
                // A width of 0 means the list is not measured yet, or no width has been reported.
                // The listener stays registered, so the next layout pass tries again.
                if (width == 0) {
                    return
                }
                // The listener is removed before laying out, because updateGridLayout may request
                // a new layout, and that would call this listener again.
                listView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Makes sure the divisor used in updateGridLayout is non-zero before the first
                // grid layout.
                if (gridArtworkSize == 0) {
                    gridArtworkSize = artworkSizeFor(AppSettingsManager.gridSize)
                }

                // force is false here, so the span count is only changed when the computed column
                // count differs from the current one.
                updateGridLayout(width, false)
            }
        }

    /**
     * When the organize screen returns RESULT_OK, the filter for the current tag is set again so
     * the podcast query runs again. Any other result, or a fragment that is no longer active,
     * leaves the list alone.
     */
    private val organizeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && isAlive()) {
            updateListFilter(AppSettingsManager.selectedPodcastTagUuid)
        }
    }

    // Exports the selected podcasts, or all of them, into the picked directory.
    private val exportOpmlLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && isAlive()) {
            val intent = result.data
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    // The picked tree URI becomes a DocumentFile directory, and a new OPML file
                    // with a fixed name is created in it. A null directory is logged, while a
                    // failed file creation is skipped without a message.
                    val directory = DocumentFile.fromTreeUri(getAppContext(), data)
                    if (directory != null) {
                        val opmlFile = directory.createFile("application/opml", "podcast_republic_podcasts.opml")
                        if (opmlFile != null) {
                            val selectedPodcasts = viewModel.selectedPodcasts
                            // The toolbar export and the edit-mode export share this launcher. A
                            // null or empty selection exports every subscription, and a non-empty
                            // selection exports only the selected podcasts.
                            if (selectedPodcasts.isNullOrEmpty()) {
                                OpmlImportExport.exportAllOpmlAsync(getAppContext(), opmlFile.uri)
                            } else {
                                OpmlImportExport.exportPodcastsOpmlAsync(getAppContext(), opmlFile.uri, selectedPodcasts)
                            }
                        }
                    } else {
                        Logger.error("null opml directory picked!")
                    }
                }
            }
        }
    }

    /**
     * Hands the picked document URI to the asynchronous OPML import. A cancelled picker, a missing
     * intent or a missing URI does nothing.
     */
    private val importOpmlLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && isAlive()) {
            val intent = result.data
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    OpmlImportExport.importOpmlAsync(requireContext(), data)
                }
            }
        }
    }

    /**
     * Maps the grid size setting to an artwork dimension resource: 0 tiny, 1 smallest, 2 small, 4
     * large, 5 largest. Setting 3 and any value outside 0 to 5 fall through to the default
     * gridview_artwork_size.
     */
    private fun artworkSizeFor(gridSize: Int): Int {
        return when (gridSize) {
            0 -> {
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_tiny)
            }
            1 -> {
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_smallest)
            }
            2 -> {
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_small)
            }
            4 -> {
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_large)
            }
            5 -> {
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_largest)
            }
            else -> {
                resources.getDimensionPixelSize(R.dimen.gridview_artwork_size)
            }
        }
    }

    /**
     * Ends the parent's action toolbar, clears the edit-mode flag (which shows the tag bar again),
     * and removes the search header together with its query.
     */
    fun resetViewState() {
        finishEditMode()
        setEditMode(false)
        closeSearchView()
    }

    /**
     * Runs when the parent's action mode starts, through onActionModeStarted. setEditMode must
     * come before updateSwipeRefreshEnabled, because that method reads the edit flag to turn
     * pull-to-refresh off. notifyAllChanged rebinds every row so the selection state is drawn.
     */
    fun onEditModeStarted() {
        setEditMode(true)
        updateSwipeRefreshEnabled()
        selectAll = false
        adapter?.notifyAllChanged()
        updateSelectionCount()
    }

    override fun onSortClicked() {
        showSortMenu()
    }

    /**
     * The search-bar flag is stored in the view model first, so onResume can add the header again
     * after the view is recreated. The header is configured in the callback once it has been
     * inflated.
     */
    override fun openSearchView() {
        setSearchBarMode(true)
        listView?.addHeaderView(R.layout.search_view) { searchViewHeader ->
            onSearchViewHeaderInflated(searchViewHeader)
        }
    }

    /**
     * Records the subscriptions screen as the last screen, with PODCASTS as its parent screen, so
     * the podcast tab is the one remembered.
     */
    fun saveLastScreen() {
        val screenType = ScreenType.SUBSCRIPTIONS
        screenType.setParentScreen(ScreenType.PODCASTS)
        AppSettingsManager.setLastScreen(screenType)
    }

    fun onTagSelectClicked() {
        showTagSelectionMenu(true)
    }

    /**
     * The action-mode title shows the number of selected podcasts. With no parent listener,
     * nothing is shown.
     */
    fun updateSelectionCount() {
        listener?.setActionModeTitle(viewModel.selectedCount)
    }

    /**
     * Clears the edit flag before updateSwipeRefreshEnabled, so pull-to-refresh follows the user
     * setting again. All rows are then rebound to remove the selection marks.
     */
    fun onEditModeFinished() {
        setEditMode(false)
        updateSwipeRefreshEnabled()
        adapter?.notifyAllChanged()
    }

    override fun onAddClicked() {
        showAddPodcastMenu()
    }

    fun getScreenType(): ScreenType {
        return ScreenType.PODCASTS
    }

    /**
     * The scroll position is stored per tag. For example, tag id 12 gives the key
     * "subscriptions12", so saveListScroll and restoreListScroll keep a separate position for each
     * tag.
     */
    fun getScrollStateKey(): String {
        return "subscriptions" + AppSettingsManager.selectedPodcastTagUuid
    }

    override fun getRecyclerView(): FamiliarRecyclerView? {
        return listView
    }

    // The base class and PodcastMenuListener reach the members above under these names.
    override val listType: ScreenType get() = getScreenType()

    /**
     * Left empty; views are found in onCreateView and configured in onViewCreated.
     */
    override fun onInitViews() {}

    override fun getListTypeName(): String = getScrollStateKey()

    override fun onCreateToolbarMenu(menu: Menu) = onPrepareOptionsMenuItems(menu)

    override fun handleMenuItem(item: MenuItem): Boolean = onOptionsMenuItemClicked(item)

    override fun onMenuItemSelected(item: MenuItem): Boolean = onActionItemClicked(item)

    /**
     * Closing the search view answers this query. It returns whether the search header was open,
     * and closes it as a side effect.
     */
    override fun isSelectionActive(): Boolean = closeSearchView()

    override fun onActionModeStarted() = onEditModeStarted()

    override fun openTagSelection() = onTagSelectClicked()

    override fun showSelectionCount() = updateSelectionCount()

    override fun onActionModeFinished() = onEditModeFinished()

    /**
     * Gives other classes in the module (for example, the adapter) read access to the fragment's
     * private view model.
     */
    internal val podcastsViewModel: PodcastFilterViewModel get() = viewModel

    /**
     * Guards launcher callbacks and the download confirmation, which can arrive when the fragment
     * is no longer usable.
     */
    private fun isAlive(): Boolean = isFragmentActive

    private fun prepareBaseMenu(menu: Menu) = setToolbarMenu(menu)

    // SwipeCallback acts on a swiped row through these.
    internal fun refreshList() = adapter?.notifyAllChanged()

    /**
     * Used by SwipeCallback; the same null and adapter checks apply as in unsubscribe.
     */
    internal fun unsubscribeSelected(podcasts: List<Podcast>) = unsubscribe(podcasts)

    internal fun markPlayedById(podcastUuid: String) = markPodcastAsPlayed(podcastUuid)

    /**
     * Used by SwipeCallback; a null or empty list is ignored.
     */
    internal fun removeSelected(episodeIds: List<String>?) = removeFromPlaylistsAndDownloads(episodeIds)

    /**
     * Lets code outside this class format podcast titles with the same separator used in this
     * fragment's confirmation messages.
     */
    companion object {
        fun joinTitles(items: Collection<Podcast>): String = TitleJoiner.joinTitles(items)
    }

    /**
     * Read from the view model, so edit mode survives recreation of the view; onResume uses it to
     * ask the parent for the action mode again.
     */
    fun isEditMode(): Boolean {
        return viewModel.isEditMode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout and keeps the two views. The adapter, layout manager and
        // observers are set up in onViewCreated.
        val view = inflater.inflate(R.layout.podcasts_fragment, container, false)
        this.listView = view.findViewById(R.id.subscriptions_list)
        this.swipeRefresh = view.findViewById(R.id.category_listview_layout)
        // Moves the scrollbar to the left when the user setting asks for it.
        if (AppSettingsManager.isScrollbarOnLeft) {
            this.listView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }

        return view
    }

    /**
     * The parent reference is dropped only when the fragment itself goes away, so it stays valid
     * across view recreation.
     */
    override fun onDestroy() {
        this.listener = null
        super.onDestroy()
    }

    /**
     * Releases the adapter before the base class tears down, then unhooks listeners and drops view
     * references, so nothing keeps the old view hierarchy alive.
     */
    override fun onDestroyView() {
        adapter?.release()
        adapter = null
        super.onDestroyView()
        // Removing an already-removed listener does nothing, so this is harmless when the one-shot
        // listener has already run.
        listView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        listView = null
        swipeRefresh?.setOnRefreshListener(null)
        swipeRefresh = null
        itemTouchCallback = null
        // Detaches the swipe helper from the old list, so its callbacks stop before the list
        // reference is dropped.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        // Drops the lambda set in onViewCreated. That lambda reads viewLifecycleOwner, which
        // throws once the view is gone.
        viewModel.setListChangedListener(null)
    }

    /**
     * The order matters: initAdapter must run first, because initRecyclerView puts the adapter on
     * the list and updateGridArtworkSize writes the item width into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initRecyclerView(AppSettingsManager.podcastsDisplayType)
        swipeRefresh?.setOnRefreshListener { onRefreshRequested() }
        swipeRefresh?.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        // Only a SubscriptionsFragment parent is kept; with any other parent the listener stays
        // null.
        parentFragment?.let { fragment ->
            if (fragment is SubscriptionsFragment) {
                listener = fragment
            }
        }

        // A null filter means the view model is new, so the list for the saved tag is loaded.
        // After recreation the retained view model already has a filter, and the query is not
        // started again.
        if (viewModel.podcastsFilter == null) {
            val tagUUID = AppSettingsManager.selectedPodcastTagUuid
            adapter?.setHideTitle(TagDisplaySettingsCache.isHideTitle(tagUUID))
            adapter?.setHideLastUpdate(TagDisplaySettingsCache.isHideLastUpdate(tagUUID))
            adapter?.setHideUnplayedCounter(TagDisplaySettingsCache.isHideUnplayedCounter(tagUUID))
            adapter?.setHideRecentCounter(TagDisplaySettingsCache.isHideRecentCounter(tagUUID))
            updateListFilter(tagUUID)
        }

        // The tag list in use drives the selected-tag label. The full tag list is passed to the
        // view model on a background thread.
        viewModel.tagsLiveData.observe(viewLifecycleOwner) { onTagsChanged(it) }
        viewModel.allTagsLiveData.observe(viewLifecycleOwner) { onAllTagsChanged(it) }
        // Observed with an empty body; playlistTagsValue is read later by the playlist actions.
        viewModel.playlistTagsLiveData.observe(viewLifecycleOwner) { }
        // A null emission is skipped. Otherwise the paged data is handed to the adapter with the
        // view's lifecycle and the view model's data version.
        viewModel.podcastsLiveData.observe(viewLifecycleOwner) { pagedPodcasts ->
            if (pagedPodcasts != null) {
                adapter?.submitPodcasts(viewLifecycleOwner.lifecycle, pagedPodcasts, viewModel.dataVersion)
            }
        }

        // The view model calls this when the list content changes, and the adapter refreshes
        // against the view lifecycle.
        viewModel.setListChangedListener {
            adapter?.refreshList(viewLifecycleOwner.lifecycle)
        }
        viewModel.loadingStateLiveData.observe(viewLifecycleOwner) { onLoadingStateChanged(it) }
        // The integer emitted by AppState.unreadCount is passed to onScreenWidthChanged as the
        // list width.
        AppState.unreadCount.observe(viewLifecycleOwner) { onScreenWidthChanged(it) }
        // Switching the subscription type replays the list's layout animation.
        getSharedViewModel().subscriptionTypeData.observe(viewLifecycleOwner) {
            listView?.scheduleLayoutAnimation()
        }
        // Play-state changes rebind the row of the podcast whose episode is playing.
        PlaybackLiveData.playStateLiveData.observe(viewLifecycleOwner) { onPlayStateChanged(it) }
    }

    /**
     * Pull-to-refresh is enabled again from the current setting and edit mode. The search header
     * and the action mode are restored from the flags kept in the view model.
     */
    override fun onResume() {
        super.onResume()
        updateSwipeRefreshEnabled()
        if (isSearchBarMode()) {
            openSearchView()
        }

        if (isEditMode()) {
            listener?.ensureActionMode()
        }
    }

    private fun isSearchBarMode(): Boolean {
        return viewModel.isSearchBarMode
    }

    /**
     * The item ids match those given to addItem in openItemActionMenu, and the payload is the
     * Podcast given to that BottomSheetBuilder; any other payload type fails the cast. An unknown
     * id does nothing.
     */
    fun openItemActionMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val podcast = itemClicked.payload as Podcast
        when (itemClicked.itemId) {
            0 -> {
                markPodcastAsPlayed(podcast.podcastUuid)
            }
            1 -> {
                setTagsForPodcast(podcast)
            }
            2 -> {
                addPodcastToPlaylists(podcast)
            }
            3 -> {
                // Unsubscribing asks for confirmation first. Exceptions raised while building or
                // showing the dialog are printed and swallowed.
                try {
                    val podcasts = listOf(podcast)
                    val confirmDialog = MyMaterialAlertDialogBuilder(requireActivity())
                    var msg = getString(R.string.remove_subscription_to_)
                    // The resource string is used as a format pattern, and the joined titles fill
                    // its placeholder.
                    msg = String.format(msg, getTitleJoiner().joinTitles(podcasts))
                    confirmDialog
                        .setMessage(msg)
                        .setPositiveButton(R.string.yes) { dialog, _ ->
                            dialog.dismiss()
                            unsubscribe(podcasts)
                        }
                        .setNegativeButton(R.string.no) { dialog, _ ->
                            dialog.dismiss()
                        }
                    confirmDialog.create().show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                playAllFromOldestToNewest(podcast.podcastUuid)
            }
            5 -> {
                playAllFromNewestToOldest(podcast.podcastUuid)
            }
            6 -> {
                playNext(podcast)
            }
            7 -> {
                appendToUpNext(podcast)
            }
            8 -> {
                togglePinToTop(podcast)
            }
        }
    }

    /**
     * Loads the podcast's episode ids on IO and puts them right after the current item of the
     * up-next queue. Any failure is only printed.
     */
    private fun playNext(podcast: Podcast) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val episodesOfPodcast = viewModel.getEpisodeIds(podcast)
                UpNextQueue.enqueueNext(episodesOfPodcast)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same as playNext, but the episode ids are added at the end of the up-next queue.
     */
    private fun appendToUpNext(podcast: Podcast) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val episodesOfPodcast = viewModel.getEpisodeIds(podcast)
                UpNextQueue.appendAllToQueue(episodesOfPodcast)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Jumps straight to the first row; it does not scroll smoothly.
     */
    fun scrollToTop() {
        listView?.scrollToPosition(0)
    }

    /**
     * A second tap on the tab opens the full tag menu (compactMenu false), which also holds the
     * edit-mode, radio and RSS entries. In edit mode the tap does nothing.
     */
    fun onTabReselected() {
        if (!isEditMode()) {
            showTagSelectionMenu(false)
        }
    }

    /**
     * Ids 0 to 4 choose a sort key. Id 5 also opens the manual sort screen. Id 6 flips the
     * direction, and id 7 flips hide-played. Each path saves the setting for the current tag and
     * then reloads the list through updateListFilter.
     */
    fun openSortMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val tagUUID = AppSettingsManager.selectedPodcastTagUuid
        when (itemClicked.itemId) {
            0 -> setSortBy(tagUUID, FeedSortBy.BY_TITLE)
            1 -> setSortBy(tagUUID, FeedSortBy.BY_LATEST_EPISODE)
            2 -> setSortBy(tagUUID, FeedSortBy.BY_MOST_RECENT_COUNT)
            3 -> setSortBy(tagUUID, FeedSortBy.BY_UNPLAYED_COUNT)
            4 -> setSortBy(tagUUID, FeedSortBy.BY_NEWEST_UNPLAYED)
            5 -> {
                setSortBy(tagUUID, FeedSortBy.BY_MANUAL)
                // The manual sort screen receives the subscription type code, the tag and the
                // current direction as extras. SINGLE_TOP and CLEAR_TOP reuse an open instance
                // instead of stacking a new one.
                val intent = Intent(context, SortSubscriptionsActivity::class.java)
                intent.putExtra("TYPE", SubscriptionType.Podcast.code)
                intent.putExtra("TAGUUID", tagUUID)
                intent.putExtra("ORDERDESC", TagDisplaySettingsCache.isSortDesc(tagUUID))
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            // For example, if the tag is sorted descending, isSortDesc returns true and the new
            // value is false.
            6 -> setSortDesc(tagUUID, !TagDisplaySettingsCache.isSortDesc(tagUUID))
            7 -> {
                val selectedTagUUID = AppSettingsManager.selectedPodcastTagUuid
                TagDisplaySettingsCache.setHidePlayed(
                    selectedTagUUID,
                    !TagDisplaySettingsCache.isHidePlayed(selectedTagUUID),
                    getAppContext()
                )
                updateListFilter(selectedTagUUID)
            }
        }
    }

    /**
     * Each toggle reads the current per-tag flag, writes its inverse, then reads it back to pick
     * the menu title and push the flag to the adapter. Unknown ids go to the base class, and
     * handled ids return true.
     */
    fun onOptionsMenuItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_recent_counter -> {
                val tagUUID = AppSettingsManager.selectedPodcastTagUuid
                TagDisplaySettingsCache.setHideRecentCounter(
                    tagUUID,
                    !TagDisplaySettingsCache.isHideRecentCounter(tagUUID),
                    getAppContext()
                )
                // The title offers the opposite action: when the counter is now hidden, the item
                // reads "show recent counter".
                if (TagDisplaySettingsCache.isHideRecentCounter(tagUUID)) {
                    item.setTitle(R.string.show_recent_counter)
                } else {
                    item.setTitle(R.string.hide_recent_counter)
                }
                adapter?.setHideRecentCounter(TagDisplaySettingsCache.isHideRecentCounter(tagUUID))
                adapter?.notifyAllChanged()
            }
            R.id.action_hide_unplayed_counter -> {
                val tagUUID = AppSettingsManager.selectedPodcastTagUuid
                TagDisplaySettingsCache.setHideUnplayedCounter(
                    tagUUID,
                    !TagDisplaySettingsCache.isHideUnplayedCounter(tagUUID),
                    getAppContext()
                )
                if (TagDisplaySettingsCache.isHideUnplayedCounter(tagUUID)) {
                    item.setTitle(R.string.show_unplayed_counter)
                } else {
                    item.setTitle(R.string.hide_unplayed_counter)
                }
                adapter?.setHideUnplayedCounter(TagDisplaySettingsCache.isHideUnplayedCounter(tagUUID))
                adapter?.notifyAllChanged()
            }
            R.id.action_create_podcasts_shortcut -> {
                createPodcastsShortcut()
            }
            R.id.action_toggle_podcast_title_display -> {
                val tagUUID = AppSettingsManager.selectedPodcastTagUuid
                TagDisplaySettingsCache.setHideTitle(
                    tagUUID,
                    !TagDisplaySettingsCache.isHideTitle(tagUUID),
                    getAppContext()
                )
                if (TagDisplaySettingsCache.isHideTitle(tagUUID)) {
                    item.setTitle(R.string.show_podcast_title)
                } else {
                    item.setTitle(R.string.hide_podcast_title)
                }
                adapter?.setHideTitle(TagDisplaySettingsCache.isHideTitle(tagUUID))
            }
            R.id.action_toggle_podcast_last_update_display -> {
                val tagUUID = AppSettingsManager.selectedPodcastTagUuid
                TagDisplaySettingsCache.setHideLastUpdate(
                    tagUUID,
                    !TagDisplaySettingsCache.isHideLastUpdate(tagUUID),
                    getAppContext()
                )
                if (TagDisplaySettingsCache.isHideLastUpdate(tagUUID)) {
                    item.setTitle(R.string.show_last_updated_time)
                } else {
                    item.setTitle(R.string.hide_last_updated_time)
                }
                adapter?.setHideLastUpdate(TagDisplaySettingsCache.isHideLastUpdate(tagUUID))
                adapter?.notifyAllChanged()
            }
            // Flips the global display type and recreates the activity later. The layout manager
            // and the adapter's view type are chosen only when the fragment sets them up.
            R.id.action_browse_mode -> {
                if (AppSettingsManager.podcastsDisplayType ===
                    DisplayType.GRIDVIEW
                ) {
                    AppSettingsManager.podcastsDisplayType = DisplayType.LISTVIEW
                } else {
                    AppSettingsManager.podcastsDisplayType = DisplayType.GRIDVIEW
                }
                // Recreating the activity rebuilds this fragment with the new display type.
                getMainActivity()?.recreateLater()
            }
            R.id.action_grid_size -> {
                showGridSizeDialog()
            }
            R.id.action_show_played_pod -> {
                val tagUUID = AppSettingsManager.selectedPodcastTagUuid
                TagDisplaySettingsCache.setHidePlayed(
                    tagUUID,
                    !TagDisplaySettingsCache.isHidePlayed(tagUUID),
                    getAppContext()
                )
                // The check mark is flipped locally so it matches the flag just toggled, as
                // updateShowPlayedMenuItem sets it when the menu is prepared.
                item.isChecked = !item.isChecked
                updateListFilter(tagUUID)
            }
            R.id.action_mark_all_as_played -> {
                // The number of podcasts shown now fills the count in the confirmation message.
                onMarkAllAsPlayed(viewModel.displayedPodcastCount)
            }
            R.id.action_edit_mode -> {
                startEditMode()
            }
            R.id.action_export_opml -> {
                try {
                    // The tree picker may have no handler on the device; the
                    // ActivityNotFoundException is only printed.
                    exportOpmlLauncher.launch(DocumentIntents.createOpenTreeIntent())
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            R.id.action_import_opml -> {
                try {
                    importOpmlLauncher.launch(DocumentIntents.createOpenDocumentIntent("*/*"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Started through organizeLauncher, so a successful return reloads the list for the
            // current tag.
            R.id.action_organize_subscriptions -> {
                try {
                    val intent = Intent(requireContext(), OrganizePodcastsActivity::class.java)
                    organizeLauncher.launch(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.action_manage_user_tags -> {
                val intent = Intent(requireActivity(), ManageTagsActivity::class.java)
                intent.putExtra("tagType", NamedTag.TagType.Podcast.value)
                startActivity(intent)
            }
            R.id.action_grid_spacing -> {
                toggleGridSpacing()
            }
            R.id.action_refresh -> {
                refreshFeeds()
            }
            else -> {
                // An id not handled here is passed to the base class, and its result is returned
                // as is.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * The menu must contain every item id looked up here, because the findItem results are used
     * without null checks. Titles always describe the action a tap would perform.
     */
    fun onPrepareOptionsMenuItems(menu: Menu) {
        prepareBaseMenu(menu)
        updateShowPlayedMenuItem(menu)

        // Browse mode
        val isGridViewMode = AppSettingsManager.podcastsDisplayType ===
                DisplayType.GRIDVIEW
        // The label names the mode a tap switches to: "list view" while the grid is shown, and
        // "grid view" otherwise.
        menu.findItem(R.id.action_browse_mode).setTitle(
            if (isGridViewMode) {
                R.string.list_view
            } else {
                R.string.grid_view
            }
        )

        // grid view size
        menu.findItem(R.id.action_grid_size).isVisible = isGridViewMode
        val item = menu.findItem(R.id.action_grid_spacing)
        item.isVisible = isGridViewMode
        // The spacing item is checked whenever a spacing greater than 0 is stored.
        item.isChecked =
            AppSettingsManager.gridSpacing > 0


        val tagUUID = AppSettingsManager.selectedPodcastTagUuid

        // Toggle podcast title in grid mode
        val itemToggleTitle = menu.findItem(R.id.action_toggle_podcast_title_display)
        // The title and last-update toggles only apply to grid cells, so they are hidden in list
        // mode.
        itemToggleTitle.isVisible = isGridViewMode
        itemToggleTitle.setTitle(
            if (TagDisplaySettingsCache.isHideTitle(tagUUID)) {
                R.string.show_podcast_title
            } else {
                R.string.hide_podcast_title
            }
        )

        // hide unplayed counter
        val unplayedItem = menu.findItem(R.id.action_hide_unplayed_counter)
        unplayedItem.setTitle(
            if (TagDisplaySettingsCache.isHideUnplayedCounter(tagUUID)) {
                R.string.show_unplayed_counter
            } else {
                R.string.hide_unplayed_counter
            }
        )

        // hide recent counter
        val recentItem = menu.findItem(R.id.action_recent_counter)
        recentItem.setTitle(
            if (TagDisplaySettingsCache.isHideRecentCounter(tagUUID)) {
                R.string.show_recent_counter
            } else {
                R.string.hide_recent_counter
            }
        )

        // Toggle last update time in grid mode
        val itemToggleLastUpdate =
            menu.findItem(R.id.action_toggle_podcast_last_update_display)
        itemToggleLastUpdate.isVisible = isGridViewMode
        itemToggleLastUpdate.setTitle(
            if (TagDisplaySettingsCache.isHideLastUpdate(tagUUID)) {
                R.string.show_last_updated_time
            } else {
                R.string.hide_last_updated_time
            }
        )
    }

    /**
     * The selection is copied into a LinkedList, so clearing the selection later does not change
     * the list handed to the actions. Returns true for each handled id and false otherwise.
     */
    fun onActionItemClicked(item: MenuItem): Boolean {
        val selectedList = LinkedList(viewModel.selectedPodcasts)

        when (item.itemId) {
            R.id.action_mark_selection_as_played -> {
                // Acting on an empty selection only shows a warning snackbar.
                if (selectedList.isEmpty()) {
                    val msg = getString(R.string.no_podcasts_selected)
                    SnackbarUtil.showWarning(msg)
                } else {
                    val ids = mutableListOf<String>()
                    for (podcast in selectedList) {
                        ids.add(podcast.podcastUuid)
                    }
                    // Marking runs in the background, while clearing the selection and refreshing
                    // the count happen right away.
                    markPodcastsAsPlayed(ids)
                    viewModel.clearSelection()
                    updateSelectionCount()
                }
                return true
            }
            // In edit mode, export needs at least one selected podcast. The launcher then exports
            // only that selection.
            R.id.action_export_opml -> {
                if (selectedList.isEmpty()) {
                    val msg = getString(R.string.no_podcasts_selected)
                    SnackbarUtil.showWarning(msg)
                } else {
                    try {
                        exportOpmlLauncher.launch(DocumentIntents.createOpenTreeIntent())
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                return true
            }
            R.id.action_select_all -> {
                selectAll()
                return true
            }
            R.id.action_set_tags -> {
                setTagsForSelection(selectedList)
                return true
            }
            R.id.action_set_playlists -> {
                addSelectionToPlaylists(selectedList)
                return true
            }
            R.id.action_unsubscribe -> {
                // Exceptions while showing the confirmation are printed and swallowed, and the
                // action still counts as handled.
                try {
                    unsubscribeSelection()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }
        return false
    }

    /**
     * Closes the search view.
     *
     * @return true if the search bar was shown.
     */
    fun closeSearchView(): Boolean {
        // The previous search state is read before it is cleared and returned to the caller. The
        // query is reset to null so the filter stops searching, and the parent's search button
        // comes back.
        val searchViewOpen = isSearchBarMode()
        setSearchBarMode(false)
        viewModel.searchQuery = null
        listener?.showSearchButton()
        listView?.removeHeaderView(R.layout.search_view)
        return searchViewOpen
    }

    /**
     * The same bottom sheet holds tag rows with ids 0 to n-1, the manage-tags item, and string
     * resource ids reused as item ids for edit mode, radios and RSS feeds. Those special ids are
     * handled and return first.
     */
    fun showTagSelectionMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        if (itemClicked.itemId == R.id.action_manage_user_tags) {
            val intent = Intent(requireActivity(), ManageTagsActivity::class.java)
            intent.putExtra("tagType", NamedTag.TagType.Podcast.value)
            startActivity(intent)
            return
        }

        when (itemClicked.itemId) {
            R.string.edit_mode -> {
                startEditMode()
                return
            }
            R.string.radios -> {
                listener?.setTabAndLoad(SubscriptionType.Radio)
                return
            }
            R.string.rss_feeds -> {
                listener?.setTabAndLoad(SubscriptionType.TextFeeds)
                return
            }
        }

        // Without tag options nothing happens. Otherwise the tapped row's position picks the tag,
        // and an out-of-range position selects tag id 0.
        val tags = viewModel.tagFilterOptionsValue ?: return
        val tagPosition = itemClicked.position
        var selectedTagUUID: Long = 0

        if (tagPosition >= 0 && tagPosition < tags.size) {
            val tag = tags[tagPosition]
            selectedTagUUID = tag.tagId
        }

        // Saves the scroll under the old tag's key, switches the tag, then restores under the new
        // tag's key. The order matters because getScrollStateKey reads the selected tag.
        saveListScroll()

        AppSettingsManager.selectedPodcastTagUuid = selectedTagUUID

        restoreListScroll()

        try {
            // A failure while updating the shared tag label is printed, so the filter below is
            // still applied.
            updateSelectedTag(tags)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The adapter flags are switched to the new tag's settings before the filter changes, so
        // the reloaded rows bind with them.
        adapter?.setHideTitle(TagDisplaySettingsCache.isHideTitle(selectedTagUUID))
        adapter?.setHideLastUpdate(TagDisplaySettingsCache.isHideLastUpdate(selectedTagUUID))
        adapter?.setHideUnplayedCounter(TagDisplaySettingsCache.isHideUnplayedCounter(selectedTagUUID))
        adapter?.setHideRecentCounter(TagDisplaySettingsCache.isHideRecentCounter(selectedTagUUID))
        // Same four settings that updateListFilter reads, applied for the tag just selected.
        viewModel.setPodcastsFilter(
            selectedTagUUID,
            TagDisplaySettingsCache.isHidePlayed(selectedTagUUID),
            TagDisplaySettingsCache.getSortBy(selectedTagUUID),
            TagDisplaySettingsCache.isSortDesc(selectedTagUUID)
        )
    }

    /**
     * Initialize the podcast list adapter.
     */
    private fun initAdapter() {
        val innerViewType = AppSettingsManager.podcastsDisplayType
        val tagUUID = AppSettingsManager.selectedPodcastTagUuid

        // Only created when missing, so the listener and flag setup below reuse an existing
        // adapter.
        if (adapter == null) {
            adapter = PodcastListAdapter(
                this,
                innerViewType,
                DiffCallbacks.feedCallback
            )
        }
        adapter?.setHideTitle(TagDisplaySettingsCache.isHideTitle(tagUUID))
        adapter?.setHideLastUpdate(TagDisplaySettingsCache.isHideLastUpdate(tagUUID))
        adapter?.setHideUnplayedCounter(TagDisplaySettingsCache.isHideUnplayedCounter(tagUUID))
        adapter?.setHideRecentCounter(TagDisplaySettingsCache.isHideRecentCounter(tagUUID))

        // Row clicks and long clicks go to the protected handlers, with an id of 0.
        adapter?.setOnItemClickListener { view, position ->
            onItemClick(view, position, 0L)
        }
        adapter?.setOnItemLongClickListener { view, position ->
            onItemLongClick(view, position, 0L)
        }

        // When paging finishes loading, the state changes to Success, and onLoadingStateChanged
        // then shows the list.
        adapter?.setOnLoadingCompletedListener {
            viewModel.setLoadingState(LoadState.Success)
        }

        // The row count is stored in the view model, and a non-empty list may trigger a one-time
        // hint. The hint shows if any of the three show-case keys is unrecorded and the
        // subscriptions tab view exists; showOnce records only the double-click key.
        adapter?.setOnItemCountChangedListener { count ->
            viewModel.setPodcastCount(count)
            if (count > 0 && (!FancyShowCaseTracker.getInstance().isShown(
                    "intro_select_tags_button_left_v1"
                ) ||
                        !FancyShowCaseTracker.getInstance().isShown(
                            "intro_select_tagss_button_right_v1"
                        ) ||
                        !FancyShowCaseTracker.getInstance().isShown(
                            "intro_podcasts_tab_double_click_v1"
                        ))
            ) {
                val view = getMainActivity()?.getTabView(
                    NavigationItem.Subscriptions
                )
                // If the main activity or its tab view is missing, no hint is shown.
                view?.let {
                    // tells the user about the tag list on the tab
                    val showCase = FancyShowCaseView.Builder(requireActivity())
                        .focusOn(it)
                        .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                        .title(getString(R.string.click_on_the_tab_again_to_view_all_your_podcast_tags))
                        .showOnce("intro_podcasts_tab_double_click_v1")
                        .build()
                    val sequence = ShowCaseSequence()
                    sequence.add(showCase)
                    sequence.show()
                }
            }
        }
    }

    /**
     * Initialize the recyclerview.
     */
    private fun initRecyclerView(viewType: DisplayType) {
        // In grid mode, the column count starts from the last saved value, or from the theme's
        // span count when none is saved. The global layout listener then recomputes columns and
        // item width once the list has a width.
        if (viewType === DisplayType.GRIDVIEW) {
            updateGridArtworkSize()
            // Registered here, so the first measured width triggers updateGridLayout.
            listView?.viewTreeObserver
                ?.addOnGlobalLayoutListener(globalLayoutListener)
            val colCount = if (AppSettingsManager.gridColumnCount > 0) AppSettingsManager.gridColumnCount else ThemeColors.getGridSpanCount()
            listView?.layoutManager =
                GridLayoutManager(requireContext().applicationContext, colCount, RecyclerView.VERTICAL, false)
            // Grid cells have no divider.
            listView?.setDivider(null)
            listView?.setDividerHeight(0)
            if (AppSettingsManager.isListAnimationEnabled) {
                val controller = AnimationUtils.loadLayoutAnimation(
                    getAppContext(),
                    R.anim.grid_layout_animation_from_bottom
                )
                listView?.layoutAnimation = controller
            }
        } else {
            // List mode uses the theme's vertical divider drawable with a height of 1 between
            // rows.
            listView?.layoutManager = WrapContentLinearLayoutManager(
                getAppContext(),
                RecyclerView.VERTICAL,
                false
            )
            val attrs = intArrayOf(android.R.attr.dividerVertical)
            // The typed array is recycled right after the drawable is read, as TypedArray
            // requires.
            val ta = requireActivity().obtainStyledAttributes(attrs)
            val divider = ta.getDrawable(0)
            ta.recycle()
            listView?.setDivider(divider)
            listView?.setDividerHeight(1)

            if (AppSettingsManager.isListAnimationEnabled) {
                val controller = AnimationUtils.loadLayoutAnimation(
                    getAppContext(),
                    R.anim.layout_animation_from_bottom
                )
                listView?.layoutAnimation = controller
            }
        }
        // The list stays hidden until the loading state reports something other than Loading.
        listView?.setListShown(false, false)

        // Swipe gestures on rows are handled by SwipeCallback, which calls back into this fragment
        // through the internal helpers.
        val swipeHandler = SwipeCallback(
            this@PodcastsFragment
        )
        itemTouchCallback = swipeHandler
        val touchHelper = androidx.recyclerview.widget.ItemTouchHelper(swipeHandler)
        itemTouchHelper = touchHelper
        touchHelper.attachToRecyclerView(listView)
        // The list's own state is reset before the adapter is attached; the layout animation then
        // plays on the first layout.
        listView?.resetState()
        listView?.setAdapter(adapter)
        listView?.scheduleLayoutAnimation()
    }

    /**
     * Typing writes the query straight into the view model. The right-hand label shows the current
     * search field. The stored query is written back into the view only when it differs from what
     * the view already shows.
     */
    private fun setupSearchView(searchView: FloatingSearchView) {
        // Set on query text listener.
        searchView.setOnQueryChangeListener { _, newQuery ->
            onQueryChanged(newQuery)
        }
        searchView.setOnHomeActionClickListener { closeSearchView() }
        searchView.setHomeButtonEnabled(true)
        if (SortOption.Publisher ==
            viewModel.searchType
        ) {
            searchView.setRightActionText(R.string.publisher)
        } else {
            searchView.setRightActionText(R.string.title)
        }
        searchView.setMenuAction(R.drawable.more_vert_black_24px) { v ->
            showSearchSourceMenu(searchView, v)
        }

        val query = viewModel.searchQuery
        if (query != searchView.query) {
            searchView.setSearchText(query)
        }
        searchView.setSearchFocused(true)
    }

    /**
     * The parent hides its search button while the header is shown. The header gets a rounded,
     * accent-stroked background, and its action label gets a filled accent background; both radii
     * are converted from dp to pixels.
     */
    private fun onSearchViewHeaderInflated(searchViewHeader: View) {
        listener?.hideSearchButton()
        val searchView = searchViewHeader.findViewById<FloatingSearchView>(R.id.search_view)
        searchView.background = DrawableBuilder()
            .rectangle()
            .cornerRadius(ScreenUtils.dpToPx(8))
            .strokeColor(ThemeColors.getAccentColor())
            .strokeWidth(ScreenUtils.dpToPx(1))
            .solidColor(ThemeColors.getBackgroundColor())
            .build()
        searchView.setRightTextActionBackground(
            DrawableBuilder()
                .rectangle()
                .cornerRadius(ScreenUtils.dpToPx(4))
                .solidColor(ThemeColors.getAccentColor())
                .build()
        )
        setupSearchView(searchView)
        // The close button may not exist in the header; when it does, it is made visible and
        // closes the search.
        val button = searchViewHeader.findViewById<Button>(androidx.appcompat.R.id.search_close_btn)
        button?.visibility = View.VISIBLE
        button?.setOnClickListener { closeSearchView() }
    }

    /**
     * The popup lets the user choose whether the search matches titles or publishers.
     */
    private fun showSearchSourceMenu(searchView: FloatingSearchView, anchor: View) {
        val popupMenu = PopupMenu(requireActivity(), anchor)
        popupMenu.setOnMenuItemClickListener { item -> onSearchSourceSelected(searchView, item) }
        popupMenu.inflate(R.menu.search_podcast_source)
        popupMenu.show()
    }

    /**
     * The label and the view model's search type are changed together. Returns false for other
     * ids, so the popup treats them as unhandled.
     */
    private fun onSearchSourceSelected(searchView: FloatingSearchView, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search_podcast_by_publisher -> {
                searchView.setRightActionText(R.string.publisher)
                viewModel.searchType = SortOption.Publisher
            }
            R.id.search_podcast_by_title -> {
                searchView.setRightActionText(R.string.title)
                viewModel.searchType = SortOption.Title
            }
            else -> return false
        }
        return true
    }

    /**
     * Refreshes only the feeds in the currently selected tag. Failures are printed and not shown
     * to the user.
     */
    private fun refreshFeeds() {
        try {
            PodcastHelper.refreshFeeds(
                UpdateTrigger.REFRESH_CLICK,
                null, listOf(AppSettingsManager.selectedPodcastTagUuid)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onRefreshRequested() {
        // The pull spinner is turned off at once, instead of staying on until the refresh ends.
        swipeRefresh?.setRefreshing(false)
        refreshFeeds()
    }

    /**
     * A null or empty id list does nothing. Otherwise the episodes are taken out of every playlist
     * and out of the download queue.
     */
    private fun removeFromPlaylistsAndDownloads(episodeIds: List<String>?) {
        if (!episodeIds.isNullOrEmpty()) {
            PlaylistTagManager.removeItemsFromPlaylists(episodeIds)
            DownloadManager.removeFromDownloadQueue(episodeIds)
        }
    }

    /**
     * Returns early when the view is gone. Otherwise it takes a snapshot of the selection and asks
     * for confirmation before anything is removed.
     */
    private fun unsubscribeSelection() {
        if (adapter == null) {
            return
        }
        val selectedList = viewModel.selectedPodcasts
        val deleteList = LinkedList(selectedList)
        if (deleteList.isEmpty()) {
            val msg = getString(R.string.no_podcasts_selected)
            SnackbarUtil.showWarning(msg)
        } else {
            val confirmDialog = MyMaterialAlertDialogBuilder(requireActivity())
            var msg = getString(R.string.remove_subscription_to_)
            msg = String.format(msg, getTitleJoiner().joinTitles(deleteList))
            confirmDialog.setMessage(msg)
            confirmDialog.setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                unsubscribe(deleteList)
            }
            confirmDialog.setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            confirmDialog.create().show()
        }
    }

    /**
     * Null or empty tag lists are ignored. The label comes from the selected tag's position, which
     * falls back to position 0.
     */
    private fun updateSelectedTag(tags: List<NamedTag>?) {
        if (tags.isNullOrEmpty()) return
        val position = getSelectedTagPosition(tags)
        getSharedViewModel().setTagSelection(tags[position].tagName, position)
        listView?.scheduleLayoutAnimation()
    }

    /**
     * Applies the saved item width to the adapter right away, then sets the artwork size with the
     * same mapping as artworkSizeFor, so gridSize 3 also uses the default dimension.
     */
    private fun updateGridArtworkSize() {
        if (AppSettingsManager.gridItemWidth > 0) {
            adapter?.setItemWidth(AppSettingsManager.gridItemWidth)
        }

        gridArtworkSize = when (AppSettingsManager.gridSize) {
            0 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_tiny)
            1 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_smallest)
            2 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_small)
            4 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_large)
            5 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_largest)
            else -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size)
        }
    }

    /**
     * The check mark shows whether played podcasts are hidden for the current tag.
     */
    private fun updateShowPlayedMenuItem(menu: Menu) {
        val item = menu.findItem(R.id.action_show_played_pod)
        val tagUUID = AppSettingsManager.selectedPodcastTagUuid
        item.isChecked = TagDisplaySettingsCache.isHidePlayed(tagUUID)
    }

    /**
     * Does nothing for a null or empty list, or when the adapter is gone. In the background it
     * unsubscribes, then clears the returned episodes from playlists and the download queue. Back
     * on the UI it clears the selection and may offer to delete downloaded files.
     */
    private fun unsubscribe(podcasts: List<Podcast>?) {
        if (podcasts.isNullOrEmpty() || adapter == null) {
            return
        }
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            val episodeIds = PodcastHelper.unsubscribe(podcasts)
            removeFromPlaylistsAndDownloads(episodeIds)
            episodeIds
        }) { episodeIds ->
            viewModel.clearSelection()
            updateSelectionCount()
            removeDownloadsOnUnsubscribed(episodeIds, getTitleJoiner().joinTitles(podcasts))
        }
    }

    /**
     * A pinnedTime greater than 0 means pinned: pinning stores the current time, and unpinning
     * stores 0. The Podcast object is changed in place before the value is written through
     * updateLastEpisodeTime on IO.
     */
    private fun togglePinToTop(podcast: Podcast) {
        if (podcast.pinnedTime > 0L) {
            podcast.pinnedTime = 0L
        } else {
            podcast.pinnedTime = System.currentTimeMillis()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            AppDatabaseDaos.podcastRepository.updateLastEpisodeTime(podcast.podcastUuid, podcast.pinnedTime)
        }
    }

    private fun onQueryChanged(query: String?) {
        viewModel.searchQuery = query
    }

    /**
     * The playlist tags and the playlist entries for every episode are written in the background.
     * The affected rows are then rebound and the selection cleared.
     */
    private fun setPlaylistsForPodcasts(podcasts: List<Podcast>, podUuids: List<String>, playlistTagIds: List<Long>) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            AppDatabaseDaos.podcastRepository.updatePlaylistTagsForPodcasts(podUuids, playlistTagIds)
            addPodcastsEpisodesToPlaylists(podcasts, playlistTagIds)
        }) {
            adapter?.notifyItemsChanged(podUuids)
            viewModel.clearSelection()
        }
    }

    private fun setSortDesc(tagUUID: Long, sortDesc: Boolean) {
        TagDisplaySettingsCache.setSortDesc(tagUUID, sortDesc, getAppContext())
        updateListFilter(tagUUID)
    }

    /**
     * Builds the list filter from the tag's four saved settings: hide played, sort key and
     * direction.
     */
    private fun updateListFilter(tagUUID: Long) {
        viewModel.setPodcastsFilter(
            tagUUID,
            TagDisplaySettingsCache.isHidePlayed(tagUUID),
            TagDisplaySettingsCache.getSortBy(tagUUID),
            TagDisplaySettingsCache.isSortDesc(tagUUID)
        )
    }

    private fun setSortBy(tagUUID: Long, value: FeedSortBy) {
        TagDisplaySettingsCache.setSortBy(tagUUID, value, getAppContext())
        updateListFilter(tagUUID)
    }

    /**
     * Runs on IO because updateTags is called off the main thread.
     */
    private fun onAllTagsChanged(tags: List<NamedTag>) {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.updateTags(tags)
        }
    }

    private fun onTagsChanged(tags: List<NamedTag>?) {
        updateSelectedTag(tags)
    }

    /**
     * Loading hides the list and turns the spinner on, unless it is already refreshing. Any other
     * state shows the list. isNewList is a one-shot flag, so the entry animation and scroll
     * restore happen once per new list.
     */
    private fun onLoadingStateChanged(loadingState: LoadState) {
        if (LoadState.Loading == loadingState) {
            listView?.setListShown(false, true)
            if (swipeRefresh?.isRefreshing != true) {
                swipeRefresh?.setRefreshing(true)
            }
        } else {
            swipeRefresh?.setRefreshing(false)
            listView?.setListShown(true, true)
            val isNewList = viewModel.isNewList
            if (isNewList) {
                viewModel.isNewList = false
                listView?.scheduleLayoutAnimation()
            }
            if (isNewList) {
                // The scroll restore is posted, so it runs after the new rows have been laid out.
                listView?.post {
                    restoreListScroll()
                }
            }
        }
    }

    /**
     * Only an auto-width grid reacts, and only to a new width. For example, a change from 1080 to
     * 1920 stores 1920 and registers the layout listener again, so the next layout recomputes the
     * columns.
     */
    private fun onScreenWidthChanged(width: Int) {
        if (DisplayType.GRIDVIEW === AppSettingsManager.podcastsDisplayType &&
            AppSettingsManager.isGridAutoWidth && width != viewModel.listWidth
        ) {
            viewModel.listWidth = width
            listView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Null models are ignored. The row is rebound only when the playing flag or the episode
     * changes, so frequent updates with the same values cost nothing.
     */
    private fun onPlayStateChanged(playStateModel: PlayStateModel?) {
        if (playStateModel == null) {
            return
        }
        val playState = playStateModel.playState
        val episode = playStateModel.playItem
        if (playState.isPlaying != viewModel.playingState || episode.uuid != viewModel.playingEpisodeUuid) {
            viewModel.playingState = playState.isPlaying
            viewModel.playingEpisodeUuid = episode.uuid
            // Only the podcast that owns the current episode is notified.
            adapter?.notifyPodcastChanged(episode.podUUID)
        }
    }

    /**
     * The pin item's label and icon show the action a tap would take: unpin for a pinned podcast,
     * pin otherwise. The ids here are the ones matched in openItemActionMenuItemClicked.
     */
    private fun openItemActionMenu(podcast: Podcast) {
        val pinTitle = if (podcast.pinnedTime > 0L) R.string.unpin_from_top else R.string.pin_to_top
        val pinIcon = if (podcast.pinnedTime > 0L) R.drawable.pin_off_outline else R.drawable.pin_outline
        val builder = BottomSheetBuilder(requireContext(), podcast)
            .setCallbackOwner(this)
            .setOnItemClickListener({ openItemActionMenuItemClicked(it) }, "openItemActionMenuItemClicked")
            .setTitle(podcast.title)
            .addItem(0, R.string.mark_all_episodes_as_played, R.drawable.done_black_24dp)
            .addItem(1, R.string.add_to_tag, R.drawable.add_label_black_24px)
            .addItem(8, pinTitle, pinIcon)
            .addDivider()
            .addItem(2, R.string.add_to_playlists, R.drawable.add_to_playlist_black_24dp)
            .addItem(6, R.string.play_next, R.drawable.play_next)
            .addItem(7, R.string.append_to_up_next, R.drawable.append_to_queue)
            .addDivider()
            .addItem(4, R.string.play_all_from_old_to_new, R.drawable.player_play_black_24dp)
            .addItem(5, R.string.play_all_from_new_to_old, R.drawable.player_play_black_24dp)
            .addDivider()
            .addItem(3, R.string.unsubscribe, R.drawable.delete_black_24dp)
        builder.show(parentFragmentManager)
    }

    /**
     * An empty selection shows a warning. If the playlist tags have not loaded yet, nothing
     * happens.
     */
    private fun addSelectionToPlaylists(podcasts: List<Podcast>?) {
        if (podcasts.isNullOrEmpty()) {
            val msg = getString(R.string.no_podcasts_selected)
            SnackbarUtil.showWarning(msg)
            return
        }
        val podUuids = podcasts.map { it.podcastUuid }
        val playlistTags = viewModel.playlistTagsValue
        if (playlistTags != null) {
            showPlaylistSelectionForPodcasts(playlistTags, podcasts, podUuids)
        }
    }

    /**
     * Starts with no playlist preselected. The chosen playlists are applied to every podcast in
     * the list.
     */
    private fun showPlaylistSelectionForPodcasts(
        playlistTags: List<NamedTag>,
        podcasts: List<Podcast>,
        podUuids: List<String>
    ) {
        val dialog = TagSelectDialog(
            NamedTag.TagType.Playlist,
            R.string.add_to_playlists, playlistTags, LinkedList()
        ).setOnTagsSelectedListener { selection ->
            val playlistTagIds = selection.map { it.tagId }
            setPlaylistsForPodcasts(podcasts, podUuids, playlistTagIds)
        }
        dialog.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    /**
     * Loads the podcast's current playlists in the background so they are preselected. No dialog
     * opens if they or the full playlist list are null.
     */
    private fun addPodcastToPlaylists(podcast: Podcast) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            AppDatabaseDaos.namedTagRepository.getTagsByIds(AppDatabaseDaos.podcastRepository.getPlaylistTagIds(podcast.podcastUuid))
        }) { podcastPlaylistTags ->
            if (podcastPlaylistTags != null) {
                val playlistTags = viewModel.playlistTagsValue
                if (playlistTags != null) {
                    showPlaylistSelectionForPodcast(playlistTags, podcast, podcastPlaylistTags)
                }
            }
        }
    }

    private fun showPlaylistSelectionForPodcast(
        playlistTags: List<NamedTag>,
        podcast: Podcast,
        podcastPlaylistTags: List<NamedTag>
    ) {
        val dialog = TagSelectDialog(
            NamedTag.TagType.Playlist,
            R.string.add_to_playlists, playlistTags, podcastPlaylistTags
        ).setOnTagsSelectedListener { selection ->
            val playlistTagIds = selection.map { it.tagId }
            // Runs in the fragment's lifecycle scope, not the view's, so the write continues after
            // the dialog closes and is cancelled only when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                AppDatabaseDaos.podcastRepository.updatePlaylistTagsForPodcasts(listOf(podcast.podcastUuid), playlistTagIds)
                addPodcastEpisodesToPlaylists(podcast, playlistTagIds)
            }
        }
        dialog.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    /**
     * An empty selection shows a warning. Otherwise all podcast tags are loaded in the background
     * before the dialog opens.
     */
    private fun setTagsForSelection(podcasts: List<Podcast>?) {
        if (podcasts.isNullOrEmpty()) {
            val msg = getString(R.string.no_podcasts_selected)
            SnackbarUtil.showWarning(msg)
            return
        }
        val podUuids = podcasts.map { it.podcastUuid }
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast)
        }) { tags ->
            if (tags != null) {
                showTagSelectionForPodcasts(tags, podUuids)
            }
        }
    }

    /**
     * For several podcasts, the chosen tags are added to the tags each one already has, and no tag
     * is removed. The rows are then rebound and the selection cleared.
     */
    private fun showTagSelectionForPodcasts(tags: List<NamedTag>, podUuids: List<String>) {
        val dialog = TagSelectDialog(
            NamedTag.TagType.Podcast,
            R.string.add_to_tag, tags, LinkedList()
        ).setOnTagsSelectedListener { selection ->
            try {
                viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
                    AppDatabaseDaos.podcastTagRepository.addTagsToPodcasts(podUuids, selection.map { it.tagId })
                }) {
                    adapter?.notifyItemsChanged(podUuids)
                    viewModel.clearSelection()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialog.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    /**
     * Loads all podcast tags and this podcast's current tags in one background step. A null result
     * opens no dialog.
     */
    private fun setTagsForPodcast(podcast: Podcast) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            Pair(
                AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Podcast),
                AppDatabaseDaos.podcastTagRepository.getPodTags(podcast.podcastUuid)
            )
        }) { tagsPair ->
            if (tagsPair == null) {
                return@executeAsyncTask
            }
            showTagSelectionForPodcast(podcast, tagsPair.first, tagsPair.second)
        }
    }

    /**
     * For a single podcast, its tags are replaced by the chosen set, so tags that are deselected
     * are removed.
     */
    private fun showTagSelectionForPodcast(podcast: Podcast, tags: List<NamedTag>, podcastTags: List<NamedTag>) {
        val dialog = TagSelectDialog(
            NamedTag.TagType.Podcast,
            R.string.add_to_tag, tags, podcastTags
        ).setOnTagsSelectedListener { selection ->
            lifecycleScope.launch(Dispatchers.IO) {
                AppDatabaseDaos.podcastTagRepository.replaceTags(listOf(podcast.podcastUuid), selection.map { it.tagId })
            }
        }
        dialog.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    /**
     * Builds one reference for each episode and playlist pair. For example, 3 episodes and 2
     * playlists give 6 PlaylistTagRef items.
     */
    private fun addEpisodesToPlaylists(episodeIds: List<String>, playlistTagIds: List<Long>) {
        val items = ArrayList<PlaylistTagRef>()
        for (episodeId in episodeIds) {
            for (playlistTagId in playlistTagIds) {
                items.add(PlaylistTagRef(episodeId, playlistTagId))
            }
        }
        PlaylistTagManager.sortPlaylists(items)
        // playlists may download the episodes added to them
        if (PlaylistTagQuery.hasPlaylistTagFlag(playlistTagIds) && episodeIds.isNotEmpty()) {
            downloadEpisodes(episodeIds)
        }
    }

    /**
     * Gathers the episode ids of every podcast into one list. It runs on the caller's thread,
     * which here is a background block.
     */
    private fun addPodcastsEpisodesToPlaylists(podcasts: List<Podcast>, playlistTagIds: List<Long>) {
        val episodeIds = LinkedList<String>()
        for (podcast in podcasts) {
            episodeIds.addAll(viewModel.getEpisodeIds(podcast))
        }
        addEpisodesToPlaylists(episodeIds, playlistTagIds)
    }

    private fun addPodcastEpisodesToPlaylists(podcast: Podcast, playlistTagIds: List<Long>) {
        addEpisodesToPlaylists(viewModel.getEpisodeIds(podcast), playlistTagIds)
    }

    // Few episodes are downloaded right away, more need a confirmation.
    private fun downloadEpisodes(episodeIds: List<String>) {
        // Under 5 episodes are queued directly. For 5 or more, for example 12, a confirmation is
        // shown on the UI thread, because this runs from a background coroutine.
        if (episodeIds.size < 5) {
            addEpisodesToDownloads(episodeIds)
        } else if (isAlive()) {
            requireActivity().runOnUiThread { confirmDownloadEpisodes(episodeIds) }
        }
    }

    /**
     * Does nothing for null or empty input. With no download directory set, a setup event is
     * posted, but the episodes are still queued.
     */
    private fun addEpisodesToDownloads(episodeIds: List<String>?) {
        if (episodeIds.isNullOrEmpty()) {
            return
        }
        if (AppSettingsManager.downloadDirectoryUri == null) {
            AppState.playerEvents.postValue(
                DownloadPrefAction.SetUpDownloadDirectory
            )
        }

        val count = episodeIds.size
        lifecycleScope.launch(Dispatchers.IO) {
            DownloadManager.downloadEpisodes(episodeIds)
        }
        try {
            if (count > 1) {
                // The count fills the message; for example, 7 gives the plural message with 7.
                val msg = getString(R.string.episodes_have_been_added_to_downloads)
                    .format(count)
                SnackbarUtil.showInfo(msg)
            } else {
                val msg = getString(R.string.One_episode_has_been_added_to_downloads)
                SnackbarUtil.showInfo(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addPodcastByUrl() {
        startActivity(Intent(getAppContext(), UserPodcastInputActivity::class.java))
    }

    private fun addVirtualPodcast() {
        startActivity(Intent(getAppContext(), AddVirtualPodcastInputActivity::class.java))
    }

    private fun addYoutubePodcast() {
        startActivity(Intent(getAppContext(), YoutubePodcastInputActivity::class.java))
    }

    /**
     * The flag is flipped and applied to the view model in the background. Rows and the count are
     * refreshed afterwards.
     */
    private fun selectAll() {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            selectAll = !selectAll
            viewModel.selectAll(selectAll)
        }) {
            adapter?.notifyAllChanged()
            updateSelectionCount()
        }
    }

    /**
     * Pull-to-refresh is on only when the user setting allows it and edit mode is off.
     */
    private fun updateSwipeRefreshEnabled() {
        var enable = AppSettingsManager.isPullToRefreshEnabled
        if (isEditMode()) enable = false
        swipeRefresh?.setEnabled(enable)
    }

    /**
     * The tag bar is hidden while editing and shown again afterwards.
     */
    private fun setEditMode(editMode: Boolean) {
        viewModel.isEditMode = editMode
        listener?.setTagsBarVisible(!editMode)
    }

    /**
     * Edit mode starts through the parent's action mode, which then calls onActionModeStarted.
     */
    private fun startEditMode() {
        listener?.startActionMode()
    }

    /**
     * Stored in the view model so onResume can reopen the search after recreation.
     */
    private fun setSearchBarMode(searchBarMode: Boolean) {
        viewModel.isSearchBarMode = searchBarMode
    }

    /**
     * A linear search for the selected tag id. For example, with tags [5, 9, 12] and tag 9
     * selected it returns 1, and with tag 40 selected it falls back to 0.
     */
    private fun getSelectedTagPosition(tags: List<NamedTag>): Int {
        val selectedTagUUID = AppSettingsManager.selectedPodcastTagUuid
        val size = tags.size
        var position = 0
        while (position < size) {
            if (tags[position].tagId == selectedTagUUID) {
                break
            }
            position++
        }
        return if (position < size) {
            position
        } else 0
    }

    /**
     * Pinned shortcuts need API level 26 or higher and a launcher that supports them; otherwise
     * nothing happens. The shortcut opens StartupActivity with a custom action, and the fixed
     * shortcut id means later requests refer to the same shortcut.
     */
    private fun createPodcastsShortcut() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val context = requireContext()
        val shortcutManager = context.getSystemService(
            ShortcutManager::class.java
        )

        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            val intent = Intent(context, StartupActivity::class.java)
            intent.action = "msa.app.action.view_podcasts"
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            val bitmap =
                ImageUtils.createBitmap(
                    R.drawable.pod_black_24dp,
                    Color.WHITE,
                    ThemeColors.getAccentColor()
                )
            // If the icon bitmap cannot be created, no shortcut is requested.
            if (null == bitmap) return
            val pinShortcutInfo = ShortcutInfo.Builder(context, "subscriptions2")
                .setIntent(intent)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setShortLabel(context.getString(R.string.podcasts))
                .setLongLabel(context.getString(R.string.podcasts))
                .setDisabledMessage(context.getString(R.string.podcasts))
                .build()

            shortcutManager.requestPinShortcut(pinShortcutInfo, null)
        }
    }

    /**
     * The message includes the number of displayed podcasts. Only OK marks them played.
     */
    private fun confirmMarkAllAsPlayed(itemCount: Int) {
        val title = getString(R.string.mark_all_d_podcasts_as_played, itemCount)
        val confirmDialog = MyMaterialAlertDialogBuilder(requireActivity())
        confirmDialog.setMessage(title)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                markAllPlayedImpl()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        confirmDialog.create().show()
    }

    @JvmName("sharedViewModelOf")
    private fun getSharedViewModel(): SubscriptionViewModel {
        return sharedViewModel
    }

    /**
     * Dialog to choose thumbnail size.
     */
    private fun showGridSizeDialog() {
        // The slider starts at the saved grid size. When the user lets go, the size is saved, the
        // artwork size recomputed, and the grid laid out again if a width is known.
        val builder = MyMaterialAlertDialogBuilder(requireActivity())
        builder.setTitle(R.string.grid_size)
        @SuppressLint("InflateParams") val dialogView =
            LayoutInflater.from(requireActivity())
                .inflate(
                    R.layout.grid_size_setting_alert_dialog_view, null
                )
        builder.setView(dialogView)
        val rangeBar = dialogView.findViewById<TickSeekBar>(R.id.rangeBar)
        rangeBar.setProgress(AppSettingsManager.gridSize.toFloat())
        rangeBar.setOnSeekChangeListener(
            object : com.warkiz.tickseekbar.OnSeekChangeListener {
                override fun onSeeking(seekParams: com.warkiz.tickseekbar.SeekParams) {}
                override fun onStopTrackingTouch(seekBar: TickSeekBar) {
                    AppSettingsManager.gridSize = seekBar.progress
                    updateGridArtworkSize()
                    val width = if (
                        DisplayType.GRIDVIEW === AppSettingsManager.podcastsDisplayType &&
                        AppSettingsManager.isGridAutoWidth
                    ) {
                        viewModel.listWidth
                    } else {
                        listView?.measuredWidth ?: 0
                    }
                    if (width != 0) {
                        updateGridLayout(width, false)
                    }
                }

                override fun onStartTrackingTouch(seekBar: TickSeekBar) {}
            })
        builder.setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
        builder.create().show()
    }

    /**
     * The setting is stored in dp and converted to pixels only for the test, so it toggles between
     * 0 and 8 dp. force is true because the new spacing changes the item width even when the
     * column count stays the same.
     */
    private fun toggleGridSpacing() {
        //Spacing in pixel
        val oldSpacingInPixel = ScreenUtils.dpToPx(AppSettingsManager.gridSpacing)
        //Toggle spacing
        AppSettingsManager.gridSpacing = if (oldSpacingInPixel > 0) 0 else 8

        val width = if (DisplayType.GRIDVIEW === AppSettingsManager.podcastsDisplayType &&
            AppSettingsManager.isGridAutoWidth
        ) {
            viewModel.listWidth
        } else {
            listView?.measuredWidth ?: 0
        }
        if (width != 0) {
            updateGridLayout(width, true)
        }
    }

    /**
     * Tag rows use their index as the item id and a colored circle picked by index. The compact
     * form leaves out the edit-mode, radio and RSS entries that onTabReselected adds. Without tag
     * options nothing opens.
     */
    private fun showTagSelectionMenu(compactMenu: Boolean) {
        val tags = viewModel.tagFilterOptionsValue ?: return
        val context = requireContext()
        val builder = BottomSheetBuilder(context)
            .setCallbackOwner(this)
            .setOnItemClickListener({ showTagSelectionMenuItemClicked(it) }, "showTagSelectionMenuItemClicked")
        val c = tags.size
        for (i in 0 until c) {
            val text = tags[i].tagName
            builder.addTextItem(i, text, ShapeFactory.createCircle(24, ShapeFactory.getTagColor(i)))
        }
        builder
            .addDivider()
            .addItem(R.id.action_manage_user_tags, R.string.manage_tags, R.drawable.label_outline)
        if (!compactMenu) {
            builder
                .addItem(
                    R.string.edit_mode, R.string.edit_mode,
                    R.drawable.edit_black_24dp
                )
                .addDivider()
                .addItem(
                    R.string.radios, R.string.radios,
                    R.drawable.radio_black_24dp
                )
                .addItem(
                    R.string.rss_feeds,
                    R.string.rss_feeds,
                    R.drawable.newspaper
                )
        }
        builder.show(parentFragmentManager)
    }

    /**
     * Builds the sort sheet with ids 0 to 7, as matched in openSortMenuItemClicked. It checks the
     * item for the tag's current sort key and labels the direction item with the opposite
     * direction.
     */
    private fun showSortMenu() {
        val tagUUID = AppSettingsManager.selectedPodcastTagUuid
        val builder = BottomSheetBuilder(requireContext())
            .setCallbackOwner(this)
            .setOnItemClickListener({ openSortMenuItemClicked(it) }, "openSortMenuItemClicked")
            .setTitleRes(R.string.sort_by)
            .addCheckableItem(
                0,
                R.string.title,
                R.drawable.pod_black_24dp
            )
            .addCheckableItem(
                1,
                R.string.last_updated_time,
                R.drawable.calendar
            )
            .addCheckableItem(
                2,
                R.string.most_recent_count,
                R.drawable.new_box
            )
            .addCheckableItem(
                3,
                R.string.total_unplayed_count,
                R.drawable.counter
            )
            .addCheckableItem(
                4,
                R.string.newest_unplayed,
                R.drawable.calendar_clock
            )
            .addDivider()
            .addCheckableItem(
                5,
                R.string.sort_manually,
                R.drawable.gesture_tap
            )
            .addDivider()
        // When the list is sorted descending, the item offers ascending, and the reverse.
        if (TagDisplaySettingsCache.isSortDesc(tagUUID)) {
            builder.addItem(
                6,
                R.string.sort_asc,
                R.drawable.sort_ascending
            )
        } else {
            builder.addItem(
                6,
                R.string.sort_desc,
                R.drawable.sort_descending
            )
        }
        builder
            .addDivider()
            .addSwitchItem(
                7,
                R.string.hide_played_podcasts,
                R.drawable.format_list_text,
                TagDisplaySettingsCache.isHidePlayed(
                    AppSettingsManager.selectedPodcastTagUuid
                )
            )
        // Any other sort key leaves all sort items unchecked.
        when (TagDisplaySettingsCache.getSortBy(tagUUID)) {
            FeedSortBy.BY_TITLE -> builder.setItemChecked(0, true)
            FeedSortBy.BY_LATEST_EPISODE -> builder.setItemChecked(1, true)
            FeedSortBy.BY_MOST_RECENT_COUNT ->
                builder.setItemChecked(2, true)
            FeedSortBy.BY_UNPLAYED_COUNT ->
                builder.setItemChecked(3, true)
            FeedSortBy.BY_NEWEST_UNPLAYED ->
                builder.setItemChecked(4, true)
            FeedSortBy.BY_MANUAL -> builder.setItemChecked(5, true)
            else -> {
            }
        }
        builder.show(parentFragmentManager)
    }

    /**
     * Ids 0 to 5 here match the branches of onAddPodcastItemClicked.
     */
    private fun showAddPodcastMenu() {
        val builder = BottomSheetBuilder(requireContext())
            .setCallbackOwner(this)
            .setOnItemClickListener({ onAddPodcastItemClicked(it) }, "onAddPodcastItemClicked")
            .setTitleRes(R.string.add_podcasts)
            .addItem(
                0,
                R.string.search_podcasts,
                R.drawable.search_black_24dp
            )
            .addItem(
                1,
                R.string.browse_top_charts,
                R.drawable.whatshot_black_24dp
            )
            .addItem(
                2,
                R.string.add_a_podcast_by_url,
                R.drawable.pod_black_24dp
            )
            .addItem(
                3,
                R.string.add_a_youtube_podcast,
                R.drawable.youtube
            )
            .addItem(
                4,
                R.string.add_a_virtual_podcast,
                R.drawable.new_folder_black_24dp
            )
            .addItem(
                5,
                R.string.import_from_opml_file,
                R.drawable.file_xml
            )
        builder.show(parentFragmentManager)
    }

    /**
     * 0 opens podcast search, 1 the top charts, 2 to 4 the three input screens, and 5 the OPML
     * picker. Picker failures are printed.
     */
    fun onAddPodcastItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            0 -> {
                getMainActivity()?.openScreen(ScreenType.DISCOVER_PAGE, ResultType.Podcasts, null)
            }
            1 -> {
                getMainActivity()?.openScreen(ScreenType.TOP_CHARTS)
            }
            2 -> {
                addPodcastByUrl()
            }
            3 -> {
                addYoutubePodcast()
            }
            4 -> {
                addVirtualPodcast()
            }
            5 -> {
                try {
                    importOpmlLauncher.launch(DocumentIntents.createOpenDocumentIntent("*/*"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * gridArtworkSize must be non-zero; both callers set it first. Columns are the width divided
     * by the artwork size, and item width is what remains after spacing on both sides of every
     * column. For example, width 1080, artwork 300 and 24 px spacing give 3 columns and (1080 -
     * 4*24) / 3 = 328 px. A width smaller than one artwork gives 0 columns, and nothing changes.
     */
    private fun updateGridLayout(preferredWidth: Int, force: Boolean) {
        //Spacing in pixel
        val spacingInPixel =
            ScreenUtils.dpToPx(AppSettingsManager.gridSpacing)
        //Column count
        val colCount =
            Math.floor(
                (preferredWidth / gridArtworkSize).toDouble()
            ).toInt()
        if (colCount > 0) {
            // calculate item width
            val width = (preferredWidth - (colCount + 1) * spacingInPixel) / colCount
            adapter?.setItemWidth(width)

            // save new value
            if (width != AppSettingsManager.gridItemWidth) {
                AppSettingsManager.gridItemWidth = width
            }
            if (colCount != AppSettingsManager.gridColumnCount) {
                AppSettingsManager.gridColumnCount = colCount
            }

            val layoutManager = listView?.layoutManager
            if (layoutManager is GridLayoutManager) {
                // The old decoration is always removed first, so at most one spacing decoration is
                // attached, and none at all when spacing is 0.
                gridSpacingDecoration?.let { listView?.removeItemDecoration(it) }
                gridSpacingDecoration = null
                if (spacingInPixel > 0) {
                    val decoration = GridSpacingItemDecoration(spacingInPixel, colCount)
                    gridSpacingDecoration = decoration
                    listView?.addItemDecoration(decoration)
                }
                // A forced call requests a layout even when the span count stays the same, so a
                // spacing change shows up.
                if (layoutManager.spanCount != colCount || force) {
                    layoutManager.spanCount = colCount
                    layoutManager.requestLayout()
                }
            }
        }
    }

    /**
     * Runs after the confirmation. The displayed podcast ids are read on IO, and failures are
     * printed.
     */
    private fun markAllPlayedImpl() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val ids = viewModel.displayedPodcastIds
                markPodcastsAsPlayed(ids)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starting from time 0, all unplayed episodes of the podcast are fetched with the query that
     * takes a start time, then played.
     */
    private fun playEpisodesOldestFirst(podcastUuid: String, fromTime: Long) {
        val episodeIds =
            AppDatabaseDaos.episodeQueries.getEpisodeUUIDsAfter(podcastUuid, fromTime, EpisodeFilter.Unplayed)
        playEpisodes(podcastUuid, episodeIds)
    }

    /**
     * Asks the parent to hide its action toolbar.
     */
    private fun finishEditMode() {
        listener?.hideActionToolbar()
    }

    private fun markPodcastsAsPlayed(podcastIds: List<String>) {
        lifecycleScope.launch(Dispatchers.IO) {
            PodcastHelper.markAllEpisodesAsPlayed(podcastIds)
        }
    }

    /**
     * An empty list plays nothing. The first id picks the episode whose uuid and title start the
     * play task, and an unknown episode stops here. Callers run this on IO inside try blocks,
     * which also catch requireActivity failing on a detached fragment.
     */
    private fun playEpisodes(podcastUuid: String, episodeIds: List<String>) {
        if (episodeIds.isEmpty()) {
            return
        }
        val episode =
            AppDatabaseDaos.episodeQueries.getEpisode(episodeIds[0]) ?: return
        val activity = requireActivity()
        val episodeUuid = episode.getEpisodeUuid()
        val title = episode.getTitle()
        PreparePodcastPlayTask.launchTask(
            lifecycleScope,
            PlayEpisodesTask(podcastUuid, episodeIds, this, activity, episodeUuid, title ?: "")
        )
    }

    /**
     * Checks again that the fragment is active, because the call was posted to the UI thread. Only
     * "yes" queues the downloads.
     */
    private fun confirmDownloadEpisodes(episodeIds: List<String>) {
        if (!isAlive()) {
            return
        }
        val alertDialog = MyMaterialAlertDialogBuilder(requireActivity()).create()
        val message = getString(R.string.download_all_d_episodes)
            .format(episodeIds.size)
        alertDialog.setMessage(message)
        val textYes = getString(R.string.yes)
        alertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            textYes
        ) { _, _ -> addEpisodesToDownloads(episodeIds) }
        val textNo = getString(R.string.no)
        alertDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            textNo
        ) { _, _ ->
        }
        alertDialog.show()
    }

    private fun markPodcastAsPlayed(podcastUuid: String) {
        markPodcastsAsPlayed(listOf(podcastUuid))
    }

    /**
     * Does nothing when no episode ids came back. On "yes", the downloads are removed on IO, and
     * the files are deleted unless the keep-files setting is on.
     */
    private fun removeDownloadsOnUnsubscribed(episodeIds: List<String>?, title: String?) {
        if (episodeIds.isNullOrEmpty()) return
        val msg = getString(R.string.remove_downloads_from_unsubscribed_podcast_s_, title)
        MyMaterialAlertDialogBuilder(requireActivity())
            .setMessage(msg)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        DownloadManager.removeDownloads(
                            episodeIds,
                            !AppSettingsManager.isKeepFilesOnRemove,
                            DownloadTrigger.Unsubscribed
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }

    private fun playAllFromOldestToNewest(podcastUuid: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                playEpisodesOldestFirst(podcastUuid, 0L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun playAllFromNewestToOldest(podcastUuid: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                playEpisodesNewestFirst(podcastUuid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun playEpisodesNewestFirst(podcastUuid: String) {
        val episodeIds =
            AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcastUuid, EpisodeFilter.Unplayed)
        playEpisodes(podcastUuid, episodeIds)
    }

    private fun onMarkAllAsPlayed(itemCount: Int) {
        confirmMarkAllAsPlayed(itemCount)
    }

    private fun getTitleJoiner(): TitleJoiner {
        return TitleJoiner
    }

    /**
     * In edit mode a click toggles the row's selection and rebinds only that row. Otherwise it
     * saves the scroll and opens the podcast with its artwork bitmap, taken from the clicked view
     * itself when that view is an ImageView.
     */
    protected fun onItemClick(view: View, position: Int, id: Long) {
        val podcast = adapter?.getItemAt(position) ?: return
        if (adapter == null) {
            return
        }
        try {
            if (isEditMode()) {
                viewModel.toggleSelection(podcast)
                adapter?.notifyItemChanged(position)
                updateSelectionCount()
            } else {
                saveListScroll()
                val imageView = if (view is ImageView) {
                    view
                } else {
                    view.findViewById<ImageView>(R.id.imageView_pod_image)
                }
                val bitmap = ViewUtils.getBitmap(imageView)
                val activity = getMainActivity()
                if (activity != null) {
                    UpdatePodSourceTask.startTask(
                        viewLifecycleOwner.lifecycleScope,
                        UpdatePodSourceTask(activity, podcast, null, bitmap, imageView)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Long clicks are not consumed in edit mode. Otherwise the action sheet opens for the row's
     * podcast, if there is one, and the scroll position is saved.
     */
    protected fun onItemLongClick(view: View, position: Int, id: Long): Boolean {
        if (isEditMode()) {
            return false
        }
        val currentAdapter = adapter ?: return false
        val podcast = currentAdapter.getItemAt(position)
        if (podcast != null) {
            openItemActionMenu(podcast)
        }
        saveListScroll()
        return true
    }

    /**
     * Joins titles with "], [" between them and adds nothing at the ends. For example, A, B and C
     * give "A], [B], [C", and an empty collection gives an empty string.
     */
    private object TitleJoiner {
        fun joinTitles(items: Collection<Podcast>): String {
            val sb = StringBuilder()
            val n = items.size
            var i = 0
            val iterator: Iterator<Podcast> = items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                ++i
                sb.append(item.title)
                if (i < n) {
                    sb.append("]")
                    sb.append(", ")
                    sb.append("[")
                }
            }
            return sb.toString()
        }
    }

    /** Play task used by playEpisodesInternal; builds the up-next queue from the podcast's unplayed episodes. */
    class PlayEpisodesTask(
        private val podcastUUID: String,
        private val episodeUUIDs: List<String>,
        private val fragment: PodcastsFragment,
        activity: FragmentActivity,
        firstEpisodeUUID: String,
        episodeTitle: String
    ) : PreparePodcastPlayTask(activity, firstEpisodeUUID, episodeTitle) {

        /**
         * Queues a new download of the episode on IO in the fragment's scope. Failures are
         * printed.
         */
        override fun redownloadEpisode(episodeUUID: String) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    DownloadManager.redownloadEpisodes(listOf(episodeUUID))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Removes the episode's download, with the file deleted (true), then removes the episode
         * from every playlist.
         */
        override fun deleteEpisode(episodeUUID: String) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val uuids = listOf(episodeUUID)
                    DownloadManager.removeDownloads(uuids, true, DownloadTrigger.ByUser)
                    PlaylistTagManager.removeItemsFromPlaylists(uuids)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun unloadEpisode(episodeUUID: String) {
        }

        override fun onTaskStarted(episodeUUID: String) {
        }

        /**
         * The up-next queue is rebuilt from a copy of the episode list. Its source describes this
         * podcast's unplayed episodes, and the given episode is passed along to the queue update.
         */
        override fun playEpisode(episodeUUID: String) {
            try {
                val source = PlayQueueSource.forPodcast(podcastUUID, EpisodeFilter.Unplayed, null)
                UpNextQueue.updateQueue(source, episodeUUIDs.toMutableList(), episodeUUID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A function object whose invoke does nothing, usable wherever a () -> Unit is expected.
     */
    internal object NoOpAction : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    /**
     * Same behavior as NoOpAction: invoke does nothing.
     */
    internal object NoOpAction32 : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    /**
     * A function object that forwards a tapped tag-menu item to showTagSelectionMenuItemClicked on
     * the fragment it holds.
     */
    internal class TagSelectionMenuRef(private val fragment: PodcastsFragment) : Function1<BottomSheetMenuItemClicked, Unit> {
        fun onTagSelectionClicked(selected: BottomSheetMenuItemClicked) {
            fragment.showTagSelectionMenuItemClicked(selected)
        }
        override operator fun invoke(p1: BottomSheetMenuItemClicked) = onTagSelectionClicked(p1)
    }
    /**
     * Runs the same two steps as the background block of setPlaylistsForPodcasts: it stores the
     * playlist tags, then adds every episode of the podcasts to those playlists.
     */
    internal class UpdatePlaylistsCoroutine(
        private val subscribedPodcastIds: List<String>,
        private val selectedTagUUIDs: List<Long>,
        private val fragment: PodcastsFragment,
        private val subscribePodcasts: List<Podcast>
    ) {
        suspend fun run(): Unit {
            AppDatabaseDaos.podcastRepository.updatePlaylistTagsForPodcasts(subscribedPodcastIds, selectedTagUUIDs)
            fragment.addPodcastsEpisodesToPlaylists(subscribePodcasts, selectedTagUUIDs)
        }
    }
    /**
     * Collects the chosen playlist tag ids, writes them as an array onto each selected Podcast
     * object, and then calls setPlaylistsForPodcasts. Any exception is printed.
     */
    internal class PlaylistSelectionCallback(
        private val selectedPodcasts: List<Podcast>,
        private val fragment: PodcastsFragment,
        private val podcastIdsToUpdate: List<String>
    ) : Function1<List<NamedTag>, Unit> {
        fun onPlaylistsSelected(selectedPlaylistTags: List<NamedTag>) {
            try {
                val tags = ArrayList<Long>(selectedPlaylistTags.size)
                for (namedTag in selectedPlaylistTags) {
                    tags.add(namedTag.tagId)
                }
                val tagIdArray = CollectionArrays.toLongArray(tags)
                for (podcast in selectedPodcasts) {
                    podcast.playlistTagIds = tagIdArray
                }
                fragment.setPlaylistsForPodcasts(selectedPodcasts, podcastIdsToUpdate, tags)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        override operator fun invoke(selectedPlaylistTags: List<NamedTag>) = onPlaylistsSelected(selectedPlaylistTags)
    }
    /**
     * Writes the podcast's id and sortOrder through updateLastEpisodeTime.
     */
    internal class UpdatePinTopOrderCoroutine(private val podcast: Podcast) {
        suspend fun run(): Unit {
            AppDatabaseDaos.podcastRepository.updateLastEpisodeTime(this.podcast.id, this.podcast.sortOrder)
        }
    }
    /**
     * Same behavior as NoOpAction: invoke does nothing.
     */
    internal object NoOpAction4 : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    /**
     * A function object that forwards a tapped action-sheet item to openItemActionMenuItemClicked.
     */
    internal class OpenItemActionRef(private val fragment: PodcastsFragment) : Function1<BottomSheetMenuItemClicked, Unit> {
        fun onOpenItemActionClicked(selected: BottomSheetMenuItemClicked) {
            fragment.openItemActionMenuItemClicked(selected)
        }
        override operator fun invoke(p1: BottomSheetMenuItemClicked) = onOpenItemActionClicked(p1)
    }
    /**
     * Looks up the podcast's playlist tag ids by its id, then resolves them to NamedTag objects.
     */
    internal class LoadPlaylistsCoroutine(private val selectedPodcast: Podcast) {
        suspend fun run(): List<NamedTag> {
            val tagUuids = AppDatabaseDaos.podcastRepository.getPlaylistTagIds(selectedPodcast.id)
            return AppDatabaseDaos.namedTagRepository.getTagsByIds(tagUuids)
        }
    }
    /**
     * Same behavior as NoOpAction: invoke does nothing.
     */
    internal object NoOpAction1 : () -> Unit {
        fun doNothing() {}
        override operator fun invoke() = doNothing()
    }
    /**
     * Deletes the subscriptions, then the episodes of the podcasts returned as deleted, in
     * batches. It returns the downloaded episode uuids of those podcasts.
     */
    internal class LoadSubscriptionsCoroutine(private val podcastsToDelete: List<Podcast>) {
        suspend fun run(): List<String> {
            val deleted = PodcastHelper.deleteSubscriptions(podcastsToDelete)
            val episodeUUIDs = AppDatabaseDaos.episodeQueries.getPodEpisodeUUIDs(deleted)
            AppDatabaseDaos.episodeQueries.deleteEpisodesInBatches(episodeUUIDs)
            return AppDatabaseDaos.downloadDbHelper.getEpisodeUUIDsByPodcasts(deleted)
        }
    }
    /**
     * Applies the playlist tags to one podcast by its id, then adds that podcast's episodes to the
     * chosen playlists.
     */
    internal class SetPlaylistsCoroutine(private val selectedPodcast: Podcast, private val selectedTagUUIDs: List<Long>, private val fragment: PodcastsFragment) {
        suspend fun run(): Unit {
            val subscribedPodcastIds = listOf(this.selectedPodcast.id)
            AppDatabaseDaos.podcastRepository.updatePlaylistTagsForPodcasts(subscribedPodcastIds, selectedTagUUIDs)
            fragment.addPodcastEpisodesToPlaylists(selectedPodcast, selectedTagUUIDs)
        }
    }
}
