/*
 * Shows the user's text feed subscriptions as a paged list inside the subscriptions screen, with
 * tag filtering, sorting, search, multi-selection, swipe actions and OPML import and export. The
 * fragment keeps almost all state in TextFeedListViewModel: the list filter, search mode and
 * query, edit mode, selection and tags. The view model builds paging data that flows to
 * TextFeedsAdapter, and its loading state drives the refresh spinner and whether the list is
 * shown. User actions go through bottom-sheet menus, dialogs or activity launchers, and most of
 * them end by calling updateListFilter again or by writing to the repositories off the main
 * thread. The parent SubscriptionsFragment owns the action-mode toolbar, the tag bar and the
 * search button, so this fragment reports selection and search changes to it.
 */
package msa.apps.podcastplayer.app.textfeeds

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import androidx.appcompat.R as MopubR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.activities.AbstractMainActivity
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.views.base.BaseDialogFragment
import msa.apps.podcastplayer.app.views.base.BaseListFragment
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.options.ResultType
import msa.apps.podcastplayer.app.views.finds.textfeeds.AddTextFeedByUrlActivity
import msa.apps.podcastplayer.app.subscriptions.PodcastMenuListener
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.subscriptions.SubscriptionViewModel
import msa.apps.podcastplayer.app.subscriptions.SubscriptionsFragment
import msa.apps.podcastplayer.app.views.subscriptions.sorting.SortSubscriptionsActivity
import msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging.TagTextFeedsActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import app.feed.model2.FeedItem as TextFeed
import app.asynctask.executeAsyncTask
import app.feed.listing.SortOrder
import app.feed.fetch2.TextFeedCache
import msa.apps.podcastplayer.playlist.NamedTag
import app.feed.fetch.OpmlImportExport
import app.feed.dedup.UpdateTrigger
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.LoadState as LoadingState
import msa.apps.podcastplayer.app.textfeeds.UpdateTextFeedTask as ShowFeedTask
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setOnItemCountChanged
import msa.apps.podcastplayer.app.paging.setOnItemLongClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback
import app.ui.common.ScreenType
import app.util3.DocumentIntents
import app.util3.ScreenUtils
import app.util3.ShapeFactory
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import app.imageloader.ImageUtils
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder as BottomSheetMenu
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.familiarrecyclerview.WrapContentLinearLayoutManager
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.swiperefreshlayout.ExSwipeRefreshLayout
import top.defaults.drawabletoolbox.DrawableBuilder
import java.util.LinkedList
import androidx.fragment.app.Fragment
import app.feed.model2.FeedItem
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import kotlin.jvm.internal.Ref

/**
 * Acts as the parent's PodcastMenuListener, so action-mode, sort, add and search callbacks from
 * SubscriptionsFragment arrive here.
 */
class TextFeedsFragment : BaseListFragment() , PodcastMenuListener {

    /**
     * Scoped to this fragment, so its filter, selection and search state survive view recreation
     * and configuration changes while the fragment lives.
     */
    val viewModel: TextFeedListViewModel by lazy {
        ViewModelProvider(this).get(TextFeedListViewModel::class.java)
    }

