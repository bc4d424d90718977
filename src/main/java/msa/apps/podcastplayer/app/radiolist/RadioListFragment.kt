/*
 * Shows the user's radio stations as a paged grid or list, filtered by the selected tag, and
 * handles their selection, tagging, sorting, removal and playback. onCreateView and onViewCreated
 * build the adapter and RecyclerView, then connect view-model LiveData to the adapter, the loading
 * indicator, the tag bar and the playing row. Most menu and bottom-sheet callbacks change a value
 * in AppSettingsManager or RadioDisplaySettings and then call viewModel.updateFilter with the
 * selected tag's sort order and direction. Grid sizing runs in two steps: updateGridArtworkSize
 * picks a target cell size, then updateGridSpan fits columns to a measured width from a one-shot
 * global layout listener. The selection and search flags are kept in the fragment-scoped view
 * model, so they outlive the view and are reapplied in onResume.
 */
package msa.apps.podcastplayer.app.radiolist

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import com.warkiz.tickseekbar.OnSeekChangeListener
import com.warkiz.tickseekbar.SeekParams
import com.warkiz.tickseekbar.TickSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.activities.EditRadioStationInputActivity
import msa.apps.podcastplayer.app.views.base.BaseListFragment
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.options.ResultType
import msa.apps.podcastplayer.app.views.finds.radios.UserRadioStationInputActivity
import app.imageloader.ImageUtils
import msa.apps.podcastplayer.app.subscriptions.PodcastMenuListener
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.subscriptions.SubscriptionViewModel
import msa.apps.podcastplayer.app.subscriptions.SubscriptionsFragment
import msa.apps.podcastplayer.app.views.subscriptions.radios.tagging.TagRadiosActivity
import msa.apps.podcastplayer.app.views.subscriptions.sorting.SortSubscriptionsActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import app.media.program.RadioProgram
import app.asynctask.executeAsyncTask
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import msa.apps.podcastplayer.playlist.NamedTag
import app.ids.AppSettingsManager
import app.radio.RadioSortOrder
import app.podcast.playtask.PrepareRadioPlayTask
import app.theme.ThemeColors
import app.feed.dedup.DisplayType
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util3.MemoryCache as ObjectHolder
import app.util3.ScreenUtils
import app.util3.ShapeFactory
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import app.imageloader.ImageUtils as BitmapUtils
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setOnItemLongClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.familiarrecyclerview.GridSpacingItemDecoration
import msa.apps.podcastplayer.widget.familiarrecyclerview.WrapContentLinearLayoutManager
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import top.defaults.drawabletoolbox.DrawableBuilder
import java.util.LinkedList

/**
 * Radio Station List view
 *
 */
class RadioListFragment : BaseListFragment(), PodcastMenuListener {

