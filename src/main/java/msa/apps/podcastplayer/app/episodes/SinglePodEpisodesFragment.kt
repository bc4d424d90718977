/*
 * Shows one podcast's header and its paged episode list, with filter tabs, search, sorting,
 * play-all, subscription, sharing and shortcut actions. The podcast id comes from arguments, saved
 * state or setPodcastUuid and is passed to PodcastDetailsViewModel, whose podcast and settings
 * LiveData drive bindPodcast, tab building and updateEpisodeListFilter, which hands the filter
 * values to SinglePodEpisodesViewModel. That view model's episodes, stats and loading-state
 * LiveData then feed the adapter, the count texts, the refresh spinner and a one-time initial
 * scroll. currentFilter is the state shared by tabs, menus, empty-state texts and list filters.
 * The loaded artwork's palette colours the header and status bar, and the app bar's collapse
 * offset fades and scales the header views.
 */
package msa.apps.podcastplayer.app.episodes

import android.app.Dialog
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.palette.graphics.Palette
import com.google.android.material.appbar.AppBarLayout
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.asynctask.executeAsyncTask
import app.episode.model.EpisodeDisplayItem
import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.SortOrder
import app.feed.dedup.SourceType
import app.playback.MediaPlayerManager
import app.podcast.playtask.PreparePodcastPlayTask
import app.ids.AppSettingsManager
import app.playqueue.PlayQueueSource
import app.theme.ThemeColors
import app.feed.model3.EpisodeFilter
import app.ui.common.LoadState
import app.ui.common.ScreenType
import app.util3.HtmlUtils
import app.util3.MenuIconUtils
import app.util3.ScreenUtils
import app.util3.ShapeFactory
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import app.imageloader.ImageUtils
import app.util3.ShareEpisodeHelper.ShareBuilder
import app.util4.log.Logger
import msa.apps.podcastplayer.app.views.base.BaseBottomSheetFragment
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.diff.DiffCallbacks
import msa.apps.podcastplayer.app.podcastsettings.PodcastDetailsViewModel
import msa.apps.podcastplayer.app.podcastsettings.PodcastSettingsFragment
import msa.apps.podcastplayer.app.review.PodcastReviewsFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import msa.apps.podcastplayer.widget.swiperefreshlayout.ExSwipeRefreshLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import msa.apps.podcastplayer.widget.text.SegmentTextView
import msa.apps.podcastplayer.widget.tint.TintDrawableButton
import top.defaults.drawabletoolbox.DrawableBuilder
import java.lang.ref.WeakReference
import app.episode.model.uuid
import app.episode.model.title

/**
 * Acts as its own tab listener, but updateTabsFor detaches it while rebuilding tabs and
 * onTabSelected ignores selections the user did not make, so only real tab taps reach
 * switchFilter.
 */
class SinglePodEpisodesFragment : EpisodeListFragment(), SimpleTabLayout.OnTabSelectedListener {
    private var swipeRefreshLayout: ExSwipeRefreshLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var rssHeaderView: View? = null
    private var thumbnailImage: ImageView? = null
    private var subscribeButton: Button? = null
    private var episodeTitleText: TextView? = null
    private var lastUpdateText: TextView? = null
    private var unplayedTotalText: TextView? = null
    private var descriptionText: TextView? = null
    private var ratingState: SegmentTextView? = null
    private var subscriberState: SegmentTextView? = null
    private var emptyListText: TextView? = null
    private var emptyListImage: ImageView? = null
    private var episodeRecyclerView: FamiliarRecyclerView? = null
    private var episodesTabs: AdaptiveTabLayout? = null
    private var reviewsButton: TintDrawableButton? = null
    private var settingsButton: TintDrawableButton? = null
    private var playAllButton: TintDrawableButton? = null
    private var toolbarNavigationIcon: ImageView? = null
    private var toolbarTitle: TextView? = null
    private var toolbarSearchIcon: ImageView? = null
    private var toolbarShareIcon: ImageView? = null
    private var toolbarEditIcon: ImageView? = null
    private var toolbarMoreIcon: ImageView? = null
    private var episodesActionToolbar: View? = null
    /**
     * Scoped to this fragment; its podcast and podcastSettings LiveData are the main inputs that
     * drive binding and list filtering.
     */
    private val podcastViewModel: PodcastDetailsViewModel by lazy {
        ViewModelProvider(this).get(PodcastDetailsViewModel::class.java)
    }
    /**
     * Also scoped to this fragment; it holds the query, list filters, loading state, scroll
     * requests and play statistics that the observers in onViewCreated react to.
     */
    private val episodesViewModel: SinglePodEpisodesViewModel by lazy {
        ViewModelProvider(this).get(SinglePodEpisodesViewModel::class.java)
    }
    /**
     * Scoped to the activity rather than the fragment, so the podcast id and display type set here
     * are shared with anything else that reads this view model from the same activity.
     */
    private val activityViewModel: EpisodesViewModel by lazy {
        ViewModelProvider(requireActivity()).get(EpisodesViewModel::class.java)
    }
    /**
     * Set in onPause and cleared in onResume and onViewCreated; while true, applyPalette and
     * applyDefaultPalette still colour the header but skip the status bar.
     */
    private var isPaused = false

    /**
     * Read from resources in onCreateView; in landscape the large title is hidden and the offset
     * listener leaves the title alphas alone.
     */
    private var isLandscape = false

    /**
     * Tabs are released before the base class tears down the view; the refresh listener, the app
     * bar listener and the view model callback are then detached so nothing calls back into views
     * of a destroyed layout.
     */
    override fun onDestroyView() {
        episodesTabs?.release()
        episodesTabs = null
        super.onDestroyView()
        episodeRecyclerView = null
        // onViewCreated sets this back to true, so the next view always rebuilds its tabs from
        // scratch.
        firstLoad = false
        swipeRefreshLayout?.setOnRefreshListener(null)
        swipeRefreshLayout = null
        appBarLayout?.removeOnOffsetChangedListener(appBarOffsetListener)
        // The callback refreshes the adapter; clearing it stops the view model from touching an
        // adapter whose list is gone.
        episodesViewModel.setCallback(null)
    }

