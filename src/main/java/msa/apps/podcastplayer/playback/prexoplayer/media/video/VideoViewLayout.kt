/*
 * Hosts a video surface with a preview image, a loading spinner and media controls, all inflated
 * from one layout resource. Binding and unbinding a player are posted to the main thread, where
 * the old player is detached from the surface before the new one is attached. Playback state
 * changes show or hide the spinner and preview and set keep-screen-on. In the PREPARING state the
 * preview artwork comes from the episode passed to bindPlayer, so binding has to happen first for
 * a preview to appear. Touches on the whole layout go to a gesture detector: a single tap toggles
 * the controls and a double tap is forwarded to them.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.download.tasks.Episode
import msa.apps.podcastplayer.playback.player.dispatch.MainThreadDispatcher
import app.util3.ViewUtils
import app.imageloader.ImageLoader
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.playback.prexoplayer.core.video.ResizingSurfaceView
import msa.apps.podcastplayer.playback.prexoplayer.core.video.VideoPlayer
import msa.apps.podcastplayer.playback.type.PlaybackState

/**
 * A basic layout that provides a preview image view, a loading progress bar and video view.
 */
class VideoViewLayout : FrameLayout {
    /**
     * Only changed inside the posted replacePlayer and clearPlayer runnables, so it can lag behind
     * the latest bindPlayer call until that runnable runs.
     */
    private var player: VideoPlayer? = null
    private lateinit var previewImage: ImageView
    private lateinit var loadingProgressBar: ProgressBar
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var surfaceView: ResizingSurfaceView
    private lateinit var controls: VideoMediaController
    /**
     * The last state applied. setPlaybackState uses it to skip repeated states, and loadPreview
     * uses it to decide whether to re-show the spinner.
     */
    private var playbackState: PlaybackState? = null
    private var playItem: Episode? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context)
    }

    /**
     * The findViewById lookups work only after inflate has added the children, and they fill every
     * lateinit field before any other method can touch them.
     */
    private fun initViews(context: Context) {
        inflate(context, R.layout.exoplayer_video_view_layout, this)
        constraintLayout = findViewById(R.id.videoView_constraintlayout)
        previewImage = findViewById(R.id.videoView_preview_image)
        loadingProgressBar = findViewById(R.id.progressBar_video)
        surfaceView = findViewById(R.id.videoView_view)
        controls = findViewById(R.id.videoView_control_panel)
        val gestureListener = TouchGestureListener(context)
        setOnTouchListener(gestureListener)
    }

    fun getVideoControls(): VideoMediaController {
        return controls
    }

    /**
     * Bind a player instance to this surface view.
     */
    fun bindPlayer(player: VideoPlayer?, playItem: Episode?) {
        // The episode is stored even when the player is unchanged, so a new episode on the same
        // player still gets its preview at the next PREPARING state.
        this.playItem = playItem
        if (this.player == player)
            return
        MainThreadDispatcher.post { replacePlayer(this, player) }
    }

    /**
     * Unbind and remove player instance.
     */
    fun unbindPlayer() {
        MainThreadDispatcher.post { clearPlayer(this) }
    }

    /**
     * Acts only when the controls have a description view. It switches them to description mode,
     * makes the surface fill the parent height with its bottom pinned to the layout bottom, and
     * drops the controls' top constraint.
     */
    fun relayoutSurface() {
        if (controls.hasDescriptionView()) {
            controls.enterDescriptionMode()
            val params = surfaceView.layoutParams as ConstraintLayout.LayoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            surfaceView.layoutParams = params
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            // Pin the bottom of the surface to the bottom of the layout
            constraintSet.connect(
                surfaceView.id, ConstraintSet.BOTTOM, constraintLayout.id, ConstraintSet.BOTTOM, 0
            )
            constraintSet.clear(controls.id, ConstraintSet.TOP)
            // Apply changes to layout
            constraintSet.applyTo(constraintLayout)
        }
    }

    fun setPlaybackState(playbackState: PlaybackState?) {
        // The comparison runs before the assignment, so a repeated state does nothing.
        if (this.playbackState == playbackState) {
            return
        }

        this.playbackState = playbackState

        // A null state is stored but changes no views and leaves keep-screen-on as it was.
        playbackState ?: return

        when (playbackState) {
            PlaybackState.PLAYING -> {
                ViewUtils.setInvisible(loadingProgressBar, previewImage)
                keepScreenOn = true
            }

            PlaybackState.PREPARING -> {
                ViewUtils.setVisible(loadingProgressBar, previewImage)
                keepScreenOn = true
                playItem?.let {
                    loadPreview(it)
                }
            }

            PlaybackState.PREPARED -> {
                ViewUtils.setInvisible(loadingProgressBar)
                keepScreenOn = true
            }

            // Buffering leaves the visibility and keep-screen-on exactly as the previous state set
            // them.
            PlaybackState.BUFFERING -> {
            }

            PlaybackState.CASTING_PLAYING, PlaybackState.CASTING_PREPARING -> {
                ViewUtils.setInvisible(loadingProgressBar, previewImage)
                keepScreenOn = true
            }

            else -> {
                // Any other state hides only the spinner and releases keep-screen-on. The preview
                // image keeps whatever visibility it had.
                ViewUtils.setInvisible(loadingProgressBar)
                keepScreenOn = false
            }
        }
    }

    /**
     * When episode artwork display is on and the episode has its own image URL, that URL is
     * requested first and the artwork URL becomes the fallback. Otherwise the artwork URL is
     * requested with no fallback. The embedded file is used only when both display and embedded
     * flags are set.
     */
    fun loadPreview(playItem: Episode) {
        var previewUrl: String? = playItem.artworkUrl
        var fallbackPreviewUrl: String? = null
        val episodeImgUrl = if (playItem.isDisplayEpisodeArtwork) playItem.episodeImgUrl else null
        if (episodeImgUrl != null) {
            fallbackPreviewUrl = previewUrl
            previewUrl = episodeImgUrl
        }
        // Any exception from building or starting the load is printed and swallowed, so the
        // visibility update below still runs.
        try {
            ImageLoader.Builder.newBuilder()
                .setRequestUrl(previewUrl)
                .setFallbackRequestUrl(fallbackPreviewUrl)
                .setRequestFileUri(
                    if (playItem.isDisplayEpisodeArtwork && playItem.isUseEmbeddedArtwork)
                        playItem.imageFromFile
                    else null
                )
                .setTitle(playItem.title)
                .setPrimaryUrl(playItem.uuid)
                .setPlaceholdersEnabled(false)
                .build().loadInto(previewImage)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Still preparing means the spinner and preview must stay visible while the image loads.
        if (playbackState == PlaybackState.PREPARING) {
            ViewUtils.setVisible(loadingProgressBar, previewImage)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Marks the view for a full re-layout on the next pass, so the surface is measured again
        // for the new configuration.
        forceLayout()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window posts clearPlayer, so the player lets go of this layout's surface.
        unbindPlayer()
    }

    companion object {

        /**
         * The old player clears the surface before the new one sets it, so the two players never
         * hold the surface at the same time.
         */
        private fun replacePlayer(videoViewLayout: VideoViewLayout, newPlayer: VideoPlayer?) {
            val oldPlayer: VideoPlayer? = videoViewLayout.player
            if (oldPlayer != null) {
                oldPlayer.clearSurfaceView(videoViewLayout.surfaceView)
            }
            videoViewLayout.player = newPlayer
            newPlayer?.setSurfaceView(videoViewLayout.surfaceView)
        }

        private fun clearPlayer(videoViewLayout: VideoViewLayout) {
            val oldPlayer: VideoPlayer? = videoViewLayout.player
            if (oldPlayer != null) {
                oldPlayer.clearSurfaceView(videoViewLayout.surfaceView)
            }
            videoViewLayout.player = null
        }
    }

    /**
     * The detector sees every touch. Single taps are reported only once the double-tap window has
     * passed, so a double tap never toggles the controls.
     */
    private inner class TouchGestureListener(context: Context) :
        GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
        private val gestureDetector = GestureDetector(context, this)

        override fun onDoubleTap(e: MotionEvent): Boolean {
            getVideoControls().handleTouch(e)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            getVideoControls().toggleVisibility()
            return true
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(event)
            // Returning true consumes every touch on the layout, whether or not the detector
            // recognised a gesture.
            return true
        }
    }
}
