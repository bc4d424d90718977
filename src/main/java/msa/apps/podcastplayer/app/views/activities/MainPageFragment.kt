/*
 * Builds the app's main screen out of a child view area for the current screen, a bottom tab bar,
 * a sliding-up player panel and a resizable side navigation pane. onCreateView picks a layout and
 * keeps references to those views. onViewCreated wires listeners, chooses the starting screen,
 * handles the launch intent and subscribes to shared LiveData from AppState, PlaybackLiveData and
 * both view models. navigateTo, navigateWithArgs and the back path in collapseSearchView all go
 * through navigateInternal, which either updates a matching visible fragment in place or replaces
 * R.id.view_area by tag, pushing the type onto the base view model's stack. Static companion
 * helpers receive the fragment as an argument, and MainPanelSlideListener keeps the panel state
 * and slide offset mirrored into the view model and AppState.
 */
package msa.apps.podcastplayer.app.views.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.itunestoppodcastplayer.app.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.discover.DiscoverFragment
import msa.apps.podcastplayer.app.discover.DiscoverType
import msa.apps.podcastplayer.app.options.ResultType as SearchResultType
import msa.apps.podcastplayer.app.downloads.DownloadListFragment
import msa.apps.podcastplayer.app.episodes.MultiPodsEpisodesFragment
import msa.apps.podcastplayer.app.episodes.SinglePodEpisodesFragment
import msa.apps.podcastplayer.app.playhistory.PlayHistoryFragment
import msa.apps.podcastplayer.app.playhistory.PlayHistoryTab
import msa.apps.podcastplayer.app.views.main.MainViewModel
import msa.apps.podcastplayer.app.playlists.PlaylistFragment
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.subscriptions.SubscriptionsFragment
import msa.apps.podcastplayer.app.singlefeed.articles.SingleTextFeedArticlesFragment
import msa.apps.podcastplayer.app.topcharts.TopChartsListFragment
import msa.apps.podcastplayer.app.topcharts.TopChartsOfGenreListFragment
import msa.apps.podcastplayer.app.topcharts.TopChartsViewModel.TabSelection
import msa.apps.podcastplayer.app.upnext.UpNextFragment
import msa.apps.podcastplayer.app.review.tabs.ReviewTabsFragment
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.app.views.nowplaying.MiniPlayerFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerFragment
import msa.apps.podcastplayer.app.views.nowplaying.listeners.RadioPlayerFragment
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.app.views.youtube.YoutubePlayerActivity
import msa.apps.podcastplayer.carmode.CarModeActivity
import msa.apps.podcastplayer.feeds.FeedType
import msa.apps.podcastplayer.feeds.FeedUpdateStatus
import msa.apps.podcastplayer.feeds.FeedUpdateStatus.UpdateState
import msa.apps.podcastplayer.feeds.FeedsUpdateTask
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.widget.bottomnavigation.BottomNavigationItem
import msa.apps.podcastplayer.widget.bottomnavigation.BottomNavigationView
import msa.apps.podcastplayer.widget.slidingpanelayout.ResizableSlidingPaneLayout
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import app.util4.log.Logger
import app.alarms.AlarmsFragment
import app.download.tasks.Episode
import app.feed.model3.FeedType as EpisodeType
import app.feed.model3.VirtualPlaylist
import app.download.DownloadFilter
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.feed.fetch.PodcastGenre
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.livedata.mediator.toMediatorLiveData
import app.util3.SnackbarUtil
import app.util3.setGone
import app.util3.setVisible

/**
 * The fragment reports MAIN_FRAME as its list type; the child screens it hosts report their own
 * types, and navigation compares against those.
 */
class MainPageFragment : ToolbarFragment() {
    /**
     * Sliding-up panel that holds the mini player and the full player content, looked up in
     * onCreateView. Every use goes through a safe call, so a call made while it is null does
     * nothing.
     */
    private var slidingPanel: SlidingUpPanelLayout? = null
    /**
     * Bottom tab bar; null when the inflated layout has no R.id.tabs. Many paths check it first
     * and skip all tab logic when it is absent.
     */
    private var bottomNavigation: BottomNavigationView? = null

    /**
     * Side navigation pane; toggleNavigationPane only opens or closes it while
     * AppSettingsManager.isMuteStateOverridden is true.
     */
    private var navigationPane: ResizableSlidingPaneLayout? = null
    /**
     * Kept in a field so applyPlayState can unregister it after radio playback first shows the
     * panel; once nulled it is not registered again until onViewCreated runs again.
     */
    private var playStateObserver: Observer<PlayStateModel>? = null

    /**
     * Read by navigateInternal to push the departing screen type when the back stack is empty. It
     * is reset to false after every navigateInternal call and on each exit path of
     * collapseSearchView.
     */
    private var backHandled: Boolean = false
    /**
     * Last offset reported by MainPanelSlideListener. Repeated equal offsets are ignored, and
     * values above 1 on COLLAPSED or below 0 on HIDDEN are treated as a panel that slid out of
     * bounds.
     */
    private var slideOffset = 0f

    /**
     * Inflated lazily from a ViewStub the first time a feed update is shown, so it stays null
     * until then.
     */
    private var refreshProgressBar: View? = null

