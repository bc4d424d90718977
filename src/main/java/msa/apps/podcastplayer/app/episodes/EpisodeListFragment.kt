/*
 * Provides the shared base for episode list screens, plus small action classes that each carry one
 * user action on episodes to the database, the download manager or the Up Next queue. Row taps,
 * long-press menu picks, swipes and edit-mode bar clicks all land in EpisodeListFragment. The
 * fragment reads the chosen episode or the view model's selection and launches the matching action
 * class, mostly on the IO dispatcher. Actions that change what a row shows call back into the
 * fragment (notifyKeyChanged, updatePlaylistTags), which moves to the main thread and redraws only
 * while the fragment is active. Selection state lives both in isSelectionEnabled and in the view
 * model, and setSelectionMode keeps the two in step.
 */
package msa.apps.podcastplayer.app.episodes

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.actions.DownloadDeleteOption
import msa.apps.podcastplayer.app.actions.SwipeAction
import msa.apps.podcastplayer.widget.actiontoolbar.ContextualActionBar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.swipe.SwipeActionCallback
import app.ids.AppSettingsManager
import app.episode.model.EpisodeDisplayItem
import app.db.entity.Podcast
import app.download.DownloadManager
import app.download.tasks.EpisodeFavorites
import app.playqueue.UpNextQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import msa.apps.podcastplayer.playlist.PlaylistTagRef
import app.episode.model.uuid

/**
 * A shared function object that does nothing when invoked, for callers that need a non-null
 * callback.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

class DownloadEpisodeClicked(
    private val episode: EpisodeDisplayItem,
    private val fragment: EpisodeListFragment
) {
    /**
     * Starts the episode's download and then redraws its row, so the row can show the new download
     * state.
     */
    fun run() {
        DownloadManager.downloadEpisodes(
            episodeUUIDs = listOf(episode.uuid)
        )
        val owner = fragment.viewLifecycleOwner
        // The redraw is posted to the main thread because run is launched on the IO dispatcher,
        // and it is skipped when the fragment is no longer active.
        owner.lifecycleScope.launch(Dispatchers.Main) {
            if (fragment.isFragmentActive) {
                fragment.adapter?.notifyKeyChanged(episode.uuid)
            }
        }
    }
}

class AddSelectionToDownloads(
    private val uuids: List<String>,
    private val fragment: EpisodeListFragment
) {
    fun run() {
        // Asks the database for the episode UUIDs that match the selection and starts downloads
        // only when that list is non-empty. The request goes through fragment.downloadEpisodes, so
        // isDownloadSupported can still veto it.
        AppDatabaseDaos.episodeQueries.getPodcastEpisodeUUIDs(uuids).also { items ->
            if (items.isNotEmpty()) {
                fragment.downloadEpisodes(
                    episodeUUIDs = items
                )
            }
        }
    }
}

class AddSelectionToPlaylist(
    private val uuids: List<String>,
    private val fragment: EpisodeListFragment
) {
    fun run(scope: CoroutineScope) {
        // Preselects tags only when exactly one episode is chosen: the union of its podcast's
        // playlist tags and the tags the episode already has. The HashSet drops ids found in both.
        // A multi-selection opens the picker with nothing checked.
        val playlistTags: Collection<Long> = if (uuids.size == 1) {
            val uuid = uuids[0]
            val episodeId = AppDatabaseDaos.episodeQueries.getPodUUIDByEpisodeUUID(uuid)
            val tagRefIds = episodeId?.let {
                AppDatabaseDaos.podcastRepository.getPlaylistTagIds(it)
            }
            val tags = AppDatabaseDaos.namedTagRepository.getTagsByIds(tagRefIds)
            val t1 = tags.map { it.tagId }
            val t2 = AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(uuid)
            HashSet<Long>().also {
                it.addAll(t1)
                it.addAll(t2)
            }
        } else {
            emptyList()
        }
        // Throws CancellationException if the launching scope was cancelled during the queries, so
        // no picker opens after the view is gone.
        scope.ensureActive()
        fragment.showPlaylistPicker(
            playlistTags
        ) { playlistTagUUIDs ->
            fragment.addEpisodesToPlaylist(uuids, playlistTagUUIDs)
        }
    }
}

