/*
 * Shows the Up Next play queue as a paged RecyclerView list and handles swipes, drag reordering,
 * item menus, queue clearing, saving to playlists and play-mode changes. Subclasses supply the
 * layouts, tag and theme colours; onCreateView finds the views, then onViewCreated builds the
 * adapter, attaches two ItemTouchHelpers and starts observing the view model's paged list and the
 * sleep-timer state. Episode counts and play time arrive only after observeViewModel is called.
 * Queue changes are written through UpNextQueue and the repositories off the main thread.
 * onDestroyView releases the adapter, detaches the helpers and clears every view reference.
 */
package msa.apps.podcastplayer.app.upnext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import com.itunestoppodcastplayer.app.R
import java.util.LinkedList
import msa.apps.podcastplayer.app.recycler.drag.DragSwipeCallback
import msa.apps.podcastplayer.app.recycler.ViewHolderFinder
import msa.apps.podcastplayer.app.views.base.PodBaseFragment
import msa.apps.podcastplayer.app.dialogs.EpisodeUserNotesDialogHelper
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerLiveData
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.PlaylistTagRef as PlaylistEntry
import msa.apps.podcastplayer.playlist.PlaylistTagManager as PlaylistEntryManager
import msa.apps.podcastplayer.playlist.PlaylistSortHelper
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.playlist.PlaylistTag
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import app.download.DownloadManager
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import app.asynctask.executeAsyncTask
import app.episode.model.EpisodeBase as EpisodeBaseItem
import app.episode.model.TypedRange as QueueEpisodeItem
import app.download.tasks.Episode
import app.playqueue.PlayQueueSource
import app.playqueue.QueueInsertPosition
import app.playqueue.PlaylistType as QueueSourceType
import app.playqueue.UpNextQueue
import app.ids.AppSettingsManager
import app.ui.common.PageState
import app.theme.ThemeColors as AppThemeManager
import app.util3.ViewUtils
import app.task.AppCoroutineScope
import app.util4.StringHelper
import app.util3.MenuIconUtils
import msa.apps.podcastplayer.app.views.base.LocaleManager
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setOnItemLongClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback
import msa.apps.podcastplayer.app.paging.setOnItemCountChanged

abstract class PlaybackFragment : PodBaseFragment() {
    /**
     * Created in setupAdapter during onViewCreated and released and nulled in onDestroyView, so it
     * is null whenever no view exists; every use goes through a safe call.
     */
    private var upNextAdapter: UpNextListAdapter? = null
    private var moreButton: View? = null
    private var recyclerView: FamiliarRecyclerView? = null
    /**
     * Drag helper, built on DragSwipeCallback; the adapter's start-drag lambda calls startDrag on
     * it.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Separate helper for left and right swipes, driven by the SwipeActionCallback built in
     * onViewCreated.
     */
    private var swipeTouchHelper: ItemTouchHelper? = null
    private var dragSwipeCallback: DragSwipeCallback? = null
    private var dragSwipeHelperCallback: SwipeActionCallback? = null
    private var playingTimeView: TextView? = null
    private var playModeMenuItem: MenuItem? = null
    /**
     * Set through setEnabledClick; while false, item clicks and long clicks are ignored.
     */
    private var clickEnabled = true

    private val viewModel: UpNextListViewModel by lazy {
        ViewModelProvider(this).get(UpNextListViewModel::class.java)
    }

    /**
     * Kept in a field so stopObservingViewModel can remove this same instance again.
     */
    private val onUpNextListItemsUpdatedObserver =
        Observer<PageState?> { state -> onEpisodesCountUpdated(state) }

    abstract val listItemLayout: Int

    override val podcastSource: PlayQueueSource? get() {
        // Read again on every access, so it follows whatever source UpNextQueue currently holds.
        return UpNextQueue.getCurrentSource()
    }

    abstract val fragmentLayout: Int

    abstract val fragmentTag: String

    abstract val themeColorPrimary: Int

