/*
 * Drives the now-playing screen for a podcast episode: a sliding-up panel whose collapsed state
 * shows a title bar over the artwork and whose expanded state shows a mini player above a tabbed
 * pager (Up Next, Description, Chapters, Notes). Playback, chapter, cast and theme updates arrive
 * through LiveData observers registered in onViewCreated, and most of them write into the
 * activity-scoped NowPlayingPodViewModel before touching views, so progress, play state, tab and
 * panel state outlive the lazy inflation of the two ViewStubs. The pager and tabs are built only
 * when the outer panel state first becomes DRAGGING or EXPANDED, and the mini player only when the
 * inner panel first drags or expands. Artwork follows the current chapter image when chapters
 * exist and otherwise shows episode or podcast artwork, while a palette-derived theme colors the
 * background unless a solid background is configured.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastState
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chapter.Chapter
import app.asynctask.executeAsyncTask
import app.episode.model.PlaylistEntry
import app.db.playhistory.entity.PodcastSettings
import app.download.tasks.Episode
import app.download.tasks.EpisodeFavorites
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.playback.model.PlayStateModel as PlaybackState
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.theme.ThemeConfig
import app.ui.common.ScreenType
import msa.apps.podcastplayer.app.views.nowplaying.chapters.PanelEvents
import androidx.lifecycle.Transformations as LiveDataUtility
import app.util3.ViewUtils as AppViews
import app.util3.ShapeFactory as PaletteThemeFactory
import app.util3.ScreenUtils
import lib.podcast.base.utility.animation.AnimationUtility
import app.imageloader.ImageLoader
import app.util4.log.Logger as DebugLog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.playbackspeed.QuickSpeedStore
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.app.views.nowplaying.updateProgressButton
import app.ui.state.AppState
import msa.apps.podcastplayer.carmode.CarModeActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent
import msa.apps.podcastplayer.playback.type.PlaybackState as PlayState
import msa.apps.podcastplayer.playback.type.PlaybackType
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.widget.CircularImageProgressBar
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.fancyshowcase.ShowCaseSequence
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

class PodPlayerFragment : ToolbarFragment(), SimpleTabLayout.TabListener {

    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so other fragments of
     * the same activity see the same instance; lazy because requireActivity() only works once the
     * fragment is attached.
     */
    private val playerViewModel: NowPlayingPodViewModel by lazy {
        ViewModelProvider(requireActivity())[NowPlayingPodViewModel::class.java]
    }
    private val themeViewModel: NowPlayingViewModel by lazy {
        ViewModelProvider(requireActivity())[NowPlayingViewModel::class.java]
    }

    /**
     * Last color passed to applyBackground, exposed through getBackgroundColor; stays 0 until the
     * first call.
     */
    private var backgroundColor: Int = 0
    /**
     * Null until setupPager runs, and reset to null in onDestroyView; handlePanelState uses null
     * here as the signal that the sliding stub still has to be inflated and the pager built.
     */
    private var playingPager: ViewPager2? = null
    private var tabLayout: AdaptiveTabLayout? = null
    private var slidingPanel: SlidingUpPanelLayout? = null
    private var slidingStub: ViewStub? = null
    private var miniControllerStub: ViewStub? = null
    private var mediaRouteButton: MediaRouteButton? = null
    private var favoriteButton: ImageView? = null
    private var speedFrame: View? = null
    private var playbackSpeedText: TextView? = null
    private var titleBar: View? = null
    private var miniLayout: View? = null
    private var rootView: View? = null
    private var logoImage: ImageView? = null
    private var progressButton: CircularImageProgressBar? = null
    private var miniEpisodeTitle: TextView? = null
    private var miniPodcastTitle: TextView? = null
    private var artworkFragment: PodPlayerArtworkPageFragment? = null
    /**
     * Non-null while a showcase sequence has been started for this view, which blocks
     * showFancyShowCase from starting a second one until onDestroyView clears it.
     */
    private var showCaseView: ShowCaseSequence? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.pod_player, container, false)
        mediaRouteButton = view.findViewById(R.id.media_route_button)
        favoriteButton = view.findViewById(R.id.imageView_favorite)
        speedFrame = view.findViewById(R.id.frame_playback_speed)
        playbackSpeedText = view.findViewById(R.id.playback_speed_text)
        titleBar = view.findViewById(R.id.pod_player_title_bar)
        slidingPanel = view.findViewById(R.id.pod_player_sliding_up_panel_layout)
        slidingStub = view.findViewById(R.id.pod_player_sliding_up_stub)
        miniControllerStub = view.findViewById(R.id.pod_player_playback_controller_mini_stub)
        miniEpisodeTitle = view.findViewById(R.id.mini_episode_title)
        miniPodcastTitle = view.findViewById(R.id.mini_podcast_title)
        logoImage = view.findViewById(R.id.imageView_logo)
        progressButton = view.findViewById(R.id.pod_player_progress_button)
        miniLayout = view.findViewById(R.id.pod_player_mini_layout)

        // The click handlers ignore the clicked view and forward to the speed dialog, favorite
        // toggle, collapse-or-back, car mode and overflow menu logic further down.
        speedFrame?.setOnClickListener { togglePlaybackSpeedFrame(it) }
        favoriteButton?.setOnClickListener { onFavoriteButtonClick(it) }
        view.findViewById<View>(R.id.imageView_close_view)
            .setOnClickListener { onCloseClick(it) }
        view.findViewById<View>(R.id.car_mode_button)
            .setOnClickListener { onCarModeClick(it) }
        view.findViewById<View>(R.id.pod_player_action_toolbar_more)
            .setOnClickListener { onControlsClick(it) }

        // Builds a rectangular outline with a 1 dp stroke in the secondary text color, which
        // frames the playback speed label.
        val drawable = top.defaults.drawabletoolbox.DrawableBuilder().rectangle()
            .strokeColor(ThemeColors.secondaryTextColor)
            .strokeWidth(ScreenUtils.dpToPx(1))
            .build()
        playbackSpeedText?.background = drawable

        // The artwork page is a child fragment declared in the layout; it can be null, and every
        // later use goes through a safe call.
        artworkFragment =
            childFragmentManager.findFragmentById(R.id.fragment_now_playing_page) as PodPlayerArtworkPageFragment?
        rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the palette already held by the theme view model straight away, so the first
        // frame is themed; the titleLiveData observer below will deliver the same value again once
        // the lifecycle is started.
        updatePalette()
        // A null entry is ignored here, so the favorite icon keeps its previous state until a
        // non-null entry arrives.
        playerViewModel.episodeItemLiveData.observe(viewLifecycleOwner) { podcast ->
            if (podcast != null) {
                updateFavoriteIcon(podcast)
            }
        }
        playerViewModel.episodeLiveData.observe(viewLifecycleOwner) { episode ->
            updateTitleView(episode)
        }
        themeViewModel.titleLiveData.observe(viewLifecycleOwner) { palette ->
            if (palette == null) {
                applyDefaultTheme()
            } else {
                applyPalette(palette)
            }
        }
        // Every subscription below is bound to viewLifecycleOwner, so the observers are removed
        // with the view and added again when a new view is created.
        val playbackLiveData = PlaybackLiveData
        playbackLiveData.playStateLiveData.observe(viewLifecycleOwner) { state ->
            updateProgressUi(state)
        }
        // This stream is observed twice: here to move the chapter title, seek position and
        // artwork, and again near the end of this method to refresh only the chapter title.
        playbackLiveData.episodeLiveData.observe(viewLifecycleOwner) { chapter ->
            handleArtworkChange(chapter)
        }
        playbackLiveData.castStateEvents.observe(viewLifecycleOwner) { event ->
            onCastConnectedEvent(event)
        }
        AppState.panelState.observe(viewLifecycleOwner) {
            handlePanelState(it)
        }
        // The emitted value is handed to updateCastIcon as a CastState constant;
        // distinctUntilChanged means an equal repeated value does not reset or restart the
        // connecting animation.
        LiveDataUtility.distinctUntilChanged(AppState.volumeLevel)
            .observe(viewLifecycleOwner) { castState ->
                if (castState != null) {
                    updateCastIcon(castState)
                }
            }
        // Wires the route button to the Cast framework so it can open the device chooser.
        mediaRouteButton?.let { button ->
            CastButtonFactory.setUpMediaRouteButton(getAppContext(), button)
        }
        // Each change of the playback speed value makes the root view visible again.
        AppState.playbackSpeed.observe(viewLifecycleOwner) {
            AppViews.setVisible(rootView)
        }
        slidingPanel?.addPanelSlideListener(object :
            SlidingUpPanelLayout.PanelSlideListener {
            // Cross-fades between the two panel looks using the slide offset clamped to 0..1: at
            // offset 0.25 the mini layout and pager get alpha 0.25 while the title bar gets 0.75;
            // the artwork page receives the raw offset.
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                miniLayout?.apply {
                    AppViews.setVisible(this)
                    alpha = slideOffset.coerceAtLeast(0f).coerceAtMost(1f)
                }
                titleBar?.apply {
                    AppViews.setVisible(this)
                    alpha = (1f - slideOffset).coerceAtLeast(0f).coerceAtMost(1f)
                }
                playingPager?.apply {
                    AppViews.setVisible(this)
                    alpha = slideOffset.coerceAtLeast(0f).coerceAtMost(1f)
                }
                artworkFragment?.onPanelSlide(slideOffset)
            }

            override fun onPanelStateChanged(
                panel: View,
                previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState
            ) {
                // Publishes the new state for other observers of PanelEvents and stores it in the
                // view model, so setupTabs and handlePanelState can restore it after the view is
                // rebuilt.
                PanelEvents.panelStateLiveData.value = newState
                playerViewModel.panelState = newState
                val activity = mainActivity
                if (SlidingUpPanelLayout.PanelState.EXPANDED == newState) {
                    // Expanded mode hides the system bars; they are shown again only on COLLAPSED,
                    // so DRAGGING leaves them as they were.
                    activity?.setSystemBarsVisible(false)
                    tabLayout?.apply {
                        setEnableSelectedIndicator(true)
                    }
                    // Making a ViewStub visible inflates it; the stub is only inflated while
                    // miniLayout is still null, and bindMiniPlayer then looks up the inflated
                    // views and fills them.
                    if (miniControllerStub != null && miniLayout == null) {
                        miniControllerStub?.visibility = View.VISIBLE
                        bindMiniPlayer()
                    }
                    AppViews.setGone(titleBar)
                    AppViews.setVisible(miniLayout, playingPager)
                } else if (SlidingUpPanelLayout.PanelState.DRAGGING == newState) {
                    // Dragging inflates the mini player early so it is already bound while it
                    // fades in, before the panel reaches EXPANDED.
                    if (miniControllerStub != null && miniLayout == null) {
                        miniControllerStub?.visibility = View.VISIBLE
                        bindMiniPlayer()
                    }
                } else if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
                    tabLayout?.apply {
                        setEnableSelectedIndicator(false)
                    }
                    AppViews.setGone(miniLayout, playingPager)
                    AppViews.setVisible(titleBar)
                    activity?.setSystemBarsVisible(true)
                }
            }
        })
        // Each progress update stores the raw percentage in the view model before the ring is
        // touched, see updateProgress.
        playbackLiveData.progressLiveData.observe(viewLifecycleOwner) { progressModel ->
            updateProgress(progressModel)
        }
        // On every emission the chapter artwork is recomputed from the stored seek position,
        // converted from milliseconds to seconds.
        playbackLiveData.booleanLiveData.observe(viewLifecycleOwner) {
            val chapters = MediaPlayerManager.chapters
            if (chapters != null) {
                loadChapterArtwork(playerViewModel.seekPosition / 1000, chapters)
            }
        }
        playbackLiveData.episodeLiveData.observe(viewLifecycleOwner) { chapter ->
            updateChapterTitle(chapter)
        }
    }

    /**
     * Disposes the panel and drops its scrollable view; clearing playingPager and showCaseView
     * lets handlePanelState rebuild the pager and showFancyShowCase start again for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        slidingPanel?.dispose()
        slidingPanel?.setScrollableView(null)
        rootView = null
        playingPager = null
        showCaseView = null
    }

    override val listType: ScreenType get() = ScreenType.POD_PLAYING

    /**
     * Returns true only when it has just collapsed an expanded panel; in every other state,
     * including a null panel, it returns false and changes nothing.
     */
    override fun collapseSearchView(): Boolean {
        slidingPanel?.let {
            if (it.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                it.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                return true
            }
        }
        return false
    }

    override fun onInitViews() {
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the mini title from the view model, which may have received chapter or episode
        // changes while the fragment was paused.
        miniEpisodeTitle?.text = playerViewModel.title
    }

    /**
     * Runs after the mini controller stub is inflated, so it looks the views up again and restores
     * the progress and play state that updateProgress and updateProgressUi kept in the view model
     * while no ring existed.
     */
    private fun bindMiniPlayer() {
        miniEpisodeTitle = findViewById(R.id.mini_episode_title) as TextView?
        miniPodcastTitle = findViewById(R.id.mini_podcast_title) as TextView?
        logoImage = findViewById(R.id.imageView_logo) as ImageView?
        progressButton = findViewById(R.id.pod_player_progress_button) as CircularImageProgressBar?
        miniLayout = findViewById(R.id.pod_player_mini_layout)
        progressButton?.setProgress(playerViewModel.progressRaw.toFloat())
        val playState = playerViewModel.playState
        if (playState != null) {
            playState.updateProgressButton(progressButton)
        }

        // The ring doubles as the play/pause button and toggles the shared player directly.
        progressButton?.setOnClickListener {
            MediaPlayerManager.playPause()
        }
        // Without a current episode only the progress ring is restored and the titles and artwork
        // stay as they are.
        val episode = playerViewModel.episode ?: return
        bindEpisode(episode)
    }

    private fun bindEpisode(episode: Episode) {
        // With a solid background the pager becomes black in night mode and white otherwise,
        // replacing any palette color.
        if (AppSettingsManager.themeConfig.isSolidBackground) {
            if (isNightMode()) {
                applyBackground(Color.BLACK)
            } else {
                applyBackground(Color.WHITE)
            }
        }
        playerViewModel.episodeTitle = episode.title
        miniEpisodeTitle?.text = playerViewModel.title
        // A null or empty provider hides the podcast title instead of showing blank text.
        if (episode.provider.isNullOrEmpty()) {
            AppViews.hide(miniPodcastTitle)
        } else {
            miniPodcastTitle?.text = episode.provider
            AppViews.setVisible(miniPodcastTitle)
        }
        updateArtwork(episode)
        // For local playback the ring state is derived from the player itself as PLAYING or
        // STOPPED, so it is correct even when no play state event has been received yet.
        if (PlaybackUtility.getPlaybackType() == PlayerLocation.LOCAL) {
            if (MediaPlayerManager.isPlayActive) {
                updateProgressUi(
                    PlaybackState(
                        PlayState.PLAYING,
                        episode
                    )
                )
            } else {
                updateProgressUi(
                    PlaybackState(
                        PlayState.STOPPED,
                        episode
                    )
                )
            }
        }
        // Radio streams show an empty ring, since they have no meaningful progress.
        if (episode.isRadio) {
            try {
                progressButton?.setProgress(0f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        updateSpeedText(episode)
    }

    /**
     * Called once per view, the first time the outer panel shows (see handlePanelState), after the
     * sliding stub has been inflated so these views exist.
     */
    private fun setupPager() {
        playingPager = findViewById(R.id.viewPager) as ViewPager2?
        tabLayout = findViewById(R.id.playing_tabs) as AdaptiveTabLayout?
        val dragView = findViewById<View>(R.id.pod_player_sliding_up_panel)
        slidingPanel?.setDragView(dragView)
        // Starts collapsed; handlePanelState afterwards posts the saved panel state.
        slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        playingPager?.let { viewPager ->
            PanelEvents.panelEventBus.observe(viewLifecycleOwner) { event ->
                val currentTab = playerViewModel.tab ?: return@observe
                // A missing tab in the view model drops the event, so no scrollable view is set
                // until a tab has been chosen.
                if (currentTab == event.tab) {
                    slidingPanel?.setScrollableView(event.view)
                }
            }
            viewPager.adapter = NowPlayingPagerAdapter(this)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Swiping keeps the view model and the tab strip in sync with the page; the false
                // argument to selectTab is passed along with the position.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val podPlayerTab = PodPlayerTab.fromIndex(position)
                    playerViewModel.tab = podPlayerTab
                    tabLayout?.selectTab(position, false)
                }
            })
            // The palette theme may have arrived before the pager existed, so its stored color is
            // applied now unless a solid background is configured.
            if (!AppSettingsManager.themeConfig.isSolidBackground) {
                baseViewModel.currentItem?.let {
                    applyBackground(it.paletteColor)
                }
            }
        }
        setupTabs()
    }

    private fun setupTabs() {
        tabLayout?.let { tabs ->
            tabs.setEnableSelectedIndicator(false)
            // Removing the listener first keeps it from being registered twice and from receiving
            // callbacks for the tabs being added.
            tabs.removeTabListener(this)
            tabs.addTab(tabs.newTab().setText(R.string.up_next).setTag(PodPlayerTab.UpNext), false)
            tabs.addTab(
                tabs.newTab().setText(R.string.description).setTag(PodPlayerTab.Description),
                false
            )
            tabs.addTab(
                tabs.newTab().setText(R.string.chapters).setTag(PodPlayerTab.Chapters),
                false
            )
            tabs.addTab(tabs.newTab().setText(R.string.notes).setTag(PodPlayerTab.Notes), false)
            tabs.addTabListener(this)
            val currentTab = playerViewModel.tab
            // A first visit defaults to Up Next without moving the pager, which already starts at
            // its first page; a saved tab is reselected and the pager jumps to its index without
            // animation.
            if (currentTab == null) {
                playerViewModel.tab = PodPlayerTab.UpNext
            } else
                try {
                    tabs.selectTab(currentTab.index, false)
                    playingPager?.setCurrentItem(currentTab.index, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            // The selection indicator is shown only while the panel is expanded, matching the
            // listener in onViewCreated.
            tabs.setEnableSelectedIndicator(playerViewModel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED)
        }
    }

    /**
     * Acts only while the tab layout reports isSmoothScrolling; then it stores the tab taken from
     * the tag, expands the panel and scrolls the pager with animation. A tab without a tag does
     * nothing.
     */
    override fun onTabSelected(tab: SimpleTabLayout.Tab) {
        val simpleTabLayout = tabLayout ?: return
        val viewPager = playingPager ?: return
        if (simpleTabLayout.isSmoothScrolling) {
            val tabTag = tab.tag
            val nowPlayingTab = (tabTag as PodPlayerTab?) ?: return
            playerViewModel.tab = nowPlayingTab
            slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            viewPager.setCurrentItem(nowPlayingTab.index, true)
        }
    }

    override fun onTabUnselected(tab: SimpleTabLayout.Tab) {
    }

    /**
     * Under the same isSmoothScrolling condition, tapping the already selected tab only expands
     * the panel.
     */
    override fun onTabReselected(tab: SimpleTabLayout.Tab) {
        if (tabLayout?.isSmoothScrolling != true) {
            return
        }
        slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    private fun applyBackground(@ColorInt color: Int) {
        backgroundColor = color
        playingPager?.setBackgroundColor(backgroundColor)
    }

    /**
     * NO_DEVICES_AVAILABLE hides the button; CONNECTING shows an animated indicator that is
     * started here, and any other state shows a static one. The DeepWhite theme uses the light
     * drawables and every other theme the dark ones.
     */
    private fun updateCastIcon(state: Int) {
        if (state == CastState.NO_DEVICES_AVAILABLE) {
            AppViews.hide(mediaRouteButton)
        } else {
            AppViews.setVisible(mediaRouteButton)
            val themeConfig: ThemeConfig = AppSettingsManager.themeConfig
            if (state == CastState.CONNECTING) {
                if (ThemeConfig.DeepWhite == themeConfig) {
                    val drawable = ContextCompat.getDrawable(getAppContext(), R.drawable.mr_button_connecting_light)
                    // The connecting drawables are cast to AnimationDrawable so start() can run
                    // the frame animation.
                    val remoteIndicator: AnimationDrawable = drawable as AnimationDrawable
                    mediaRouteButton?.setRemoteIndicatorDrawable(remoteIndicator)
                    remoteIndicator.start()
                } else {
                    val drawable = ContextCompat.getDrawable(getAppContext(), R.drawable.mr_button_connecting_dark)
                    val remoteIndicator: AnimationDrawable = drawable as AnimationDrawable
                    mediaRouteButton?.setRemoteIndicatorDrawable(remoteIndicator)
                    remoteIndicator.start()
                }
            } else if (ThemeConfig.DeepWhite == themeConfig) {
                mediaRouteButton?.setRemoteIndicatorDrawable(getDrawableById(R.drawable.mr_button_light_static))
            } else {
                mediaRouteButton?.setRemoteIndicatorDrawable(getDrawableById(R.drawable.mr_button_dark_static))
            }
        }
    }

    /**
     * The dominant swatch is used, falling back to the default artwork color when the palette has
     * none.
     */
    private fun applyPalette(palette: androidx.palette.graphics.Palette) {
        val color = palette.getDominantColor(ThemeColors.getDefaultArtworkColor())
        val paletteTheme = PaletteThemeFactory.fromColor(color)
        // The theme is stored in the base view model so setupPager can apply its color if the
        // pager is built after the palette arrives.
        baseViewModel.currentItem = paletteTheme
        if (!AppSettingsManager.themeConfig.isSolidBackground) {
            rootView?.background = paletteTheme.gradientDrawable
            applyBackground(paletteTheme.paletteColor)
        }
        // The status bar color is updated in every case, including solid-background mode where the
        // root and pager backgrounds are left alone.
        updateStatusBarColor()
    }

    /**
     * Same flow as applyPalette but with the default theme, used when no palette is available.
     */
    private fun applyDefaultTheme() {
        val paletteTheme = PaletteThemeFactory.defaultTheme()
        baseViewModel.currentItem = paletteTheme
        if (!AppSettingsManager.themeConfig.isSolidBackground) {
            rootView?.background = paletteTheme.gradientDrawable
            applyBackground(paletteTheme.paletteColor)
        }
        updateStatusBarColor()
    }

    private fun updatePalette() {
        val palette = themeViewModel.titleLiveData.value
        if (palette == null) {
            applyDefaultTheme()
        } else {
            applyPalette(palette)
        }
    }

    private fun updateSpeedText(episode: Episode?) {
        // A null episode shows the label for speed 1.
        val speed = episode?.playbackSpeed ?: 1f
        playbackSpeedText?.text = QuickSpeedStore.formatSpeed(speed)
    }

    private fun updateFavoriteIcon(episode: PlaylistEntry?) {
        // A null entry only logs a warning and leaves the icon untouched.
        if (episode == null) {
            DebugLog.warn("playing episode is null!")
            return
        }
        try {
            if (favoriteButton != null) {
                if (episode.isFavorite) {
                    favoriteButton?.setImageResource(R.drawable.heart_24dp)
                } else {
                    favoriteButton?.setImageResource(R.drawable.heart_outline_24dp)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on cast session events: if something is loaded and playing or about to play, playback
     * is switched to the remote location, then the resume position is read off the main thread and
     * the media is loaded on the cast device.
     */
    private fun onCastConnectedEvent(event: CastSessionEvent?) {
        event ?: return
        val mediaPlayerManager = MediaPlayerManager
        // With no current item there is nothing to hand over, so the event is ignored.
        if (mediaPlayerManager.currentItem == null) return
        if (mediaPlayerManager.isPlayActive || mediaPlayerManager.isPlaying) {
            mediaPlayerManager.setPlayerLocation(PlayerLocation.REMOTE)
        }
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            onPreExecute = {},
            doInBackground = {
                val currentUuid = MediaPlayerManager.currentUuid
                if (currentUuid == null) 0L else PlaybackUtility.getPlayedPosition(currentUuid).resumeToPosition
            },
            onPostExecute = { result ->
                val position = result ?: return@executeAsyncTask
                val currentItem = MediaPlayerManager.currentItem ?: return@executeAsyncTask
                if (currentItem.episodeType === FeedType.YouTube) {
                    ThemedDialogBuilder(requireActivity())
                        .setMessage(R.string.can_not_cast_youtube_videos_to_chromecast_)
                        .setNegativeButton(resources.getString(R.string.close)) { dialog, _ -> dialog.dismiss() }
                        .create().show()
                    return@executeAsyncTask
                }
                val uuid = currentItem.uuid
                try {
                    // Speed is passed as a Double together with the resume position and the item's
                    // duration; any exception from the load is printed and otherwise ignored.
                    CastUtility.loadRemoteMedia(
                        uuid,
                        currentItem.episodeType,
                        currentItem.playbackSpeed.toDouble(),
                        position,
                        currentItem.duration
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        )
    }

    /**
     * Chapter art is used only when chapters exist and the seek position is positive; for example
     * 125000 ms becomes second 125. A position of 0 or the -1000 marker shows episode artwork
     * instead.
     */
    private fun updateArtwork(episode: Episode) {
        val chapters = MediaPlayerManager.chapters
        if (chapters.isNullOrEmpty()) {
            logoImage?.let { loadArtwork(it, episode) }
        } else {
            val position = playerViewModel.seekPosition
            if (position > 0L) {
                loadChapterArtwork(position / 1000, chapters)
            } else {
                logoImage?.let { loadArtwork(it, episode) }
            }
        }
    }

    // Shows the image of the first chapter starting at or after the given position (in seconds).
    private fun loadChapterArtwork(position: Long, chapters: List<Chapter>) {
        // -1 is the seconds form of the -1000 ms marker set in handleArtworkChange, meaning no
        // chapter of this episode is current.
        if (position == -1L) {
            return
        }
        // Chapter starts are milliseconds and are compared in whole seconds. With position 90 and
        // chapters starting at 0, 60000 and 120000 ms, the first two are skipped and the one at
        // 120 s is picked; the loop stops after the first match, and if none matches nothing
        // changes.
        for (chapter in chapters) {
            if (chapter.start / 1000 < position) {
                continue
            }
            val picture = chapter.picture
            playerViewModel.coverArt = picture
            // A chapter without a picture falls back to the episode artwork; the picture value,
            // null or not, is kept as the view model's coverArt.
            if (picture == null) {
                logoImage?.let { loadArtwork(it, playerViewModel.episode) }
            } else {
                logoImage?.let { imageView ->
                    val imageLoader = Coil.imageLoader(imageView.context)
                    // Chapter images bypass Coil's memory and disk caches and fade in over the
                    // previous image.
                    val request = ImageRequest.Builder(imageView.context)
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .crossfade(true)
                        .data(picture)
                        .target(imageView)
                        .build()
                    imageLoader.enqueue(request)
                    imageView.setTag(R.id.glide_image_uri, null)
                }
            }
            break
        }
    }

    private fun loadArtwork(view: ImageView, episode: Episode?) {
        episode ?: return
        var imageUrl = episode.artworkUrl
        // The episode image takes priority only when episode artwork display is enabled and a URL
        // exists; the podcast artwork then becomes the fallback URL. Otherwise the podcast artwork
        // is the only URL.
        val episodeImageUrl = if (episode.isDisplayEpisodeArtwork) episode.episodeImgUrl else null
        var fallbackImageUrl: String? = null
        if (episodeImageUrl != null) {
            fallbackImageUrl = imageUrl
            imageUrl = episodeImageUrl
        }
        try {
            ImageLoader.Builder.newBuilder()
                .setRequestUrl(imageUrl)
                .setFallbackRequestUrl(fallbackImageUrl)
                .setRequestFileUri(if (episode.isDisplayEpisodeArtwork && episode.isUseEmbeddedArtwork) episode.imageFromFile else null)
                .setPrimaryUrl(episode.title)
                .setSecondaryUrl(episode.uuid)
                .build()
                .loadInto(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads or creates the podcast's settings off the main thread, then opens the speed sheet on
     * the main thread; an episode without podUUID opens it with null settings.
     */
    private fun onPlaybackSpeedClick() {
        val episode: Episode = playerViewModel.episode ?: return
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            onPreExecute = {},
            doInBackground = {
                val podUUID = episode.podUUID
                if (podUUID == null) null else AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podUUID)
            },
            onPostExecute = { showSpeedDialog(it, episode) }
        )
    }

    /**
     * The sheet receives the episode's current speed under "playbackSpeed" and the
     * ApplyToCurrentPodcast option under "applyOption"; its callback only refreshes the label
     * here.
     */
    private fun showSpeedDialog(podcastSettings: PodcastSettings?, episode: Episode) {
        val podcastPlaybackSpeedDialog: PlaybackSpeedBottomSheetFragment =
            PlaybackSpeedBottomSheetFragment()
        podcastPlaybackSpeedDialog.setOnSpeedChanged { speed ->
            updateSpeedLabel(speed)
        }
        val bundle = Bundle().also {
            it.putFloat("playbackSpeed", episode.playbackSpeed)
            it.putInt(
                "applyOption",
                PlaybackSpeedBottomSheetFragment.ApplyOption.ApplyToCurrentPodcast.value
            )
        }
        podcastPlaybackSpeedDialog.arguments = bundle
        podcastPlaybackSpeedDialog.setPlaybackItem(podcastSettings)
        podcastPlaybackSpeedDialog.show(
            requireActivity().supportFragmentManager,
            PlaybackSpeedBottomSheetFragment::class.java.simpleName
        )
    }

    private fun updateSpeedLabel(speed: Float) {
        playbackSpeedText?.text = QuickSpeedStore.formatSpeed(speed)
    }

    private fun togglePlaybackSpeedFrame(v: View?) {
        onPlaybackSpeedClick()
    }

    /**
     * A null episode is ignored; otherwise the view model is pointed at the episode and podcast
     * before the views are bound.
     */
    private fun updateTitleView(episode: Episode?) {
        episode ?: return
        playerViewModel.setEpisode(episode.uuid, episode.podUUID)
        bindEpisode(episode)
    }

    /**
     * Returns the color last set by applyBackground, or 0 if it has not run yet.
     */
    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    /**
     * Collapses an expanded panel first; in any other state, including a null panel, it falls
     * through to the activity's back handling.
     */
    private fun collapseOrDismiss() {
        if (slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        } else {
            this.mainActivity?.onBackPressed()
        }
    }

    private fun onFavoriteButtonClick(v: View?) {
        onEpisodeFavoriteClick()
    }

    private fun onCloseClick(v: View?) {
        collapseOrDismiss()
    }

    private fun onCarModeClick(v: View?) {
        openCarMode()
    }

    private fun openCarMode() {
        startActivity(Intent(getAppContext(), CarModeActivity::class.java))
    }

    private fun onControlsClick(v: View?) {
        showPlaybackControls()
    }

    /**
     * While either mini controller view exists, the controls fragment is looked up in the artwork
     * page's child fragments, otherwise in this fragment's own; if none is found nothing happens.
     */
    private fun showPlaybackControls() {
        val controlFragment: PodPlayerControlFragment? =
            if (miniControllerStub != null || miniLayout != null) {
                (artworkFragment?.childFragmentManager?.findFragmentById(R.id.fragment_playback_controls)) as PodPlayerControlFragment?
            } else {
                (childFragmentManager.findFragmentById(R.id.fragment_playback_controls)) as PodPlayerControlFragment?
            }
        controlFragment?.showPlaybackMoreMenu()
    }

    private fun onEpisodeFavoriteClick() {
        val episode: PlaylistEntry = playerViewModel.episodeItem ?: return
        // The icon shows the new state at once, before the database write finishes, and the pulse
        // plays only when the episode becomes a favorite.
        val favorite = !episode.isFavorite
        favoriteButton?.let { button ->
            if (favorite) {
                button.setImageResource(R.drawable.heart_24dp)
            } else {
                button.setImageResource(R.drawable.heart_outline_24dp)
            }
            if (favorite) {
                AnimationUtility.pulse(button, 1.5f)
            }
        }
        // The write uses the fragment's lifecycleScope rather than the view's, so it keeps running
        // if the view is destroyed before it completes.
        lifecycleScope.launch(Dispatchers.IO) {
            EpisodeFavorites.setFavorite(episode.getGuid(), favorite)
        }
    }

    private fun handleArtworkChange(chapter: Chapter?) {
        // A null chapter counts as the same episode only if episodeUUID is also null, since both
        // sides of the comparison are then null.
        val sameEpisode = chapter?.episodeUuid == playerViewModel.episodeUUID
        if (sameEpisode) {
            playerViewModel.chapterTitle = chapter?.title
            playerViewModel.seekPosition = chapter?.start ?: -1000L
        } else {
            playerViewModel.chapterTitle = null
            // -1000 ms marks that no chapter of the current episode applies; loadChapterArtwork
            // turns it into -1 and returns early.
            playerViewModel.seekPosition = -1000L
            playerViewModel.coverArt = null
        }
        miniEpisodeTitle?.text = playerViewModel.title
        if (sameEpisode) {
            val chapters = MediaPlayerManager.chapters
            if (chapters != null) {
                loadChapterArtwork(playerViewModel.seekPosition / 1000, chapters)
            }
        } else {
            // For another episode the chapter cover is dropped and the episode artwork is shown
            // instead.
            logoImage?.let { loadArtwork(it, playerViewModel.episode) }
        }
    }

    /**
     * Only the chapter title is updated here; the seek position and artwork are left to
     * handleArtworkChange.
     */
    private fun updateChapterTitle(chapter: Chapter?) {
        if (chapter?.episodeUuid == playerViewModel.episodeUUID) {
            playerViewModel.chapterTitle = chapter?.title
        } else {
            playerViewModel.chapterTitle = null
        }
        miniEpisodeTitle?.text = playerViewModel.title
    }

    private fun updateProgress(progressModel: PlaybackProgressModel?) {
        val model = progressModel ?: return
        // The percentage is stored even when the ring does not exist yet, so bindMiniPlayer can
        // restore it later.
        playerViewModel.progressRaw = model.progPercentage
        progressButton ?: return
        // When connected to a car the ring is not updated, although progressRaw still is.
        if (MediaPlayerManager.isConnectedToCar) return
        try {
            progressButton?.setProgress(model.progPercentage.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateProgressUi(state: PlaybackState?) {
        val playbackState = state ?: return
        // The state is stored first for the same reason as in updateProgress, then applied to the
        // ring if it exists.
        playerViewModel.playState = playbackState.playState
        progressButton ?: return
        val playState = playbackState.playState
        try {
            playState.updateProgressButton(progressButton)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reacts to the outer panel that hosts this whole screen: COLLAPSED and HIDDEN hide the root
     * view, DRAGGING and EXPANDED show it, and other states leave it as it is.
     */
    private fun handlePanelState(state: SlidingUpPanelLayout.PanelState) {
        when (state) {
            SlidingUpPanelLayout.PanelState.COLLAPSED,
            SlidingUpPanelLayout.PanelState.HIDDEN -> AppViews.setGone(rootView)
            SlidingUpPanelLayout.PanelState.DRAGGING,
            SlidingUpPanelLayout.PanelState.EXPANDED -> {
                AppViews.setVisible(rootView)
                // First visibility for this view: the sliding stub is inflated and the pager and
                // tabs built; the saved inner state is reduced to EXPANDED or COLLAPSED.
                if (playingPager == null) {
                    slidingStub?.visibility = View.VISIBLE
                    setupPager()
                    if (playerViewModel.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) {
                        playerViewModel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                    }
                    val panelState = playerViewModel.panelState ?: SlidingUpPanelLayout.PanelState.COLLAPSED
                    // Posting delays the call so the state is set after the panel has processed
                    // its freshly inflated content, instead of during this callback.
                    slidingPanel?.post { setPanelState(panelState) }
                }
            }
            else -> {
            }
        }
        // Runs for every state, after any pager setup above.
        updateStatusBarColor()
        onPanelStateChanged(state)
    }

    private fun setPanelState(state: SlidingUpPanelLayout.PanelState) {
        slidingPanel?.panelState = state
    }

    private fun onPanelStateChanged(state: SlidingUpPanelLayout.PanelState) {
        // Leaving the screen closes a running showcase so it does not stay on top of other
        // content.
        if (state == SlidingUpPanelLayout.PanelState.COLLAPSED && showCaseView != null) {
            if (FancyShowCaseView.isVisible(requireActivity())) {
                showCaseView?.finish(true)
            }
        }
    }

    /**
     * Lets other code block or allow dragging of the inner panel; does nothing before the panel
     * exists.
     */
    fun setPanelTouchEnabled(enable: Boolean) {
        slidingPanel?.setTouchEnabled(enable)
    }

    /**
     * Starts at most one sequence per view: the given views come first, then a tip on the speed
     * frame that showOnce limits to a single showing under its key.
     */
    fun showFancyShowCase(showViews: List<FancyShowCaseView>) {
        if (showCaseView != null) return
        val sequence = ShowCaseSequence()
        showCaseView = sequence
        for (showView in showViews) {
            sequence.add(showView)
        }
        sequence.add(
            FancyShowCaseView.Builder(requireActivity())
                .focusOn(speedFrame)
                .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                .title(getString(R.string.click_to_adjust_playback_speed))
                .showOnce("intro_PlaySpeed_v1")
                .build()
        )
        sequence.show()
    }
}
