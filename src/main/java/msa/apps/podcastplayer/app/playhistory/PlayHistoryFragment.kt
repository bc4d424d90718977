/*
 * Shows the listening history and the playback statistics on one screen with two tabs. The view
 * model holds the chosen tab, the filter, the search text, the selection and the loading state.
 * This fragment swaps the recycler view between a paged history adapter and a stats adapter.
 * Observers registered in onViewCreated push history pages, stats rows, header totals and the
 * start date into the views. One contextual action bar serves both edit mode and search mode by
 * swapping its callback. Downloads, playlist adds, exports and pinned shortcuts start from menus
 * built here and run their slow work in coroutines.
 */
package msa.apps.podcastplayer.app.playhistory

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.google.android.material.chip.Chip
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import app.episode.model.EpisodeExporter
import app.episode.model.EpisodeExporter.ExportFormat
import app.episode.model.EpisodeView
import app.db.playhistory.entity.DailyStats
import app.download.tasks.Episode
import app.download.DownloadManager
import app.playqueue.UpNextQueue
import app.util4.DateFormats
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setOnItemLongClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback
import msa.apps.podcastplayer.app.paging.setOnItemCountChanged
import msa.apps.podcastplayer.app.actions.EpisodeClickAction
import app.feed.model3.FinishedFilter
import app.ids.AppSettingsManager
import app.playqueue.PlayQueueSource
import app.asynctask.executeAsyncTask
import app.theme.ThemeColors
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util3.DocumentIntents
import app.util3.HtmlUtils
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import app.imageloader.ImageUtils
import app.storage.document.DocumentPathResolver
import app.util4.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.recycler.ViewHolderFinder
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.app.views.base.PodBaseFragment
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.dialogs.EpisodeUserNotesDialogHelper
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.actiontoolbar.ContextualActionBar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import java.io.BufferedWriter
import java.io.FileWriter
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

/**
 * Implements TabListener so the two tabs added in setupTabs drive switchStatsView and
 * scroll-to-top on reselect.
 */