    /**
     * Scoped to the activity and shared with the parent screen; only used here to publish the name
     * and index of the selected tag.
     */
    private val parentViewModel: SubscriptionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java)
    }

    companion object {
        /**
         * Builds the feed-title list for the unsubscribe prompt: the separator "], [" goes between
         * titles but not after the last. For titles A, B and C the result is "A], [B], [C"; one
         * title gives just that title; an empty collection gives an empty string.
         */
        private fun joinTitles(items: Collection<TextFeed>): String {
            val sb = StringBuilder()
            val total = items.size
            var idx = 0
            for (item: TextFeed in items) {
                idx++
                sb.append(item.title)
                // idx counts the titles appended so far, so idx < total is false only after the
                // last title.
                if (idx < total) {
                    sb.append("]")
                    sb.append(", ")
                    sb.append("[")
                }
            }
            return sb.toString()
        }
    }

    /**
     * View references are nulled in onDestroyView, so every use goes through a safe call.
     */
    private var recyclerView: FamiliarRecyclerView? = null
    private var swipeRefreshLayout: ExSwipeRefreshLayout? = null
    private var swipeCallback: SwipeActionCallback? = null
    /**
     * Tracks the state of the select-all toggle; onActionModeStarted resets it so the first
     * select-all selects rather than clears.
     */
    private var allSelected = false
    private var adapter: TextFeedsAdapter? = null
    /**
     * Set in onViewCreated when the parent fragment is a SubscriptionsFragment; stays null
     * otherwise, and all calls to it are safe calls.
     */
    private var subscriptionsFragment: SubscriptionsFragment? = null

    /**
     * The three launchers are registered as field initialisers, because activity-result
     * registration has to happen before the fragment is started.
     */
    private val tagFeedsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleTagFeedsResult(result)
        }

    private val exportOpmlLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleOpmlExportResult(result)
        }

    private val importOpmlLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleOpmlImportResult(result)
        }

    /**
     * Reuses an adapter that already exists and attaches the listeners again each time. Click
     * callbacks get the row position, and 0L fills the unused id argument of the click handlers.
     */
    private fun setupAdapter() {
        if (adapter == null) {
            adapter = TextFeedsAdapter(this, DiffCallbacks.statsCallback)
        }
        adapter?.setOnItemClickListener { view, position ->
            onFeedItemClick(view, position, 0L)
        }
        adapter?.setOnItemLongClickListener { view, position ->
            onFeedItemLongClick(view, position, 0L)
        }
        // Keeps the view model's feed count in step with the adapter; the mark-all-read dialog
        // reads it back through getFeedCount.
        adapter?.setOnItemCountChanged { count ->
            viewModel.setFeedCount(count)
        }
        // After the adapter finishes refreshing, the loading state goes to Success, which the
        // loadingState observer turns into hiding the spinner and showing the list.
        adapter?.setRefreshCallback {
            viewModel.setLoadingState(LoadingState.Success)
        }
    }

    /**
     * Must run after setupAdapter, because it attaches the adapter to the RecyclerView at the end.
     */
    private fun setupListView() {
        recyclerView?.layoutManager = WrapContentLinearLayoutManager(
            appContext, RecyclerView.VERTICAL, false)
        // The divider drawable comes from the theme's dividerVertical attribute; the typed array
        // is recycled as soon as the drawable has been read.
        val attrs = intArrayOf(android.R.attr.dividerVertical)
        val typedArray = requireActivity().obtainStyledAttributes(attrs)
        val divider = typedArray.getDrawable(0)
        typedArray.recycle()
        recyclerView?.setDivider(divider)
        recyclerView?.setDividerHeight(1)
        // The list starts hidden; it is shown once the loading state becomes anything other than
        // Loading.
        recyclerView?.setListShown(false, false)
        if (AppSettingsManager.isListAnimationEnabled) {
            val animation = AnimationUtils.loadLayoutAnimation(
                appContext,
                R.anim.layout_animation_from_bottom
            )
            recyclerView?.layoutAnimation = animation
        }
        // Resolves to the inner SwipeActionCallback below, not the imported base class, so swipes
        // reach this fragment's confirm dialogs.
        val callback = SwipeActionCallback()
        swipeCallback = callback
        ItemTouchHelper(callback).attachToRecyclerView(recyclerView)
        recyclerView?.initialize()
        recyclerView?.adapter = adapter
    }

    /**
     * Despite its name, this leaves search mode: it turns search off, clears the query, shows the
     * parent's search button again and removes the search header. It returns whether search was on
     * beforehand, so a caller can tell whether there was a search to close.
     */
    override fun isSelectionActive(): Boolean {
        val wasSearching = isSearching()
        setSearchMode(false)
        setSearchQuery(null)
        subscriptionsFragment?.showSearchButton()
        recyclerView?.removeHeaderView(R.layout.search_view)
        return wasSearching
    }

    /**
     * Entering action mode hides the tag bar, disables pull-to-refresh, resets the select-all
     * toggle and redraws rows so they show their selection state.
     */
    override fun onActionModeStarted() {
        setFeedSelectionEnabled(true)
        updateSwipeRefreshEnabled()
        allSelected = false
        adapter?.refreshItems()
        showSelectionCount()
    }

    /**
     * The first block is empty; the toggle and the select-all run in the middle block, and the
     * last block redraws the rows and updates the count in the action bar.
     */
    private fun selectAll() {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({
        }, {
            // Flips the toggle, so select-all used twice in a row selects every feed and then
            // clears the selection.
            allSelected = !allSelected
            viewModel.selectAll(allSelected)
        }, {
            adapter?.refreshItems()
            showSelectionCount()
        })
    }

    override fun openTagSelection() {
        showTagSelectionMenu(true)
    }

    /**
     * The parent's action-mode title shows the current selection count from the view model.
     */
    override fun showSelectionCount() {
        subscriptionsFragment?.setActionModeTitle(viewModel.selectionCount)
    }

    /**
     * Undoes onActionModeStarted: shows the tag bar again, re-enables swipe refresh if the setting
     * allows it, and redraws rows without selection marks.
     */
    override fun onActionModeFinished() {
        setFeedSelectionEnabled(false)
        updateSwipeRefreshEnabled()
        adapter?.refreshItems()
    }

    override fun onSortClicked() {
        showSortDialog()
    }

    override fun onAddClicked() {
        showAddFeedMenu()
    }

    /**
     * Records search mode first, so onResume can reopen the header after the view is recreated.
     */
    override fun openSearchView() {
        setSearchMode(true)
        // The header view is inflated by the RecyclerView and passed to this lambda, where the
        // search field is styled and wired up.
        recyclerView?.addHeaderView(R.layout.search_view) { searchViewHeader ->
            subscriptionsFragment?.hideSearchButton()
            val searchView: FloatingSearchView =
                searchViewHeader.findViewById(R.id.search_view)
            val builder = DrawableBuilder().rectangle()
            // Gives the search field an 8 dp rounded outline, 1 dp wide in the theme's secondary
            // colour, over the background colour.
            searchView.background = builder.cornerRadius(ScreenUtils.dpToPx(8))
                .strokeColor(ThemeColors.colorSecondary)
                .strokeWidth(ScreenUtils.dpToPx(1))
                .solidColor(ThemeColors.backgroundColor)
                .build()
            setupSearchView(searchView)
            val closeButton: Button? = searchViewHeader.findViewById(MopubR.id.search_close_btn)
            ViewUtils.showViews(closeButton)
            // The close button and the home action both call isSelectionActive, which leaves
            // search mode and removes this header.
            closeButton?.setOnClickListener { isSelectionActive() }
        }
    }

    private fun setupSearchView(searchView: FloatingSearchView) {
        // Each change of text goes straight into the view model's searchQuery.
        searchView.setOnQueryChangeListener { _, newQuery ->
            setSearchQuery(newQuery)
        }
        searchView.setOnHomeActionClickListener { isSelectionActive() }
        searchView.setSearchFocused(false)
        val query = viewModel.searchQuery
        // Puts back a query kept in the view model, for example after the view was recreated; the
        // text is only set when it differs, so an unchanged query is not written again.
        if (query != searchView.query) {
            searchView.setSearchText(query)
        }
        searchView.setLeftActionIconVisible(true)
    }

    /**
     * Saves the subscriptions screen with text feeds set as its parent screen as the app's start
     * page, so the app opens on this tab.
     */
    fun saveAsStartPage() {
        val screenType = ScreenType.SUBSCRIPTIONS
        screenType.setParentScreen(ScreenType.TEXT_FEEDS)
        AppSettingsManager.setStartPage(screenType)
    }

    // The list is set up in onViewCreated; this screen has no toolbar of its own.
    override fun onInitViews() {}

    /**
     * Identifies this list as the text-feeds screen for the base list fragment.
     */
    override val listType: ScreenType get() {
        return ScreenType.TEXT_FEEDS
    }

    /**
     * Includes the selected tag id, so each tag gets its own list name; with tag id 3 the name is
     * "textfeed3".
     */
    override fun getListTypeName() =
        "textfeed${AppSettingsManager.selectedTextFeedTagUuid}"

    override fun getRecyclerView(): FamiliarRecyclerView? {
        return recyclerView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.textfeeds_fragment, container, false)
        recyclerView = view.findViewById(R.id.subscriptions_list)
        swipeRefreshLayout = view.findViewById(R.id.category_listview_layout)
        // With right-hand-side operation on, the scrollbar moves to the left edge.
        if (AppSettingsManager.rightHandSideOperation) {
            recyclerView?.verticalScrollbarPosition =
                View.SCROLLBAR_POSITION_LEFT
        }
        return view
    }

    /**
     * Drops the parent reference only when the fragment itself is destroyed, since the parent
     * outlives single views of this fragment.
     */
    override fun onDestroy() {
        subscriptionsFragment = null
        super.onDestroy()
    }

    /**
     * The view model outlives the view, so its onFeedsChanged lambda, which captures the adapter
     * and the view lifecycle owner, is cleared here. The adapter is cleaned up and dropped, so
     * setupAdapter builds a new one for the next view.
     */
    override fun onDestroyView() {
        adapter?.cleanup()
        adapter = null
        super.onDestroyView()
        recyclerView = null
        swipeRefreshLayout?.setOnRefreshListener(null)
        swipeRefreshLayout = null
        swipeCallback = null
        viewModel.onFeedsChanged = null
    }

    /**
     * Search mode and edit mode are kept in the view model, so after the view is recreated this
     * puts back the search header and asks the parent to restore the action mode.
     */
    override fun onResume() {
        super.onResume()
        updateSwipeRefreshEnabled()

        if (isSearching()) {
            openSearchView()
        }

        if (isEditMode()) {
            subscriptionsFragment?.ensureActionMode()
        }
    }

    /**
     * Sets up the adapter before the list view, then wires pull-to-refresh and the view model
     * observers; all observers use viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupListView()

        // The spinner is cleared at once; the loadingState observer turns it back on if the
        // refresh puts the list into Loading.
        swipeRefreshLayout?.setOnRefreshListener {
            swipeRefreshLayout?.isRefreshing = false
            reportRefreshClick()
        }
        swipeRefreshLayout?.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        (parentFragment as? SubscriptionsFragment)?.let { parent ->
            subscriptionsFragment = parent
        }

        // The filter is null only the first time the view model is used, so a filter already set,
        // for example by a tag switch, is not overwritten when the view is recreated.
        if (viewModel.listFilter == null) {
            val tagId = AppSettingsManager.selectedTextFeedTagUuid
            viewModel.updateListFilter(
                feedTag = tagId,
                hideEmpty = TextFeedDisplaySettingsHelper.isHideEmptyFeeds(tagId),
                sortOption = TextFeedDisplaySettingsHelper.getSortOption(tagId),
                sortDescending = TextFeedDisplaySettingsHelper.isSortDescending(tagId)
            )
        }

        // User tags are passed to the view model on the IO dispatcher.
        viewModel.userTagsLiveData?.observe(viewLifecycleOwner) { tags ->
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.setTags(tags)
            }
        }

        // Each time the tag list changes, the selected tag's name and index are published to the
        // parent view model.
        viewModel.tagsLiveData.observe(viewLifecycleOwner) { tags ->
            updateSelectedTagName(tags)
        }

        // While loading, the list is hidden and the spinner shown; any other state hides the
        // spinner and shows the list.
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            if (loadingState == LoadingState.Loading) {
                recyclerView?.setListShown(false, true)
                if (swipeRefreshLayout?.isRefreshing != true) {
                    swipeRefreshLayout?.isRefreshing = true
                }
            } else {
                swipeRefreshLayout?.isRefreshing = false
                recyclerView?.setListShown(true, true)
                // A pending layout animation is used only once: the flag is cleared, the animation
                // is scheduled, and the saved scroll position is restored after the next layout
                // pass through post.
                val pendingAnimation = viewModel.pendingLayoutAnimation
                if (pendingAnimation) {
                    viewModel.pendingLayoutAnimation = false
                    recyclerView?.scheduleLayoutAnimation()
                }
                if (pendingAnimation) {
                    recyclerView?.post { restoreListScroll() }
                }
            }
        }

        // The view model calls this when the feeds change, so the adapter resets its paging data.
        viewModel.onFeedsChanged = {
            adapter?.resetPagingData(viewLifecycleOwner.lifecycle)
        }

        // Null paging data is skipped; otherwise the page goes to the adapter together with the
        // view model's last update time.
        viewModel.pagingData.observe(viewLifecycleOwner) { pagingData ->
            if (pagingData != null) {
                adapter?.submitPagingData(
                    viewLifecycleOwner.lifecycle,
                    pagingData,
                    viewModel.lastUpdateTime
                )
            }
        }
    }

    /**
     * The item ids 0, 1 and 2 set here are the ones onAddTextFeedClickItemClicked switches on, so
     * the two must change together.
     */
    private fun showAddFeedMenu() {
        BottomSheetMenu(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(
                { menuItem -> onAddTextFeedClickItemClicked(menuItem) },
                "onAddTextFeedClickItemClicked"
            )
            .setMessage(getString(R.string.add_rss_feeds))
            .addItemResWithIcon(
                0,
                R.string.search_rss_feeds,
                R.drawable.search_black_24dp
            )
            .addItemResWithIcon(
                1,
                R.string.add_a_rss_feed_by_url,
                R.drawable.rss_feed_black_24dp
            )
            .addItemResWithIcon(
                2,
                R.string.import_from_opml_file,
                R.drawable.file_xml
            )
            .show(parentFragmentManager)
    }

    /**
     * Public, because the bottom sheet calls back to this fragment: id 0 opens the discover page
     * for text feeds, 1 opens add-by-URL, and 2 starts the OPML picker.
     */
    fun onAddTextFeedClickItemClicked(menuItem: BottomSheetMenuItemClicked) {
        when (menuItem.itemId) {
            0 -> {
                getMainActivity()?.openScreen(
                    ScreenType.DISCOVER_PAGE,
                    ResultType.TextFeeds,
                    null
                )
            }

            1 -> {
                openAddFeedByUrl()
            }

            2 -> {
                try {
                    // Accepts any MIME type, so files that are not labelled as XML can still be
                    // picked; a failure to launch is only logged.
                    importOpmlLauncher.launch(DocumentIntents.createOpenDocumentIntent("*/*"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The tagging activity's result comes back through tagFeedsLauncher into handleTagFeedsResult.
     */
    private fun tagFeeds() {
        try {
            val intent = Intent(context, TagTextFeedsActivity::class.java)
            tagFeedsLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads only after an OK result while the fragment is still active, so a cancelled screen or
     * a detached fragment changes nothing.
     */
    private fun handleTagFeedsResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK || !isFragmentActive) return
        reloadFeeds()
    }

    private fun exportOpmlFile() {
        try {
            // Asks for a folder, not a file; the export file is created inside the picked folder
            // when the result arrives.
            exportOpmlLauncher.launch(DocumentIntents.createOpenTreeIntent())
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Each step can fail: no intent data, no URI, a tree that cannot be opened, or a file that
     * cannot be created. Any of these ends the export without a message.
     */
    private fun handleOpmlExportResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK || !isFragmentActive) return
        val resultData = result.data ?: return
        val uri = resultData.data ?: return
        val pickedDir = DocumentFile.fromTreeUri(appContext, uri) ?: return
        // Creates an XML file with a fixed name in the picked folder; the export itself is started
        // as an async task.
        val opmlFile = pickedDir.createFile("application/xml", "ExampleAppRSSFeeds.opml")
            ?: return
        OpmlImportExport.exportTextFeedsOpmlAsync(appContext, opmlFile.uri)
    }

    private fun handleOpmlImportResult(result: ActivityResult) {
        // Only an OK result that carries a URI starts the import; otherwise nothing happens.
        if (result.resultCode != Activity.RESULT_OK || !isFragmentActive) return
        val uri = result.data?.data ?: return
        OpmlImportExport.importTextFeedOpmlAsync(requireContext(), uri)
    }

    private fun openAddFeedByUrl() {
        startActivity(Intent(appContext, AddTextFeedByUrlActivity::class.java))
    }

    /**
     * Pinned shortcuts need API 26 and a launcher that supports pin requests; on anything else
     * this returns without doing anything.
     */
    private fun createShortcut() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val context = requireContext()
        val shortcutManager = context.getSystemService(ShortcutManager::class.java) ?: return
        if (!shortcutManager.isRequestPinShortcutSupported) return
        // The shortcut opens StartupActivity with a custom action; CLEAR_TOP and SINGLE_TOP make
        // it reuse the activity that is already running instead of stacking a new one.
        val intent = Intent(context, StartupActivity::class.java)
        intent.action = "msa.app.action.view_text_feeds"
        intent.addFlags(
            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
        // If the circle icon cannot be made, no shortcut is requested.
        val newspaperIcon: Bitmap = ImageUtils.createCircleBitmap(
            resourceId = R.drawable.newspaper,
            outBitmapSize = -1,
            backgroundColor = ThemeColors.colorSecondary
        ) ?: return
        // The fixed shortcut id means a later request refers to the same shortcut.
        val shortcut = ShortcutInfo.Builder(context, "text_feeds_shortcut")
            .setIntent(intent)
            .setIcon(Icon.createWithBitmap(newspaperIcon))
            .setShortLabel(context.getString(R.string.rss_feeds))
            .setLongLabel(context.getString(R.string.rss_feeds))
            .setDisabledMessage(context.getString(R.string.rss_feeds))
            .build()
        shortcutManager.requestPinShortcut(shortcut, null)
    }

    /**
     * Handles the toolbar menu and returns true for every item it handles; any other item goes to
     * the base options handler.
     */
    override fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_mark_all_as_read -> {
                // The count in the confirm message is the feed count the adapter reported through
                // setOnItemCountChanged.
                onMarkAllAsReadClicked(viewModel.getFeedCount())
            }

            R.id.action_manage_user_tags -> {
                val intent = Intent(requireActivity(), ManageTagsActivity::class.java)
                intent.putExtra("tagType", NamedTag.TagType.TextFeed.value)
                startActivity(intent)
            }

            R.id.action_create_text_feeds_shortcut -> {
                createShortcut()
            }

            R.id.action_export_opml -> {
                exportOpmlFile()
            }

            R.id.action_tag_feeds -> {
                tagFeeds()
            }

            R.id.action_import_opml -> {
                try {
                    importOpmlLauncher.launch(DocumentIntents.createOpenDocumentIntent("*/*"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.action_edit_mode -> {
                notifyParentActionMode()
            }

            // Toggles the hide-empty setting of the current tag, flips the checkbox to match, and
            // rebuilds the list filter so the change is applied.
            R.id.action_hide_empty_feeds -> {
                val tagId = AppSettingsManager.selectedTextFeedTagUuid
                val enabled = !TextFeedDisplaySettingsHelper.isHideEmptyFeeds(tagId)
                TextFeedDisplaySettingsHelper.setHideEmptyFeeds(
                    tagId,
                    enabled,
                    appContext
                )
                menuItem.isChecked = !menuItem.isChecked
                reloadFeeds()
            }

            R.id.action_refresh -> {
                reportRefreshClick()
            }

            else -> return super.onOptionsItemSelected(menuItem)
        }
        return true
    }

    /**
     * Sets the menu up first, then syncs the hide-empty checkbox with the stored setting of the
     * current tag.
     */
    override fun onCreateToolbarMenu(menu: Menu) {
        setToolbarMenu(menu)
        updateHideEmptyFeedsMenu(menu)
    }

    /**
     * Closing the panel ends action mode, clears edit mode and leaves search mode; the return
     * value of isSelectionActive is ignored here.
     */
    override fun onPanelHidden() {
        stopParentActionMode()
        setFeedSelectionEnabled(false)
        isSelectionActive()
    }

    /**
     * Copies the selection into a new list first, so later changes to the view model's selection
     * do not affect the action being run. Returns false for items it does not handle, so others
     * can handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val feeds: Collection<TextFeed> = LinkedList(viewModel.selectedItems)
        when (menuItem.itemId) {
            R.id.action_unsubscribe -> {
                try {
                    showUnsubscribeConfirm()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.action_mark_selection_as_read -> {
                // Mark-read and tagging both work on feed ids, so the selected feeds are reduced
                // to their feedId values.
                val feedUuidList: MutableList<String> = ArrayList(feeds.size)
                for (item in feeds) {
                    feedUuidList.add(item.feedId)
                }
                markFeedsAsRead(feedUuidList)
            }

            R.id.action_set_tags -> {
                val feedUuidList: MutableList<String> = ArrayList(feeds.size)
                for (item: TextFeed in feeds) {
                    feedUuidList.add(item.feedId)
                }
                setTagsForSelection(feedUuidList)
            }

            R.id.action_select_all -> {
                selectAll()
            }

            else -> return false
        }
        return true
    }

    /**
     * In edit mode pull-to-refresh is always off; otherwise the user setting decides.
     */
    private fun updateSwipeRefreshEnabled() {
        swipeRefreshLayout?.isEnabled =
            if (isEditMode()) false else AppSettingsManager.enableSwipeRefreshSubscriptions
    }

    /**
     * Edit mode and the parent's tag bar are opposites: selecting hides the tag bar and leaving
     * selection shows it again.
     */
    private fun setFeedSelectionEnabled(enabled: Boolean) {
        viewModel.setEditMode(enabled)
        subscriptionsFragment?.setTagsBarVisible(!enabled)
    }

    private fun stopParentActionMode() {
        subscriptionsFragment?.hideActionToolbar()
    }

    /**
     * Asks the parent to start action mode; if there is no SubscriptionsFragment parent this does
     * nothing.
     */
    private fun notifyParentActionMode() {
        ((parentFragment as? SubscriptionsFragment)
            ?: return).startActionMode()
    }

    fun isEditMode() = viewModel.isEditMode()

    private fun isSearching() = viewModel.searchMode

    private fun setSearchQuery(query: String?) {
        viewModel.searchQuery = query
    }

    private fun setSearchMode(enabled: Boolean) {
        viewModel.searchMode = enabled
    }

    /**
     * Ignored in edit mode, so the tag menu cannot open during a selection.
     */
    fun onTagsMenuClicked() {
        if (isEditMode()) return
        showTagSelectionMenu(false)
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Works on a copy of the selection, so the dialog and the later unsubscribe see the feeds as
     * they were when the dialog opened. An empty selection shows a warning instead of a dialog.
     */
    private fun showUnsubscribeConfirm() {
        if (adapter == null) return
        val items: MutableCollection<TextFeed> = LinkedList(viewModel.selectedItems)
        if (items.isEmpty()) {
            SnackbarUtil.showWarning(getString(R.string.no_rss_feeds_selected_))
            return
        }
        val activity: FragmentActivity = requireActivity()
        ThemedDialogBuilder(activity)
            .apply {
                setMessage(
                    String.format(
                        activity.getString(R.string.remove_subscription_to_),
                        joinTitles(items)
                    )
                )
                setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    unsubscribeFeeds(items)
                }
                setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create().show()
    }

    /**
     * Null, an empty list or a missing adapter returns at once. After the view model unsubscribes,
     * the selection is cleared and the action-mode title updated.
     */
    private fun unsubscribeFeeds(feeds: Collection<TextFeed>?) {
        if (feeds.isNullOrEmpty() || adapter == null) {
            return
        }
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({
        }, {
            viewModel.unsubscribeFeeds(feeds)
        }, {
            viewModel.clearSelection()
            showSelectionCount()
        })
    }

    /**
     * A null or empty id list only shows the warning. Otherwise all tags are loaded and the result
     * is passed on to the last block; a null result shows no dialog.
     */
    private fun setTagsForSelection(feedUuids: List<String>?) {
        if (feedUuids.isNullOrEmpty()) {
            SnackbarUtil.showWarning(
                getString(R.string.no_rss_feeds_selected_)
            )
            return
        }

        viewLifecycleOwner.lifecycleScope.executeAsyncTask({
        }, {
            viewModel.loadAllTags()
        }, { tags ->
            if (tags != null) showTagSelectionDialog(feedUuids, tags)
        })
    }

    /**
     * Nothing is preselected, so the dialog only adds tags to the selected feeds; removing tags is
     * done per feed in showFeedTagSelectionDialog.
     */
    private fun showTagSelectionDialog(
        feedIds: List<String>,
        tags: List<NamedTag>
    ) {
        val defaultTags = LinkedList<NamedTag>()

        val addTagsDialog: BaseDialogFragment = TagSelectDialog(
            NamedTag.TagType.TextFeed,
            R.string.add_to_tag,
            tags,
            defaultTags
        ).setOnTagsSelectedListener { selectedTags ->
            try {
                // The chosen tags are reduced to ids; an error while adding them is only logged.
                val tagIds: MutableList<Long> = ArrayList(selectedTags.size)
                for (tag in selectedTags) tagIds.add(tag.tagId)
                addFeedsToTags(feedIds, tagIds)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        addTagsDialog.show(
            requireActivity().supportFragmentManager,
            "fragment_dialogFragment"
        )
    }

    /**
     * After the tags are added, the rows of these feeds are redrawn by key and the selection is
     * cleared.
     */
    private fun addFeedsToTags(feedIds: List<String>, tagIds: List<Long>) {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({
        }, {
            viewModel.addTagsToFeeds(feedIds, tagIds)
        }, {
            adapter?.notifyKeysChanged(feedIds)
            viewModel.clearSelection()
        })
    }

    /**
     * allTags is set inside the middle block, while the feed's own tags come back as its result;
     * the last block needs both. If either is null, no dialog opens.
     */
    private fun loadTagsForFeed(feed: TextFeed) {
        var allTags: List<NamedTag>? = null
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({
        }, {
            allTags = viewModel.loadAllTags()
            viewModel.loadFeedTags(feed.feedId)
        }, { feedTags ->
            val tags = allTags
            if (tags != null && feedTags != null) {
                showFeedTagSelectionDialog(feed, tags, feedTags)
            }
        })
    }

    /**
     * Preselects the feed's current tags; the ids that are ticked when the dialog is confirmed are
     * handed to updateFeedTags on the IO dispatcher.
     */
    private fun showFeedTagSelectionDialog(
        feed: TextFeed,
        tags: List<NamedTag>,
        feedTags: List<NamedTag>
    ) {
        val tagsDialog: BaseDialogFragment = TagSelectDialog(
            NamedTag.TagType.TextFeed,
            R.string.add_to_tag,
            tags,
            feedTags
        ).setOnTagsSelectedListener { selectedTags ->
            val tagIds: MutableList<Long> = ArrayList(selectedTags.size)
            for (tag in selectedTags) tagIds.add(tag.tagId)
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.updateFeedTags(feed, tagIds)
            }
        }
        tagsDialog.show(
            requireActivity().supportFragmentManager,
            "fragment_dialogFragment"
        )
    }

    private fun onMarkAllAsReadClicked(itemCount: Int) {
        showMarkAllRead(itemCount)
    }

    /**
     * The message shows the feed count; only OK starts the update, and cancel just closes the
     * dialog.
     */
    private fun showMarkAllRead(itemCount: Int) {
        val activity: FragmentActivity = requireActivity()
        ThemedDialogBuilder(
            activity
        ).apply {
            setMessage(
                getString(R.string.mark_all_d_rss_feeds_as_read, itemCount)
            )
            setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                markAllFeedsAsReadImpl()
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    /**
     * Loads every feed id on the IO dispatcher, then hands them to markFeedsAsRead, which starts
     * its own IO coroutine; errors are only logged.
     */
    private fun markAllFeedsAsReadImpl() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val feedUuids = viewModel.getAllFeedIds()
                markFeedsAsRead(feedUuids)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun markFeedAsRead(feedUuid: String) {
        markFeedsAsRead(listOf(feedUuid))
    }

    /**
     * Runs the database writes on the IO dispatcher in lifecycleScope, so the work is not done on
     * the main thread.
     */
    private fun markFeedsAsRead(feedUuids: List<String>) {
        lifecycleScope.launch(Dispatchers.IO) {
            markSelectedFeedsAsRead(feedUuids)
        }
    }

    /**
     * The current tag id is attached to the sheet and comes back as menuItem.tag, so the choice is
     * saved for the tag that was selected when the sheet opened, even if the selection changes in
     * between.
     */
    private fun showSortDialog() {
        val currentSelectedTagUUID: Long = AppSettingsManager.selectedTextFeedTagUuid
        BottomSheetMenu(requireContext(), currentSelectedTagUUID)
            .setCallbackTargetFragment(this)
            .setCallback(
                { menuItem -> openSortMenuItemClicked(menuItem) },
                "openSortMenuItemClicked"
            )
            .setMessageRes(R.string.sort_by)
            .addSingleChoice(
                0,
                R.string.title,
                R.drawable.pod_black_24dp
            )
            .addSingleChoice(
                1,
                R.string.last_updated_time,
                R.drawable.calendar
            )
            .addSingleChoice(
                2,
                R.string.most_recent_count,
                R.drawable.new_box
            )
            .addSingleChoice(
                3,
                R.string.unread_count,
                R.drawable.counter
            )
            .addSingleChoice(
                4,
                R.string.newest_unread,
                R.drawable.calendar_clock
            )
            .addDivider()
            .addSingleChoice(
                5,
                R.string.sort_manually,
                R.drawable.gesture_tap
            )
            .addDivider()
            .run {
                // Item 6 always offers the opposite of the current direction: ascending when the
                // list is descending, and the other way round.
                if (TextFeedDisplaySettingsHelper.isSortDescending(
                        currentSelectedTagUUID
                    )
                ) {
                    addItemResWithIcon(
                        6,
                        R.string.sort_asc,
                        R.drawable.sort_ascending
                    )
                } else {
                    addItemResWithIcon(
                        6,
                        R.string.sort_desc,
                        R.drawable.sort_descending
                    )
                }
            }
            .apply {
                // Ticks the choice that matches the stored sort order; an order not listed here
                // leaves every choice unticked.
                when (TextFeedDisplaySettingsHelper.getSortOption(
                    currentSelectedTagUUID
                )) {
                    SortOrder.BY_TITLE -> setSwitchChecked(0, true)
                    SortOrder.BY_LATEST_EPISODE -> setSwitchChecked(1, true)
                    SortOrder.BY_MOST_RECENT_COUNT -> setSwitchChecked(2, true)
                    SortOrder.BY_UNPLAYED_COUNT -> setSwitchChecked(3, true)
                    SortOrder.BY_NEWEST_UNPLAYED -> setSwitchChecked(4, true)
                    SortOrder.BY_MANUAL -> setSwitchChecked(5, true)
                    else -> {}
                }
            }
            .show(parentFragmentManager)
    }

    /**
     * Ids 0 to 5 map to the same sort orders that showSortDialog ticks. For example, id 3 saves
     * BY_UNPLAYED_COUNT for the tag and reloads the list.
     */
    fun openSortMenuItemClicked(menuItem: BottomSheetMenuItemClicked) {
        val tagUUID = menuItem.tag as Long

        when (menuItem.itemId) {
            0 -> setTagSortOrder(
                tagUUID,
                SortOrder.BY_TITLE
            )
            1 -> setTagSortOrder(
                tagUUID,
                SortOrder.BY_LATEST_EPISODE
            )
            2 -> setTagSortOrder(
                tagUUID,
                SortOrder.BY_MOST_RECENT_COUNT
            )
            3 -> setTagSortOrder(
                tagUUID,
                SortOrder.BY_UNPLAYED_COUNT
            )
            4 -> setTagSortOrder(
                tagUUID,
                SortOrder.BY_NEWEST_UNPLAYED
            )
            // Manual sort saves BY_MANUAL and then opens the sorting screen with the subscription
            // type, the tag id and the current direction.
            5 -> {
                setTagSortOrder(
                    tagUUID,
                    SortOrder.BY_MANUAL
                )
                val intent = Intent(context, SortSubscriptionsActivity::class.java)
                intent.putExtra(
                    "TYPE",
                    SubscriptionType.TextFeeds.code
                )
                intent.putExtra("TAGUUID", tagUUID)
                intent.putExtra(
                    "ORDERDESC",
                    TextFeedDisplaySettingsHelper.isSortDescending(
                        tagUUID
                    )
                )
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )

                startActivity(intent)
            }

            // Id 6 flips the stored direction of this tag: true becomes false and false becomes
            // true.
            6 -> setTagSortDescending(
                tagUUID,
                !TextFeedDisplaySettingsHelper.isSortDescending(
                    tagUUID
                )
            )
        }
    }

    /**
     * Saving the direction alone does not change the list; reloadFeeds builds the new filter from
     * it.
     */
    private fun setTagSortDescending(tagId: Long, sortDescending: Boolean) {
        TextFeedDisplaySettingsHelper.setSortDescending(
            tagId,
            sortDescending,
            appContext
        )
        reloadFeeds()
    }

    private fun updateHideEmptyFeedsMenu(menu: Menu) {
        val miHideEmptyFeeds = menu.findItem(R.id.action_hide_empty_feeds)
        val tagId = AppSettingsManager.selectedTextFeedTagUuid
        miHideEmptyFeeds.isChecked = TextFeedDisplaySettingsHelper.isHideEmptyFeeds(tagId)
    }

    /**
     * Saves the sort order for the tag, then reloads, so the view model sees it through the
     * filter.
     */
    private fun setTagSortOrder(tagId: Long, sortOption: SortOrder) {
        TextFeedDisplaySettingsHelper.setSortOption(
            tagId,
            sortOption,
            appContext
        )
        reloadFeeds()
    }

    /**
     * The feed is attached to the sheet and read back as menuItem.tag in
     * openItemActionMenuItemClicked. The unsubscribe item uses id 3, and the handler switches on
     * that value.
     */
    private fun showBottomSheetFragment(feed: TextFeed) {
        BottomSheetMenu(requireContext(), feed)
            .setCallbackTargetFragment(this)
            .setCallback(
                { menuItem -> openItemActionMenuItemClicked(menuItem) },
                "openItemActionMenuItemClicked"
            )
            .setMessage(feed.title)
            .addItemResWithIcon(
                0,
                R.string.mark_all_articles_as_read,
                R.drawable.done_black_24dp
            )
            .addItemResWithIcon(1, R.string.add_to_tag, R.drawable.add_label_black_24px)
            .addDivider()
            .addItemResWithIcon(
                3,
                R.string.unsubscribe,
                R.drawable.delete_black_24dp
            )
            .show(parentFragmentManager)
    }

    /**
     * Id 0 marks the feed's articles as read, 1 opens the tag dialog for this feed, and 3 asks for
     * confirmation before unsubscribing.
     */
    fun openItemActionMenuItemClicked(menuItem: BottomSheetMenuItemClicked) {
        val feed = menuItem.tag as TextFeed
        when (menuItem.itemId) {
            0 -> {
                markFeedAsRead(feed.feedId)
            }

            1 -> {
                loadTagsForFeed(feed)
            }

            3 -> {
                try {
                    // The single feed goes into a collection so the same joinTitles and
                    // unsubscribeFeeds paths as multi-selection can be used.
                    val items: MutableCollection<TextFeed> = ArrayList()
                    items.add(feed)
                    val activity: FragmentActivity = requireActivity()
                    ThemedDialogBuilder(activity)
                        .apply {
                            setMessage(
                                String.format(
                                    activity.getString(R.string.remove_subscription_to_),
                                    joinTitles(items)
                                )
                            )
                            setPositiveButton(R.string.yes) { dialog, _ ->
                                dialog.dismiss()
                                unsubscribeFeeds(items)
                            }
                            setNegativeButton(R.string.no) { dialog, _ ->
                                dialog.dismiss()
                            }
                        }.create().show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns early when the adapter is gone or has no item at that position. In edit mode a tap
     * toggles the row's selection; otherwise it saves the scroll position and opens the feed.
     */
    protected fun onFeedItemClick(v: View, pos: Int, id: Long) {
        val item = adapter?.getItemAt(pos) ?: return
        try {
            if (isEditMode()) {
                viewModel.toggleSelection(item)
                adapter?.notifyItemChanged(pos)
                showSelectionCount()
            } else {
                saveListScroll()
                val imageView = v.findViewById<ImageView>(R.id.imageView_pod_image)
                // The row's current image is passed to the task as a bitmap.
                val thumb = ViewUtils.toBitmap(imageView)
                val mainActivity: AbstractMainActivity? = getMainActivity()
                if (mainActivity != null) {
                    ShowFeedTask.startTask(
                        viewLifecycleOwner.lifecycleScope,
                        ShowFeedTask(mainActivity, item, thumb)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false in edit mode, with no adapter or no item at the position, so the long click is
     * not consumed; otherwise it opens the feed's action sheet and saves the scroll position.
     */
    protected fun onFeedItemLongClick(v: View, pos: Int, id: Long): Boolean {
        if (isEditMode()) {
            return false
        }
        val adapter = adapter ?: return false
        val item = adapter.getItemAt(pos) ?: return false
        showBottomSheetFragment(item)
        saveListScroll()
        return true
    }

    /**
     * Asks for an update of the feeds of the selected tag, marked as triggered by a refresh click;
     * failures are only logged.
     */
    private fun reportRefreshClick() {
        try {
            TextFeedCache.updateTextFeeds(
                UpdateTrigger.REFRESH_CLICK,
                null,
                AppSettingsManager.selectedTextFeedTagUuid
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the list filter from the selected tag's stored hide-empty, sort order and direction
     * settings; every settings change in this fragment ends here.
     */
    private fun reloadFeeds() {
        val tagId = AppSettingsManager.selectedTextFeedTagUuid
        viewModel.updateListFilter(
            feedTag = tagId,
            hideEmpty = TextFeedDisplaySettingsHelper.isHideEmptyFeeds(tagId),
            sortOption = TextFeedDisplaySettingsHelper.getSortOption(tagId),
            sortDescending = TextFeedDisplaySettingsHelper.isSortDescending(
                tagId
            )
        )
    }

    /**
     * A null or empty list changes nothing. Otherwise the matched tag's name and index go to the
     * parent, and the list animates on its next layout.
     */
    private fun updateSelectedTagName(tags: List<NamedTag>?) {
        if (tags.isNullOrEmpty()) return
        val newTagIndex = findSelectedTagIndex(tags)
        parentViewModel.setTagSelection(tags[newTagIndex].tagName, newTagIndex)
        recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * Falls back to index 0 when the stored tag id is not in the list; for example, with tag ids
     * [10, 20] a stored id of 30 gives 0 and a stored id of 20 gives 1.
     */
    private fun findSelectedTagIndex(tags: List<NamedTag>): Int {
        val targetTagId = AppSettingsManager.selectedTextFeedTagUuid
        return tags.indexOfFirst { it.tagId == targetTagId }.takeIf { it >= 0 } ?: 0
    }

    /**
     * The order matters: the scroll position is saved while the old tag is still selected, the new
     * tag is stored, and then the position is restored with the new tag selected.
     */
    private fun switchToTag(tagId: Long) {
        saveListScroll()
        AppSettingsManager.selectedTextFeedTagUuid = tagId
        restoreListScroll()
    }

    /**
     * Returns without showing anything until the view model has a tag list.
     */
    private fun showTagSelectionMenu(isPlay: Boolean) {
        val namedTags = viewModel.tagList ?: return
        BottomSheetMenu(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(
                { menuItem -> showTagSelectionMenuItemClicked(menuItem) },
                "showTagSelectionMenuItemClicked"
            )
            .apply {
                // Tag rows get ids 0, 1, 2 and so on, in list order, and the same number picks
                // their palette colour; the click handler uses the row position to find the tag.
                var id = 0
                for (tag in namedTags) {
                    addColorItem(
                        id,
                        tag.tagName,
                        ShapeFactory.createCircle(
                            24,
                            ShapeFactory.paletteColor(id)
                        )
                    )
                    id++
                }
            }
            .addDivider()
            .addItemResWithIcon(
                R.id.action_manage_user_tags,
                R.string.manage_tags,
                R.drawable.label_outline
            )
            .run {
                // Only the plain tag menu offers edit mode and switching to podcasts or radios.
                // The menu opened from openTagSelection shows tags and tag management only.
                if (!isPlay) {
                    addItemResWithIcon(
                        R.string.edit_mode,
                        R.string.edit_mode,
                        R.drawable.edit_black_24dp
                    )
                        .addDivider()
                        .addItemResWithIcon(
                            R.string.podcasts,
                            R.string.podcasts,
                            R.drawable.pod_black_24dp
                        )
                        .addItemResWithIcon(
                            R.string.radios,
                            R.string.radios,
                            R.drawable.radio_black_24dp
                        )
                } else {
                    this
                }
            }.show(parentFragmentManager)
    }

    /**
     * Fixed entries are matched by their resource-id item ids; any other id counts as a tag row.
     */
    fun showTagSelectionMenuItemClicked(menuItem: BottomSheetMenuItemClicked) {
        val menuId = menuItem.itemId
        val tagIndex = menuItem.position

        when (menuId) {
            R.id.action_manage_user_tags -> {
                val intent = Intent(requireActivity(), ManageTagsActivity::class.java)
                intent.putExtra("tagType", NamedTag.TagType.TextFeed.value)
                startActivity(intent)
            }

            R.string.edit_mode -> {
                notifyParentActionMode()
            }

            R.string.podcasts -> {
                subscriptionsFragment?.setTabAndLoad(SubscriptionType.Podcast)
            }

            R.string.radios -> {
                subscriptionsFragment?.setTabAndLoad(SubscriptionType.Radio)
            }

            else -> {
                val allTags = viewModel.tagList ?: return
                // A position outside the tag list falls back to tag id 0; for example, position 5
                // with three tags selects 0, while position 1 selects the second tag's id.
                val tagId = if (tagIndex >= 0 && tagIndex < allTags.size) {
                    allTags[tagIndex].tagId
                } else {
                    0L
                }
                switchToTag(tagId)
                // Publishing the tag name is best effort: an error there is logged and does not
                // stop the list filter from being updated.
                try {
                    updateSelectedTagName(allTags)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val newTagId = tagId
                viewModel.updateListFilter(
                    feedTag = newTagId,
                    hideEmpty = TextFeedDisplaySettingsHelper.isHideEmptyFeeds(
                        newTagId
                    ),
                    sortOption = TextFeedDisplaySettingsHelper.getSortOption(
                        newTagId
                    ),
                    sortDescending = TextFeedDisplaySettingsHelper.isSortDescending(
                        newTagId
                    )
                )
            }
        }
    }

    private fun removeSubscriptions(feeds: Collection<FeedItem>) {
        TextFeedCache.unsubscribeAll(feeds)
    }

    private fun updateTagsForFeeds(feedIds: List<String>, tagIds: List<Long>) {
        AppDatabaseDaos.feedTagRepository.assignTagsToFeeds(feedIds, tagIds)
    }

    private fun saveTagsForFeed(feed: FeedItem, tagIds: List<Long>) {
        AppDatabaseDaos.feedTagRepository.replaceTagsForFeeds(listOf(feed.feedId), tagIds)
    }

    private fun loadTextFeedTags(): List<NamedTag> {
        return AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.TextFeed)
    }

    // Stores all text feed tags in allTags and returns the tags of the given feed.
    private fun loadTagsForFeed(allTags: Ref.ObjectRef<List<NamedTag>?>, feed: FeedItem): List<NamedTag> {
        allTags.element = AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.TextFeed)
        return AppDatabaseDaos.feedTagRepository.getTagsForFeed(feed.feedId)
    }

    private object NoOpCallbackZ : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackR : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackE : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackU : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    private object NoOpCallbackK : () -> Unit {
        fun doNothing() {
        }

        override fun invoke() = doNothing()
    }

    /**
     * Order of steps: load the article ids of the feeds, mark those articles as read, reset the
     * feeds' counts, then queue the read article ids for sync. An exception in any step is logged
     * and the remaining steps are skipped.
     */
    private fun markSelectedFeedsAsRead(feedIds: List<String>) {
        try {
            val articleIds = AppDatabaseDaos.articleRepository.fetchArticleUUIDs(feedIds)
            AppDatabaseDaos.articleRepository.updateReadStatesBatch(articleIds, true)
            AppDatabaseDaos.textFeedRepository.resetCounts(feedIds)
            SyncQueues.enqueueReadArticles(articleIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the imported SwipeActionCallback in setupListView so swipes reach this fragment;
     * each swipe redraws the row back in place and then asks for confirmation.
     */
    inner class SwipeActionCallback : msa.apps.podcastplayer.widget.swipe.SwipeActionCallback() {

        // Redraws the swiped row back in place.
        private fun resetSwipedItem() {
            adapter?.notifyDataSetChanged()
        }

        // Asks whether all articles of the swiped feed should be marked as read.
        override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
            // Returns without a dialog when there is no adapter, no valid position or no item.
            val position = adapter?.safeAdapterPosition(viewHolder) ?: return
            val item: FeedItem = adapter?.getItemAt(position) ?: return
            resetSwipedItem()
            try {
                val feedId = item.feedId
                val builder = ThemedDialogBuilder(requireActivity())
                    .setMessage(
                        getString(R.string._s_mark_all_articles_as_read_, item.title)
                    )
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        markFeedAsRead(feedId)
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                builder.create().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Asks whether the subscription to the swiped feed should be removed.
        override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
            val position = adapter?.safeAdapterPosition(viewHolder) ?: return
            val item: FeedItem = adapter?.getItemAt(position) ?: return
            resetSwipedItem()
            try {
                // A one-item list lets the single-feed swipe share joinTitles and unsubscribeFeeds
                // with multi-selection.
                val feedIds = mutableListOf<FeedItem>()
                feedIds.add(item)

                val builder = ThemedDialogBuilder(requireActivity())
                    .setMessage(
                        String.format(
                            getString(R.string.remove_subscription_to_),
                            joinTitles(feedIds)
                        )
                    )
                    .setPositiveButton(R.string.yes) { dialog, _ ->
                        dialog.dismiss()
                        unsubscribeFeeds(feedIds)
                    }
                    .setNegativeButton(R.string.no) { dialog, _ ->
                        dialog.dismiss()
                        // On cancel only this feed's row is redrawn by its key.
                        adapter?.notifyKeyChanged(item.feedId)
                    }
                builder.create().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class SortMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleSortMenuItem(clicked: BottomSheetMenuItemClicked) {
            _fragment.openSortMenuItemClicked(clicked)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleSortMenuItem(p1)
    }

    private class TagSelectionMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleTagSelectionMenuItem(selectedMenuItem: BottomSheetMenuItemClicked) {
            _fragment.showTagSelectionMenuItemClicked(selectedMenuItem)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleTagSelectionMenuItem(p1)
    }

    private class ApplyTagsCallback2(
        tags: Ref.ObjectRef<List<NamedTag>?>,
        fragment: TextFeedsFragment,
        feed: FeedItem,
    ) : Function1<List<NamedTag>?, Unit> {
        private val _tags = tags
        private val _fragment = fragment
        private val _feed = feed

        fun onTagsSelected(tagsSelected: List<NamedTag>?): Unit {
            _tags.element?.let { preSelected ->
                if (tagsSelected != null) {
                    _fragment.showFeedTagSelectionDialog(_feed, preSelected, tagsSelected)
                }
            }
        }

        override fun invoke(p1: List<NamedTag>?) = onTagsSelected(p1)
    }

    private class OpenItemActionMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleOpenItemActionMenuItem(clicked: BottomSheetMenuItemClicked) {
            _fragment.openItemActionMenuItemClicked(clicked)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleOpenItemActionMenuItem(p1)
    }

    private class AddTextFeedMenuRef(fragment: TextFeedsFragment) : (BottomSheetMenuItemClicked) -> Unit {
        private val _fragment = fragment

        fun handleAddTextFeedMenuItem(clicked: BottomSheetMenuItemClicked) {
            _fragment.onAddTextFeedClickItemClicked(clicked)
        }

        override fun invoke(p1: BottomSheetMenuItemClicked) = handleAddTextFeedMenuItem(p1)
    }
}
