/*
 * Lets the user pick subscribed podcasts from a searchable, paged list and assign podcast tags or
 * playlists to all picked podcasts at once. The view model holds the search text and type, the
 * selected UUIDs and the cached tag lists. The activity observes its live data, maps each paging
 * row into a PodcastItem and hands the rows to the adapter. The floating action menu opens a tag
 * or playlist dialog, which loads current assignments off the main thread. The user's choice is
 * then written back through the view model, search results are cleared, and the adapter is told
 * which keys changed.
 */
package msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import androidx.recyclerview.widget.DiffUtil
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.podcast.subscription.PodcastHelper
import app.ui.common.LoadState
import app.asynctask.executeAsyncTask
import app.theme.ThemeColors
import app.util3.SnackbarUtil
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.app.views.playlists.tags.PlaylistTagsEditActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.fabmenu.FabMenu
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback

class OrganizePodcastsActivity : ThemedToolbarBaseActivity() {
    private var adapter: OrganizePodcastsAdapter? = null
    private var recyclerView: FamiliarRecyclerView? = null
    private var searchView: FloatingSearchView? = null
    private var loadingLayout: LoadingProgressLayout? = null

    /**
     * Created on first access, which is the adapter construction in onCreate at the latest.
     * ViewModelProvider hands back the same instance across configuration changes, so selection
     * and search text survive recreation.
     */
    private val viewModel: PodcastTagSearchViewModel by lazy {
        ViewModelProvider(this)[PodcastTagSearchViewModel::class.java]
    }