class PlayHistoryFragment : PodBaseFragment(), SimpleTabLayout.TabListener {
    private var tabLayout: AdaptiveTabLayout? = null
    private var recyclerView: FamiliarRecyclerView? = null
    private var actionToolbarView: View? = null
    private var navigationIcon: ImageView? = null
    private var titleText: TextView? = null
    private var searchIcon: ImageView? = null
    private var editIcon: ImageView? = null
    private var moreButton: ImageView? = null
    private var refreshStatsText: TextView? = null
    /**
     * refreshStatsText, refreshStatsView, itemCountText, refreshStatsDate and refreshStatsChip
     * live in the stats header view bound by bindStatsHeader. They stay null until that header is
     * inflated, which is why every use goes through a safe call.
     */
    private var refreshStatsView: TextView? = null
    private var itemCountText: TextView? = null
    private var refreshStatsDate: TextView? = null
    private var refreshStatsChip: Chip? = null
    /**
     * Despite its name, this flag is the toggle for the Select All action: selectAll flips it and
     * passes it to setSelectAll, and hideSelectAllAndToolbar resets it to false so the first tap
     * in a new edit session selects everything.
     */
    private var showPlayedTime = false
    private var loadingLayout: LoadingProgressLayout? = null
    /**
     * historyAdapter serves the History tab and refreshStatsList (a PlayStatsAdapter) serves the
     * Stats tab. Both are built in createAdapters and dropped in onDestroyView.
     */
    private var historyAdapter: PlayHistoryAdapter? = null
    private var refreshStatsList: PlayStatsAdapter? = null
    /**
     * A single bar instance serves both edit mode and search mode. onDestroyView resets it but
     * does not null it, so a later startEditMode or showSearchMode on the same fragment instance
     * reuses it and only swaps the callback.
     */
    private var actionToolbar4: ContextualActionBar? = null
    private var editModeCallback: ContextualActionBar.CabCallback? = null
    private var refreshStatsSearch: ContextualActionBar.CabCallback? = null

    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so tab, filter,
     * selection and first-load state outlive this fragment's view and even a new fragment instance
     * within the same activity.
     */
    val viewModel: PlayHistoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlayHistoryViewModel::class.java)
    }

    /**
     * Read once on first use, so a locale change while this fragment instance lives is not picked
     * up by the duration and date formatting below.
     */
    private val locale: Locale by lazy {
        Locale.getDefault()
    }

    /**
     * Result launchers have to be registered before the fragment is created, so both are property
     * initializers rather than being created when the export menu item is tapped.
     */
    private val handleHtmlExportResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && isFragmentAlive()) {
                // The picked folder tree URI arrives as the result intent's data; a missing URI
                // ends the callback without exporting.
                val uri = result.data?.data ?: return@registerForActivityResult
                exportHistoryToUri(uri, ExportFormat.HTML)
            }
        }

    private val handleJsonExportResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && isFragmentAlive()) {
                val uri = result.data?.data ?: return@registerForActivityResult
                exportHistoryToUri(uri, ExportFormat.JSON)
            }
        }

    /**
     * Adds History then Stats, so tab positions 0 and 1 must match PlayHistoryTab values:
     * selectTab below uses the value as an index and onTabSelected maps tab.position back through
     * fromValue.
     */
    private fun setupTabs() {
        this.tabLayout?.apply {
            this.addOnTabSelectedListener(this@PlayHistoryFragment)
            val historyTab = this.newTab()
                .setText(R.string.history)
            this.addTab(historyTab, false)
            val statsTab = this.newTab()
                .setText(R.string.stats)
            this.addTab(statsTab, false)
            this.addOnTabReselectedListener(this@PlayHistoryFragment)
            try {
                // Restores the tab held in the view model, then attaches the matching adapter
                // directly here rather than relying on onTabSelected to do it.
                this.selectTab(viewModel.getPlayHistoryTab().value, false)
                when (viewModel.getPlayHistoryTab()) {
                    PlayHistoryTab.History -> {
                        recyclerView?.adapter = historyAdapter
                    }
                    PlayHistoryTab.Stats -> {
                        recyclerView?.adapter = refreshStatsList
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Any failure while restoring the tab is printed and swallowed, leaving the tabs
                // added but possibly without an adapter attached.
                e.printStackTrace()
            }
        }
        // Runs after the adapter choice so header views shown or hidden match the restored tab.
        updateStatsVisibility()
    }

    override val listType: ScreenType get() {
        return ScreenType.HISTORY
    }

    /**
     * Reacts to viewModel.loadingState. Loading hides the list behind the refresh spinner; any
     * other state shows the list again.
     */
    private fun loadingStateChanged(loadingState: LoadState) {
        when (loadingState) {
            LoadState.Loading -> {
                recyclerView?.setListShown(false, true)
                loadingLayout?.setRefreshing(true)
            }
            else -> {
                loadingLayout?.setRefreshing(false)
                recyclerView?.setListShown(true, true)
                // isInEdit actually holds the first-load flag that onViewCreated sets to true. It
                // is consumed once here, so the layout animation and scroll restore run only for
                // the first load after the view is created, not for later reloads.
                val isInEdit = viewModel.isFirstLoad()
                if (isInEdit) {
                    viewModel.setFirstLoad(false)
                    recyclerView?.scheduleLayoutAnimation()
                }
                if (viewModel.getPlayHistoryTab() == PlayHistoryTab.History) {
                    if (isInEdit) {
                        // For the History tab the scroll restore is posted to the main thread's
                        // message queue, so it runs on a later turn than this callback; the Stats
                        // tab restores immediately.
                        this.recyclerView?.post {
                            restoreListScroll()
                        }
                    }
                } else {
                    if (isInEdit) {
                        restoreListScroll()
                    }
                }
            }
        }
    }

    /**
     * The Stats tab hides the edit, search and item count controls and shows the time totals and
     * start-date chip; History does the reverse. The header views may still be null, which
     * ViewUtils receives as is.
     */
    private fun updateStatsVisibility() {
        val type = viewModel.getPlayHistoryTab()
        if (type == PlayHistoryTab.Stats) {
            ViewUtils.gone(editIcon, searchIcon, itemCountText)
            ViewUtils.visible(refreshStatsText, refreshStatsView, refreshStatsDate, refreshStatsChip)
        } else {
            ViewUtils.visible(editIcon, searchIcon, itemCountText)
            ViewUtils.gone(refreshStatsText, refreshStatsView, refreshStatsDate, refreshStatsChip)
        }
    }

    /**
     * Does nothing until both stats and the header text views exist; bindStatsHeader calls this
     * again with the current value once the header is bound.
     */
    private fun updateStatsHeader(stats: PlayedTimeStats?) {
        if (stats == null || refreshStatsText == null ||
            refreshStatsView == null
        ) {
            return
        }
        // Time saved is the total duration minus what was actually played. For example, duration
        // 5000 with lastPlayed 3000 gives 2000, which is formatted into the time-saved line. If
        // lastPlayed exceeds duration the difference is negative and the previous text is left in
        // place.
        val saved = stats.duration - stats.lastPlayed
        if (saved >= 0) {
            val toolBarTitle = getString(
                R.string.time_saved_b_s_b,
                StringHelper.formatDuration(saved, false, locale)
            )
            refreshStatsText?.text = HtmlUtils.fromHtml(toolBarTitle)
        }

        // The listened line is always updated, using lastPlayed alone.
        val listeningTime = getString(
            R.string.you_ve_listened_b_s_b,
            StringHelper.formatDuration(
                stats.lastPlayed,
                false,
                locale
            )
        )
        refreshStatsView?.text = HtmlUtils.fromHtml(listeningTime)
    }

    /**
     * Exposes the current tab, which the view model owns, for callers outside this class.
     */
    fun getPlayHistoryTabValue(): PlayHistoryTab {
        return viewModel.getPlayHistoryTab()
    }

    /**
     * Scroll position is saved before the switch and restored after it, so each tab returns to
     * where the user left it. The view model is updated first because restoreListScroll and
     * updateStatsVisibility read the current tab from it.
     */
    private fun switchStatsView(type: PlayHistoryTab) {
        saveListScroll()
        viewModel.setStatsViewType(type)
        when (type) {
            PlayHistoryTab.History -> {
                recyclerView?.adapter = historyAdapter
            }
            PlayHistoryTab.Stats -> {
                recyclerView?.adapter = refreshStatsList
            }
            else -> {
            }
        }
        restoreListScroll()
        updateStatsVisibility()
        this.recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * Selects the tab with notification enabled, so the tab layout's listener, onTabSelected,
     * performs the actual view switch.
     */
    fun setStatsViewType(historyStatsViewType: PlayHistoryTab) {
        tabLayout?.apply {
            this.selectTab(historyStatsViewType.value, true)
        }
    }

    /**
     * A null value or an unbound chip leaves the chip untouched; negative values are also ignored,
     * so only values of zero or more are decoded.
     */
    private fun updateStartDateChip(dateData: Int?) {
        if (dateData == null || refreshStatsChip == null) {
            return
        }
        if (dateData >= 0) {
            // the start date is encoded as yyyyMMdd
            val year = dateData / 10000
            val minusYear = dateData - year * 10000
            val month = minusYear / 100
            val date = minusYear - month * 100
            val cal1 = Calendar.getInstance(TimeZone.getDefault())
            // Calendar months are zero-based, so the one-based month is reduced by one. Hours and
            // minutes stay at the current time, which does not affect the date shown.
            cal1.set(year, month - 1, date)
            refreshStatsChip?.text = DateFormats.formatLocalDate(cal1.timeInMillis, locale)
        }
    }

    /**
     * Runs when edit mode starts. It marks the view model as in selection mode, refreshes rows and
     * the count title, and hides the normal toolbar, header stats and tabs so only the contextual
     * bar shows.
     */
    private fun hideSelectAllAndToolbar() {
        showPlayedTime = false
        setSelectAllState(true)
        refreshStatsCount()
        refreshActionModeCount()
        ViewUtils.gone(
            actionToolbarView,
            refreshStatsText,
            refreshStatsView,
            itemCountText,
            refreshStatsDate,
            refreshStatsChip,
            tabLayout
        )
    }

    /**
     * The callback is created once and kept until onDestroyView clears it. The contextual bar is
     * created on first use; otherwise the shared bar is given this callback and the edit menu
     * again, because search mode may have installed its own.
     */
    private fun startEditMode() {
        if (editModeCallback == null) {
            editModeCallback = object : ContextualActionBar.CabCallback {
                override fun onCabCreated(
                    actionBar: ContextualActionBar,
                    menu: Menu
                ): Boolean {
                    // On a fresh bar, entering selection mode happens here, when the bar reports
                    // it was created.
                    hideSelectAllAndToolbar()
                    return true
                }

                override fun onCabItemClicked(
                    item: MenuItem
                ): Boolean {
                    when (item.itemId) {
                        R.id.action_add_playlist -> {
                            addSelectedToPlaylist()
                        }
                        R.id.action_delete_selections -> {
                            deleteSelectedHistory()
                        }
                        R.id.action_download_selections -> {
                            downloadSelectedEpisodes()
                        }
                        R.id.action_select_all -> {
                            selectAll()
                        }
                        else -> {
                            // Unhandled menu ids return false so the bar can treat the click as
                            // not consumed.
                            return false
                        }
                    }
                    return true
                }

                override fun onCabFinishing(
                    actionBar: ContextualActionBar
                ): Boolean {
                    exitEditMode()
                    return true
                }
            }
        }
        val actionToolbar = actionToolbar4
        if (actionToolbar == null) {
            actionToolbar4 = ContextualActionBar(
                requireActivity(),
                R.id.stub_action_mode
            )
                .setMenuRes(R.menu.play_history_fragment_edit_mode)
                .setTintColor(ThemeColors.toolbarIconColor)
                .setBackgroundColor(ThemeColors.getBackgroundColor())
                .setTitle("0")
                .setLayoutAnim(R.anim.layout_anim)
                .attach(editModeCallback)
        } else {
            actionToolbar
                .setCallback(editModeCallback)
                ?.setMenuRes(R.menu.play_history_fragment_edit_mode)
                ?.refresh()
            // When an existing bar is reused, the edit-mode setup is called directly on this path
            // instead of waiting for onCabCreated.
            hideSelectAllAndToolbar()
        }
        refreshActionModeCount()
    }

    /**
     * Mirrors startEditMode with a search callback. The search field is shown in the shared bar, a
     * new bar calls enterSearchMode through onCabCreated, and a reused bar calls it directly.
     */
    private fun showSearchMode() {
        if (refreshStatsSearch == null) {
            refreshStatsSearch = object : ContextualActionBar.CabCallback {
                override fun onCabCreated(actionBar: ContextualActionBar, menu: Menu): Boolean {
                    enterSearchMode()
                    return true
                }

                override fun onCabItemClicked(item: MenuItem): Boolean {
                    // The search bar has no menu items of its own, so no click is ever consumed.
                    return false
                }

                override fun onCabFinishing(actionBar: ContextualActionBar): Boolean {
                    exitSearchMode()
                    return true
                }
            }
        }
        val actionBar = actionToolbar4
        if (actionBar == null) {
            actionToolbar4 = ContextualActionBar(
                requireActivity(),
                R.id.stub_action_mode
            )
                .showSearch(true, 0)
                .setTintColor(ThemeColors.toolbarIconColor)
                .setBackgroundColor(ThemeColors.getBackgroundColor())
                .setTitle(null)
                .setLayoutAnim(R.anim.layout_anim)
                .attach(refreshStatsSearch)
        } else {
            actionBar.setCallback(refreshStatsSearch)
                ?.setTitle(null)
                ?.showSearch(true, 0)
                ?.refresh()
            enterSearchMode()
        }
    }

    private fun enterSearchMode() {
        setSearchMode(true)
        ViewUtils.gone(tabLayout, actionToolbarView)
    }

    /**
     * Leaving search clears the view model's search text as well as the flag, so the list returns
     * to the unfiltered results.
     */
    private fun exitSearchMode() {
        setSearchMode(false)
        viewModel.setSearchText(null)
        ViewUtils.visible(tabLayout, actionToolbarView)
    }

    /**
     * Works on a LinkedList copy of the selection, so later selection changes do not alter the
     * list being downloaded. Fewer than 5 episodes download at once; 5 or more first ask for
     * confirmation. For example, 3 selected start at once, while 7 open a dialog asking to
     * download all 7.
     */
    private fun downloadSelectedEpisodes() {
        val episodeUUIDs: MutableList<String> = LinkedList(viewModel.selectedItems)
        val size = episodeUUIDs.size
        if (size == 0) {
            val warning = getString(R.string.no_episode_selected)
            SnackbarUtil.showWarning(warning)
            return
        }
        if (size < 5) {
            this.downloadEpisodes(episodeUUIDs)
        } else {
            confirmDownloadAll(episodeUUIDs)
        }
    }

    private fun setSearchMode(value: Boolean) {
        viewModel.isSearchMode = value
    }

    /**
     * Named for select-all, but it sets the view model's selection-mode flag that isSelectionMode
     * reads.
     */
    private fun setSelectAllState(value: Boolean) {
        viewModel.isSelectionMode = value
    }

    private fun confirmDownloadAll(episodeUUIDs: List<String>) {
        // The fragment may be gone by the time this is reached, in which case no dialog is built.
        if (!isFragmentAlive()) {
            return
        }
        val message = String.format(
            getString(R.string.download_all_d_episodes),
            episodeUUIDs.size
        )
        ThemedDialogBuilder(requireActivity())
            .setMessage(message)
            .setPositiveButton(R.string.yes) { _, _ ->
                downloadEpisodes(episodeUUIDs)
            }
            .setNegativeButton(R.string.no) { _, _ ->
                viewModel.clearSelection()
                // Declining also drops the whole selection, then refreshes rows and the count
                // title to match.
                refreshStatsCount()
                refreshActionModeCount()
            }
            .create().show()
    }

    /**
     * Queues the given episodes for download, shows a snackbar and then clears the selection when
     * the work block completes.
     */
    private fun downloadEpisodes(episodeUUIDs: List<String>?) {
        episodeUUIDs ?: return
        // With no download folder chosen yet, an event asking the user to set one is posted, but
        // the download request below is still issued.
        if (AppSettingsManager.instance.downloadDirectoryUri == null) {
            AppState.playerEvents.post(DownloadPrefAction.SetUpDownloadDirectory)
        }
        // DownloadManager runs in the work block; clearing the selection and updating the bar
        // title happen in the block passed last.
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            DownloadManager.downloadEpisodes(episodeUUIDs)
        }) {
            viewModel.clearSelection()
            refreshActionModeCount()
        }
        // The snackbar is shown right after the request is queued, not when downloads finish. More
        // than one episode uses the counted message; one episode uses the singular message.
        val size = episodeUUIDs.size
        try {
            if (size > 1) {
                val message = String.format(
                    getString(R.string.episodes_have_been_added_to_downloads),
                    size
                )
                SnackbarUtil.showInfo(message)
            } else {
                SnackbarUtil.showInfo(getString(R.string.One_episode_has_been_added_to_downloads))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A new fragment instance whose activity-scoped view model is still in selection mode has no
     * bar yet, so edit mode is rebuilt here.
     */
    override fun onResume() {
        super.onResume()
        if (isSelectionMode() && actionToolbar4 == null) {
            startEditMode()
        }
    }

    /**
     * Also called by showMoreMenu on the popup's menu, which is how the played-time item gets its
     * check state.
     */
    override fun onCreateToolbarMenu(menu: Menu) {
        super.onCreateToolbarMenu(menu)
        val mShowPlayedTime = menu.findItem(R.id.action_show_played_time)
        mShowPlayedTime?.apply {
            this.isChecked = viewModel.isShowPlayedDate()
        }
    }

    /**
     * The filter and search text are saved as a fallback for when the view model is gone;
     * onViewCreated reads them back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.listFilterCopy?.let {
            outState.putInt("playHistoryFilter", it.finishedFilter.code)
            outState.putString("searchText", it.searchText)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDrawerNavigationButton(navigationIcon)
        titleText?.setText(R.string.history_and_stats)
        // A tab type passed as an argument (the same "historyStatsType" key the pinned shortcut
        // intent carries) is applied once. Arguments are then cleared so recreating the view does
        // not force that tab again.
        arguments?.let {
            val type = PlayHistoryTab.fromValue(it.getInt("historyStatsType"))
            viewModel.setStatsViewType(type)
            arguments = null
        }
        // Only a view model without a filter is seeded, from saved state if any or else All with
        // no search. A surviving view model keeps its own filter.
        if (viewModel.listFilterCopy == null) {
            var playHistoryFilter = FinishedFilter.All
            var searchText: String? = null
            savedInstanceState?.apply {
                playHistoryFilter = FinishedFilter.fromCode(
                    savedInstanceState.getInt(
                        "playHistoryFilter",
                        playHistoryFilter.code
                    )
                )
                searchText = savedInstanceState.getString("searchText")
            }
            viewModel.updateFilter(playHistoryFilter, searchText)
        }

        // Arms the one-time layout animation and scroll restore in loadingStateChanged for this
        // view.
        viewModel.setFirstLoad(true)
        this.loadingLayout?.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        // Adapters must exist before setupTabs, which attaches one of them to the recycler view.
        this.createAdapters()
        recyclerView?.setListShown(false, false)
        if (AppSettingsManager.instance.isRecyclerViewLayoutAnimation) {
            val controller = AnimationUtils.loadLayoutAnimation(
                getAppContext(),
                R.anim.layout_animation_from_bottom
            )
            recyclerView?.layoutAnimation = controller
        }
        setupTabs()

        // All observers are tied to the view's lifecycle, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            Observer {
                this.loadingStateChanged(it)
            }
        )
        viewModel.getStatsItems().observe(
            viewLifecycleOwner,
            Observer {
                refreshStatsList?.submitStats(it)
            }
        )
        viewModel.playedTimeStats.observe(
            viewLifecycleOwner,
            Observer {
                this.updateStatsHeader(it)
            }
        )
        viewModel.playDateData.observe(
            viewLifecycleOwner,
            Observer {
                this.updateStartDateChip(it)
            }
        )
        viewModel.getHistoryList().observe(
            viewLifecycleOwner,
            Observer {
                this.observeItems(it)
            }
        )
        // The view model can ask the history adapter to show an empty page; onDestroyView removes
        // this callback so it does not hold the destroyed view.
        viewModel.refreshCallback = {
            this.historyAdapter?.submitEmpty(this.viewLifecycleOwner.lifecycle)
        }
    }

    /**
     * A null page is ignored. The view model's last load time is passed along with each page of
     * data.
     */
    private fun observeItems(
        it: PagingData<EpisodeView>?
    ) {
        if (it != null) {
            this.historyAdapter?.submitPagingData(
                viewLifecycleOwner.lifecycle,
                it,
                viewModel.lastLoadTime
            )
        }
    }

    /**
     * Called when the stats header view is inflated into the recycler view. It binds the header's
     * views and chip handlers, then reapplies the current tab visibility, totals, start date and
     * item count, so values already in the view model show even if their observers ran before the
     * header existed.
     */
    private fun bindStatsHeader(view: View) {
        refreshStatsText = view.findViewById(R.id.text_stats_time_saved)
        refreshStatsView = view.findViewById(R.id.text_stats_time_in_app)
        itemCountText = view.findViewById(R.id.text_stats_item_count)
        refreshStatsDate = view.findViewById(R.id.text_stats_time_start_date)
        refreshStatsChip = view.findViewById(R.id.btn_stats_time_start_date)
        refreshStatsChip?.setOnClickListener {
            showStartDatePicker(it)
        }
        refreshStatsChip?.setOnCloseIconClickListener {
            clearStartDate(it)
        }

        updateStatsVisibility()
        updateStatsHeader(viewModel.playedTimeStats.value)
        updateStartDateChip(viewModel.playDateData.value)

        itemCountText?.text = getString(
            R.string.s1_colon_s2,
            getString(R.string.episodes),
            viewModel.itemCount.toString()
        )
    }

    /**
     * Opens a date picker preset from the stored start date and limited to today or earlier;
     * nothing opens while no start date is held.
     */
    private fun showStartDatePicker(view: View) {
        val playDate = viewModel.playDateData.value ?: return
        // the start date is encoded as yyyyMMdd
        val year = playDate / 10000
        val minusYear = playDate - year * 10000
        val month = minusYear / 100
        val date = minusYear - month * 100
        val startDayInMillis: Long
        val builder = MaterialDatePicker.Builder.datePicker()
        val cal1 = Calendar.getInstance()
        // The preselected day is the decoded date plus one, at hour, minute and second 0 in the
        // default time zone; the picker's selection is in epoch milliseconds.
        cal1.set(year, month - 1, date + 1, 0, 0, 0)
        startDayInMillis = cal1.timeInMillis
        builder.setSelection(startDayInMillis)
        val dateValidator = DateValidatorPointBackward.now()
        val constraints = CalendarConstraints.Builder().setValidator(dateValidator)
            .build()
        builder.setCalendarConstraints(constraints)
        val picker = builder.build()

        // The chosen milliseconds are converted to the view model's date encoding by
        // DailyStats.fromMillis. Only a date that differs from the current one is stored, which
        // also reveals the chip's close icon for clearing it.
        picker.addOnPositiveButtonClickListener { selection ->
            val selected = DailyStats.fromMillis(selection)
            if (selected != viewModel.getPlayDateValue()) {
                viewModel.playDate = selected
                refreshStatsChip?.isCloseIconVisible = true
            }
        }
        picker.show(parentFragmentManager, "datePicker")
    }

    /**
     * Setting the start date to 0 clears it, and hides the close icon again until a date is
     * picked.
     */
    private fun clearStartDate(view: View) {
        viewModel.playDate = 0
        refreshStatsChip?.isCloseIconVisible = false
    }

    /**
     * The same action toggles between selecting and deselecting everything, because showPlayedTime
     * flips on each call before being passed to setSelectAll.
     */
    private fun selectAll() {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            showPlayedTime = !showPlayedTime
            viewModel.setSelectAll(showPlayedTime)
        }) {
            refreshStatsCount()
            refreshActionModeCount()
        }
    }

    /**
     * Leaves selection mode, drops the selection and brings back the normal toolbar and tabs.
     * updateStatsVisibility then re-hides or re-shows the header controls for the current tab.
     */
    private fun exitEditMode() {
        setSelectAllState(false)
        viewModel.clearSelection()
        refreshStatsCount()
        ViewUtils.visible(actionToolbarView, tabLayout)
        updateStatsVisibility()
    }

    /**
     * Uses a snapshot of the selection; an empty selection only warns. The playlist work itself
     * runs on the IO dispatcher within the view's lifecycle scope.
     */
    private fun addSelectedToPlaylist() {
        val selectedItems: MutableList<String> = LinkedList(viewModel.selectedItems)
        if (selectedItems.isEmpty()) {
            val warning = getString(R.string.no_episode_selected)
            SnackbarUtil.showWarning(warning)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            AddSelectionToPlaylistCoroutine(selectedItems, this@PlayHistoryFragment)
        }
    }

    /**
     * Passes its arguments on in the order podUUID, episodeUUID, which is the reverse of this
     * method's parameters.
     */
    private fun addEpisodeToPlaylists(episodeUUID: String, podUUID: String) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            AddSingleEpisodeToPlaylistCoroutine(podUUID, episodeUUID, this@PlayHistoryFragment)
        }
    }

    /**
     * The whole history is cleared only after the user confirms; the view model does the removal.
     */
    private fun confirmRemoveAll() {
        ThemedDialogBuilder(requireActivity())
            .setMessage(R.string.clear_the_play_history_)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                viewModel.removeAll()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Handles the more-menu popup for both tabs. Either shortcut item pins a shortcut for the tab
     * currently shown, not the one named by the item id.
     */
    fun onMoreMenuItemClicked(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_create_play_history_shortcut,
            R.id.action_create_play_stats_shortcut -> {
                createPlayShortcut(viewModel.getPlayHistoryTab())
                true
            }
            R.id.action_history_export_as_html -> {
                exportHistory(ExportFormat.HTML)
                true
            }
            R.id.action_history_export_as_json -> {
                exportHistory(ExportFormat.JSON)
                true
            }
            R.id.action_remove_all -> {
                confirmRemoveAll()
                true
            }
            R.id.action_reset_stats -> {
                confirmResetStats()
                true
            }
            R.id.action_show_all -> {
                showFilter(FinishedFilter.All)
                true
            }
            R.id.action_show_finished -> {
                showFilter(FinishedFilter.Finished)
                true
            }
            R.id.action_show_played_time -> {
                // Flips the show-played-date setting in the view model and the adapter together,
                // then refreshes the adapter so rows are redrawn with or without the date.
                val state = viewModel.isShowPlayedDate()
                viewModel.setShowPlayedDate(!state)
                historyAdapter?.setShowPlayedDate(!state)
                historyAdapter?.refresh()
                true
            }
            R.id.action_show_unfinished -> {
                showFilter(FinishedFilter.Unfinished)
                true
            }
            else -> {
                // Ids not handled here go to the base class's options-item handling, whose result
                // is returned.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * On confirmation the stats list is emptied at once, then the stored stats are cleared on the
     * IO dispatcher. The fragment's own lifecycle scope is used, not the view's, so the clear is
     * not cancelled when only the view is destroyed.
     */
    private fun confirmResetStats() {
        ThemedDialogBuilder(requireActivity())
            .setTitle(R.string.reset_stats)
            .setMessage(R.string.this_will_delete_all_of_your_current_playback_stats_)
            .setPositiveButton(R.string.reset) { dialog, _ ->
                dialog.dismiss()
                refreshStatsList?.submitStats(null)
                lifecycleScope.launch(Dispatchers.IO) {
                    AppDatabaseDaos.playTimeStatsRepository.clearStats()
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Reached through addToPlaylistsStatic once playlist tags have been chosen. The selection is
     * cleared and the bar title updated after the work block runs.
     */
    private fun addEpisodesToPlaylists(
        selectedEpisodes: List<String>,
        selectedItemsSorted: List<Long>
    ) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            AddSelectionToPlaylistImplCoroutine(selectedEpisodes, selectedItemsSorted)
        }) {
            viewModel.clearSelection()
            refreshActionModeCount()
        }
    }

    /**
     * Inflates the layout and wires the toolbar buttons. The recycler view gets the stats header,
     * which is bound through bindStatsHeader when it is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.play_history, container, false)
        tabLayout = view.findViewById(R.id.history_stats_tabs)
        this.recyclerView = view.findViewById(R.id.list_history)
        this.actionToolbarView = view.findViewById(R.id.history_action_toolbar)
        this.navigationIcon = view.findViewById(R.id.simple_action_toolbar_navigation)
        this.titleText = view.findViewById(R.id.simple_action_toolbar_title)
        this.searchIcon = view.findViewById(R.id.simple_action_toolbar_search)
        val sortIcon = view.findViewById<ImageView>(R.id.simple_action_toolbar_sort)
        this.editIcon = view.findViewById(R.id.simple_action_toolbar_edit)
        this.moreButton = view.findViewById(R.id.simple_action_toolbar_more)
        this.loadingLayout = view.findViewById(R.id.ptr_layout)
        editIcon?.setOnClickListener {
            startEditMode()
        }
        searchIcon?.setOnClickListener {
            showSearchMode()
        }
        moreButton?.setOnClickListener {
            showMoreMenu()
        }
        // The shared toolbar layout has a sort button that this screen never uses.
        ViewUtils.gone(sortIcon)
        this.recyclerView?.apply {
            this.addHeaderView(R.layout.play_history_stats_header) {
                bindStatsHeader(it)
            }
        }
        // With embedded artwork enabled the scrollbar moves to the left edge.
        if (AppSettingsManager.instance.isUseEmbeddedArtwork) {
            recyclerView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        return view
    }

    override fun getRecyclerView(): FamiliarRecyclerView? {
        return recyclerView
    }

    /**
     * Always returns a new empty list, whatever id is given.
     */
    override fun findUuids(id: Long): MutableList<String> {
        return ArrayList()
    }

    /**
     * Nothing opens before the more button is bound. The Stats and History tabs inflate different
     * menus, and onCreateToolbarMenu sets the played-time check before the popup is shown.
     */
    private fun showMoreMenu() {
        val view = moreButton ?: return
        val popupMenu = PopupMenu(requireContext(), view)
        if (viewModel.getPlayHistoryTab() == PlayHistoryTab.Stats) {
            popupMenu.inflate(R.menu.play_stats_fragment_actionbar)
        } else {
            popupMenu.inflate(R.menu.play_history_fragment_actionbar)
        }
        this.onCreateToolbarMenu(popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            onMoreMenuItemClicked(it)
        }
        popupMenu.show()
    }

    /**
     * Releases the adapters and tab listeners and drops view references. The shared action bar is
     * reset but kept, while both bar callbacks are nulled so the next edit or search rebuilds them
     * against the new view.
     */
    override fun onDestroyView() {
        this.tabLayout?.removeAllTabs()
        this.tabLayout = null
        historyAdapter?.release()
        historyAdapter = null
        refreshStatsList?.clearListeners()
        refreshStatsList = null
        super.onDestroyView()
        actionToolbar4?.reset()
        editModeCallback = null
        refreshStatsSearch = null
        recyclerView = null
        viewModel.refreshCallback = null
    }

    override fun onInitViews() {
        AppSettingsManager.instance.bottomNavigationSelectedTab = ScreenType.HISTORY
    }

    /**
     * Despite the name, this asks the history adapter to refresh all rows, for example to redraw
     * selection marks; any failure is printed and ignored.
     */
    private fun refreshStatsCount() {
        try {
            historyAdapter?.refreshAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scroll is saved under the current list type before the filter changes. Passing null as the
     * search text clears any active search.
     */
    private fun showFilter(filter: FinishedFilter) {
        saveListScroll()
        viewModel.updateFilter(filter, null)
    }

    /**
     * Both formats first ask the user for a folder through a document-tree intent. The matching
     * launcher's callback then calls exportHistoryToUri with the format. A device with no handler
     * for the intent just prints the error.
     */
    private fun exportHistory(format: ExportFormat) {
        if (ExportFormat.JSON == format) {
            try {
                handleJsonExportResult.launch(DocumentIntents.createOpenTreeIntent())
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        } else {
            try {
                handleHtmlExportResult.launch(DocumentIntents.createOpenTreeIntent())
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs in the work block: it gathers the episode ids that match the current filter and search,
     * loads those episodes, and renders them in the chosen format. It then creates a file with a
     * fixed name in the picked folder and writes the text through a file descriptor. The decoded
     * path it returns is shown in a snackbar by the final block.
     */
    private fun exportHistoryToUri(uri: Uri, format: ExportFormat) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            val data = viewModel.listFilterCopy
            val uuids = AppDatabaseDaos.playProgressRepository.getEpisodeUUIDs(
                data?.finishedFilter,
                data?.searchText
            )
            val episodes = AppDatabaseDaos.episodeQueries.getEpisodesByUUIDs(uuids)
            val formattedHtml = EpisodeExporter.export(
                requireContext(),
                episodes,
                getString(R.string.playback_history),
                format
            )
            // Stays null when the tree cannot be opened or the file cannot be created, and the
            // final block treats that as a silent no-op.
            var exportedPath: String? = null
            val documentFile = DocumentFile.fromTreeUri(requireContext(), uri)
            if (documentFile != null) {
                val extension: DocumentFile? = if (ExportFormat.JSON == format) {
                    documentFile.createFile("text/json", "media_player_playback_history.json")
                } else {
                    documentFile.createFile("text/html", "media_player_playback_history.html")
                }
                if (extension != null) {
                    val pFile =
                        requireActivity().contentResolver.openFileDescriptor(extension.uri, "w")
                    // Both the descriptor and the writer are closed by use, even when writing
                    // throws.
                    if (pFile != null) {
                        pFile.use {
                            BufferedWriter(FileWriter(pFile.fileDescriptor)).use { writer1 ->
                                writer1.write(formattedHtml)
                            }
                        }
                    }
                    exportedPath = DocumentPathResolver.getDecodedPath(requireContext(), extension.uri)
                }
            }
            exportedPath
        }) { exportedPath ->
            if (exportedPath == null || exportedPath.isEmpty()) {
                return@executeAsyncTask
            }
            try {
                SnackbarUtil.showConfirm(getString(R.string.export_completed_s) + exportedPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override val podcastSource: PlayQueueSource? get() {
        return null
    }

    /**
     * Handles taps on child views inside history rows; only the small logo view is acted on. In
     * selection mode it toggles that row like a row tap; otherwise it opens the podcast, with the
     * tapped view passed along.
     */
    override fun onItemViewClick(view: View) {
        val id = view.id
        val vh = ViewHolderFinder.findViewHolder(view) ?: return
        try {
            // A row that is no longer bound gives a negative position and is ignored.
            val position = this.historyAdapter?.safeAdapterPosition(vh) ?: return
            if (position < 0) {
                return
            }
            val item = historyAdapter?.getItemAt(position) ?: return
            when (id) {
                R.id.imageView_logo_small -> {
                    if (this.isSelectionMode()) {
                        viewModel.toggleSelection(item.episodeUuid)
                        historyAdapter?.notifyItemChanged(position)
                        refreshActionModeCount()
                    } else {
                        saveListScroll()
                        openPodcastView(item.getPodcastTitle(), item.episodeUuid, view)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {
    }

    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Tab changes are ignored while the layout reports selection as disabled; otherwise the tab
     * position is mapped to a PlayHistoryTab and the list is switched.
     */
    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        val layout = tabLayout
        if (layout == null || !layout.isTabSelectionEnabled()) {
            return
        }
        switchStatsView(PlayHistoryTab.fromValue(tab.position))
    }

    /**
     * Receives picks from the per-episode bottom sheet. The payload is the EpisodeView given to
     * BottomSheetBuilder in showItemActionMenu, and the ids are the MENU_ITEM_* values added
     * there.
     */
    fun openItemActionMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val item = itemClicked.payload as EpisodeView
        when (itemClicked.itemId) {
            MENU_ITEM_DOWNLOAD -> {
                downloadEpisodes(listOf(item.episodeUuid))
            }
            MENU_ITEM_ADD_TO_PLAYLISTS -> {
                // Nothing happens when the item has no podcast title.
                val podTitle = item.getPodcastTitle() ?: return
                addEpisodeToPlaylists(item.episodeUuid, podTitle)
            }
            MENU_ITEM_ADD_PLAY_NEXT -> {
                // Play-next and append-to-queue run on the IO dispatcher in the fragment's scope.
                lifecycleScope.launch(Dispatchers.IO) {
                    UpNextQueue.playNext(item.episodeUuid)
                }
            }
            MENU_ITEM_EPISODE_INFO -> {
                try {
                    showEpisodeInfo(item.episodeUuid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            MENU_ITEM_SHARE -> {
                try {
                    val activity = mainActivity ?: return
                    activity.showShareDialogForEpisode(item.episodeUuid)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            MENU_ITEM_VIEW_PODCAST -> {
                saveListScroll()
                openPodcastView(item.getPodcastTitle(), item.episodeUuid, null)
            }
            MENU_ITEM_ADD_USER_NOTES -> {
                EpisodeUserNotesDialogHelper.addUserNotes(requireActivity(), item.episodeUuid)
            }
            MENU_ITEM_ADD_TO_QUEUE -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    UpNextQueue.appendToQueue(item.episodeUuid)
                }
            }
        }
    }

    /**
     * The callback is registered together with a name string that matches this method's name,
     * openItemActionMenuItemClicked.
     */
    private fun showItemActionMenu(item: EpisodeView) {
        BottomSheetBuilder(requireContext(), item)
            .setCallbackTargetFragment(this)
            .setCallback(this::openItemActionMenuItemClicked, "openItemActionMenuItemClicked")
            .setTitle(item.getTitle())
            .addItem(MENU_ITEM_SHARE, R.string.share, R.drawable.share_black_24dp)
            .addItem(MENU_ITEM_EPISODE_INFO, R.string.episode, R.drawable.info_outline_black_24px)
            .addItem(MENU_ITEM_VIEW_PODCAST, R.string.podcast, R.drawable.pod_black_24dp)
            .addItem(MENU_ITEM_ADD_USER_NOTES, R.string.notes, R.drawable.square_edit_outline)
            .addDivider()
            .addItem(MENU_ITEM_DOWNLOAD, R.string.download, R.drawable.download_circle_outline)
            .addItem(MENU_ITEM_ADD_PLAY_NEXT, R.string.play_next, R.drawable.play_next)
            .addItem(MENU_ITEM_ADD_TO_QUEUE, R.string.append_to_up_next, R.drawable.append_to_queue)
            .addItem(
                MENU_ITEM_ADD_TO_PLAYLISTS,
                R.string.add_to_playlists,
                R.drawable.add_to_playlist_black_24dp
            )
            .show(parentFragmentManager)
    }

    fun isSelectionMode(): Boolean {
        return viewModel.isSelectionMode
    }

    /**
     * Works on a snapshot of the selection and warns when it is empty. After asking the view model
     * to delete, the selection is cleared and the bar title updated, while edit mode stays active.
     */
    private fun deleteSelectedHistory() {
        val selectedItems: MutableList<String> = LinkedList(viewModel.selectedItems)
        if (selectedItems.isEmpty()) {
            val warning = getString(R.string.no_episode_selected)
            SnackbarUtil.showWarning(warning)
            return
        }
        viewModel.deleteSelections(selectedItems)
        viewModel.clearSelection()
        refreshActionModeCount()
    }

    /**
     * The bar title is only updated while the bar is visible, so a hidden or reset bar keeps its
     * old text.
     */
    private fun refreshActionModeCount() {
        actionToolbar4?.apply {
            if (isVisible()) {
                setTitle(viewModel.selectionCount.toString())
            }
        }
    }

    /**
     * Keys the saved scroll position by filter, so each filter keeps its own position. String
     * concatenation turns a missing filter into the text "null" after the prefix.
     */
    override fun getListTypeName(): String {
        return "playhistory" + viewModel.listFilterCopy?.finishedFilter?.code
    }

    /**
     * Both adapters are built up front and only one is attached at a time. The history adapter's
     * refresh callback marks loading as Success, which drives loadingStateChanged to show the
     * list. Its count callback stores the count in the view model and updates the header line.
     */
    private fun createAdapters() {
        val showPlayedDate = viewModel.isShowPlayedDate()
        historyAdapter = PlayHistoryAdapter(
            this,
            showPlayedDate,
            DiffCallbacks.playlistCallback
        )
        historyAdapter?.setOnItemClickListener { view, position ->
            onItemClick(view, position, 0L)
        }
        historyAdapter?.setOnItemLongClickListener { view, position ->
            onItemLongClick(view, position, 0L)
        }
        historyAdapter?.setItemViewClickListener(clickListenerLambda)
        historyAdapter?.setRefreshCallback {
            viewModel.setLoadingState(LoadState.Success)
        }
        historyAdapter?.setOnItemCountChanged {
            viewModel.itemCount = it
            itemCountText?.text =
                getString(R.string.s1_colon_s2, getString(R.string.episodes), it.toString())
        }

        refreshStatsList = PlayStatsAdapter(
            this
        )
        // Taps on stats rows share onItemClick, which checks the current tab to decide which
        // adapter the position belongs to.
        refreshStatsList?.setClickListener { itemView, position ->
            onItemClick(itemView, position, 0L)
        }
    }

    /**
     * On the History tab a tap toggles the row in selection mode, or otherwise starts playback
     * and, when the click action says so, expands the player panel. On the Stats tab a podcast row
     * opens that podcast, a radio row opens the radio stations screen, and other types do nothing.
     */
    fun onItemClick(view: View, position: Int, id: Long) {
        if (viewModel.getPlayHistoryTab() == PlayHistoryTab.History) {
            val item = historyAdapter?.getItemAt(position) ?: return
            if (isSelectionMode()) {
                viewModel.toggleSelection(item.episodeUuid)
                historyAdapter?.notifyItemChanged(position)
                refreshActionModeCount()
            } else {
                startPlaying(item.episodeUuid, item.getTitle(), item.getPubDate())
                if (AppSettingsManager.instance.episodeClickAction == EpisodeClickAction.START_PLAYING_FULL_SCREEN) {
                    mainActivity?.expandSlidingPanel()
                }
            }
        } else {
            val item = refreshStatsList?.getStatsItem(position) ?: return
            saveListScroll()
            if (item.type == PlayType.Podcast) {
                // The logo image is used as the view passed to openPodcastView; when the tapped
                // view is not itself an ImageView it is looked up inside the row.
                val imageView: ImageView = if (view is ImageView) {
                    view
                } else {
                    view.findViewById(R.id.imageView_logo_small)
                }

                this.openPodcastView(item.uuid, null, imageView)
            } else if (item.type == PlayType.Radio) {
                mainActivity?.openScreen(ScreenType.RADIO_STATIONS)
            }
        }
    }

    /**
     * Long press is disabled in selection mode. Otherwise it opens the item menu for the history
     * row at that position and reports the press as consumed.
     */
    fun onItemLongClick(view: View, position: Int, id: Long): Boolean {
        if (isSelectionMode()) {
            return false
        }
        val item = historyAdapter?.getItemAt(position) ?: return false
        showItemActionMenu(item)
        return true
    }

    /**
     * Pinning needs Android 8.0 (API 26) and a launcher that supports pin requests; otherwise
     * nothing happens. The shortcut opens the startup activity with the tab value under the same
     * "historyStatsType" key that onViewCreated reads from the fragment arguments.
     */
    private fun createPlayShortcut(type: PlayHistoryTab) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val context = requireContext()
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported) {
            return
        }

        val shortCutIntent = Intent(context, StartupActivity::class.java).apply {
            action = "msa.app.action.view_history_stats"
            this.putExtra("historyStatsType", type.value)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // This when has no else branch, so a new PlayHistoryTab value will not compile until it
        // gets its own shortcut branch here.
        val pinShortcutInfo: ShortcutInfo? = when (type) {
            PlayHistoryTab.History -> {
                val icon = ImageUtils.createBitmap(
                    R.drawable.history_black_24dp,
                    Color.WHITE,
                    ThemeColors.getAccentColor()
                )
                if (icon != null) {
                    // Each tab has a fixed shortcut id, so pinning the same tab again uses the
                    // same id. If the icon bitmap cannot be made, no shortcut is requested.
                    ShortcutInfo.Builder(context, "play_history_shortcut")
                        .setIntent(shortCutIntent)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setShortLabel(getString(R.string.history))
                        .setLongLabel(getString(R.string.history))
                        .setDisabledMessage(getString(R.string.history))
                        .build()
                } else {
                    null
                }
            }
            PlayHistoryTab.Stats -> {
                val icon = ImageUtils.createBitmap(
                    R.drawable.pie_chart_black_24dp,
                    Color.WHITE,
                    ThemeColors.getAccentColor()
                )
                if (icon != null) {
                    ShortcutInfo.Builder(context, "play_stats_shortcut")
                        .setIntent(shortCutIntent)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setShortLabel(getString(R.string.stats))
                        .setLongLabel(getString(R.string.stats))
                        .setDisabledMessage(getString(R.string.stats))
                        .build()
                } else {
                    null
                }
            }
        }

        if (pinShortcutInfo != null) {
            shortcutManager.requestPinShortcut(pinShortcutInfo, null)
        }
    }

    /**
     * Shows the filter, clear and edit-mode sheet, but not while selection mode is active.
     */
    fun showSelectAllAndToolbar() {
        if (this.isSelectionMode()) {
            return
        }
        BottomSheetBuilder(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(
                this::onTabDoubleClickedItemClicked,
                KEY_ON_TAB_DOUBLE_CLICKED_ITEM_CLICKED
            )
            .addItem(
                MENU_ITEM_VIEW_ALL_EPISODES,
                R.string.view_all_episodes,
                R.drawable.history_black_24dp
            )
            .addItem(
                MENU_ITEM_VIEW_FINISHED_EPISODES,
                R.string.view_finished_episodes,
                R.drawable.done_black_24dp
            )
            .addItem(
                MENU_ITEM_VIEW_UNFINISHED_EPISODES,
                R.string.view_unfinished_episodes,
                R.drawable.unplayed_black_24px
            )
            .addDivider()
            .addItem(MENU_ITEM_CLEAR, R.string.clear, R.drawable.delete_black_24dp)
            .addItem(R.string.edit_mode, R.string.edit_mode, R.drawable.edit_black_24dp)
            .show(parentFragmentManager)
    }

    /**
     * The MENU_ITEM_* values here overlap those of the episode sheet, which works because each
     * sheet routes picks to its own callback.
     */
    fun onTabDoubleClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            MENU_ITEM_CLEAR -> {
                confirmRemoveAll()
            }
            MENU_ITEM_VIEW_ALL_EPISODES -> {
                showFilter(FinishedFilter.All)
            }
            MENU_ITEM_VIEW_FINISHED_EPISODES -> {
                showFilter(FinishedFilter.Finished)
            }
            MENU_ITEM_VIEW_UNFINISHED_EPISODES -> {
                showFilter(FinishedFilter.Unfinished)
            }
            R.string.edit_mode -> {
                startEditMode()
            }
        }
    }

    override fun refreshEpisodeItem(episodeUUID: String?) {
        super.refreshEpisodeItem(episodeUUID)
        // A null id still reaches the base class, but skips the local row update.
        onEpisodeChanged(episodeUUID ?: return)
    }

    /**
     * Finds the row by episode id and redraws it; failures are printed and ignored.
     */
    override fun onEpisodeChanged(episodeUUID: String) {
        try {
            val position = historyAdapter?.indexOfKey(episodeUUID) ?: return
            historyAdapter?.notifyItemChanged(position)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Redraws the row of the episode that is about to play, using its uuid.
     */
    override fun onPlayItemPrepare(playItem: Episode) {
        try {
            this@PlayHistoryFragment.refreshEpisodeItem(playItem.uuid)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * While the shared bar is visible, the request is consumed to update the bar's visibility
     * instead of being passed to the base class.
     */
    override fun collapseSearchView(): Boolean {
        actionToolbar4?.apply {
            if (this.isVisible()) {
                this.updateVisibility()
                return true
            }
        }
        return super.collapseSearchView()
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    companion object {
        /**
         * Item ids for the per-episode bottom sheet built in showItemActionMenu.
         */
        private const val MENU_ITEM_DOWNLOAD = 0
        private const val MENU_ITEM_ADD_TO_PLAYLISTS = 1
        private const val MENU_ITEM_ADD_PLAY_NEXT = 2
        private const val MENU_ITEM_EPISODE_INFO = 3
        private const val MENU_ITEM_SHARE = 4
        private const val MENU_ITEM_VIEW_PODCAST = 5
        private const val MENU_ITEM_ADD_USER_NOTES = 6
        private const val MENU_ITEM_ADD_TO_QUEUE = 7
        /**
         * Item ids for the sheet built in showSelectAllAndToolbar; they reuse 0 to 3 because that
         * sheet has a separate callback.
         */
        private const val MENU_ITEM_CLEAR = 0
        private const val MENU_ITEM_VIEW_ALL_EPISODES = 1
        private const val MENU_ITEM_VIEW_FINISHED_EPISODES = 2
        private const val MENU_ITEM_VIEW_UNFINISHED_EPISODES = 3
        private const val KEY_ON_TAB_DOUBLE_CLICKED_ITEM_CLICKED = "onTabDoubleClickedItemClicked"

        // Entry points of the playlist and search helpers beside this class.
        fun addToPlaylistsStatic(fragment: PlayHistoryFragment, episodeUUIDs: List<String>, tagIds: List<Long>) =
            fragment.addEpisodesToPlaylists(episodeUUIDs, tagIds)

        /**
         * Forwards to pickPlaylistTags on the given fragment with the tag ids and the selection
         * callback.
         */
        fun pickPlaylistTagsStatic(fragment: PlayHistoryFragment, tagIds: Collection<Long>, onTagsSelected: (List<Long>) -> Unit) =
            fragment.pickPlaylistTags(tagIds, onTagsSelected)

        fun exitSearchModeStatic(fragment: PlayHistoryFragment) = fragment.exitSearchMode()

        fun enterSearchModeStatic(fragment: PlayHistoryFragment) = fragment.enterSearchMode()

        fun updateStatsVisibilityStatic(fragment: PlayHistoryFragment) = fragment.updateStatsVisibility()
    }
}