    abstract val themeColorAccent: Int

    override fun getListTypeName(): String = fragmentTag

    // Drag callbacks of UpNextListAdapter: queue refreshes wait while a row is dragged.
    fun onDragStarted() {
        viewModel.refreshEnabled = false
    }

    fun onDragFinished() {
        viewModel.refreshEnabled = true
    }

    /**
     * Re-enables refreshes like onDragFinished, so either way a drag ends, the queue refreshes
     * again.
     */
    fun onDropCompleted() {
        viewModel.refreshEnabled = true
    }

    protected val vMPlaylists: UpNextListViewModel
        get() = viewModel

    open fun isDragDropEnabled(): Boolean {
        return true
    }

    open val dragStartingBackGroundColor: Int
        get() = AppThemeManager.moveBackGroundColor

    open val dragEndedBackGroundColor: Int
        get() = AppThemeManager.backgroundColor

    protected fun getCurrentAdapter(): UpNextListAdapter? {
        return upNextAdapter
    }

    private fun setupAdapter() {
        // The drag lambda reads itemTouchHelper only when a drag begins; the helper is assigned
        // later in onViewCreated, after this adapter is built, and is still null at this point.
        upNextAdapter = UpNextListAdapter(
            this,
            listItemLayout,
            themeColorPrimary,
            themeColorAccent,
            isDragDropEnabled(),
            { viewHolder: RecyclerView.ViewHolder -> itemTouchHelper?.startDrag(viewHolder) },
            DiffCallbacks.episodeCallback
        ).apply {
            // Both listeners pass 0L as the id, so the handlers work from the position alone.
            setOnItemClickListener { itemView, position ->
                onUpNextListItemClick(itemView, position, 0L)
            }
            setOnItemLongClickListener { itemView, position ->
                onUpNextListItemLongClick(itemView, position, 0L)
            }
            setItemViewClickListener(clickListenerLambda)
            backgroundColor = dragStartingBackGroundColor
            // The adapter reports its item count, and the view model then loads the total play time.
            setOnItemCountChanged { offset ->
                viewModel.setItemCount(offset)
            }
            // After a refresh the list is marked loaded, and posting defers restoreListScroll
            // until the RecyclerView has laid out the new rows.
            setRefreshCallback {
                this@PlaybackFragment.recyclerView?.setDataLoaded(true, true)
                this@PlaybackFragment.recyclerView?.post { restoreListScroll() }
            }
        }
    }

    protected fun setEnabledClick(enableClick: Boolean) {
        clickEnabled = enableClick
    }

