/*
 * Shows the top charts in a grid under three tabs: featured and trending podcasts, and the list of
 * genres. onCreateView binds the views. onViewCreated builds the adapter, sizes the grid from the
 * screen width, adds the tabs, shows the starting tab and subscribes to the view model's loading
 * state, podcast list and changed positions for the view's lifetime. Every tab change goes through
 * showTab, which records the tab in the view model and switches the adapter's list type. A tap
 * opens a genre's chart, selects a podcast in edit mode, or otherwise starts UpdatePodSourceTask
 * for it.
 */
package msa.apps.podcastplayer.app.topcharts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.db.entity.Podcast
import app.feed.fetch.PodcastGenre
import app.ids.AppSettingsManager
import app.podcast.playtask.UpdatePodSourceTask
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.util3.ScreenUtils
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.topcharts.TopChartsViewModel.TabSelection
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

/**
 * Top charts of the country AppSettingsManager.rssCountry in three tabs: featured and trending
 * podcasts (grid) and the genres (a tap opens TOP_CHARTS_OF_GENRE). Argument SELECTED_TAB holds a
 * TabSelection value.
 */
class TopChartsListFragment : ToolbarFragment(), SimpleTabLayout.TabListener {

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider, so the same view
     * model, with its tab selection, outlives configuration changes while the fragment lives.
     */
    val viewModel: TopChartsViewModel by lazy {
        ViewModelProvider(this).get(TopChartsViewModel::class.java)
    }

    /** In edit mode a tap selects a podcast instead of opening it; read by TopChartsAdapter. */
    var isEditMode = false
        private set

    /**
     * Set in onCreateView and reached only through safe calls, since they exist only while the
     * view does.
     */
    private var tabLayout: AdaptiveTabLayout? = null
    private var recyclerView: FamiliarRecyclerView? = null
    private var loadingLayout: LoadingProgressLayout? = null
    /**
     * Built in onViewCreated; its click listener calls back into this fragment, which is why
     * onDestroyView clears its listeners before dropping it.
     */
    private var adapter: TopChartsAdapter? = null

    override val listType: ScreenType
        get() = ScreenType.TOP_CHARTS

    override fun onInitViews() {
        AppSettingsManager.instance.setViewType(ScreenType.TOP_CHARTS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.top_charts_list, container, false)
        tabLayout = view.findViewById(R.id.top_charts_tabs)
        recyclerView = view.findViewById(R.id.top_charts_list)
        loadingLayout = view.findViewById(R.id.ptr_layout)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the references are dropped, so neither the tab layout nor
        // the adapter keeps calling into this fragment after its view is gone.
        tabLayout?.clearTabSelectedListeners()
        tabLayout = null
        adapter?.clearListeners()
        adapter = null
        recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(R.id.action_toolbar, 0)
        setDrawerNavigationIcon()
        setToolbarTitle(R.string.top_charts)

        // The SELECTED_TAB argument is checked first and the view model's selection is only the
        // fallback, also when there is no arguments bundle, so the argument wins each time the
        // view is recreated.
        val tab = TabSelection.fromValue(
            arguments?.getInt("SELECTED_TAB", viewModel.tabSelection.value) ?: viewModel.tabSelection.value
        )
        val newAdapter = TopChartsAdapter(this)
        adapter = newAdapter
        // The genre list is handed over once here; whether genres or podcasts show is chosen later
        // by setListType in showTab.
        newAdapter.setCategories(viewModel.genres)
        newAdapter.setClickListener { v, position -> onItemClick(v, position) }
        // Starts with one span; the notifyGridColumnsChanged call right after sets the real column
        // count.
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 1)
        recyclerView?.adapter = newAdapter
        recyclerView?.finishSetup()
        // One column per 130dp of screen width.
        notifyGridColumnsChanged(this, ScreenUtils.getScreenSize().x / ScreenUtils.dpToPx(130))

        // Tabs are added unselected and the listener is attached only afterwards, so building them
        // does not reach onTabSelected. selectTab uses tab.value as the tab index, so the order of
        // these addTab calls must follow the TabSelection values.
        tabLayout?.let {
            it.addTab(it.newTab().setTag(TabSelection.Featured).setText(R.string.featured), false)
            it.addTab(it.newTab().setTag(TabSelection.Trending).setText(R.string.polular), false)
            it.addTab(it.newTab().setTag(TabSelection.Category).setText(R.string.category), false)
            it.addTabSelectedListener(this)
            it.selectTab(tab.value, false)
        }
        // The starting tab is shown by a direct call rather than left to the tab listener.
        showTab(tab)

        // Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed and are registered again for a new view.
        viewModel.loadingState.observe(viewLifecycleOwner, StatusObserver(this))
        // Observed once with the starting tab and the current country; later tab switches reload
        // through loadCharts in showTab.
        viewModel.getPodcasts(tab, AppSettingsManager.getRssCountry()).observe(viewLifecycleOwner, EpisodeListObserver(this))
        viewModel.getUpdatedPositions().observe(viewLifecycleOwner, ItemsObserver(this))
    }

    /**
     * Records the tab in the view model and picks genre or podcast rows for the adapter. Charts
     * are requested only for Featured and Trending; the genre rows came from viewModel.genres in
     * onViewCreated.
     */
    private fun showTab(tab: TabSelection) {
        viewModel.selectTab(tab)
        adapter?.setListType(
            if (tab == TabSelection.Category) TopChartsAdapter.ChartListType.Category
            else TopChartsAdapter.ChartListType.Podcast
        )
        if (tab != TabSelection.Category) {
            viewModel.loadCharts(tab, AppSettingsManager.getRssCountry(), false)
        }
    }

    /**
     * The item's type decides the action. A null item, as when the adapter is gone, or any other
     * type, matches no branch and does nothing.
     */
    private fun onItemClick(view: View, position: Int) {
        when (val item = adapter?.getItemAt(position)) {
            is PodcastGenre -> getMainActivity()?.openScreen(ScreenType.TOP_CHARTS_OF_GENRE, item, null)
            is Podcast -> if (isEditMode) {
                viewModel.selectPodcast(item, position)
                // Redraws only that row so its selection mark follows the view model.
                adapter?.notifyItemChanged(position)
            } else {
                // Nothing is opened when getMainActivity returns null.
                val activity = getMainActivity() ?: return
                val imageView = view.findViewById<ImageView>(R.id.item_image)
                // The row's artwork is captured as a bitmap when the row has an item_image view
                // and is passed on with the view; without that view both are null.
                val bitmap = if (imageView != null) ViewUtils.toBitmap(imageView) else null
                // Runs in the view's lifecycleScope, so its lifetime is tied to this view rather
                // than to the fragment.
                UpdatePodSourceTask.startTask(
                    viewLifecycleOwner.lifecycleScope,
                    UpdatePodSourceTask(activity, item, null, bitmap, imageView)
                )
            }
        }
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        // Selections are ignored until the tab layout reports ready, so events raised while it is
        // being set up do not reload charts.
        if (tabLayout?.isReady() != true) return
        // The tag set in onViewCreated is the tab's TabSelection.
        showTab(tab.tag as TabSelection)
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {}

    /**
     * Tapping the tab that is already selected scrolls the list back to the top.
     */
    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        scrollToTop()
    }

    companion object {
        @JvmStatic
        fun notifyGridColumnsChanged(fragment: TopChartsListFragment, columns: Int?) {
            // A null or non-positive column count becomes 1, so the division below is never by
            // zero. Example: 1080 px wide at 3 px per dp gives 1080 / 390 = 2 columns, each 540 px
            // wide.
            val count = (columns ?: 1).coerceAtLeast(1)
            (fragment.recyclerView?.layoutManager as? GridLayoutManager)?.spanCount = count
            fragment.adapter?.setItemWidth(ScreenUtils.getScreenSize().x / count)
        }

        @JvmStatic
        fun onPodcastsChanged(fragment: TopChartsListFragment, podcasts: List<*>?) {
            // The list is cast without checking its elements and copied into a new mutable list;
            // null passes through as null. Every row is then redrawn.
            @Suppress("UNCHECKED_CAST")
            fragment.adapter?.setPodcasts((podcasts as List<Podcast>?)?.toMutableList())
            fragment.adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun onPositionsChanged(fragment: TopChartsListFragment, positions: List<*>?) {
            // Entries that are not Int are dropped; a null list stays null.
            fragment.adapter?.notifyPositionsChanged(positions?.filterIsInstance<Int>())
        }

        @JvmStatic
        fun onLoadingStateChanged(fragment: TopChartsListFragment, state: LoadState?) {
            // Only LoadState.Loading counts as loading; any other state, or null, hides the
            // progress and shows the list.
            val loading = state == LoadState.Loading
            fragment.loadingLayout?.setLoading(loading)
            fragment.recyclerView?.setListShown(!loading, true)
        }

        @JvmStatic
        fun onDialogDismissed(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onCloseClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
