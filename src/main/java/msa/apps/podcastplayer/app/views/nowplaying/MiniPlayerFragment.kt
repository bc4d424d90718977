/*
 * Drives a compact playback bar: it inflates the controls, sends clicks to the playback managers,
 * and observes live data from PlaybackLiveData, AppState and the activity-scoped
 * NowPlayingViewModel to refresh the title, artwork, progress ring, cast button and bar
 * visibility. Episode updates and chapter changes both write the episode UUID, title, position and
 * artwork into the view model. The displayed title and the chapter artwork lookup are then read
 * back from it. Artwork comes either from a chapter picture loaded through Coil or from the
 * episode through the app image loader.
 */
package msa.apps.podcastplayer.app.views.nowplaying

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastState
import com.itunestoppodcastplayer.app.R
import app.chapter.Chapter
import app.chapter.MediaTitleInfo
import app.download.tasks.Episode
import app.episode.db.PlayerStateDbHelper
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.task.AppCoroutineScope
import app.imageloader.ImageLoader.Builder as ImageRequestBuilder
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.widget.CircularImageProgressBar
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseTracker
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.fancyshowcase.FocusShape
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout.PanelState
import kotlin.math.abs

/**
 * Mini podcast player bar, shown when the full screen player panel is collapsed.
 */
class MiniPlayerFragment : ToolbarFragment() {
    /**
     * View references are null until onCreateView assigns them, so UI updates reach them through
     * safe calls; miniPlayerView holds the inflated root whose alpha and visibility follow the
     * sliding panel.
     */
    private var miniPlayerView: View? = null
    private var titleView: TextView? = null
    private var nowPlayingLabel: TextView? = null
    private var logoView: ImageView? = null
    private var progressButton: CircularImageProgressBar? = null
    private var routeButton: MediaRouteButton? = null
    private var playNextButton: ImageView? = null
    private var closeButton: ImageView? = null

