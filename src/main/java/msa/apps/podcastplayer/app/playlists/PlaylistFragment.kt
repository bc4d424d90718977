/*
 * Shows the episodes of one playlist, chosen by id, and lets the user pick another playlist,
 * reorder rows by drag, swipe rows away and act on rows through bottom sheets. onCreateView binds
 * the views, and onViewCreated wires the adapter, the drag and swipe helpers and the LiveData
 * observers. onDestroyView releases them, so the nullable view fields are set only between those
 * two calls. Each bottom sheet reports a click through a callback object that names a method of
 * this fragment, and that method reads the item id as an ITEM_ constant, a sort value or an index
 * into playlistsLiveData. Database, download and queue work runs in lifecycleScope coroutines on
 * Dispatchers.IO, and the list is redrawn from the view model's paged data rather than edited in
 * place.
 */
package msa.apps.podcastplayer.app.playlists

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.episode.model.EpisodePlaylistItem
import app.episode.model.uuid
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import app.ids.AppSettingsManager
import app.playqueue.PlayQueueSource
import app.task.AppCoroutineScope
import app.imageloader.ImageUtils
import app.theme.ThemeColors
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.StartupActivity
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.recycler.drag.DragSwipeCallback
import msa.apps.podcastplayer.app.views.base.PodBaseFragment
import msa.apps.podcastplayer.app.views.main.MainViewModel.MainTab
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import app.download.DownloadManager
import app.download.tasks.EpisodeFavorites
import app.playqueue.UpNextQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.DownloadRule
import msa.apps.podcastplayer.playlist.PlaylistSortOption
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import msa.apps.podcastplayer.playlist.PlaylistTag

class PlaylistFragment internal constructor() : PodBaseFragment() {

    /**
     * Wraps the one UUID in a list for the batch call; unlike downloadSelectedImpl it catches
     * nothing, so a failure reaches the launching coroutine.
     */
    fun downloadEpisode(episodeUUID: String) {
        DownloadManager.downloadEpisodes(listOf(episodeUUID))
    }