    /**
     * Builds the header from two resource strings. For example, count 3 with totalPlayTime 0 gives
     * "<episodes>: 3 - <play_time>: --:--". A count of 0 or less hides both the text and the more
     * button instead.
     */
    fun setPlayedTimeText(count: Int, totalPlayTime: Long) {
        playingTimeView?.let { tv ->
            try {
                val builder = StringBuilder()
                if (count > 0) {
                    builder.append(getString(R.string.episodes))
                        .append(": ")
                        .append(count)
                        .append(" - ")
                        .append(getString(R.string.play_time))
                        .append(": ")
                    // Only a positive time is formatted; zero or a negative value shows the
                    // placeholder.
                    if (totalPlayTime > 0) builder.append(StringHelper.formatDuration(totalPlayTime, false, LocaleManager.getLocale()))
                    else builder.append("--:--")
                    tv.text = builder.toString()
                    ViewUtils.showViews(
                        tv,
                        moreButton
                    )
                } else {
                    ViewUtils.hideViews(tv, moreButton)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * update play mode menu item title and icon.
     */
    fun updatePlayModeMenuItem(mode: PlaybackMode?) {
        // Does nothing until setMenuItem has supplied an item, and a null mode leaves the current
        // title and icon as they are.
        playModeMenuItem?.let { item ->
            mode?.let { pm ->
                item.setTitle(pm.stringResId)
                item.setIcon(
                    MenuIconUtils.getTintedDrawable(pm.iconResId, -1)
                )
            }
        }
    }

    fun setMenuItem(item: MenuItem?) {
        playModeMenuItem = item
    }

    fun setProgressTextView(textView: TextView?) {
        playingTimeView = textView
    }

    fun highlightItem(position: Int) {
        upNextAdapter?.notifyItemChanged(position)
    }

    fun findRecyclerView(): FamiliarRecyclerView? {
        return recyclerView
    }

    override fun getRecyclerView(): FamiliarRecyclerView? =
        recyclerView

    /**
     * itemId is ignored: the result is always the UUIDs of every entry of type Queue, loaded from
     * the repository on the calling thread.
     */
    override fun findUuids(itemId: Long): MutableList<String> {
        return AppDatabaseDaos.episodeQueueRepository
            .getUUIDsByType(QueueInsertPosition.Queue).toMutableList()
    }

    fun scrollToPlayingItem(episodeUUID: String) {
        
        // An empty UUID means nothing to scroll to.
        if (episodeUUID.isNotEmpty()) {
            scrollToEpisode(episodeUUID)
        }
    }

    fun scrollToEpisode(episodeUUID: String) {
        try {
            // The elvis return stops silently when there is no adapter or indexOfKey yields no
            // position for the UUID.
            recyclerView?.scrollToPosition(upNextAdapter?.indexOfKey(episodeUUID) ?: return)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPlayItemPrepare(playItem: Episode) {
        scrollToPlayingItem(playItem.uuid)
    }

    open fun onFragmentShown() {}

    open fun onFragmentHidden() {}

    override fun collapseSearchView(): Boolean {
        // A visible showcase overlay takes the collapse request first and reports it as handled,
        // so the search view stays as it is.
        if (FancyShowCaseView.isVisible(requireActivity())) {
            FancyShowCaseView.hideCurrent(requireActivity())
            return true
        }
        return super.collapseSearchView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(fragmentLayout, container, false) as ViewGroup
        playingTimeView = rootView.findViewById(R.id.textView_playing_time)
        recyclerView = rootView.findViewById(R.id.list_up_next)
        // Settings are read once here; changing them takes effect when the view is next created.
        if (AppSettingsManager.scrollbarOnLeft) {
            recyclerView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        moreButton = rootView.findViewById(R.id.button_more)
        moreButton?.setOnClickListener { showUpNextListViewMenu() }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        // Marks the list as not yet loaded; the upNextList observer and the refresh callback set
        // it loaded again once data arrives.
        recyclerView?.setDataLoaded(false, false)
        if (AppSettingsManager.listAnimationEnabled) {
            val animation = AnimationUtils.loadLayoutAnimation(
                getAppContext(), R.anim.layout_animation_from_bottom
            )
            recyclerView?.layoutAnimation = animation
        }
        recyclerView?.adapter = upNextAdapter
        val swipeCallback = object : SwipeActionCallback() {
            // marks the swiped episode as played
            override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
                // Both swipe handlers stop silently when the holder no longer maps to a valid
                // position or item, for example after the row was removed mid-swipe.
                val pos = getCurrentAdapter()?.safeAdapterPosition(viewHolder)
                    ?: return
                val item = getCurrentAdapter()?.getItemAt(pos)
                    ?: return
                // Toggles the played state, so swiping toward the end on an already played episode
                // marks it unplayed.
                markSelectedItemPlayed(item)
            }

            // removes the swiped episode from the Up Next list
            override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
                val pos = getCurrentAdapter()?.safeAdapterPosition(viewHolder)
                    ?: return
                val item = getCurrentAdapter()?.getItemAt(pos)
                    ?: return
                removeEpisodeFromUpNextList(item.getEpisodeUuid())
            }
        }
        dragSwipeHelperCallback = swipeCallback
        swipeTouchHelper = ItemTouchHelper(swipeCallback).apply {
            attachToRecyclerView(recyclerView)
        }
        // The two false flags are passed to DragSwipeCallback as they stand; dragging itself
        // starts only through the adapter's lambda.
        dragSwipeCallback = DragSwipeCallback(upNextAdapter, false, false).apply {
            itemTouchHelper = ItemTouchHelper(this).apply {
                attachToRecyclerView(recyclerView)
            }
        }
        recyclerView?.initFastScroller()
        viewModel.upNextList.observe(
            viewLifecycleOwner
        ) { episodeDisplayItems ->
            if (viewModel.isListAnimationPending) {
                viewModel.isListAnimationPending = false
                recyclerView?.scheduleLayoutAnimation()
            }
            recyclerView?.setDataLoaded(true, false)
            onEpisodeListChanged(episodeDisplayItems)
        }
        // Tied to the view lifecycle so the observer goes away with the view.
        SleepTimerLiveData.stateLiveData.observe(
            viewLifecycleOwner
        ) { state -> onSleepTimerStateChanged(state) }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the play mode and item layout on every resume, so settings changed elsewhere
        // show when the fragment returns.
        updatePlayModeMenuItem(
            AppSettingsManager.playMode
        )
        upNextAdapter?.setLayoutResId(
            listItemLayout
        )
    }

    /**
     * observe the Up Next episode count and play time.
     */
    protected fun observeViewModel() {
        // Observes with the view lifecycle owner, so it must be called only while a view exists.
        viewModel.countLiveData.observe(viewLifecycleOwner, onUpNextListItemsUpdatedObserver)
    }

    protected fun stopObservingViewModel() {
        viewModel.countLiveData.removeObserver(onUpNextListItemsUpdatedObserver)
    }

    private fun onEpisodesCountUpdated(state: PageState?) {
        if (state != null) {
            // position is passed as the episode count and updatedAt as the total play time; a null
            // state changes nothing.
            setPlayedTimeText(state.position, state.updatedAt)
        }
    }

    private fun onSleepTimerStateChanged(state: SleepTimerState?) {
        // When the timer stops, all rows are redrawn so the sleep marker set through menu id 36
        // disappears.
        if (state == SleepTimerState.Inactive) {
            upNextAdapter?.refreshAll()
        }
    }

    private fun onEpisodeListChanged(list: PagingData<QueueEpisodeItem>) {
        // The selected index from the view model goes with each page, so the adapter can mark that
        // row after a new list is submitted.
        upNextAdapter?.submitUpNextList(
            viewLifecycleOwner.lifecycle,
            list,
            vMPlaylists.selectedIndex
        )
    }

    fun showUpNextListViewMenu() {
        val context = requireContext()
        BottomSheetBuilder(context).setCallbackOwner(this)
            .setOnItemClickListener(
                this@PlaybackFragment::onMoreClickedItemClicked,
                "onMoreClickedItemClicked"
            )
            .setTitle(R.string.up_next)
            .addItem(0, R.string.clear, R.drawable.broom)
            .addItem(1, R.string.save_to, R.drawable.save_24)
            .show(parentFragmentManager)
    }

    fun onMoreClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        // Ids 0 and 1 match the two addItem calls in showUpNextListViewMenu; any other id is
        // ignored.
        when (itemClicked.id) {
            0 -> {
                clearUpNextQueue()
            }
            1 -> {
                showAddListItemsToPlaylist()
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is released before the base class tears down the view; the touch helpers are
        // then detached by attaching them to null, so none of them keeps the old RecyclerView.
        upNextAdapter?.release()
        upNextAdapter = null
        super.onDestroyView()
        recyclerView = null
        dragSwipeCallback = null
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        dragSwipeHelperCallback = null
        swipeTouchHelper?.attachToRecyclerView(null)
        swipeTouchHelper = null
    }

    override fun onItemViewClick(view: View) {
        val id = view.id
        // Only clicks on the small logo do anything; the holder, position and item are resolved
        // first, and a click on a row no longer in the adapter is dropped.
        val viewHolder = ViewHolderFinder.findViewHolder(view) ?: return
        try {
            val pos = upNextAdapter?.safeAdapterPosition(viewHolder) ?: return
            if (pos < 0) return
            val item = upNextAdapter?.getItemAt(pos) ?: return
            if (id == R.id.imageView_logo_small) {
                // Saves the scroll position so the refresh callback can restore it when the user
                // comes back.
                saveListScroll()
                viewModel.isListAnimationPending = true
                openPodcastFromEpisode(item, view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected open fun onUpNextListItemClick(view: View, position: Int, id: Long) {
        // Returns before reading the item, so a disabled click neither plays nor throws.
        if (!clickEnabled) return
        try {
            val item = upNextAdapter?.getItemAt(position) ?: return
            startPlaying(item.getEpisodeUuid(), item.getTitle(), item.getPubDate())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected open fun onUpNextListItemLongClick(view: View, position: Int, id: Long): Boolean {
        // Returning false while clicks are disabled leaves the long click unconsumed; otherwise it
        // is consumed even if no item exists at the position.
        if (!clickEnabled) return false
        val item = upNextAdapter?.getItemAt(position)
        if (item != null) {
            showItemActionPopupMenu(item)
        }
        return true
    }

    fun clearUpNextQueue() {
        val act = requireActivity()
        ThemedDialogBuilder(act).apply {
            this.setTitle(R.string.up_next)
                .setMessage(R.string.are_you_sure_to_clear_the_play_queue_)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    // Runs only after the user confirms; choosing no closes the dialog and leaves
                    // the queue as it is.
                    onClearUpNextClickedImpl()
                }
                .setNegativeButton(R.string.no) { _, _ -> }
        }.create().show()
    }

    private fun onClearUpNextClickedImpl() {
        // The dialog callback can arrive after the fragment is gone, so a dead fragment skips the
        // clear.
        if (!isFragmentAlive()) return
        AppCoroutineScope.runInBackground {
            try {
                UpNextQueue.clearQueue()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showAddListItemsToPlaylist() {
        // The second lambda loads the playlist tags in the background, and its result is handed to
        // the third, which shows the picker; a null result shows nothing.
        viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
            AppDatabaseDaos.namedTagRepository
                .getTagsOfType(NamedTag.TagType.Playlist)
        }, { list ->
            if (list != null) {
                val dialog = TagSelectDialog(
                    NamedTag.TagType.Playlist,
                    R.string.save_up_next_to,
                    list,
                    null
                ).setOnTagsSelectedListener { selection ->
                    saveToPlaylistsImpl(selection)
                }
                dialog.show(requireActivity().supportFragmentManager, "fragment_dialogFragment")
            }
        })
    }

    private fun saveToPlaylistsImpl(selection: List<NamedTag>) {
        // Taken before going to the background, because requireContext throws once the fragment is
        // detached and the saved work may outlive it.
        val appContext = requireContext().applicationContext
        AppCoroutineScope.runInBackground {
            // The queue is read once, and every selected playlist receives the same episodes in
            // queue order.
            val queueItems = AppDatabaseDaos.episodeQueueRepository.getAll()
            for (tag in selection) {
                val playlistId = tag.tagId
                // Each target playlist is switched to manual, ascending sorting before the entries
                // are written, so the queue order is kept in the playlist.
                PlaylistSortHelper.setSortOption(playlistId, PlaylistSortOption.MANUALLY, appContext)
                PlaylistSortHelper.setSortDesc(playlistId, false, appContext)
                val entries = queueItems.map { PlaylistEntry(it.episodeUUID, playlistId) }
                PlaylistEntryManager.sortPlaylists(entries, false)
            }
            // Playlists set to download what is added to them get the queue's episodes downloaded.
            if (PlaylistTagQuery.hasPlaylistTagFlag(selection.map { it.tagId })) {
                DownloadManager.downloadEpisodes(queueItems.map { it.episodeUUID })
            }
        }
    }

    private fun showItemActionPopupMenu(item: EpisodeBaseItem) {
        // Divides the stored value by 10 before comparing with the threshold; for example, 950
        // gives 95, which counts as played when the threshold is 90. markSelectedItemPlayed uses
        // the opposite comparison, so the two stay consistent.
        val isPlayed = item.getSortOrder() / 10 > AppSettingsManager.playedThreshold
        val context = requireContext()
        // The item becomes the sheet's tag, and openListItemOverflowMenuItemClicked casts it back.
        // Each numeric id here must match a branch there.
        val builder = BottomSheetBuilder(context, item)
            .setCallbackOwner(this)
            .setOnItemClickListener(
                this@PlaybackFragment::openListItemOverflowMenuItemClicked,
                "openListItemOverflowMenuItemClicked"
            )
            .setTitle(item.getTitle())
            .addGridItem(
                24,
                R.string.share,
                R.drawable.share_black_24dp
            )
            .addGridItem(
                2,
                R.string.episode,
                R.drawable.info_outline_black_24px
            )
            .addGridItem(
                14,
                R.string.podcast,
                R.drawable.pod_black_24dp
            )
            .addGridItem(
                15,
                R.string.notes,
                R.drawable.square_edit_outline
            )
        val builder2 = builder.addDivider()
            .addItem(
                0,
                R.string.play,
                R.drawable.player_play_black_24dp
            )
        (if (isPlayed) {
            builder2
                .addItem(
                    33,
                    R.string.mark_episode_as_unplayed,
                    R.drawable.unplayed_black_24px
                )
        } else {
            builder2
                .addItem(3, R.string.mark_episode_as_played, R.drawable.done_black_24dp)
        })
            .addItem(
                36,
                R.string.set_sleep_timer_after_this_episode,
                R.drawable.sleep_black_24dp
            )
            .addDivider()
            .addItem(
                12,
                R.string.remove,
                R.drawable.delete_black_24dp
            )
            .addItem(
                121,
                R.string.remove_all_episodes_above,
                R.drawable.remove_above
            )
            .addItem(
                122,
                R.string.remove_all_episodes_below,
                R.drawable.remove_below
            )
            .show(parentFragmentManager)
    }

    fun openListItemOverflowMenuItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val menuItemId = itemClicked.id
        // The cast relies on the sheet having been built with an EpisodeBaseItem, as
        // showItemActionPopupMenu does.
        val item = itemClicked.tag as EpisodeBaseItem
        val episodeUUID = item.getEpisodeUuid()
        when (menuItemId) {
            0 -> {
                startPlaying(item.getEpisodeUuid(), item.getTitle(), item.getPubDate())
            }
            2 -> showEpisodeInfo(episodeUUID)
            // Id 3 is shown only for unplayed items, where markSelectedItemPlayed marks the
            // episode played.
            3 -> {
                markSelectedItemPlayed(item)
            }
            12 -> removeEpisodeFromUpNextList(episodeUUID)
            // Same scroll save and animation flag as a logo click, but with no source view for the
            // transition.
            14 -> {
                saveListScroll()
                viewModel.isListAnimationPending = true
                openPodcastFromEpisode(item, null)
            }
            15 -> {
                EpisodeUserNotesDialogHelper.addUserNotes(requireActivity(), episodeUUID)
            }
            24 -> {
                try {
                    val mainActivity = getMainActivity()
                    mainActivity?.showShareDialogForEpisode(episodeUUID)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Marks unplayed directly, without touching the queue.
            33 -> {
                updatePlayState(item.getPodUuid(), episodeUUID, false)
            }
            36 -> {
                // Schedules the sleep timer on the main thread (it sets LiveData values), then
                // reloads the rows so the list shows the new timer marker.
                lifecycleScope.executeAsyncTask({
                    SleepTimer.setSleepAfterEpisode(episodeUUID)
                }, {
                }, {
                    getCurrentAdapter()?.refreshAll()
                })
            }
            // Ids 121 and 122 remove relative to this episode through UpNextQueue.
            121 -> removeAllAbove(episodeUUID)
            122 -> removeAllBelow(episodeUUID)
        }
    }

    private fun removeEpisodeFromUpNextList(episodeUUID: String) {
        // The notice, when enabled, is only shown; the removal below starts at once and does not
        // wait for the dialog.
        onShowNextUnlinkedMessage()
        AppCoroutineScope.runInBackground {
            UpNextQueue.removeItem(episodeUUID)
        }
    }

    private fun removeAllAbove(episodeUUID: String) {
        onShowNextUnlinkedMessage()
        AppCoroutineScope.runInBackground {
            UpNextQueue.removeItemsBefore(episodeUUID)
        }
    }

    private fun removeAllBelow(episodeUUID: String) {
        onShowNextUnlinkedMessage()
        AppCoroutineScope.runInBackground {
            UpNextQueue.removeItemsAfter(episodeUUID)
        }
    }

    fun onShowNextUnlinkedMessage() {
        // Once the user ticks the checkbox and confirms, this setting turns off and the notice
        // never appears again.
        if (!AppSettingsManager.showUnlinkedUpNextMessage) return
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.up_next_unlinked_messagebox, null
        )
        val dontAgainCheckBox = view
            .findViewById<CheckBox>(
                R.id.checkBox_dont_show_unlinked_msg_again
            )
        val activity = requireActivity()
        ThemedDialogBuilder(activity).apply {
            this.setView(view)
                .setTitle(R.string.up_next)
                .setPositiveButton(
                    R.string.got_it
                ) { dialog, _ ->
                    dialog.dismiss()
                    try {
                        // Read only when "got it" is pressed; closing the dialog any other way
                        // leaves the setting on.
                        if (dontAgainCheckBox.isChecked) {
                            AppSettingsManager.showUnlinkedUpNextMessage = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }.create().show()
    }

    /**
     * Toggles the played state: an item at or below the played threshold is marked played, anything
     * else is marked unplayed. Only marking as played can remove the episode from Up Next.
     */
    private fun markSelectedItemPlayed(item: EpisodeBaseItem) {
        // For example, a value of 500 gives 50; with a threshold of 90 that is at or below it, so
        // the item is marked played. A value of 950 gives 95 and is marked unplayed.
        val played = item.getSortOrder() / 10 <= AppSettingsManager.playedThreshold
        val episodeUUID = item.getEpisodeUuid()
        updatePlayState(item.getPodUuid(), episodeUUID, played)
        // Repeat modes keep the episode in the queue; otherwise the queue check runs in the
        // background.
        if (played && !AppSettingsManager.playMode.isRepeatMode) {
            AppCoroutineScope.runInBackground {
                val source = UpNextQueue.getCurrentSource()
                // Removes the episode when the current source exists and is not synced, or when
                // removing from playlists on played is off; with no source and that setting on, it
                // stays.
                if ((source != null && !source.isSynced) || !AppSettingsManager.removeFromPlaylistOnPlayed) {
                    UpNextQueue.removeItem(episodeUUID)
                }
            }
        }
    }

    fun onPlayModeClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        // Item ids are the modes' values, as set in showPlayModeMenuItems, so fromValue maps the
        // click back to its mode.
        val mode = PlaybackMode.fromValue(itemClicked.id)
        applyPlayMode(mode)
        // Only repeat-playlist mode shows the notice, and only when at least one of the two
        // on-played settings is on.
        if (mode == PlaybackMode.REPEAT_PLAYLIST) {
            val delete = AppSettingsManager.removeFromPlaylistOnPlayed
            val deleteFile = AppSettingsManager.deleteDownloadOnPlayed
            if (delete || deleteFile) {
                var message = getString(R.string.changing_the_play_mode_to_repeat_a_playlist_)
                if (delete) {
                    // trimIndent drops the surrounding blank lines and the indentation, so each
                    // note starts on its own line below the main message.
                    message += (
                        "\n                   \n                                " + getString(
                            R.string._removing_from_playlist_on_played_will_be_disabled
                        ) + "\n                                "
                        ).trimIndent()
                }
                if (deleteFile) {
                    message += (
                        "\n                        \n                                " + getString(
                            R.string._removing_downloaded_podast_file_on_played_will_be_disabled
                        ) + "\n                                "
                        ).trimIndent()
                }
                val activity = requireActivity()
                ThemedDialogBuilder(activity).setMessage(message)
                    .setPositiveButton(
                        R.string.close
                    ) { dialog, _ -> dialog.dismiss() }.create().show()
            }
        }
    }

    fun showPlayModeMenuItems() {
        val context = requireContext()
        val builder = BottomSheetBuilder(context).setCallbackOwner(this)
            .setOnItemClickListener(
                this@PlaybackFragment::onPlayModeClickedItemClicked,
                "onPlayModeClickedItemClicked"
            )
            .setTitle(R.string.playback_mode)
        for (mode in PlaybackMode.values()) {
            builder.addItem(mode.value, mode.stringResId, mode.iconResId)
        }
        builder.show(parentFragmentManager)
    }

    private fun applyPlayMode(mode: PlaybackMode) {
        // Saved to settings first, then updatePlayModeMenu stores it as the Up Next mode and may
        // copy it to the current playlist.
        AppSettingsManager.playMode = mode
        updatePlayModeMenu(mode)
    }

    private fun updatePlayModeMenu(mode: PlaybackMode) {
        AppSettingsManager.setUpNextPlayMode(mode)
        updatePlayModeMenuItem(mode)
        lifecycleScope.executeAsyncTask({}, {
            // -1 stands for no playlist source; only a playlist source gives a value that passes
            // the check below.
            var playlistId = -1L
            val source = UpNextQueue.getCurrentSource()
            if (source != null && source.sourceType == QueueSourceType.Playlists) {
                playlistId = source.playlistTagUuid
            }
            var updated = false
            if (playlistId >= 0L) {
                // A missing tag leaves updated false, and the mode is then just kept in settings.
                val tag = AppDatabaseDaos.namedTagRepository.getTag(playlistId)
                if (tag != null) {
                    val playlistTag = PlaylistTag(tag)
                    playlistTag.playMode = mode
                    AppDatabaseDaos.namedTagRepository.updateTag(playlistTag)
                    updated = true
                }
            }
            updated
        }, { updated ->
            if (!isFragmentAlive()) return@executeAsyncTask
            // After the current playlist has taken the mode, the user may spread it to every
            // playlist; answering no leaves the others unchanged.
            if (updated == true) {
                ThemedDialogBuilder(requireActivity()).setTitle(R.string.playback_mode)
                    .setMessage(R.string.apply_this_change_to_all_playlist_)
                    .setPositiveButton(R.string.yes) { _, _ -> updatePlayModeForAllPlaylists(mode) }
                    .setNegativeButton(R.string.no) { _, _ -> }
                    .show()
            } else {
                // Writes the same mode again when no playlist was updated, so the setting holds it
                // either way.
                AppSettingsManager.playMode = mode
            }
        })
    }

    private fun updatePlayModeForAllPlaylists(mode: PlaybackMode) {
        AppCoroutineScope.runInBackground {
            // Each playlist tag is wrapped and given the new mode, and all of them are saved in
            // one batch; nothing is written when no playlists exist.
            val tagList = LinkedList<PlaylistTag>()
            for (tag in AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist)) {
                val playlistTag = PlaylistTag(tag)
                playlistTag.playMode = mode
                tagList.add(playlistTag)
            }
            if (tagList.isNotEmpty()) {
                AppDatabaseDaos.namedTagRepository.updateTags(tagList)
            }
        }
    }

    /**
     * Delegates to findUuids, so itemId is ignored here as well.
     */
    fun getEpisodeIds(itemId: Long): List<String> = findUuids(itemId)

    companion object
}