    /**
     * Scoped to the activity, so this state is shared with anything else that obtains
     * NowPlayingViewModel from the same activity.
     */
    private val viewModel: NowPlayingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(NowPlayingViewModel::class.java)
    }

    override fun onInitViews() {

    }

    override fun updateStatusBarColor() {
    }

    override val listType: ScreenType
        get() = ScreenType.MINI_PLAYER

    /**
     * While the showcase overlay is visible, this call only dismisses it and returns true, so the
     * caller treats the request as handled.
     */
    override fun collapseSearchView(): Boolean {
        if (FancyShowCaseView.isVisible(requireActivity())) {
            FancyShowCaseView.dismissAll(requireActivity())
            return true
        }
        return super.collapseSearchView()
    }

    private fun openFullScreenPlayer() {
        try {
            mainActivity?.expandSlidingPanel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For radio playback, incoming progress is ignored and the ring keeps the 0 that updateEpisode
     * set.
     */
    private fun updateProgress(progress: PlaybackProgressModel?) {
        progress ?: return
        if (MediaPlayerManager.isRadio) {
            return
        }

        try {
            progressButton?.setProgress(progress.progPercentage.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Playing and not paused hides close and shows play-next only with manual playlist sorting;
     * any other state shows close and hides play-next.
     */
    private fun updatePlayState(playState: PlayStateModel?) {
        playState ?: return
        val model = playState.playState

        try {
            model.updateProgressButton(progressButton)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (model.isPlaying && !model.isPaused()) {
            ViewUtils.setGone(closeButton)
            if (AppSettingsManager.enablePlaylistManuallySort)
                ViewUtils.setVisible(playNextButton)
            else
                ViewUtils.setGone(playNextButton)
            titleView?.isSelected = true
        } else {
            ViewUtils.setVisible(closeButton)
            ViewUtils.setGone(playNextButton)
            titleView?.isSelected = false
        }
    }

    /**
     * View model fields are written first because updateTitles reads viewModel.displayTitle and
     * updateArtwork reads viewModel.position.
     */
    private fun updateEpisode(episode: Episode) {
        if (viewModel.episodeUUID != episode.uuid) {
            viewModel.episodeUUID = episode.uuid
        }
        viewModel.altTitle = episode.title
        // For radio this field holds the episode title, which onChapterChanged later shows in
        // nowPlayingLabel under the stream title.
        viewModel.coverImageUrl = if (episode.isRadio) episode.title else null
        updateTitles(episode, episode.isRadio)
        updateArtwork(episode)
        // A play state is synthesized only for local playback; otherwise the button waits for the
        // playStateLiveData observer.
        if (PlaybackUtility.getPlaybackType() === PlayerLocation.LOCAL) {
            if (MediaPlayerManager.isPlaying) {
                updatePlayState(PlayStateModel(PlaybackState.PLAYING, episode))
            } else {
                updatePlayState(PlayStateModel(PlaybackState.STOPPED, episode))
            }
        }

        if (episode.isRadio) {
            try {
                progressButton?.setProgress(0f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stream titles (MediaTitleInfo) only update the title and label. For other chapters there are
     * three cases: the URL matches the current UUID, so its title and start are adopted; a
     * different UUID is set, so title, position and artwork are cleared and episode artwork is
     * shown; or no UUID exists, so the chapter becomes current. A position of -1000 divides to -1,
     * which updateArtworkFromChapters ignores.
     */
    private fun onChapterChanged(chapter: Chapter?) {
        if (chapter is MediaTitleInfo) {
            if (viewModel.episodeUUID.isNullOrEmpty()) {
                viewModel.episodeUUID = chapter.url
            }
            viewModel.title = chapter.title
            if (!chapter.title.isNullOrEmpty()) {
                titleView?.text = chapter.title
                nowPlayingLabel?.text = viewModel.coverImageUrl
                ViewUtils.setVisible(nowPlayingLabel)
            }
        } else {
            // A null chapter with a null episodeUUID also lands here, since null == null, leaving
            // title null and position -1000.
            val updateArtwork = if (chapter?.url == viewModel.episodeUUID) {
                viewModel.title = chapter?.title
                viewModel.position = chapter?.start ?: -1000
                true
            } else if (viewModel.episodeUUID != null) {
                viewModel.title = null
                viewModel.position = -1000
                viewModel.artwork = null
                false
            } else {
                viewModel.episodeUUID = chapter?.url
                viewModel.title = chapter?.title
                viewModel.position = chapter?.start ?: -1000
                true
            }

            titleView?.text = viewModel.displayTitle
            if (updateArtwork) {
                MediaPlayerManager.getChapters()?.also {
                    updateArtworkFromChapters(viewModel.position / 1000, it)
                }
            } else {
                logoView?.also { loadEpisodeArtwork(it, viewModel.episode) }
            }
        }
    }

    private fun togglePlayPause() {
        MediaPlayerManager.togglePlayPause()
    }

    /**
     * Both paths receive the same configured skip-next action; only the target differs between
     * cast and local playback.
     */
    private fun skipToNext() {
        if (PlayerLocation.REMOTE == PlaybackUtility.getPlaybackType()) {
            CastUtility.onNext(AppSettingsManager.skipNextAction)
        } else {
            MediaPlayerManager.skipNext(AppSettingsManager.skipNextAction)
        }
    }

    /**
     * Always makes the bar visible, then clamps alpha into [0, 1]; for example an offset of 1.3
     * gives 1.0 and -0.2 gives 0.
     */
    private fun updateMiniPlayerAlpha(slideOffset: Float) {
        miniPlayerView?.also {
            ViewUtils.setVisible(it)
            it.alpha = slideOffset.coerceAtLeast(0.0f)
                .coerceAtMost(1.0f)
        }
    }

    private fun updateMiniPlayerVisibility(visible: Boolean) {
        val miniPlayerView = this.miniPlayerView ?: return


        if (visible) {
            // Alpha is reset only when it is more than 0.1 away from 1, so 0.95 is left as is
            // while 0.5 becomes 1.0.
            if (abs(miniPlayerView.alpha - 1) > 0.1) {
                miniPlayerView.alpha = 1.0f
            }
            ViewUtils.setVisible(miniPlayerView)
        } else {
            ViewUtils.setInvisible(miniPlayerView)
        }

        if (visible) {

            // showOnce records the "intro_mini_player_v1" key, so later calls find it in the
            // tracker and skip the intro; showing is posted 100 ms after build.
            if (!FancyShowCaseTracker.getInstance()
                    .hasShown("intro_mini_player_v1")
            ) {
                val arrow = FancyShowCaseView.Builder(requireActivity())
                    .focusOn(miniPlayerView)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                    .title(getString(R.string.click_to_open_full_screen_player_view))
                    .showOnce("intro_mini_player_v1")
                    .build()

                arrow.postDelayed({
                    arrow.show()
                }, 100)
            }
        }
    }

    /**
     * Only COLLAPSED shows the bar; every other panel state hides it.
     */
    private fun onPanelStateChanged(panelState: PanelState) {
        updateMiniPlayerVisibility(panelState == PanelState.COLLAPSED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.playback_controller_mini,
            container,
            false
        )
        titleView = root.findViewById(R.id.textView_mini_title)
        nowPlayingLabel = root.findViewById(R.id.now_playing_label)
        logoView = root.findViewById(R.id.imageView_logo)
        progressButton =
            root.findViewById(R.id.mini_player_progress_button)
        routeButton = root.findViewById(R.id.media_route_button)
        playNextButton = root.findViewById(R.id.imageView_play_next)
        closeButton = root.findViewById(R.id.imageView_close)
        // Tapping the drag area opens the full-screen player, the progress button toggles
        // play/pause, and the close button clears the now-playing record.
        root.findViewById<View>(R.id.player_mini_drag_linearlayout)
            .setOnClickListener { openFullScreenPlayer() }
        progressButton?.setOnClickListener { togglePlayPause() }
        playNextButton?.setOnClickListener { skipToNext() }
        closeButton?.setOnClickListener { onCloseClicked() }
        // The root is stored only after text zoom is applied, so later alpha and visibility
        // changes act on the zoomed view.
        TextZoomHelper.applyZoomToView(root)
        miniPlayerView = root
        return root
    }

    override fun onResume() {
        super.onResume()
        // On resume, play-next shows only when manual sort is on and playback is playing.
        if (AppSettingsManager.enablePlaylistManuallySort && MediaPlayerManager.isPlaying) {
            ViewUtils.setVisible(playNextButton)
        } else {
            ViewUtils.setGone(playNextButton)
        }
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and
     * re-register when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playbackSource = PlaybackLiveData
        playbackSource.playStateLiveData.observe(
            viewLifecycleOwner
        ) { value -> updatePlayState(value) }
        playbackSource.progressLiveData.observe(
            viewLifecycleOwner
        ) { value -> updateProgress(value) }
        AppState.panelState.observe(viewLifecycleOwner) { panelState ->
            onPanelStateChanged(panelState)
        }
        // Values from playbackSpeed are treated as a slide offset: alpha is 1 minus the value, so
        // 0.25 gives 0.75.
        AppState.playbackSpeed.let {
            it.observe(viewLifecycleOwner) { value ->
                value?.also { offset -> updateMiniPlayerAlpha(1.0f - offset) }
            }
            viewModel.episodeLiveData.observe(
                viewLifecycleOwner
            ) { value -> value?.also { episode -> updateEpisode(episode) } }
        }
        // The route button is attached to media routing before cast state updates begin to restyle
        // it.
        routeButton?.also { CastButtonFactory.setUpMediaRouteButton(appContext, it) }
        AppState.volumeLevel.observe(viewLifecycleOwner) { value ->
            value?.also { castState -> updateCastState(castState) }
        }
        // The emitted boolean is not used; every emission reruns the chapter artwork lookup.
        playbackSource.booleanLiveData.observe(
            viewLifecycleOwner
        ) { value -> refreshChapterArtwork(value) }
        playbackSource.episodeLiveData.observe(
            viewLifecycleOwner
        ) { value -> onChapterChanged(value) }
    }

    /**
     * NO_DEVICES_AVAILABLE hides the button. CONNECTING uses an animated drawable, started after
     * it is set, and any other state uses a static icon. Night mode picks the light variants. The
     * casts require those connecting resources to inflate as AnimationDrawable.
     */
    private fun updateCastState(castState: Int) {
        if (castState == CastState.NO_DEVICES_AVAILABLE) {
            ViewUtils.setGone(routeButton)
        } else {
            ViewUtils.setVisible(routeButton)
            if (castState == CastState.CONNECTING) {
                if (isNightMode()) {
                    val drawable =
                        ContextCompat.getDrawable(appContext, R.drawable.mr_button_connecting_light) as AnimationDrawable

                    routeButton?.setRemoteIndicatorDrawable(drawable)
                    drawable.start()
                } else {
                    val drawable =
                        ContextCompat.getDrawable(appContext, R.drawable.mr_button_connecting_dark) as AnimationDrawable
                    routeButton?.setRemoteIndicatorDrawable(drawable)
                    drawable.start()
                }
            } else {
                if (isNightMode()) {
                    routeButton?.setRemoteIndicatorDrawable(
                        getDrawableById(R.drawable.mr_button_light_static)
                    )
                } else {
                    routeButton?.setRemoteIndicatorDrawable(
                        getDrawableById(R.drawable.mr_button_dark_static)
                    )
                }
            }
        }
    }

    /**
     * Position is in seconds and -1 means none. The loop picks the first chapter whose start,
     * converted from milliseconds to seconds, is at or after the position. For example, position
     * 90 with starts at 0, 60 and 120 s selects the 120 s chapter. If no chapter qualifies,
     * nothing changes.
     */
    private fun updateArtworkFromChapters(position: Long, chapters: List<Chapter>) {
        if (position == -1L) {
            return
        }

        for (chapter in chapters) {
            if (chapter.start / 1000 < position) continue
            val picture = chapter.picture
            viewModel.artwork = picture
            // A chosen chapter without a picture falls back to episode artwork, with
            // viewModel.artwork still set to null.
            if (picture == null) {
                logoView?.also { loadEpisodeArtwork(it, viewModel.episode) }
            } else {
                logoView?.also { imageView ->
                    val imageLoader = Coil.imageLoader(imageView.context)
                    // Memory and disk caching are both disabled for chapter pictures.
                    val request = ImageRequest.Builder(imageView.context)
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .allowHardware(true)
                        .data(picture)
                        .target(imageView)
                        .build()
                    imageLoader.enqueue(request)

                    // The tag is cleared after enqueuing the Coil request.
                    imageView.setTag(R.id.glide_image_uri, null)
                }
            }
            break
        }
    }

    /**
     * Chapter artwork is used only when chapters exist and the stored position is positive; 0 or
     * the -1000 marker fall back to episode artwork.
     */
    private fun updateArtwork(episode: Episode) {
        val chapters = MediaPlayerManager.getChapters()
        if (chapters.isNullOrEmpty()) {
            logoView?.also { loadEpisodeArtwork(it, episode) }
        } else {
            if (viewModel.position > 0) {
                updateArtworkFromChapters(viewModel.position / 1000L, chapters)
            } else {
                logoView?.also { loadEpisodeArtwork(it, episode) }
            }
        }
    }

    /**
     * Radio without a stream title shows the provider in the label, or hides it when empty; radio
     * with a stream title puts the episode title there instead. Non-radio episodes always use the
     * provider rule.
     */
    private fun updateTitles(episode: Episode, isRadio: Boolean) {
        if (isRadio) {
            if (viewModel.title.isNullOrEmpty()) {
                titleView?.text = viewModel.displayTitle
                if (episode.provider.isNullOrEmpty()) {
                    ViewUtils.setGone(nowPlayingLabel)
                } else {
                    nowPlayingLabel?.text = episode.provider
                    ViewUtils.setVisible(nowPlayingLabel)
                }
            } else {
                titleView?.text = viewModel.displayTitle
                nowPlayingLabel?.text = episode.title
                ViewUtils.setVisible(nowPlayingLabel)
            }
        } else {
            titleView?.text = viewModel.displayTitle
            if (episode.provider.isNullOrEmpty()) {
                ViewUtils.setGone(nowPlayingLabel)
            } else {
                nowPlayingLabel?.text = episode.provider
                ViewUtils.setVisible(nowPlayingLabel)
            }

        }
    }

    /**
     * When episode artwork is preferred and an episode image exists, that image becomes primary
     * and the podcast artwork becomes the fallback. Otherwise there is no fallback. An embedded
     * file image is passed only when both display and embedded flags are set.
     */
    private fun loadEpisodeArtwork(imageView: ImageView, episode: Episode?) {
        episode ?: return
        var imageUrl: String? = episode.artworkUrl
        var failoverUrl: String? = null
        if (episode.isDisplayEpisodeArtwork) {
            episode.episodeImgUrl?.also {
                failoverUrl = imageUrl
                imageUrl = it
            }
        }
        try {
            ImageRequestBuilder.newBuilder()
                .setRequestUrl(imageUrl)
                .setFallbackRequestUrl(failoverUrl)
                .setRequestFileUri(
                    if (episode.isDisplayEpisodeArtwork && episode.isUseEmbeddedArtwork)
                        episode.imageFromFile
                    else
                        null
                )
                .setTitle(episode.title)
                .setPrimaryUrl(episode.uuid)
                .build()
                .loadInto(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A stored position of -1000 divides to -1 here, so the lookup returns without changing
     * artwork.
     */
    private fun refreshChapterArtwork(value: Boolean?) {
        val chapters = MediaPlayerManager.getChapters()
        chapters?.also {
            updateArtworkFromChapters(viewModel.position / 1000L, it)
        }
    }

    /**
     * Removes the NowPlayingDisplay player-state rows on a background coroutine; this method
     * changes no views itself.
     */
    private fun onCloseClicked() {
        AppCoroutineScope.runInBackground {
            AppDatabaseDaos
                .playerStateDbHelper.removeByType(PlayerStateDbHelper.PlayerStateType.NowPlayingDisplay)
        }
    }
}
