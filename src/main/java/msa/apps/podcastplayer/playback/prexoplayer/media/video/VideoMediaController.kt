/*
 * Runs the on-screen control overlay of a video player. It inflates the controller layout, binds
 * its buttons, seek bar and text views, and passes play, seek and speed requests to
 * MediaPlayerManager. Callers push state in through setPlayItem, setPlaybackState, updateDuration
 * and setBufferedPercent. One Handler runs all auto-hiding: showControls clears pending callbacks,
 * animates the controls in and posts a delayed hideControlsIfPlaying. The seeking flag, set by the
 * seek bar listener, stops progress updates and hide scheduling during a drag. While the controls
 * are hidden, taps on the outer thirds of the view show side layouts that skip and count the total
 * seconds skipped.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.itunestoppodcastplayer.app.R
import app.download.tasks.Episode
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.util3.ViewUtils
import app.util4.StringHelper
import app.db.playhistory.entity.PodcastSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.app.playbackspeed.QuickSpeedStore
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.widget.animation.ShowHideAnimation
import msa.apps.podcastplayer.widget.discreteseekbar.DiscreteSeekBar
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import msa.apps.podcastplayer.widget.text.CornerLabelView
import msa.apps.podcastplayer.widget.tint.TintDrawableTextView

@Suppress("unused", "RemoveExplicitSuperQualifier", "AnonymousFunctionParameterNaming")
class VideoMediaController : FrameLayout {

    /**
     * Counts forward skips since the right action layout last hid. The label shows the count times
     * fastForwardTime, so three taps at 10 give 30.
     */
    private var forwardCount: Int = 0
    /**
     * Set by the left action layout's visibility listener. While this or rightActionVisible is
     * true, handleTouch ignores taps.
     */
    private var leftActionVisible: Boolean = false
    private var rightActionVisible: Boolean = false

    /**
     * Width used to split the view into thirds. It is captured on the first handleTouch that sees
     * a nonzero width and is not refreshed after that.
     */
    private var cachedWidth = 0

    /**
     * One handler for every delayed hide, so removeCallbacksAndMessages(null) cancels all pending
     * hides at once.
     */
    private val handler = Handler()
    /**
     * True while the user drags the seek bar.
     */
    private var seeking = false
    /**
     * Cached visibility of the controls. It is refreshed on each global layout, in animateControls
     * and in handleTouch, and it gates progress and buffer updates.
     */
    private var controlsVisible: Boolean = true
    /**
     * Records that the layout listener was removed on detach, so onAttachedToWindow adds it back
     * only once.
     */
    private var layoutListenerRemoved = false
    private val controlsLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        controlsVisible = controlsLayout != null && controlsLayout!!.visibility == View.VISIBLE
    }
    /**
     * While locked, the controls are not shown again by showControls().
     */
    private var isLocked = false

    // description
    private var hasDescriptionView = false
    /**
     * Set only by enterDescriptionMode. When a description view exists and this is false,
     * animateControls runs no animation.
     */
    private var isDescriptionShown = false

    // Podcast settings
    private var podcastSettings: PodcastSettings? = null

    // Current play item
    private var playItem: Episode? = null
    /**
     * Passed to the download-progress callback in setDescription.
     */
    private var playItemId: String? = null
    private var playItemName: String? = null
    /**
     * Last buffer percent received; a repeated value is skipped.
     */
    private var bufferedPercent = 0
    /**
     * Last state applied. It starts as null, so the first non-null state is always handled.
     */
    private var playbackState: PlaybackState? = null
    /**
     * Told onShow or onHide on every animateControls call, even when no animation runs.
     */
    private var controlsVisibilityListener: VisibilityListener? = null
    @Suppress("MemberVisibilityCanBePrivate")
    var playbackSpeedClickListener: (() -> Unit)? = null

    // Service stop job
    private val serviceJob by lazy { SupervisorJob() }

    /**
     * Main-thread scope tied to serviceJob and cancelled in onDetachedFromWindow.
     */
    private val serviceScope by lazy { CoroutineScope(Dispatchers.Main + serviceJob) }

    // region Controller Buttons
    // Progress seek bar position(0 - 1000).
    private var progressBar: DiscreteSeekBar? = null
    /**
     * Shows the total duration as " / clock"; currentTimeView shows the position.
     */
    private var endTimeView: TextView? = null
    private var currentTimeView: TextView? = null

    // Play controls
    private var controlsLayout: View? = null

    // Player title
    private var titleView: TextView? = null

    // Player subtitle
    private var subTitleView: TextView? = null

    // Episode date
    private var episodeDateView: TextView? = null

    // Episode description
    private var descriptionView: HtmlTextView? = null

    /**
     * This and divider are hidden by enterDescriptionMode.
     */
    private var descriptionLayout: View? = null
    private var divider: View? = null

    // Play or pause currently playing episode
    private var pauseButton: ImageView? = null

    // Playback speed
    private var playbackSpeed = 1.0f
    /**
     * Label comes from QuickSpeedStore.formatSpeed of playbackSpeed.
     */
    private var playbackSpeedButton: Button? = null

    // Streaming label
    private var labelView: CornerLabelView? = null

    /**
     * Counts backward skips since the left action layout last hid; it mirrors forwardCount.
     */
    private var backwardCount: Int = 0

    /**
     * Side overlays for tap-skipping; their onHide callbacks reset the skip counts.
     */
    private var leftActionLayout: AutoHideFrameLayout? = null
    private var rightActionLayout: AutoHideFrameLayout? = null
    private var leftActionText: TintDrawableTextView? = null
    private var rightActionText: TintDrawableTextView? = null
    // endregion

    /**
     * Constructor called by xml.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Every constructor calls setup, so the views are bound before any public method runs; the
        // many !! rely on the layout holding those ids.
        setup(context)
    }

    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(context)
    }

    /**
     * Leaving the loading state schedules the default hide.
     */
    private fun hideLoading() {
        setLoading(false)
    }

    /**
     * Does nothing without the left text view. Each call adds one to the count, shows the total
     * seconds, and then seeks back by one step only.
     */
    private fun skipBackward() {
        val skipTextView = leftActionText
        if (skipTextView != null) {
            ++backwardCount
            skipTextView.text = resources.getString(
                    R.string._d_seconds,
                    backwardCount * AppSettingsManager.fastRewindTime
            )
            seekBackward(AppSettingsManager.fastRewindTime.toLong())
        }
    }

    private fun skipForward() {
        val skipTextView = rightActionText
        if (skipTextView != null) {
            ++forwardCount
            skipTextView.text = resources.getString(
                    R.string._d_seconds,
                    forwardCount * AppSettingsManager.fastForwardTime
            )
            seekForward(AppSettingsManager.fastForwardTime.toLong())
        }
    }

    /**
     * Loading shows the controls with timeout 0, so no hide is queued while loading. Leaving the
     * loading state queues the 3-second hide.
     */
    private fun setLoading(enabled: Boolean) {
        // Show to prevent auto hide.
        if (enabled) {
            showControls(0)
        } else {
            scheduleHideDefault()
        }
    }

    private fun showLoading() {
        setLoading(true)
    }

    /**
     * Maps a position in milliseconds onto the 0–1000 scale of the bar. For example, 90000 of
     * 360000 gives 1000*90000/360000 = 250. Negative positions clamp to 0. A duration of zero or
     * less leaves the bar and end time unchanged but still updates the current time. Long math
     * keeps 1000*pos from overflowing Int.
     */
    private fun updateProgress(currentPosition: Long, duration: Long) {
        if (seeking) {
            return
        }
        var pos = currentPosition
        if (pos < 0) pos = 0
        if (duration > 0) {
            // use long to avoid overflow
            val value = 1000 * pos / duration
            progressBar!!.setProgress(value.toInt())
            endTimeView!!.text = " / ${StringHelper.formatClock(duration)}"
        }
        currentTimeView!!.text = StringHelper.formatClock(pos)
    }

    @Suppress("UsePropertyAccessSyntax")
    private fun setup(context: Context) {
        // The views must be inflated into this frame before bindViews looks them up by id.
        inflate(context, R.layout.video_mediacontroller, this)
        bindViews()
        // Show initially.
        showControls(0)
    }

    private fun bindViews() {

        descriptionLayout = findViewById(R.id.layout_description)
        divider = findViewById(R.id.layout_divider)

        // A tap toggles playback and then shows the controls for 3 seconds. The first icon follows
        // isPlayActive, and an active player starts hiding the controls at once.
        pauseButton = findViewById<View>(R.id.mediacontroller_play_pause) as ImageView
        pauseButton!!.setOnClickListener {
            togglePlayPause()
            showControls(3000)
        }
        if (MediaPlayerManager.isPlayActive()) {
            pauseButton!!.setImageResource(R.drawable.player_pause_white_36px)
            hideControlsIfPlaying()
        } else {
            pauseButton!!.setImageResource(R.drawable.player_play_white_36px)
        }
        // Rewind
        val rewindButton = findViewById<Button>(R.id.imageView_play_backword)
        // Shows the rewind step with a seconds unit.
        rewindButton?.text = context.getString(
                R.string.time_unit_second_single_letter_format_lower_case_with_value,
                AppSettingsManager.fastRewindTime
        )

        // Seeks one step without the cumulative counter used by the side layouts.
        rewindButton.setOnClickListener {
            seekBackward(AppSettingsManager.fastRewindTime.toLong())
        }

        // Forward
        val forwardButton = findViewById<Button>(R.id.imageView_play_forward)
        forwardButton?.text = context.getString(
                R.string.time_unit_second_single_letter_format_lower_case_with_value,
                AppSettingsManager.fastForwardTime
        )
        forwardButton.setOnClickListener {
            seekForward(
                    AppSettingsManager
                            .fastForwardTime.toLong())
        }

        // Title & Subtitle
        titleView = findViewById<View>(R.id.text_title) as TextView
        subTitleView = findViewById<View>(R.id.text_subtitle) as TextView
        episodeDateView = findViewById(R.id.text_episode_date)
        descriptionView = findViewById(R.id.text_description)
        hasDescriptionView = descriptionView != null

        // The button only calls playbackSpeedClickListener; the new speed comes back through
        // setPlaybackSpeed.
        playbackSpeedButton = findViewById<View>(R.id.btn_playback_speed) as Button
        playbackSpeedButton!!.text = QuickSpeedStore.formatSpeed(playbackSpeed)
        playbackSpeedButton!!.setOnClickListener {
            playbackSpeedClickListener?.invoke()
        }

        // progress bar
        progressBar = findViewById<View>(R.id.mediacontroller_seekbar) as DiscreteSeekBar
        progressBar!!.setOnProgressChangeListener(progressListener)
        progressBar!!.setIsInScrollingContainer(false)

        // Secondary progress uses the same 0–1000 scale, so a percent is multiplied by 10: 45%
        // becomes 450.
        if (MediaPlayerManager.isPlayingCurrentUri) {
            progressBar!!.setSecondaryProgress(MediaPlayerManager.bufferingPercent * 10)
        } else {
            progressBar!!.setSecondaryProgress(0)
        }

        // Bubble text for the thumb comes from ProgressNumericTransformer.
        progressBar!!.setNumericTransformer(ProgressNumericTransformer())

        endTimeView = findViewById<View>(R.id.mediacontroller_time_total) as TextView
        currentTimeView = findViewById<View>(R.id.mediacontroller_time_current) as TextView

        // Play controls
        controlsLayout = findViewById(R.id.video_controls_layout)
        // Starts from the layout's current visibility; controlsLayoutListener keeps it up to date
        // after that.
        controlsVisible = controlsLayout != null && controlsLayout!!.visibility == View.VISIBLE
        controlsLayout?.viewTreeObserver?.addOnGlobalLayoutListener(controlsLayoutListener)

        // Label view
        labelView = findViewById<View>(R.id.streaming_labelview) as CornerLabelView

        leftActionText = findViewById(R.id.videoView_left_action_text)
        rightActionText = findViewById(R.id.videoView_right_action_text)
        // On show, the flag blocks handleTouch. On hide, the count resets, so the next run of taps
        // starts again at one step. Later skips come from this layout's click listener.
        leftActionLayout = findViewById<AutoHideFrameLayout>(R.id.videoView_left_action_layout)?.apply {
            this.setVisibilityListener(object : VisibilityListener {
                override fun onShow() {
                    leftActionVisible = true
                }

                override fun onHide() {
                    backwardCount = 0
                    leftActionVisible = false
                }
            })
            setOnClickListener {
                skipBackward()
            }
        }
        rightActionLayout = findViewById<AutoHideFrameLayout>(R.id.videoView_right_action_layout)?.apply {
            this.setVisibilityListener(object : VisibilityListener {
                override fun onShow() {
                    rightActionVisible = true
                }

                override fun onHide() {
                    forwardCount = 0
                    rightActionVisible = false
                }
            })
            setOnClickListener {
                skipForward()
            }
        }
    }

    /**
     * Used after playback starts, after a drag ends and when loading ends.
     */
    fun scheduleHideDefault() {
        // Hide after 3 seconds of inactivity.
        scheduleHide(3000)
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 'timeout' milliseconds of inactivity.
     *
     * @param timeout The timeout in milliseconds. Use 0 to keep
     * the controller shown.
     */
    fun showControls(timeout: Int = 3000) {
        // While setVisible(true) holds the lock, nothing shows the controls again.
        if (isLocked) {
            return
        }
        // Cancels any earlier hide first, so only the newest timeout applies.
        handler.removeCallbacksAndMessages(null)
        controlsLayout?.clearAnimation()
        animateControls(true)
        scheduleHide(timeout)
    }

    /** A tap on the video shows hidden controls and hides shown ones. */
    fun toggleVisibility() {
        // The hide path cancels pending hides and animates out even when playback is paused,
        // unlike hideControlsIfPlaying.
        if (controlsLayout?.visibility == View.VISIBLE) {
            handler.removeCallbacksAndMessages(null)
            animateControls(false)
        } else {
            showControls()
        }
    }

    /**
     * A delay of 0 or less keeps the controls up. Nothing is queued during a drag;
     * onStopTrackingTouch queues the hide again.
     */
    private fun scheduleHide(delayMs: Int) {
        if (delayMs <= 0) {
            return
        }
        if (seeking) {
            return
        }
        handler.postDelayed({ hideControlsIfPlaying() }, delayMs.toLong())
    }

    /**
     * Hides only while playback is active, so paused video keeps its controls. The skip counts
     * reset in both cases.
     */
    private fun hideControlsIfPlaying() {
        if (MediaPlayerManager.isPlayActive()) {
            animateControls(false)
        }
        backwardCount = 0
        forwardCount = 0
    }

    /**
     * Reads the current visibility, then animates only if the target differs and either there is
     * no description view or description mode is on. The 500 ms animation makes the layout visible
     * at its start and sets the final visibility at its end. The visibility listener is told
     * either way.
     */
    private fun animateControls(shouldShow: Boolean) {
        controlsVisible = controlsLayout != null && controlsLayout!!.visibility == View.VISIBLE
        if (controlsVisible != shouldShow &&
            (!hasDescriptionView || isDescriptionShown)) {
            controlsLayout?.run {
                val toggleAnimation = ShowHideAnimation(shouldShow, 500L, object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        if (shouldShow) {
                            ViewUtils.setVisible(controlsLayout)
                        } else {
                            ViewUtils.setGone(controlsLayout)
                        }
                        controlsLayout?.let {
                            controlsVisible = it.visibility == View.VISIBLE
                        }
                    }

                    override fun onAnimationStart(animation: Animation) {
                        ViewUtils.setVisible(controlsLayout)
                    }
                })
                startAnimation(toggleAnimation)
            }
        }

        val listener = controlsVisibilityListener
        if (listener != null) {
            if (shouldShow) {
                listener.onShow()
            } else {
                listener.onHide()
            }
        }
    }

    /**
     * A drag sets seeking and pins the controls with timeout 0. Release clears the flag and queues
     * the default hide.
     */
    private val progressListener = object : DiscreteSeekBar.ProgressChangeListener {
            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {
                seeking = true
                // Keep showing the UI if user is touching.
                showControls(0)
            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                seeking = false
                // Restart hide-delay timer, if it should still be showing.
                scheduleHideDefault()
            }

            override fun onProgressChanged(
                    seekBar: DiscreteSeekBar,
                    progress: Int,
                    fromUser: Boolean) {
                if (!fromUser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return
                }

                // Turns the 0–1000 value back into milliseconds: 250 with a 360000 duration gives
                // 90000. A seek is sent for every change the user makes during the drag, not only
                // on release.
                val newPosition = (progress.toFloat() / 1000 * MediaPlayerManager.duration).toInt().toLong()
                val timeString = StringHelper.formatClock(newPosition)
                currentTimeView!!.text = timeString
                MediaPlayerManager.seekTo(newPosition)
            }
        }

    // Progress bar number transformer
    class ProgressNumericTransformer : DiscreteSeekBar.NumericTransformer() {
        /**
         * Shows the thumb value as a clock time on the same 0–1000 scale, or "--:--" while the
         * duration is not known.
         */
        override fun transformToString(value: Int): String = if (MediaPlayerManager.duration <= 0) "--:--"
        else {
            val timeString = (value.toFloat() / 1000
                    * MediaPlayerManager.duration).toInt()
            StringHelper.formatClock(timeString.toLong())
        }

        override fun shouldTransform(): Boolean = true

        /**
         * The value itself stays unchanged; only its label is transformed.
         */
        override fun transform(value: Int): Int = value
    }

    // Toggle playback state.
    private fun togglePlayPause() = MediaPlayerManager.togglePlayPause()

    /**
     * Return true if this media controller has description view.
     */
    fun hasDescriptionView(): Boolean = hasDescriptionView

    /**
     * Ignored unless the current item's uri is playing, and when the value repeats. The bar is
     * redrawn only while the controls are visible, or when a description view exists and
     * description mode is off.
     */
    fun setBufferedPercent(percent: Int) {
        if (!MediaPlayerManager.isPlayingCurrentUri)
            return
        if (bufferedPercent == percent) return
        bufferedPercent = percent
        if (controlsVisible || hasDescriptionView && !isDescriptionShown) {
            progressBar!!.setSecondaryProgress(percent * 10)
        }
    }

    /**
     * While the controls are hidden, a touch on the left third seeks backward
     * and a touch on the right third seeks forward.
     */
    fun handleTouch(e: MotionEvent) {
        // Acts only when the controls and both side layouts are hidden. With a width of 900, x <
        // 300 skips back, x > 600 skips forward, and the middle third does nothing.
        controlsVisible = controlsLayout != null && controlsLayout!!.visibility == View.VISIBLE
        if (!controlsVisible && !leftActionVisible && !rightActionVisible) {
            if (cachedWidth == 0) {
                cachedWidth = width
            }
            val x = e.x
            if (x < cachedWidth / 3f) {
                leftActionLayout?.visibility = View.VISIBLE
                skipBackward()
            } else if (x > cachedWidth * 2f / 3f) {
                rightActionLayout?.visibility = View.VISIBLE
                skipForward()
            }
        }
    }

    /**
     * Does nothing until setPlayItem has run. The bar first moves to fallbackPosition plus
     * seconds*1000 ms, and then the manager seeks; an error in the bar update is printed and the
     * seek still goes ahead.
     */
    fun seekForward(seconds: Long) {
        if (playItem == null) {
            return
        }
        try {
            updateProgress(MediaPlayerManager.fallbackPosition + 1000 * seconds,
                    MediaPlayerManager.duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        MediaPlayerManager.fastForward(seconds)
    }

    // Rewind a few seconds
    fun seekBackward(seconds: Long) {
        // Same as seekForward, subtracting the step; updateProgress clamps a negative result to 0.
        if (playItem == null) {
            return
        }
        try {
            updateProgress(MediaPlayerManager.fallbackPosition - 1000 * seconds,
                    MediaPlayerManager.duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        MediaPlayerManager.rewind(seconds)
    }

    /**
     * True locks and hides the controls at once, with no animation. False unlocks them, shows them
     * and queues the default hide.
     */
    fun setVisible(visible: Boolean) {
        this.isLocked = visible
        if (visible) {
            ViewUtils.setGone(controlsLayout)
        } else {
            ViewUtils.setVisible(controlsLayout)
            scheduleHideDefault()
        }
    }

    /**
     * Uses the same gate as setBufferedPercent, so hidden controls skip the text and bar work.
     */
    fun updateDuration(position: Long, duration: Long) {
        if (controlsVisible || hasDescriptionView && !isDescriptionShown) {
            updateProgress(position, duration)
        }
    }

    /**
     * No method here clears this flag. Once set, animateControls may animate the controls.
     */
    fun enterDescriptionMode() {
        isDescriptionShown = true
        ViewUtils.setGone(descriptionLayout, divider)
        setBackgroundResource(R.drawable.mediacontroller_bg)
    }

    fun setPlaybackState(playbackState: PlaybackState?) {
        // Skip if playback state doesn't change.
        if (this.playbackState == playbackState) return
        this.playbackState = playbackState

        // Playing and casting states queue the hide and show the pause icon. PREPARING pins the
        // controls. BUFFERING changes nothing. PREPARED and every other state, null included, pin
        // the controls with the play icon.
        when (playbackState) {
            PlaybackState.PLAYING,
            PlaybackState.CASTING_PREPARING,
            PlaybackState.CASTING_PLAYING -> {
                scheduleHideDefault()
                pauseButton!!.setImageResource(R.drawable.player_pause_white_36px)
            }
            PlaybackState.PREPARING -> showLoading()
            PlaybackState.BUFFERING -> {
            }
            PlaybackState.PREPARED -> {
                hideLoading()
                showControls(0)
                pauseButton!!.setImageResource(R.drawable.player_play_white_36px)
            }
            else -> {
                showControls(0)
                pauseButton!!.setImageResource(R.drawable.player_play_white_36px)
            }
        }
    }

    /**
     * Cancels pending hides and drops the visibility listener; onDetachedFromWindow calls it.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)

        controlsVisibilityListener = null
    }

    /**
     * Adds back the layout listener removed on detach, guarded so it is added only once per
     * detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        serviceJob.start()
        if (layoutListenerRemoved) {
            viewTreeObserver.addOnGlobalLayoutListener(controlsLayoutListener)
            layoutListenerRemoved = false
        }
    }

    /**
     * Removes the layout listener, cancels the coroutine scope and releases handler work.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(controlsLayoutListener)
        layoutListenerRemoved = true
        serviceScope.cancel()
        release()
    }

    fun setControlsVisibilityListener(listener: VisibilityListener?) {
        controlsVisibilityListener = listener
    }

    // Update description view
    fun setDescription(description: String?) {
        // The progress callback passes playItemId and the item's podcast id, which stay null until
        // setPlayItem runs.
        descriptionView?.setHtmlFromStringAsync(description, true) { downloadProgress: Long ->
            ChapterEditor.updateDownloadProgress(playItemId, playItem?.podUUID, MediaPlayerManager.duration, downloadProgress)
        }
    }

    /**
     * Disables the pause button and seek bar too, since the frame's own flag does not reach them.
     */
    override fun setEnabled(enabled: Boolean) {
        pauseButton!!.isEnabled = enabled
        progressBar!!.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * Passed straight to the seek bar; the positions are drawn on its scale.
     */
    fun setMarkPositions(markPositions: IntArray?) {
        progressBar!!.setMarkPositions(markPositions)
    }

    /**
     * Stores the item, which the seek methods require, and its id for the description callback.
     * The streaming label shows only while this uri plays, and an empty publishing date hides the
     * date view.
     */
    fun setPlayItem(playItem: Episode) {
        this.playItem = playItem
        this.playItemId = playItem.uuid
        this.playItemName = playItem.title

        labelView!!.visibility = if (MediaPlayerManager.isPlayingCurrentUri) View.VISIBLE else View.INVISIBLE

        // Set playlist item title
        titleView!!.text = playItem.title
        // Set media meta data
        subTitleView!!.text = playItem.provider
        // Set episode date
        episodeDateView?.text = playItem.publishingDate
        episodeDateView?.visibility = if (playItem.publishingDate.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Stores the speed and updates the button label.
     */
    fun setPlaybackSpeed(playbackSpeed: Float) {
        this.playbackSpeed = playbackSpeed

        playbackSpeedButton!!.text = QuickSpeedStore.formatSpeed(this.playbackSpeed)
    }

    /**
     * Stored only; nothing here reads it.
     */
    fun setPodcastSettings(podcastSettings: PodcastSettings?) {
        this.podcastSettings = podcastSettings
    }

    companion object
}