    /**
     * When the podcast still reports new episodes on leaving the screen, the database is updated
     * on the IO dispatcher so the new marks and unplayed count are reset.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        // Only the trigger reads the podcast here; the coroutine reads podcastViewModel.podcast
        // again when it runs, and any exception is only printed.
        podcastViewModel.podcast?.let { podcast ->
            if (podcast.newEpisodeCount > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        podcastViewModel.podcast?.apply {
                            AppDatabaseDaos.episodeQueries.markEpisodesNew(this.podUuid)
                            AppDatabaseDaos.podcastRepository.resetUnplayedCount(this.podUuid)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Reapplies state that may have changed while the screen was hidden: the swipe-refresh flag
     * saved by setSwipeRefreshEnabled, the gradient last stored in mainViewModel().currentItem by
     * applyPalette, and the two swipe actions from app settings.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        setSwipeRefreshEnabled(swipeRefreshEnabled)
        mainViewModel().currentItem?.let {
            val ab = appBarLayout
            // The gradient goes on the app bar when the layout has one and otherwise on the plain
            // RSS header, the same choice applyPalette makes.
            if (ab != null) {
                ab.background = it.gradientDrawable
            } else {
                rssHeaderView?.background = it.gradientDrawable
            }
        }
        adapter?.setPrimaryAction(AppSettingsManager.episodeSwipeToEndAction)
        adapter?.setSecondaryAction(AppSettingsManager.episodeSwipeToStartAction)
    }

    /**
     * Kept so onDestroyView can remove the exact listener instance that onViewCreated registered.
     */
    private var appBarOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Zero means the header has not been measured; the offset listener measures it lazily and
     * bindPodcast resets it so new header content is measured again.
     */
    private var headerHeight = 0
    /**
     * Saves the podcast id under the same key used by the arguments, which lets onViewCreated
     * restore it after arguments have been cleared.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("LOAD_PODCAST_UID", podcastViewModel.podUUID)
    }

    /**
     * Only looks up views and wires click handlers; data binding waits for onViewCreated, where
     * the podcast id is known.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.single_pod_episodes, container, false)
        swipeRefreshLayout = view.findViewById(R.id.ptr_layout)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
        rssHeaderView = view.findViewById(R.id.rss_header)
        thumbnailImage = view.findViewById(R.id.imageView_pod_thumbnail)
        subscribeButton = view.findViewById(R.id.btnSubscribe)
        episodeTitleText = view.findViewById(R.id.episode_title)
        lastUpdateText = view.findViewById(R.id.textView_last_update)
        unplayedTotalText = view.findViewById(R.id.textView_unplayed_total_count)
        descriptionText = view.findViewById(R.id.textView_descriptions)
        ratingState = view.findViewById(R.id.rating_state)
        subscriberState = view.findViewById(R.id.subscriber_state)
        emptyListText = view.findViewById(R.id.empty_list_text)
        emptyListImage = view.findViewById(R.id.empty_list_image)
        episodeRecyclerView = view.findViewById(R.id.list_podcast)
        episodesTabs = view.findViewById(R.id.episodes_filter_tabs)
        reviewsButton = view.findViewById(R.id.btn_reviews)
        settingsButton = view.findViewById(R.id.btn_settings)
        playAllButton = view.findViewById(R.id.btn_play_all)
        toolbarNavigationIcon = view.findViewById(R.id.simple_action_toolbar_navigation)
        toolbarTitle = view.findViewById(R.id.simple_action_toolbar_title)
        toolbarSearchIcon = view.findViewById(R.id.simple_action_toolbar_search)
        toolbarShareIcon = view.findViewById(R.id.simple_action_toolbar_share)
        toolbarEditIcon = view.findViewById(R.id.simple_action_toolbar_edit)
        toolbarMoreIcon = view.findViewById(R.id.simple_action_toolbar_more)
        episodesActionToolbar = view.findViewById(R.id.episodes_action_toolbar)
        rssHeaderView?.setOnClickListener { showPodcastDescription() }
        subscribeButton?.setOnClickListener { onSubscribeClick() }
        playAllButton?.setOnClickListener { onPlayAllClickedMenu() }
        reviewsButton?.setOnClickListener { showPodcastReviews() }
        toolbarShareIcon?.setOnClickListener { shareEpisodeOrPodcast() }
        settingsButton?.setOnClickListener { showSettingsSheet() }
        toolbarEditIcon?.setOnClickListener { enterEditMode() }
        toolbarSearchIcon?.setOnClickListener { openSearch() }
        toolbarMoreIcon?.setOnClickListener { showActionMenu() }
        isLandscape = resources.getBoolean(R.bool.is_landscape)
        if (isLandscape) {
            ViewUtils.gone(episodeTitleText)
        }
        // The statistics header is created by the recycler view, and its callback lets
        // onStatsHeaderCreated fill it once it exists.
        episodeRecyclerView?.addHeaderView(R.layout.breadcum_episodes_play_time_stats) { statsHeaderView ->
            onStatsHeaderCreated(statsHeaderView)
        }
        if (AppSettingsManager.isScrollbarOnLeft) {
            episodeRecyclerView?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        return view
    }

    /**
     * True while the tabs for the current view still need to be built; bindPodcast sets it to
     * false after the first bind.
     */
    private var firstLoad = true
    /**
     * Last app bar offset handled by the listener, so repeated events with the same offset return
     * early.
     */
    private var appBarOffset = -1
    /**
     * Remembers the desired swipe-refresh state so onResume can reapply it to the layout.
     */
    private var swipeRefreshEnabled = true
    /**
     * The filter shown in the tabs and used for menus, empty-state text and list filtering; it
     * starts from the app-wide default in onViewCreated.
     */
    private var currentFilter: EpisodeFilter = EpisodeFilter.All

    /**
     * The query is only stored on the view model; search results change through whatever the view
     * model does with that value.
     */
    private fun setSearchQuery(query: String?) {
        episodesViewModel.query = query
    }

    /**
     * Backs the "undo delete" menu action; it does nothing until both the podcast and the adapter
     * exist, then runs the database updates on the IO dispatcher and only prints failures.
     */
    private fun resetEpisodeItemVisibleState() {
        if (podcastViewModel.podcast == null) {
            return
        }
        if (adapter == null) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                podcastViewModel.podcast?.apply {
                    AppDatabaseDaos.episodeQueries.updatePodAndSync(this.podUuid)
                    AppDatabaseDaos.podcastRepository.updateUnplayedCount(this.podUuid, false)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The order matters: the adapter is created before it is attached to the list, the podcast id
     * is resolved before any observer is registered, and an unknown id leaves the screen before
     * observers are added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSelectionMode(false)
        firstLoad = true
        setupAdapter()
        episodeRecyclerView?.let { rv ->
            rv.adapter = adapter
            // The list starts hidden and is shown by the loading-state observer once loading ends.
            rv.setListShown(false, false)
            if (AppSettingsManager.isLayoutAnimationEnabled) {
                rv.layoutAnimation = AnimationUtils.loadLayoutAnimation(appContext, R.anim.layout_animation_from_bottom)
            }
            setupRecyclerView(rv)
        }
        // Listen for offset changes of appBar and update podcast title ui.
        val appBarOffsetListener: AppBarLayout.OnOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
            private var mMaxDistanceToLeft = 0
            private var mInitialLeftThumbnail = 0
            private var mIsRtl = false
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                if (appBarOffset == i) {
                    return
                }
                appBarOffset = i
                if (headerHeight == 0) {
                    headerHeight = rssHeaderView?.height ?: 0
                }
                // The offset is 0 when the bar is fully open and grows more negative as it
                // collapses, so the ratio goes from 1 down to 0; for example, a 400 px header at
                // offset -100 gives 0.75, making the header views 75% opaque and the toolbar title
                // 25% opaque.
                val offsetRatio = i.toFloat() / headerHeight + 1.0f

                // calculate podcast image description move to left.
                if (mMaxDistanceToLeft == 0) {
                    val thumbLeft = thumbnailImage?.left ?: 0
                    mMaxDistanceToLeft = (thumbnailImage?.width ?: 0) / 2 + ScreenUtils.dpToPx(4)
                    mIsRtl = appBarLayout.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    mInitialLeftThumbnail = thumbLeft + mMaxDistanceToLeft
                }
                if (!isLandscape) {
                    toolbarTitle?.alpha = 1 - offsetRatio
                    episodeTitleText?.alpha = offsetRatio
                }
                lastUpdateText?.alpha = offsetRatio
                unplayedTotalText?.alpha = offsetRatio
                subscriberState?.alpha = offsetRatio
                ratingState?.alpha = offsetRatio
                playAllButton?.alpha = offsetRatio
                reviewsButton?.alpha = offsetRatio
                settingsButton?.alpha = offsetRatio
                descriptionText?.alpha = offsetRatio
                subscribeButton?.alpha = offsetRatio
                thumbnailImage?.alpha = offsetRatio
                // The thumbnail shrinks with the same ratio it fades with, reaching zero scale
                // when the bar is fully collapsed.
                thumbnailImage?.scaleX = offsetRatio
                thumbnailImage?.scaleY = offsetRatio
            }
        }
        // The listener is stored in the field at the same time it is added, so onDestroyView can
        // remove it.
        appBarLayout?.addOnOffsetChangedListener(appBarOffsetListener.also { this.appBarOffsetListener = it })
        setupSwipeRefresh()
        setupNavigationButton(toolbarNavigationIcon, Color.WHITE)
        toolbarNavigationIcon?.setOnClickListener { onBackClick() }
        toolbarSearchIcon?.setColorFilter(Color.WHITE)
        toolbarEditIcon?.setColorFilter(Color.WHITE)
        toolbarShareIcon?.setColorFilter(Color.WHITE)
        toolbarMoreIcon?.setColorFilter(Color.WHITE)
        toolbarTitle?.setTextColor(Color.WHITE)
        // Every view starts from the saved app-wide filter; resolveFilter and the tab code may
        // still change it for this podcast.
        currentFilter = AppSettingsManager.episodeListDisplayType
        var podUuid: String? = null
        val args = arguments
        // Arguments win over saved state; they are cleared after reading, so a later view creation
        // does not reopen VIEW_EPISODE_ID or scroll to SCROLL_TO_EPISODE_ID again and falls back
        // to the id saved in onSaveInstanceState.
        if (args != null) {
            val uuid = args.getString("LOAD_PODCAST_UID")
            podUuid = if (uuid.isNullOrEmpty()) null else uuid
            episodesViewModel.viewEpisodeId = args.getString("VIEW_EPISODE_ID")
            episodesViewModel.scrollToEpisodeId = args.getString("SCROLL_TO_EPISODE_ID")
            arguments = null
        }
        if (podUuid.isNullOrEmpty() && savedInstanceState != null) {
            podUuid = savedInstanceState.getString("LOAD_PODCAST_UID")
        }
        // Both view models are updated only when the id actually changes, so returning to the same
        // podcast does not reset the view model's podcast id.
        if (!podUuid.isNullOrEmpty() && podUuid != podcastViewModel.podUUID) {
            podcastViewModel.setPodUUID(podUuid)
            activityViewModel.setPodUUID(podUuid)
        }