    /**
     * Used by the download-all action and by addSelectionToPlaylistImpl; exceptions are printed
     * and swallowed, so the caller carries on.
     */
    fun downloadSelectedImpl(selectedItems: List<String>) {
        try {
            DownloadManager.downloadEpisodes(selectedItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private object NoOpDialogAction : () -> Unit {
        fun doNothing() = Unit
        override fun invoke() = doNothing()
    }
    private object NoOpDismissAction : () -> Unit {
        fun doNothing() = Unit
        override fun invoke() = doNothing()
    }
    private object NoOpCancelAction : () -> Unit{
        fun doNothing() = Unit
        override fun invoke() = doNothing()
    }


    /**
     * Runs on an IO coroutine from the overflow menu, and the preselection is built from database
     * reads first. ensureActive then stops here if the scope was cancelled during those reads, so
     * no picker opens for a screen that has gone. The ids picked in the picker go to
     * addSelectionToPlaylistImpl.
     */
    private suspend fun addSelectionToPlaylist(
        scope: CoroutineScope,
        selectedItems: List<String>,
    ) {
        // For a single episode, pre-select its podcast's tags and the playlists it is already in
        val preSelectedTagIds = if (selectedItems.size == 1) {
            val episodeUUID = selectedItems[0]
            // Null when no podcast UUID is found for the episode; otherwise the playlist tag ids
            // the podcast repository holds for that podcast.
            val playlistId = AppDatabaseDaos.episodeQueries.getPodUUIDByEpisodeUUID(episodeUUID)
                ?.let { showUUID ->
                    AppDatabaseDaos.podcastRepository.getPlaylistTagIds(showUUID)
                }
            val podcastTagIds = AppDatabaseDaos
                .namedTagRepository.getTagsByIds(playlistId).map { it.tagId }
            val currentTagIds = AppDatabaseDaos
                .playlistDbHelper.getTagIdsForEpisode(episodeUUID)
            // A set merges both sources, so an id in both is preselected once: podcast tags {3, 7}
            // and episode tags {7, 9} give {3, 7, 9}.
            HashSet<Long>().apply {
                addAll(podcastTagIds)
                addAll(currentTagIds)
            }
        } else {
            // With zero or several episodes, the picker opens with nothing preselected.
            emptySet<Long>()
        }
        scope.ensureActive()
        pickPlaylistTags(preSelectedTagIds) { playlistTagUUIDs: List<Long> ->
            addSelectionToPlaylistImpl(selectedItems, playlistTagUUIDs)
        }
    }
    /**
     * Builds every episode and tag pair: 2 episodes and 3 tag ids give 6 PlaylistTagRef entries,
     * passed together to sortPlaylists. An empty tag list gives an empty list. When
     * hasPlaylistTagFlag holds for the chosen ids, the same episodes are also sent to download.
     * Errors are printed, and the trailing Unit fixes the lambda's return type.
     */
    val addSelectionToPlaylistImpl =  { selectedItems: Collection<String>, tagIds: List<Long> ->
        try {
            val playlistTagRefItems = mutableListOf<PlaylistTagRef>()
            selectedItems.forEach {episodeUUID ->
                tagIds.forEach { tagId ->
                    playlistTagRefItems.add(PlaylistTagRef(episodeUUID, tagId))
                }
            }
            PlaylistTagManager.sortPlaylists(playlistTagRefItems)
            if (PlaylistTagQuery.hasPlaylistTagFlag(tagIds)) downloadSelectedImpl(selectedItems.toList())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Unit
    }

    /**
     * A mutable copy is handed over, so the caller's list is not the one passed on.
     */
    fun queueSelectedFirst(selectedItems: List<String>) {
        UpNextQueue.enqueueNext(selectedItems.toMutableList())
    }

    fun queueSelectedLast(selectedItems: List<String>) {
        UpNextQueue.appendAllToQueue(selectedItems.toMutableList())
    }

    /**
     * Appends one episode to the end of up next; errors are printed, not rethrown.
     */
    fun swipedToEndImpl(episodeUUID: String) {
        try {
            UpNextQueue.appendToQueue(episodeUUID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isFavorite is the current state and the stored flag is set to its opposite: true becomes
     * false. The overflow menu reads it from the episode row and treats a missing episode as not
     * favorite.
     */
    suspend fun toggleFavoriteImpl( currentUUID: String, isFavorite: Boolean) {
        try {
            EpisodeFavorites.setFavorite(currentUUID, !isFavorite)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the sort option comes from the sort sheet; the playlist, group option and direction
     * come from the current list filter. Errors are printed and swallowed.
     */
    private suspend fun sortingOptionChangedImpl(
        sortOption: PlaylistSortOption,
        playlistId: Long,
        groupOption: DownloadRule,
        sortDescending: Boolean,
    ) {
        try {
            AppDatabaseDaos.playlistDbHelper.sortEpisodes(
                sortOption,
                playlistId,
                groupOption,
                sortDescending,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // The screen: the episodes of the chosen playlist, a button to pick another playlist, drag to
    // reorder, and the bottom sheets whose clicks come back through the *MenuItemRef objects.

    internal val viewModel: PlaylistsViewModel by lazy {
        // Scoped to this fragment through ViewModelProvider, so the model survives view recreation
        // and keeps the playlist id and filter.
        ViewModelProvider(this)[PlaylistsViewModel::class.java]
    }
    /**
     * Set in onCreateView and cleared in onDestroyView; null outside that window.
     */
    private var listView: FamiliarRecyclerView? = null
    private var adapter: PlaylistAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var swipeTouchHelper: ItemTouchHelper? = null
    /**
     * Readable from outside but set only here; null once the view is destroyed.
     */
    var playlistSelectButton: Button? = null
        private set

    /** The playlist the main page asks this screen to show (the one saved in the settings). */
    val tabs: Long
        get() = AppSettingsManager.playlistTagUuid

    val isSelectionMode: Boolean
        get() = viewModel.selectionMode

    val currentPlaylistId: Long
        get() = viewModel.playlistId

    override val listType: ScreenType
        get() = ScreenType.PLAYLISTS

    /**
     * refreshPlaylistUi compares the up next queue's source to this value to tell whether the
     * queue is playing the shown playlist.
     */
    override val podcastSource: PlayQueueSource
        get() = PlayQueueSource.forPlaylist(viewModel.playlistId)

    public override fun getRecyclerView(): FamiliarRecyclerView? = listView

    override fun getListTypeName(): String = "playlists"

    /**
     * A fresh mutable list of every episode UUID in the given playlist; the download-all action
     * uses it.
     */
    override fun findUuids(id: Long): MutableList<String> =
        AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(id).toMutableList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.playlist_fragment, container, false)
        listView = view.findViewById(R.id.list_playlist)
        playlistSelectButton = view.findViewById(R.id.button_playlist_select)
        return view
    }

    override fun onInitViews() {
        initToolbar(R.id.action_toolbar, R.menu.playlist_fragment_actionbar)
        setToolbarTitle(R.string.playlists)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The drag lambda reads itemTouchHelper when a drag starts, not now, so it can be passed
        // before the helper is created below.
        val playlistAdapter = PlaylistAdapter(this, { itemTouchHelper?.startDrag(it) }, DiffCallbacks.downloadEpisodeCallback)
        adapter = playlistAdapter
        playlistAdapter.onItemCountChanged = TutorialShowcaseLambda(this)
        // A stale position yields null and the tap does nothing.
        playlistAdapter.onItemClickListener = { _, position ->
            playlistAdapter.getItemAt(position)?.let { playEpisode(it.getEpisodeUuid()) }
        }
        // Returns true to consume the long press even when no item is found.
        playlistAdapter.onItemLongClickListener = { _, position ->
            playlistAdapter.getItemAt(position)?.let { openListItemOverflowMenu(it.getEpisodeUuid()) }
            true
        }
        listView?.setAdapter(playlistAdapter)
        // This helper handles dragging only; swipes go to the separate swipeTouchHelper below.
        itemTouchHelper = ItemTouchHelper(DragSwipeCallback(playlistAdapter, false, false)).also {
            it.attachToRecyclerView(listView)
        }
        // A row swiped to the end goes to the end of up next; one swiped to the start leaves the
        // playlist.
        swipeTouchHelper = ItemTouchHelper(object : SwipeActionCallback() {
            override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) {
                val item = swipedItem(viewHolder) ?: return
                lifecycleScope.launch(Dispatchers.IO) { SwipeToEndCoroutine(item).invoke(this) }
            }

            override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) {
                val item = swipedItem(viewHolder) ?: return
                lifecycleScope.launch(Dispatchers.IO) {
                    // The row leaves the list once the paged data reloads from the database, not
                    // when it is swiped.
                    AppDatabaseDaos.playlistDbHelper.removeEpisodes(listOf(item.uuid))
                }
            }
        }).also { it.attachToRecyclerView(listView) }
        playlistSelectButton?.setOnClickListener { showPlaylistSelection() }
        // Bound to viewLifecycleOwner, so no update reaches the adapter after onDestroyView; each
        // list is passed with the model's last load time.
        viewModel.pagedListLiveData.observe(viewLifecycleOwner) {
            adapter?.observePlaylist(viewLifecycleOwner.lifecycle, it, viewModel.getLastLoadTime())
        }
        viewModel.playlistsLiveData.observe(viewLifecycleOwner) { updatePlaylistButton(it) }
        // Each time the view is created, it reopens the playlist id saved in the settings.
        selectTab(tabs)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the helper drop its hold on the RecyclerView before the references are
        // cleared.
        swipeTouchHelper?.attachToRecyclerView(null)
        swipeTouchHelper = null
        // The adapter is released before the reference is dropped.
        adapter?.release()
        adapter = null
        itemTouchHelper = null
        listView = null
        playlistSelectButton = null
    }

    /** The swiped row's item; the row itself is put back, the list follows the database. */
    private fun swipedItem(viewHolder: RecyclerView.ViewHolder): EpisodePlaylistItem? {
        // Returns null if the adapter is gone or no position can be found. notifyItemChanged
        // rebinds the swiped row, so it slides back instead of staying blank.
        val position = adapter?.safeAdapterPosition(viewHolder) ?: return null
        adapter?.notifyItemChanged(position)
        return adapter?.getItemAt(position)
    }

    fun scrollToTop() {
        listView?.scrollToPosition(0)
    }

    /** Shows the given playlist in its stored order (a sort rewrites that order). */
    fun selectTab(playlistId: Long) {
        // Null when the playlists are not loaded yet or the id is not among them.
        viewModel.playlistTag = viewModel.playlistsLiveData.value
            ?.firstOrNull { it.tagId == playlistId }?.let { PlaylistTag(it) }
        // Forces manual order, no download rule and ascending direction, and keeps the current
        // search text, which is null when there is no filter.
        viewModel.updateListFilter(
            playlistId, PlaylistSortOption.MANUALLY, DownloadRule.None, false,
            viewModel.listFilter?.searchText,
        )
        updatePlaylistButton(viewModel.playlistsLiveData.value)
    }

    fun setCurrentPlaylistId(playlistId: Long) {
        // Saving the id here makes tabs return it when the view is created next time.
        AppSettingsManager.playlistTagUuid = playlistId
        viewModel.setPlaylistId(playlistId)
        updatePlaylistButton(viewModel.playlistsLiveData.value)
    }

    /** Opens the playlist picker for the adding coroutines of this screen. */
    internal fun pickPlaylistTags(tagIds: Set<Long>, onTagsSelected: (List<Long>) -> Unit) =
        super.pickPlaylistTags(tagIds, onTagsSelected)

    /** The main page's Playlists tab, where the tutorial points. */
    internal fun playlistsTabView(): View? = mainActivity?.getTabView(MainTab.Playlists)

    /** After a drag the stored order changed: a queue playing this playlist follows it. */
    fun refreshPlaylistUi() {
        // "== true" treats a queue with no source as a different one; only a queue playing this
        // playlist is rebuilt, in the background.
        if (UpNextQueue.getCurrentSource()?.isSameSource(podcastSource) == true) {
            AppCoroutineScope.runInBackground { AppDatabaseDaos.playlistDbHelper.updatePlayQueue() }
        }
    }

    private fun updatePlaylistButton(playlists: List<NamedTag>?) {
        val id = viewModel.playlistId
        // Falls back to the generic title when the list is null or lacks the current id.
        playlistSelectButton?.text = playlists?.firstOrNull { it.tagId == id }?.tagName ?: getString(R.string.playlists)
    }

    private fun playEpisode(episodeUUID: String) {
        startPlaying(episodeUUID, null, viewModel.playlistId)
    }

    /** The toolbar menu: download the playlist's episodes, or pin a shortcut to a playlist. */
    override fun handleMenuItem(item: MenuItem): Boolean {
        // Returns true for every item id, matched or not.
        when (item.itemId) {
            R.id.action_download_all -> {
                // Read before launching, so switching playlists while the work runs does not
                // change which playlist is downloaded.
                val playlistId = viewModel.playlistId
                lifecycleScope.launch(Dispatchers.IO) { downloadSelectedImpl(findUuids(playlistId)) }
            }
            R.id.action_create_playlist_shortcut -> {
                val builder = BottomSheetBuilder(requireContext()).setTitle(getString(R.string.playlists))
                // Sheet item ids are indexes into the playlist list; the click handler maps an id
                // back by index into the list current at that moment.
                viewModel.playlistsLiveData.value?.forEachIndexed { index, tag -> builder.addItem(index, tag.tagName) }
                builder.setCallback(CreateShortcutMenuItemRef(this), "onCreateShortcutClickedItemClicked")
                    .show(parentFragmentManager)
            }
        }
        return true
    }

    private fun showPlaylistSelection() {
        // No sheet is shown before the playlists are loaded.
        val playlists = viewModel.playlistsLiveData.value ?: return
        // The counts are loaded before the sheet is built, so its rows show them.
        lifecycleScope.launch {
            val counts = withContext(Dispatchers.IO) { viewModel.loadCountMap() }
            val builder = BottomSheetBuilder(requireContext()).setTitle(getString(R.string.playlists))
            // A playlist missing from the count map shows 0.
            playlists.forEachIndexed { index, tag ->
                builder.addItem(index, tag.tagName, null, counts[tag.tagId] ?: 0)
            }
            // ITEM_SORT is 1000, so it stays apart from playlist indexes while there are fewer
            // than 1000 playlists.
            builder.addDivider().addItemRes(ITEM_SORT, R.string.sort_by)
                .setCallback(ShowTagSelectionMenuItemRef(this@PlaylistFragment), "showTagSelectionMenuItemClicked")
                .show(parentFragmentManager)
        }
    }

    fun showTagSelectionMenuItemClicked(item: BottomSheetMenuItemClicked) {
        if (item.id == ITEM_SORT) {
            // The tapped sheet's dismissal is carried out first, as a sheet is not shown under
            // the tag of one still shown.
            parentFragmentManager.executePendingTransactions()
            openSortMenu()
            return
        }
        // The id is an index: id 2 picks the third playlist, and an id out of range does nothing.
        val tag = viewModel.playlistsLiveData.value?.getOrNull(item.id) ?: return
        setCurrentPlaylistId(tag.tagId)
        // selectTab also resets the filter to manual order for the new playlist.
        selectTab(tag.tagId)
    }

    private fun openSortMenu() {
        // Each row id is a sort option's value, and openSortMenuItemClicked maps it back with
        // fromValue.
        BottomSheetBuilder(requireContext()).setTitle(getString(R.string.sort_by))
            .addItemRes(PlaylistSortOption.MANUALLY.value, R.string.sort_manually)
            .addItemRes(PlaylistSortOption.BY_SHOW.value, R.string.podcast)
            .addItemRes(PlaylistSortOption.BY_PUBDATE.value, R.string.publishing_date)
            .addItemRes(PlaylistSortOption.BY_DURATION.value, R.string.duration)
            .addItemRes(PlaylistSortOption.BY_PLAYBACK_PROGRESS.value, R.string.playback_progress)
            .addItemRes(PlaylistSortOption.BY_EPISODE_TITLE.value, R.string.episode_title)
            .setCallback(SortMenuItemRef(this), "openSortMenuItemClicked")
            .show(parentFragmentManager)
    }

    fun openSortMenuItemClicked(item: BottomSheetMenuItemClicked) {
        val sortOption = PlaylistSortOption.fromValue(item.id)
        // Without a list filter there is no playlist to sort, so the click is ignored.
        val filter = viewModel.listFilter ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            sortingOptionChangedImpl(sortOption, filter.playlistUUID, filter.groupOption, filter.isSortDesc)
        }
    }

    private fun openListItemOverflowMenu(episodeUUID: String) {
        // The episode UUID rides along as the sheet's tag and comes back as item.tag in the click
        // handler.
        BottomSheetBuilder(requireContext(), episodeUUID)
            .addItemRes(ITEM_PLAY_NEXT, R.string.play_next)
            .addItemRes(ITEM_APPEND, R.string.append_to_up_next)
            .addItemRes(ITEM_DOWNLOAD, R.string.download)
            .addItemRes(ITEM_FAVORITE, R.string.favorites)
            .addItemRes(ITEM_PLAYLISTS, R.string.playlists)
            .addItemRes(ITEM_REMOVE, R.string.remove)
            .setCallback(OverflowMenuItemRef(this), "openListItemOverflowMenuItemClicked")
            .show(parentFragmentManager)
    }

    fun openListItemOverflowMenuItemClicked(item: BottomSheetMenuItemClicked) {
        // A click whose tag is not a String is ignored.
        val episodeUUID = item.tag as? String ?: return
        when (item.id) {
            ITEM_PLAY_NEXT -> lifecycleScope.launch(Dispatchers.IO) { OverflowMenuActionCoroutine(episodeUUID).invoke(this) }
            ITEM_APPEND -> lifecycleScope.launch(Dispatchers.IO) { OverflowMenuSecondCoroutine(episodeUUID).invoke(this) }
            ITEM_DOWNLOAD -> lifecycleScope.launch(Dispatchers.IO) { downloadEpisode(episodeUUID) }
            ITEM_FAVORITE -> lifecycleScope.launch(Dispatchers.IO) {
                // "== true" maps a missing episode to not favorite, so toggling marks it favorite.
                toggleFavoriteImpl(episodeUUID, AppDatabaseDaos.episodeQueries.getEpisode(episodeUUID)?.isFavorite() == true)
            }
            // Passes the launched coroutine's own scope, so addSelectionToPlaylist checks the
            // cancellation of this job.
            ITEM_PLAYLISTS -> lifecycleScope.launch(Dispatchers.IO) { addSelectionToPlaylist(this, listOf(episodeUUID)) }
            ITEM_REMOVE -> lifecycleScope.launch(Dispatchers.IO) {
                AppDatabaseDaos.playlistDbHelper.removeEpisodes(listOf(episodeUUID))
            }
        }
    }

    /** Pins a shortcut that opens the playlist picked in the sheet (view_playlist with its PlaylistId). */
    fun onCreateShortcutClickedItemClicked(item: BottomSheetMenuItemClicked) {
        val tag = viewModel.playlistsLiveData.value?.getOrNull(item.id) ?: return
        // Pinned shortcuts need API level 26; below that, the click does nothing.
        if (Build.VERSION.SDK_INT < 26) return
        val context = requireContext()
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        // Nothing happens when there is no shortcut manager or the launcher cannot pin shortcuts.
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            val intent = Intent(context, StartupActivity::class.java)
            intent.action = "msa.app.action.view_playlist"
            intent.putExtra("PlaylistId", tag.tagId)
            // With CLEAR_TOP and SINGLE_TOP, a StartupActivity already running is brought forward
            // and gets the intent, rather than a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // If no icon bitmap can be made, no shortcut is requested.
            val bitmap = ImageUtils.createBitmap(R.drawable.playlist_play_black_24dp, -1, ThemeColors.getAccentColor()) ?: return
            // The shortcut id is built from the playlist's tag id, so each playlist has one id,
            // reused if it is pinned again.
            val shortcutInfo = ShortcutInfo.Builder(context, "playlist_shortcut_" + tag.tagId)
                .setIntent(intent)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setShortLabel(tag.tagName)
                .setLongLabel(context.getString(R.string.playlist) + " - " + tag.tagName)
                .setDisabledMessage(context.getString(R.string.playlist) + " - " + tag.tagName)
                .build()
            // The null callback means no notice comes back once the shortcut is pinned.
            shortcutManager.requestPinShortcut(shortcutInfo, null)
        }
    }

    /**
     * ITEM_PLAY_NEXT to ITEM_FAVORITE (1 to 6) are the overflow sheet's ids, and ITEM_SORT belongs
     * to the playlist sheet, where the other ids are list indexes.
     */
    private companion object {
        const val ITEM_SORT = 1000
        const val ITEM_PLAY_NEXT = 1
        const val ITEM_APPEND = 2
        const val ITEM_DOWNLOAD = 3
        const val ITEM_PLAYLISTS = 4
        const val ITEM_REMOVE = 5
        const val ITEM_FAVORITE = 6
    }
}