class AddSelectionToPlaylistImpl(
    private val uuids: List<String>,
    private val tagIds: List<Long>,
    private val fragment: EpisodeListFragment
) {
    fun run() {
        // Builds one ref for every pair of episode and tag. For example, 2 uuids and 3 tags give 6
        // refs, which are handed to PlaylistTagManager.sortPlaylists.
        val tagRefs = ArrayList<PlaylistTagRef>()
        for (uuid in uuids) {
            for (sourceTagId in tagIds) {
                tagRefs.add(PlaylistTagRef(uuid = uuid, playlistTagUUID = sourceTagId))
            }
        }
        PlaylistTagManager.sortPlaylists(tagRefs)
        // Only the first 995 uuids are passed to the query, so a larger selection redraws at most
        // that many rows.
        AppDatabaseDaos.episodeQueries.getDistinctEpisodeUUIDs(uuids.take(999 - 4))
            .also { items ->
                if (items.isNotEmpty()) {
                    val cPlaylistTags =
                        fragment.findPlaylistTags(items)
                    // refreshAll is false, so only the rows whose keys are in cPlaylistTags are
                    // redrawn rather than the whole list.
                    fragment.updatePlaylistTags(items, cPlaylistTags, false)
                }
            }
        // Downloads start when the chosen tags carry the playlist flag and uuids is non-empty.
        if (PlaylistTagQuery.hasPlaylistTagFlag(tagIds)
            && uuids.isNotEmpty()
        ) {
            fragment.downloadEpisodes(uuids)
        }
    }
}

