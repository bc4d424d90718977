/*
 * Shows the app's episode downloads as a paged, tabbed list, with one tab per DownloadFilter:
 * completed, downloading, failed and, when enabled, deleted. The chosen filter is kept in
 * AppSettingsManager and, with the sort settings and search query, handed to
 * DownloadsViewModel.setListFilters. The view model's paged items then flow into
 * DownloadListAdapter, while LiveData observers keep the failed badge, the stats header and the
 * storage error header current. User actions arrive from tab clicks, swipes, bottom sheets, the
 * edit-mode bar and the overflow popup. They are passed to DownloadManager, DownloadService
 * intents, DownloadEventPublisher or playlist helpers, mostly on IO coroutines. View references
 * are filled in onCreateView, wired in onViewCreated and cleared in onDestroyView, so every view
 * access goes through a null-safe call.
 */
package msa.apps.podcastplayer.app.downloads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.podcast.subscription.PodcastHelper
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.asynctask.executeAsyncTask
import app.episode.model.EpisodeDownloadItem
import app.download.state.DownloadState
import msa.apps.podcastplayer.app.actions.DownloadDeleteOption
import app.download.DownloadFilter
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.download.SortSettings
import app.download.SortType
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import app.feed.dedup.PlaybackLevel
import app.feed.dedup.TagFilter
import app.feed.dedup.UpdateTrigger
import app.download.tasks.Episode
import msa.apps.podcastplayer.app.actions.EpisodeClickAction
import app.playback.MediaPlayerManager
import app.playqueue.PlayQueueSource
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util3.DocumentIntents
import app.util3.ScreenUtils
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import app.imageloader.ImageUtils
import app.storage.document.DocumentPathResolver
import app.util4.StringHelper
import app.util4.log.Logger
import msa.apps.podcastplayer.app.recycler.ViewHolderFinder
import msa.apps.podcastplayer.app.preference.DownloadPreferences
import msa.apps.podcastplayer.app.preference.PrefsDataFragment
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.app.actions.EpisodeBulkAction as SwipeLeftAction
import msa.apps.podcastplayer.app.actions.SwipeAction as SwipeRightAction
import msa.apps.podcastplayer.app.views.activities.FaqsActivity
import msa.apps.podcastplayer.app.views.base.PodBaseFragment
import msa.apps.podcastplayer.app.dialogs.EpisodeUserNotesDialogHelper
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.views.main.MainViewModel.MainTab
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.dao.batch.DownloadTaskChunks
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher
import msa.apps.podcastplayer.downloader.services.DownloadService
import msa.apps.podcastplayer.downloader.services.PauseRequest
import msa.apps.podcastplayer.jobs.ImportDownloadsJob
import msa.apps.podcastplayer.widget.actiontoolbar.ContextualActionBar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCasePrefs
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseQueue
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.spotsdialog.SpotsDialog
import msa.apps.podcastplayer.widget.swiperefreshlayout.ExSwipeRefreshLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import msa.apps.podcastplayer.widget.text.IconTextView
import msa.apps.podcastplayer.app.paging.setOnItemLongClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback
import msa.apps.podcastplayer.app.paging.setOnItemCountChanged
import app.episode.model.uuid
import app.episode.model.title
import app.episode.model.enclosureUrl
import app.episode.model.sortOrder
import app.episode.model.podUuid
import app.util3.MenuIconUtils

/**
 * Fragment that owns the download list UI and listens to its own filter tabs; list state such as
 * filters, selection, search mode and error flags lives in the view model, so it outlives view
 * recreation.
 */
class DownloadListFragment : PodBaseFragment(), SimpleTabLayout.TabListener {
    /**
     * Created on first use and scoped to this fragment, so selection, query and error states
     * survive configuration changes while the views above are rebuilt.
     */
    val viewModel: DownloadsViewModel by lazy {
        ViewModelProvider(this).get(DownloadsViewModel::class.java)
    }

    private var emptyListImage: ImageView? = null