    override val listType: ScreenType
        get() = ScreenType.MAIN_FRAME

    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance. It is lazy, and its first access needs the fragment attached because
     * requireActivity throws otherwise.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    /**
     * Intentionally empty; the views are found directly in onCreateView instead.
     */
    override fun onInitViews() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The right-handed layout is chosen from settings at inflation time. Both layouts must
        // provide the same ids, because the lookups below do not depend on which one was used.
        val view = if (AppSettingsManager.isRightHandOperation) {
            inflater.inflate(R.layout.main_content_fragment_right, container, false)
        } else {
            inflater.inflate(R.layout.main_content_fragment, container, false)
        }
        // findViewById returns null for a missing id, which is why all three fields are nullable
        // and every later use checks for null.
        this.slidingPanel = view.findViewById(R.id.sliding_up_panel)
        this.bottomNavigation = view.findViewById(R.id.tabs)
        navigationPane = view.findViewById(R.id.navigation_sliding_pane_layout)
        return view
    }

    /**
     * The panel is released when the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        slidingPanel?.release()
    }

    /**
     * On resume this reattaches the tab bar to the panel when the current screen maps to an
     * existing tab, refreshes the tab list, brings back a hidden player panel when an episode is
     * loaded, and republishes the last view type.
     */
    override fun onResume() {
        super.onResume()
        bottomNavigation?.let { bottomNav ->
            if (slidingPanel?.isBottomViewAttached() == true) {
                val screenType = AppSettingsManager.viewType
                val tab = MainViewModel.MainTab.fromScreen(screenType)
                if (tab != null && viewModel.hasTab(tab)) {
                    // While the player is expanded, the tab bar stays hidden and is only
                    // registered as the panel's bottom view.
                    if (slidingPanel?.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                        bottomNav.setVisible()
                    }
                    slidingPanel?.setBottomView(
                        bottomNav,
                        ThemeColors.getBottomNavigationHeight()
                    )
                }
            }
            // The tab refresh runs whenever the tab bar exists, whether or not it was reattached
            // above.
            viewModel.refresh()
        }

        val panelStateType: SlidingUpPanelLayout.PanelState?
        if (baseViewModel.hasCurrentEpisode()) {
            // With an episode loaded, a panel left HIDDEN or stuck in DRAGGING (for example when
            // the app was paused mid-drag) snaps back to COLLAPSED so the mini player shows again.
            panelStateType = slidingPanel?.getPanelState()
            if (panelStateType == SlidingUpPanelLayout.PanelState.HIDDEN || panelStateType == SlidingUpPanelLayout.PanelState.DRAGGING) {
                slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            }
        }
        // Republishes the saved view type through AppState.queueState, which navigateInternal also
        // writes on every navigation.
        AppState.queueState.value = AppSettingsManager.loadLastViewType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The panel must be set up, and its slide listener added, before the observers below start
        // changing panel state.
        setupSlidingPanel()
        setupTabListener()

        navigationPane?.setResizablePanelSlideListener(MainResizePanelListener())
        // One-shot listener: applySelectedTab unregisters it on its first call and publishes the
        // index through AppState.unreadCount.
        navigationPane?.setOnResizablePanelLayoutListener { navigationIndex ->
            applySelectedTab(this, navigationIndex)
        }

        if (bottomNavigation != null) {
            // The observer is attached before refresh so the refreshed tab list reaches
            // populateTabs.
            viewModel.tabs.observe(viewLifecycleOwner) { tabs -> applyTabs(this, tabs) }
            viewModel.refresh()
        }

        // isPlayerVisible is set to true at the end of this method, so true here means the view is
        // being rebuilt for a view model that was already set up. In that case the screen comes
        // from AppSettingsManager.viewType and the launch intent is not handled again.
        if (baseViewModel.isPlayerVisible) {
            val viewType = AppSettingsManager.viewType
            try {
                // A failing navigation is logged so the rest of the setup still runs.
                navigateTo(viewType)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            if (bottomNavigation != null) {
                // The tab bar is shown only when the restored screen maps to a tab that the view
                // model currently has.
                val tab = MainViewModel.MainTab.fromScreen(viewType)
                if (tab != null && viewModel.hasTab(tab))
                    updateBottomNavVisibility(true)
                else
                    updateBottomNavVisibility(false)
            }
        } else {
            val appSettings = AppSettingsManager
            // First setup: the screen comes from the saved last view type.
            val viewType = appSettings.loadLastViewType()
            // With a tab bar and no mute override, the saved screen is restored only if its tab
            // exists; otherwise the view model's default screen opens.
            if (!appSettings.isMuteStateOverridden && bottomNavigation != null) {
                val a = viewModel
                // Example: saved RADIO_STATIONS with a Subscriptions tab present sets the flag and
                // opens SUBSCRIPTIONS on its Radio tab. Saved HISTORY without a History tab leaves
                // it false and opens the default screen.
                var isTabFound = false
                if (viewType === ScreenType.DISCOVER_PAGE && a.hasTab(MainViewModel.MainTab.Discover)) {
                    isTabFound = true
                }
                // Four screen types share the Subscriptions tab: the plain list and its podcast,
                // radio and text-feed variants.
                if ((viewType == ScreenType.SUBSCRIPTIONS || viewType === ScreenType.PODCASTS || viewType === ScreenType.RADIO_STATIONS || viewType === ScreenType.TEXT_FEEDS) && a.hasTab(
                        MainViewModel.MainTab.Subscriptions
                    )
                ) {
                    isTabFound = true
                }
                if (viewType === ScreenType.PLAYLISTS && a.hasTab(MainViewModel.MainTab.Playlists)) {
                    isTabFound = true
                }
                if (viewType === ScreenType.MULTI_PODCASTS_EPISODES && a.hasTab(MainViewModel.MainTab.Episodes)) {
                    isTabFound = true
                }
                if (viewType === ScreenType.DOWNLOADS && a.hasTab(MainViewModel.MainTab.Downloads)) {
                    isTabFound = true
                }
                if (viewType === ScreenType.HISTORY && a.hasTab(MainViewModel.MainTab.History)) {
                    isTabFound = true
                }
                if (viewType === ScreenType.UP_NEXT && a.hasTab(MainViewModel.MainTab.UpNext)) {
                    isTabFound = true
                }
                if (isTabFound) {
                    // The three subscription variants open SUBSCRIPTIONS with a fixed
                    // SubscriptionType. Plain SUBSCRIPTIONS uses the saved subscription type, and
                    // every other found type navigates directly.
                    if (viewType === ScreenType.PODCASTS) {
                        navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Podcast, null)
                    } else if (viewType === ScreenType.RADIO_STATIONS) {
                        navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Radio, null)
                    } else if (viewType === ScreenType.TEXT_FEEDS) {
                        navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.TextFeeds, null)
                    } else if (viewType === ScreenType.SUBSCRIPTIONS) {
                        val subscriptionType = appSettings.subscriptionType
                        navigateWithArgs(ScreenType.SUBSCRIPTIONS, subscriptionType, null)
                    } else {
                        navigateTo(viewType)
                    }
                } else
                    navigateTo(viewModel.defaultScreen)
            } else {
                // Without tab checks, only these four types open directly. The subscription
                // variants map as above, and any other saved type, such as HISTORY or UP_NEXT,
                // falls back to SUBSCRIPTIONS with the saved subscription type.
                if (viewType == ScreenType.DOWNLOADS
                    || viewType == ScreenType.PLAYLISTS
                    || viewType == ScreenType.MULTI_PODCASTS_EPISODES
                    || viewType == ScreenType.DISCOVER_PAGE
                ) {
                    navigateTo(viewType)
                } else if (viewType === ScreenType.PODCASTS) {
                    navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Podcast, null)
                } else if (viewType === ScreenType.RADIO_STATIONS) {
                    navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Radio, null)
                } else if (viewType === ScreenType.TEXT_FEEDS) {
                    navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.TextFeeds, null)
                } else {
                    navigateWithArgs(
                        ScreenType.SUBSCRIPTIONS,
                        appSettings.subscriptionType,
                        null
                    )
                }
            }
            // The launch intent is handled only on first setup and after the start screen is
            // chosen, so any screen it requests replaces the start screen.
            handleNewIntent(requireActivity().intent)
        }
        // Marks setup as done, so a later rebuild of the view takes the restore branch above.
        baseViewModel.isPlayerVisible = true
        // The base view model keeps the panel state across view rebuilds, so an expanded player is
        // expanded again.
        if (baseViewModel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // The call is posted so the panel has been laid out first. expandIfNeeded then sets the
            // panel to EXPANDED after its own delay.
            slidingPanel?.post { applyExpandIfNeeded(this) }
        }

        // Feed update progress drives the refresh banner through handleUpdateProgress.
        AppState.episodeSelection.observe(viewLifecycleOwner) { status ->
            applyFeedUpdate(this, status)
        }
        // An update under way (e.g. after a turn of the phone) shows its progress at once.
        applyFeedUpdate(this, AppState.episodeSelection.value)

        // Whether the Episodes tab exists is checked only once here; the loading-state observer
        // then shows or hides that tab's badge.
        if (viewModel.hasTab(MainViewModel.MainTab.Episodes)) {
            AppState.loadingState.toMediatorLiveData().observe(viewLifecycleOwner) { visible ->
                applyEpisodesRefresh(this, visible)
            }
        }
        // playbackState delivers the current ScreenType, which applyViewType uses to highlight the
        // matching tab or hide the bar.
        AppState.playbackState.toMediatorLiveData()
            .observe(viewLifecycleOwner) { viewType -> applyViewType(this, viewType) }
        // Passes the weak view reference from AppState on to the panel as its swipe view.
        AppState.viewReference.toMediatorLiveData()
            .observe(viewLifecycleOwner) { reference -> applySwipeRef(this, reference) }
        // Stored before registering so applyPlayState can later remove this exact instance from
        // playStateLiveData.
        playStateObserver = Observer<PlayStateModel> { playStateModel ->
            applyPlayState(this, playStateModel)
        }
        playStateObserver?.let { observer ->
            PlaybackLiveData.playStateLiveData
                .observe(viewLifecycleOwner, observer)
        }
        // The current episode decides whether the player panel is hidden or shown collapsed; see
        // applyPlayer.
        baseViewModel.currentEpisode.observe(viewLifecycleOwner) { episode -> applyPlayer(this, episode) }
        baseViewModel.slidingEnabled.observe(viewLifecycleOwner) { enabled ->
            applySlidingEnabled(this, enabled)
        }
    }

    /**
     * Passes straight to the panel; MainPanelSlideListener turns touch back on whenever the panel
     * collapses.
     */
    fun setTouchEnabled(enabled: Boolean) {
        slidingPanel?.setTouchEnabled(enabled)
    }

    /**
     * A hidden panel stays hidden. Any other state except COLLAPSED is collapsed after a 100 ms
     * delay, and the banner is made visible in every case, even when nothing is collapsed.
     */
    fun collapseIfNeeded() {
        val spl = this.slidingPanel ?: return
        if (spl.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
            if (slidingPanel?.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingPanel?.postDelayed({ applyCollapse(this) }, 100L)
            }
        }
        baseViewModel.setBannerVisible(true)
    }

    /**
     * Does nothing unless the mute override flag is set, and also nothing when the pane is absent.
     */
    fun toggleNavigationPane() {
        if (AppSettingsManager.isMuteStateOverridden) {
            val spl = navigationPane ?: return
            if (spl.isOpen) {
                spl.closePane()
            } else {
                spl.openPane()
            }
        }
    }

    /**
     * Expands after a 200 ms delay unless the panel is already expanded. The banner is hidden
     * either way, matching the EXPANDED branch of the panel listener.
     */
    fun expandIfNeeded() {
        val spl = this.slidingPanel ?: return
        if (spl.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel?.postDelayed({ applyExpand(this) }, 200L)
        }
        baseViewModel.setBannerVisible(false)
    }

    /**
     * Resolves the tab to its bar position through the view model; returns null when there is no
     * tab bar.
     */
    fun getTabView(tabItem: MainViewModel.MainTab): View? {
        return bottomNavigation?.getItemView(viewModel.tabIndex(tabItem))
    }

    /**
     * The cast to ToolbarFragment throws if the view area holds some other fragment type; that
     * exception is logged and null is returned, just as for an empty area.
     */
    private fun getCurrentFragment(): ToolbarFragment? {
        try {
            return childFragmentManager.findFragmentById(R.id.view_area) as ToolbarFragment?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Called once from onViewCreated, before any panel state changes are observed.
     */
    private fun setupSlidingPanel() {
        slidingPanel?.setLayoutHiddenPanel(true)
        // Registers the tab bar as the panel's bottom view at the themed height, so the panel lays
        // itself out above the bar.
        bottomNavigation?.let { bottomNav ->
            slidingPanel?.setBottomView(bottomNav, ThemeColors.getBottomNavigationHeight())
        }
        // The mini player fragment is declared in the layout, and its view becomes the panel's
        // drag handle only when that fragment is found.
        val miniPlayerFragment =
            childFragmentManager.findFragmentById(R.id.fragment_mini_player) as MiniPlayerFragment?
        if (miniPlayerFragment != null) {
            slidingPanel?.setDragView(miniPlayerFragment.view)
        }
        // Publishes the initial panel state so observers of AppState.panelState start from the
        // real value instead of waiting for the first change.
        AppState.panelState.value = slidingPanel?.getPanelState()
        slidingPanel?.addPanelSlideListener(MainPanelSlideListener(this))
    }

    private fun setupTabListener() {
        bottomNavigation?.setOnBottomNavigationItemClickListener(object :
            BottomNavigationView.OnBottomNavigationItemSelectedListener {
            override fun onItemSelected(position: Int) {
                // populateTabs adds items in the order of the observed tab list, so the view
                // model's position-to-tab lookup has to use that same order.
                val tab = viewModel.tabAt(position)
                try {
                    when (tab) {
                        MainViewModel.MainTab.Discover -> {
                            navigateTo(ScreenType.DISCOVER_PAGE)
                        }
                        MainViewModel.MainTab.Subscriptions -> {
                            navigateTo(ScreenType.SUBSCRIPTIONS)
                        }
                        MainViewModel.MainTab.Playlists -> {
                            navigateTo(ScreenType.PLAYLISTS)
                        }
                        MainViewModel.MainTab.Episodes -> {
                            navigateTo(ScreenType.MULTI_PODCASTS_EPISODES)
                            // Opening the Episodes tab clears the saved new-episodes flag and its
                            // badge.
                            if (AppSettingsManager.hasNewEpisodes) {
                                AppSettingsManager.hasNewEpisodes = false
                            }
                            setBottomNavBadge(MainViewModel.MainTab.Episodes, false)
                        }
                        MainViewModel.MainTab.Downloads -> {
                            navigateTo(ScreenType.DOWNLOADS)
                        }
                        MainViewModel.MainTab.History -> {
                            navigateTo(ScreenType.HISTORY)
                        }
                        MainViewModel.MainTab.UpNext -> {
                            navigateTo(ScreenType.UP_NEXT)
                        }
                        else -> {
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Tapping the selected tab again scrolls the current list to the top. Screens not
            // listed here, such as Discover, ignore reselection.
            override fun onItemReselected(position: Int) {
                try {
                    val fragment = getCurrentFragment()
                    if (fragment is PlaylistFragment) {
                        fragment.scrollToTop()
                    } else if (fragment is MultiPodsEpisodesFragment) {
                        fragment.scrollToTop()
                    } else if (fragment is SubscriptionsFragment) {
                        fragment.scrollToTop()
                    } else if (fragment is DownloadListFragment) {
                        fragment.scrollToTop()
                    } else if (fragment is PlayHistoryFragment) {
                        fragment.scrollToTop()
                    } else if (fragment is UpNextFragment) {
                        fragment.scrollToTop()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        })
    }

    /**
     * Rebuilds all items whenever the tab list is emitted; a null list or a missing tab bar leaves
     * the bar untouched.
     */
    private fun populateTabs(tabs: List<MainViewModel.MainTab>?) {
        val bottomNav = this.bottomNavigation
        if (bottomNav != null && tabs != null) {
            bottomNav.clearItems()
            // All items share the theme accent color for the selected state and gray otherwise;
            // each item is created on every call, even for tabs that are absent.
            val accentColor = ThemeColors.getAccentColor()
            val searchItem = BottomNavigationItem(
                getString(R.string.search),
                R.drawable.search_black_24dp,
                R.drawable.magnify_filled,
                accentColor,
                Color.GRAY
            )
            val subscriptionsItem = BottomNavigationItem(
                getString(R.string.subscriptions),
                R.drawable.circles_extended,
                R.drawable.circles_extended_filled,
                accentColor,
                Color.GRAY
            )
            val episodesItem = BottomNavigationItem(
                getString(R.string.episodes),
                R.drawable.music_circle_outline,
                R.drawable.music_circle,
                accentColor,
                Color.GRAY
            )
            val downloadsItem = BottomNavigationItem(
                getString(R.string.downloads),
                R.drawable.download_circle_outline,
                R.drawable.download_circle,
                accentColor,
                Color.GRAY
            )
            val playlistsItem = BottomNavigationItem(
                getString(R.string.playlists),
                R.drawable.playlist_music_outline,
                R.drawable.playlist_play_black_24dp,
                accentColor,
                Color.GRAY
            )
            val historyItem = BottomNavigationItem(
                getString(R.string.history),
                R.drawable.history_black_24dp,
                R.drawable.history_black_24dp,
                accentColor,
                Color.GRAY
            )
            val upNextItem = BottomNavigationItem(
                getString(R.string.up_next),
                R.drawable.up_next_black_24dp,
                R.drawable.up_next_black_24dp,
                accentColor,
                Color.GRAY
            )
            // Items are added in list order, and any tab without a branch here is skipped.
            for (tab in tabs) {
                when (tab) {
                    MainViewModel.MainTab.Discover -> bottomNavigation?.addItem(searchItem)
                    MainViewModel.MainTab.Subscriptions -> bottomNavigation?.addItem(subscriptionsItem)
                    MainViewModel.MainTab.Playlists -> bottomNavigation?.addItem(playlistsItem)
                    MainViewModel.MainTab.Episodes -> bottomNavigation?.addItem(episodesItem)
                    MainViewModel.MainTab.Downloads -> bottomNavigation?.addItem(downloadsItem)
                    MainViewModel.MainTab.History -> bottomNavigation?.addItem(historyItem)
                    MainViewModel.MainTab.UpNext -> bottomNavigation?.addItem(upNextItem)
                    else -> {
                    }
                }
            }
            // The badge is set after the items exist, because setBottomNavBadge resolves the tab's
            // index through the view model.
            setBottomNavBadge(MainViewModel.MainTab.Episodes, AppSettingsManager.hasNewEpisodes)
            // When the current screen has no supported tab, or the mute override is on, the bar is
            // rebuilt hidden, the panel height is recomputed, and the bar is detached from the
            // panel.
            val showNavigation = shouldShowTab(AppSettingsManager.viewType)
            bottomNavigation?.rebuild(showNavigation)
            if (!showNavigation) {
                updatePanelHeight()
                updateBottomNavVisibility(false)
            }
        }
    }

    /**
     * A screen shows the tab bar only if the view model supports it and the mute override is off.
     */
    private fun shouldShowTab(viewType: ScreenType): Boolean {
        return viewModel.isScreenSupported(viewType) && !AppSettingsManager.isMuteStateOverridden
    }

    /**
     * Maps the path of a view intent's URI to one of the internal actions that handleIntentAction
     * understands. Example: path /history sets the action to view_history, which opens HISTORY on
     * the History tab. An unknown path keeps ACTION_VIEW, which handleIntentAction ignores, and
     * "/search" navigates directly while leaving the action unchanged.
     */
    private fun normalizeIntent(intent: Intent?): Intent? {
        val data = if (intent != null) intent.data else null
        val uriPath = if (data == null) null else data.path
        if (uriPath != null) {
            when (uriPath) {
                "/search" -> {
                    // The q parameter may be missing; a null keyword is passed on unchanged.
                    val query = data?.getQueryParameter("q")
                    val args = Bundle()
                    args.putInt("DISCOVER_TYPE", DiscoverType.Search.value)
                    args.putInt("SEARCH_RESULTS_TYPE", SearchResultType.Podcasts.value)
                    args.putString("SEARCH_KEY_WORDS", query)
                    // A Bundle argument makes navigateInternal either use it as the new
                    // DiscoverFragment's arguments or call showSearchResults on an already open
                    // one.
                    navigateWithArgs(ScreenType.DISCOVER_PAGE, args, null)
                }

                "/podcasts" -> {
                    intent?.action = "msa.app.action.view_podcasts"
                }

                "/episodes" -> {
                    intent?.action = "msa.app.action.view_episodes"
                }

                "/playlists" -> {
                    intent?.action = "msa.app.action.view_playlist"
                }

                "/downloads" -> {
                    intent?.action = "msa.app.action.view_download"
                }

                "/radios" -> {
                    intent?.action = "msa.app.action.view_radios"
                }

                "/stats" -> {
                    intent?.action = "msa.app.action.view_stats"
                }

                "/up-next" -> {
                    intent?.action = "msa.app.action.view_up_next"
                }

                "/now-playing" -> {
                    intent?.action = "podcastrepublic.playback.view.now_playing"
                }

                "/history" -> {
                    intent?.action = "msa.app.action.view_history"
                }

                "/car-mode" -> {
                    intent?.action = "msa.app.action.view_car_mode"
                }

                "/alarms" -> {
                    intent?.action = "msa.app.action.view_alarms"
                }
            }
        }

        return intent
    }

    /**
     * Entry point for the launch intent, called from onViewCreated on first setup; only
     * ACTION_VIEW intents are normalized first.
     */
    fun handleNewIntent(intent: Intent?) {
        val action = intent?.action
        if (action == Intent.ACTION_VIEW) {
            handleIntentAction(normalizeIntent(intent))
        } else {
            handleIntentAction(intent)
        }
    }

    /**
     * Dispatches on the action string, reading extras with defaults. A null intent, a null action
     * or an unknown action does nothing, and any exception is logged.
     */
    private fun handleIntentAction(intent: Intent?) {
        if (intent == null) return
        val action = intent.action ?: return
        try {
            when (action) {
                "msa.app.action.view_episodes" -> {
                    // Falls back to the Recent virtual playlist. The choice is saved before
                    // navigating, so an Episodes screen that is already open sees the changed
                    // filter id in navigateInternal and switches.
                    val tagId = intent.getLongExtra(
                        "EpisodeFilterId",
                        VirtualPlaylist.Recent.uid
                    )
                    AppSettingsManager.selectedEpisodeFilterUid = tagId
                    navigateTo(ScreenType.MULTI_PODCASTS_EPISODES)
                }

                "podcastrepublic.playback.action.play_radio" -> {
                    // The RadioStationId extra is preferred, with podUUID as a fallback; when both
                    // are missing or empty, the radio subscriptions list opens instead.
                    var radioId = intent.getStringExtra("RadioStationId")
                    if (radioId == null) {
                        radioId = intent.getStringExtra("podUUID")
                    }
                    if (radioId == null || radioId.isEmpty()) {
                        navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Radio, null)
                    } else {
                        val currentUuid = MediaPlayerManager.currentUuid
                        // Same station as the player's current item: the player is shown, and
                        // playback is requested only if it is not already active. A different
                        // station is requested and the radio list is shown.
                        if (currentUuid == radioId) {
                            showNowPlaying()
                            if (!MediaPlayerManager.isActivePlayback) {
                                MediaPlayerManager.requestPlayByUuid(radioId)
                            }
                        } else {
                            MediaPlayerManager.requestPlayByUuid(radioId)
                            navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Radio, null)
                        }
                    }
                }

                "msa.app.action.view_text_feeds" -> {
                    navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.TextFeeds, null)
                }

                "msa.app.action.view_text_feed" -> {
                    // All extras are passed as the Bundle; when extras are null, navigateInternal
                    // builds the fragment without arguments.
                    val args = intent.extras
                    navigateWithArgs(ScreenType.SINGLE_TEXT_FEED, args, null)
                }

                "msa.app.action.view_history_stats" -> {
                    // Defaults to the History tab here; view_stats defaults to Stats instead.
                    val historyType = intent.getIntExtra(
                        "historyStatsType",
                        PlayHistoryTab.History.value
                    )
                    navigateWithArgs(
                        ScreenType.HISTORY,
                        PlayHistoryTab.fromValue(historyType),
                        null
                    )
                }

                "msa.app.action.view_single_podcast" -> {
                    // When LOAD_PODCAST_UID is missing or empty, podUUID is copied into it so the
                    // Bundle carries the key that navigateInternal reads. If both are missing, the
                    // return leaves handleIntentAction and nothing opens.
                    val podUUID = intent.getStringExtra("LOAD_PODCAST_UID")
                    if (podUUID == null || podUUID.isEmpty()) {
                        val podUUID2 = intent.getStringExtra("podUUID") ?: return
                        intent.putExtra("LOAD_PODCAST_UID", podUUID2)
                        navigateWithArgs(ScreenType.SINGLE_PODCAST_EPISODES, intent.extras, null)
                    } else {
                        navigateWithArgs(ScreenType.SINGLE_PODCAST_EPISODES, intent.extras, null)
                    }
                }

                "msa.app.action.view_car_mode" -> {
                    // Car mode is a separate activity, so no screen changes inside this fragment.
                    val intent2 = Intent(requireContext(), CarModeActivity::class.java)
                    startActivity(intent2)
                }

                "msa.app.action.view_podcasts" -> {
                    navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Podcast, null)
                }

                "podcastrepublic.playback.view.now_playing" -> {
                    showNowPlaying()
                }

                "msa.app.action.view_up_next" -> {
                    navigateTo(ScreenType.UP_NEXT)
                }

                "msa.app.action.view_download" -> {
                    val settings = AppSettingsManager
                    // The filter is saved before navigating, so an already open downloads list
                    // notices the difference in navigateInternal and selects the Completed tab.
                    settings.episodeFilter = DownloadFilter.Completed
                    navigateTo(ScreenType.DOWNLOADS)
                }

                "msa.app.action.view_playlist" -> {
                    val appSettingsManager = AppSettingsManager
                    // The current playlist id is the default, so an intent without PlaylistId
                    // keeps the current selection.
                    val id = intent.getLongExtra(
                        "PlaylistId",
                        appSettingsManager.playlistTagUuid
                    )
                    appSettingsManager.playlistTagUuid = id
                    navigateTo(ScreenType.PLAYLISTS)
                }

                "msa.app.action.view_downloading" -> {
                    val appSettingsManager = AppSettingsManager
                    // Same pattern as view_download, but selecting the Downloading filter.
                    appSettingsManager.episodeFilter = DownloadFilter.Downloading
                    navigateTo(ScreenType.DOWNLOADS)
                }

                "msa.app.action.view_alarms" -> {
                    navigateTo(ScreenType.ALARMS)
                }

                "msa.app.action.view_history" -> {
                    val historyType = intent.getIntExtra(
                        "historyStatsType",
                        PlayHistoryTab.History.value
                    )
                    navigateWithArgs(
                        ScreenType.HISTORY,
                        PlayHistoryTab.fromValue(historyType),
                        null
                    )
                }

                "msa.app.action.view_radios" -> {
                    navigateWithArgs(ScreenType.SUBSCRIPTIONS, SubscriptionType.Radio, null)
                }

                "msa.app.action.view_stats" -> {
                    //find what tab of history data to show
                    val historyType = intent.getIntExtra(
                        "historyStatsType",
                        PlayHistoryTab.Stats.value
                    )
                    navigateWithArgs(
                        ScreenType.HISTORY,
                        PlayHistoryTab.fromValue(historyType),
                        null
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Handles four cases: with no current item an error snackbar appears; YouTube items and other
     * video items start their own activities; audio items expand the panel. SINGLE_TOP with
     * CLEAR_TOP reuses an existing player activity instead of stacking another copy.
     */
    private fun showNowPlaying() {
        try {
            val curItem = MediaPlayerManager.getCurrentItem()
            if (curItem == null) {
                try {
                    // The snackbar needs the coordinator layout; when it is missing, nothing is
                    // shown.
                    val coordinatorLayout = findViewById<View>(R.id.view_area_coordinator_layout)
                    if (coordinatorLayout != null) {
                        SnackbarUtil.showSnackbarSimple(
                            coordinatorLayout,
                            getString(R.string.there_is_no_podcast_playing),
                            0,
                            SnackbarUtil.MessageType.Error
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return
            }
            if (curItem.isYouTube) {
                val intent = Intent(requireAppContext(), YoutubePlayerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            } else if (curItem.isNotVideo) {
                // An already expanded panel needs no change, so the banner state is left as it is.
                if (slidingPanel?.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    return
                }
                expandIfNeeded()
            } else {
                val intent = Intent(requireAppContext(), VideoPlayerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Swaps the panel's player content only when its type must change: Radio episodes get
     * RadioPlayerFragment, and every other type, including null, gets PodPlayerFragment. It does
     * nothing while the fragment is not active.
     */
    private fun showPlayingFragment(episodeType: EpisodeType?) {
        if (!isFragmentActive) {
            return
        }
        val fragment =
            childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as ToolbarFragment?
        if (EpisodeType.Radio == episodeType) {
            if (fragment !is RadioPlayerFragment) {
                replacePlayingContent(RadioPlayerFragment())
            }
        } else if (fragment !is PodPlayerFragment) {
            replacePlayingContent(PodPlayerFragment())
        }
    }

    /**
     * Returns early when the view area is gone, which means no view exists. The first show
     * inflates the stub and wires the cancel button; later shows only make the bar visible, and
     * hiding before the first show does nothing.
     */
    private fun setRefreshVisible(visible: Boolean) {
        findViewById<View>(R.id.view_area) ?: return
        if (visible) {
            if (this.refreshProgressBar == null) {
                val stubView = findViewById<View>(R.id.stub_refresh_progress_bar)
                stubView?.visibility = View.VISIBLE
                this.refreshProgressBar = findViewById(R.id.refresh_progress_bar)
                // mutate gives this view its own copy of the drawable, so the 230 alpha does not
                // change other views sharing the same background.
                val drawable = refreshProgressBar?.background?.mutate()
                drawable?.alpha = 230
                refreshProgressBar?.background = drawable
                this.refreshProgressBar?.findViewById<View>(R.id.btn_cancel_refresh)
                    ?.setOnClickListener { applyDismissUpdate(this, it) }
            } else {
                this.refreshProgressBar?.setVisible()
            }
        } else {
            if (this.refreshProgressBar != null) {
                this.refreshProgressBar?.setGone()
            }
        }
    }

    /**
     * Starting and Updating show the bar, while Finished, Cancelled and Stopped hide it. Any other
     * state, and a null status, leaves the bar as it is.
     */
    private fun handleUpdateProgress(feedStatus: FeedUpdateStatus?) {
        if (feedStatus == null) {
            return
        }

        when (feedStatus.updateState) {
            UpdateState.Starting -> {
                setRefreshVisible(true)
            }
            UpdateState.Updating -> {
                try {
                    setRefreshVisible(true)
                    this.refreshProgressBar?.findViewById<TextView>(R.id.textView_update_progress)
                        ?.let { textView ->
                            val msg: String = when (feedStatus.updateFeedType) {
                                FeedType.Podcast -> getString(
                                    R.string.updating_podcast_d1_d2,
                                    feedStatus.feedId,
                                    feedStatus.count
                                )
                                FeedType.TextFeed -> getString(
                                    R.string.updating_rss_feed_d1_d2,
                                    feedStatus.feedId,
                                    feedStatus.count
                                )
                            }
                            textView.text = msg
                        }
                    this.refreshProgressBar?.findViewById<TextView>(R.id.textView_update_title)
                        ?.text = feedStatus.message
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            UpdateState.Finished, UpdateState.Cancelled, UpdateState.Stopped -> {
                setRefreshVisible(false)
            }
            else -> {
            }
        }
    }

    /**
     * A request to show the bar is still refused when shouldShowTab fails. Hiding also detaches
     * the bar from the panel with height 0, so the panel leaves no space for it.
     */
    private fun updateBottomNavVisibility(visible: Boolean) {
        val bottomNav = this.bottomNavigation ?: return
        if (visible) {
            // bottom navigation will be matched against the tabs/screen types
            // if no screen matches, don't show bottom navigation.
            val shouldShow = shouldShowTab(
                AppSettingsManager.viewType
            )
            if (shouldShow) {
                bottomNav.setVisible()
                slidingPanel?.setBottomView(
                    bottomNav,
                    ThemeColors.getBottomNavigationHeight()
                )
            } else {
                bottomNav.setGone()
                slidingPanel?.setBottomView(null, 0)
            }
        } else {
            bottomNav.setGone()
            slidingPanel?.setBottomView(null, 0)
        }
    }

    /**
     * Only root screens affect the bar. A root screen with a matching tab shows the bar and
     * highlights that tab; any other root screen hides it.
     */
    private fun selectBottomItem(viewType: ScreenType) {
        if (this.bottomNavigation == null) {
            return
        }
        if (!viewType.isRootScreen()) {
            return
        }
        val tab = MainViewModel.MainTab.fromScreen(viewType)
        if (tab != null && viewModel.hasTab(tab)) {
            updateBottomNavVisibility(true)
            bottomNavigation?.setItemSelected(viewModel.tabIndex(tab))
        } else {
            updateBottomNavVisibility(false)
        }
    }

    /**
     * Forwards the view model's slidingEnabled value to the side pane.
     */
    fun setSlidingEnabled(enabled: Boolean) {
        navigationPane?.setEnableSliding(enabled)
    }

    /** Opens the default start screen. */
    fun openDefaultScreen() {
        navigateTo(viewModel.defaultScreen)
    }

    /** Rebuilds the current screen's view, e.g. after its list/grid display type changed. */
    fun refreshCurrentScreen() {
        // Detaching and then re-attaching the same fragment rebuilds its view. commitNow makes
        // both steps synchronous and in order, and allowing state loss lets this run even after
        // state has been saved.
        val fragment = getCurrentFragment() ?: return
        childFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
        childFragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss()
    }

    /**
     * tabIndex returns -1 for a tab that is absent, and that case is skipped; errors from the bar
     * are logged.
     */
    private fun setBottomNavBadge(tabItem: MainViewModel.MainTab, visible: Boolean) {
        if (this.bottomNavigation == null) return
        val index = viewModel.tabIndex(tabItem)
        if (index == -1) return
        try {
            bottomNavigation?.setItemBadgeVisible(index, visible)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as navigateWithArgs without an argument; both push the target onto the back stack when
     * it is opened.
     */
    fun navigateTo(viewType: ScreenType): Boolean {
        return navigateInternal(viewType, true, null, null)
    }

    /**
     * typeArg is a SubscriptionType, DiscoverType, PlayHistoryTab, Bundle and so on, depending on
     * the screen; rootView is passed to navigateInternal, which does not read it.
     */
    fun navigateWithArgs(viewType: ScreenType, typeArg: Any?, rootView: View?): Boolean {
        return navigateInternal(viewType, true, typeArg, rootView)
    }

    /**
     * Opens a view in the main layout.
     *
     * @param viewTypeRequested The type of the view to open
     * @return true if the view type has been changed.
     */
    private fun navigateInternal(
        viewTypeRequested: ScreenType, setMainView: Boolean,
        typeArg: Any?, rootView: View?
    ): Boolean {
        // Mutable copies, because alias screen types are rewritten below and the detail screens
        // turn off setMain.
        var viewType = viewTypeRequested
        var typeArgs = typeArg
        var setMain = setMainView

        try {
            // Check if current fragment is the same as requested.
            // If they are same, no navigation is necessary.
            val mainFragment = getCurrentFragment()
            // If the requested type is already showing, the open fragment is updated in place and
            // no new fragment is created.
            if (mainFragment != null) {
                val currentViewType = mainFragment.listType

                if (currentViewType === viewType) {
                    when (currentViewType) {
                        ScreenType.PLAYLISTS -> {
                            // e.g. tag uuid has changed within playlist tab
                            // update the currently displayed list
                            val playlistFragment = mainFragment as PlaylistFragment
                            // The saved playlist id is compared with the displayed one;
                            // view_playlist intents save the new id before navigating here.
                            val currentPlsId = playlistFragment.currentPlaylistId
                            val playlist = AppSettingsManager.playlistTagUuid
                            if (playlist != currentPlsId) {
                                playlistFragment.selectTab(playlistFragment.tabs)
                                playlistFragment.setCurrentPlaylistId(AppSettingsManager.playlistTagUuid)
                            }
                        }
                        ScreenType.MULTI_PODCASTS_EPISODES -> {
                            // e.g. tag id has changed within the Episodes tab
                            // update the currently displayed list
                            val localEpisodesFragment = mainFragment as MultiPodsEpisodesFragment
                            val oldFilterId = localEpisodesFragment.selectedFilterId
                            // Same pattern for the Episodes screen, comparing against the filter
                            // id saved in settings.
                            if (oldFilterId != AppSettingsManager.selectedEpisodeFilterUid) {
                                localEpisodesFragment.updateTabSelection()
                                localEpisodesFragment.updateSortOrder(AppSettingsManager.selectedEpisodeFilterUid)
                            }
                        }
                        ScreenType.SINGLE_PODCAST_EPISODES -> {
                            val episodesFragment = mainFragment as SinglePodEpisodesFragment
                            val oldPodUUID = episodesFragment.podUUID

                            // Reads the same Bundle keys used when a new SinglePodEpisodesFragment
                            // is built below. The podcast is changed only when it differs, the
                            // episode view only opens for a non-empty id, and the scroll target is
                            // always set, even to null.
                            if (typeArgs is Bundle) {
                                val bundle = typeArgs
                                val newPodUUID = bundle.getString("LOAD_PODCAST_UID")
                                val viewEpisodeId = bundle.getString("VIEW_EPISODE_ID")
                                val scrollToEpisodeUuid = bundle.getString("SCROLL_TO_EPISODE_ID")
                                if (oldPodUUID != newPodUUID)
                                    episodesFragment.setPodUUID(newPodUUID)
                                if (!viewEpisodeId.isNullOrEmpty())
                                    episodesFragment.setViewEpisodeId(viewEpisodeId)

                                episodesFragment.setScrollToEpisodeId(scrollToEpisodeUuid)
                            }
                        }
                        ScreenType.SUBSCRIPTIONS -> {
                            val subsFragment = mainFragment as SubscriptionsFragment
                            val currentViewTab = subsFragment.getCurrentTabType()
                            // The tab is reloaded only for a different SubscriptionType, and the
                            // screen's parent becomes that type's mediaType.
                            if (typeArgs is SubscriptionType && currentViewTab != typeArgs) {
                                subsFragment.reloadTab(typeArgs)
                                viewType.setParentScreen(typeArgs.mediaType)
                            }
                        }
                        ScreenType.SINGLE_TEXT_FEED -> {
                            val textFeedFragment = mainFragment as SingleTextFeedArticlesFragment
                            val oldFeedUUID = textFeedFragment.feedUuid
                            if (typeArgs is Bundle) {
                                val bundle = typeArgs
                                val feedUUID = bundle.getString("LOAD_FEED_UID")
                                val articleUuid = bundle.getString("VIEW_EPISODE_ID")
                                val scrollToId = bundle.getString("SCROLL_TO_EPISODE_ID")
                                if (oldFeedUUID != feedUUID)
                                    textFeedFragment.feedUuid = feedUUID
                                if (!articleUuid.isNullOrEmpty())
                                    textFeedFragment.openFeedDetails(articleUuid)
                                textFeedFragment.setScrollToEpisodeId(scrollToId)
                            }
                        }
                        ScreenType.DISCOVER_PAGE -> {
                            val discoverFragment = mainFragment as DiscoverFragment
                            // A DiscoverType switches sections. A Bundle, such as one from the
                            // /search deep link, shows search results, defaulting to Search and
                            // Podcasts.
                            if (typeArgs is DiscoverType) {
                                discoverFragment.navigateToDiscoverType(typeArgs)
                            } else if (typeArgs is Bundle) {
                                val bundle = typeArgs
                                discoverFragment.showSearchResults(
                                    DiscoverType.fromValue(
                                        bundle.getInt(
                                            "DISCOVER_TYPE",
                                            DiscoverType.Search.value
                                        )
                                    ),
                                    SearchResultType.fromValue(
                                        bundle.getInt(
                                            "SEARCH_RESULTS_TYPE",
                                            SearchResultType.Podcasts.value
                                        )
                                    ),
                                    bundle.getString("SEARCH_KEY_WORDS")
                                )
                            }
                        }
                        ScreenType.HISTORY -> {
                            val playHistoryFragment = mainFragment as PlayHistoryFragment
                            val currentTabType = playHistoryFragment.getPlayHistoryTabValue()
                            if (typeArgs is PlayHistoryTab && currentTabType != typeArgs) {
                                playHistoryFragment.setStatsViewType(typeArgs)
                            }
                        }
                        ScreenType.DOWNLOADS -> {
                            val downloadListFragment = mainFragment as DownloadListFragment
                            val currentFilter = downloadListFragment.filter
                            // The open list follows the filter saved in settings, as set by the
                            // download intents.
                            if (AppSettingsManager.episodeFilter != currentFilter) {
                                downloadListFragment.selectTabFilter(AppSettingsManager.episodeFilter)
                            }
                        }
                        else -> {
                        }
                    }
                    // No new fragment is created, yet the type is still published and false is
                    // returned, meaning the screen did not change.
                    AppState.queueState.value = viewType
                    // Collapse the player panel unless the player screen was requested.
                    if (viewType !== ScreenType.POD_PLAYING)
                        collapseIfNeeded()
                    return false
                } else {
                    // Leaving a different screen notifies it first; when backHandled is set and
                    // the stack is empty, the departing type is pushed so that back can return to
                    // it.
                    mainFragment.onPanelHidden()

                    if (backHandled && baseViewModel.isViewTypeStackEmpty()) {
                        baseViewModel.pushViewType(currentViewType)
                    }
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Alias types resolve to SUBSCRIPTIONS with a fixed tab. Example: RADIO_STATIONS becomes
        // SUBSCRIPTIONS with Radio and parent RADIO_STATIONS. If a new SubscriptionsFragment is
        // built below, the parent is set again to the SubscriptionType's mediaType.
        if (viewType === ScreenType.PODCASTS) {
            viewType = ScreenType.SUBSCRIPTIONS
            typeArgs = SubscriptionType.Podcast
            viewType.setParentScreen(ScreenType.PODCASTS)
        } else if (viewType === ScreenType.RADIO_STATIONS) {
            viewType = ScreenType.SUBSCRIPTIONS
            typeArgs = SubscriptionType.Radio
            viewType.setParentScreen(ScreenType.RADIO_STATIONS)
        } else if (viewType === ScreenType.TEXT_FEEDS) {
            viewType = ScreenType.SUBSCRIPTIONS
            typeArgs = SubscriptionType.TextFeeds
            viewType.setParentScreen(ScreenType.TEXT_FEEDS)
        }

        // Reuse the fragment if it is already added; otherwise create it.
        var newFragment: Fragment? =
            childFragmentManager.findFragmentByTag(viewType.toString()) as ToolbarFragment?

        val transaction = childFragmentManager.beginTransaction()

        // Types without a branch here, such as POD_PLAYING, leave newFragment null. Nothing is
        // committed, but the method still returns true.
        if (newFragment == null) {

            if (viewType === ScreenType.SINGLE_PODCAST_EPISODES) {
                newFragment = SinglePodEpisodesFragment()
                if (typeArgs is Bundle) {
                    val bundle = typeArgs
                    val podUUID = bundle.getString("LOAD_PODCAST_UID")
                    val viewEpisodeId = bundle.getString("VIEW_EPISODE_ID")
                    val scrollToId = bundle.getString("SCROLL_TO_EPISODE_ID")
                    val args = Bundle()
                    args.putString("LOAD_PODCAST_UID", podUUID)
                    args.putString("VIEW_EPISODE_ID", viewEpisodeId)
                    args.putString("SCROLL_TO_EPISODE_ID", scrollToId)
                    newFragment.arguments = args
                }
                // The single-podcast and single text-feed screens are opened with setMain false,
                // so they are never pushed onto the back stack.
                setMain = false
            } else if (viewType === ScreenType.DOWNLOADS) {
                newFragment = DownloadListFragment()
            } else if (viewType === ScreenType.PLAYLISTS) {
                newFragment = PlaylistFragment()
            } else if (viewType === ScreenType.MULTI_PODCASTS_EPISODES) {
                newFragment = MultiPodsEpisodesFragment()
            } else if (viewType === ScreenType.HISTORY) {
                newFragment = PlayHistoryFragment()
                if (typeArgs is PlayHistoryTab) {
                    val args = Bundle()
                    args.putInt("historyStatsType", typeArgs.value)
                    newFragment.arguments = args
                }
            } else if (viewType === ScreenType.TOP_CHARTS) {
                newFragment = TopChartsListFragment()
                if (typeArgs is TabSelection) {
                    val args = Bundle()
                    args.putInt("SELECTED_TAB", typeArgs.value)
                    newFragment.arguments = args
                }
            } else if (viewType === ScreenType.TOP_CHARTS_OF_GENRE) {
                newFragment = TopChartsOfGenreListFragment()
                if (typeArgs is PodcastGenre) {
                    val args = Bundle()
                    args.putInt("LOAD_GENRE", typeArgs.code)
                    newFragment.arguments = args
                }
            } else if (viewType === ScreenType.DISCOVER_PAGE) {
                newFragment = DiscoverFragment()
                // A DiscoverType becomes DISCOVER_TYPE; a SearchResultType opens the Search
                // section with that result type; a Bundle is used as the arguments as it is.
                if (typeArgs is DiscoverType) {
                    val args = Bundle()
                    args.putInt("DISCOVER_TYPE", typeArgs.value)
                    newFragment.arguments = args
                } else if (typeArgs is SearchResultType) {
                    val args = Bundle()
                    args.putInt("DISCOVER_TYPE", DiscoverType.Search.value)
                    args.putInt("SEARCH_RESULTS_TYPE", typeArgs.value)
                    newFragment.arguments = args
                } else if (typeArgs is Bundle) {
                    newFragment.arguments = typeArgs
                }
            } else if (viewType === ScreenType.UP_NEXT) {
                newFragment = UpNextFragment()
            } else if (viewType === ScreenType.SUBSCRIPTIONS) {
                newFragment = SubscriptionsFragment()
                if (typeArgs is SubscriptionType) {
                    val typeArgType = typeArgs
                    viewType.setParentScreen(typeArgType.mediaType)
                    val args = Bundle()
                    // The chosen subscription tab is passed to the new fragment as LOAD_TAB.
                    args.putInt("LOAD_TAB", typeArgType.code)
                    newFragment.arguments = args
                }
            } else if (viewType === ScreenType.SINGLE_TEXT_FEED) {
                newFragment = SingleTextFeedArticlesFragment()
                if (typeArgs is Bundle) {
                    val bundle = typeArgs
                    val feedUUID = bundle.getString("LOAD_FEED_UID")
                    val articleUuid = bundle.getString("VIEW_EPISODE_ID")
                    val scrollToId = bundle.getString("SCROLL_TO_EPISODE_ID")
                    val args = Bundle()
                    args.putString("LOAD_FEED_UID", feedUUID)
                    args.putString("VIEW_EPISODE_ID", articleUuid)
                    args.putString("SCROLL_TO_EPISODE_ID", scrollToId)
                    newFragment.arguments = args
                }
                setMain = false
            } else if (viewType === ScreenType.ALARMS) {
                newFragment = AlarmsFragment()
            } else if (viewType === ScreenType.MY_REVIEWS) {
                newFragment = ReviewTabsFragment()
            }
        }


        if (newFragment != null) {
            // The type is pushed before the commit, and back navigation passes setMainView false,
            // so returning to a screen does not push it again.
            if (setMain) {
                baseViewModel.pushViewType(viewType)
            }
            try {
                AppState.queueState.value = viewType
                transaction.replace(R.id.view_area, newFragment, viewType.toString())
                // commit runs asynchronously; an exception such as committing after state was
                // saved is logged, leaving the old screen in place.
                transaction.commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Collapse the player panel unless the player screen was requested.
        if (viewType !== ScreenType.POD_PLAYING)
            // As in the same-screen case, opening any screen other than the player collapses the
            // panel.
            collapseIfNeeded()

        // backHandled is reset after every navigation that reaches here; true is returned even
        // when no fragment was created.
        backHandled = false
        return true
    }

    /**
     * Replaces the player content inside the sliding panel; this is the only place that changes
     * that container, and a failed commit is logged.
     */
    private fun replacePlayingContent(newFragment: ToolbarFragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.sliding_up_playing_layout_content, newFragment)
        try {
            transaction.commit()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Back handling in order: an expanded player gets its own search view closed or is collapsed;
     * next, the current screen's search view; then the back stack; and when the stack is empty,
     * the app exits.
     */
    override fun collapseSearchView(): Boolean {
        if (slidingPanel?.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            val fragment =
                childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as ToolbarFragment?
            if (fragment is PodPlayerFragment) {
                // Inside an expanded PodPlayerFragment, closing its search view takes priority
                // over collapsing the panel.
                if (fragment.collapseSearchView()) {
                    backHandled = false
                    return true
                }
            }
            slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            backHandled = false
            return true
        }
        var viewType: ScreenType? = null
        var handled = false
        try {
            val mainFragment = getCurrentFragment()
            if (mainFragment != null) {
                viewType = mainFragment.listType
                // The screen's own collapseSearchView gets the first chance, for example to close
                // an open search box.
                handled = mainFragment.collapseSearchView()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (handled) {
            backHandled = false
            return true
        }

        // If current view type is null, use the value from AppSettings.
        if (viewType == null)
            viewType = AppSettingsManager.viewType

        // Back from a supported tab screen clears the stack, so popType becomes null and the app
        // exits. Example: on HISTORY with a History tab, back calls finishAndExit.
        if (viewModel.isScreenSupported(viewType)) {
            baseViewModel.clearViewTypeStack()
        }

        // Skip stacked entries of the current view type.
        var popType: ScreenType? = baseViewModel.peekViewType()
        // Consecutive stack entries that equal the current screen are popped, so back never
        // "returns" to the screen already showing.
        while (popType != null && popType === viewType) {
            baseViewModel.popViewType()
            popType = baseViewModel.peekViewType()
        }
        if (popType == null) {
            // The single-podcast screen is never pushed, so with an empty stack back returns to
            // the subscriptions list instead of exiting.
            if (viewType === ScreenType.SINGLE_PODCAST_EPISODES) {
                popType = ScreenType.SUBSCRIPTIONS
            }
        }

        if (popType != null) {
            backHandled = false
            try {
                // setMainView false keeps the target off the stack; navigateInternal would push it
                // again otherwise.
                navigateInternal(popType, false, null, null)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            finishAndExit()
        }
        return super.collapseSearchView()
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity. isPlayerVisible is cleared so the next setup takes the first-start path, and only
     * local playback is stopped; other playback locations keep playing.
     */
    private fun finishAndExit() {
        requireActivity().finishAffinity()
        baseViewModel.isPlayerVisible = false
        if (PlayerLocation.LOCAL === PlaybackUtility.getPlaybackType()) {
            if (MediaPlayerManager.isPlaying)
                MediaPlayerManager.stopWithReason(ChromecastSwitchType.MAIN_ACTIVITY_EXIT)
        }
    }

    /**
     * a class for implementing a [SlidingUpPanelLayout.PanelSlideListener] for the outer panel.
     */
    private class MainPanelSlideListener(
        private val fragment: MainPageFragment
    ) :
        SlidingUpPanelLayout.PanelSlideListener {

        /**
         * Duplicate offsets return early, so only changes are stored on the fragment and
         * published.
         */
        override fun onPanelSlide(panel: View, slideOffset: Float) {
            if (fragment.slideOffset == slideOffset)
                return

            fragment.slideOffset = slideOffset

            // The slide offset is published through AppState.playbackSpeed.
            AppState.playbackSpeed.value = slideOffset
        }

        /**
         * The new state is written to the base view model and AppState before any per-state
         * handling runs, so code triggered below already sees it.
         */
        override fun onPanelStateChanged(
            panel: View,
            previousState: SlidingUpPanelLayout.PanelState,
            newState: SlidingUpPanelLayout.PanelState
        ) {
            fragment.baseViewModel.panelState = newState
            AppState.panelState.value = newState

            if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
                // Touch is turned back on whenever the panel collapses.
                fragment.setTouchEnabled(true)
                // The panel moved past its bounds; put it back into a valid state.
                if (fragment.slideOffset > 1) {
                    Logger.log(
                        ("Oops the panel has slided off the screen slideOffset="
                                + fragment.slideOffset)
                    )
                    // Posted so the correction runs after this state-change callback returns,
                    // instead of changing the panel from inside its own listener.
                    panel.post { expandPanel(fragment) }
                }
                fragment.baseViewModel.setBannerVisible(true)
                // The peek height is recomputed after each COLLAPSED, EXPANDED or HIDDEN change,
                // since whether an episode is loaded may have changed.
                fragment.updatePanelHeight()
            } else if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
                fragment.baseViewModel.setBannerVisible(false)
                val curItem = MediaPlayerManager.getCurrentItem()
                if (curItem != null) {
                    // Expanding or dragging makes sure the panel shows the right player for the
                    // current item's episode type.
                    fragment.showPlayingFragment(curItem.episodeType)
                }
                fragment.updatePanelHeight()
            } else if (SlidingUpPanelLayout.PanelState.HIDDEN == newState) {
                fragment.baseViewModel.setBannerVisible(true)
                // The panel moved past its bounds; put it back into a valid state.
                if (fragment.slideOffset < 0 && fragment.baseViewModel.hasCurrentEpisode()
                ) {
                    Logger.log(
                        ("Oops the panel has slided off the screen slideOffset="
                                + fragment.slideOffset)
                    )
                    panel.post { collapsePanel(fragment) }
                }
                fragment.updatePanelHeight()
            } else if (SlidingUpPanelLayout.PanelState.DRAGGING == newState) {
                val curItem = MediaPlayerManager.getCurrentItem()
                if (curItem != null) {
                    fragment.showPlayingFragment(curItem.episodeType)
                }
            }

            // The tab bar's vertical offset is reset whenever the panel settles; only during
            // DRAGGING may it remain moved.
            if (SlidingUpPanelLayout.PanelState.DRAGGING != newState) {
                fragment.bottomNavigation?.translationY = 0f
            }
        }

        companion object {

            /**
             * Like applyExpand, but it also records EXPANDED in the base view model and hides the
             * banner, because it runs outside the normal state flow.
             */
            private fun expandPanel(main: MainPageFragment) {
                try {
                    main.slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
                    main.baseViewModel.panelState =
                        SlidingUpPanelLayout.PanelState.EXPANDED
                    main.baseViewModel.setBannerVisible(false)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            /**
             * Records COLLAPSED in the view model in addition to setting the panel state.
             */
            private fun collapsePanel(main: MainPageFragment) {
                try {
                    main.slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                    main.baseViewModel.panelState =
                        SlidingUpPanelLayout.PanelState.COLLAPSED
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        }
    }

    /**
     * Publishes the navigation pane position when it opens or closes.
     */
    private class MainResizePanelListener : ResizableSlidingPaneLayout.ResizablePanelSlideListener {
        /**
         * Intentionally empty; only open and close events are published.
         */
        override fun onPanelSlide(panel: View, slideOffset: Float) {

        }

        override fun onPanelOpened(panel: View, touchedPosition: Int) {
            // The pane's touched position is published through AppState.unreadCount.
            AppState.unreadCount.value = touchedPosition
        }

        /**
         * Closing publishes the touched position the same way as opening.
         */
        override fun onPanelClosed(panel: View, touchedPosition: Int) {
            AppState.unreadCount.value = touchedPosition
        }
    }

    /**
     * The collapsed panel is as tall as the action bar when an episode is loaded and 0 otherwise;
     * the height is set only when it changed.
     */
    private fun updatePanelHeight() {
        val currentEpisodeExists = baseViewModel.hasCurrentEpisode()
        val h = if (currentEpisodeExists) ThemeColors.getActionBarSize() else 0
        if (this.slidingPanel?.getPanelHeight() != h) {
            this.slidingPanel?.setPanelHeight(h)
        }
    }

    /**
     * Observer and listener lambdas delegate here, passing the fragment explicitly.
     */
    private companion object {
        private fun applySelectedTab(
            main: MainPageFragment,
            navigationIndex: Int
        ) {
            // Unregisters itself, so only the first layout callback publishes the index.
            main.navigationPane?.setOnResizablePanelLayoutListener(
                null
            )
            AppState.unreadCount.value = navigationIndex
        }

        private fun applyTabs(
            main: MainPageFragment,
            tabs: List<MainViewModel.MainTab>?
        ) {
            main.populateTabs(tabs)
        }

        private fun applyPlayer(
            main: MainPageFragment,
            it: Episode?
        ) {
            // With no episode, an empty player is marked ready and the panel is hidden. With an
            // episode, it is loaded into an empty player on the IO dispatcher, a hidden panel is
            // collapsed, and the player content is chosen on the next idle moment.
            if (it == null) {
                val curItem = MediaPlayerManager.getCurrentItem()
                if (curItem == null)
                    MediaPlayerManager.markReady()

                if (main.slidingPanel?.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                    main.slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
                }
            } else {
                if (MediaPlayerManager.getCurrentItem() == null) {
                    // Runs in the view's lifecycle scope, so the load is cancelled if the view is
                    // destroyed first; a failure is logged.
                    main.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            MediaPlayerManager.setCurrentItem(it)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }

                // A hidden panel becomes COLLAPSED and the state listener updates the height; for
                // an already collapsed panel the height is updated here, because no state change
                // follows.
                if (main.slidingPanel?.getPanelState() === SlidingUpPanelLayout.PanelState.HIDDEN)
                    main.slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                else if (main.slidingPanel?.getPanelState() === SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    main.updatePanelHeight()
                }

                if (main.slidingPanel?.getPanelState() !== SlidingUpPanelLayout.PanelState.HIDDEN) {
                    // Deferred until the main queue is idle. applyPlayingUpdate returns false,
                    // which removes the idle handler after its single run.
                    Looper.myQueue().addIdleHandler { applyPlayingUpdate(main, it) }
                }
            }
        }

        private fun applyPlayingUpdate(
            main: MainPageFragment,
            episode: Episode
        ): Boolean {
            try {
                main.showPlayingFragment(episode.episodeType)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }

            // Returning false unregisters this IdleHandler, so it never runs again.
            return false
        }

        private fun applySlidingEnabled(
            main: MainPageFragment,
            enabled: Boolean
        ) {
            main.setSlidingEnabled(enabled)
        }

        /**
         * Target of the post in onViewCreated that restores an expanded panel.
         */
        private fun applyExpandIfNeeded(main: MainPageFragment) =
            main.expandIfNeeded()

        private fun applyFeedUpdate(
            main: MainPageFragment,
            it: FeedUpdateStatus?
        ) {
            main.handleUpdateProgress(it)
        }

        private fun applyEpisodesRefresh(
            main: MainPageFragment,
            requestNetwork: Boolean
        ) {
            // The Episodes badge mirrors the loading-state value.
            main.setBottomNavBadge(MainViewModel.MainTab.Episodes, requestNetwork)
        }

        private fun applyViewType(
            main: MainPageFragment,
            viewType: ScreenType
        ) {
            // An unsupported screen hides the tab bar; a supported one goes through
            // selectBottomItem, which also ignores non-root screens.
            if (main.viewModel.isScreenSupported(viewType)) {
                try {
                    main.selectBottomItem(viewType)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                main.updateBottomNavVisibility(false)
            }
        }

        private fun applySwipeRef(
            main: MainPageFragment,
            it: WeakReference<View>?
        ) {
            // The panel receives the reference as a WeakReference, so it does not hold the view
            // strongly itself.
            main.slidingPanel?.setSwipeViewRef(it)
        }

        /**
         * One-time handling: the first time a radio item is playing while the panel is hidden or
         * collapsed, the panel is shown collapsed, its height updated, and this observer removed.
         * Example: radio starts with the panel hidden, it collapses, and later play-state changes
         * are no longer observed here.
         */
        private fun applyPlayState(
            main: MainPageFragment,
            playStateModel: PlayStateModel
        ) {
            val panelState = main.slidingPanel?.getPanelState()
            if (playStateModel.playState.isPlaying && playStateModel.playItem.isRadio) {
                if (panelState === SlidingUpPanelLayout.PanelState.HIDDEN || panelState === SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    if (panelState === SlidingUpPanelLayout.PanelState.HIDDEN) {
                        main.slidingPanel?.setPanelState(
                            SlidingUpPanelLayout.PanelState.COLLAPSED
                        )
                    }
                    main.updatePanelHeight()
                    if (main.playStateObserver != null) {
                        PlaybackLiveData.playStateLiveData
                            .removeObserver(main.playStateObserver!!)
                    }
                    main.playStateObserver = null
                }
            }
        }

        /**
         * Posted by collapseIfNeeded; the panel listener then records the new state.
         */
        private fun applyCollapse(main: MainPageFragment) {
            try {
                main.slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        /**
         * The bar is hidden first and every running feed update is then cancelled.
         */
        private fun applyDismissUpdate(main: MainPageFragment, it: View) {
            main.setRefreshVisible(false)
            FeedsUpdateTask.cancelAll()
        }

        /**
         * Posted by expandIfNeeded with a 200 ms delay; failures are logged.
         */
        private fun applyExpand(main: MainPageFragment) {
            try {
                main.slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
