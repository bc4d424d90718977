/*
 * Runs the local video playback screen. It binds the shared video player to its layout and mirrors
 * playback state, progress, buffering, cast and sleep-timer events from live data into the
 * on-screen controls. It also turns toolbar menu choices into changes of layout mode, screen
 * orientation and background play, and into sharing actions. onViewCreated ties every observer to
 * the view lifecycle, so updates flow from MediaPlayerManager and SleepTimer through this fragment
 * to videoView and videoControls. Two activity-scoped view models hold the episode and podcast
 * IDs, description, position, duration, aspect ratio, default orientation and picture-in-picture
 * flag. onStop and onResume pair up to pause playback when the screen leaves and resume it when it
 * returns.
 */
package msa.apps.podcastplayer.app.views.videoplayer

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.cast.framework.CastButtonFactory
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.BuildConfig as BuildFlags

import app.db.playhistory.entity.PodcastSettings
import app.episode.model.EpisodeExporter as EpisodeRecord
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.MediaType
import app.download.tasks.Episode
import app.playback.LocalMediaPlayer
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import shared.common.app.playback.listeners.video.PlaybackSurfaceListener
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.ids.AppSettingsManager
import app.ui.common.ScreenType
import app.livedata.mediator.MediatorUtils
import app.util3.ScreenOrientation
import app.util3.ShareEpisodeHelper
import app.util3.ViewUtils
import app.util4.StringHelper

import msa.apps.podcastplayer.app.dialogs.NumberPadDialog2 as TimePickerDialogFragment
import msa.apps.podcastplayer.app.playbackspeed.PlaybackSpeedBottomSheetFragment
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.preference.SleepTimerPrefFragment
import msa.apps.podcastplayer.app.views.base.ToolbarFragment
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2 as WidgetManager
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.cast.events.CastSessionEvent
import msa.apps.podcastplayer.playback.prexoplayer.core.video.VideoPlayer
import msa.apps.podcastplayer.playback.prexoplayer.core.video.scale.VideoLayoutMode
import msa.apps.podcastplayer.playback.prexoplayer.media.video.VideoMediaController
import msa.apps.podcastplayer.playback.prexoplayer.media.video.VideoViewLayout
import msa.apps.podcastplayer.playback.prexoplayer.media.video.VisibilityListener
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimeType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerCountDownEvent
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerEventType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerLiveData
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PauseReason
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.widget.actiontoolbar.ActionToolbar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked

/**
 * Implements PlaybackSurfaceListener so that the bound player can report video size changes
 * through onVideoSizeChanged. bindPlayer registers the listener and onDestroyView clears it.
 */