    private var swipeRefresh: ExSwipeRefreshLayout? = null
    private var navigationIcon: ImageView? = null
    private var titleView: TextView? = null
    private var searchIcon: ImageView? = null
    private var sortIcon: ImageView? = null
    private var editIcon: ImageView? = null
    private var moreButton: View? = null
    private var toolbarView: View? = null
    private var episodeStatsView: TextView? = null
    private var storageUsageView: IconTextView? = null
    private var messageView: TextView? = null
    /**
     * Progress dialog of the storage scan; collapseSearchView dismisses it on back, and
     * getStorageDialog exposes it to helpers.
     */
    private var dialog: AlertDialog? = null
    /**
     * Select-all toggle state; selectAllEpisodes flips it on each call, and enterEditMode resets
     * it to false, so the first select-all in a new edit session selects rather than clears.
     */
    private var selectAll = false
    private var actionToolbar2: ContextualActionBar? = null
    private var editModeCallback: ContextualActionBar.CabCallback? = null
    private var tabLayout: AdaptiveTabLayout? = null
    private var familiarRecyclerView: FamiliarRecyclerView? = null
    private var emptyListText: TextView? = null
    private var adapter: DownloadListAdapter? = null
    /**
     * Attaches swipeCallback to the recycler view; it is detached in onDestroyView so the old view
     * is not kept alive.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var swipeCallback: SwipeActionCallback? = null
    /**
     * Activity-result launchers must be registered while the fragment is being constructed, before
     * it is created, which is why both are property initialisers rather than being set up in a
     * lifecycle method.
     */
    private val exportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleExportResult(result)
        }
    /**
     * Receives the tree chosen for an import; the copy or move mode is read back from the view
     * model in handleImportResult.
     */
    private val importLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            handleImportResult(result)
        }

    /**
     * Recomputes the directory-related error states and redraws the error header; it runs on every
     * resume and every paged list emission.
     */
    private fun checkDownloadDirectorySetup() {
        // With no download directory URI saved, downloads have nowhere to go, so the "set up
        // directory" header is shown.
        if (AppSettingsManager.downloadDirectoryUri == null) {
            viewModel.addErrorState(DownloadsViewModel.ErrorState.NoDownloadDir)
        } else {
            viewModel.removeErrorState(DownloadsViewModel.ErrorState.NoDownloadDir)
            // The storage access check runs only once per view model.
            if (!viewModel.isDownloadDirChecked()) {
                viewModel.setDownloadDirChecked(true)
                // Resolving the tree URI goes through the storage provider, so it runs off the
                // main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Any exception while resolving is treated like an unreachable directory.
                    val downloadDir = try {
                        DocumentPathResolver.getTreeDocumentFile(
                            requireAppContext(),
                            Uri.parse(AppSettingsManager.downloadDirectoryUri)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (downloadDir == null) {
                        viewModel.addErrorState(DownloadsViewModel.ErrorState.StorageAccessFailed)
                    }
                }
            }
        }
        // This runs without waiting for the IO check above, so a StorageAccessFailed recorded
        // there shows up on a later call, such as the next resume or list emission.
        updateErrorState()
    }

    /**
     * Maps the view model's single current error state onto the list header. All three error cases
     * use the same header layout and differ only in message and button text; None removes the
     * header.
     */
    private fun updateErrorState() {
        val errorState = viewModel.getErrorState()
        when (errorState) {
            DownloadsViewModel.ErrorState.None -> {
                familiarRecyclerView?.removeHeaderView(R.layout.download_list_header_set_download_dir)
            }

            DownloadsViewModel.ErrorState.NoDownloadDir -> {
                showErrorHeader(
                    R.string.no_download_directory_prompt_message,
                    R.string.yes,
                    errorState
                )
            }

            DownloadsViewModel.ErrorState.StorageAccessFailed -> {
                showErrorHeader(
                    R.string.download_locaiton_is_not_accessible_set_up_the_download_location_now_,
                    R.string.yes,
                    errorState
                )
            }

            // A full disk gets a "storage usage" button instead of "yes"; onErrorSetupClicked
            // routes that case to the storage scan rather than the directory picker.
            DownloadsViewModel.ErrorState.StorageFull -> {
                showErrorHeader(
                    R.string.insufficient_space_please_free_some_storage_space_,
                    R.string.storage_usage,
                    errorState
                )
            }

            else -> {
            }
        }
    }

    /**
     * Hiding is done through updateVisibility only while the bar is showing, so calling this with
     * no edit mode open does nothing.
     */
    private fun dismissActionMode() {
        if (actionToolbar2?.isVisible() == true) {
            actionToolbar2?.updateVisibility()
        }
    }

    private fun showErrorHeader(@StringRes messageId: Int, @StringRes buttonId: Int, state: DownloadsViewModel.ErrorState) {
        familiarRecyclerView?.addHeaderView(R.layout.download_list_header_set_download_dir) { headView ->
            bindErrorHeader(messageId, buttonId, state, headView)
        }
    }

    /**
     * Builds the floating search header: the toolbar search icon is hidden while the header is
     * shown, and the box gets a rounded, accent-outlined background sized in dp.
     */
    private fun initSearchHeader(searchViewHeader: View) {
        ViewUtils.invisible(searchIcon)
        val searchView = searchViewHeader.findViewById<FloatingSearchView>(R.id.search_view)
        searchView.background = top.defaults.drawabletoolbox.DrawableBuilder()
            .rectangle()
            .cornerRadius(ScreenUtils.dpToPx(8))
            .strokeColor(ThemeColors.getAccentColor())
            .strokeWidth(ScreenUtils.dpToPx(1))
            .solidColor(ThemeColors.getBackgroundColor())
            .build()
        setupSearchView(searchView)
        val closeButton = searchViewHeader.findViewById<Button>(R.id.search_close_btn)
        ViewUtils.visible(closeButton)
        closeButton?.setOnClickListener { onSearchCloseClicked() }
    }

    /**
     * Clears search mode and the query in the view model, restores the toolbar icon and drops the
     * header; closeActionModes calls it on every tab change, even when no search is open.
     */
    private fun closeSearch() {
        setSearchActive(false)
        viewModel.query = null
        ViewUtils.visible(searchIcon)
        familiarRecyclerView?.removeHeaderView(R.layout.search_view)
    }

    /**
     * A null or empty list only shows a "no episode selected" message. Otherwise deletion runs
     * through executeAsyncTask, and the deleted ids leave the selection afterwards so the
     * edit-mode count stays accurate.
     */
    private fun deleteDownloads(removeFromPlaylists: Boolean, episodeUUIDs: List<String>?) {
        if (episodeUUIDs.isNullOrEmpty()) {
            SnackbarUtil.showInfo(getString(R.string.no_episode_selected))
            return
        }
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { deleteSelectedCoroutine(episodeUUIDs, removeFromPlaylists) },
            {
                viewModel.removeFromSelection(episodeUUIDs)
                updateActionModeTitle()
            }
        )
    }

    /**
     * Invoked from the error header button with the state it was bound to.
     */
    private fun onErrorSetupClicked(errorState: DownloadsViewModel.ErrorState) {
        if (DownloadsViewModel.ErrorState.StorageFull == errorState) {
            showStorageUsage()
        } else {
            // Directory selection is requested through a global player event rather than by
            // opening a screen directly.
            AppState.playerEvents.setValue(DownloadPrefAction.OpenDownloadDirectorySelector)
        }
    }

    /**
     * Builds the sort bottom sheet for the current filter. Item ids 0 to 7 and 21 are sort types,
     * 10 is the group-by-podcast switch and 20 toggles the direction; openSortMenuItemClicked must
     * use the same ids. Ids are not added in numeric order, so id 2, episode title, appears before
     * id 1, download date.
     */
    private fun showSortMenu() {
        val sortSettings = SortSettings.get(AppSettingsManager.downloadlistDeleteOption)
        val sortType = sortSettings.sortType
        val builder = BottomSheetBuilder(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(::openSortMenuItemClicked, "openSortMenuItemClicked")
            .setMessageRes(R.string.sort_by)
            .addRadioItem(0, R.string.podcast, R.drawable.pod_black_24dp)
            .addRadioItem(2, R.string.episode_title, R.drawable.subtitles_outline)
            .addRadioItem(1, R.string.download_date, R.drawable.calendar_clock)
            .addRadioItem(3, R.string.publishing_date, R.drawable.calendar)
            .addRadioItem(4, R.string.duration, R.drawable.timelapse)
            .addRadioItem(5, R.string.playback_progress, R.drawable.progress_play)
        // Download progress and priority sorting only make sense for active downloads, so they are
        // offered only on the Downloading tab.
        if (AppSettingsManager.downloadlistDeleteOption == DownloadFilter.Downloading) {
            builder.addRadioItem(6, R.string.download_progress, R.drawable.progress_download)
            builder.addRadioItem(21, R.string.priority, R.drawable.alpha_p_circle_outline)
        }
        builder.addRadioItem(7, R.string.file_size, R.drawable.file_music)
            .addDivider()
            .addSwitchItem(10, R.string.group_by_podcasts, R.drawable.play_time_black_24dp, sortSettings.isGroupByPodcast)
            .addDivider()
        // A single item shows the current direction; choosing it flips ascending and descending.
        if (sortSettings.isAscending) {
            builder.addItem(20, R.string.sort_asc, R.drawable.sort_ascending)
        } else {
            builder.addItem(20, R.string.sort_desc, R.drawable.sort_descending)
        }
        // Marks the radio item of the saved sort type, using the same id mapping as the items
        // above; unknown types leave none marked.
        when (sortType) {
            SortType.BY_PODCAST -> builder.setSwitchChecked(0, true)
            SortType.BY_DATE -> builder.setSwitchChecked(1, true)
            SortType.BY_EPISODE_TITLE -> builder.setSwitchChecked(2, true)
            SortType.BY_PUB_DATE -> builder.setSwitchChecked(3, true)
            SortType.BY_DURATION -> builder.setSwitchChecked(4, true)
            SortType.BY_PLAYBACK_PROGRESS -> builder.setSwitchChecked(5, true)
            SortType.BY_DOWNLOAD_PROGRESS -> builder.setSwitchChecked(6, true)
            SortType.BY_DOWNLOAD_PRIORITY -> builder.setSwitchChecked(21, true)
            SortType.BY_FILE_SIZE -> builder.setSwitchChecked(7, true)
            else -> {}
        }
        builder.setSwitchChecked(10, sortSettings.isGroupByPodcast)
            .show(parentFragmentManager)
    }

    private fun setEditMode(editMode: Boolean) {
        viewModel.isSelectionMode = editMode
    }

    private fun setSearchActive(searchMode: Boolean) {
        viewModel.isSearchMode = searchMode
    }

    private fun setupSearchView(searchView: FloatingSearchView) {
        // Every text change is written straight to viewModel.query; the view model decides how the
        // list reacts.
        searchView.setOnQueryChangeListener { _: String?, newQuery: String -> applySearchQuery(newQuery) }
        searchView.setOnHomeActionClickListener { onSearchCloseClicked() }
        // Focus is disabled and then requested, and the saved query is restored only when it
        // differs, so reopening the header after recreation keeps the old search text.
        searchView.setSearchFocusable(false)
        val query = viewModel.query
        if (query != searchView.query) {
            searchView.setSearchText(query)
        }
        searchView.setSearchFocused(true)
    }

    private fun applySearchQuery(query: String?) {
        viewModel.query = query
    }

    private fun onSearchCloseClicked() {
        closeSearch()
    }

    fun isEditMode(): Boolean {
        return viewModel.isSelectionMode
    }

    /**
     * Whether the search header is shown.
     */
    private val isSearching: Boolean
        get() = viewModel.isSearchMode

    /**
     * A filter stored in the view model wins over the persisted setting, which is only a fallback
     * before filters are set.
     */
    fun getDownloadListFilter(): DownloadFilter {
        return viewModel.filter ?: AppSettingsManager.downloadlistDeleteOption
    }

    /**
     * Adds the filter tabs in the order completed, downloading, failed and optional deleted, so
     * tab positions must match DownloadFilter codes: selectTab uses the code and onTabSelected
     * maps the position back with fromCode. The listener is detached while the tabs are added and
     * reattached before the saved tab is selected.
     */
    private fun setupTabs() {
        tabLayout?.apply {
            removeOnTabSelectedListener(this@DownloadListFragment)
            addTab(newTab(R.layout.badged_tab).setText(R.string.completed_downloads), false)
            addTab(newTab(R.layout.badged_tab).setText(R.string.episode_downloading), false)
            addTab(newTab(R.layout.badged_tab).setText(R.string.failed_downloads), false)

            if (AppSettingsManager.isShowDeletedTab) {
                addTab(newTab().setCustomView(R.layout.badged_tab).setText(R.string.deleted), false)
            }
            addOnTabSelectedListener(this@DownloadListFragment)
            try {
                // A saved code with no tab, such as Deleted after the deleted tab was turned off,
                // can throw here; the exception is only logged.
                selectTab(AppSettingsManager.downloadlistDeleteOption.code, false)
                adapter?.downloadListFilter = AppSettingsManager.downloadlistDeleteOption
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        updateToolbarIcons()
        updateEmptyView(AppSettingsManager.downloadlistDeleteOption)
    }

    /**
     * Shows the failed-download count on the third tab, position 2. Counts above 99 are capped, so
     * 150 shows "99+" and 7 shows "7"; zero or less hides the badge.
     */
    private fun updateBadge(count: Int) {
        val tab = tabLayout?.getTabAt(2)
        tab?.customView?.let {
            val badge: TextView? = it.findViewById(R.id.badge)
            if (badge != null) {
                if (count > 0) {
                    badge.text = if (count > 99) "99+" else "$count"
                    ViewUtils.visible(badge)
                } else {
                    ViewUtils.gone(badge)
                }
            }
        }
    }

    /**
     * Search mode is set before the header is added so that isSearching is already true while the
     * header is being bound.
     */
    private fun openSearch() {
        setSearchActive(true)
        familiarRecyclerView?.addTopHeaderView(R.layout.search_view) { headView ->
            initSearchHeader(headView)
        }
    }

    /**
     * Pull-to-refresh updates podcast feeds for all tags rather than reloading the list itself;
     * new items reach the list through the paged data.
     */
    internal fun refreshDownloads() {
        try {
            PodcastHelper.refreshFeeds(
                UpdateTrigger.REFRESH_CLICK,
                null,
                listOf(TagFilter.AllTags.code)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flips the stored preference, then pushes the new value to the adapter so rows rebind with or
     * without descriptions.
     */
    private fun toggleShowDescription() {
        AppSettingsManager.setShowDescriptionForDownloads(!AppSettingsManager.showDescriptionForDownloads)
        adapter?.showDescription = AppSettingsManager.showDescriptionForDownloads
    }

    /**
     * Creates the paging adapter and wires its click, refresh and count callbacks. The refresh
     * callback marks loading as finished, which onLoadingStateChanged turns into showing the list.
     */
    private fun setupAdapter() {
        adapter = DownloadListAdapter(this@DownloadListFragment, DiffCallbacks.episodeLinkCallback)
        adapter?.apply {
            // leftAction takes the swipe-right setting and rightAction the swipe-left setting;
            // onSwipedToEnd reads leftAction and onSwipedToStart reads rightAction, so the pairs
            // must stay matched. onResume reapplies both.
            leftAction = AppSettingsManager.downloadsSwipeRightAction
            rightAction = AppSettingsManager.downloadsSwipeLeftAction
            setOnItemClickListener { view: View, position: Int ->
                handleItemClick(view, position, 0L)
            }
            setOnItemLongClickListener { view: View, position: Int ->
                handleItemLongClick(view, position, 0L)
            }
            clickListener = clickListenerLambda
            showDescription = AppSettingsManager.showDescriptionForDownloads
            setRefreshCallback {
                viewModel.setLoadingState(LoadState.Success)
            }
            // Each change in item count is written to the view model before the one-time hint is
            // considered.
            setOnItemCountChanged { count: Int ->
                viewModel.updateItemCount(count)
                // Hint once that a second click on the downloads tab opens the download actions.
                if (count > 0 && !FancyShowCasePrefs.getInstance()
                        .isShownBefore("intro_downloads_tab_double_click_v1")
                ) {
                    // The hint needs the main activity's downloads tab to anchor on; without it
                    // nothing is shown, and the hint is tried again on the next count change.
                    val tabView = mainActivity?.getTabView(MainTab.Downloads)
                    if (tabView != null) {
                        val showCaseView = FancyShowCaseView.Builder(requireActivity())
                            .focusOn(tabView)
                            .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                            .title(getString(R.string.click_on_the_tab_again_to_view_download_actions))
                            .showOnce("intro_downloads_tab_double_click_v1")
                            .build()
                        val queue = FancyShowCaseQueue()
                        queue.add(showCaseView)
                        queue.show()
                    }
                }
            }
        }
    }

    /**
     * Update the storage usage view.
     */
    private fun updateStorageUsage(totalStorageUsageBytes: Long?) {
        // The storage view lives in the stats header and may not be bound yet, in which case the
        // update is skipped; initStatsHeader replays the cached value later.
        val usageView = storageUsageView ?: return
        if (totalStorageUsageBytes != null) {
            storageUsageView?.setIconText(DownloadManager.formatFileSize(totalStorageUsageBytes))
        } else {
            // A null total means the size is not known yet, so a placeholder is shown instead of
            // zero.
            usageView.setIconText("--")
        }
        storageUsageView?.invalidate()
    }

    /**
     * Builds "Episodes: n - Play time: clock" from localized labels. A total duration of zero or
     * less shows "--:--", so 12 episodes with no known durations read "Episodes: 12 - Play time:
     * --:--".
     */
    private fun updateStats(episodeCount: Int, totalDuration: Long) {
        if (!isFragmentAlive() || episodeStatsView == null) return

        val sb = StringBuilder()
        sb.append(getString(R.string.episodes))
        sb.append(": ")
        sb.append(episodeCount)
        sb.append(" - ")
        sb.append(getString(R.string.play_time))
        sb.append(": ")
        if (totalDuration > 0) {
            sb.append(StringHelper.formatClock(totalDuration))
        } else {
            sb.append("--:--")
        }
        episodeStatsView?.text = sb.toString()
    }

    /**
     * Runs for every paged-data emission once the adapter exists; the directory check runs even
     * when the emission is null, before the data is dropped.
     */
    private fun updateList(pagingData: PagingData<EpisodeDownloadItem>?) {
        if (adapter == null || !isFragmentAlive()) return

        checkDownloadDirectorySetup()
        pagingData ?: return

        // The last refresh time goes with the data to the adapter.
        adapter?.submitPagingData(viewLifecycleOwner.lifecycle, pagingData, viewModel.getLastRefreshTime())
        try {
            updateDeletedViews()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The deleted tab shows an explanatory message in place of stats. The stats are made invisible
     * rather than gone, so the header keeps its height when tabs are switched.
     */
    private fun updateDeletedViews() {
        if (AppSettingsManager.downloadlistDeleteOption == DownloadFilter.Deleted) {
            ViewUtils.visible(messageView)
            ViewUtils.invisible(episodeStatsView, storageUsageView)
        } else {
            ViewUtils.gone(messageView)
            ViewUtils.visible(episodeStatsView, storageUsageView)
        }
    }

    /**
     * Update the text and image of the empty list view.
     */
    private fun updateEmptyView(filter: DownloadFilter) {
        // The text and image follow the filter; an unlisted filter keeps whatever was shown
        // before.
        when (filter) {
            DownloadFilter.Completed -> {
                emptyListText?.setText(R.string.you_have_no_completed_downloads)
                emptyListImage?.setImageResource(R.drawable.check_circle_outline)
            }

            DownloadFilter.Downloading -> {
                emptyListText?.setText(R.string.you_have_no_pending_downloads)
                emptyListImage?.setImageResource(R.drawable.download_circle_outline)
            }

            DownloadFilter.Failed -> {
                emptyListText?.setText(R.string.all_good_)
                emptyListImage?.setImageResource(R.drawable.error_outline_black_24dp)
            }

            DownloadFilter.Deleted -> {
                emptyListText?.setText(R.string.all_good_)
                emptyListImage?.setImageResource(R.drawable.delete_circle_outline)
            }

            else -> {
            }
        }
    }

    private fun refreshAdapterData() {
        try {
            adapter?.refreshAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorting and edit mode are hidden on the deleted tab, which has its own restore and delete
     * menu instead.
     */
    private fun updateToolbarIcons() {
        if (AppSettingsManager.downloadlistDeleteOption == DownloadFilter.Deleted) {
            ViewUtils.gone(sortIcon, editIcon)
        } else {
            ViewUtils.visible(sortIcon, editIcon)
        }
    }

    /**
     * Does nothing when the fragment is not hosted by the main activity.
     */
    private fun onNavigationIconClicked() {
        val activity = mainActivity ?: return
        if (AppSettingsManager.isMuteStateOverridden) {
            activity.openNavigationMenu()
        } else {
            activity.toggleDrawer()
        }
    }

    /**
     * Sort settings are stored per filter, so changing the sort on one tab leaves the others
     * unchanged.
     */
    private fun saveSortOption(filter: DownloadFilter, sort: SortType) {
        val sortSettings = SortSettings.get(filter)
        sortSettings.setSortType(sort)
        SortSettings.save(context, filter, sortSettings)
    }

    /**
     * Builds the long-press bottom sheet for one item, carrying the item as its tag. In edit mode
     * it offers only ids 13 and 14, the range selection. Otherwise it shows grid actions plus
     * filter-specific items, and ids must match openItemActionMenuItemClicked.
     */
    private fun showItemMenu(item: EpisodeDownloadItem, editMode: Boolean) {
        val filter = AppSettingsManager.downloadlistDeleteOption
        val builder = BottomSheetBuilder(requireContext(), item)
            .setCallbackTargetFragment(this)
            .setCallback(::openItemActionMenuItemClicked, "openItemActionMenuItemClicked")
            .setTitle(item.getTitle())
        if (editMode) {
            builder.addItem(13, R.string.select_all_above, R.drawable.arrow_expand_up)
                .addItem(14, R.string.select_all_below, R.drawable.arrow_expand_down)
        } else {
            builder.addGridItem(10, R.string.share, R.drawable.share_black_24dp)
                .addGridItem(6, R.string.episode, R.drawable.info_outline_black_24px)
                .addGridItem(11, R.string.podcast, R.drawable.pod_black_24dp)
                .addGridItem(12, R.string.notes, R.drawable.square_edit_outline)
                .addDivider()
            when (filter) {
                DownloadFilter.Completed ->
                    builder.addItem(2, R.string.delete_download, R.drawable.delete_black_24dp)
                        .addItem(3, R.string.redownload, R.drawable.redownload_black_24px)
                        .addItem(8, R.string.export_download, R.drawable.archive_black_24dp)
                        .addDivider()
                        .addItem(9, R.string.play_next, R.drawable.play_next)
                        .addItem(15, R.string.append_to_up_next, R.drawable.append_to_queue)
                        .addItem(5, R.string.add_to_playlists, R.drawable.add_to_playlist_black_24dp)
                        .addItem(7, R.string.mark_episode_as_played, R.drawable.done_black_24dp)

                // The priority slider, id 16, is bounded by the codes of PlaybackLevel.L5 and
                // PlaybackLevel.Low and starts at the code of the item's mediaType2.
                DownloadFilter.Downloading ->
                    builder.addSliderRes(
                        16, R.string.priority, R.drawable.alpha_p_circle_outline,
                        PlaybackLevel.L5.getCode(), PlaybackLevel.Low.getCode(), item.mediaType2.getCode()
                    )
                        .addItem(0, R.string.pause_download, R.drawable.pause_black_24dp)
                        .addItem(1, R.string.resume_download, R.drawable.download_circle_outline)
                        .addItem(2, R.string.delete_download, R.drawable.delete_black_24dp)
                        .addItem(3, R.string.redownload, R.drawable.redownload_black_24px)
                        .addItem(4, R.string.download_anyway, R.drawable.traffic_black_24dp)

                DownloadFilter.Failed ->
                    builder.addItem(1, R.string.resume_download, R.drawable.download_circle_outline)
                        .addItem(2, R.string.delete_download, R.drawable.delete_black_24dp)
                        .addItem(3, R.string.redownload, R.drawable.redownload_black_24px)
                        .addItem(4, R.string.download_anyway, R.drawable.traffic_black_24dp)

                else -> {
                }
            }
        }
        builder.show(parentFragmentManager)
    }

    /**
     * Dispatches bottom-sheet choices for one item, recovered from the sheet's tag. Single-item
     * actions reuse the list-based helpers with a one-element list.
     */
    fun openItemActionMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val item = itemClicked.tag as EpisodeDownloadItem
        val episodeUuid = item.uuid
        val episodeUrl = item.getEnclosureUrl()
        when (itemClicked.itemId) {
            0 -> pauseDownloads(false, listOf(episodeUuid))
            1 -> resumeDownloadsWithCheck(listOf(episodeUuid))
            2 -> removeDownloads(listOf(episodeUuid))
            3 -> redownloadEpisodes(listOf(episodeUuid))
            4 -> confirmDownloadAnyway(episodeUuid)
            // Id 5, add to playlists, goes through startPlayback and is skipped when the episode
            // has no enclosure URL.
            5 -> if (episodeUrl != null) startPlayback(episodeUuid, episodeUrl)
            6 -> try {
                showEpisodeInfo(episodeUuid)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            7 -> markEpisodeAsPlayed(listOf(episodeUuid))
            8 -> exportDownloads(listOf(episodeUuid))
            9 -> playEpisodeNext(episodeUuid)
            10 -> shareEpisode(item)
            11 -> {
                // The scroll position is saved and a restore is requested, so coming back from the
                // podcast screen reloads the list at the same place through onLoadingStateChanged.
                saveListScroll()
                viewModel.setRestoreScrollOnLoad(true)
                openPodcastFromEpisode(item, null)
            }

            12 -> EpisodeUserNotesDialogHelper.addUserNotes(requireActivity(), episodeUuid)
            13 -> selectAllWithDirection(episodeUuid, true)
            14 -> selectAllWithDirection(episodeUuid, false)
            15 -> addToUpNext(episodeUuid)
            16 -> {
                val value = itemClicked.value
                // The slider reports its value untyped; only an Int is turned into a
                // PlaybackLevel.
                if (value is Int) {
                    setDownloadPriority(listOf(episodeUuid), PlaybackLevel.fromCode(value))
                }
            }
        }
    }

    private fun shareEpisode(item: EpisodeDownloadItem) {
        try {
            mainActivity?.showShareDialogForEpisode(item.uuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The fragment outlives its view, so every view reference, listener and helper bound to the
     * old view is released here. The adapter and tabs are released before the superclass call.
     */
    override fun onDestroyView() {
        tabLayout?.release()
        tabLayout = null
        adapter?.release()
        adapter = null

        super.onDestroyView()
        // The contextual bar is reset but kept, so onResume does not create a second one for a
        // still-active edit mode.
        actionToolbar2?.reset()
        editModeCallback = null
        familiarRecyclerView = null
        swipeCallback = null
        // Detaching the touch helper removes its listeners from the old recycler view.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        swipeCallback = null
        swipeRefresh?.setOnRefreshListener(null)
        swipeRefresh = null
        emptyListImage = null
        emptyListText = null
        navigationIcon = null
        titleView = null
        searchIcon = null
        sortIcon = null
        editIcon = null
        moreButton = null
        toolbarView = null
        episodeStatsView = null
        storageUsageView = null
        messageView = null
        // The dismiss action captures the adapter and view lifecycle, so it must be dropped along
        // with the view.
        viewModel.setDismissAction(null)
    }

    /**
     * Restores modes kept in the view model after the view is rebuilt: the search header if search
     * was active, and the edit bar if edit mode was on but no bar exists. Swipe actions are reread
     * because the settings may have changed elsewhere.
     */
    override fun onResume() {
        super.onResume()
        setSwipeRefreshEnabled(true)
        if (this.isSearching) {
            openSearch()
        }
        if (this.isEditMode() && actionToolbar2 == null) {
            startActionMode()
        }
        checkDownloadDirectorySetup()
        adapter?.leftAction = AppSettingsManager.downloadsSwipeRightAction
        adapter?.rightAction = AppSettingsManager.downloadsSwipeLeftAction
    }

    // The views are looked up in onCreateView and set up in onViewCreated.
    override fun onInitViews() {}

    /**
     * Inflates the layout and stores view references. Click handlers go to the toolbar icons, and
     * the stats header is registered here; its views are filled only when the header is bound, in
     * initStatsHeader.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.download_list, container, false)
        tabLayout = root.findViewById(R.id.download_filter_tabs)
        familiarRecyclerView = root.findViewById(R.id.list_download)
        emptyListText = root.findViewById(R.id.empty_list_text)
        emptyListImage = root.findViewById(R.id.empty_list_image)

        swipeRefresh = root.findViewById(R.id.ptr_layout)
        navigationIcon = root.findViewById(R.id.simple_action_toolbar_navigation)
        titleView = root.findViewById(R.id.simple_action_toolbar_title)
        searchIcon = root.findViewById(R.id.simple_action_toolbar_search)
        sortIcon = root.findViewById(R.id.simple_action_toolbar_sort)
        editIcon = root.findViewById(R.id.simple_action_toolbar_edit)
        moreButton = root.findViewById(R.id.simple_action_toolbar_more)
        toolbarView = root.findViewById(R.id.simple_action_toolbar)
        searchIcon?.setOnClickListener { this.openSearch() }
        navigationIcon?.setOnClickListener { this.onNavigationIconClicked() }

        sortIcon?.setOnClickListener { this.showSortMenu() }
        editIcon?.setOnClickListener { this.startActionMode() }
        moreButton?.setOnClickListener { this.openMainMenu() }
        familiarRecyclerView?.addHeaderView(R.layout.downloads_episode_stats) { statsHeaderView ->
            this.initStatsHeader(statsHeaderView)
        }

        // Set alternative scrollbar position.
        if (AppSettingsManager.isRightHandOperation) {
            // Right-hand operation puts the scrollbar on the left side.
            familiarRecyclerView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        return root
    }

    /**
     * Wires the adapter, swipe handling, pull-to-refresh, tabs and LiveData observers to the view
     * just created. All observers use viewLifecycleOwner, so they stop with the view rather than
     * with the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()

        // The list is hidden without animation until the first load state arrives.
        familiarRecyclerView?.setListShown(false, false)
        familiarRecyclerView?.adapter = adapter

        if (AppSettingsManager.layoutAnimation) {
            val animation = AnimationUtils.loadLayoutAnimation(requireAppContext(), R.anim.layout_animation_from_bottom)
            familiarRecyclerView?.layoutAnimation = animation
        }
        // The swipe handler resolves the swiped row to an item and applies the configured action.
        // On the deleted tab the directions are fixed: swiping to the end restores, swiping to the
        // start deletes for good.
        swipeCallback = object : SwipeActionCallback() {
            override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
                // A row that is being removed has no valid position, so the swipe is ignored.
                val position = adapter?.safeAdapterPosition(viewHolder) ?: return
                val item = adapter?.getItemAt(position) ?: return
                val uuid = item.uuid
                val enclosureUrl = item.enclosureUrl

                if (AppSettingsManager.downloadlistDeleteOption == DownloadFilter.Deleted) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        DownloadManager.restoreDeletedDownloads(listOf(uuid))
                    }
                } else {
                    when (adapter?.leftAction) {
                        // An episode counts as played once sortOrder, in tenths of a percent,
                        // exceeds markAsPlayedThreshold percent, so the swipe toggles between
                        // played and unplayed. The Download action goes through the same branch.
                        SwipeRightAction.MarkAsPlayedOrUnplayed, SwipeRightAction.Download -> {
                            val hasMarkedAsPlayed =
                                item.sortOrder > AppSettingsManager.markAsPlayedThreshold * 10
                            // For example, with a threshold of 90 a sortOrder of 950 counts as
                            // played, so this swipe marks the episode unplayed.
                            updatePlayState(item.podUuid, uuid, !hasMarkedAsPlayed)
                        }

                        SwipeRightAction.AddToDefaultPlaylist, SwipeRightAction.AddToPlaylistSelection -> {
                            // Both playlist actions call startPlayback, and only when the episode
                            // has an enclosure URL.
                            if (enclosureUrl != null) {
                                startPlayback(uuid, enclosureUrl)
                            }
                        }

                        SwipeRightAction.PlayNext -> playEpisodeNext(uuid)
                        SwipeRightAction.AppendToUpNext -> addToUpNext(uuid)
                        else -> Unit
                    }
                }
            }

            override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
                val position = adapter?.safeAdapterPosition(viewHolder) ?: return
                val item = adapter?.getItemAt(position) ?: return
                val uuid = item.uuid

                if (AppSettingsManager.downloadlistDeleteOption == DownloadFilter.Deleted) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Passing true here deletes the file permanently, as the deleted list has
                        // no later stage.
                        DownloadManager.removeDownloads(listOf(uuid), true, DownloadTrigger.ByUser)
                    }
                } else {
                    when (adapter?.rightAction) {
                        SwipeLeftAction.MarkAsPlayedOrUnplayed -> {
                            val hasMarkedAsPlayed =
                                item.sortOrder > AppSettingsManager.markAsPlayedThreshold * 10
                            updatePlayState(item.podUuid, uuid, !hasMarkedAsPlayed)
                        }

                        SwipeLeftAction.Delete -> removeDownloads(listOf(uuid))
                        else -> Unit
                    }
                }
            }
        }

        // The callback was assigned just above, so the non-null assertion cannot fail here.
        itemTouchHelper = ItemTouchHelper(swipeCallback!!)
        itemTouchHelper?.attachToRecyclerView(familiarRecyclerView)
        familiarRecyclerView?.enableSwipe()

        swipeRefresh?.setOnRefreshListener {
            // The spinner is stopped at once; a real reload turns it back on through the
            // loadingState observer.
            swipeRefresh?.isRefreshing = false
            refreshDownloads()
        }
        swipeRefresh?.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        setDrawerNavigationButton(navigationIcon)
        titleView?.setText(R.string.downloads)

        setupTabs()
        // Filters are set only the first time; after recreation the view model already has them
        // and keeps the current list and query.
        if (viewModel.getCurrentFilters() == null) {
            val filter = AppSettingsManager.downloadlistDeleteOption
            viewModel.setListFilters(SortSettings.get(filter), filter, viewModel.query)
        }

        // Lets the view model clear the adapter by submitting empty paging data.
        viewModel.setDismissAction {
            adapter?.submitEmpty(viewLifecycleOwner.lifecycle)
        }
        viewModel.getPagedItems().observe(viewLifecycleOwner) { pagingData -> updateList(pagingData) }
        // Failed-download count feeds the badge on the failed tab; null values are skipped.
        AppDatabaseDaos.downloadDbHelper.failedCountLive.observe(viewLifecycleOwner) { count ->
            if (count != null) {
                updateBadge(count)
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState -> onLoadingStateChanged(loadingState) }
        // Failure reasons of failed downloads drive the storage error header.
        AppDatabaseDaos.downloadDbHelper.failedStatusesLive.observe(viewLifecycleOwner) { states ->
            onDownloadStatesChanged(states)
        }
        // This LiveData carries the total storage size shown in the stats header.
        viewModel.getEpisodeCountLiveData().observe(viewLifecycleOwner) { storageUsage -> updateStorageUsage(storageUsage) }
        viewModel.getItemCountLiveData().observe(viewLifecycleOwner) { stats ->
            if (stats != null) {
                // The stats object's position field is passed as the episode count and its
                // updatedAt field as the total play time.
                updateStats(stats.position, stats.updatedAt)
            }
        }
        // Any download-directory event triggers a fresh access check.
        AppState.downloadDirEvent.observe(viewLifecycleOwner) { recheckDownloadDirectory() }
    }

    /**
     * While loading, the list is hidden behind the refresh spinner; afterwards the list is shown.
     * A pending scroll restore runs once, after posting so that the new items are laid out first.
     */
    private fun onLoadingStateChanged(loadingState: LoadState) {
        if (LoadState.Loading == loadingState) {
            familiarRecyclerView?.setListShown(false, true)
            if (swipeRefresh?.isRefreshing != true) {
                swipeRefresh?.isRefreshing = true
            }
        } else {
            swipeRefresh?.isRefreshing = false
            familiarRecyclerView?.setListShown(true, true)
            if (viewModel.shouldRestoreScrollOnLoad()) {
                viewModel.setRestoreScrollOnLoad(false)
                familiarRecyclerView?.scheduleLayoutAnimation()
                familiarRecyclerView?.post { scrollToCurrentTab() }
            }
        }
    }

    /**
     * Rebuilds the storage error state from the failure reasons. Both storage errors are cleared
     * first, then the first matching reason wins and the loop stops. For example, [STORAGE_FULL,
     * NO_ACCESS] yields only StorageFull.
     */
    private fun onDownloadStatesChanged(states: List<DownloadState>?) {
        if (states == null) return
        viewModel.removeErrorState(DownloadsViewModel.ErrorState.StorageAccessFailed)
        viewModel.removeErrorState(DownloadsViewModel.ErrorState.StorageFull)
        for (state in states) {
            if (DownloadState.STATE_FAILED_STORAGE_NO_ACCESS == state) {
                viewModel.addErrorState(DownloadsViewModel.ErrorState.StorageAccessFailed)
                break
            }
            if (DownloadState.STATE_FAILED_STORAGE_FULL == state) {
                viewModel.addErrorState(DownloadsViewModel.ErrorState.StorageFull)
                break
            }
        }
        updateErrorState()
    }

    /**
     * Unlike checkDownloadDirectorySetup, this check always runs, and a reachable directory clears
     * both the access and the missing-directory errors.
     */
    private fun recheckDownloadDirectory() {
        lifecycleScope.launch(Dispatchers.IO) {
            val downloadDir = try {
                DocumentPathResolver.getTreeDocumentFile(
                    requireAppContext(),
                    Uri.parse(AppSettingsManager.downloadDirectoryUri)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (downloadDir == null) {
                viewModel.addErrorState(DownloadsViewModel.ErrorState.StorageAccessFailed)
            } else {
                viewModel.removeErrorState(DownloadsViewModel.ErrorState.StorageAccessFailed)
                viewModel.removeErrorState(DownloadsViewModel.ErrorState.NoDownloadDir)
            }
            // The header is redrawn, also when no error remains. The redraw is moved to the main
            // thread because it touches views.
            lifecycleScope.launch(Dispatchers.Main) {
                updateErrorState()
            }
        }
    }

    /**
     * In edit mode a tap toggles the row's selection and refreshes only that row and the count.
     * Otherwise a tap opens the restore menu on the deleted tab, or starts playback elsewhere.
     * Items without an enclosure URL ignore taps, even in edit mode.
     */
    protected fun handleItemClick(view: View, position: Int, @Suppress("unused") id: Long) {
        val item = adapter?.getItemAt(position) ?: return
        val enclosureUrl = item.enclosureUrl ?: return
        if (isEditMode()) {
            try {
                viewModel.toggleSelection(item.uuid)
                adapter?.notifyItemChanged(position)
                updateActionModeTitle()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            if (AppSettingsManager.downloadlistDeleteOption == DownloadFilter.Deleted) {
                showDeletedItemMenu(item.uuid, enclosureUrl)
            } else {
                startPlaying(item.uuid, item.title, 0L)
                // With the full-screen click action, the player panel is expanded after playback
                // starts.
                if (AppSettingsManager.episodeClickAction == EpisodeClickAction.START_PLAYING_FULL_SCREEN) {
                    mainActivity?.expandSlidingPanel()
                }
            }
        }
    }

    protected fun handleItemLongClick(view: View, position: Int, @Suppress("unused") id: Long): Boolean {
        // No item menu in the deleted list.
        if (AppSettingsManager.downloadlistDeleteOption == DownloadFilter.Deleted) return false

        val item = adapter?.getItemAt(position) ?: return false
        showItemMenu(item, isEditMode())
        return true
    }

    /**
     * The picker result arrives later in handleExportResult, so the ids are parked in the view
     * model, which survives recreation. The picker opens at the last export location.
     */
    internal fun exportDownloads(selectedItems: List<String>?) {
        if (selectedItems.isNullOrEmpty()) {
            SnackbarUtil.showInfo(getString(R.string.no_episode_selected))
            return
        }
        viewModel.setPendingExportItems(selectedItems)
        try {
            exportLauncher.launch(DocumentIntents.createOpenTreeIntent(AppSettingsManager.lastUsedExportUri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * The single-item menus and the edit-mode helpers call this.
     */
    internal fun redownloadEpisodes(selectedIds: List<String>) {
        lifecycleScope.launch(Dispatchers.IO) {
            DownloadManager.redownloadEpisodes(selectedIds)
        }
    }

    /**
     * The saved delete option decides whether removed downloads also leave playlists;
     * ASK_FOR_ACTION shows a dialog first, and other values do nothing.
     */
    internal fun removeDownloads(selectedIds: List<String>) {
        when (AppSettingsManager.deleteDownloadAction) {
            DownloadDeleteOption.DELETE_IN_PLAYLIST -> deleteDownloads(true, selectedIds)
            DownloadDeleteOption.KEEP_IN_PLAYLIST -> deleteDownloads(false, selectedIds)
            DownloadDeleteOption.ASK_FOR_ACTION -> showDeleteOptionDialog(selectedIds)
            else -> {
            }
        }
    }

    /**
     * The radios start from the saved option. Anything other than DELETE_IN_PLAYLIST preselects
     * "keep". The choice is saved only when "remember" is checked, and deletion then runs with the
     * chosen option.
     */
    private fun showDeleteOptionDialog(selectedIds: List<String>) {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.delete_downloadlist_option, null)
        val deleteInPlaylist = view.findViewById<RadioButton>(R.id.radio_delete_in_playlist)
        val keepInPlaylist = view.findViewById<RadioButton>(R.id.radio_keep_in_playlist)
        deleteInPlaylist.isChecked = AppSettingsManager.deleteDownloadAction == DownloadDeleteOption.DELETE_IN_PLAYLIST
        keepInPlaylist.isChecked = AppSettingsManager.deleteDownloadAction != DownloadDeleteOption.DELETE_IN_PLAYLIST
        val rememberOption = view.findViewById<CheckBox>(R.id.checkBox_remember_delete_option)

        ThemedDialogBuilder(requireActivity())
            .setView(view)
            .setTitle(R.string.when_deleting_a_download)
            .setPositiveButton(resources.getString(R.string.continue_)) { dlg: DialogInterface, _: Int ->
                dlg.dismiss()
                try {
                    val deleteOption = if (deleteInPlaylist.isChecked) {
                        DownloadDeleteOption.DELETE_IN_PLAYLIST
                    } else {
                        DownloadDeleteOption.KEEP_IN_PLAYLIST
                    }
                    if (rememberOption.isChecked) {
                        AppSettingsManager.setDeleteDownloadAction(deleteOption)
                    }
                    deleteDownloads(deleteOption == DownloadDeleteOption.DELETE_IN_PLAYLIST, selectedIds)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .create()
            .show()
    }

    private fun playEpisodeNext(episodeUUID: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            MediaPlayerManager.playNext(episodeUUID)
        }
    }

    private fun addToUpNext(episodeUUID: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            MediaPlayerManager.addToUpNext(episodeUUID)
        }
    }

    /**
     * After confirmation the episode is allowed on a metered network and then resumed, both on an
     * IO coroutine.
     */
    private fun confirmDownloadAnyway(episodeUUID: String) {
        ThemedDialogBuilder(requireActivity())
            .setTitle(R.string.download_anyway)
            .setMessage(R.string.download_anyway_message)
            .setPositiveButton(R.string.yes) { dlg: DialogInterface, _: Int ->
                dlg.dismiss()
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        DownloadService.allowMeteredDownload(episodeUUID)
                        resumeSelectedDownloads(listOf(episodeUUID))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            .setNegativeButton(R.string.no) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
            .create()
            .show()
    }

    /**
     * Splits the ids by whether a download task already exists. For example, with ids [a, b, c]
     * and a task only for b, a and c start as new downloads and b is resumed through the service.
     * This reads the download database, so callers run it on an IO coroutine.
     */
    private fun resumeSelectedDownloads(selectedItems: List<String>) {
        val downloadList = LinkedList(selectedItems)
        val dao = DownloadDatabase.database.downloadTaskDao()
        val existingUuidList = DownloadTaskChunks.findExistingUuidsInChunks(dao, selectedItems)
        downloadList.removeAll(existingUuidList)

        // Episodes without a download task are started anew, the others are resumed.
        DownloadManager.downloadEpisodes(downloadList)
        val uuids = existingUuidList.toTypedArray()
        sendDownloadServiceRequest("msa_downloader_request_resume", false, *uuids)
    }

    /**
     * Packs the action, the uuid array and the all-downloads flag into an intent for
     * DownloadService. When the fragment is detached there is no context and nothing is sent.
     */
    private fun sendDownloadServiceRequest(action: String, allDownloads: Boolean, vararg uuids: String) {
        val context = context ?: return
        val intent = Intent(context, DownloadService::class.java)
        intent.action = action
        intent.putExtra("msa_downloader_extra_uuid", uuids)
        intent.putExtra("msa_downloader_extra_all_downloads", allDownloads)
        DownloadService.startDownloadService(context, intent)
    }

    /**
     * Resumes every download with an empty uuid list and the all flag set.
     */
    private fun resumeAllDownloads() {
        sendDownloadServiceRequest("msa_downloader_request_resume", true)
    }

    internal fun resumeDownloadsWithCheck(selectedItems: List<String>?) {
        if (selectedItems.isNullOrEmpty()) return

        lifecycleScope.launch(Dispatchers.IO) {
            resumeSelectedDownloads(selectedItems)
        }
    }

    /**
     * Pausing goes through the download event publisher rather than a service intent. With
     * allDownloads true the id list may be null, as the overflow menu passes.
     */
    private fun pauseDownloads(allDownloads: Boolean, selectedIds: List<String>?) {
        val request = PauseRequest()
        request.setPauseAll(allDownloads)
        request.episodeIds = selectedIds
        request.setStatus(193)
        DownloadEventPublisher.postPauseDownload(request)
    }

    private fun setDownloadPriority(selectedItems: List<String>, priority: PlaybackLevel) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                updateDownloadPriority(selectedItems, priority)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The priority is written to both the episode database and the downloader's task table, then
     * published so the running downloader can reorder. This blocks, so it must run off the main
     * thread.
     */
    private fun updateDownloadPriority(uuids: List<String>, priority: PlaybackLevel) {
        AppDatabaseDaos.downloadDbHelper.updatePriority(uuids, priority)
        val dao = DownloadDatabase.database.downloadTaskDao()
        DownloadTaskChunks.updatePriorityInChunks(dao, uuids, priority)
        DownloadEventPublisher.postDownloadPriority(uuids)
    }

    /**
     * The slider works in offsets from PlaybackLevel.Low. Its range is L5 minus Low, and it starts
     * at L0's offset. On confirm the offset is added back, so progress 0 maps to
     * PlaybackLevel.Low.
     */
    internal fun showPriorityDialog(episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) {
            SnackbarUtil.showInfo(getString(R.string.no_episode_selected))
            return
        }
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.slider_layout, null)
        val seekBar = view.findViewById<SeekBar>(R.id.slider_item)
        val leftIcon = view.findViewById<ImageView>(R.id.slider_left_item)
        val rightIcon = view.findViewById<ImageView>(R.id.slider_right_item)
        seekBar.max = PlaybackLevel.L5.getCode() - PlaybackLevel.Low.getCode()
        seekBar.progress = PlaybackLevel.L0.getCode() - PlaybackLevel.Low.getCode()
        leftIcon.setImageResource(R.drawable.minus_black_24dp)
        rightIcon.setImageResource(R.drawable.add_black_24px)

        ThemedDialogBuilder(requireActivity())
            .setTitle(R.string.download_priority)
            .setView(view)
            .setCancelable(false)
            .setNegativeButton(R.string.no) { _: DialogInterface?, _: Int -> }
            .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int ->
                setDownloadPriority(
                    episodeUUIDs,
                    PlaybackLevel.fromCode(seekBar.progress + PlaybackLevel.Low.getCode())
                )
            }
            .create()
            .show()
    }

    /**
     * The podcasts of the selected episodes are looked up without duplicates and passed with the
     * episode ids so the played state can be applied per podcast.
     */
    internal fun markEpisodeAsPlayed(selectedItems: List<String>?) {
        if (selectedItems.isNullOrEmpty()) {
            SnackbarUtil.showInfo(getString(R.string.no_episode_selected))
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val podcastIds = AppDatabaseDaos.playlistDbHelper.getPodUUIDsByEpisodeUUIDs(selectedItems).distinct()
                applySelectionState(selectedItems, podcastIds, true)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The selection is copied before the coroutine starts, so selection changes made while it runs
     * do not alter the batch; the count is passed along with it.
     */
    internal fun addSelectedToPlaylists() {
        val selectedIds = LinkedList(viewModel.selectedItems)
        val count = selectedIds.size
        if (count == 0) {
            SnackbarUtil.showInfo(getString(R.string.no_episode_selected))
            return
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            addSelectionToPlaylistCoroutine(this, this@DownloadListFragment, selectedIds, count)
        }
    }

    private fun startPlayback(episodeUUID: String, episodeUrl: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The episode's podcast uuid is looked up on the IO thread before the task runs,
            // falling back to an empty string.
            AddToPlaylistTask(this,
                AppDatabaseDaos.episodeQueries.getPodUUIDByEpisodeUUID(episodeUUID) ?: "",
                    episodeUUID,
                    this@DownloadListFragment
                ).run()
        }
    }

    /**
     * Used from the deleted list: the episode is restored and then added to playlists in one
     * coroutine.
     */
    private fun addDeletedToPlaylists(episodeUUID: String, episodeUrl: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            RestoreAndAddToPlaylistCoroutine(AppDatabaseDaos.episodeQueries.getPodUUIDByEpisodeUUID(episodeUUID) ?: "", episodeUUID, this@DownloadListFragment).run(this)
        }
    }

    /**
     * The sheet carries the uuid and URL as a Pair tag; onDeletedListViewItemClickItemClicked
     * unpacks it, and ids 0, 1 and 5 must stay in step with it.
     */
    private fun showDeletedItemMenu(episodeUuid: String, episodeUrl: String) {
        BottomSheetBuilder(requireContext(), Pair(episodeUuid, episodeUrl))
            .setCallbackTargetFragment(this)
            .setCallback(DeletedItemClickHandler(this), "onDeletedListViewItemClickItemClicked")
            .setMessageRes(R.string.actions)
            .addItem(0, R.string.delete_immediately, R.drawable.delete_black_24dp)
            .addItem(1, R.string.restore, R.drawable.restore)
            .addItem(5, R.string.add_to_playlists, R.drawable.add_to_playlist_black_24dp)
            .show(parentFragmentManager)
    }

    /**
     * Id 0 deletes for good, id 1 restores the download and id 5 restores and adds to playlists.
     */
    fun onDeletedListViewItemClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val pair = itemClicked.tag as Pair<*, *>
        val episodeUuid = pair.first as String
        val episodeUrl = pair.second as String
        when (itemClicked.itemId) {
            0 -> lifecycleScope.launch(Dispatchers.IO) {
                DownloadManager.removeDownloads(listOf(episodeUuid), true, DownloadTrigger.ByUser)
            }

            1 -> lifecycleScope.launch(Dispatchers.IO) {
                DownloadManager.restoreDeletedDownloads(listOf(episodeUuid))
            }

            5 -> addDeletedToPlaylists(episodeUuid, episodeUrl)
        }
    }

    /**
     * Pinned shortcuts need API 26 and a launcher that supports pin requests; otherwise nothing
     * happens. The fixed shortcut id means repeated requests refer to the same shortcut, and a
     * failed icon bitmap aborts the request.
     */
    private fun createDownloadsShortcut() {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val context = requireContext()
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            val intent = Intent(context, StartupActivity::class.java)
            // StartupActivity handles this action; CLEAR_TOP with SINGLE_TOP reuses a running
            // instance instead of stacking a new one.
            intent.action = "msa.app.action.view_download"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val bitmap = ImageUtils.createBitmap(
                R.drawable.download_circle_outline,
                -1,
                ThemeColors.getAccentColor()
            ) ?: return
            val shortcutInfo = ShortcutInfo.Builder(context, "downloads_shortcut")
                .setIntent(intent)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setShortLabel(context.getString(R.string.downloads))
                .setLongLabel(context.getString(R.string.downloads))
                .setDisabledMessage(context.getString(R.string.downloads))
                .build()
            shortcutManager.requestPinShortcut(shortcutInfo, null)
        }
    }

    /**
     * Loads every uuid in the deleted list, with no search query, and deletes them all
     * permanently; an empty list skips the call. It blocks, so the menu handler runs it on IO.
     */
    private fun deleteOutdatedEpisodes() {
        try {
            val uuids = AppDatabaseDaos.downloadDbHelper.queryEpisodeUUIDs(DownloadFilter.Deleted, SortSettings.get(DownloadFilter.Deleted), null)
            if (uuids.isNotEmpty()) {
                DownloadManager.removeDownloads(uuids, true, DownloadTrigger.ByUser)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles both the toolbar menu and the overflow popup. Handled ids return true; anything else
     * falls through to the superclass.
     */
    override fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_create_downloads_shortcut -> createDownloadsShortcut()
            R.id.action_delete_all_immediately -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        deleteOutdatedEpisodes()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            R.id.action_open_data_wifi_settings -> {
                val intents = Intent(requireAppContext(), SinglePrefFragmentSettingsActivity::class.java)
                intents.putExtra("prefFragmentName", PrefsDataFragment::class.java.name)
                startActivity(intents)
            }

            R.id.action_open_downlaods_settings -> {
                val intents = Intent(requireAppContext(), SinglePrefFragmentSettingsActivity::class.java)
                intents.putExtra("prefFragmentName", DownloadPreferences::class.java.name)
                startActivity(intents)
            }

            R.id.action_open_faq -> {
                startActivity(Intent(requireAppContext(), FaqsActivity::class.java))
            }

            R.id.action_pause_all_downloads -> pauseDownloads(true, null)
            R.id.action_resume_all_downloads -> resumeAllDownloads()
            R.id.action_show_description -> toggleShowDescription()
            R.id.action_view_import_downloads -> showImportDialog()
            R.id.action_view_storage_usage -> showStorageUsage()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Back handling, in order: dismiss any dialog, then close edit mode, then close search, then
     * hide a visible showcase hint, and only then defer to the superclass. Each closing step
     * returns true to consume the back press.
     */
    override fun collapseSearchView(): Boolean {
        dialog?.dismiss()
        if (actionToolbar2?.isVisible() == true) {
            actionToolbar2?.updateVisibility()
            return true
        }
        if (isSearching) {
            setSearchActive(false)
            closeSearch()
            return true
        }
        if (FancyShowCaseView.isVisible(requireActivity())) {
            FancyShowCaseView.hideCurrent(requireActivity())
            return true
        }
        return super.collapseSearchView()
    }

    /**
     * The id is ignored; the result is the keys of the whole filtered list, not just the loaded
     * page.
     */
    override fun findUuids(id: Long): MutableList<String> {
        return viewModel.queryFilteredKeys().toMutableList()
    }

    fun saveLastOpenedScreen() {
        AppSettingsManager.setLastScreen(ScreenType.DOWNLOADS)
    }

    /**
     * Pull-to-refresh is allowed only when requested, outside edit and search modes, and when the
     * preference enables it.
     */
    private fun setSwipeRefreshEnabled(enabled: Boolean) {
        val enable = (enabled && !this.isEditMode() && !this.isSearching
                && AppSettingsManager.enableEpisodesPullToRefresh)
        swipeRefresh?.isEnabled = enable
    }

    /**
     * Opened by a second click on the downloads tab. It is ignored in edit or search mode, and ids
     * 0 to 3 select filters, so the deleted entry appears only when that tab exists.
     */
    fun showFilterMenu() {
        if (isEditMode() || this.isSearching) {
            return
        }
        val builder = BottomSheetBuilder(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(::onTabDoubleClickedItemClicked, "onTabDoubleClickedItemClicked")
            .addItem(0, R.string.completed, R.drawable.check_circle_outline)
            .addItem(1, R.string.downloading, R.drawable.download_circle_outline)
            .addItem(2, R.string.failed, R.drawable.info_outline_black_24px)
        if (AppSettingsManager.isShowDeletedTab) {
            builder.addItem(3, R.string.deleted, R.drawable.delete_circle_outline)
        }
        builder
            .addDivider()
            .addItem(4, R.string.edit_mode, R.drawable.edit_black_24dp)
            .addItem(5, R.string.storage_usage, R.drawable.folder_download)
            .show(parentFragmentManager)
    }

    /**
     * Filter choices persist the filter, move the tab highlight without a tab callback and reload
     * through refreshDownloadsFor.
     */
    fun onTabDoubleClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            0 -> {
                AppSettingsManager.setDownloadlistDeleteOption(DownloadFilter.Completed)
                tabLayout?.selectTab(AppSettingsManager.downloadlistDeleteOption.code, false)
                refreshDownloadsFor(AppSettingsManager.downloadlistDeleteOption)
            }

            1 -> {
                AppSettingsManager.setDownloadlistDeleteOption(DownloadFilter.Downloading)
                tabLayout?.selectTab(AppSettingsManager.downloadlistDeleteOption.code, false)
                refreshDownloadsFor(AppSettingsManager.downloadlistDeleteOption)
            }

            2 -> {
                AppSettingsManager.setDownloadlistDeleteOption(DownloadFilter.Failed)
                tabLayout?.selectTab(AppSettingsManager.downloadlistDeleteOption.code, false)
                refreshDownloadsFor(AppSettingsManager.downloadlistDeleteOption)
            }

            3 -> {
                AppSettingsManager.setDownloadlistDeleteOption(DownloadFilter.Deleted)
                tabLayout?.selectTab(AppSettingsManager.downloadlistDeleteOption.code, false)
                refreshDownloadsFor(AppSettingsManager.downloadlistDeleteOption)
            }

            4 -> {
                startActionMode()
            }

            5 -> {
                showStorageUsage()
            }
        }
    }

    /**
     * Ids 10 and 20 flip a stored flag, save it for the current filter and reapply the filters
     * with the current query. The other ids map to sort types exactly as in showSortMenu.
     */
    fun openSortMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            10 -> {
                saveListScroll()
                val filter = AppSettingsManager.downloadlistDeleteOption
                val sortSettings = SortSettings.get(filter)
                sortSettings.setGroupByPodcast(!sortSettings.isGroupByPodcast)
                SortSettings.save(context, filter, sortSettings)
                viewModel.setListFilters(sortSettings, AppSettingsManager.downloadlistDeleteOption, viewModel.query)
            }

            20 -> {
                saveListScroll()
                val filter = AppSettingsManager.downloadlistDeleteOption
                val sortSettings = SortSettings.get(filter)
                sortSettings.setAscending(!sortSettings.isAscending)
                SortSettings.save(context, filter, sortSettings)
                viewModel.setListFilters(sortSettings, AppSettingsManager.downloadlistDeleteOption, viewModel.query)
            }

            21 -> onSortTypeSelected(SortType.BY_DOWNLOAD_PRIORITY)
            0 -> onSortTypeSelected(SortType.BY_PODCAST)
            1 -> onSortTypeSelected(SortType.BY_DATE)
            2 -> onSortTypeSelected(SortType.BY_EPISODE_TITLE)
            3 -> onSortTypeSelected(SortType.BY_PUB_DATE)
            4 -> onSortTypeSelected(SortType.BY_DURATION)
            5 -> onSortTypeSelected(SortType.BY_PLAYBACK_PROGRESS)
            6 -> onSortTypeSelected(SortType.BY_DOWNLOAD_PROGRESS)
            7 -> onSortTypeSelected(SortType.BY_FILE_SIZE)
        }
    }

    /**
     * The scroll position is saved before the new sort order reloads the list.
     */
    private fun onSortTypeSelected(sortType: SortType) {
        saveListScroll()
        val filter = AppSettingsManager.downloadlistDeleteOption
        saveSortOption(filter, sortType)
        viewModel.setListFilters(SortSettings.get(filter), AppSettingsManager.downloadlistDeleteOption, viewModel.query)
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {
    }

    /**
     * A click on the already selected tab scrolls to the top.
     */
    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        familiarRecyclerView?.scrollToPosition(0)
    }

    /**
     * Tab clicks are ignored while the tab layout is not selectable; otherwise the tab position is
     * read as a filter code.
     */
    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        if (tabLayout?.isSelectable != true) return
        refreshDownloadsFor(DownloadFilter.fromCode(tab.position))
    }

    /**
     * Displays the downloads with specific [DownloadFilter].
     */
    fun setDownloadFilter(filter: DownloadFilter) {
        // Used from outside. Unlike refreshDownloadsFor, it moves the tab highlight but leaves
        // action modes, toolbar icons and the empty view as they are.
        saveListScroll()
        AppSettingsManager.setDownloadlistDeleteOption(filter)
        tabLayout?.selectTab(AppSettingsManager.downloadlistDeleteOption.code, false)
        adapter?.downloadListFilter = filter
        viewModel.setListFilters(
            SortSettings.get(AppSettingsManager.downloadlistDeleteOption),
            AppSettingsManager.downloadlistDeleteOption,
            viewModel.query
        )
    }

    /**
     * Switching filters also closes edit mode and search, shows or hides the toolbar icons for the
     * new tab and replays the layout animation.
     */
    private fun refreshDownloadsFor(filter: DownloadFilter) {
        saveListScroll()
        AppSettingsManager.setDownloadlistDeleteOption(filter)
        adapter?.downloadListFilter = filter
        viewModel.setListFilters(
            SortSettings.get(AppSettingsManager.downloadlistDeleteOption),
            AppSettingsManager.downloadlistDeleteOption,
            viewModel.query
        )
        closeActionModes()
        updateToolbarIcons()
        familiarRecyclerView?.scheduleLayoutAnimation()
        updateEmptyView(filter)
    }

    fun closeActionModes() {
        dismissActionMode()
        closeSearch()
    }

    /**
     * Key used for saving the scroll position per tab; a filter with code 2 gives
     * "downloads_tab_2".
     */
    override fun getListTypeName(): String =
        "downloads_tab_" + AppSettingsManager.downloadlistDeleteOption.code

    override fun getRecyclerView(): FamiliarRecyclerView? =
        familiarRecyclerView

    /**
     * Playback started from this list queues episodes from the current filter and search query.
     */
    override val podcastSource: PlayQueueSource
        get() = PlayQueueSource.forDownloads(AppSettingsManager.downloadlistDeleteOption, viewModel.query)

    override val listType: ScreenType
        get() = ScreenType.DOWNLOADS

    override fun onPlayItemPrepare(playItem: Episode) {
        onEpisodeChanged(playItem.uuid)
    }

    /**
     * The current episode has changed.
     */
    override fun onEpisodeChanged(episodeUUID: String) {
        super.onEpisodeChanged(episodeUUID)
        setCurrentEpisodeUuid(episodeUUID)
    }

    /**
     * Rebinds every row so the current-episode highlight moves.
     */
    fun setCurrentEpisodeUuid(episodeUUID: String) {
        try {
            adapter?.refreshAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles clicks on views inside a row. The podcast logo toggles selection in edit mode and
     * otherwise opens the podcast. The progress bar pauses an in-progress download or resumes any
     * other outside edit mode. A missing download state counts as unknown and so leads to a
     * resume.
     */
    override fun onItemViewClick(view: View) {
        val id = view.id
        val viewHolder = ViewHolderFinder.findViewHolder(view) ?: return
        try {
            val position = adapter?.safeAdapterPosition(viewHolder) ?: return
            if (position < 0) return
            val item = adapter?.getItemAt(position) ?: return
            if (id == R.id.imageView_logo_small) {
                if (isEditMode()) {
                    viewModel.toggleSelection(item.uuid)
                    adapter?.notifyItemChanged(position)
                    updateActionModeTitle()
                } else {
                    // The scroll position is saved and a restore is requested so returning from
                    // the podcast screen lands at the same row.
                    saveListScroll()
                    viewModel.setRestoreScrollOnLoad(true)
                    openPodcastFromEpisode(item, view)
                }
            } else if (id == R.id.progressBar_download && !isEditMode()) {
                val state = item.downloadState ?: DownloadState.STATE_UNKNOWN
                if (state.isInProgress) {
                    pauseDownloads(false, listOf(item.uuid))
                } else {
                    resumeDownloadsWithCheck(listOf(item.uuid))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copy is preselected. The chosen mode is kept in the view model because the directory picker
     * result is handled later in handleImportResult.
     */
    private fun showImportDialog() {
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(R.layout.two_radios, null)
        val radioCopy = view.findViewById<RadioButton>(R.id.radio_option_1)
        radioCopy.setText(R.string.copy_files_to_download_directory)
        radioCopy.isChecked = true
        val radioMove = view.findViewById<RadioButton>(R.id.radio_option_2)
        radioMove.setText(R.string.move_files_to_download_directory)

        ThemedDialogBuilder(requireActivity())
            .setTitle(R.string.import_downloads)
            .setMessage(R.string.import_downloads_from_selected_directory_this_operation_will_only_import_podcast_files_which_are_downloaded_by_this_app_before)
            .setView(view)
            .setPositiveButton(R.string.continue_) { _: DialogInterface, _: Int ->
                val mode = if (radioCopy.isChecked) ImportDownloadsJob.Mode.Copy else ImportDownloadsJob.Mode.Move
                viewModel.setImportMode(mode)
                try {
                    importLauncher.launch(DocumentIntents.createOpenTreeIntent())
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton(R.string.cancel) { dlg: DialogInterface, _: Int -> dlg.dismiss() }
            .create()
            .show()
    }

    /**
     * After a reload the list scrolls to the playing episode when it is in the list; otherwise the
     * saved scroll position is restored.
     */
    private fun scrollToCurrentTab() {
        val index = adapter?.indexOfKey(MediaPlayerManager.currentItemUuid) ?: -1
        if (index != -1) {
            familiarRecyclerView?.scrollToPosition(index)
        } else {
            restoreListScroll()
        }
    }

    /**
     * Each call flips selectAll, so calls alternate between selecting every filtered episode and
     * clearing the selection; rows and the count are refreshed after the work finishes.
     */
    internal fun selectAllEpisodes() {
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            {
                selectAll = !selectAll
                viewModel.selectAllFiltered(selectAll)
            },
            {
                adapter?.refreshAll()
                updateActionModeTitle()
            }
        )
    }

    /**
     * Select all episodes above|below the specified episode.
     */
    private fun selectAllWithDirection(uuid: String, selectAbove: Boolean) {
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            {
                // Works on the full filtered key list. For keys [a, b, c, d] and uuid c, "above"
                // selects [a, b, c] and "below" takes subList(2, 3) = [c] plus the last key d,
                // giving [c, d]. An unknown uuid leaves the selection unchanged, and any result
                // replaces the previous selection.
                val current = viewModel.queryFilteredKeys()
                val index = current.indexOf(uuid)
                if (index >= 0) {
                    val result: MutableList<String>
                    if (selectAbove) {
                        // Select this item and all above items.
                        result = current.subList(0, index).toMutableList()
                        result.add(uuid)
                    } else {
                        // Select items below, including this one.
                        val last = current[current.size - 1]
                        result = current.subList(index, current.size - 1).toMutableList()
                        result.add(last)
                    }
                    viewModel.clearSelection()
                    viewModel.addToSelection(result)
                }
            },
            {
                adapter?.refreshAll()
                updateActionModeTitle()
            }
        )
    }

    /**
     * The spinner dialog opens before the scan and is closed afterwards; a null result is reported
     * as zero bytes.
     */
    private fun showStorageUsage() {
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {
                dialog = SpotsDialog.Builder()
                    .setContext(requireActivity())
                    .setMessage(R.string.scanning_)
                    .setCancelable(true)
                    .build()
                dialog?.show()
            },
            { DownloadManager.calculateStorageUsage() },
            { storageUsage ->
                dialog?.dismiss()
                SnackbarUtil.showInfo(DownloadManager.formatFileSize(storageUsage ?: 0L))
            }
        )
    }

    /**
     * The callback (EditModeCabCallback, which runs the edit-mode menus' actions) is created once
     * and reused by later action bars.
     */
    private fun startActionMode() {
        if (editModeCallback == null) {
            editModeCallback = EditModeCabCallback(this)
        }
        // Each filter has its own edit-mode menu; other filters such as Deleted get 0, meaning no
        // menu resource.
        val menuRes = when (AppSettingsManager.downloadlistDeleteOption) {
            DownloadFilter.Completed -> R.menu.download_fragment_completed_edit_mode
            DownloadFilter.Downloading -> R.menu.download_fragment_downloading_edit_mode
            DownloadFilter.Failed -> R.menu.download_fragment_failed_edit_mode
            else -> 0
        }
        // The bar is created only once and kept across views. Later calls rebind the callback and
        // menu, refresh it and enter edit mode directly.
        val actionToolbar = actionToolbar2
        if (actionToolbar == null) {
            actionToolbar2 = ContextualActionBar(requireActivity(), R.id.stub_action_mode)
                .setMenuRes(menuRes)
                .setBackgroundColor(ThemeColors.getBackgroundColor())
                .setTintColor(ThemeColors.toolbarIconColor)
                .setTitle("0")
                .setLayoutAnim(R.anim.layout_anim)
                .attach(editModeCallback)
        } else {
            actionToolbar.setCallback(editModeCallback).setMenuRes(menuRes).refresh()
            enterEditMode()
        }
        updateActionModeTitle()
    }

    /**
     * Edit mode hides the tabs and the toolbar, turns off pull-to-refresh and rebinds all rows so
     * they show selection state.
     */
    internal fun enterEditMode() {
        selectAll = false
        setEditMode(true)
        refreshAdapterData()
        updateActionModeTitle()
        setSwipeRefreshEnabled(false)
        ViewUtils.gone(tabLayout, toolbarView)
    }

    /**
     * Restores the UI that enterEditMode hid; the selection itself is left in the view model.
     */
    internal fun exitEditMode() {
        setEditMode(false)
        refreshAdapterData()
        setSwipeRefreshEnabled(true)
        ViewUtils.visible(tabLayout, toolbarView)
    }

    /**
     * The bar's title is the number of selected episodes, set only while the bar is showing.
     */
    internal fun updateActionModeTitle() {
        if (actionToolbar2?.isVisible() == true) {
            actionToolbar2?.setTitle(viewModel.selectionCount.toString())
        }
    }

    /**
     * The overflow popup is anchored to the "more" button and uses the same item handling as the
     * toolbar menu.
     */
    private fun openMainMenu() {
        val menuHolder = moreButton ?: return
        val popup = PopupMenu(requireContext(), menuHolder)
        popup.apply {
            inflate(R.menu.download_fragment_actionbar)
            onCreateToolbarMenu(menu)
            setOnMenuItemClickListener { item: MenuItem -> handleMenuItem(item) }
        }.show()
    }

    /**
     * Shows items only where they apply: delete-all on Deleted, pause-all on Downloading,
     * resume-all on Downloading or Failed, show-description on Completed. Each block flips
     * visibility only when it differs from the rule, so the result equals the rule.
     */
    override fun onCreateToolbarMenu(menu: Menu) {
        setToolbarMenu(menu)
        val pauseAllItem = menu.findItem(R.id.action_pause_all_downloads)
        val resumeAllItem = menu.findItem(R.id.action_resume_all_downloads)
        val deleteAllItem = menu.findItem(R.id.action_delete_all_immediately)
        val showDescriptionItem = menu.findItem(R.id.action_show_description)
        updateToolbarIcons()
        val filter = AppSettingsManager.downloadlistDeleteOption
        val deleteAllVisible = deleteAllItem.isVisible
        if (deleteAllVisible != (filter == DownloadFilter.Deleted)) {
            deleteAllItem.isVisible = !deleteAllVisible
        }
        val pauseAllVisible = pauseAllItem.isVisible
        if (pauseAllVisible != (filter == DownloadFilter.Downloading)) {
            pauseAllItem.isVisible = !pauseAllVisible
        }
        val resumeAllVisible = resumeAllItem.isVisible
        if (resumeAllVisible != (filter == DownloadFilter.Downloading || filter == DownloadFilter.Failed)) {
            resumeAllItem.isVisible = !resumeAllVisible
        }
        showDescriptionItem.isVisible = filter == DownloadFilter.Completed
        showDescriptionItem.isChecked = AppSettingsManager.showDescriptionForDownloads
    }

    /**
     * Called each time the stats header is bound. It captures the header's views and replays the
     * cached stats and storage size so the header is not blank until the next LiveData change.
     */
    private fun initStatsHeader(statsHeaderView: View) {
        episodeStatsView = statsHeaderView.findViewById(R.id.textView_episode_stats)
        storageUsageView = statsHeaderView.findViewById(R.id.textView_storage_usage)
        messageView = statsHeaderView.findViewById(R.id.textView_message)

        storageUsageView?.let {
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(MenuIconUtils.getDrawable(R.drawable.folder_download_orange_16dp), null, null, null)
            storageUsageView?.setIconPadding(2)
        }

        updateStats(viewModel.itemCount, viewModel.getTotalItemCount())
        updateStorageUsage(viewModel.getEpisodeCountLiveData().value)
    }

    /**
     * The button keeps the error state it was bound with, so a later state change needs the header
     * to be bound again.
     */
    private fun bindErrorHeader(@StringRes messageId: Int, @StringRes buttonId: Int, errorState: DownloadsViewModel.ErrorState, headView: View) {
        headView.findViewById<TextView>(R.id.textView_message).setText(messageId)
        val button = headView.findViewById<Button>(R.id.button_setup)
        button.setText(buttonId)
        button.setOnClickListener { onErrorSetupClicked(errorState) }
    }

    /**
     * Only a successful pick while the fragment is alive proceeds. The folder is remembered as the
     * next starting point, read and write access is granted and the ids parked by exportDownloads
     * are exported.
     */
    private fun handleExportResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK || !isFragmentAlive()) return

        val resultData = result.data ?: return
        val uri = resultData.data ?: return
        val ctx = requireAppContext()
        val exportDir = DocumentFile.fromTreeUri(ctx, uri) ?: return
        AppSettingsManager.lastUsedExportUri = uri.toString()
        ctx.grantUriPermission(
            ctx.packageName,
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        exportPodcast(exportDir, viewModel.getPendingExportItems())
    }

    /**
     * A pick that cannot be read as a document tree is only logged; otherwise the import runs as
     * background work in the mode saved by showImportDialog.
     */
    private fun handleImportResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK || !isFragmentAlive()) return

        val resultData = result.data ?: return
        val uri = resultData.data ?: return
        val ctx = requireAppContext()
        val importRoot = DocumentFile.fromTreeUri(ctx, uri)
        if (importRoot != null) {
            ctx.grantUriPermission(
                ctx.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            startImportJob(importRoot, viewModel.getImportMode())
        } else {
            Logger.warn("null import directory picked!")
        }
    }

    /**
     * Hands the import to WorkManager, so it continues beyond this screen. The folder URI and a
     * copy-or-move flag are passed as input data, and the tag groups these jobs.
     */
    private fun startImportJob(importRoot: DocumentFile, mode: ImportDownloadsJob.Mode) {
        val data = workDataOf(
            "FromDir" to importRoot.uri.toString(),
            "CopyFiles" to (ImportDownloadsJob.Mode.Copy == mode)
        )
        val importWorker = OneTimeWorkRequestBuilder<ImportDownloadsJob>()
            .setInputData(data)
            .addTag("ImportDownloadsJob")
            .build()
        WorkManager.getInstance(requireAppContext()).enqueue(importWorker)
    }

    /**
     * Ids may be missing if the view model was rebuilt between the picker request and its result;
     * then only a message is shown.
     */
    private fun exportPodcast(destinationDir: DocumentFile, selectedItems: List<String>?) {
        if (selectedItems.isNullOrEmpty()) {
            SnackbarUtil.showInfo(getString(R.string.no_episode_selected))
            return
        }
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { DownloadManager.exportDownloads(destinationDir, selectedItems) },
            {
                SnackbarUtil.showInfo(
                    String.format(
                        getString(R.string.podcast_exported_to_),
                        destinationDir.name
                    )
                )
            }
        )
    }

    // Called by the helpers beside this file.
    internal fun showPlaylistTagPicker(preselectedTagIds: Collection<Long>?, onTagsSelected: (List<Long>) -> Unit) =
        pickPlaylistTags(preselectedTagIds, onTagsSelected)

    internal fun getStorageDialog(): AlertDialog? = dialog

    internal fun getPagingAdapter(): DownloadListAdapter? = adapter

    // The names MainPageFragment uses.
    val filter: DownloadFilter
        get() = getDownloadListFilter()

    fun selectTabFilter(filter: DownloadFilter) = setDownloadFilter(filter)

    /**
     * The main page can call this when the tab is clicked again.
     */
    fun scrollToTop() {
        familiarRecyclerView?.scrollToItem(0)
    }

    companion object
}
