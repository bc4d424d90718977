/*
 * Shows one text feed's article list, filtered by tab, plus a settings tab. onCreateView finds the
 * views, feeds sliding-panel states to TextFeedDetailViewModel and builds the settings proxy.
 * onViewCreated applies the arguments, builds the adapter and tabs, and registers observers on
 * both view models. The companion's forward methods are static entry points that take the fragment
 * as their first argument. They keep the current feed in the view model and update the toolbar,
 * subscribe button, settings proxy and list filters. updateListFilters does nothing until a feed
 * has been set, so the list stays empty until then.
 */
package msa.apps.podcastplayer.app.singlefeed.articles

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import app.feed.model.ArticleDetail
import app.feed.model2.FeedItem
import app.feed.model2.Feed
import app.feed.dedup.SortOrder
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.episodelist.EpisodeListAdapter
import msa.apps.podcastplayer.app.singlefeed.articles.SingleTextFeedArticlesViewModel.ArticleTab
import msa.apps.podcastplayer.app.textfeed.settings.TextFeedSettingsProxy
import msa.apps.podcastplayer.app.textfeed.settings.TextFeedSettingsViewModel
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.app.views.textarticles.entrydetails.TextFeedDetailFragment
import msa.apps.podcastplayer.app.views.textarticles.entrydetails.TextFeedDetailViewModel
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.loadingprogresslayout.LoadingProgressLayout
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import msa.apps.podcastplayer.widget.swiperefreshlayout.SwipeRefreshLayoutFixed
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

/**
 * One RSS feed (argument LOAD_FEED_UID): its articles in the tabs All, Unreads and Favorites, and
 * its settings (TextFeedSettingsProxy) in the Settings tab. An article opens in
 * TextFeedDetailFragment on the sliding panel; VIEW_EPISODE_ID opens one at start and
 * SCROLL_TO_EPISODE_ID scrolls the list to one. A feed that is not subscribed shows a subscribe
 * button.
 */
class SingleTextFeedArticlesFragment : ToolbarFragment(), SimpleTabLayout.TabListener {

    /**
     * Both view models are scoped to this fragment and survive recreation of its view.
     */
    private val viewModel: SingleTextFeedArticlesViewModel by lazy {
        ViewModelProvider(this).get(SingleTextFeedArticlesViewModel::class.java)
    }
    private val settingsViewModel: TextFeedSettingsViewModel by lazy {
        ViewModelProvider(this).get(TextFeedSettingsViewModel::class.java)
    }

    /**
     * Stored only in the settings view model; this property has no state of its own.
     */
    var feedUuid: String?
        get() = settingsViewModel.getFeedUUID()
        set(value) {
            settingsViewModel.setFeedUUID(value)
        }

    /**
     * Pending article to scroll to; it stays set until forwardScrollToEpisode finds it in the
     * adapter.
     */
    private var scrollToEpisodeId: String? = null
    private var slidingLayout: SlidingUpPanelLayout? = null
    private var tabLayout: AdaptiveTabLayout? = null
    private var articleList: FamiliarRecyclerView? = null
    private var settingsList: FamiliarRecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayoutFixed? = null
    private var loadingLayout: LoadingProgressLayout? = null
    private var subscribeButton: Button? = null
    private var adapter: EpisodeListAdapter? = null
    private var settingsProxy: TextFeedSettingsProxy? = null

    override val listType: ScreenType
        get() = ScreenType.SINGLE_TEXT_FEED

    /**
     * Java callers see this getter as requireViewModel.
     */
    @JvmName("requireViewModel")
    fun getViewModel(): SingleTextFeedArticlesViewModel = viewModel