class ItemFavoriteClicked(
    private val uuid: String,
    private val isFavorite: Boolean
) {
    fun run() {
        try {
            // Writes the opposite of the state captured when the menu was opened. For example,
            // isFavorite true stores false. A failure is only printed and is not shown to the
            // user.
            EpisodeFavorites.setFavorite(episodeUUID = uuid, isFavorite = !isFavorite)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

class QueueAppend(
    private val uuid: String
) {
    fun run() {
        try {
            // Adds the episode at the end of Up Next, while QueueNext places it to play next.
            // Errors are printed, not rethrown.
            UpNextQueue.appendToQueue(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

class QueueNext(
    private val uuid: String
) {
    fun run() {
        try {
            UpNextQueue.playNext(uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

class EditModeItemClicked(
    private val uuids: List<String>
) {
    fun run() {
        // Hands the queue a mutable copy, so the caller's list is never the one passed in.
        UpNextQueue.enqueueNext(uuids.toMutableList())
    }
}

class EditModeItemClickedSecondary(
    private val uuids: List<String>
) {
    fun run() {
        UpNextQueue.appendAllToQueue(uuids.toMutableList())
    }
}

class DefaultPlaylistsLoader(
    private val uuid: String
) {
    fun run(): Podcast? {
        return AppDatabaseDaos.podcastRepository.getPodcast(uuid)
    }
}

/**
 * A playlist picker result callback that applies the chosen tag ids to one episode through the
 * fragment.
 */
class PlaylistTagUpdateCallback(
    private val fragment: EpisodeListFragment,
    private val item: EpisodeDisplayItem
) : (List<Long>) -> Unit {
    override fun invoke(playlistTagUUIDs: List<Long>) {
        onPlaylistTagsSelected(playlistTagUUIDs)
    }

    private fun onPlaylistTagsSelected(playlistTagUUIDs: List<Long>) {
        fragment.applyPlaylistTags(item, playlistTagUUIDs)
    }
}

/**
 * Base of the episode list screens: holds the list adapter, the selection (edit) mode and the
 * episode actions the lists share. Subclasses give the list, its view model and its source.
 */
abstract class EpisodeListFragment : msa.apps.podcastplayer.app.views.base.PodBaseFragment() {

    /**
     * Created by the subclass's createAdapter, which setupAdapter calls only while this is null.
     */
    var adapter: EpisodeListAdapter? = null

    /**
     * Mirrors viewModel().isSelectionMode. Only setSelectionMode writes both, so the two stay
     * equal.
     */
    var isSelectionEnabled = false
        private set

    private var statsTextView: android.widget.TextView? = null

    /** Edit mode's bar, made on the first entry: the actions on the selected episodes. */
    private var editModeBar: ContextualActionBar? = null

    /** The selection being exported while the folder picker is open. */
    private var exportIds: List<String> = emptyList()

    /**
     * Registered when the fragment is constructed, since the Activity Result API requires
     * registration before the fragment is started. A cancelled picker gives a null uri, and the
     * callback then returns without exporting.
     */
    private val exportLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        val dir = uri?.let { DocumentFile.fromTreeUri(requireContext(), it) } ?: return@registerForActivityResult
        // Copies exportIds before launching, so a later export request cannot change the list this
        // job writes.
        val ids = exportIds
        lifecycleScope.launch(Dispatchers.IO) { SaveAsSelectedEpisodes(dir, ids).invoke(this) }
    }

    private val editModeCallback = object : ContextualActionBar.CabCallback {
        override fun onCabCreated(cab: ContextualActionBar, menu: Menu): Boolean {
            onPrepareActionMenu(menu)
            return true
        }

        override fun onCabItemClicked(item: MenuItem): Boolean = onEditModeItemClick(item)

        // Closing the bar by any path leaves edit mode, which also clears the selection.
        override fun onCabFinishing(cab: ContextualActionBar): Boolean {
            exitEditMode()
            return true
        }
    }

    /**
     * Hooks each subclass supplies. The overrides below feed several of them to the
     * PodBaseFragment base.
     */
    protected abstract fun recyclerView(): msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView?
    protected abstract fun listPositionKey(): String
    protected abstract fun screenType(): app.ui.common.ScreenType
    protected abstract fun viewModel(): BaseFilterViewModel<String>
    protected abstract fun createAdapter()
    protected abstract fun playQueueSource(): app.playqueue.PlayQueueSource?
    protected abstract fun episodeIdsForPlayAll(date: Long): List<String>
    protected abstract fun markAllAsPlayed()
    protected abstract fun saveLastScreen()
    protected abstract fun openSearch()
    protected abstract fun closeSearch()
    protected abstract fun onPlayAllNewer(date: Long)
    protected abstract fun onAddToPlaylist(selectedIds: List<String>)
    protected abstract fun addToDefaultPlaylists(episodeUuid: String?, podUuid: String?)
    protected abstract fun addToPlaylists(episodeUuid: String?, podUuid: String?)
    abstract fun getPodcastUuids(episodeUUIDs: List<String>): List<String>
    protected abstract fun playlistTagIds(): LongArray?
    protected open fun isDownloadSupported(): Boolean = true
    protected open fun onPrepareActionMenu(menu: android.view.Menu) {}
    protected open fun onToolbarMenuItemClick(item: android.view.MenuItem): Boolean = false
    protected open fun onEditModeEntered() {}
    protected open fun onEditModeExited() {}
    protected open fun onNavigationReselected() {}
    protected open fun actionToolbarBackgroundRes(): Int = com.itunestoppodcastplayer.app.R.color.transparent
    protected open fun actionToolbarIconColor(): Int = app.theme.ThemeColors.toolbarIconColor
    protected open fun isUsingCustomToolbar(): Boolean = false

    override fun getRecyclerView() = recyclerView()
    override fun getListTypeName(): String = listPositionKey()
    override val listType: app.ui.common.ScreenType get() = screenType()
    override val podcastSource: app.playqueue.PlayQueueSource? get() = playQueueSource()
    override fun onInitViews() {}
    /**
     * The id received here is passed to episodeIdsForPlayAll as its date argument, and a mutable
     * copy of the result is returned.
     */
    override fun findUuids(id: Long): MutableList<String> = episodeIdsForPlayAll(id).toMutableList()

    fun isAlive(): Boolean = isFragmentActive

    protected fun mainViewModel() = baseViewModel

    protected fun itemClickListener(): (View, Int, Long) -> Unit = { view, position, id -> onItemClick(view, position, id) }

    protected open fun onItemClick(view: View, position: Int, id: Long) {
        // Rows that are not EpisodeDisplayItem, or positions without an item, are ignored.
        val episode = adapter?.getItemAt(position) as? EpisodeDisplayItem ?: return
        if (isSelectionEnabled) {
            // In edit mode a tap toggles the row's selection, redraws that row and updates the
            // bar's count title. Otherwise the tap opens the episode's info.
            viewModel().toggleSelection(episode.getEpisodeUuid())
            adapter?.notifyItemChanged(position)
            refreshEditModeState()
        } else {
            showEpisodeInfo(episode.getEpisodeUuid())
        }
    }

    /** A long press opens the row's menu (edit mode starts from the screen's edit action). */
    protected open fun onItemLongClick(view: View, position: Int, id: Long): Boolean {
        // Returns false for rows that are not episodes, so the long press is not consumed.
        val episode = adapter?.getItemAt(position) as? EpisodeDisplayItem ?: return false
        // The item ids 0 to 6 added here must match the when in
        // openListItemOverflowMenuItemClicked. The string passed with the listener is that
        // method's name.
        BottomSheetBuilder(requireContext(), episode).setCallbackOwner(this)
            .setOnItemClickListener(OverflowMenuItemClickRef(this), "openListItemOverflowMenuItemClicked")
            .setTitle(episode.getTitle())
            .addItem(0, R.string.play_next, R.drawable.play_next)
            .addItem(1, R.string.append_to_up_next, R.drawable.append_to_queue)
            .addItem(2, R.string.add_to_playlists, R.drawable.add_to_playlist_black_24dp)
            .addItem(3, R.string.download, R.drawable.download_black_24dp)
            .addItem(4, R.string.favorites, if (episode.isFavorite()) R.drawable.heart_24dp else R.drawable.heart_outline_24dp)
            .addItem(5, R.string.delete, R.drawable.delete_black_24dp)
            .addItem(6, R.string.episode, R.drawable.info_outline_black_24px)
            .show(parentFragmentManager)
        return true
    }

    /** Runs the swipe [action] (a swipe setting) on the swiped row's episode. */
    private fun onRowSwiped(viewHolder: RecyclerView.ViewHolder, action: SwipeAction?) {
        // Stops when the holder no longer has a position in the adapter or its position has no
        // item.
        val position = adapter?.safeAdapterPosition(viewHolder) ?: return
        val episode = adapter?.getItemAt(position) ?: return
        // The row is put back; the list follows the database.
        adapter?.notifyItemChanged(position)
        val uuid = episode.getEpisodeUuid()
        when (action) {
            // The new state is "played" when progress is at most ten times markAsPlayedThreshold.
            // For example, a threshold of 90 gives a cutoff of 900, so progress 400 is marked
            // played and progress 950 is marked unplayed.
            SwipeAction.MarkAsPlayedOrUnplayed -> updatePlayState(episode.getPodUuid(), uuid, episode.getPlayProgress() <= AppSettingsManager.markAsPlayedThreshold * 10)
            SwipeAction.AddToDefaultPlaylist -> addToDefaultPlaylists(uuid, episode.getPodUuid())
            SwipeAction.AddToPlaylistSelection -> addToPlaylists(uuid, episode.getPodUuid())
            SwipeAction.PlayNext -> lifecycleScope.launch(Dispatchers.IO) { QueueNext(uuid).run() }
            SwipeAction.AppendToUpNext -> lifecycleScope.launch(Dispatchers.IO) { QueueAppend(uuid).run() }
            SwipeAction.Download -> lifecycleScope.launch(Dispatchers.IO) { DownloadEpisodeClicked(episode, this@EpisodeListFragment).run() }
            // A null action means no swipe action is configured for that direction, so the swipe
            // only puts the row back.
            null -> {}
        }
    }

    /** Edit mode's actions on the selected episodes. */
    private fun onEditModeItemClick(item: MenuItem): Boolean {
        // Takes a snapshot of the selection, so later taps do not change the ids a running job
        // works on.
        val ids = viewModel().selectedItems.toList()
        // Jobs in the view's lifecycle scope are cancelled when the view is destroyed.
        val scope = viewLifecycleOwner.lifecycleScope
        when (item.itemId) {
            R.id.action_download_selections -> scope.launch(Dispatchers.IO) { AddSelectionToDownloads(ids, this@EpisodeListFragment).run() }
            R.id.action_set_favorite -> scope.launch(Dispatchers.IO) { UpdateEpisodesFavoriteState(ids, true).invoke(this) }
            // Both items share one branch. The boolean passed is true only for the played item.
            R.id.action_set_played, R.id.action_set_unplayed -> scope.launch(Dispatchers.IO) {
                applySelectionState(ids, getPodcastUuids(ids), item.itemId == R.id.action_set_played)
            }
            R.id.action_add_playlist -> scope.launch(Dispatchers.IO) { AddSelectionToPlaylist(ids, this@EpisodeListFragment).run(this) }
            R.id.action_delete_download -> scope.launch(Dispatchers.IO) {
                // The second argument is true when delayed download removal is off. The third is
                // true when the delete setting is DELETE_IN_PLAYLIST.
                DeleteSelectedDownloads(ids, !AppSettingsManager.isDelayedDownloadRemove,
                    AppSettingsManager.deleteDownloadAction == DownloadDeleteOption.DELETE_IN_PLAYLIST).invoke(this)
            }
            R.id.action_edit_mode_export_downloads -> {
                exportIds = ids
                // Opens the system folder picker with no starting location. The export itself runs
                // in exportLauncher's callback.
                exportLauncher.launch(null)
            }
            R.id.action_delete_selections -> deleteEpisodes(ids)
            else -> return onToolbarMenuItemClick(item)
        }
        // Every handled id returns true. Ids not listed here return whatever
        // onToolbarMenuItemClick decides.
        return true
    }

    protected fun setupAdapter() {
        if (adapter == null) createAdapter()
    }

    protected fun setupRecyclerView(rv: msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView) {
        // The adapter's listeners give no item id, so 0L is passed for it.
        adapter?.onItemClickListener = { view, position -> onItemClick(view, position, 0L) }
        adapter?.onItemLongClickListener = { view, position -> onItemLongClick(view, position, 0L) }
        rv.adapter = adapter
        ItemTouchHelper(object : SwipeActionCallback() {
            // Only the episode rows swipe, not the list's headers.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if ((adapter?.safeAdapterPosition(viewHolder) ?: -1) < 0) 0 else super.getSwipeDirs(recyclerView, viewHolder)

            // A swipe toward the end runs the adapter's primary action, and a swipe toward the
            // start runs its secondary action.
            override fun onSwipedToEnd(viewHolder: RecyclerView.ViewHolder) = onRowSwiped(viewHolder, adapter?.primaryAction)

            override fun onSwipedToStart(viewHolder: RecyclerView.ViewHolder) = onRowSwiped(viewHolder, adapter?.secondaryAction)
        }).attachToRecyclerView(rv)
    }

    /** Shows edit mode's bar, its actions prepared by [onPrepareActionMenu]; clicks on rows then select them. */
    protected fun enterEditMode() {
        // Returns early if edit mode is already on, so onEditModeEntered runs once per entry.
        if (isSelectionEnabled) return
        onEditModeEntered()
        setSelectionMode(true)
        val bar = editModeBar
        if (bar == null) {
            // The bar is built once, on the first entry, with the count title starting at "0".
            // Later entries reuse it by reattaching the callback and refreshing it.
            editModeBar = ContextualActionBar(requireActivity(), R.id.stub_action_mode)
                .setMenuRes(R.menu.episodes_fragment_edit_mode)
                .setTintColor(app.theme.ThemeColors.toolbarIconColor)
                .setBackgroundColor(app.theme.ThemeColors.getBackgroundColor())
                .setTitle("0")
                .attach(editModeCallback)
        } else {
            bar.setCallback(editModeCallback).refresh()
        }
        // Sets the title to the real selection count, which can be above zero if the view model
        // kept earlier selections.
        refreshEditModeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the bar makes the first enterEditMode after the view is recreated build a new
        // bar instead of refreshing the old one.
        editModeBar = null
    }

    protected fun exitEditMode() {
        // The order here turns selection mode off, empties the selection and only then runs the
        // subclass hook, so the hook sees an empty selection.
        setSelectionMode(false)
        clearSelection()
        onEditModeExited()
    }

    protected fun setSelectionMode(enabled: Boolean) {
        isSelectionEnabled = enabled
        viewModel().isSelectionMode = enabled
    }

    protected fun clearSelection() = viewModel().clearSelection()

    protected fun refreshEditModeState() {
        editModeBar?.setTitle(viewModel().selectionCount.toString())
    }

    protected fun setHeaderViewVisible(visible: Boolean) {
        // Only hiding does anything here. Passing true leaves the header views as they are.
        if (!visible) recyclerView()?.clearHeaderViews()
    }

    protected fun setSearchBarVisible(visible: Boolean) {
        viewModel().isSearchMode = visible
    }

    protected fun setStatsTextView(textView: android.widget.TextView?) {
        statsTextView = textView
    }

    protected fun updateEpisodeCountInfo(count: Int, playTime: Long) {
        // With count 12 and playTime 0, the text reads "<episodes>: 12 - <play_time>: --:--". A
        // positive playTime is formatted by StringHelper.formatClock. Nothing is shown until
        // setStatsTextView has supplied a view.
        statsTextView?.text = getString(com.itunestoppodcastplayer.app.R.string.episodes) + ": " + count + " - " +
            getString(com.itunestoppodcastplayer.app.R.string.play_time) + ": " +
            (if (playTime > 0) app.util4.StringHelper.formatClock(playTime) else "--:--")
    }

    protected fun saveScrollPosition() = saveListScroll()

    protected fun restoreScrollPosition() = restoreListScroll()

    protected fun onInitialListLoaded() = restoreListScroll()

    protected fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    protected fun toggleCompactViewMode() {
        // Flips the flag and redraws every row, since the change can affect every visible row's
        // layout.
        adapter?.let { it.isCompactView = !it.isCompactView; it.notifyDataSetChanged() }
    }

    protected fun toggleShowDescription() {
        adapter?.let { it.isShowDescription = !it.isShowDescription; it.notifyDataSetChanged() }
    }

    protected fun updateViewModeMenuItems(viewType: Int, descriptions: android.view.MenuItem?, compact: android.view.MenuItem?) {
        // With no adapter, both items are left unchecked, because null == true is false.
        descriptions?.isChecked = adapter?.isShowDescription == true
        compact?.isChecked = adapter?.isCompactView == true
    }

    /**
     * count only appears in the message. markAllAsPlayed runs only on the positive button.
     */
    protected fun confirmMarkAllAsPlayed(count: Int) {
        msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder(requireActivity())
            .setMessage(getString(com.itunestoppodcastplayer.app.R.string.mark_all_as_played) + " (" + count + ")")
            .setPositiveButton(com.itunestoppodcastplayer.app.R.string.yes) { _, _ -> markAllAsPlayed() }
            .setNegativeButton(com.itunestoppodcastplayer.app.R.string.no, null)
            .show()
    }

    protected fun playEpisodes(episodeIds: List<String>, activity: androidx.fragment.app.FragmentActivity, episodeUuid: String, episodeTitle: String?) {
        // Does nothing when the subclass gives no play queue source.
        val source = playQueueSource() ?: return
        // Replaces the queue with episodeIds tied to the source, then starts playback on the UI
        // thread from position 0.
        UpNextQueue.updateQueue(source, episodeIds.toMutableList(), episodeUuid)
        activity.runOnUiThread { startPlaying(episodeUuid, episodeTitle, 0L) }
    }

    fun downloadEpisodes(episodeUUIDs: List<String>) {
        // Downloads are skipped when the subclass reports no download support.
        // DownloadEpisodeClicked calls DownloadManager directly, so this check does not apply to
        // it.
        if (isDownloadSupported()) DownloadManager.downloadEpisodes(episodeUUIDs)
    }

    /**
     * Both entry points open the same picker. onTagsSelected receives the chosen tag ids.
     */
    fun showPlaylistPicker(playlistTags: Collection<Long>, onTagsSelected: (List<Long>) -> Unit) =
        pickPlaylistTags(playlistTags, onTagsSelected)

    protected fun selectPlaylists(tagIds: Collection<Long>?, onTagsSelected: (List<Long>) -> Unit) =
        pickPlaylistTags(tagIds, onTagsSelected)

    fun addEpisodesToPlaylist(uuids: List<String>, tagIds: List<Long>) {
        // Runs in the view's scope, so the tag write and the row redraws are cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            AddSelectionToPlaylistImpl(uuids, tagIds, this@EpisodeListFragment).run()
        }
    }

    /** The playlist tag ids each of [uuids] is in now. */
    fun findPlaylistTags(uuids: List<String>): Map<String, List<Long>> =
        uuids.associateWith { AppDatabaseDaos.playlistDbHelper.getTagIdsForEpisode(it) }

    /** Redraws the rows of [uuids] after their playlist tags changed; [refreshAll] reloads the list. */
    fun updatePlaylistTags(uuids: List<String>, playlistTags: Map<String, List<Long>>, refreshAll: Boolean) {
        // Switches to the main thread to touch the adapter, and does nothing once the fragment is
        // inactive.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (!isFragmentActive) return@launch
            if (refreshAll) adapter?.refresh() else playlistTags.keys.forEach { adapter?.notifyKeyChanged(it) }
        }
    }

    fun applyPlaylistTags(item: EpisodeDisplayItem, tagIds: List<Long>) =
        addEpisodesToPlaylist(listOf(item.getEpisodeUuid()), tagIds)

    /**
     * The actions of an episode row's menu (OverflowMenuItemClickRef); the sheet's payload is the
     * episode. 0 play next, 1 append to Up Next, 2 add to playlists, 3 download, 4 favorite on/off,
     * 5 delete (asks first when the episode is downloaded), 6 episode info.
     */
    fun openListItemOverflowMenuItemClicked(itemClicked: msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked) {
        // Ignores the click when the payload is not an episode.
        val episode = itemClicked.payload as? EpisodeDisplayItem ?: return
        val episodeUuid = episode.getEpisodeUuid()
        when (itemClicked.id) {
            // These actions use the fragment's lifecycleScope, which lasts until the fragment
            // itself is destroyed. Items 2 and 5 use the view's scope and stop when the view is
            // destroyed.
            0 -> lifecycleScope.launch(Dispatchers.IO) { QueueNext(episodeUuid).run() }
            1 -> lifecycleScope.launch(Dispatchers.IO) { QueueAppend(episodeUuid).run() }
            2 -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                AddSingleEpisodeToPlaylists(episode.getPodUuid(), episodeUuid, this@EpisodeListFragment).invoke(this)
            }
            3 -> lifecycleScope.launch(Dispatchers.IO) { DownloadEpisodeClicked(episode, this@EpisodeListFragment).run() }
            4 -> lifecycleScope.launch(Dispatchers.IO) { ItemFavoriteClicked(episodeUuid, episode.isFavorite()).run() }
            5 -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Looks up the downloads on the IO thread, then shows the confirmation on the main
                // thread in a child job of the same scope.
                val downloads = DeleteSelectedEpisode(episodeUuid).invoke(this)
                launch(Dispatchers.Main) { DeleteEpisodeConfirmation(this@EpisodeListFragment, episodeUuid).invoke(downloads) }
            }
            6 -> showEpisodeInfo(episodeUuid)
        }
    }

    /** Deletes the episodes and their downloads (DeleteEpisodeConfirmation). */
    fun deleteEpisodes(episodeIds: List<String>) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher in the view's scope, so destroying the view cancels a
            // delete that has not finished.
            DeleteSelectedEpisodes(episodeIds, this@EpisodeListFragment, true).invoke(this)
        }
    }
}