    /**
     * The hosting SubscriptionsFragment. It is set in onViewCreated only when the parent fragment
     * has that type, and it is cleared in onDestroy, so every call through it is null-safe and
     * does nothing when there is no such parent.
     */
    private var listener: SubscriptionsFragment? = null
    private var recyclerView: FamiliarRecyclerView? = null
    internal var adapter: RadioAdapter? = null
    private var spacingDecoration: GridSpacingItemDecoration? = null
    private var loadingLayout: LoadingProgressLayout? = null
    /**
     * Target cell width in pixels, taken from the grid size setting. It stays 0 until
     * updateGridArtworkSize or the layout listener fills it in, and updateGridSpan divides the
     * view width by it.
     */
    private var gridArtworkSize = 0
    /**
     * The running play-preparation task. onItemClicked cancels it before starting a new one, so
     * only the most recent click prepares playback, and onDestroy cancels it.
     */
    private var job: Job? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var swipeCallback: SwipeActionCallback? = null
    /**
     * Remembers the last select-all direction, so pressing select all a second time deselects.
     * onEditModeStarted resets it to false.
     */
    private var allSelected = false
    /**
     * Scoped to this fragment, so the filter, query and mode flags outlive onDestroyView and are
     * reused when the view is rebuilt.
     */
    val viewModel: TagFilterViewModel by lazy { ViewModelProvider(this).get(TagFilterViewModel::class.java) }
    /**
     * Scoped to the activity, so the tag selection and subscription type written here are shared
     * with the host screens.
     */
    private val sharedViewModel: SubscriptionViewModel by lazy { ViewModelProvider(requireActivity()).get(SubscriptionViewModel::class.java) }
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. onTagRadiosResult re-applies the filter when tagging returns
     * RESULT_OK.
     */
    private val tagLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onTagRadiosResult)

    /**
     * Computes the column count by fitting whole cells of gridArtworkSize into viewWidth, then
     * splits the leftover width evenly after reserving spacing on both sides of every column. For
     * example, viewWidth 1080, gridArtworkSize 300 and 24px spacing give 3 columns and (1080 -
     * 4*24) / 3 = 328px per image. The width and count are saved so the next setupRecyclerView
     * starts with them.
     */
    private fun updateGridSpan(viewWidth: Int, forceUpdate: Boolean) {
        val spacing = ScreenUtils.dpToPx(AppSettingsManager.instance.gridViewSpacing)
        val spanCount = Math.floor((viewWidth / gridArtworkSize).toDouble()).toInt()
        // A view narrower than one cell gives 0 columns, and the grid is then left unchanged.
        if (spanCount <= 0) {
            return
        }
        val picWidth = (viewWidth - (spanCount + 1) * spacing) / spanCount
        adapter?.setImageWidth(picWidth)
        if (AppSettingsManager.instance.gridViewColumnWidth != picWidth) {
            AppSettingsManager.instance.gridViewColumnWidth = picWidth
        }
        if (AppSettingsManager.instance.gridViewColumnNum != spanCount) {
            AppSettingsManager.instance.gridViewColumnNum = spanCount
        }
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is GridLayoutManager) {
            // The old decoration is always removed first, because both spacing and span count may
            // have changed. A new one is added only when spacing is non-zero.
            spacingDecoration?.let {
                recyclerView?.removeItemDecoration(it)
            }
            spacingDecoration = null
            if (spacing > 0) {
                spacingDecoration = GridSpacingItemDecoration(
                    spacing,
                    spanCount
                ).also {
                    recyclerView?.addItemDecoration(it)
                }
            }
            // forceUpdate lets a spacing change relayout the grid even when the column count stays
            // the same.
            if (layoutManager.getSpanCount() != spanCount || forceUpdate) {
                layoutManager.setSpanCount(spanCount)
                layoutManager.requestLayout()
            }
        }
    }

    private fun resetHostState() {
        listener?.hideActionToolbar()
    }

    /**
     * Starting action mode is left to the parent SubscriptionsFragment, which reports back through
     * onActionModeStarted. Nothing happens under any other parent.
     */
    private fun notifyHostEditMode() {
        val parentFragment = parentFragment
        if (parentFragment is SubscriptionsFragment) {
            parentFragment.startActionMode()
        }
    }

    /**
     * Returns the position of the tag whose id matches the stored selected radio tag, or 0 when no
     * tag matches, so a deleted or unknown selection falls back to the first tag.
     */
    private fun findSelectedTagIndex(tags: List<NamedTag>): Int {
        val selectedUUID = AppSettingsManager.instance.selectedRadioTagUuid
        for ((index, item) in tags.withIndex()) {
            if (item.tagId == selectedUUID) {
                return index
            }
        }
        return 0
    }

    override val listType get() = ScreenType.RADIO_STATIONS

    // The list is set up in onViewCreated; this screen has no toolbar of its own.
    override fun onInitViews() {}

    override fun getListTypeName() = "radiolist"

    /**
     * The adapter is created only once per view; the click, long-click and refresh hooks are
     * attached on every call. The refresh callback marks loading as succeeded, which makes
     * onLoadingStateChanged show the list again.
     */
    private fun setupAdapter() {
        if (adapter == null) {
            adapter = RadioAdapter(
                this,
                AppSettingsManager.instance.radioListDisplayType,
                DiffCallbacks.radioCallback,
            )
        }
        val selectedUUID = AppSettingsManager.instance.selectedRadioTagUuid
        // Title hiding is a per-tag setting, so it is read for the currently selected tag.
        adapter?.setHideText(RadioDisplaySettings.instance.isHideTitle(selectedUUID))
        adapter?.setOnItemClickListener { view, position ->
            onItemClicked(view, position, 0)
        }
        adapter?.setOnItemLongClickListener { view, longPos ->
            onItemLongClicked(view, longPos, 0)
        }
        adapter?.setRefreshCallback {
            viewModel.setLoadingState(LoadState.Success)
        }

    }

    /**
     * Grid mode starts with the saved column count, or the theme default when none is saved, and
     * registers layoutListener to correct it once the view has a width. List mode uses a linear
     * manager with the theme's vertical divider. Both then hide the list until loading finishes,
     * attach swipe-to-remove and install the adapter.
     */
    private fun setupRecyclerView(displayType: DisplayType) {
        if (displayType == DisplayType.GRIDVIEW) {
            updateGridArtworkSize()
            recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            val spanCount = if (AppSettingsManager.instance.gridViewColumnNum > 0) {
                AppSettingsManager.instance.gridViewColumnNum
            } else {
                ThemeColors.getGridSpanCount()
            }
            recyclerView?.layoutManager = GridLayoutManager(
                requireContext().applicationContext,
                spanCount,
                RecyclerView.VERTICAL,
                false
            )
            recyclerView?.setDivider(null)
            recyclerView?.setDividerHeight(0)
            if (AppSettingsManager.instance.isLayoutAnimationEnabled) {
                val controller = AnimationUtils.loadLayoutAnimation(
                    requireAppContext(),
                    R.anim.grid_layout_animation_from_bottom
                )
                recyclerView?.layoutAnimation = controller
            }
        } else {
            recyclerView?.layoutManager = WrapContentLinearLayoutManager(requireAppContext(), RecyclerView.VERTICAL, false)
            val attrs = intArrayOf(android.R.attr.dividerVertical)
            // The styled attributes are recycled right after the drawable is read, as TypedArray
            // requires.
            val typedArray = requireActivity().obtainStyledAttributes(attrs)
            val divider = typedArray.getDrawable(0)
            typedArray.recycle()
            recyclerView?.setDivider(divider)
            recyclerView?.setDividerHeight(1)
            if (AppSettingsManager.instance.isLayoutAnimationEnabled) {
                val controller = AnimationUtils.loadLayoutAnimation(
                    requireAppContext(),
                    R.anim.layout_animation_from_bottom
                )
                recyclerView?.layoutAnimation = controller
            }
        }
        // The list stays hidden without animation until onLoadingStateChanged sees a state other
        // than Loading.
        recyclerView?.setListShown(false, false)
        val callback = SwipeToRemoveCallback(this)
        swipeCallback = callback
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recyclerView)
        recyclerView?.initLayout()
        recyclerView?.adapter = adapter
    }

    /**
     * The RadioProgram is passed as the sheet's tag and comes back in
     * openItemActionMenuItemClicked. Ids 1, 2 and 3 there map to tags, edit and unsubscribe.
     */
    private fun showItemActionMenu(item: RadioProgram) {
        val menu = BottomSheetBuilder(requireContext(), item)
            .setCallbackTargetFragment(this)
            .setCallback(::openItemActionMenuItemClicked, "openItemActionMenuItemClicked")
            .setMessage(item.title)
            .addItemRes(1, R.string.add_to_tag, R.drawable.add_label_black_24px)
            .addItemRes(2, R.string.edit, R.drawable.edit_black_24dp)
            .addDivider()
            .addItemRes(3, R.string.unsubscribe, R.drawable.delete_black_24dp)
        menu.show(parentFragmentManager)
    }

    private fun setupSearchView(searchView: FloatingSearchView) {
        searchView.setOnQueryChangeListener { _, newQuery ->
            onSearchQueryChanged(newQuery)
        }
        searchView.setOnHomeActionClickListener {
            closeSearchMode()
        }
        // The field is first made non-focusable and only then given focus. The query kept in the
        // view model is restored only when it differs from what the view already shows.
        searchView.setSearchFocusable(false)
        val query = viewModel.query
        if (query != searchView.query) {
            searchView.setSearchText(query)
        }
        searchView.setSearchFocused(true)
    }

    /**
     * Hides the host's search button while the inline header is shown. closeSearchMode shows it
     * again.
     */
    private fun setupSearchViewHeader(searchViewHeader: View) {
        listener?.hideSearchButton()
        val searchView: FloatingSearchView = searchViewHeader.findViewById(R.id.search_view)
        searchView.background = DrawableBuilder().rectangle()
            .cornerRadius(ScreenUtils.dpToPx(8))
            .strokeColor(ThemeColors.getColorSecondary())
            .strokeWidth(ScreenUtils.dpToPx(1))
            .solidColor(ThemeColors.getBackgroundColor())
            .build()
        setupSearchView(searchView)
        val closeButton = searchViewHeader.findViewById<Button>(androidx.appcompat.R.id.search_close_btn)
        ViewUtils.showViews(closeButton)
        closeButton?.setOnClickListener {
            closeSearchMode()
        }
    }

    /**
     * The selected tag id is the sheet's tag and is read back as a Long in
     * openSortMenuItemClicked. Ids 0, 2 and 1 are title, recently played and manual order. Id 3
     * flips the direction, and its label names the opposite of the current direction.
     */
    private fun showSortMenu() {
        val selectedRadioTagUuid = AppSettingsManager.instance.selectedRadioTagUuid
        val menuPopup = BottomSheetBuilder(requireContext(), selectedRadioTagUuid)
            .setCallbackTargetFragment(this)
            .setCallback(::openSortMenuItemClicked, "openSortMenuItemClicked")
            .setTitleRes(R.string.sort_by)
            .addCheckableItemRes(0, R.string.title, R.drawable.radio_black_24dp)
            .addCheckableItemRes(2, R.string.recently_played, R.drawable.history_black_24dp)
            .addCheckableItemRes(1, R.string.sort_manually, R.drawable.gesture_tap)
            .addDivider()
        if (RadioDisplaySettings.instance.isSortDescending(selectedRadioTagUuid)) {
            menuPopup.addItemRes(3, R.string.sort_asc, R.drawable.sort_ascending)
        } else {
            menuPopup.addItemRes(3, R.string.sort_desc, R.drawable.sort_descending)
        }
        // Checks the entry that matches the stored order. Any other RadioSortOrder leaves every
        // entry unchecked.
        when (RadioDisplaySettings.instance.getSortingOption(selectedRadioTagUuid)) {
            RadioSortOrder.BY_TITLE -> menuPopup.setChecked(0, true)
            RadioSortOrder.BY_RECENT_PLAYED -> menuPopup.setChecked(2, true)
            RadioSortOrder.BY_MANUAL -> menuPopup.setChecked(1, true)
            else -> {
            }
        }
        menuPopup.show(parentFragmentManager)
    }

    /**
     * The chosen size is stored only when the user lets go of the bar, not while seeking. The cell
     * size is then recomputed and the span refitted, without forcing a relayout when the column
     * count is unchanged.
     */
    private fun showGridSizeDialog() {
        val builder = ThemedDialogBuilder(requireActivity())
            .setTitle(R.string.grid_size)
        val rootView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.grid_size_setting_alert_dialog_view, null)
        builder.setView(rootView)
        val gridSizeBar = rootView
            .findViewById<TickSeekBar>(R.id.rangeBar)
        gridSizeBar.progress = AppSettingsManager.instance.gridViewSize
        gridSizeBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
            }

            override fun onStopTrackingTouch(seekBar: TickSeekBar) {
                AppSettingsManager.instance.gridViewSize = seekBar.progress
                updateGridArtworkSize()
                // In grid mode with isMuteStateOverridden set, the width comes from
                // viewModel.gridArtworkSize rather than the measured view. A width of 0, such as
                // an unmeasured view, skips the refit.
                val viewWidth = if (DisplayType.GRIDVIEW == AppSettingsManager.instance.radioListDisplayType &&
                    AppSettingsManager.instance.isMuteStateOverridden
                ) {
                    viewModel.gridArtworkSize
                } else {
                    (recyclerView?.measuredWidth ?: 0)
                }
                if (viewWidth != 0) {
                    updateGridSpan(viewWidth, false)
                }
            }

            override fun onStartTrackingTouch(seekBar: TickSeekBar) {
            }

        })
        builder.setPositiveButton(R.string.close) { dialog, _ ->
            dialog.dismiss()
        }
            .create()
            .show()
    }

    /**
     * Toggles between no spacing and 8, the stored value read through dpToPx. The relayout is
     * forced because spacing alone can change cell widths without changing the column count.
     */
    private fun toggleGridSpacing() {
        val spacing = ScreenUtils.dpToPx(AppSettingsManager.instance.gridViewSpacing)
        AppSettingsManager.instance.gridViewSpacing = if (spacing > 0) 0 else 8
        val viewWidth = if (DisplayType.GRIDVIEW == AppSettingsManager.instance.radioListDisplayType &&
            AppSettingsManager.instance.isMuteStateOverridden
        ) {
            viewModel.gridArtworkSize
        } else {
            (recyclerView?.measuredWidth ?: 0)
        }
        if (viewWidth != 0) {
            updateGridSpan(viewWidth, true)
        }

    }

    /**
     * Collects the non-empty uuids of the given stations and passes them with the stations to
     * RemoveSubscriptionCoroutine. The trailing lambda then refreshes the tags and the selection
     * count. A null or empty collection does nothing.
     */
    internal fun removeRadios(radios: Collection<RadioProgram>?) {
        if (radios.isNullOrEmpty())
            return
        val names = ArrayList<String>()
        for (radio in radios) {
            if (radio.uuid.isNotEmpty()) {
                names.add(radio.uuid)
            }
            if (!radio.summary.isNullOrEmpty()) {
                radio.description = null
            }
        }
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { RemoveSubscriptionCoroutine(names, radios) }
        ) {
            viewModel.refreshTags()
            updateSelectionCount()
        }
    }

    /**
     * The list named subscriptionTitles collects each selected station's uuid. The radio tags are
     * loaded first, and the dialog opens only if that load returns a non-null list. An empty
     * selection only shows a warning.
     */
    private fun addSelectedToTags(selectedItems: List<RadioProgram>?) {
        if (!selectedItems.isNullOrEmpty()) {
            val subscriptionTitles = LinkedList<String>()
            for (item in selectedItems) {
                subscriptionTitles.add(item.uuid)
            }
            executeAsyncTask(
                viewLifecycleOwner.lifecycleScope,
                {},
                { LoadRadioTagsCoroutine() }
            ) { tags ->
                if (tags != null) {
                    showAddTagsDialog(tags, subscriptionTitles)
                }
            }
        } else {
            SnackbarUtil.showWarning(getString(R.string.no_radio_stations_selected_))
        }
    }

    /**
     * The dialog opens with nothing preselected. The chosen tags' ids are applied to every uuid in
     * subscriptionTitles through addTagsToRadios.
     */
    private fun showAddTagsDialog(tags: List<NamedTag>, subscriptionTitles: List<String>) {
        val add = TagSelectDialog(
            NamedTag.TagType.Radio,
            R.string.add_to_tag,
            tags,
            LinkedList()
        ).setOnTagsSelectedListener { list ->
            try {
                val tagUUIDs = mutableListOf<Long>()
                list.forEach {
                    tagUUIDs.add(it.tagId)
                }
                addTagsToRadios(subscriptionTitles, tagUUIDs)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        add.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    /**
     * LoadPodcastTagsCoroutine returns a pair of all tags and the tags this station already has.
     * The second list preselects the dialog, and a null result shows nothing.
     */
    private fun showItemTagsDialog(item: RadioProgram) {
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { LoadPodcastTagsCoroutine(item) }
        ) { pair ->
            if (pair != null) {
                showAddToTagDialog(item, pair.first, pair.second)
            }
        }
    }

    private fun showAddToTagDialog(item: RadioProgram, listTag: List<NamedTag>, selectedTags: List<NamedTag>) {
        val add = TagSelectDialog(
            NamedTag.TagType.Radio,
            R.string.add_to_tag,
            listTag,
            selectedTags
        ).setOnTagsSelectedListener { list ->
            val tagUUIDs = mutableListOf<Long>()
            list.forEach {
                tagUUIDs.add(it.tagId)
            }
            // The new tag set is written on the IO dispatcher, and the list is not refreshed here
            // afterwards.
            lifecycleScope.launch(Dispatchers.IO) { SetPodcastTagCoroutine(item, tagUUIDs) }
        }
        add.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    private fun openRadioDiscover() {
        getMainActivity()?.openScreen(
            ScreenType.DISCOVER_PAGE,
            ResultType.Radios,
            null
        )
    }

    /**
     * Ignored while selecting. Otherwise it shows the tag menu with the extra edit-mode, podcasts
     * and RSS feeds entries, because showManageTags is false.
     */
    fun addRadioStation() {
        if (isSelectionActive()) {
            return
        }
        showTagSelectionMenu(false)
    }

    /**
     * Leaving the panel hides the host's action toolbar, exits edit mode and closes search.
     */
    override fun onPanelHidden() {
        resetHostState()
        setEditMode(editMode = false)
        closeSearchMode()
    }

    private fun openUserRadioInput() {
        startActivity(Intent(requireAppContext(), UserRadioStationInputActivity::class.java))
    }

    /**
     * Pinned shortcuts need Android O or later and launcher support; otherwise nothing happens.
     * The shortcut opens StartupActivity with the action "msa.app.action.view_radios" and uses the
     * fixed id "radiostations2". If the icon bitmap can't be built, no pin request is made.
     */
    private fun createRadiosShortcut() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val context = requireContext()
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            val intent = Intent(context, StartupActivity::class.java)
            intent.action = "msa.app.action.view_radios"
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val iconBmp = BitmapUtils.createBitmap(
                R.drawable.radio_black_24dp,
                Color.WHITE,
                ThemeColors.getColorSecondary()
            ) ?: return
            val pinShortcutInfo = ShortcutInfo.Builder(context, "radiostations2")
                .setIntent(intent)
                .setIcon(Icon.createWithBitmap(iconBmp))
                .setShortLabel(context.getString(R.string.radio_stations))
                .setLongLabel(context.getString(R.string.radio_stations))
                .setDisabledMessage(context.getString(R.string.radio_stations))
                .build()
            shortcutManager.requestPinShortcut(pinShortcutInfo, null)
        }
    }

    private fun showUnsubscribeDialog() {
        // Copies the current selection, so the list shown in the message and later removed doesn't
        // change while the dialog is open.
        val unsubTitles = LinkedList(viewModel.selectedItems)
        if (unsubTitles.isEmpty()) {
            SnackbarUtil.showWarning(getString(R.string.no_radio_stations_selected_))
            return
        }
        val builder = ThemedDialogBuilder(requireActivity())
        val messageView = String.format(getString(R.string.remove_subscription_to_), joinTitles(unsubTitles))
        builder.setMessage(messageView)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                removeRadios(unsubTitles)
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    override fun isSelectionActive() = viewModel.isSelectionMode

    /**
     * The flip and viewModel.selectAll run in the middle lambda. The trailing lambda then rebinds
     * every row and updates the action-mode count.
     */
    private fun selectAll() {
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            {
                allSelected = !allSelected
                viewModel.selectAll(allSelected)
            }
        ) {
            adapter?.notifyDataSetChanged()
            updateSelectionCount()
        }
    }

    /**
     * The RadioProgram set as the sheet's tag is cast back here. For edit, the item is handed to
     * EditRadioStationInputActivity through ObjectHolder under "EditRadioItem", not through the
     * Intent. Unsubscribe asks first, then calls removeRadios with this one item.
     */
    fun openItemActionMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val item = itemClicked.tag as RadioProgram
        when (itemClicked.itemId) {
            1 -> showItemTagsDialog(item)
            2 -> {
                ObjectHolder.put("EditRadioItem", item)
                val context = requireAppContext()
                startActivity(Intent(context, EditRadioStationInputActivity::class.java))
            }
            3 -> try {
                val items = ArrayList<RadioProgram>()
                items.add(item)
                val builder = ThemedDialogBuilder(requireActivity())
                val messageView = String.format(getString(R.string.remove_subscription_to_), joinTitles(items))
                builder.setMessage(messageView)
                builder.setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    removeRadios(items)
                }
                builder.setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.create().show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Each order choice stores the setting and re-applies the filter through applySortOrder.
     * Manual order also opens SortSubscriptionsActivity with the radio type code, the tag id and
     * the current direction. Id 3 stores the inverted direction.
     */
    fun openSortMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val selectedTagUUID = itemClicked.tag as Long
        when (itemClicked.itemId) {
            0 -> applySortOrder(selectedTagUUID, RadioSortOrder.BY_TITLE)
            1 -> {
                applySortOrder(selectedTagUUID, RadioSortOrder.BY_MANUAL)
                val intent = Intent(context, SortSubscriptionsActivity::class.java)
                intent.putExtra("TYPE", SubscriptionType.Radio.code)
                intent.putExtra("TAGUUID", selectedTagUUID)
                intent.putExtra("ORDERDESC", RadioDisplaySettings.instance.isSortDescending(selectedTagUUID))
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
            2 -> applySortOrder(selectedTagUUID, RadioSortOrder.BY_RECENT_PLAYED)
            3 -> applySortDescending(
                selectedTagUUID,
                !RadioDisplaySettings.instance.isSortDescending(selectedTagUUID)
            )
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // The selection is copied before branching, so the tagging step works on a fixed snapshot.
        val selectedItems = LinkedList(viewModel.selectedItems)
        return when (item.itemId) {

            R.id.action_select_all -> {
                selectAll()
                true
            }

            R.id.action_set_tags -> {
                addSelectedToTags(selectedItems)
                true
            }

            R.id.action_unsubscribe -> {
                try {
                    showUnsubscribeDialog()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                true
            }

            else -> false
        }
    }

    /**
     * Handles the toolbar actions that are not tied to a selection. Every handled id returns true,
     * and any other id goes to the base onOptionsItemSelected.
     */
    override fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_create_radios_shortcut -> createRadiosShortcut()
            R.id.action_grid_size -> showGridSizeDialog()
            R.id.action_grid_spacing -> toggleGridSpacing()
            R.id.action_edit_mode -> notifyHostEditMode()
            R.id.action_tag_radios -> try {
                val intent = Intent(context, TagRadiosActivity::class.java)
                tagLauncher.launch(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            R.id.action_manage_user_tags -> {
                val intent = Intent(requireActivity(), ManageTagsActivity::class.java)
                intent.putExtra(
                    "tagType",
                    NamedTag.TagType.Radio.value
                )
                startActivity(intent)
            }
            // Only the stored display type flips here. The new layout manager is built by
            // setupRecyclerView when refreshView rebuilds the view, and without a main activity
            // the flip takes effect only later.
            R.id.action_browse_mode -> {
                if (AppSettingsManager.instance.radioListDisplayType == DisplayType.GRIDVIEW) {
                    AppSettingsManager.instance.radioListDisplayType = DisplayType.LISTVIEW
                } else {
                    AppSettingsManager.instance.radioListDisplayType = DisplayType.GRIDVIEW
                }
                val mainActivity = getMainActivity() ?: return true
                mainActivity.refreshView()
            }
            // Flips title hiding for the selected tag only, relabels the item to offer the reverse
            // action, and pushes the new value to the adapter.
            R.id.action_toggle_radio_title_display -> {
                val selectedTagUUID = AppSettingsManager.instance.selectedRadioTagUuid
                RadioDisplaySettings.instance.setHideTitle(
                    selectedTagUUID, !RadioDisplaySettings.instance.isHideTitle(
                        selectedTagUUID
                    ), requireAppContext()
                )
                if (RadioDisplaySettings.instance.isHideTitle(selectedTagUUID)) {
                    item.setTitle(R.string.show_radio_station_title)
                } else {
                    item.setTitle(R.string.hide_radio_station_title)
                }
                adapter?.setHideText(RadioDisplaySettings.instance.isHideTitle(selectedTagUUID))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Grid-only actions are hidden in list mode. The browse-mode label names the mode it switches
     * to, and the spacing item shows as checked while spacing is greater than 0.
     */
    override fun onCreateToolbarMenu(menu: Menu) {
        setToolbarMenu(menu)
        val selectedTagUUID = AppSettingsManager.instance.selectedRadioTagUuid
        val item = menu.findItem(R.id.action_toggle_radio_title_display)
        item.isVisible = AppSettingsManager.instance.radioListDisplayType == DisplayType.GRIDVIEW
        if (RadioDisplaySettings.instance.isHideTitle(selectedTagUUID)) {
            item.setTitle(R.string.show_radio_station_title)
        } else {
            item.setTitle(R.string.hide_radio_station_title)
        }
        val item2 = menu.findItem(R.id.action_browse_mode)
        if (AppSettingsManager.instance.radioListDisplayType == DisplayType.GRIDVIEW) {
            item2.setTitle(R.string.list_view)
        } else {
            item2.setTitle(R.string.grid_view)
        }
        menu.findItem(R.id.action_grid_size).setVisible(
            AppSettingsManager.instance.radioListDisplayType == DisplayType.GRIDVIEW
        )
        val item3 = menu.findItem(R.id.action_grid_spacing)
        val niceView3 = AppSettingsManager.instance.radioListDisplayType == DisplayType.GRIDVIEW
        item3.setVisible(niceView3)
        item3.isChecked = AppSettingsManager.instance.gridViewSpacing > 0
    }

    /**
     * Tag rows use their list index as the item id, while the fixed rows use resource ids.
     * Anything not matched by those ids is treated as a tag row, and its position is looked up in
     * the current tags; a position outside the list selects tag id 0.
     */
    fun showTagSelectionMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            R.id.action_manage_user_tags -> {
                val intent = Intent(requireActivity(), ManageTagsActivity::class.java)
                intent.putExtra(
                    "tagType",
                    NamedTag.TagType.Radio.value
                )
                startActivity(intent)
            }
            R.string.edit_mode -> notifyHostEditMode()
            R.string.podcasts -> {
                listener?.setTabAndLoad(SubscriptionType.Podcast)
            }
            R.string.rss_feeds -> {
                listener?.setTabAndLoad(SubscriptionType.TextFeeds)
            }
            else -> {
                val itemPosition = itemClicked.position
                val tags = viewModel.currentTags ?: return
                val tagUUID =
                    if (itemPosition in tags.indices) tags[itemPosition].tagId else 0L
                // The scroll state is cleared before the stored tag changes and marked pending
                // after it, so the new tag's list starts from its own position.
                clearListScroll()
                AppSettingsManager.instance.selectedRadioTagUuid = tagUUID
                markListScrollPending()
                try {
                    showTagsOnList(tags)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                adapter?.setHideText(RadioDisplaySettings.instance.isHideTitle(tagUUID))
                // The filter is rebuilt with the new tag's own sort order and direction, which
                // RadioDisplaySettings keeps per tag.
                viewModel.updateFilter(
                    tagUUID,
                    RadioDisplaySettings.instance.getSortingOption(tagUUID),
                    RadioDisplaySettings.instance.isSortDescending(tagUUID)
                )
            }
        }
    }

    /**
     * Returns whether search was active before closing, and always clears the query and shows the
     * host's search button again.
     */
    fun closeSearchMode(): Boolean {
        val active = isSearchMode()
        setSearchMode(searchMode = false)
        viewModel.query = null
        listener?.showSearchButton()
        recyclerView?.setLayoutManagerFlag(R.layout.search_view)
        return active
    }

    /**
     * Clears the select-all toggle and rebinds every row so selection marks appear. It runs when
     * the host's action mode starts.
     */
    fun onEditModeStarted() {
        setEditMode(editMode = true)
        allSelected = false
        adapter?.notifyDataSetChanged()
        updateSelectionCount()
        updateSelectionCount()
    }

    override fun onSortClicked() {
        showSortMenu()
    }

    /**
     * The search box is a header view inside the list. setupSearchViewHeader configures it once it
     * has been inflated.
     */
    override fun openSearchView() {
        setSearchMode(searchMode = true)
        recyclerView?.addHeaderView(R.layout.search_view) { searchViewHeader ->
            setupSearchViewHeader(searchViewHeader)
        }
    }

    /**
     * Stores the subscriptions screen, with radio stations as its parent screen, as the last page.
     */
    fun saveLastScreen() {
        val screenType = ScreenType.SUBSCRIPTIONS
        screenType.setParentScreen(ScreenType.RADIO_STATIONS)
        AppSettingsManager.instance.setLastPage(screenType)
    }

    fun showTagSelection() {
        showTagSelectionMenu(true)
    }

    fun updateSelectionCount() {
        listener?.setActionModeTitle(viewModel.selectionCount)
    }

    /**
     * Id 0 opens radio discovery and id 1 opens manual station entry, matching showAddRadioMenu.
     */
    fun onAddRadioStationClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            0 -> openRadioDiscover()
            1 -> openUserRadioInput()
        }
    }

    // The host's action-bar calls: bar created, tag button, count changed, bar closing.
    override fun onActionModeStarted() = onEditModeStarted()

    override fun openTagSelection() = showTagSelection()

    override fun showSelectionCount() = updateSelectionCount()

    override fun onActionModeFinished() = onEditModeFinished()

    /**
     * Rebinds every row so the selection marks disappear.
     */
    fun onEditModeFinished() {
        setEditMode(editMode = false)
        adapter?.notifyDataSetChanged()
    }

    override fun onAddClicked() {
        showAddRadioMenu()
    }

    private fun showAddRadioMenu() {
        val menuPopup = BottomSheetBuilder(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(::onAddRadioStationClickItemClicked, "onAddRadioStationClickItemClicked")
            .setTitleRes(R.string.add_radio_stations)
            .addItemRes(0, R.string.search_stations, R.drawable.search_black_24dp)
            .addItemRes(1, R.string.add_a_station_by_url, R.drawable.radio_black_24dp)
        menuPopup.show(parentFragmentManager)
    }

    /**
     * Returns without a menu until the view model has loaded tags. Each tag gets its index as item
     * id and a colour taken from that index, which showTagSelectionMenuItemClicked relies on.
     */
    private fun showTagSelectionMenu(showManageTags: Boolean) {
        val tags = viewModel.currentTags ?: return
        val menuPopup = BottomSheetBuilder(requireContext())
            .setCallbackTargetFragment(this)
            .setCallback(::showTagSelectionMenuItemClicked, "showTagSelectionMenuItemClicked")
        for ((index, tag) in tags.withIndex()) {
            menuPopup.addColorItem(
                index,
                tag.tagName,
                ShapeFactory.createDefaultGradient(24, ShapeFactory.getTagColor(index))
            )
        }
        menuPopup.addDivider()
            .addItemRes(R.id.action_manage_user_tags, R.string.manage_tags, R.drawable.label_outline)
        if (!showManageTags) {
            menuPopup.addItemRes(R.string.edit_mode, R.string.edit_mode, R.drawable.edit_black_24dp)
                .addDivider()
                .addItemRes(R.string.podcasts, R.string.podcasts, R.drawable.pod_black_24dp)
                .addItemRes(R.string.rss_feeds, R.string.rss_feeds, R.drawable.newspaper)
        }
        menuPopup.show(parentFragmentManager)
    }

    /**
     * Publishes the selected tag's name and index to the shared view model and replays the layout
     * animation. A null or empty list does nothing.
     */
    private fun showTagsOnList(tags: List<NamedTag>?) {
        if (tags.isNullOrEmpty()) {
            return
        }
        val checkedItem = findSelectedTagIndex(tags)
        val selectedTagName = tags[checkedItem].tagName
        sharedViewModel.setTagSelection(selectedTagName, checkedItem)
        recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * Tagging may change which stations belong to the current tag, so the filter is re-applied,
     * but only on RESULT_OK and while the fragment is active.
     */
    private fun onTagRadiosResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && isFragmentActive) {
            val selectedRadioTagUuid = AppSettingsManager.instance.selectedRadioTagUuid
            viewModel.updateFilter(
                selectedRadioTagUuid,
                RadioDisplaySettings.instance.getSortingOption(selectedRadioTagUuid),
                RadioDisplaySettings.instance.isSortDescending(selectedRadioTagUuid)
            )
        }
    }

    /**
     * A saved column width, when present, is given to the adapter right away, so images have a
     * size before the first layout. gridViewSize values 0, 1, 2, 4 and 5 map to their own
     * dimensions; 3 and any other value use the default size.
     */
    private fun updateGridArtworkSize() {
        val columnWidth = AppSettingsManager.instance.gridViewColumnWidth
        if (columnWidth > 0) {
            adapter?.setImageWidth(columnWidth)
        }
        gridArtworkSize = when (AppSettingsManager.instance.gridViewSize) {
            0 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_tiny)
            1 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_smallest)
            2 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_small)
            4 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_large)
            5 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_largest)
            else -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size)
        }
    }

    /**
     * Stores the order for the given tag, then reads both settings back and rebuilds the filter.
     * applySortDescending follows the same steps for the direction.
     */
    private fun applySortOrder(selectedRadioTagUuid: Long, radioSortOrder: RadioSortOrder) {
        RadioDisplaySettings.instance.setSortingOption(
            selectedRadioTagUuid,
            radioSortOrder,
            requireAppContext()
        )
        viewModel.updateFilter(
            selectedRadioTagUuid,
            RadioDisplaySettings.instance.getSortingOption(selectedRadioTagUuid),
            RadioDisplaySettings.instance.isSortDescending(selectedRadioTagUuid)
        )
    }

    private fun applySortDescending(selectedRadioTagUuid: Long, sortDescending: Boolean) {
        RadioDisplaySettings.instance.setSortDescending(
            selectedRadioTagUuid,
            sortDescending,
            requireAppContext()
        )
        viewModel.updateFilter(
            selectedRadioTagUuid,
            RadioDisplaySettings.instance.getSortingOption(selectedRadioTagUuid),
            RadioDisplaySettings.instance.isSortDescending(selectedRadioTagUuid)
        )
    }

    /**
     * After UpdateTagsCoroutine, only the rows whose uuids are in subscriptionTitles are rebound,
     * and the tag list is reloaded.
     */
    private fun addTagsToRadios(
        subscriptionTitles: List<String>,
        tagUUIDs: List<Long>
    ) {
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { UpdateTagsCoroutine(subscriptionTitles, tagUUIDs) }
        ) {
            adapter?.notifyKeysChanged(subscriptionTitles)
            viewModel.refreshTags()
        }
    }

    private fun onSearchQueryChanged(newQuery: String?) {
        viewModel.query = newQuery
    }

    /**
     * Cancels the pending play task and drops the host reference.
     */
    override fun onDestroy() {
        listener = null
        job?.cancel()
        job = null
        super.onDestroy()
    }

    /**
     * The adapter, listener, swipe helper and view-model refresh callback all refer to this view
     * or its lifecycle, so each is released or detached here. A new view rebuilds them in
     * onViewCreated.
     */
    override fun onDestroyView() {
        adapter?.release()
        adapter = null
        super.onDestroyView()
        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        recyclerView = null
        swipeCallback = null
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        viewModel.refreshCallback = null
    }

    /**
     * Search and selection flags survive in the view model, so the search header and the host's
     * action mode are restored when the fragment returns.
     */
    override fun onResume() {
        super.onResume()
        if (isSearchMode()) {
            openSearchView()
        }
        if (isSelectionActive()) {
            listener?.ensureActionMode()
        }
    }

    /**
     * Waits for a non-zero width, then unregisters itself so it runs once per registration.
     * setupRecyclerView and onSpanCountUpdated register it again. The width comes from
     * viewModel.gridArtworkSize under the same condition used in showGridSizeDialog.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (recyclerView == null) {
                return
            }
            val viewWidth = if (DisplayType.GRIDVIEW == AppSettingsManager.instance.radioListDisplayType &&
                AppSettingsManager.instance.isMuteStateOverridden
            ) {
                viewModel.gridArtworkSize
            } else {
                (recyclerView?.measuredWidth ?: 0)
            }
            if (viewWidth == 0) return
            recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            // This fallback covers a layout pass that happens before updateGridArtworkSize has set the
            // size. It matches the mapping used there.
            if (gridArtworkSize == 0) {
                gridArtworkSize = when (AppSettingsManager.instance.gridViewSize) {
                    0 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_tiny)
                    1 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_smallest)
                    2 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_small)
                    4 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_large)
                    5 -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size_largest)
                    else -> resources.getDimensionPixelSize(R.dimen.gridview_artwork_size)
                }
            }
            updateGridSpan(viewWidth, false)
        }
    }

    /**
     * Order matters: the adapter must exist before setupRecyclerView installs it. The filter is
     * set only when the view model has none yet; otherwise the filter it already holds is reused.
     * Every observer is bound to the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupRecyclerView(AppSettingsManager.instance.radioListDisplayType)
        loadingLayout?.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )

        val parent = this.parentFragment
        if (parent is SubscriptionsFragment) {
            listener = parent
        }
        setEditMode(editMode = false)
        if (viewModel.listFilter == null) {
            val selectedRadioTagUuid = AppSettingsManager.instance.selectedRadioTagUuid
            adapter?.setHideText(RadioDisplaySettings.instance.isHideTitle(selectedRadioTagUuid))
            viewModel.updateFilter(
                selectedRadioTagUuid,
                RadioDisplaySettings.instance.getSortingOption(selectedRadioTagUuid),
                RadioDisplaySettings.instance.isSortDescending(selectedRadioTagUuid)
            )
        }
        viewModel.pagedEpisodes.observe(viewLifecycleOwner) { pagingData ->
            if (pagingData != null) {
                adapter?.submitPagingData(
                    viewLifecycleOwner.lifecycle,
                    pagingData,
                    viewModel.lastLoadTime
                )
            }
        }
        // Lets the view model clear the list by submitting empty paging data to the adapter.
        viewModel.refreshCallback = {
            adapter?.submitEmpty(viewLifecycleOwner.lifecycle)
        }
        // Each tag list received is passed to viewModel.updateTagList on the IO dispatcher.
        // mutableTags then drives showTagsOnList.
        viewModel.tagsLiveData.observe(viewLifecycleOwner) { tags ->
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.updateTagList(tags)
            }
        }
        viewModel.mutableTags.observe(viewLifecycleOwner) {
            showTagsOnList(it)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            onLoadingStateChanged(it)
        }
        AppState.unreadCount.observe(viewLifecycleOwner) {
            onSpanCountUpdated(it)
        }
        sharedViewModel.subscriptionTypeData.observe(viewLifecycleOwner) {
            onContentTypeChanged(it)
        }
        PlaybackLiveData.instance.playStateLiveData.observe(viewLifecycleOwner) { s ->
            onPlaybackItemChanged(s)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.radio_list_fragment, container, false)
        recyclerView = view.findViewById(R.id.list_radio_stations)
        loadingLayout = view.findViewById(R.id.ptr_layout)
        // Moves the scrollbar to the left edge for right-hand operation.
        if (AppSettingsManager.instance.isRightHandOperation) {
            recyclerView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        return view
    }

    /**
     * With isMuteStateOverridden set, a changed observed value is stored as
     * viewModel.gridArtworkSize. The layout listener is then registered again, so the grid is
     * refitted to that value as its width.
     */
    private fun onSpanCountUpdated(spanCount: Int) {
        if (AppSettingsManager.instance.isMuteStateOverridden &&
            spanCount != viewModel.gridArtworkSize
        ) {
            viewModel.gridArtworkSize = spanCount
            recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * Loading hides the list and shows the indicator; any other state reverses this. When a search
     * was running, its flag is cleared, the layout animation replays, and the scroll position is
     * restored after the list has laid out, which is why restoreListScroll is posted.
     */
    private fun onLoadingStateChanged(loadingState: LoadState) {
        if (loadingState == LoadState.Loading) {
            recyclerView?.setListShown(false, true)
            loadingLayout?.setLoading(true)
        } else {
            loadingLayout?.setLoading(false)
            recyclerView?.setListShown(true, true)
            val searching = viewModel.isSearching
            if (searching) {
                viewModel.isSearching = false
                recyclerView?.scheduleLayoutAnimation()
            }
            if (searching) {
                recyclerView?.post {
                    restoreListScroll()
                }
            }
        }
    }

    private fun onContentTypeChanged(subscriptionType: SubscriptionType?) {
        recyclerView?.scheduleLayoutAnimation()
    }

    /**
     * The last play state id and play item uuid are kept in the view model. The row is rebound
     * only when either changes, keyed by the item uuid.
     */
    private fun onPlaybackItemChanged(s: PlayStateModel?) {
        if (s == null) return
        val playState = s.playState
        val item = s.playItem
        if (playState.ordinal != viewModel.playbackSpeed ||
            item.uuid != viewModel.playMode
        ) {
            viewModel.playbackSpeed = playState.ordinal
            viewModel.playMode = item.uuid
            adapter?.notifyKeyChanged(item.uuid)
        }
    }

    override fun getRecyclerView(): FamiliarRecyclerView? = recyclerView

    /**
     * The id argument is not used. In selection mode a click toggles the row and updates the
     * count; otherwise it prepares playback of the station under the selected tag. An exception is
     * printed and then ignored.
     */
    protected fun onItemClicked(view: View, position: Int, id: Long) {
        val item = adapter?.getItemAt(position)
        if (item == null)
            return
        try {
            if (isSelectionActive()) {
                viewModel.toggleSelection(item)
                adapter?.notifyItemChanged(position)
                updateSelectionCount()
            } else {
                job?.cancel()
                job = PrepareRadioPlayTask.startTask(
                    lifecycleScope,
                    PrepareRadioPlayTask(
                        requireAppContext(),
                        item.uuid,
                        AppSettingsManager.instance.selectedRadioTagUuid
                    )
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Returns false in selection mode, so the long press is not consumed. Otherwise it opens the
     * station's action sheet and clears any selection.
     */
    protected fun onItemLongClicked(view: View, position: Int, id: Long): Boolean {
        if (isSelectionActive()) return false
        val item = adapter?.getItemAt(position) ?: return false
        showItemActionMenu(item)
        viewModel.clearSelection()
        return true
    }

    /**
     * The host's tag bar is hidden while editing and shown again when editing ends.
     */
    private fun setEditMode(editMode: Boolean) {
        viewModel.isSelectionMode = editMode
        listener?.setTagsBarVisible(!editMode)
    }

    private fun setSearchMode(searchMode: Boolean) {
        viewModel.isSearchMode = searchMode
    }

    private fun isSearchMode() = viewModel.isSearchMode

    companion object {
        /**
         * Joins the titles with "], [" between them and nothing at either end. For example, A, B
         * and C give "A], [B], [C", and one title is returned as it is.
         */
        internal fun joinTitles(titles: Collection<RadioProgram>): String {
            val sb = StringBuilder()
            var i = 0
            val length = titles.size
            for (tag in titles) {
                i++
                sb.append(tag.title)
                if (i < length) {
                    sb.append("]")
                    sb.append(", ")
                    sb.append("[")
                }
            }
            return sb.toString()

        }
    }
}