    /**
     * Needs at least one selected podcast, otherwise a warning snackbar is shown. The database
     * read runs in the background and the dialog is built in onPostExecute.
     */
    private fun showPlaylistsDialog() {
        val selectedIds = viewModel.selectedIds.itemList
        if (selectedIds.isNullOrEmpty()) {
            showMessage(R.string.no_podcasts_selected)
            return
        }
        // If playlistTagsLiveData has not delivered yet, the method returns without a dialog or
        // any message.
        val allTags = viewModel.playlistTagsValue?.toMutableList() ?: return
        lifecycleScope.executeAsyncTask(onPreExecute = {}, doInBackground = {
            val podTags = AppDatabaseDaos.podcastRepository.getPodcastsByUUIDs(selectedIds)
            when {
                // A null result means none of the selected UUIDs resolved to a podcast, and
                // onPostExecute then shows nothing.
                podTags.isNullOrEmpty() -> null
                // Only a single selection gets its current default playlists pre-checked. With two
                // or more podcasts the dialog opens with an empty checked list.
                selectedIds.size == 1 -> {
                    val tag = podTags[0]
                    val selectedTags = mutableListOf<NamedTag>()
                    tag.getDefaultPlaylists()?.forEach {
                        // Default playlist ids that have no entry in playlistTagsById are skipped
                        // rather than failing.
                        val namedTag = viewModel.playlistTagsById[it]
                        if (namedTag != null) {
                            selectedTags.add(namedTag)
                        }
                    }
                    Pair(allTags, selectedTags)
                }
                else -> Pair(allTags, mutableListOf())
            }
        }, onPostExecute = {
            if (it == null) return@executeAsyncTask
            val dialog = TagSelectDialog(NamedTag.TagType.Playlist, R.string.set_playlists, it.first, it.second).setOnTagsSelectedListener {
                // The checked tags are reduced to their tagId values and applied to the
                // selectedIds captured when the dialog was requested.
                try {
                    updatePlaylists(selectedIds, it.map { it1 -> it1.tagId })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialog.show(supportFragmentManager, "fragment_dialogFragment")
        })
    }

    /**
     * Same flow as showPlaylistsDialog but for podcast tags, with the pre-checked set built by
     * PodcastHelper.selectTagsFor.
     */
    private fun showTagsDialog() {
        val selectedIds = viewModel.selectedIds.itemList
        if (selectedIds.isNullOrEmpty()) {
            showMessage(R.string.no_podcasts_selected)
            return
        }
        val allTags = viewModel.podcastTagsValue?.toMutableList() ?: return
        lifecycleScope.executeAsyncTask(onPreExecute = {}, doInBackground = {
            val podTags = AppDatabaseDaos.podcastRepository.getPodcastsByUUIDs(selectedIds)
            when {
                podTags.isNullOrEmpty() -> null
                selectedIds.size == 1 -> {
                    val uuid = selectedIds.first()
                    // For one podcast, its current tag ids come from the tag repository. The
                    // multi-selection branch passes null instead, leaving the pre-checked choice
                    // to PodcastHelper.
                    val selectedTags = AppDatabaseDaos.podcastTagRepository.getPodTags(uuid).map { it.tagId }
                    PodcastHelper.selectTagsFor(allTags, selectedTags, podTags)
                }
                else -> PodcastHelper.selectTagsFor(allTags, null, podTags)
            }
        }, onPostExecute = {
            if (it == null) return@executeAsyncTask
            val dialog = TagSelectDialog(NamedTag.TagType.Podcast, R.string.add_to_tag, it.first, it.second).setOnTagsSelectedListener {
                try {
                    updateTags(selectedIds, it.map { it1 -> it1.tagId })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dialog.show(supportFragmentManager, "fragment_dialogFragment")
        })
    }

    private fun updateSearchQuery(newQuery: String) {
        viewModel.setSearchText(newQuery)
    }

    /**
     * Shows a warning snackbar on the content root. Any failure, for example a missing view, is
     * only printed.
     */
    private fun showMessage(msgResId: Int) {
        try {
            val view = findViewById<View>(android.R.id.content)
            SnackbarUtil.showSnackbar(view, null, getString(msgResId), -1, SnackbarUtil.MessageType.Warning)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the IO dispatcher. RecyclerView notifications must happen on the main thread, hence
     * the switch to Main before touching the adapter.
     */
    private fun updatePlaylists(selectedIds: List<String>, selectedTagIds: List<Long>) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                viewModel.assignPlaylistTags(selectedIds, selectedTagIds)
                // The copy is taken before clearSearchResults runs, so the keys handed to the
                // adapter do not depend on what clearing does to the caller's list.
                val updated = selectedIds.toList()// copy
                viewModel.clearSearchResults()
                withContext(Dispatchers.Main) { adapter?.notifyKeysChanged(updated) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Mirrors updatePlaylists but writes podcast tags through assignPodTags.
     */
    private fun updateTags(selectedIds: List<String>, selectedTagIds: List<Long>) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                viewModel.assignPodTags(selectedIds, selectedTagIds)
                val updated = selectedIds.toList()// copy
                viewModel.clearSearchResults()
                withContext(Dispatchers.Main) { adapter?.notifyKeysChanged(updated) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true for every item id, including ids not handled here.
     */
    override fun onToolbarMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_manage_user_playlist -> {
                val intent = Intent(this, PlaylistTagsEditActivity::class.java)
                startActivity(intent)
            }
            R.id.action_manage_user_tags -> {
                val intent = Intent(this, ManageTagsActivity::class.java)
                // ManageTagsActivity receives the Podcast tag type under the "tagType" key, so it
                // opens on podcast tags rather than playlists.
                intent.putExtra("tagType", NamedTag.TagType.Podcast.value)
                startActivity(intent)
            }
            R.id.action_select_all -> {
                // The toggle runs in the background and the adapter is fully redrawn afterwards,
                // since any visible row's check state may have flipped.
                lifecycleScope.executeAsyncTask(onPreExecute = {}, doInBackground = {
                    viewModel.toggleSearchResults()
                }, onPostExecute = {
                    adapter?.refreshAll()
                })
            }
        }
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.organize_subscriptions)
        loadingLayout = findViewById(R.id.loading_layout)
        searchView = findViewById(R.id.search_view)
        val fabMenu = findViewById<FabMenu>(R.id.fabMenu)
        // The order of addItem calls fixes the positions used below: position 0 is tags and
        // position 1 is playlists.
        fabMenu.addItem(R.drawable.add_label_black_24px, ThemeColors.colorSecondary, -1)
        fabMenu.addItem(R.drawable.add_to_playlist_black_24dp, ThemeColors.colorSecondary, -1)
        fabMenu.setOnItemClickListener { position ->
            if (position == 0)
                showTagsDialog()
            else
                showPlaylistsDialog()
        }

        initToolbarWithMenu(R.id.action_toolbar, R.menu.organize_subscriptions_actionbar)
        displayBackArrowOnActionToolBar()
        title = getString(R.string.organize_podcasts)
        adapter = OrganizePodcastsAdapter(applicationContext, viewModel, podcastDiffCallback)
        // Once the adapter finishes a refresh, Success is posted, which reveals the list and hides
        // the progress bar through the loadingState observer.
        adapter?.setRefreshCallback {
            viewModel.postLoadingState(LoadState.Success)
        }
        adapter?.setOnItemClickListener { view: View, position: Int ->
            try {
                // Each row view carries its podcast UUID in its tag. A non-String tag throws
                // ClassCastException, which is caught and printed.
                val uuid = view.tag as String
                viewModel.selectedIds.toggle(uuid)
                adapter?.notifyItemChanged(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        recyclerView = findViewById(R.id.ListView_organize_bookmark)
        // The list stays hidden until loadingState reports Success.
        recyclerView?.setListShown(false, false)
        recyclerView?.adapter = adapter
        // The three tag observers below can fire in any order. Each one updates its cache, asks
        // the view model to recompute every row's tags, then redraws all rows.
        viewModel.playlistTagsLiveData.observe(this) { list ->
            if (list != null) {
                viewModel.updatePlaylistTags(list)
                viewModel.refreshItemTags()
                adapter?.notifyDataSetChanged()
            }
        }
        viewModel.podcastTagsLiveData.observe(this) { list ->
            if (list != null) {
                viewModel.updatePodcastTags(list)
                viewModel.refreshItemTags()
                adapter?.notifyDataSetChanged()
            }
        }
        viewModel.podTagItemsLiveData.observe(this) { list ->
            if (list != null) {
                viewModel.updatePodTagItems(list)
                viewModel.refreshItemTags()
                adapter?.notifyDataSetChanged()
            }
        }
        viewModel.searchResults.observe(this) { pagingData ->
            if (pagingData != null) {
                // Each paged entity is mapped lazily into a PodcastItem. lastSearchTime goes along
                // with the data so the adapter can handle a new search.
                val rowItems = pagingData.map { viewModel.toPodcastItem(it) }
                adapter?.submitPagingData(lifecycle, rowItems, viewModel.lastSearchTime)
            }
        }
        // States other than Success and Loading leave the list and progress bar as they are.
        viewModel.loadingState.observe(this) { loadingState ->
            if (LoadState.Success == loadingState) {
                recyclerView?.setListShown(true, true)
                loadingLayout?.showProgressBar(false)
            } else if (LoadState.Loading == loadingState) {
                recyclerView?.setListShown(false, true)
                loadingLayout?.showProgressBar(true)
            }
        }

        searchView?.setOnQueryChangeListener { _, newQuery ->
            updateSearchQuery(newQuery)
        }
        searchView?.setSearchFocused(true)
        // The label on the right of the search box reflects whether the stored search type matches
        // by publisher or by title.
        if (SortOption.Publisher == viewModel.searchType) {
            searchView?.setRightActionText(R.string.publisher)
        } else {
            searchView?.setRightActionText(R.string.title)
        }
        // Popup menu to choose whether the search matches the title or the publisher
        searchView?.setActionMenu(R.drawable.more_vert_black_24px) { v ->
            val popupMenu = PopupMenu(this, v)
            // Returning false for unknown items lets the menu handle them. Both known items update
            // the label and the view model's search type together.
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.search_podcast_by_publisher -> {
                        searchView?.setRightActionText(R.string.publisher)
                        viewModel.setSearchType(SortOption.Publisher)
                    }
                    R.id.search_podcast_by_title -> {
                        searchView?.setRightActionText(R.string.title)
                        viewModel.setSearchType(SortOption.Title)
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
            popupMenu.inflate(R.menu.search_podcast_source)
            popupMenu.show()
        }

        // Restores the saved query after recreation, writing it only when it differs from what the
        // view already shows.
        val query = viewModel.searchText
        if (query != searchView?.query) {
            searchView?.setSearchText(query)
        }
        // A null search text is replaced with an empty string, so the view model always ends
        // onCreate with a search text set.
        if (viewModel.searchText == null) {
            viewModel.setSearchText("")
        }

    }

    public override fun onDestroy() {
        super.onDestroy()
        // The adapter is released and dropped, so any callback that arrives after destruction
        // finds adapter null and does nothing.
        adapter?.release()
        adapter = null
    }

    /**
     * One row of the list. The tag fields are left null here and filled in later through the view
     * model's tag refresh.
     */
    class PodcastItem(val podUUID: String, val podTitle: String?, val podPublisher: String?, val artwork: String?, val lastEpisodePubDate: Long) {
        var tagIds: LongArray? = null
        var playlists: MutableList<NamedTag>? = null
        var tags: MutableList<NamedTag>? = null
        val uuid: String get() = podUUID
        val title: String? get() = podTitle
        val publisher: String? get() = podPublisher
        /**
         * Compares every field. tagIds are compared by array content: [1, 2] and another [1, 2]
         * array are equal, while null and [1] are not. The playlists and tags lists are compared
         * with ==, which checks them element by element.
         */
        fun isContentEqual(other: PodcastItem): Boolean {
            if (podUUID != other.podUUID)
                return false
            if (podTitle != other.podTitle)
                return false
            if (podPublisher != other.podPublisher)
                return false
            if (artwork != other.artwork)
                return false
            if (lastEpisodePubDate != other.lastEpisodePubDate)
                return false
            if (this.tagIds != null) {
                val ids = other.tagIds ?: return false
                if (!this.tagIds.contentEquals(ids))
                    return false
            } else if (other.tagIds != null)
                return false

            if (playlists != other.playlists)
                return false
            if (tags != other.tags)
                return false

            return true
        }

    }

    companion object {
        /**
         * Rows are matched by UUID. Contents use isContentEqual, so a change to tags or playlists
         * alone still triggers a rebind of that row.
         */
        private val podcastDiffCallback: DiffUtil.ItemCallback<PodcastItem> = object : DiffUtil.ItemCallback<PodcastItem>() {
            override fun areContentsTheSame(oleEpisode: PodcastItem, newEpisode: PodcastItem): Boolean {
                return oleEpisode.isContentEqual(newEpisode)
            }

            override fun areItemsTheSame(oleEpisode: PodcastItem, newEpisode: PodcastItem): Boolean {
                return oleEpisode.podUUID == newEpisode.podUUID
            }
        }
    }
}
