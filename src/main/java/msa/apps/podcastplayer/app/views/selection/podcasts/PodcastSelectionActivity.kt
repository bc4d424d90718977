/*
 * Lets the user pick podcasts or tags, and hands the picked ids back to the caller through IoUtils
 * under "podUUIDs" and "tagUUIDs". onCreate seeds the view model's podcastIds and tagIds sets from
 * those same keys, then observes the view model's podcast paging data, tag paging data and loading
 * state. Incoming data reaches the adapter as SelectItem paging data only while its tab is the
 * current selection type. A row click toggles the row's id in the matching set, and
 * confirmSelection normalises both sets before writing them out and finishing. Switching tabs
 * saves the old list's scroll position, then resubmits the last data the view model holds for the
 * new tab.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.map
import com.itunestoppodcastplayer.app.R
import app.asynctask.executeAsyncTask
import app.db.entity.Podcast
import app.ui.common.LoadState
import app.theme.ThemeColors
import app.util4.IoUtils
import app.util3.ViewUtils
import msa.apps.podcastplayer.app.options.SortOption
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.views.base.ListScrollStateStore
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import top.defaults.drawabletoolbox.DrawableBuilder
import msa.apps.podcastplayer.app.paging.setOnItemClickListener
import msa.apps.podcastplayer.app.paging.setRefreshCallback

class PodcastSelectionActivity : ThemedToolbarBaseActivity(), SimpleTabLayout.OnTabSelectedListener {

    private val viewModel: PodcastSelectionViewModel by lazy {
        ViewModelProvider(this).get(PodcastSelectionViewModel::class.java)
    }

    private var recyclerView: FamiliarRecyclerView? = null
    private var adapter: PodcastSelectionAdapter? = null
    private var tabLayout: AdaptiveTabLayout? = null
    private var loadingLayout: LoadingProgressLayout? = null

    private fun addSearchViewHeader() {
        recyclerView?.addHeaderView(R.layout.search_view) { setupSearchViewHeader(it) }
    }

    private fun setupSearchViewHeader(searchViewHeader: View) {
        val searchView = searchViewHeader.findViewById<FloatingSearchView>(R.id.search_view)
        val drawableSearch = DrawableBuilder()
            .rectangle()
            .cornerRadius(ViewUtils.dpToPx(8))
            .strokeColor(ThemeColors.tabTintColor)
            .strokeWidth(ViewUtils.dpToPx(1))
            .solidColor(ThemeColors.backgroundColor)
            .build()
        searchView.background = drawableSearch
        searchView.setRightTextActionBackground(
            DrawableBuilder()
                .rectangle()
                .cornerRadius(ViewUtils.dpToPx(4))
                .solidColor(ThemeColors.tabTintColor)
                .build()
        )
        configureSearchView(searchView)
    }

    /**
     * Key under which the scroll position is saved and restored. For podcasts it also depends on
     * the current search type, so each search type keeps its own position.
     */
    private val listTag: String
        get() {
            return if (SelectionType.Tags == viewModel.selectionType) "tags" else "podcasts" + viewModel.searchType + viewModel.searchType
        }

    private fun setupAdapter() {
        adapter = PodcastSelectionAdapter(viewModel, DiffCallbacks.selectionCallback).apply {
            // The row's view tag holds the id: a String podUUID on the Podcasts tab and a Long tag
            // id on the Tags tab. A tag of the wrong type throws a ClassCastException, which is
            // caught and printed, so the click is ignored.
            setOnItemClickListener { view, position ->
                try {
                    if (SelectionType.Podcasts == viewModel.selectionType) {
                        val id = view.tag as String
                        viewModel.podcastIds.toggle(id)
                        // Once any podcast is picked, the All tag (0L) is dropped from the tags.
                        if (viewModel.podcastIds.isNotEmpty)
                            viewModel.tagIds.remove(0L)
                    } else {
                        val id = view.tag as Long
                        viewModel.tagIds.toggle(id)
                    }
                    // Rebinds only the clicked row so that its checked state follows the toggled
                    // set.
                    this@PodcastSelectionActivity.adapter?.notifyItemChanged(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Each adapter refresh reports Success, which drives onLoadingStateChanged to hide the
            // progress indicator and maybe restore the scroll position.
            setRefreshCallback {
                viewModel.postLoadingState(LoadState.Success)
            }
        }
    }

    private fun configureSearchView(floatingSearchView: FloatingSearchView) {
        floatingSearchView.apply {
            setOnQueryChangeListener { _, newQuery -> onSearchQueryChanged(newQuery) }
            setShowRightTextAction(true)
            // The right action label shows which field the search currently matches, taken from
            // the view model's search type.
            if (SortOption.Publisher == viewModel.searchType)
                setRightActionText(R.string.publisher)
            else
                setRightActionText(R.string.title)
            setActionMenuIcon(R.drawable.more_vert_black_24px) { showSearchSourceMenu(this, it) }
            // Restore the previous search term.
            val query = viewModel.searchText
            // Sets the text only when the view model's saved query differs from what the view
            // shows, so a re-added header does not rewrite an identical query.
            if (query != getQuery())
                setSearchText(query)
        }
    }

    private fun showSearchSourceMenu(searchView: FloatingSearchView, v: View) {
        PopupMenu(this, v).apply {
            setOnMenuItemClickListener { onSearchSourceItemClick(searchView, it) }
            inflate(R.menu.search_podcast_source)
            show()
        }

    }

    /**
     * Returns true for the two search-source items, after updating both the label and the view
     * model's sort option. Any other item returns false, meaning it was not handled.
     */
    private fun onSearchSourceItemClick(searchView: FloatingSearchView, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search_podcast_by_publisher -> {
                searchView.setRightActionText(R.string.publisher)
                viewModel.setSortOption(SortOption.Publisher)
            }
            R.id.search_podcast_by_title -> {
                searchView.setRightActionText(R.string.title)
                viewModel.setSortOption(SortOption.Title)
            }
            else -> return false
        }
        return true
    }

    private fun onSearchQueryChanged(newQuery: String) {
        setSearchQuery(newQuery)
    }

    /**
     * Both tabs are added unselected, and the initial tab is then chosen from the view model's
     * selection type. The listener is registered last, so this initial selection cannot reach
     * onTabSelected.
     */
    private fun setupTabs() {
        tabLayout?.let { tabs ->
            tabs.addTab(
                tabs.newTab().setTag(SelectionType.Tags).setText(R.string.tags),
                false
            )
            tabs.addTab(
                tabs.newTab().setTag(SelectionType.Podcasts).setText(R.string.podcasts),
                false
            )
            tabs.selectTab(viewModel.selectionType.value, false)
            tabs.addOnTabSelectedListener(this@PodcastSelectionActivity)
        }
    }

    private fun onSelectButtonClick() {
        confirmSelection()
    }

    /**
     * Ignores updates that arrive while the Tags tab is showing; onTabSelected resubmits the
     * latest value when the user switches back.
     */
    private fun onPodcastsLoaded(pagedList: PagingData<Podcast>?) {
        if (pagedList == null || SelectionType.Podcasts != viewModel.selectionType) {
            return
        }
        this.submitPagedList(pagedList.map {
            SelectItem(
                it.podUUID,
                it.title,
                it.publisher,
                it.preferredArtworkUrl,
                false
            )
        })
    }

    private fun onTagsLoaded(pagedList: PagingData<NamedTag>?) {
        if (pagedList == null || SelectionType.Tags != viewModel.selectionType) {
            return
        }
        this.submitPagedList(viewModel.getTagItems(pagedList))
    }

    /**
     * Only Success and Loading change the UI; any other state is ignored. needsReload is read and
     * cleared in one pass, so a saved scroll position is restored at most once for each reload
     * request.
     */
    private fun onLoadingStateChanged(loadingState: LoadState) {
        if (LoadState.Success == loadingState) {
            recyclerView?.setLoaded(true, true)
            loadingLayout?.showLoadingProgress(false)
            val scrollListToTop = viewModel.needsReload
            if (scrollListToTop) {
                viewModel.needsReload = false
            }
            if (scrollListToTop) {
                // Restore the list scroll position once the list view has updated.
                recyclerView?.post { refreshPodcastsTab() }
            }
        } else if (LoadState.Loading == loadingState) {
            recyclerView?.setLoaded(false, true)
            loadingLayout?.showLoadingProgress(true)
        }
    }

    private fun refreshPodcastsTab() {
        restoreScrollState()
    }

    /**
     * The view model's refreshKey goes along with every submission, alongside the activity
     * lifecycle.
     */
    private fun submitPagedList(pagedList: PagingData<SelectItem>) {
        adapter?.submitPagingData(lifecycle, pagedList, viewModel.refreshKey)
    }

    private fun setSearchQuery(newQuery: String) {
        viewModel.setSearchText(newQuery)
    }

    /**
     * Tag id 0L means "all". Example: tags {0, 5} with podcasts {a} become tags {0} with no
     * podcasts. An empty selection on both sides also becomes tags {0}, so the caller always
     * receives at least one id.
     */
    private fun confirmSelection() {
        val tags = viewModel.tagIds
        if (tags.contains(0L)) {
            tags.clear()
            tags.add(0L)
            viewModel.podcastIds.clear()
        }
        if (tags.isEmpty() && viewModel.podcastIds.isEmpty()) {
            tags.add(0L)
        }
        // Hand over the selected podcast and tag ids.
        IoUtils.putData("podUUIDs", viewModel.podcastIds.itemList)
        IoUtils.putData("tagUUIDs", tags.itemList)
        // The result intent carries no extras; the caller reads the selection back from IoUtils.
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun restoreScrollState() {
        // The helper lives in the companion object, so saved positions outlive this activity
        // instance and are shared by every instance in the process.
        helper.restoreScrollState(recyclerView, listTag)
    }

    private fun saveScrollState() {
        helper.saveScrollState(recyclerView, listTag)
    }

    /**
     * Select all toggles. When the view model reports the ids as already loaded, it clears the
     * selection. Otherwise it selects every item on a background task and refreshes the list once
     * that finishes. Every menu item is reported as handled.
     */
    override fun onToolbarMenuItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_select_all) {
            if (SelectionType.Tags == viewModel.selectionType) {
                if (viewModel.tagIdsLoaded) {
                    viewModel.clearSelection()
                    adapter?.refreshAll()
                } else {
                    lifecycleScope.executeAsyncTask(
                        onPreExecute = {},
                        doInBackground = {
                            viewModel.selectAllTags()
                        },
                        onPostExecute = {
                            adapter?.refreshAll()
                        }
                    )
                }

            } else {
                if (viewModel.podcastIdsLoaded) {
                    viewModel.clearSelection()
                    adapter?.refreshAll()
                } else {
                    lifecycleScope.executeAsyncTask(
                        onPreExecute = {},
                        doInBackground = {
                            viewModel.selectAllPodcasts()
                        },
                        onPostExecute = {
                            adapter?.refreshAll()
                        }
                    )
                }
            }
        }
        return true
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {}

    /**
     * Previously selected ids are copied into the view model before the adapter and observers are
     * set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.podcast_selection_list)
        loadingLayout = findViewById(R.id.loading_layout)
        tabLayout = findViewById(R.id.tabs)
        recyclerView = findViewById(R.id.listView_podcast_selection)
        findViewById<View>(R.id.btn_select).setOnClickListener { onSelectButtonClick() }
        initToolbarWithMenu(R.id.action_toolbar, R.menu.podcast_selection_menu)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.podcasts)

        // Load previously selected podcast ids.
        IoUtils.getData("podUUIDs")?.let {
            if (it is Collection<*>)
                viewModel.podcastIds.addAll(it as Collection<String>)
        }

        // Load previously selected podcast tag ids.
        IoUtils.getData("tagUUIDs")?.let {
            if (it is Collection<*>)
                viewModel.tagIds.addAll(it as Collection<Long>)
        }
        setupAdapter()
        recyclerView?.apply {
            // The list starts in the not-loaded state until the first Success arrives.
            setLoaded(false, false)
            setAdapter(this@PodcastSelectionActivity.adapter)
        }
        loadingLayout?.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        viewModel.podcasts.observe(this, Observer {
            this.onPodcastsLoaded(it)
        })
        viewModel.namedTags.observe(
            this,
            Observer { onTagsLoaded(it) }
        )
        viewModel.loadingState.observe(
            this,
            Observer { onLoadingStateChanged(it) }
        )
        setupTabs()
        // The search header exists only for podcasts; onTabSelected adds or removes it when the
        // tab changes.
        if (viewModel.selectionType == SelectionType.Podcasts)
            addSearchViewHeader()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter and the tab layout when the activity is destroyed.
        adapter?.release()
        tabLayout?.release()
    }

    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Does nothing while the tab layout reports selection as disabled. A tab whose tag is missing
     * or not a SelectionType falls back to Podcasts.
     */
    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        if (tabLayout?.isTabSelectionEnabled() != true) {
            return
        }
        var selectionType = SelectionType.Podcasts
        try {
            (tab.tag as SelectionType?)?.let {
                selectionType = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Note: should call detach before changing the selection type.
        saveScrollState()
        viewModel.selectionType = selectionType
        // First, clear the current list.
        adapter?.submitEmpty(lifecycle)
        if (selectionType == SelectionType.Podcasts) {
            addSearchViewHeader()
            // Submit last podcasts query.
            viewModel.podcasts.value?.let {
                // Same mapping as onPodcastsLoaded, applied to the cached value because the
                // observer will not fire again for data it has already delivered.
                this@PodcastSelectionActivity.submitPagedList(it.map {
                    SelectItem(
                        it.podUUID,
                        it.title,
                        it.publisher,
                        it.preferredArtworkUrl,
                        false
                    )
                })
            }
        } else {
            // Removes the podcast search header before showing tags.
            recyclerView?.clearHeaderViews()
            if (SelectionType.Tags == selectionType) {
                // Submit the last tags list.
                viewModel.namedTags.value?.let {
                    this@PodcastSelectionActivity.submitPagedList(
                        viewModel.getTagItems(it)
                    )
                }
            }
        }
    }

    companion object {
        // Keep track of scroll position.
        private val helper = ListScrollStateStore()
    }
}
