/*
 * Shows a searchable, paged list of text feeds in which the user selects feeds and assigns tags to
 * them. The view model supplies the paged feeds, the tag list and the feed-to-tag links through
 * LiveData. Each paged feed is mapped into a row holder for the adapter, and changes to tags or
 * links refresh every row's tags and redraw the whole list. The selection lives in the view model
 * and is changed by row clicks and select-all. The add button loads tag data in the background,
 * opens a tag dialog and then writes the chosen tag ids on the IO dispatcher.
 */
package msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import androidx.recyclerview.widget.DiffUtil
import app.asynctask.executeAsyncTask
import app.ui.common.LoadState
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import java.util.LinkedList
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback

class TagTextFeedsActivity : ThemedToolbarBaseActivity() {
    /**
     * Created on first access, so it is only touched after the activity is attached, starting in
     * onCreate.
     */
    private val viewModel: TagTextFeedsViewModel by lazy {
        ViewModelProvider(this).get(TagTextFeedsViewModel::class.java)
    }
    private var recyclerView: FamiliarRecyclerView? = null

    private var loadingLayout: LoadingProgressLayout? = null

    private var adapter: TagTextFeedsAdapter? = null

    /**
     * Does nothing beyond a warning when there is no selection, and returns silently when the view
     * model has no tag list yet.
     */
    private fun onAddToTagsClick() {
        val feedIds = viewModel.selectedIds.itemList
        if (feedIds.isNullOrEmpty()) {
            showWarning(R.string.no_rss_feeds_selected_)
            return
        }
        // The tag list is copied to a mutable list so the dialog gets its own list of all
        // available tags.
        val tags = viewModel.getTagList()?.toMutableList() ?: return
        lifecycleScope.executeAsyncTask(
            onPreExecute = {

            },
            doInBackground = {
                val tagsSelectedRSSFeeds = AppDatabaseDaos.textFeedRepository.getFeedsByIds(feedIds)
                if (tagsSelectedRSSFeeds.isNullOrEmpty()) {
                    // A null result makes onPostExecute skip the dialog, for example when none of
                    // the selected ids match a stored feed.
                    null
                } else {
                    // A single feed's current tags are preselected in the dialog
                    when {
                        // With exactly one feed selected, that feed's current tags are
                        // preselected. With two or more selected, for example three feeds, the
                        // dialog opens with nothing checked.
                        feedIds.size == 1 -> {
                            val feedId = feedIds[0]
                            Pair(
                                tags,
                                AppDatabaseDaos.feedTagRepository.getTagsForFeed(feedId).toMutableList()
                            )
                        }

                        else -> {
                            Pair(
                                tags,
                                LinkedList<NamedTag>() as MutableList<NamedTag>
                            )
                        }
                    }
                }
            },
            onPostExecute = { t ->
                if (t != null) {
                    // The dialog's two lists are all tags and the preselected tags, in the pair
                    // built above.
                    val dialog =
                        TagSelectDialog(
                            NamedTag.TagType.TextFeed,
                            R.string.add_to_tag,
                            t.first,
                            t.second
                        )
                            .setOnTagsSelectedListener { selectedTags ->
                                try {
                                    // Only the ids of the chosen tags are passed on, and they keep
                                    // the dialog's order.
                                    val tagIds = ArrayList<Long>()
                                    for (t in selectedTags) {
                                        tagIds.add(t.tagId)
                                    }
                                    // Uses the feedIds captured when the button was pressed, not
                                    // the current selection.
                                    updateTags(feedIds, tagIds)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                    dialog.show(supportFragmentManager, "fragment_dialogFragment")
                }
            }
        )
    }

    /**
     * Any failure while finding the content view or showing the snackbar is printed and ignored.
     */
    private fun showWarning(messageId: Int) {
        try {
            val v = findViewById<View>(android.R.id.content)
            val message = getString(messageId)
            SnackbarUtil.showSnackbar(v, null, message, -1, SnackbarUtil.MessageType.Warning)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun updateSearchText(s: String) {
        viewModel.setSearchText(s)
    }

    /**
     * Runs off the main thread. If the assignment throws, clearSelection is skipped and the
     * selection stays as it was.
     */
    private fun updateTags(feedIds: List<String>, tagIds: List<Long>) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                viewModel.assignTagsToFeeds(feedIds, tagIds)
                viewModel.clearSelection()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onToolbarMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // toggleSelectAll runs in the background, then every row is refreshed on the main
            // thread so the checkmarks match the new selection.
            R.id.action_select_all -> lifecycleScope.executeAsyncTask(onPreExecute = {

            }, doInBackground = {
                viewModel.toggleSelectAll()
            }, onPostExecute = {
                adapter?.refreshAll()
            })

            R.id.action_manage_user_tags -> {
                val intent = Intent(
                    this,
                    ManageTagsActivity::class.java
                )
                intent.putExtra(
                    "tagType",
                    NamedTag.TagType.TextFeed.value
                )
                startActivity(
                    intent
                )
            }
        }
        // Returns true for every menu item, including ids that are not handled here.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tag_text_feeds)
        loadingLayout = findViewById(R.id.loading_layout)
        findViewById<View>(R.id.button_add_to_tag)
            .setOnClickListener { onAddToTagsClick() }
        initToolbarWithMenu(
            R.id.action_toolbar,
            R.menu.tag_text_feeds_actionbar
        )
        displayBackArrowOnActionToolBar()
        setTitle(R.string.tag_rss_feeds)

        // The field keeps the adapter so that callbacks and onDestroy can reach it, while the
        // local variable is used for setup.
        val adapter = TagTextFeedsAdapter(viewModel, diffCallback).also {
            this.adapter = it
        }
        // Each adapter refresh posts Success, which the loadingState observer below turns into
        // showing the list and hiding the progress indicator.
        adapter.setRefreshCallback {
            viewModel.postLoadingState(LoadState.Success)
        }
        adapter.setOnItemClickListener { v, position ->
            try {
                // The row view's tag carries the feed id. If the tag is null, the click is
                // ignored.
                val rssFeedId = v.tag as String?
                if (rssFeedId != null) {
                    viewModel.selectedIds.toggle(rssFeedId)
                    this.adapter?.notifyItemChanged(position)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        recyclerView = this.findViewById(R.id.ListView_organize_bookmark)
        // The list starts hidden without animation until the first load reports Success.
        recyclerView?.setListShown(false, false)
        recyclerView?.adapter = adapter

        // Both this observer and the link observer update the view model's cache, recompute the
        // tags on each row and then redraw the full list, because either change can affect any
        // row.
        viewModel.tags.observe(this) { tags ->
            if (tags != null) {
                viewModel.updateTagList(tags)
                viewModel.refreshRowTags()
                this.adapter?.notifyDataSetChanged()
            }
        }
        viewModel.feedTagsItems.observe(this) { feedTags ->
            if (feedTags != null) {
                viewModel.updateFeedTagsItems(feedTags)
                viewModel.refreshRowTags()
                this.adapter?.notifyDataSetChanged()
            }
        }
        viewModel.pagedTextFeeds.observe(this) { pagingData ->
            if (pagingData != null) {
                // Each paged feed is turned into a row holder lazily as pages load. The view
                // model's last load time is passed along with the data.
                val rowItems = pagingData.map { viewModel.createRowItem(it) }
                this.adapter?.submitPagingData(lifecycle, rowItems, viewModel.lastLoadTime)
            }
        }
        // Load states other than Success and Loading leave the list and the progress indicator
        // unchanged.
        viewModel.loadingState.observe(this) { loadingState ->
            if (LoadState.Success == loadingState) {
                recyclerView?.setListShown(true, true)
                loadingLayout?.showProgress(false)
            } else if (LoadState.Loading == loadingState) {
                recyclerView?.setListShown(false, true)
                loadingLayout?.showProgress(true)
            }
        }

        val searchView: FloatingSearchView =
            this.findViewById(R.id.search_view)
        searchView.setOnQueryChangeListener { _, newQuery ->
            updateSearchText(newQuery)
        }
        // Restores the saved query into the search box, for example after recreation, and only
        // writes it when it differs from the query already shown.
        val searchText = viewModel.getSearchText()
        if (searchText != searchView.query) {
            searchView.setSearchText(searchText)
        }
        // Ensures the view model holds a non-null search text, using an empty string when none was
        // set.
        if (viewModel.getSearchText() == null) {
            viewModel.setSearchText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released and the field cleared, so any later adapter?. calls do nothing.
        this.adapter?.release()
        this.adapter = null
    }

    /**
     * One list row: a feed's id, title, publisher and artwork, plus the tags that refreshRowTags
     * fills in later.
     */
    class TagTextFeedsRowHolder(
        val feedUUID: String,
        val feedTitle: String?,
        val publisher: String?,
        val artwork: String?
    ) {
        var tags: MutableList<NamedTag>? = null
        /**
         * These read-only aliases return the constructor values unchanged.
         */
        val feedId: String get() = feedUUID
        val title: String? get() = feedTitle
        val imageUrl: String? get() = artwork

        /**
         * Returns false at the first field that differs. Tags are compared with list equality, so
         * a null list and an empty list count as different.
         */
        fun isSameAs(other: TagTextFeedsRowHolder): Boolean {
            if (feedUUID != other.feedUUID) {
                return false
            }
            if (feedTitle != other.feedTitle) {
                return false
            }
            if (publisher != other.publisher) {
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

    companion object {
        /**
         * Shared by every instance of the activity, since it holds no state of its own.
         */
        private val diffCallback: DiffUtil.ItemCallback<TagTextFeedsRowHolder> =
            object : DiffUtil.ItemCallback<TagTextFeedsRowHolder>() {
                override fun areItemsTheSame(
                    oleEpisode: TagTextFeedsRowHolder,
                    newEpisode: TagTextFeedsRowHolder
                ): Boolean {
                    return oleEpisode.isSameAs(newEpisode)
                }

                override fun areContentsTheSame(
                    oleEpisode: TagTextFeedsRowHolder,
                    newEpisode: TagTextFeedsRowHolder
                ): Boolean {
                    return oleEpisode.feedUUID == newEpisode.feedUUID
                }
            }
    }
}