        // Without an id, nothing can be shown, so the screen navigates back before any observer is
        // registered.
        if (podcastViewModel.podUUID.isNullOrEmpty()) {
            navigateBack()
            return
        }
        isPaused = false

        // Each podcast update refreshes the list filters and header; the artwork check forces a
        // full adapter refresh only when the image changes after the first value, and an
        // unsubscribed podcast not yet visited in the view model is fetched from its feed.
        podcastViewModel.podcastLiveData.observe(viewLifecycleOwner) { podcast ->
            updateEpisodeListFilter(podcast, podcastViewModel.podcastSettings)
            bindPodcast(podcast)
            if (podcast != null) {
                adapter?.let { episodesAdapter ->
                    episodesAdapter.setNeedsResolution(podcast.needsResolution())
                    if (episodesViewModel.podcastArtwork == null) {
                        episodesViewModel.podcastArtwork = podcast.getImg()
                    } else if (episodesViewModel.podcastArtwork != podcast.getImg()) {
                        adapter?.refresh()
                        episodesViewModel.podcastArtwork = podcast.getImg()
                    }
                }
            }
            if (podcast != null && !podcast.isSubscribed && !episodesViewModel.isVisited(podcast.podUuid)) {
                episodesViewModel.retrieveEpisodesFromFeed(podcast)
            }
        }
        // Missing settings are created with defaults and saved on the IO dispatcher while the list
        // uses the global speed; existing settings refresh the filters, artwork option and
        // per-podcast speed.
        podcastViewModel.podcastSettingsLiveData.observe(viewLifecycleOwner) { settings ->
            val podcastUuid = podcastViewModel.podUUID
            if (settings == null && podcastUuid != null) {
                val newSettings = PodcastSettings()
                newSettings.applyDefaults()
                newSettings.podUuid = podcastUuid
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        AppDatabaseDaos.podcastSettingsRepository.savePodcastSettings(newSettings, false)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                adapter?.setPlaybackSpeed(AppSettingsManager.playbackSpeed)
            } else if (settings != null) {
                podcastViewModel.podcast?.let { podcast ->
                    updateEpisodeListFilter(podcast, settings)
                }
                adapter?.setArtworkOption(settings.artworkOption)
                var playbackSpeed = settings.playbackSpeed
                // A stored speed below 0.1, such as 0, falls back to the global playback speed.
                if (playbackSpeed < 0.1f) {
                    playbackSpeed = AppSettingsManager.playbackSpeed
                }
                adapter?.setPlaybackSpeed(playbackSpeed)
            }
        }
        // Display type changes shared through the activity view model switch the filter without
        // saving it as the new default.
        activityViewModel.getDisplayTypeLiveData().observe(viewLifecycleOwner) { episodeFilter ->
            if (episodeFilter != null) {
                switchFilter(episodeFilter, false)
            }
        }
        episodesViewModel.setCallback {
            adapter?.refresh()
        }
        // For unsubscribed podcasts the count text shows the total from playStatsPosition, because
        // bindPodcastHeader has no unplayed count for them.
        episodesViewModel.episodes.observe(viewLifecycleOwner) { episodesData ->
            val podcast = podcastViewModel.podcast
            if (podcast != null && unplayedTotalText != null && !podcast.isSubscribed) {
                unplayedTotalText?.text = getString(R.string.total_episodes_d, episodesViewModel.playStatsPosition)
            }
            onLoadingCompleted(episodesData)
        }
        episodesViewModel.playStatsObservable.observe(viewLifecycleOwner) { stats ->
            if (stats != null) {
                updateEpisodeCountInfo(stats.position, stats.updatedAt)
            }
        }
        // While loading, the list is hidden and the spinner started only if it is not already
        // spinning; when loading ends, either the one-time initial scroll or a pending
        // scroll-to-top request is handled, never both in one pass.
        episodesViewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            if (LoadState.Loading == loadingState) {
                episodeRecyclerView?.setListShown(false, true)
                if (swipeRefreshLayout?.isRefreshing == false) {
                    swipeRefreshLayout?.isRefreshing = true
                }
            } else {
                swipeRefreshLayout?.isRefreshing = false
                episodeRecyclerView?.setListShown(true, true)
                // The flag is cleared first so later loads do not scroll again; the scroll is
                // posted so it runs after the new items have been laid out.
                if (episodesViewModel.needsInitialScroll) {
                    episodesViewModel.needsInitialScroll = false
                    episodeRecyclerView?.scheduleLayoutAnimation()
                    episodeRecyclerView?.post {
                        scrollToEpisode()
                    }
                    onInitialListLoaded()
                } else if (episodesViewModel.scrollToTopRequest > 0) {
                    episodesViewModel.scrollToTopRequest = 0
                    episodeRecyclerView?.scrollToItem(0)
                }
            }
        }
        episodesViewModel.downloadedEpisodeIds.observe(viewLifecycleOwner) { }
        episodesViewModel.queuedEpisodeIds.observe(viewLifecycleOwner) { }
        // Each change of playlist tags triggers a check of the default playlists in the view
        // model.
        episodesViewModel.playlistTagsLiveData.observe(viewLifecycleOwner) {
            episodesViewModel.validateDefaultPlaylists()
        }
        // Marks the navigation as visible in the shared main view model whenever this screen's
        // view is created.
        mainViewModel().isNavVisible = true
    }

    /**
     * Stored on the view model and used by scrollToEpisode after the next initial load.
     */
    fun setScrollToEpisodeId(episodeUuid: String?) {
        episodesViewModel.scrollToEpisodeId = episodeUuid
    }

    /**
     * Depending on the setting, the back button returns to the previous view or to the default
     * view, and does nothing when there is no main activity.
     */
    private fun onBackClick() {
        val activity = getMainActivity() ?: return
        if (AppSettingsManager.isReturnToPreviousView) {
            activity.openPreviousView()
        } else {
            activity.openDefaultView()
        }
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout?.let { swipe ->
            swipe.setOnRefreshListener { refreshPodcast() }
            swipe.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
            )
        }
    }

    /**
     * A refresh needs a loaded podcast; without one the pull-to-refresh and the refresh menu do
     * nothing.
     */
    private fun refreshPodcast() {
        val podcast = podcastViewModel.podcast ?: return
        episodesViewModel.retrieveEpisodesFromFeed(podcast)
    }

    /**
     * Stores the value as well as applying it, because the layout may not exist yet and onResume
     * reapplies the stored value.
     */
    private fun setSwipeRefreshEnabled(enabled: Boolean) {
        swipeRefreshEnabled = enabled
        swipeRefreshLayout?.isEnabled = enabled
    }

    /**
     * The popup menu is built on every tap, and onCreateToolbarMenu adjusts its items before it is
     * shown.
     */
    private fun showActionMenu() {
        toolbarMoreIcon?.let {
            val popupMenu = PopupMenu(requireContext(), it)
            popupMenu.inflate(R.menu.single_pod_episode_fragment_actionbar)
            val menu = popupMenu.menu
            onCreateToolbarMenu(menu)
            popupMenu.setOnMenuItemClickListener { item -> onToolbarMenuItemClick(item) }
            popupMenu.show()
        }
    }

    /**
     * Downloads are offered when no podcast is set yet, or when the podcast is neither of a
     * supported type nor in need of resolution.
     */
    override fun isDownloadSupported(): Boolean {
        val source = episodesViewModel.currentPod
        return source == null || (!source.isTypeSupported && !source.needsResolution())
    }

    /**
     * Hides selection actions that make no sense for the current filter; for example, "set played"
     * is hidden in the Played tab and "download selections" in the Downloaded tab.
     */
    override fun onPrepareActionMenu(menu: Menu) {
        menu.findItem(R.id.action_download_selections).isVisible =
            isDownloadSupported() && EpisodeFilter.Downloaded != currentFilter
        menu.findItem(R.id.action_edit_mode_export_downloads).setVisible(isDownloadSupported())
        menu.findItem(R.id.action_delete_download).setVisible(isDownloadSupported())
        menu.findItem(R.id.action_set_favorite).setVisible(EpisodeFilter.Favorited != currentFilter)
        menu.findItem(R.id.action_set_unplayed).setVisible(EpisodeFilter.Unplayed != currentFilter)
        menu.findItem(R.id.action_set_played).setVisible(EpisodeFilter.Played != currentFilter)
    }

    /**
     * Handles the popup menu items; ids not listed here go to the base options handler, and every
     * handled id returns true.
     */
    override fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_compact_list_view -> toggleCompactViewMode()
            R.id.action_create_single_podcast_shortcut -> createPinShortcut(episodesViewModel.currentPod)
            R.id.action_display_unplayed_on_top -> toggleUnplayedOnTop()
            R.id.action_download_all -> downloadAll()
            // Sorting toggles between the two orders: NewToOld becomes OldToNew, and any other
            // order becomes NewToOld; nothing happens without settings.
            R.id.action_list_sorting -> podcastViewModel.podcastSettings?.let {
                val sortOrder = it.sortOrder
                onSortEpisodeList(if (sortOrder == SortOrder.NewToOld) SortOrder.OldToNew else SortOrder.NewToOld)
            }
            R.id.action_refresh -> refreshPodcast()
            R.id.action_show_description -> toggleShowDescription()
            // In the Played tab the action marks all episodes unplayed after a dialog; in every
            // other tab it asks to mark all played, both showing the count from playStatsPosition.
            R.id.action_toggle_mark_all_as_played_unplayed -> if (EpisodeFilter.Played == currentFilter) {
                showMarkAllDialog(episodesViewModel.playStatsPosition)
            } else {
                confirmMarkAllAsPlayed(episodesViewModel.playStatsPosition)
            }
            R.id.action_undo_delete -> resetEpisodeItemVisibleState()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Updates titles and visibility before the popup opens; "download all" appears only for
     * podcasts whose current source type is Podcast.
     */
    override fun onCreateToolbarMenu(menu: Menu) {
        val viewDescriptions = menu.findItem(R.id.action_show_description)
        val compactListViewMode = menu.findItem(R.id.action_compact_list_view)
        val actionSortEpisodes = menu.findItem(R.id.action_list_sorting)
        val actionDisplayUnplayedOnTop = menu.findItem(R.id.action_display_unplayed_on_top)
        val actionDownloadAll = menu.findItem(R.id.action_download_all)
        val actionMarkAll = menu.findItem(R.id.action_toggle_mark_all_as_played_unplayed)
        val source = episodesViewModel.currentPod
        actionDownloadAll.setVisible(source != null && episodesViewModel.currentPod?.type == SourceType.Podcast)
        val settings = AppSettingsManager
        updateViewModeMenuItems(settings.episodesDisplayViewType, viewDescriptions, compactListViewMode)
        updateMenuItemVisibility(actionDisplayUnplayedOnTop, currentFilter, settings.isShowUnplayedOnTop)
        val settings2 = podcastViewModel.podcastSettings
        // The title names the order a tap will switch to, so NewToOld shows "oldest first"; with
        // no settings the title falls back to "newest first".
        if (settings2?.sortOrder == SortOrder.NewToOld) {
            actionSortEpisodes.setTitle(R.string.oldest_first)
        } else {
            actionSortEpisodes.setTitle(R.string.newest_first)
        }
        if (EpisodeFilter.Played == currentFilter) {
            actionMarkAll.setTitle(R.string.mark_all_as_unplayed)
        } else {
            actionMarkAll.setTitle(R.string.mark_all_as_played)
        }
    }

    /**
     * The option is shown, with its check state, only in the All tab and hidden in every other
     * tab; properties are written only when they differ from the current value.
     */
    private fun updateMenuItemVisibility(item: MenuItem?, filter: EpisodeFilter, checked: Boolean) {
        if (item == null) {
            return
        }
        if (filter == EpisodeFilter.All) {
            if (!item.isVisible) {
                item.isVisible = true
            }
            if (item.isChecked != checked) {
                item.isChecked = checked
            }
        } else if (item.isVisible) {
            item.isVisible = false
        }
    }

    /**
     * Adjusts a filter for this podcast: unsubscribed podcasts always get All; podcasts that need
     * resolution and supported types, which have no Downloaded tab, turn Downloaded into Unplayed;
     * otherwise the given filter stays, so a subscribed podcast asked for Played keeps Played.
     */
    private fun resolveFilter(podcast: Podcast, currentFilter: EpisodeFilter): EpisodeFilter = when {
        !podcast.isSubscribed -> EpisodeFilter.All
        podcast.needsResolution() -> if (EpisodeFilter.Downloaded == currentFilter) {
            EpisodeFilter.Unplayed
        } else null
        podcast.isTypeSupported && EpisodeFilter.Downloaded == currentFilter ->
            if (podcast.isSubscribed) EpisodeFilter.Unplayed else EpisodeFilter.All
        else -> null
    } ?: currentFilter

    /**
     * Runs only when both podcast and settings are available, and is called from both observers
     * because either may arrive first; it starts from the app-wide default filter, not from
     * currentFilter.
     */
    private fun updateEpisodeListFilter(podcast: Podcast?, settings: PodcastSettings?) {
        if (podcast != null && settings != null) {
            val podUuid = podcast.podUuid
            val isSubscribed = podcast.isSubscribed
            val isVirtual = podcast.isVirtualPodcast
            val defaultFilter = AppSettingsManager.episodeListDisplayType
            val unplayedOnTop = AppSettingsManager.isShowUnplayedOnTop
            val filterDays = settings.filterDays
            val sortOrder = settings.sortOrder
            val searchQuery = episodesViewModel.query
            val filter = resolveFilter(podcast, defaultFilter)
            episodesViewModel.updateListFilters(
                podUuid, isSubscribed, isVirtual, filter, unplayedOnTop, filterDays, sortOrder, searchQuery
            )
        }
    }

    /**
     * Tabs are rebuilt on the first load or when the podcast changes, with the listener removed
     * during the rebuild so adding tabs does not trigger a filter switch; the resolved filter is
     * then selected and the empty state and toolbar icons follow it.
     */
    private fun updateTabsFor(prevPodcast: Podcast?, podcast: Podcast) {
        val tabs = episodesTabs ?: return
        if (firstLoad || prevPodcast == null || prevPodcast.podUuid != podcast.podUuid) {
            val currentItem = tabs.newTab().setTag(EpisodeFilter.All).setText(R.string.all)
            val unplayedItem = tabs.newTab().setTag(EpisodeFilter.Unplayed).setText(R.string.unplayed)
            val playedItem = tabs.newTab().setTag(EpisodeFilter.Played).setText(R.string.played)
            val favoritedItem = tabs.newTab().setTag(EpisodeFilter.Favorited).setText(R.string.favorites)
            val downloadedItem = tabs.newTab().setTag(EpisodeFilter.Downloaded).setText(R.string.downloaded)
            val notesItem = tabs.newTab().setTag(EpisodeFilter.Notes).setText(R.string.notes)
            val deletedItem = tabs.newTab().setTag(EpisodeFilter.Deleted).setText(R.string.deleted)
            tabs.removeOnTabSelectedListener(this)
            tabs.removeAllTabs()
            tabs.addTab(currentItem, false)
            tabs.addTab(unplayedItem, false)
            tabs.addTab(playedItem, false)
            tabs.addTab(favoritedItem, false)
            // The Downloaded tab exists only for podcasts that neither need resolution nor are of
            // a supported type.
            if (!podcast.needsResolution() && !podcast.isTypeSupported) {
                tabs.addTab(downloadedItem, false)
            }
            tabs.addTab(notesItem, false)
            tabs.addTab(deletedItem, false)
            tabs.addOnTabSelectedListener(this)
        }
        currentFilter = resolveFilter(podcast, currentFilter)
        // The tab index is taken from the filter's code; when the Downloaded tab is missing, a
        // filter whose code is one above Downloaded's selects the tab at Downloaded's index.
        var filterIndex = currentFilter.code
        // The Downloaded tab is not added for these podcasts, so later tabs shift left by one.
        if ((podcast.needsResolution() || podcast.isTypeSupported) && currentFilter.code > EpisodeFilter.Downloaded.code) {
            filterIndex--
        }
        // A failed tab selection is only printed, so the empty state and icons are still updated.
        try {
            tabs.selectTab(filterIndex, false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        showEmptyState(currentFilter)
        // The Deleted tab hides the edit and more icons, because those actions do not apply to
        // deleted episodes.
        if (EpisodeFilter.Deleted == currentFilter) {
            ViewUtils.gone(toolbarEditIcon, toolbarMoreIcon)
        } else {
            ViewUtils.visible(toolbarEditIcon, toolbarMoreIcon)
        }
    }

    /**
     * Sets the empty-list text and image for each filter; filters not matched here leave the
     * previous empty state in place.
     */
    private fun showEmptyState(selectedItem: EpisodeFilter) {
        when (selectedItem) {
            EpisodeFilter.All -> {
                emptyListText?.setText(R.string.there_are_no_episodes_)
                emptyListImage?.setImageResource(R.drawable.music_circle_outline)
            }
            EpisodeFilter.Unplayed -> {
                emptyListText?.setText(R.string.there_are_no_unplayed_episodes_)
                emptyListImage?.setImageResource(R.drawable.music_circle_outline)
            }
            EpisodeFilter.Played -> {
                emptyListText?.setText(R.string.there_are_no_played_episodes_)
                emptyListImage?.setImageResource(R.drawable.check_circle_outline)
            }
            EpisodeFilter.Favorited -> {
                emptyListText?.setText(R.string.there_are_no_favorite_episodes_)
                emptyListImage?.setImageResource(R.drawable.heart_circle_outline)
            }
            EpisodeFilter.Downloaded -> {
                emptyListText?.setText(R.string.there_are_no_downloaded_episodes_)
                emptyListImage?.setImageResource(R.drawable.download_circle_outline)
            }
            EpisodeFilter.Notes -> {
                emptyListText?.text = getString(R.string.there_are_no_episodes_with_notes_)
                emptyListImage?.setImageResource(R.drawable.square_edit_outline)
            }
            EpisodeFilter.Deleted -> {
                emptyListText?.text = getString(R.string.there_are_no_deleted_episodes_)
                emptyListImage?.setImageResource(R.drawable.delete_circle_outline)
            }
            else -> {
            }
        }
    }

    /**
     * While the search header is open, the toolbar search icon is hidden; the header gets a
     * rounded, outlined background and its close button calls closeSearch.
     */
    private fun setupSearchHeader(searchViewHeader: View) {
        ViewUtils.invisible(toolbarSearchIcon)
        val searchView = searchViewHeader.findViewById<FloatingSearchView>(R.id.search_view)
        searchView.background = DrawableBuilder()
            .rectangle()
            .cornerRadius(ScreenUtils.dpToPx(8))
            .strokeColor(ThemeColors.colorSecondary)
            .strokeWidth(ScreenUtils.dpToPx(1))
            .solidColor(ThemeColors.backgroundColor)
            .build()
        setupSearchView(searchView)
        val closeButton = searchViewHeader.findViewById<Button>(androidx.appcompat.R.id.search_close_btn)
        ViewUtils.visible(closeButton)
        closeButton?.setOnClickListener { closeSearch() }
    }

    /**
     * Search lives in a list header view, created through the recycler view's callback, rather
     * than in the toolbar.
     */
    override fun openSearch() {
        setSearchBarVisible(true)
        episodeRecyclerView?.addSearchHeaderView(R.layout.search_view) { searchViewHeader ->
            setupSearchHeader(searchViewHeader)
        }
    }

    /**
     * Leaving edit mode also clears the search query and selection, refreshes the list and turns
     * pull-to-refresh back on; only failures of the refresh steps are caught and printed.
     */
    override fun onEditModeExited() {
        episodesViewModel.query = null
        setSelectionMode(false)
        viewModel().clearSelection()
        try {
            adapter?.refresh()
            setSwipeRefreshEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ViewUtils.visible(episodesActionToolbar)
    }

    /**
     * Entering edit mode hides the header and disables pull-to-refresh so a refresh cannot start
     * while episodes are being selected.
     */
    override fun onEditModeEntered() {
        setHeaderViewVisible(false)
        setSelectionMode(true)
        adapter?.refresh()
        setSwipeRefreshEnabled(false)
        refreshEditModeState()
        ViewUtils.invisible(episodesActionToolbar)
    }

    /**
     * Typed text goes straight to the view model's query; a query stored before the view was
     * recreated is written back only when it differs from what the view already shows.
     */
    private fun setupSearchView(searchView: FloatingSearchView) {
        searchView.setOnQueryChangeListener { _, newQuery -> setSearchQuery(newQuery) }
        searchView.setOnHomeActionClickListener { closeSearch() }
        searchView.setClearButtonVisible(false)
        val query = episodesViewModel.query
        if (query != searchView.query) {
            searchView.setSearchText(query)
        }
        searchView.setSearchFocused(true)
    }

    /**
     * The key combines the podcast id, or a fixed placeholder when it is null, with the filter's
     * string form, so each podcast and tab pair keeps its own scroll position.
     */
    override fun listPositionKey(): String =
        "single_pod_episodes_tab_${podcastViewModel.podUUID ?: "podUUID"}$currentFilter"

    /**
     * The settings sheet is shown on the activity's fragment manager, not on this fragment's child
     * manager.
     */
    private fun showSettingsSheet() {
        val fragment: BaseBottomSheetFragment = PodcastSettingsFragment()
        fragment.show(requireActivity().supportFragmentManager, PodcastSettingsFragment::class.java.simpleName)
    }

    override fun recyclerView(): FamiliarRecyclerView? = episodeRecyclerView

    /**
     * Does nothing when the filter is unchanged; otherwise selection is cleared before the filter
     * changes so selected rows from the old list do not carry over.
     */
    private fun switchFilter(selectedItem: EpisodeFilter, saveAsDefault: Boolean) {
        if (selectedItem != currentFilter) {
            setSelectionMode(false)
            clearSelection()
            setFilter(selectedItem, saveAsDefault)
            showEmptyState(selectedItem)
            if (EpisodeFilter.Deleted == currentFilter) {
                ViewUtils.gone(toolbarEditIcon, toolbarMoreIcon)
            } else {
                ViewUtils.visible(toolbarEditIcon, toolbarMoreIcon)
            }
            episodeRecyclerView?.scheduleLayoutAnimation()
        }
    }

    /**
     * The scroll position is saved before currentFilter changes, because listPositionKey includes
     * the filter and would otherwise store it under the new tab's key.
     */
    private fun setFilter(filter: EpisodeFilter, saveAsDefault: Boolean) {
        saveScrollPosition()
        if (saveAsDefault) {
            AppSettingsManager.episodeListDisplayType = filter
        }
        currentFilter = filter
        // The new filter reaches the list only when the view model already has list filters;
        // before that, only currentFilter changes.
        episodesViewModel.currentListFilters?.let {
            it.episodeListDisplayType = filter
            episodesViewModel.applyListFilters(it)
        }
    }

    /**
     * Reconfigures the adapter on each load, submits the paged data, and opens a requested
     * episode's details once the database confirms it is available.
     */
    private fun onLoadingCompleted(episodeList: PagingData<EpisodeDisplayItem>?) {
        try {
            adapter?.setItemClickListener(itemClickListener())
            adapter?.setViewType(AppSettingsManager.episodesDisplayViewType)
            adapter?.setShowDeleted(EpisodeFilter.Deleted == currentFilter)
        } catch (ex2: Exception) {
            ex2.printStackTrace()
            Logger.e("handle EpisodeListLoadAsyncTask load Message Exception")
        }

        episodeList?.let {
            adapter?.submitPagingData(viewLifecycleOwner.lifecycle, it, episodesViewModel.lastLoadTime)
        }
        // The id is cleared only after the episode is found, so a load where it is not yet
        // available leaves the request for the next load.
        episodesViewModel.viewEpisodeId?.let { episodeUuid ->
            viewLifecycleOwner.lifecycleScope.executeAsyncTask(
                onPreExecute = {},
                doInBackground = {
                    episodesViewModel.viewEpisodeId?.let { AppDatabaseDaos.episodeQueries.isEpisodeAvailable(it) }
                },
                onPostExecute = {
                    if (it == true) {
                        episodesViewModel.viewEpisodeId = null
                        openEpisodeInfo(episodeUuid)
                    }
                }
            )
        }
    }

    /**
     * numItems only fills the message; the mark runs after the user confirms, and cancel only
     * closes the dialog.
     */
    private fun showMarkAllDialog(numItems: Int) {
        val activity = requireActivity()
        val builder = ThemedDialogBuilder(activity)
        builder.setMessage(getString(R.string.mark_all_d_episodes_as_unplayed, numItems))
            .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                markAllAsUnplayed()
            }
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        builder.create().show()
    }

    /**
     * The database work runs in the background, and the edit mode state is refreshed afterwards so
     * selection-related UI reflects the change.
     */
    private fun markAllAsUnplayed() {
        val podcast = podcastViewModel.podcast ?: return
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(
            onPreExecute = {},
            doInBackground = {
                markAllUnplayedCoroutine(podcast)
            },
            onPostExecute = {
                refreshEditModeState()
            }
        )
    }

    /**
     * In the Deleted view, a click offers only "undo delete", and a long click is consumed so
     * the row menu does not open.
     */
    override fun onItemClick(view: View, position: Int, id: Long) {
        if (EpisodeFilter.Deleted == currentFilter) {
            val episode = adapter?.getItemAt(position) as EpisodeDisplayItem? ?: return
            showRemovedEpisodeMenu(episode)
        } else {
            super.onItemClick(view, position, id)
        }
    }

    /**
     * The sheet carries the episode as its payload and has one item, id 0, which
     * onRemovedItemClicked handles.
     */
    private fun showRemovedEpisodeMenu(episode: EpisodeDisplayItem) {
        BottomSheetBuilder(requireContext(), episode)
            .setCallbackTargetFragment(this)
            .setOnItemClickListener(this::onRemovedItemClicked, "onRemovedItemClicked")
            .setTitle(episode.title)
            .addItem(0, R.string.undo_delete, R.drawable.restore)
            .show(parentFragmentManager)
    }

    /**
     * Registered both by reference and by name in the bottom sheet builder; only item 0 unhides
     * the episode, on the IO dispatcher.
     */
    fun onRemovedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val episode = itemClicked.payload as EpisodeDisplayItem
        val episodeUuid = episode.uuid
        if (itemClicked.id == 0) {
            lifecycleScope.launch(Dispatchers.IO) {
                AppDatabaseDaos.episodeQueries.setEpisodesHidden(listOf(episodeUuid), false)
            }
        }
    }

    /**
     * Long clicks in the Deleted tab return true, which consumes the event.
     */
    override fun onItemLongClick(view: View, position: Int, id: Long): Boolean =
        if (EpisodeFilter.Deleted == currentFilter) true else super.onItemLongClick(view, position, id)

    /**
     * Shows the podcast description as HTML, or an empty message when there is none; unsubscribed
     * podcasts also get a subscribe button.
     */
    private fun showPodcastDescription() {
        podcastViewModel.podcast?.let { podcast ->
            val desc = podcast.description
            val builder = ThemedDialogBuilder(requireActivity())
            builder.setTitle(podcast.title)
            if (desc.isNullOrEmpty()) {
                builder.setMessage("")
            } else {
                builder.setMessage(HtmlUtils.fromHtml(desc))
            }
            if (!podcast.isSubscribed) {
                builder.setPositiveButton(R.string.subscribe) { _, _ -> onSubscribeClick() }
                    .setNegativeButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            } else {
                builder.setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
            }
            val d: Dialog = builder.create()
            d.show()
            // The message view is looked up after show, when the dialog's views exist, to make the
            // text selectable; any failure is ignored and the dialog stays usable.
            try {
                val messageTextView = d.window?.decorView?.findViewById<View>(android.R.id.message) as TextView
                messageTextView.setTextIsSelectable(true)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Subscription runs on the IO dispatcher, while the filter switch happens at once on the main
     * thread from the podcast as it was before subscribing.
     */
    private fun onSubscribeClick() {
        podcastViewModel.podcast?.let { podcast ->
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    podcastViewModel.podcast?.apply {
                        if (!this.isSubscribed) {
                            PodcastHelper.markPodcastSubscribed(this.podUuid, this.alternateId)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // The target is the saved default filter, except that a supported-type podcast
            // currently on Downloaded goes to All; switchFilter is called only when the target
            // differs.
            var filter: EpisodeFilter = AppSettingsManager.episodeListDisplayType
            if (podcast.isTypeSupported && EpisodeFilter.Downloaded == currentFilter) {
                filter = EpisodeFilter.All
            }
            if (currentFilter != filter) {
                switchFilter(filter, false)
            }
        }
    }

    /**
     * updateTabsFor receives the podcast previously held by the view model before setPodcast
     * replaces it, which is how it detects a change of podcast.
     */
    private fun bindPodcast(p: Podcast?) {
        p?.let { podcast ->
            updateTabsFor(episodesViewModel.currentPod, podcast)
            episodesViewModel.setPodcast(podcast)
            loadPodcastImage(podcast.imageUrl, podcast.title, podcast.podUuid)
            bindPodcastHeader(podcast)
            showEmptyState(currentFilter)
            setSwipeRefreshEnabled(true)
            if (EpisodeFilter.Deleted == currentFilter) {
                ViewUtils.gone(toolbarEditIcon, toolbarMoreIcon)
            } else {
                ViewUtils.visible(toolbarEditIcon, toolbarMoreIcon)
            }
            if (podcast.hasId()) {
                ViewUtils.visible(reviewsButton)
            } else {
                ViewUtils.gone(reviewsButton)
            }
            // After the first bind, tabs are rebuilt only when the podcast changes; headerHeight
            // is reset so the offset listener remeasures the new header content.
            firstLoad = false
            headerHeight = 0
        }
    }

    /**
     * Subscribed podcasts show the unplayed count, the tabs and the settings button; unsubscribed
     * ones show the total count, the subscribe button and a non-empty description.
     */
    private fun bindPodcastHeader(podcast: Podcast) {
        val podcastName = podcast.title
        episodeTitleText?.text = podcastName
        toolbarTitle?.text = podcastName

        if (podcast.isSubscribed) {
            val numUnPlayed = podcast.episodeCount
            unplayedTotalText?.text = getString(
                R.string.s1_colon_s2,
                getString(R.string.unplayed),
                numUnPlayed.toString()
            )
        } else {
            unplayedTotalText?.text = getString(R.string.total_episodes_d, episodesViewModel.playStatsPosition)
        }

        if (podcast.isSubscribed) {
            lastUpdateText?.text =
                getString(R.string.last_updated_s, podcast.lastEpisodeTimeText)
        } else {
            lastUpdateText?.text =
                getString(R.string.last_updated_s, podcast.lastEpisodeTimeText)
        }

        if (podcast.isSubscribed) {
            ViewUtils.gone(subscribeButton)
            ViewUtils.visible(episodesTabs, settingsButton)
        } else {
            ViewUtils.visible(subscribeButton)
            ViewUtils.gone(episodesTabs, settingsButton)
        }

        var hasNoDesc = false
        podcast.description.let {
            if (it.isNullOrEmpty()) {
                descriptionText?.text = ""
                hasNoDesc = true
            } else {
                descriptionText?.text = HtmlUtils.fromHtml(it)
            }
        }
        if (!podcast.isSubscribed && !hasNoDesc) {
            ViewUtils.visible(descriptionText)
        } else {
            ViewUtils.gone(descriptionText)
        }

        // Rating and subscriber segments appear only when the podcast has an id; the rating text
        // is built as "(rating/totalSize)", so 4 and 120 give "(4/120)".
        if (podcast.hasId()) {
            val textColor = resources.getColor(R.color.textLightSecondary)
            val ratingItem = SegmentTextView.RatingItem()
            ratingItem
                .withRatingDrawables(
                    podcast.rating,
                    MenuIconUtils.getTintedDrawable(R.drawable.star_black_16dp, textColor),
                    MenuIconUtils.getTintedDrawable(R.drawable.star_half_black_16dp, textColor),
                    MenuIconUtils.getTintedDrawable(R.drawable.star_border_black_16dp, textColor)
                )
                .withText("(" + podcast.rating + "/" + podcast.totalSize + ")")
                .withTextColor(textColor)
            ratingState?.setContentItem(ratingItem)
            ratingState?.invalidate()
            val downloadItem = SegmentTextView.DrawableItem()
            downloadItem
                .withDrawable(MenuIconUtils.getTintedDrawable(R.drawable.person_black_16dp, textColor))
                .withText("(" + podcast.lastDownloadTime + ")")
                .withTextColor(textColor)
            subscriberState?.setContentItem(downloadItem)
            subscriberState?.invalidate()
            ViewUtils.visible(ratingState, subscriberState)
        } else {
            ViewUtils.gone(ratingState, subscriberState)
        }
    }

    /**
     * Without a URL, the default image and default gradient are used at once; otherwise the loader
     * reports a palette through a weakly held callback.
     */
    private fun loadPodcastImage(imageUrl: String?, imageText: String?, imageTag: String?) {
        val imageView = thumbnailImage ?: return
        if (imageUrl == null) {
            imageView.setImageResource(R.drawable.default_image_small)
            applyDefaultPalette()
        } else {
            ImageLoader.Builder.newBuilder()
                .setRequestUrl(imageUrl)
                .setPrimaryUrl(imageText)
                .setTitle(imageTag)
                .setDisallowHardware(true)
                .setListener(ImageCallbackRef(this))
                .build()
                .loadInto(imageView)
        }
    }

    /**
     * The dominant colour, falling back to colorSecondary, becomes a gradient that is stored in
     * the main view model for onResume and applied to the app bar or the header.
     */
    private fun applyPalette(palette: Palette) {
        val theme = palette.getDominantColor(ThemeColors.colorSecondary)
        val trans = ShapeFactory.createGradient(theme)
        mainViewModel().currentItem = trans
        val appBar = appBarLayout
        if (appBar != null) {
            appBar.background = trans.gradientDrawable
        } else {
            rssHeaderView?.background = trans.gradientDrawable
        }
        // The status bar is left alone while the fragment is paused, so a late image result does
        // not recolour another screen.
        if (isPaused) return
        setStatusBarColor(trans.paletteColor, true)
    }

    /**
     * Same steps as applyPalette but with the default gradient, used when there is no image URL or
     * no palette.
     */
    private fun applyDefaultPalette() {
        val trans = ShapeFactory.createDefaultGradient()
        mainViewModel().currentItem = trans
        val appBar = appBarLayout
        if (appBar != null) {
            appBar.background = trans.gradientDrawable
        } else {
            rssHeaderView?.background = trans.gradientDrawable
        }
        if (isPaused) return
        setStatusBarColor(trans.paletteColor, true)
    }

    /**
     * The dialog receives podcastIdentifier, not podUUID, under the LOAD_PODCAST_UID key, together
     * with the title.
     */
    private fun showPodcastReviews() {
        val podcast = podcastViewModel.podcast ?: return
        val bundle = Bundle()
        bundle.putString("LOAD_PODCAST_UID", podcastViewModel.podcastIdentifier)
        bundle.putString("LOAD_PODCAST_TITLE", podcast.title)
        val dialogFragment = PodcastReviewsFragment()
        dialogFragment.arguments = bundle
        val fm = requireActivity().supportFragmentManager
        dialogFragment.show(fm, PodcastReviewsFragment::class.java.simpleName)
    }

    /**
     * Item ids 1 and 2 are matched in onPlayAllClickedItemClicked, so they must stay in sync with
     * that method.
     */
    private fun onPlayAllClickedMenu() {
        BottomSheetBuilder(requireContext())
            .setCallbackTargetFragment(this)
            .setOnItemClickListener(this::onPlayAllClickedItemClicked, "onPlayAllClickedItemClicked")
            .setTitle(getString(R.string.play_all))
            .addItem(1, R.string.play_all_from_old_to_new, R.drawable.chevron_triple_up)
            .addItem(2, R.string.play_all_from_new_to_old, R.drawable.chevron_triple_down)
            .show(parentFragmentManager)
    }

    fun onPlayAllClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.id) {
            1 -> playAllFromOldestToNewest()
            2 -> playAllFromNewestToOldest()
        }
    }

    /**
     * Called from the IO coroutines of the play-all methods, since the id lookup and
     * openPlaybackFor read the database.
     */
    private fun playCurrentFilterEpisodes() {
        openPlaybackFor(episodesViewModel.getEpisodeIdsForFilter())
    }

    private fun playEpisodesSince(date: Long) {
        openPlaybackFor(episodesViewModel.loadEpisodeIdsSince(date))
    }

    /**
     * An empty list does nothing; the first id's episode must exist in the database, and the
     * playback task then receives the full id list along with that episode's id and title.
     */
    private fun openPlaybackFor(episodeIds: List<String>) {
        if (episodeIds.isEmpty()) {
            return
        }
        val episode = AppDatabaseDaos.episodeQueries.getEpisode(episodeIds[0]) ?: return
        val activity = requireActivity()
        val episodeUuid = episode.uuid
        val episodeTitle = episode.title
        PreparePodcastPlayTask.launchTask(lifecycleScope,
            EpisodeNotFoundListener(this, episodeIds, activity, episodeUuid, episodeTitle ?: "")
        )
    }

    /**
     * The explicit scroll id is preferred over the currently playing episode and is cleared so it
     * is used once; when the episode is not in the list, the saved scroll position is restored
     * instead.
     */
    private fun scrollToEpisode() {
        val episodeUuid = episodesViewModel.scrollToEpisodeId ?: MediaPlayerManager.getCurrentUuid()
        episodesViewModel.scrollToEpisodeId = null
        val position = adapter?.getPositionOf(episodeUuid) ?: -1
        if (position != -1) {
            episodeRecyclerView?.scrollToItem(position)
        } else {
            restoreScrollPosition()
        }
    }

    /**
     * Plays the ids for the current filter; the work runs on the IO dispatcher and failures are
     * only printed.
     */
    private fun playAllFromNewestToOldest() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                playCurrentFilterEpisodes()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Passes 0 as the date, the earliest possible value, so the lookup is not limited by date.
     */
    private fun playAllFromOldestToNewest() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                playEpisodesSince(0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The feed link is left out for podcasts that need resolution; the title, iTunes id and
     * description are always passed.
     */
    private fun shareEpisodeOrPodcast() {
        podcastViewModel.podcast?.let {
            val podcastLink = if (it.needsResolution()) null else it.url
            val podcastId: String? = it.itunesId
            ShareBuilder(requireActivity())
                .setTitle(it.title)
                .setLink(podcastLink)
                .setPodcastId(podcastId)
                .setDescription(it.description)
                .build()
                .share()
        }
    }

    /**
     * Pinned shortcuts need API 26 and a launcher that supports them; otherwise, or with no
     * podcast, nothing happens.
     */
    private fun createPinShortcut(podcast: Podcast?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (podcast == null) {
            return
        }
        val c = requireContext()
        val shortcutManager: ShortcutManager? = c.getSystemService(ShortcutManager::class.java)
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported) {
            val intent = Intent(c, StartupActivity::class.java)
            intent.action = "msa.app.action.view_single_podcast"
            intent.putExtra("LOAD_PODCAST_UID", podcast.podUuid)
            // The intent opens the podcast through StartupActivity with the podcast id, clearing
            // activities above an existing instance instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val title = if (podcast.title.isNullOrEmpty()) getString(R.string.podcast) else podcast.title.orEmpty()
            // The icon is the current thumbnail, or a generated circle icon when that fails; if
            // both fail, no shortcut is requested.
            val bitmap = ViewUtils.toBitmap(thumbnailImage)
                ?: ImageUtils.createCircleBitmap(
                    R.drawable.pod_black_24dp,
                    Color.WHITE,
                    ThemeColors.colorSecondary
                )
                ?: return
            // The shortcut id includes the podcast id, so each podcast has its own shortcut id.
            val pinShortcutInfo: ShortcutInfo = ShortcutInfo.Builder(c, "single_podcast_shortcut_" + podcast.podUuid)
                .setIntent(intent)
                .setIcon(Icon.createWithBitmap(bitmap))
                .setShortLabel(title)
                .setLongLabel(c.getString(R.string.podcast) + " - " + title)
                .setDisabledMessage(c.getString(R.string.podcast) + " - " + title)
                .build()
            shortcutManager.requestPinShortcut(pinShortcutInfo, null)
        }
    }

    override fun saveLastScreen() {
        AppSettingsManager.saveLastScreenType(ScreenType.SINGLE_PODCAST_EPISODES)
    }

    override fun markAllAsPlayed() {
        val podcast = podcastViewModel.podcast ?: return
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(
            onPreExecute = {},
            doInBackground = {
                markAllPlayedCoroutine(podcast)
            },
            onPostExecute = {
                refreshEditModeState()
            }
        )
    }

    /**
     * Loads the items in the background and starts downloads only when the list is not empty;
     * nothing is updated afterwards.
     */
    private fun downloadAll() {
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(
            onPreExecute = {},
            doInBackground = {
                episodesViewModel.loadItems().also {
                    if (it.isNotEmpty()) {
                        downloadEpisodes(it)
                    }
                }
            },
            onPostExecute = {}
        )
    }

    /**
     * Saves the scroll position first, changes the order in memory, persists the settings on the
     * IO dispatcher and reapplies the list filters; nothing happens without settings.
     */
    private fun onSortEpisodeList(sortOrder: SortOrder) {
        saveScrollPosition()
        podcastViewModel.podcastSettings?.let {
            it.sortOrder = sortOrder
            lifecycleScope.launch(Dispatchers.IO) {
                podcastViewModel.podcastSettings?.let { settings ->
                    AppDatabaseDaos.podcastSettingsRepository.updateSettings(settings)
                }
            }
            episodesViewModel.currentListFilters?.let { filter ->
                filter.sortOption = sortOrder
                episodesViewModel.applyListFilters(filter)
            }
        }
    }

    /**
     * The global setting is flipped first, and the new value is then copied into the current list
     * filters.
     */
    private fun toggleUnplayedOnTop() {
        val appSettings = AppSettingsManager
        appSettings.isShowUnplayedOnTop = !appSettings.isShowUnplayedOnTop
        episodesViewModel.currentListFilters?.let {
            it.showUnplayedOnTop = appSettings.isShowUnplayedOnTop
            episodesViewModel.applyListFilters(it)
        }
    }

    /**
     * Plays episodes from the given date onwards; the database work runs on the IO dispatcher.
     */
    override fun onPlayAllNewer(date: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                playEpisodesSince(date)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onNavigationReselected() {}

    override fun actionToolbarBackgroundRes(): Int = R.color.transparent

    override fun actionToolbarIconColor(): Int = Color.WHITE

    /**
     * Returns the podcast's getEpisodeIds for subscribed podcasts, a single-element array with the
     * default playlist tag id otherwise, and null when no podcast is loaded.
     */
    override fun playlistTagIds(): LongArray? =
        podcastViewModel.podcast?.let {
            if (it.isSubscribed) it.getEpisodeIds()
            else longArrayOf(AppSettingsManager.defaultPlaylistTagId)
        }

    override fun screenType(): ScreenType = ScreenType.SINGLE_PODCAST_EPISODES

    override fun viewModel(): SinglePodEpisodesViewModel = episodesViewModel

    override fun isUsingCustomToolbar(): Boolean = true

    val podcastUuid: String?
        get() = podcastViewModel.podUUID

    /**
     * Empty ids are ignored; otherwise both the fragment and the activity view models receive the
     * id.
     */
    fun setPodcastUuid(podUuid: String?) {
        if (podUuid.isNullOrEmpty()) {
            return
        }
        podcastViewModel.setPodUUID(podUuid)
        activityViewModel.setPodUUID(podUuid)
    }

    // The names MainPageFragment uses.
    val podUUID: String?
        get() = podcastUuid

    fun setPodUUID(podUuid: String?) = setPodcastUuid(podUuid)

    fun setViewEpisodeId(episodeUuid: String) {
        episodesViewModel.viewEpisodeId = episodeUuid
    }

    /**
     * Null or empty ids are ignored before the episode details are shown.
     */
    fun openEpisodeInfo(episodeUuid: String?) {
        if (episodeUuid.isNullOrEmpty()) {
            return
        }
        showEpisodeInfo(episodeUuid)
    }

    /**
     * Status bar colour changes are skipped while the sliding panel is expanded.
     */
    override fun setStatusBarColor(color: Int, animate: Boolean) {
        if (SlidingUpPanelLayout.PanelState.EXPANDED != mainViewModel().panelState) {
            super.setStatusBarColor(color, animate)
        }
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {
    }

    /**
     * Tapping the active tab again scrolls the list back to the top.
     */
    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        episodeRecyclerView?.scrollToItem(0)
    }

    /**
     * Only user taps switch the filter, and they also save it as the new default; programmatic
     * selection from updateTabsFor is ignored here.
     */
    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        if (episodesTabs?.isUserSelection() != true) {
            return
        }
        val filter = tab.tag
        if (filter is EpisodeFilter) {
            switchFilter(filter, true)
        }
    }

    /**
     * Virtual podcasts return all loaded items; other podcasts use the paged lookup from the given
     * date in the podcast's playback order, OldToNew when no settings exist.
     */
    override fun episodeIdsForPlayAll(date: Long): List<String> {
        val podcast = episodesViewModel.currentPod ?: return ArrayList()
        val type = podcast.type
        return if (type != null && type.isVirtualPodcast()) {
            episodesViewModel.loadItems()
        } else {
            val sortOrder = podcastViewModel.podcastSettings?.playbackOrder ?: SortOrder.OldToNew
            episodesViewModel.loadEpisodeIdsPaged(sortOrder, date)
        }
    }

    /**
     * Choice 0 adds the selected episodes to the podcast's episodeIdList at once; any other choice
     * lets the user pick playlists, starting from that list, and the dialog closes after either
     * choice.
     */
    override fun onAddToPlaylist(selectedIds: List<String>) {
        val podcast = podcastViewModel.podcast ?: return
        ThemedDialogBuilder(requireActivity())
            .setSingleChoiceItems(R.array.add_to_playlists_options, 0) { dialog, which ->
                if (which == 0) {
                    addEpisodesToPlaylist(selectedIds, podcast.episodeIdList)
                } else {
                    selectPlaylists(podcast.episodeIdList) { playlistTagUUIDs ->
                        addEpisodesToPlaylist(selectedIds, playlistTagUUIDs)
                    }
                }
                dialog.dismiss()
            }
            .setTitle(R.string.add_to_playlists)
            .show()
    }

    /**
     * Both ids must be non-empty and the podcast loaded; the episode is then added to the
     * podcast's episodeIdList.
     */
    override fun addToDefaultPlaylists(episodeUuid: String?, podUuid: String?) {
        if (!episodeUuid.isNullOrEmpty() && !podUuid.isNullOrEmpty()) {
            val podcast = podcastViewModel.podcast ?: return
            addEpisodesToPlaylist(listOf(episodeUuid), podcast.episodeIdList)
        }
    }

    override fun addToPlaylists(episodeUuid: String?, podUuid: String?) {
        if (!episodeUuid.isNullOrEmpty() && !podUuid.isNullOrEmpty()) {
            val podcast = podcastViewModel.podcast ?: return
            selectPlaylists(podcast.episodeIdList) { playlistTagUUIDs ->
                addEpisodesToPlaylist(listOf(episodeUuid), playlistTagUUIDs)
            }
        }
    }

    /**
     * The queue source reflects what the list shows: this podcast, the current filter and the
     * current search query.
     */
    override fun playQueueSource(): PlayQueueSource? {
        val podUuid = podcastViewModel.podUUID ?: return null
        return PlayQueueSource.forPodcast(podUuid, currentFilter, episodesViewModel.query)
    }

    /**
     * Every episode here belongs to one podcast, so its id is returned whatever ids are passed, or
     * an empty list when no id is set.
     */
    override fun getPodcastUuids(episodeUUIDs: List<String>): List<String> {
        val podUuid = podcastViewModel.podUUID ?: return ArrayList()
        return listOf(podUuid)
    }

    /**
     * Undoes openSearch: clears the query, shows the toolbar icon again and removes the search
     * header.
     */
    override fun closeSearch() {
        setSearchBarVisible(false)
        episodesViewModel.query = null
        ViewUtils.visible(toolbarSearchIcon)
        episodeRecyclerView?.removeHeaderView(R.layout.search_view)
    }

    /**
     * Besides swipe actions, the adapter reports when loading finished, which sets Success unless
     * the view model is still updating, and its item count, which can trigger a feed refresh and
     * play statistics update.
     */
    override fun createAdapter() {
        val episodesAdapter = SinglePodEpisodesAdapter(this, DiffCallbacks.itemEpisodeCallback)
        adapter = episodesAdapter
        episodesAdapter.setPrimaryAction(AppSettingsManager.episodeSwipeToEndAction)
        adapter?.setSecondaryAction(AppSettingsManager.episodeSwipeToStartAction)
        adapter?.setOnLoadedListener {
            if (!episodesViewModel.isUpdating) {
                episodesViewModel.setLoadingState(LoadState.Success)
            }
        }
        adapter?.setItemCountListener { count ->
            if (count == 0) {
                val podcast = podcastViewModel.podcast
                // Refresh an empty list once when it shows all or unplayed episodes.
                if (podcast != null
                    && (currentFilter == EpisodeFilter.All || currentFilter == EpisodeFilter.Unplayed)
                    && !SinglePodEpisodesViewModel.isRecentlyUpdated(podcast.podUuid)
                ) {
                    refreshPodcast()
                }
            }
            // When the shown count differs from the stored statistics, they are recomputed for the
            // current list filters, for example 12 rows against a stored count of 10.
            if (count != episodesViewModel.playStatsPosition) {
                episodesViewModel.updatePlayStats(episodesViewModel.currentListFilters)
            }
        }
    }

    /**
     * The header may be created after statistics have arrived, so it is filled at once with the
     * stored count and total play time.
     */
    private fun onStatsHeaderCreated(statsHeaderView: View) {
        setStatsTextView(statsHeaderView.findViewById(R.id.textView_episode_stats))
        updateEpisodeCountInfo(episodesViewModel.playStatsPosition, episodesViewModel.totalPlayTime)
    }

    /**
     * Holds the fragment weakly so a pending image load does not keep it in memory; results are
     * dropped when the fragment is gone or no longer alive.
     */
    private class ImageCallbackRef(fragment: SinglePodEpisodesFragment) : ImageLoader.ImageCallback {
        private val fragmentRef: WeakReference<SinglePodEpisodesFragment> = WeakReference(fragment)

        override fun onImageLoaded(requestUrl: String?, palette: Palette?) {
            val fragment = fragmentRef.get() ?: return
            if (!fragment.isAlive()) {
                return
            }
            // A missing palette falls back to the default gradient, so the header is always
            // coloured.
            if (palette == null) {
                fragment.applyDefaultPalette()
            } else {
                fragment.applyPalette(palette)
            }
        }
    }

    companion object
}
