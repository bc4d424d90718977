/*
 * Shows a paged, searchable list of radio stations that the user multi-selects and then tags
 * through a tag-picker dialog. The view model supplies four streams: paged radios, the tag list,
 * tag records and a loading state. Paged radios are mapped to RadioItem rows and handed to the
 * adapter. Changes to either tag stream re-index the view model and rebind every row. Row clicks
 * toggle ids in the view model's selectedIds, which the add-to-tag button reads before opening the
 * dialog; assigning tags then clears that selection in the background.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagingData
import androidx.paging.map
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.asynctask.executeAsyncTask
import app.media.program.RadioProgram
import app.ui.common.LoadState
import app.util3.SnackbarUtil
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import java.util.LinkedList
import app.db.playhistory.entity.TagRecord
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback

class TagRadiosActivity : ThemedToolbarBaseActivity() {
    private var recyclerView: FamiliarRecyclerView? = null

    private var loadingLayout: LoadingProgressLayout? = null

    private val viewModel: TagRadiosViewModel by lazy {
        ViewModelProvider(this).get(TagRadiosViewModel::class.java)
    }

    private var adapter: TagRadiosAdapter? = null


    /**
     * Row model for one station. Only tags is a var, and it starts null, so it is the one field
     * that can change after construction.
     */
    class RadioItem(
        val radioUUID: String,
        val radioTitle: String?,
        val radioPublisher: String?,
        val artwork: String?
    ) {
        var tags: MutableList<NamedTag>? = null

        /**
         * Compares all five fields; tags uses list equality, so two null lists match and two lists
         * with equal elements in the same order match. diffCallback uses this for
         * areContentsTheSame, so a change in any field, including tags, makes DiffUtil rebind that
         * row.
         */
        fun isSameAs(other: RadioItem): Boolean {
            if (radioUUID != other.radioUUID) {
                return false
            }
            if (radioTitle != other.radioTitle) {
                return false
            }
            if (radioPublisher != other.radioPublisher) {
                return false
            }
            if (artwork != other.artwork) {
                return false
            }
            if (tags != other.tags) {
                return false
            }
            return true
        }
    }

    override fun onToolbarMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select_all -> {
                // refreshOrClear runs off the main thread, and only after it finishes does
                // refreshAll redraw the adapter, so rows never show stale selection.
                lifecycleScope.executeAsyncTask(
                    onPreExecute = {

                    },
                    doInBackground = {
                        viewModel.refreshOrClear()
                    },
                    onPostExecute = {
                        adapter?.refreshAll()
                    }
                )
            }
            R.id.action_manage_user_tags -> {
                val intent = Intent(this, ManageTagsActivity::class.java)
                intent.putExtra("tagType", NamedTag.TagType.Radio.value)
                startActivity(intent)
            }
        }
        // Returns true for every menu id, including ones not matched above, so all toolbar clicks
        // count as handled here.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tag_radio_stations)
        loadingLayout =
            findViewById(R.id.loading_layout)
        val searchView =
            findViewById<FloatingSearchView>(R.id.search_view)
        findViewById<View>(R.id.button_add_to_tag).setOnClickListener { view ->
            onAddToTagClick(this, view)
        }
        initToolbarWithMenu(
            R.id.action_toolbar,
            R.menu.tag_text_feeds_actionbar
        )
        displayBackArrowOnActionToolBar()
        setTitle(R.string.taag_radio_stations)

        // When the adapter's refresh callback fires, Success is posted, which hides the progress
        // layout through observeLoadingState.
        adapter =
            TagRadiosAdapter(viewModel, diffCallback).also {
                it.setRefreshCallback {
                    viewModel.postLoadingState(LoadState.Success)
                }
            }
        adapter?.setOnItemClickListener { view, position ->
            try {
                // The row view's tag carries the station id; a null tag ignores the click. A tag
                // of another type throws ClassCastException, which the catch below swallows.
                val id = view.tag as String? ?: return@setOnItemClickListener
                viewModel.selectedIds.toggle(id)
                // Rebinds just this row so its selected state is redrawn without a full refresh.
                adapter?.notifyItemChanged(position)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        recyclerView =
            findViewById(R.id.ListView_organize_bookmark)
        // The list starts hidden and only appears once loadingState reaches Success.
        recyclerView?.setListShown(
            false,
            false
        )
        recyclerView?.adapter = adapter

        // Tag lists and tag records both feed the same per-row tag data, so each change
        // re-indexes, rebuilds all tags and rebinds every row.
        viewModel.tagsLiveData.observe(this) {
            observeSelection(this, it)
        }
        viewModel.tableItems.observe(this) {
            observeTags(this, it)
        }
        viewModel.pagedRadios.observe(this) {
            bindRowItems(this, it)
        }
        viewModel.loadingState.observe(this) {
            observeLoadingState(this, it)
        }

        // listen to search text change event
        searchView.setOnQueryChangeListener { oldQuery, newQuery ->
            onSearchQuery(this, oldQuery, newQuery)
        }

        // display search box initial state
        val searchText = viewModel.searchText
        // Restores a query kept by the view model, for example after the activity is recreated. If
        // none was stored, an empty string is set so the view model never holds a null query.
        if (searchText != searchView.query) {
            searchView.setSearchText(searchText)
        }
        if (viewModel.searchText == null) {
            viewModel.setSearchText("")
        }
    }

    /**
     * Stops with a warning when nothing is selected. It returns silently when the view model's tag
     * list is still null.
     */
    private fun showAddToTagDialog() {
        val selectedRadios = viewModel.selectedIds.itemList
        if (selectedRadios.isNullOrEmpty()) {
            showSnackbar(R.string.no_radio_stations_selected_)
            return
        }

        val tagList = viewModel.tagList ?: return

        // The dialog opens with no tags checked. The tags the user picks are reduced to their
        // tagId values before being assigned.
        val dialog = TagSelectDialog(
            tagType = NamedTag.TagType.Radio,
            titleResId = R.string.add_to_tag,
            options = tagList,
            initialSelection = LinkedList<NamedTag>()
        ).setOnTagsSelectedListener { selected ->
            try {
                val tagUUIDs = selected.map {
                    it.tagId
                }
                updateTags(selectedRadios, tagUUIDs)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        dialog.show(supportFragmentManager, "fragment_dialogFragment")
    }

    private fun setSearchQuery(query: String) {
        viewModel.setSearchText(query)
    }

    private fun showSnackbar(messageId: Int) {
        try {
            val rootView: View = findViewById(android.R.id.content)
            SnackbarUtil.showSnackbar(
                rootView,
                null,
                getString(messageId),
                -1,
                SnackbarUtil.MessageType.Warning
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * update tags for selected radio stations.
     */
    private fun updateTags(selectedRadios: List<String>, tagUUIDs: List<Long>) {
        // Runs on the IO dispatcher, off the main thread. clearSelection runs only if assignTags
        // does not throw, so a failed assignment keeps the user's selection.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                viewModel.assignTags(selectedRadios, tagUUIDs)
                viewModel.clearSelection()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released and nulled, so the companion helpers below, which reach it with
        // ?., become no-ops after destroy.
        adapter?.release()
        adapter = null
    }

    companion object {
        /**
         * Kept in the companion object and shared by every instance. Identity is the radio UUID;
         * content equality is isSameAs, so re-tagging a station updates its row instead of
         * replacing it.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<RadioItem>() {
            override fun areItemsTheSame(
                oleEpisode: RadioItem,
                newEpisode: RadioItem
            ): Boolean {
                return oleEpisode.radioUUID == newEpisode.radioUUID
            }

            override fun areContentsTheSame(
                oleEpisode: RadioItem,
                newEpisode: RadioItem
            ): Boolean {
                return oleEpisode.isSameAs(newEpisode)
            }
        }

        /**
         * The companion helpers receive the activity explicitly and reach its private members
         * through it. A null value leaves the view untouched.
         */
        private fun observeSelection(activity: TagRadiosActivity, value: List<NamedTag>?) {
            if (value != null) {
                activity.viewModel.indexTags(value)
                activity.viewModel.refreshAllTags()
                activity.adapter?.notifyDataSetChanged()
            }
        }

        private fun observeTags(activity: TagRadiosActivity, tags: List<TagRecord>?) {
            if (tags != null) {
                activity.viewModel.indexTableItems(tags)
                activity.viewModel.refreshAllTags()
                activity.adapter?.notifyDataSetChanged()
            }
        }

        private fun bindRowItems(activity: TagRadiosActivity, items: PagingData<RadioProgram>?) {
            if (items == null) return

            // Each paging emission is mapped row by row into RadioItem through the view model. It
            // is then submitted with the activity lifecycle and the view model's lastLoadTime.
            val mappedItems = items.map {
                activity.viewModel.toRadioItem(it)
            }
            activity.adapter?.submitPagingData(
                activity.lifecycle,
                mappedItems,
                activity.viewModel.lastLoadTime
            )
        }

        private fun observeLoadingState(activity: TagRadiosActivity, state: LoadState) {
            // Only Success and Loading change the UI; any other state leaves the list and progress
            // layout as they are.
            if (LoadState.Success == state) {
                activity.recyclerView?.setListShown(true, true)
                activity.loadingLayout?.setLoading(false)
            } else if (LoadState.Loading == state) {
                activity.recyclerView?.setListShown(false, true)
                activity.loadingLayout?.setLoading(true)
            }
        }

        private fun onSearchQuery(activity: TagRadiosActivity, oldQuery: String?, newQuery: String) {
            // Only the new query matters; oldQuery is ignored.
            activity.setSearchQuery(newQuery)
        }

        private fun onAddToTagClick(activity: TagRadiosActivity, view: View) {
            // The clicked view is ignored; the dialog depends only on the current selection.
            activity.showAddToTagDialog()
        }
    }
}