class VideoPlayerFragment : ToolbarFragment(), PlaybackSurfaceListener {
    /**
     * Scoped to the activity, so the fragment and activity share one instance, and it survives the
     * recreate triggered in onConfigurationChanged. It is created on first access, which must come
     * after the fragment is attached.
     */
    private val playerViewModel: VideoPlayerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(VideoPlayerViewModel::class.java)
    }
    /**
     * Also activity-scoped; this fragment reads only its isInPictureInPicture flag, in onStop.
     */
    private val castViewModel: PictureInPictureViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PictureInPictureViewModel::class.java)
    }
    /**
     * Assigned in onCreateView. Any method that reaches it before then throws.
     */
    private lateinit var videoView: VideoViewLayout
    /**
     * Taken from videoView in setupVideoControls and null until then, so every use goes through a
     * safe call.
     */
    private var videoControls: VideoMediaController? = null
    /**
     * Set only by the play-as-audio-only menu action. Once true, onStop skips its pause and
     * isPictureInPictureAllowed returns false.
     */
    private var audioOnlyMode = false
    /**
     * Set when playback reports COMPLETED or when collapseSearchView fails to enter
     * picture-in-picture. In both cases onStop then leaves the player alone.
     */
    private var playbackCompleted = false
    private lateinit var toolbar: ActionToolbar
    private lateinit var btnSleepTimer: Button
    /**
     * Tinted back arrow, built once by setupToolbarNavigation and reused on later calls.
     */
    private var navigationIcon: Drawable? = null

    /**
     * Left empty because onViewCreated sets the status bar colour itself.
     */
    override fun updateStatusBarColor() {}

    override fun onInitViews() {}

    override val listType: ScreenType get() {
        return ScreenType.VIDEO_PLAYER
    }

    /**
     * Runs only when auto picture-in-picture is off and the new orientation differs from the
     * stored one. The new value is stored before recreating, so the next change to the same
     * orientation does not recreate again. Example: with portrait stored, rotating to landscape
     * stores landscape and recreates once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!playerViewModel.isAutoPipEnabled() && playerViewModel.getScreenDefaultOrientation() != newConfig.orientation) {
            playerViewModel.setScreenDefaultOrientation(newConfig.orientation)
            requireActivity().recreate()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(
                R.layout.video_player,
                container,
                false
        )
        videoView = view.findViewById(R.id.videoView_video_av)
        toolbar = view.findViewById(R.id.action_toolbar)

        // Despite the image-like ID, this is a Button whose text updateSleepTimerText fills with
        // the remaining sleep time.
        btnSleepTimer = view.findViewById(R.id.imageView_sleep_timer)
        btnSleepTimer.setOnClickListener {
            showSleepTimerMenu()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // A failure while refreshing widgets is only logged, so the listener and controls
            // below are still released.
            WidgetManager.updateWidgets(getAppContext(), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears this fragment as the size listener on the player from the shared holder, so the
        // player stops calling onVideoSizeChanged on a fragment with no view.
        val mediaPlayer = LocalMediaPlayer.getVideoPlayer()
        mediaPlayer?.setVideoSizeListener(null)
        try {
            // Release errors are logged and swallowed so view teardown always completes.
            videoControls?.release()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // The button starts hidden on every resume and reappears on the next tick or progress
        // update through updateSleepTimerText; no ticks come while paused, so a paused timer
        // shows the time it holds now.
        ViewUtils.setGone(btnSleepTimer)
        try {
            // Inactive clears the text and Paused shows the frozen remaining time. Counting is
            // left hidden until the next tick arrives.
            if (SleepTimer.state == SleepTimerState.Inactive)
                btnSleepTimer.text = ""
            else if (SleepTimer.state == SleepTimerState.Paused)
                updateSleepTimerText(SleepTimer.pausedRemainingMillis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Uses the same background-play test as onStop. It acts only when this screen's episode is
        // still the current media: it drops the PAUSED_VIDEO_ACTIVITY_EXIT reason that onStop set.
        if (!AppSettingsManager.isVideoBackgroundPlay() || BuildFlags.AMAZON_BUILD) {
            if (playerViewModel.episodeUUID == MediaPlayerManager.getCurrentMediaId()) {
                MediaPlayerManager.releasePauseReason(PauseReason.PAUSED_VIDEO_ACTIVITY_EXIT)
                MediaPlayerManager.apply {
                    // Resumes only a prepared player that is not yet started, so an unprepared
                    // item or one already running is left untouched.
                    if (isMediaPrepared() && !isStarted()) {
                        resume(true)
                    }
                }
            }
        }
    }

    override fun onStop() {
        try {
            // An exception from the superclass is logged so that the pause logic below still runs.
            super.onStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // In picture-in-picture on API 24 and later, leaving the screen stops playback through
        // requestStop instead of pausing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && castViewModel.isInPictureInPicture) {
            MediaPlayerManager.requestStop(ChromecastSwitchType.VIDEO_ACTIVITY_EXIT)
        } else {
            // The pause is skipped after completion, in audio-only mode and while the activity is
            // changing configuration, so a rotation does not interrupt playback.
            if (!playbackCompleted && !audioOnlyMode && !requireActivity().isChangingConfigurations) {
                if (!AppSettingsManager.isVideoBackgroundPlay() || BuildFlags.AMAZON_BUILD) {
                    // Pauses only when this screen's episode is the current media and is playing
                    // or about to play. The PAUSED_VIDEO_ACTIVITY_EXIT reason is what onResume
                    // later releases.
                    if (playerViewModel.episodeUUID == MediaPlayerManager.getCurrentMediaId()
                            && (MediaPlayerManager.isPlaying() || MediaPlayerManager.isAboutToPlay())) {
                        MediaPlayerManager.pauseForMediaSwitch(
                                PauseReason.PAUSED_VIDEO_ACTIVITY_EXIT
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        // Clearing translucency and drawing system bar backgrounds are both needed for the black
        // status bar colour on the next line to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
        initToolbar(R.id.action_toolbar, R.menu.video_player_actionbar)
        setupToolbarNavigation(toolbar)
        // Marks playback as local before binding the player, so later getPlaybackType checks in
        // this fragment see LOCAL until a cast session changes it.
        MediaPlayerManager.setPlayerLocation(PlayerLocation.LOCAL)

        // The two tests together mean that the manager reports picture-in-picture mode while auto
        // picture-in-picture is off. Example: manager true and auto false enters; manager true and
        // auto true does nothing. The ratio comes from the manager, which
        // updatePictureInPictureParams keeps current, not from the view model.
        if (MediaPlayerManager.isPipMode() != playerViewModel.isAutoPipEnabled() && MediaPlayerManager.isPipMode()) {
            enterPictureInPicture(true, MediaPlayerManager.getVideoAspectRatio())
        }

        setToolbarTitleText("")

        updateToolbarVisibility(true)

        // The player may be null here. bindPlayer then only loads a preview and prepares the
        // current item.
        bindPlayer(LocalMediaPlayer.getVideoPlayer())

        // Runs after bindPlayer so that videoView can supply the controls that the observers below
        // write to.
        setupVideoControls()

        // Episode records drive the description text and the chapter marks on the seek bar.
        playerViewModel.episodeStateLiveData2.observe(viewLifecycleOwner) { item ->
            updateMarkPositions(item)
        }

        // Player state updates keep the view model IDs in step and push the item into the
        // controls.
        playerViewModel.playerStateLiveData2.observe(viewLifecycleOwner) { item ->
            syncPlayItem(item)
        }

        playerViewModel.getPodcastLiveData().observe(viewLifecycleOwner) {
            applyPodcastSettings(it)
        }

        // A cast session event hands the current item over to the remote player and closes this
        // screen.
        PlaybackLiveData.castStateEvents.observe(viewLifecycleOwner) {
            castCurrentItem(it)
        }

        PlaybackLiveData.playStateLiveData.observe(viewLifecycleOwner) {
            updatePlayerState(it)
        }

        PlaybackLiveData.progressLiveData.observe(viewLifecycleOwner) {
            updatePlaybackProgress(it)
        }

        MediatorUtils.distinct(PlaybackLiveData.intEvents).observe(viewLifecycleOwner) {
            onControllerValueChanged(it)
        }

        MediatorUtils.distinct(SleepTimerLiveData.eventLiveData).observe(viewLifecycleOwner) {
            handleSleepTimerEvent(it)
        }
    }

    /**
     * Controls start visible only when auto picture-in-picture is enabled. When they hide, the
     * toolbar hides too (unless playback is remote) and syncVideoViewState runs again, which can
     * hide the system bars.
     */
    private fun setupVideoControls() {
        videoControls = videoView.getVideoControls()
        videoControls?.setVisible(playerViewModel.isAutoPipEnabled())
        videoControls?.setControlsVisibilityListener(object : VisibilityListener {
            override fun onShow() {
                updateToolbarVisibility(true)
            }

            override fun onHide() {
                updateToolbarVisibility(false)
                syncVideoViewState()
            }
        })

        // The chosen speed goes to both the controls display and the manager. The sheet receives
        // the current speed, the apply-to-current-podcast option and the podcast settings the view
        // model holds now, which may still be null.
        videoControls?.playbackSpeedClickListener = {
            val fragment = PlaybackSpeedBottomSheetFragment()
            fragment.setOnSpeedChanged { speed: Float ->
                videoControls?.setPlaybackSpeed(speed)
                // Without this call the label would change but the player would keep its old
                // speed.
                MediaPlayerManager.setPlaybackSpeed(speed)
            }
            val arguments = Bundle()
            arguments.putFloat("playbackSpeed", MediaPlayerManager.getPlaybackSpeed())
            arguments.putInt(
                    "applyOption", PlaybackSpeedBottomSheetFragment.ApplyOption.ApplyToCurrentPodcast.value
            )
            fragment.arguments = arguments
            fragment.setPlaybackItem(playerViewModel.getPodcastLiveData().value)
            val fragmentManager = requireActivity().supportFragmentManager
            fragment.show(fragmentManager, PlaybackSpeedBottomSheetFragment::class.java.simpleName)
        }

    }

    /**
     * With no player, the fragment only shows a preview of the current item and asks the manager
     * to prepare it. In that case no size listener is registered, so rebindPlayer must be called
     * once a player exists.
     */
    private fun bindPlayer(player: VideoPlayer?) {
        if (player == null) {
            val currentQueueItem = MediaPlayerManager.getPlayItem()
            if (currentQueueItem != null) {
                videoView.loadPreview(currentQueueItem)
                MediaPlayerManager.preparePlayback(currentQueueItem, false)
            }
            return
        }
        val currentQueueItem = MediaPlayerManager.getPlayItem()
        if (currentQueueItem != null) {
            videoView.loadPreview(currentQueueItem)
        }
        // The play item is read again here and may be null, even though the preview above is
        // skipped in that case.
        videoView.bindPlayer(player, MediaPlayerManager.getPlayItem())
        // From here on, size reports reach onVideoSizeChanged, which updates the aspect ratio and
        // picture-in-picture parameters.
        player.setVideoSizeListener(this)

        val videoLayout = player.getVideoLayout()
        // The stored layout mode is applied only when the player's own mode differs, so rebinding
        // the same player does not reset its layout.
        if (videoLayout != AppSettingsManager.getVideoLayoutMode()) {
            player.setVideoLayout(AppSettingsManager.getVideoLayoutMode())
        }

    }

    /**
     * In picture-in-picture, and only when the controls have a description view, the controls are
     * shown, and auto-fit is switched to stretch on the live player while the stored setting is
     * left unchanged. The ad layout is then refreshed and the system bars are hidden. Outside
     * picture-in-picture, the bars are hidden only when there is no description view. The cast
     * requires the host to be VideoPlayerActivity; any other host throws ClassCastException.
     */
    private fun syncVideoViewState() {
        val isInPIPMode = playerViewModel.isInPipMode()
        if (isInPIPMode) {
            if (videoControls?.hasDescriptionView() == true) {
                videoControls?.setVisible(true)
                if (AppSettingsManager.getVideoLayoutMode() == VideoLayoutMode.VIDEO_LAYOUT_AUTO_FIT) {
                    val videoPlayer = LocalMediaPlayer.getVideoPlayer()
                    videoPlayer?.setVideoLayout(VideoLayoutMode.VIDEO_LAYOUT_STRETCH)
                }
                (requireActivity() as VideoPlayerActivity).refreshAdLayout()
                hideSystemUi()
            }
        } else {
            if (videoControls?.hasDescriptionView() != true) {
                hideSystemUi()
            }
        }
    }

    private fun castCurrentItem(event: CastSessionEvent?) {
        event ?: return
        try {
            // The local position is handed over only when playback is local; otherwise the remote
            // load starts at 0.
            val position = if (PlaybackUtility.getPlaybackType()
                    == PlayerLocation.LOCAL
            ) {
                MediaPlayerManager.getCurrentPosition()
            } else {
                0L
            }
            // Returns before anything is loaded or stopped if no player state has arrived yet.
            val item = playerViewModel.playerStateLiveData2.value
                ?: return
            CastUtility.loadRemoteMedia(
                    item.uuid,
                    item.episodeType,
                    item.playbackSpeed.toDouble(),
                    position,
                    item.duration
            )
            // Local playback is stopped after the remote load is requested, and then the activity
            // is closed. Any exception in these steps is logged and leaves the screen open.
            MediaPlayerManager.stopPlayback(ChromecastSwitchType.CASTING2CHROMECAST, true)
            finishIfAudioOnly()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both the view and the controls receive every state. COMPLETED also sets playbackCompleted,
     * so onStop will not pause, and closes the activity.
     */
    private fun updatePlayerState(stateModel: PlayStateModel?) {
        val playbackState = stateModel!!.playState
        videoView.setPlaybackState(playbackState)
        videoControls?.setPlaybackState(playbackState)
        when (playbackState) {
            PlaybackState.COMPLETED -> {
                playbackCompleted = true
                finishIfAudioOnly()
            }
            else -> {}
        }
    }

    /**
     * Stores position and duration in the view model, where startEndOfEpisodeTimer reads them, and
     * then updates the controls' time display.
     */
    private fun updatePlaybackProgress(model: PlaybackProgressModel?) {
        model ?: return
        val position = model.curTime
        val duration = model.duration
        playerViewModel.setPlaybackPosition(position)
        playerViewModel.setDuration(duration)
        videoControls?.updateDuration(position, duration)
        // update sleep timer
        try {
            // In sleep-after-episode mode, the remaining time is derived from playback progress
            // instead of timer ticks.
            val bSleepTimerOn = SleepTimer.isSleepAfterEpisode
            if (bSleepTimerOn) {
                val playbackSpeed: Float
                val playbackLocation = PlaybackUtility.getPlaybackType()
                // Remote playback uses the item's own speed, or 1 if there is no item. Local
                // playback asks the manager.
                playbackSpeed = if (playbackLocation == PlayerLocation.REMOTE) {
                    val item = MediaPlayerManager.getPlayItem()
                    item?.playbackSpeed ?: 1f
                } else {
                    MediaPlayerManager.getPlaybackSpeed()
                }
                // With an episode UUID recorded on the timer, the timer's queue duration replaces
                // this file's duration.
                val fileDuration = if (SleepTimer.episodeUUID.isNullOrEmpty()) {
                    duration
                } else {
                    SleepTimer.queueDuration
                }
                // Remaining wall-clock time is the remaining media time divided by speed. Example:
                // 600000 ms duration, 300000 ms position and speed 1.5 give 300000 / 1.5 = 200000
                // ms. A speed of 0 or below leaves the time undivided, and a negative result is
                // not shown.
                var leftTime = fileDuration - position
                if (playbackSpeed > 0) {
                    leftTime = (leftTime / playbackSpeed).toLong()
                }
                if (leftTime >= 0) {
                    updateSleepTimerText(leftTime)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The description is pushed to the controls only when it differs from the one stored, so
     * repeated records cause no redraw.
     */
    private fun updateMarkPositions(episode: EpisodeRecord?) {
        val item = episode ?: return
        // update description
        val newDescription = item.buildDisplayName(false)
        if (playerViewModel.getDescription() != newDescription) {
            playerViewModel.setDescription(newDescription)
            videoControls?.setDescription(newDescription)
        }

        // A duration of 0 or below clears the marks, which also keeps the division below from
        // running on a zero duration.
        val duration = item.getDurationMs()
        if (duration > 0) {
            val markPositions =
                item.getAllChapters()
            if (markPositions != null) {
                val marks = IntArray(markPositions.size)
                var i = 0
                for (pos in markPositions) {
                    // Each chapter start becomes a per-mille position along the seek bar. Example:
                    // a start of 30000 ms in a 120000 ms episode gives 30000 / 120000 × 1000 =
                    // 250.
                    marks[i] =
                        (pos.start * 1.0f / duration * 1000).toInt()
                    ++i
                }
                videoControls?.setMarkPositions(marks)
            } else {
                videoControls?.setMarkPositions(null)
            }
        } else {
            videoControls?.setMarkPositions(null)
        }
    }

    private fun syncPlayItem(episode: Episode?) {
        val item = episode ?: return
        // The view model IDs change only when the UUID differs, but the item is rebound on every
        // update.
        if (playerViewModel.episodeUUID != item.uuid) {
            playerViewModel.setEpisodeUUID(item.uuid)
            playerViewModel.setPodUUID(item.podUUID)
        }
        bindPlayItem(item)
    }

    private fun onControllerValueChanged(value: Int) {
        videoControls?.setBufferedPercent(value)
    }

    /**
     * Despite its name, this closes the activity whenever the fragment is alive, with no
     * audio-only check. Callers decide when it applies.
     */
    private fun finishIfAudioOnly() {
        if (isFragmentAlive()) {
            requireActivity().finish()
        }
    }

    /**
     * Public so that the host can bind a player created after this view, such as the one prepared
     * in bindPlayer's null branch.
     */
    fun rebindPlayer() {
        bindPlayer(LocalMediaPlayer.getVideoPlayer())
    }

    /**
     * Stores the flag as the view model's picture-in-picture mode and uses it for control
     * visibility. The toolbar is hidden only when the flag is true. The audioOnlyMode field is not
     * changed.
     */
    fun setAudioOnly(audioOnly: Boolean) {
        playerViewModel.setPipMode(audioOnly)
        videoControls?.setVisible(audioOnly)
        if (audioOnly) {
            updateToolbarVisibility(false)
        }
    }

    private fun updateSleepTimerText(millisUntilFinished: Long) {
        // Negative values are ignored, so the button keeps its last text.
        if (millisUntilFinished < 0) return
        val time = StringHelper.formatClock(millisUntilFinished)
        btnSleepTimer.text = " $time"
        ViewUtils.setVisible(btnSleepTimer)
    }

    /**
     * A FixedTime timer starts from the Inactive state by moving it to Counting first. A running
     * timer keeps its state and is restarted. The product minutes × 60000 is computed as Int and
     * then widened; for example, 5 gives 300000 ms.
     */
    private fun startSleepTimer(minutes: Int, autoPlay: Boolean) {
        if (SleepTimer.state == SleepTimerState.Inactive) {
            SleepTimer.setState(SleepTimerState.Counting)
        }
        SleepTimer.startTimer(SleepTimeType.FixedTime, (minutes * 60000).toLong(), autoPlay)
    }

    private fun stopStatusSleep() {
        try {
            // Errors from marking the item as played are logged, so the menu action never crashes
            // the screen.
            MediaPlayerManager.markCurrentAsPlayed(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the position and duration that updatePlaybackProgress cached. It returns without
     * starting anything if no player state has arrived. The timer receives the full duration and
     * this episode's UUID, while the button shows the remaining time at once. Example: 600000 ms
     * duration at 240000 ms shows 360000 ms.
     */
    private fun startEndOfEpisodeTimer() {
        val playbackItem = playerViewModel.playerStateLiveData2.value
            ?: return
        val mediaPosition = playerViewModel.getPlaybackPosition()
        val mediaDuration = playerViewModel.getDuration()
        val remainingTime = mediaDuration - mediaPosition
        val episodeUUID = playbackItem.uuid
        SleepTimer.setState(SleepTimerState.Counting)
        SleepTimer.startTimer(
                SleepTimeType.EndAfterEpisode, mediaDuration, false, episodeUUID
        )
        updateSleepTimerText(remainingTime)
    }

    private fun showMinutePicker() {
        val fragmentManager = parentFragmentManager
        val fragment = TimePickerDialogFragment()
        // The picker opens on the stored minutes, and a confirmed value replaces them.
        val curMinutes = AppSettingsManager.sleepModeTimer
        fragment.setValue(curMinutes)
        val title = getString(R.string.time_display_minute_short_format)
        fragment.setUnit(title)
        // A null selection leaves the stored minutes as they were, and the timer still starts with
        // them. Auto-play is false, the same as menu item 4.
        fragment.setOnValueSetListener { selected: Int? ->
            if (selected != null) {
                AppSettingsManager.sleepModeTimer = selected
            }
            if (SleepTimer.state
                    == SleepTimerState.Inactive
            ) {
                SleepTimer.setState(SleepTimerState.Counting)
            }
            SleepTimer.startTimer(
                    SleepTimeType.FixedTime, (AppSettingsManager.sleepModeTimer * 60000).toLong(), false
            )
        }
        fragment.show(fragmentManager, "fragment_dlg")
    }

    /**
     * Item IDs 0–6 are the cases in onSleepTimeClickedItemClicked. An inactive timer offers the
     * extend, after-episode, stored-minutes, pick and advanced items. An active timer always
     * offers stop. In after-episode mode it adds only the advanced item; otherwise it offers the
     * inactive list without the after-episode item.
     */
    private fun showSleepTimerMenu() {
        val curMinutes = AppSettingsManager.sleepModeTimer
        // The label shows the stored minutes that item 4 will use.
        val text = getString(R.string.after_x_minutes, curMinutes)
        val extend5Min = getString(R.string.extend_s_minutes, 5)
        val extend10Min = getString(R.string.extend_s_minutes, 10)

        val builder = BottomSheetBuilder(requireContext())
                .setCallbackTargetFragment(this)
                .setOnItemClickListener(this::onSleepTimeClickedItemClicked, "onSleepTimeClickedItemClicked")
                .setTitle(R.string.sleep_timer)
        val st = SleepTimer
        if (st.state == SleepTimerState.Inactive) {
            builder.addTextItem(1, extend5Min, R.drawable.plus_5_24px)
                    .addTextItem(2, extend10Min, R.drawable.plus_10_24px)
                    .addDivider()
                    .addResItem(3, R.string.after_current_episode_ends, R.drawable.timer_sand)
                    .addTextItem(4, text, R.drawable.alarm_plus)
                    .addResItem(5, R.string.pick_a_time, R.drawable.pick_timer)
                    .addDivider()
                    .addResItem(6, R.string.advanced_options, R.drawable.settings_black_24dp)
        } else {
            builder.addResItem(0, R.string.stop_sleep_timer, R.drawable.alarm_off_black_24dp)
            if (st.isSleepAfterEpisode) {
                builder.addResItem(6, R.string.advanced_options, R.drawable.settings_black_24dp)
            } else {
                builder.addTextItem(1, extend5Min, R.drawable.plus_5_24px)
                        .addTextItem(2, extend10Min, R.drawable.plus_10_24px)
                        .addTextItem(4, text, R.drawable.alarm_plus)
                        .addResItem(5, R.string.pick_a_time, R.drawable.pick_timer)
                        .addDivider()
                        .addResItem(6, R.string.advanced_options, R.drawable.settings_black_24dp)
            }
        }
        val fragmentManager = parentFragmentManager
        builder.show(fragmentManager)
    }

    /**
     * Public because the bottom sheet calls it through the listener registered in
     * showSleepTimerMenu. Items 1 and 2 start with auto-play true, while item 4 uses the stored
     * minutes with auto-play false.
     */
    fun onSleepTimeClickedItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        when (itemClicked.itemId) {
            0 -> SleepTimer.stop(true)
            1 -> startSleepTimer(5, true)
            2 -> startSleepTimer(10, true)
            // Only this item is wrapped, so a failure while starting the end-of-episode timer is
            // logged instead of crashing.
            3 -> try {
                startEndOfEpisodeTimer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            4 -> startSleepTimer(AppSettingsManager.sleepModeTimer, false)
            5 -> showMinutePicker()
            6 -> {
                // Opens the settings host with the sleep-timer preference fragment named by its
                // class name.
                val intent = Intent(getAppContext(), SinglePrefFragmentSettingsActivity::class.java)
                intent.putExtra(
                        "prefFragmentName",
                        SleepTimerPrefFragment::class.java.name
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Only two event types change the button. A tick shows its remaining time, and a stop clears
     * and hides the button until a later tick shows it again.
     */
    private fun handleSleepTimerEvent(sleepTimerCountDownEvent: SleepTimerCountDownEvent) {
        when (sleepTimerCountDownEvent.countDownState) {
            SleepTimerEventType.Ticking -> updateSleepTimerText(
                    sleepTimerCountDownEvent.millisUntilFinished
            )
            SleepTimerEventType.Stopped -> {
                btnSleepTimer.text = ""
                ViewUtils.setGone(btnSleepTimer)
            }
        }
    }

    /**
     * Tries to enter picture-in-picture. If that fails, it marks playback completed, so onStop
     * skips its pause, and requests a stop. It returns true only when picture-in-picture was
     * entered.
     */
    override fun collapseSearchView(): Boolean {
        val canPipMode = isPictureInPictureAllowed()
        val result = enterPictureInPicture(canPipMode)
        if (!result) {
            playbackCompleted = true
            MediaPlayerManager.requestStop(ChromecastSwitchType.VIDEO_ACTIVITY_EXIT)
        }
        return result
    }

    /**
     * Public entry point that applies the same allowed check as collapseSearchView but never stops
     * playback on failure.
     */
    fun tryEnterPictureInPicture() {
        enterPictureInPicture(isPictureInPictureAllowed())
    }

    /**
     * Below API 24 or when not allowed, returns false with no state change. On API 26 and later it
     * needs the app-op permission, and the outcome, even false, is stored in the view model. On
     * API 24–25 it checks only the system feature and records true. Past the first check, the
     * current orientation is always stored, so onConfigurationChanged compares against it. The
     * default ratio is read from the view model at call time.
     */
    private fun enterPictureInPicture(canPipMode: Boolean, ratio: Rational? = aspectRatio()): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !canPipMode) {
            return false
        }
        var result = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasPictureInPicturePermission()) {
                try {
                    val params = PictureInPictureParams.Builder().setAspectRatio(ratio)
                            .build()
                    // Errors while building params or entering picture-in-picture are logged, and
                    // result stays false.
                    result = requireActivity().enterPictureInPictureMode(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                playerViewModel.setPipMode(result)
            }
        } else {
            if (requireContext().packageManager.hasSystemFeature(
                            PackageManager.FEATURE_PICTURE_IN_PICTURE
                    )
            ) {
                requireActivity().enterPictureInPictureMode()
                playerViewModel.setPipMode(true)
                result = true
            }
        }
        playerViewModel.setScreenDefaultOrientation(resources.configuration.orientation)
        return result
    }

    private fun isPictureInPictureAllowed(): Boolean {
        // Picture-in-picture is allowed only while media is playing and the screen is not in
        // audio-only mode.
        return MediaPlayerManager.isPlaying() && !audioOnlyMode
    }

    private fun aspectRatio(): Rational? {
        return playerViewModel.aspectRatio
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Stores the new frame size as the view model's aspect ratio before any use. While already
        // in picture-in-picture on API 26 and later, the window params and the manager's copy are
        // refreshed to match.
        playerViewModel.setAspectRatio(width, height)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && requireActivity().isInPictureInPictureMode) {
            updatePictureInPictureParams()
        }
        syncVideoViewState()
    }

    override fun onCreateToolbarMenu(menu: Menu) {
        try {
            // A failure to set up the cast route button is logged, and the rest of the menu is
            // still prepared.
            CastButtonFactory.setUpMediaRouteButton(getAppContext(), menu, R.id.media_route_menu_item)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This build flag hides the background-play toggle.
        if (BuildFlags.AMAZON_BUILD) {
            val item = menu.findItem(R.id.action_video_background_play)
            item.isVisible = false
        }
        updateMenuChecks(menu)
        ActionToolbar.tintMenu(menu, Color.WHITE)
    }

    /**
     * Only sets the items that match the stored layout, orientation and background-play settings.
     * It never unchecks the others.
     */
    private fun updateMenuChecks(menu: Menu) {
        val appSettingsManager = AppSettingsManager
        val videoLayout = appSettingsManager
                .getVideoLayoutMode()
        when (videoLayout) {
            VideoLayoutMode.VIDEO_LAYOUT_ORIGIN -> {
                menu.findItem(R.id.action_layout_original).isChecked = true
            }
            VideoLayoutMode.VIDEO_LAYOUT_AUTO_FIT -> {
                menu.findItem(R.id.action_layout_auto_fit).isChecked = true
            }
            VideoLayoutMode.VIDEO_LAYOUT_STRETCH -> {
                menu.findItem(R.id.action_layout_stretch).isChecked = true
            }
            VideoLayoutMode.VIDEO_LAYOUT_FIT_WIDTH -> {
                menu.findItem(R.id.action_layout_fit_width).isChecked = true
            }
            VideoLayoutMode.VIDEO_LAYOUT_FIT_HEIGHT -> {
                menu.findItem(R.id.action_layout_fit_height).isChecked = true
            }
        }
        when (appSettingsManager.getScreenOrientation()) {
            ScreenOrientation.AutoRotation -> {
                menu.findItem(R.id.action_screen_auto).isChecked = true
            }
            ScreenOrientation.Portrait -> {
                menu.findItem(R.id.action_screen_portrait).isChecked = true
            }
            ScreenOrientation.Landscape -> {
                menu.findItem(R.id.action_screen_landscape).isChecked = true
            }
            ScreenOrientation.LandscapeReversed -> {
                menu.findItem(R.id.action_screen_landscape_reversed).isChecked = true
            }
        }
        menu.findItem(R.id.action_video_background_play).isChecked = appSettingsManager.isVideoBackgroundPlay()
    }

    /**
     * Returns true for every item handled here. Unknown IDs fall through to
     * super.onOptionsItemSelected, whose result is returned.
     */
    override fun handleMenuItem(item: MenuItem): Boolean {
        var rtm = true
        when (item.itemId) {
            R.id.action_layout_auto_fit -> {
                setVideoLayoutMode(
                        item,
                        VideoLayoutMode.VIDEO_LAYOUT_AUTO_FIT
                )
            }
            R.id.action_mark_episode_as_played -> {
                stopStatusSleep()
            }
            R.id.action_layout_fit_height -> {
                setVideoLayoutMode(
                        item,
                        VideoLayoutMode.VIDEO_LAYOUT_FIT_HEIGHT
                )
            }
            R.id.action_layout_fit_width -> {
                setVideoLayoutMode(
                        item,
                        VideoLayoutMode.VIDEO_LAYOUT_FIT_WIDTH
                )
            }
            R.id.action_layout_original -> {
                setVideoLayoutMode(
                        item,
                        VideoLayoutMode.VIDEO_LAYOUT_ORIGIN
                )
            }
            R.id.action_layout_stretch -> {
                setVideoLayoutMode(
                        item,
                        VideoLayoutMode.VIDEO_LAYOUT_STRETCH
                )
            }
            R.id.action_play_as_audio_only -> {
                // The playing item itself (the view model's is a copy read from the database).
                val episode = MediaPlayerManager.currentItem
                if (episode != null) {
                    episode.setPodMediaType(MediaType.Audio)
                }
                // Set before closing so that the onStop that follows skips its pause, and
                // picture-in-picture is no longer offered.
                audioOnlyMode = true
                videoView.unbindPlayer()
                finishIfAudioOnly()
            }
            R.id.action_sleep_timer -> showSleepTimerMenu()
            R.id.action_video_background_play -> {
                val settings = AppSettingsManager
                // The setting and the check mark are each flipped. They stay in step because
                // updateMenuChecks sets the mark from the setting when the menu is built.
                settings.setVideoBackgroundPlay(!settings.isVideoBackgroundPlay())
                item.isChecked = !item.isChecked
            }
            R.id.action_screen_auto -> {
                setScreenOrientation(
                        item,
                        ScreenOrientation.AutoRotation
                )
            }
            R.id.action_screen_landscape -> {
                setScreenOrientation(
                        item,
                        ScreenOrientation.Landscape
                )
            }
            R.id.action_screen_landscape_reversed -> {
                setScreenOrientation(
                        item,
                        ScreenOrientation.LandscapeReversed
                )
            }
            R.id.action_screen_portrait -> {
                setScreenOrientation(
                        item,
                        ScreenOrientation.Portrait
                )
            }
            R.id.action_share_full -> shareEpisode()
            R.id.action_share_pod_twitter -> shareToTwitter()
            R.id.action_share_short -> shareShortText()
            R.id.action_share_url -> shareUrl()
            else -> rtm = super.onOptionsItemSelected(item)
        }
        return rtm
    }

    private fun shareEpisode() {
        // Returns without sharing if no episode state has loaded. A missing podcast leaves the
        // feed URL and tag empty and the podcast title null.
        val episode = playerViewModel.episodeState ?: return
        val helper = PodcastHelper
        val podcast = helper.getPodcast(episode.getPodUuid())
        var podUrl = ""
        var title = ""
        if (podcast != null) {
            // virtual podcasts are shared without a publisher
            title = if (episode.isVirtualPodcast()) "" else podcast.publisher ?: ""
            val url = podcast.getFeedUrl()
            podUrl = url ?: ""
        }
        ShareEpisodeHelper.ShareBuilder(requireActivity())
                .setTitle(episode.getTitle())
                .setCollectionId(episode.getEpisodeUuid())
                .setDescription(episode.buildDisplayName(true))
                .setWebLink(podUrl)
                .setFeedTag(title)
                .setPodTitle(podcast?.title)
                .setPubDate(episode.getPubDate())
                .setEpisodeUrl(episode.getPlayUrl())
                .setLink(episode.getWebUrl())
                .build()
                .share()
    }

    private fun shareShortText() {
        // Sends title, ID, display name and web link through the brief share path.
        val episode = playerViewModel.episodeState ?: return
        ShareEpisodeHelper.ShareBuilder(requireActivity())
                .setTitle(episode.getTitle())
                .setCollectionId(episode.getEpisodeUuid())
                .setDescription(episode.buildDisplayName(true))
                .setLink(episode.getWebUrl())
                .build()
                .shareBrief()
    }

    private fun shareToTwitter() {
        // Unlike shareEpisode, this uses the podcast title and never a publisher. A missing
        // podcast gives an empty feed URL and a null title.
        val episode = playerViewModel.episodeState ?: return
        val helper = PodcastHelper
        val podcast = helper.getPodcast(episode.getPodUuid())
        var podUrl = ""
        var title: String? = null
        if (podcast != null) {
            val url = podcast.getFeedUrl()
            podUrl = url ?: ""
            title = podcast.title
        }
        ShareEpisodeHelper.ShareBuilder(requireActivity())
                .setTitle(episode.getTitle())
                .setCollectionId(episode.getEpisodeUuid())
                .setWebLink(podUrl)
                .setPodTitle(title)
                .setLink(episode.getWebUrl())
                .build()
                .tweet()
    }

    private fun shareUrl() {
        // Sends the same fields as shareShortText but without the display-name description.
        val episode = playerViewModel.episodeState ?: return
        ShareEpisodeHelper.ShareBuilder(requireActivity())
                .setTitle(episode.getTitle())
                .setCollectionId(episode.getEpisodeUuid())
                .setLink(episode.getWebUrl())
                .build()
                .shareBrief()
    }

    /**
     * Applies the mode to the live player if there is one and stores it, so the next bindPlayer
     * applies it again. The check mark is flipped rather than set to true.
     */
    private fun setVideoLayoutMode(item: MenuItem, layoutMode: VideoLayoutMode) {
        val mediaPlayer = LocalMediaPlayer.getVideoPlayer()
        mediaPlayer?.setVideoLayout(layoutMode)
        item.isChecked = !item.isChecked
        AppSettingsManager
                .setVideoLayoutMode(layoutMode)
    }

    private fun setScreenOrientation(
            item: MenuItem,
            orientation: ScreenOrientation
    ) {
        // Choosing the orientation already stored returns early, so neither the check mark nor the
        // activity changes.
        val appSettingsManager = AppSettingsManager
        if (appSettingsManager.getScreenOrientation() == orientation
        ) return
        item.isChecked = !item.isChecked
        appSettingsManager.setScreenOrientation(orientation)
        (requireActivity() as VideoPlayerActivity).applyScreenOrientation()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun hasPictureInPicturePermission(): Boolean {
        // Returns false when the app-ops service is unavailable or this package's info cannot be
        // read. Only MODE_ALLOWED counts as permitted; every other mode returns false.
        val appOpsMgr: AppOpsManager =
                requireContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
                        ?: return false
        val ctx = requireContext()
        val pkgName = ctx.packageName
        val appInfo: ApplicationInfo
        try {
            appInfo = ctx.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
        // Checks the picture-in-picture operation for this app's own UID and package name.
        val mode = appOpsMgr.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                appInfo.uid,
                pkgName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * update picture in picture parameters
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun updatePictureInPictureParams() {
        // Also copies the ratio to the manager, where onViewCreated reads it when it re-enters
        // picture-in-picture for a new view.
        val params = PictureInPictureParams.Builder().setAspectRatio(aspectRatio()).build()
        requireActivity().setPictureInPictureParams(params)
        MediaPlayerManager.setVideoAspectRatio(aspectRatio())
    }

    /**
     * Sets immersive flags that hide both bars and lay the content out beneath them. Each call
     * replaces the listener on the decor view, so repeated calls do not stack listeners.
     */
    private fun hideSystemUi() {
        val decorView = requireActivity().window.decorView
        val flags =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)
        decorView.systemUiVisibility = flags
        // hide the system bars again once they get shown
        decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0
            ) {
                // phone UI exposed, it will be hidden after a timeout
                decorView.postDelayed({
                    // Re-applies the same flags 3000 ms after the status bar reappears.
                    decorView.setSystemUiVisibility(
                            flags
                    )
                }, 3000)
            }
        }
    }

    /**
     * Remote playback keeps the toolbar visible even when the controls hide. Invisible, rather
     * than gone, keeps its layout space.
     */
    private fun updateToolbarVisibility(visible: Boolean) {
        val location = PlaybackUtility.getPlaybackType()
        if (location == PlayerLocation.REMOTE || visible) {
            ViewUtils.setVisible(toolbar)
        } else {
            ViewUtils.setInvisible(toolbar)
        }
    }

    private fun getTintedMenuIcon(iconId: Int): Drawable {
        // mutate() gives this drawable its own state, so the white tint does not change other
        // users of the same resource.
        val background = getDrawableById(iconId).mutate()
        val tintWrappedBackground: Drawable =
                DrawableCompat.wrap(background)
        DrawableCompat.setTint(tintWrappedBackground, Color.WHITE)
        DrawableCompat.setTintMode(tintWrappedBackground, PorterDuff.Mode.SRC_IN)
        return tintWrappedBackground
    }

    /**
     * Builds the tinted arrow only on the first call. A null toolbar leaves the icon cached but
     * nothing attached.
     */
    private fun setupToolbarNavigation(toolbar: Toolbar?) {
        if (navigationIcon == null) {
            navigationIcon = getTintedMenuIcon(R.drawable.arrow_back_black_24px)
        }
        if (toolbar != null) {
            toolbar.navigationIcon = navigationIcon
            // The back arrow goes through the activity's back handling instead of closing the
            // activity directly.
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }
    }

    /**
     * Uses the description stored in the view model, which updateMarkPositions may not have
     * refreshed yet for a new item.
     */
    private fun bindPlayItem(item: Episode) {
        videoControls?.setPlayItem(item)
        videoControls?.setDescription(playerViewModel.getDescription())
        videoControls?.setPlaybackSpeed(item.playbackSpeed)
        videoView.loadPreview(item)
    }

    /**
     * Null settings are ignored, so the controls keep the previous podcast's settings.
     */
    private fun applyPodcastSettings(podcastSettings: PodcastSettings?) {
        if (podcastSettings != null) {
            videoControls?.setPodcastSettings(podcastSettings)
        }
    }

    companion object
}