    override fun onInitViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.single_text_feed_articles, container, false)
        slidingLayout = view.findViewById(R.id.sliding_layout)
        // The article page reads the panel state: it draws the article (and marks it read) once open.
        val detailViewModel = ViewModelProvider(requireActivity())[TextFeedDetailViewModel::class.java]
        slidingLayout?.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {}
            // Every panel state change is passed on to the shared detail view model.
            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) =
                detailViewModel.setPanelState(newState)
        })
        tabLayout = view.findViewById(R.id.articles_tabs)
        articleList = view.findViewById(R.id.article_list)
        settingsList = view.findViewById(R.id.settings_list)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        loadingLayout = view.findViewById(R.id.ptr_layout)
        subscribeButton = view.findViewById(R.id.button_subscribe)
        // Built before the fragment leaves the CREATED state: the proxy registers an activity
        // result launcher.
        settingsProxy = TextFeedSettingsProxy(this, settingsList, settingsViewModel)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tab listeners are removed with the view, so a late tab event cannot call showTab after
        // the views are gone.
        tabLayout?.clearTabSelectedListeners()
        adapter?.release()
        adapter = null
        settingsProxy = null
        articleList = null
        settingsList = null
        slidingLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(R.id.action_toolbar, 0)
        setupNavigationIcon(ThemeColors.toolbarIconColor)

        // Arguments are applied each time the view is created. The feed id is reassigned only when
        // it differs, and VIEW_EPISODE_ID reopens its article every time.
        arguments?.let { args ->
            args.getString("LOAD_FEED_UID")?.let { if (feedUuid != it) feedUuid = it }
            scrollToEpisodeId = args.getString("SCROLL_TO_EPISODE_ID")
            args.getString("VIEW_EPISODE_ID")?.let { openFeedDetails(it) }
        }

        val newAdapter = EpisodeListAdapter(this, DiffCallbacks.chapterCallback)
        adapter = newAdapter
        // Reads the adapter field, so clicks after onDestroyView do nothing.
        newAdapter.onItemClickListener = { _, position ->
            adapter?.getItemAt(position)?.let { openFeedDetails(it.articleId) }
        }
        // submitData loads the rows later, so the stored article is looked up once a refresh ends.
        newAdapter.refreshCallback = { if (scrollToEpisodeId != null) articleList?.post(ReloadRunnable(this)) }
        articleList?.adapter = newAdapter
        articleList?.finishSetup()
        swipeRefreshLayout?.setOnRefreshListener(RefreshListener(this))
        subscribeButton?.setOnClickListener(ItemClickListener(this))

        // selectTab receives the ArticleTab ordinal as a position, so the tabs must be added in
        // the enum's declaration order.
        tabLayout?.let {
            it.addTab(it.newTab().setTag(ArticleTab.All).setText(R.string.all), false)
            it.addTab(it.newTab().setTag(ArticleTab.UnReads).setText(R.string.unreads), false)
            it.addTab(it.newTab().setTag(ArticleTab.Favorites).setText(R.string.favorites), false)
            it.addTab(it.newTab().setTag(ArticleTab.Settings).setText(R.string.settings), false)
            it.addTabSelectedListener(this)
            it.selectTab(viewModel.getSelectedTab().ordinal, false)
        }
        // The stored tab's content is shown directly instead of through onTabSelected.
        showTab(viewModel.getSelectedTab())

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed.
        settingsViewModel.getFeedLiveData().observe(viewLifecycleOwner, ErrorObserver(this))
        settingsViewModel.getFeedSettingsLiveData().observe(viewLifecycleOwner, StateObserver(this))
        settingsViewModel.getNamedTagsLiveData().observe(viewLifecycleOwner, ListObserver(this))
        viewModel.getArticlePagingLiveData().observe(viewLifecycleOwner, PlaylistObserver(this))
        viewModel.loadingState.observe(viewLifecycleOwner, ProgressObserver(this))
    }

    private fun showTab(tab: ArticleTab) {
        // Stored in the view model, so a recreated view reopens the same tab.
        viewModel.setSelectedTab(tab)
        val isSettings = tab == ArticleTab.Settings
        settingsProxy?.setVisible(isSettings)
        if (isSettings) {
            ViewUtils.setGone(swipeRefreshLayout)
            ViewUtils.setVisible(settingsList)
        } else {
            ViewUtils.setGone(settingsList)
            ViewUtils.setVisible(swipeRefreshLayout)
            // Each list tab re-applies its filter, since the display type differs per tab.
            updateListFilters()
        }
    }

    private fun updateListFilters() {
        // Returns until a feed has been set; forwardEpisodeChanged calls this again once it has.
        val feed = viewModel.getFeed() ?: return
        val settings = settingsViewModel.getFeedSettings()
        // A tab whose getDisplayType is null returns before anything is updated. Sorting falls
        // back to NewToOld while settings are not loaded.
        viewModel.updateListFilters(
            feed.feedId,
            feed.isRead(),
            viewModel.getSelectedTab().getDisplayType() ?: return,
            false,
            settings?.getEpisodeSort() ?: SortOrder.NewToOld,
            viewModel.getSearchText()
        )
    }

    /** Opens the article on the sliding panel. */
    fun openFeedDetails(articleUuid: String) {
        // Each call replaces whatever article the panel held before.
        val detail = TextFeedDetailFragment()
        detail.arguments = Bundle().apply { putString("LOAD_TEXT_FEED_ITEM_UID", articleUuid) }
        // Allows the commit after state is saved instead of throwing; such a transaction may be
        // lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.article_detail_container, detail)
            .commitAllowingStateLoss()
        slidingLayout?.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
    }

    fun setScrollToEpisodeId(episodeId: String?) {
        scrollToEpisodeId = episodeId
        // The scroll is retried after the list's pending work, using the new id.
        articleList?.post(ReloadRunnable(this))
    }

    fun collapsePanel() {
        slidingLayout?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
    }

    fun setDragView(view: View?) {
        slidingLayout?.setDragView(view)
    }

    override fun collapseSearchView(): Boolean {
        // An expanded panel takes the collapse request first; only a collapsed panel falls through
        // to the base behaviour.
        if (slidingLayout?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            collapsePanel()
            return true
        }
        return super.collapseSearchView()
    }

    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        // Selections made before the tab layout is ready are ignored, such as those during setup.
        if (tabLayout?.isReady() != true) return
        showTab(tab.tag as ArticleTab)
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {}

    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        // Tapping the current tab again jumps to the top of the list.
        articleList?.scrollToPosition(0)
    }

    companion object {
        // The subscribe button asks before subscribing.
        @JvmStatic
        fun forwardSubscribeClick(fragment: SingleTextFeedArticlesFragment, view: View?) {
            // With no feed loaded, no dialog is shown.
            val feed = fragment.viewModel.getFeed() ?: return
            ThemedDialogBuilder(fragment.requireActivity())
                .setMessage(feed.title)
                .setPositiveButton(R.string.subscribe, DialogConfirmListener(fragment))
                .setNegativeButton(R.string.cancel, CancelClickListener.INSTANCE)
                .show()
        }

        @JvmStatic
        fun forwardSubscribeConfirmClick(fragment: SingleTextFeedArticlesFragment, view: View?) {
            // Shows the same confirmation dialog as forwardSubscribeClick.
            forwardSubscribeClick(fragment, view)
        }

        // Marks the feed subscribed (FeedItem.read) and stores it.
        @JvmStatic
        fun forwardSubscribeConfirm(fragment: SingleTextFeedArticlesFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val feed = fragment.settingsViewModel.getFeed() ?: return
            feed.setRead(true)
            fragment.settingsViewModel.saveFeed()
            // The button is hidden at once rather than waiting for the feed update.
            ViewUtils.setGone(fragment.subscribeButton)
        }

        @JvmStatic
        fun forwardAlternateDismiss(dialog: DialogInterface, which: Int) {
            // Both dismiss methods only close the dialog.
            dialog.dismiss()
        }

        @JvmStatic
        fun forwardDialogDismiss(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun forwardEpisodeChanged(fragment: SingleTextFeedArticlesFragment, feed: FeedItem?) {
            // Null updates are ignored.
            feed ?: return
            fragment.viewModel.setFeed(feed)
            fragment.setToolbarTitleText(feed.title)
            if (feed.isRead()) ViewUtils.setGone(fragment.subscribeButton) else ViewUtils.setVisible(fragment.subscribeButton)
            fragment.settingsProxy?.onFeedChanged(feed)
            // Articles are reloaded only when the view model reports a different feed, not on
            // every update of the same one.
            if (fragment.viewModel.isFeedChanged()) {
                fragment.viewModel.loadArticles(feed)
            }
            // Filters are re-applied on every feed update, since they use feed.isRead() and the
            // feed id.
            fragment.updateListFilters()
        }

        @JvmStatic
        fun forwardFeedChanged(fragment: SingleTextFeedArticlesFragment, feedSettings: Feed?) {
            fragment.settingsProxy?.bindSettings(feedSettings)
            // The sort order comes from these settings, so the list filter is re-applied with
            // them.
            fragment.updateListFilters()
        }

        @JvmStatic
        fun forwardArticlesSubmitted(fragment: SingleTextFeedArticlesFragment, tags: List<*>?) {
            // Only tells the settings proxy to refresh its tags; the list itself is ignored.
            fragment.settingsProxy?.refreshTagsIfVisible()
        }

        @JvmStatic
        fun forwardArticleListChanged(fragment: SingleTextFeedArticlesFragment, pagingData: PagingData<*>?) {
            // A null value is ignored.
            @Suppress("UNCHECKED_CAST")
            val data = pagingData as PagingData<ArticleDetail>? ?: return
            // Passes the view model's refresh timestamp along with the data.
            fragment.adapter?.submitPagingData(fragment.viewLifecycleOwner.lifecycle, data, fragment.viewModel.getRefreshTimestamp())
        }

        @JvmStatic
        fun forwardLoadingState(fragment: SingleTextFeedArticlesFragment, state: LoadState?) {
            val loading = state == LoadState.Loading
            fragment.loadingLayout?.setLoading(loading)
            // The swipe spinner is stopped on any state other than Loading.
            if (!loading) fragment.swipeRefreshLayout?.isRefreshing = false
        }

        @JvmStatic
        fun forwardRefreshFeed(fragment: SingleTextFeedArticlesFragment) {
            val feed = fragment.viewModel.getFeed()
            if (feed == null) {
                // With no feed nothing is loaded, so the spinner is stopped here instead of by
                // forwardLoadingState.
                fragment.swipeRefreshLayout?.isRefreshing = false
                return
            }
            fragment.viewModel.loadArticles(feed)
        }

        @JvmStatic
        fun forwardScrollToEpisode(fragment: SingleTextFeedArticlesFragment) {
            val position = fragment.adapter?.indexOfKey(fragment.scrollToEpisodeId) ?: -1
            // When the article is not loaded yet, the id is kept so a later attempt can find it.
            if (position >= 0) {
                fragment.articleList?.scrollToPosition(position)
                fragment.scrollToEpisodeId = null
            }
        }

        @JvmStatic
        fun forwardMenuItemClick(fragment: SingleTextFeedArticlesFragment, menuItem: MenuItem): Boolean {
            return fragment.handleMenuItem(menuItem)
        }

        @JvmStatic
        fun forwardNavigationClick(fragment: SingleTextFeedArticlesFragment, view: View?) {
            // Goes through the dispatcher, so registered back callbacks run first.
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun forwardCloseClick(fragment: SingleTextFeedArticlesFragment, view: View?) {
            fragment.collapsePanel()
        }

        @JvmStatic
        fun forwardMoreClick(fragment: SingleTextFeedArticlesFragment, view: View?) {
            fragment.settingsProxy?.showUnsubscribeDialog()
        }

        @JvmStatic
        fun forwardSearchClick(fragment: SingleTextFeedArticlesFragment, view: View?) {
            // Search switches both the tab bar and the shown content to All.
            fragment.tabLayout?.selectTab(ArticleTab.All.ordinal, false)
            fragment.showTab(ArticleTab.All)
        }
    }
}
