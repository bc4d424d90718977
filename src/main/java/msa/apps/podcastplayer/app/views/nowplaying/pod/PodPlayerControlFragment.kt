/*
 * Drives the playback control panel of the podcast now-playing screen: the play/pause progress
 * button, the seek bar with chapter marks, the time labels, the skip and seek buttons, the play
 * mode control and the sleep timer control. Clicks and long clicks go to small handlers. These
 * handlers command the local player through MediaPlayerManager, forward to CastUtility when
 * playback is remote, or, when no player is active, rewrite the stored progress of the episode
 * held in the activity-scoped view model. LiveData observers registered in onViewCreated feed
 * episode, progress, duration, play state and sleep timer events back into the views. Bottom sheet
 * menus send choices back through named callback methods that decode item ids.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.ColorUtils
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import app.asynctask.executeAsyncTask
import app.episode.model.PlaylistEntry
import app.download.DownloadManager
import app.download.tasks.Episode
import app.feed.model3.VirtualPlaylist as EpisodeFilterType
import app.feed.dedup.MediaType
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playback.model.DurationPair
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.player.playback.SkipBackwardTarget
import app.player.playback.SkipForwardTarget
import app.playqueue.PlaylistType
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.theme.ThemeConfig
import app.ui.common.ScreenType
import app.ui.state.AppState
import app.livedata.mediator.toMediatorLiveData as mediator
import app.util3.DocumentIntents
import app.util3.ShapeFactory
import app.util3.SnackbarUtil
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.util4.StringHelper
import app.util4.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.preference.SleepTimerPrefFragment
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.app.dialogs.EpisodeUserNotesDialogHelper
import msa.apps.podcastplayer.app.dialogs.ShakeSettingsDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.dialogs.TimePickerDialog2
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog2 as TimePickerDialogFragment
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.app.views.audioeffects.AudioEffectsActivity
import msa.apps.podcastplayer.app.views.nowplaying.updateProgressButton
import msa.apps.podcastplayer.app.views.base.SelectableBaseFragment
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimeType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerCountDownEvent
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerEventType
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerLiveData
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.widget.CircularImageProgressBar
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import msa.apps.podcastplayer.widget.discreteseekbar.DiscreteSeekBar
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseTracker
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * Seek positions and played percentages share one scale of 0 to 1000 in this class. A time t on an
 * episode of length d maps to t * 1000 / d, and seek bar progress p is read back as p / 1000 * d.
 * For example, 150000 of 600000 gives 250, and 250 maps back to 150000.
 */
class PodPlayerControlFragment : SelectableBaseFragment() {
    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with the
     * other fragments of the same activity. lazy delays the lookup until first use, after the
     * fragment is attached and requireActivity can succeed.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity()).get(NowPlayingPodViewModel::class.java)
    }
    private val getEpisodeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(NowPlayingViewModel::class.java)
    }
    private var progressButton: CircularImageProgressBar? = null
    private var timingText: TextView? = null
    private var totalTimeText: TextView? = null
    private var seekBar: DiscreteSeekBar? = null
    private var seekBarListener: DiscreteSeekBar.ProgressChangeListener? = null
    private var numericTransformer: DiscreteSeekBar.NumericTransformer? = null
    private var sleepTimerFrame: View? = null
    private var sleepTimerImage: ImageView? = null
    private var sleepTimerCountdownText: TextView? = null
    private var markChapterImage: ImageView? = null
    private var rewindText: TextView? = null
    private var forwardText: TextView? = null
    private var nextOrAudioEffectsView: ImageView? = null
    private var previousView: ImageView? = null
    private var playModeView: ImageView? = null
    /**
     * Registered in a field initializer because activity result registration has to happen before
     * the fragment is created. The directory picked by the user is handled by onActivityResult.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(it)
    }
    /**
     * Set in onStart from the parent chain and cleared in onPause. While it is null,
     * onPanelStateChanged shows no feature intros.
     */
    private var parentCallback: PodPlayerFragment? = null

    /**
     * Duration of the playing episode used to map seek bar positions to times.
     */
    private var playbackDuration: Long = -1

    /**
     * The last progress and duration pair that updateProgressText compares against, to skip
     * redrawing for a repeated pair. onStop resets both to -1, so the first update after a restart
     * does not match a stale pair.
     */
    private var lastPlayedTime = -1L
    private var lastDuration = -1L

    /**
     * On previous button click.
     */
    private fun onSkipPreviousClick() {
        // Uses the target configured for the previous button. performJumpBack then chooses between
        // the cast device and the local player.
        performJumpBack(AppSettingsManager.skipPreviousAction)
    }

    /**
     * On toggle play click.
     */
    private fun onTogglePlayClick() {
        MediaPlayerManager.togglePlayPause()
    }

    /**
     * On next button click.
     */
    private fun onNextClick() {
        // One button serves as either next or audio effects, depending on this setting. onResume
        // swaps its icon and content description to match, and showNextMenu refuses the long click
        // in audio effects mode.
        if (AppSettingsManager.isSkipForwardOnNextButton) {
            performJumpNext()
        } else {
            openAudioEffects()
        }
    }

    /**
     * Jumps forward with the action configured for the next button.
     */
    private fun performJumpNext() {
        performJump(AppSettingsManager.skipNextAction)
    }

    /**
     * Download current episode.
     */
    private fun downloadCurrentEpisode() {
        // Nothing happens when no episode is playing. A missing download directory posts an event
        // asking for setup, but the download coroutine is still launched on the IO dispatcher
        // right after.
        val episodeUUID = MediaPlayerManager.playingEpisodeUUID ?: return
        if (AppSettingsManager.downloadDirectoryUri == null) {
            AppState.playerEvents.postValue(DownloadPrefAction.SetUpDownloadDirectory)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            downloadEpisodeCoroutine(episodeUUID)
        }
        // getString throws once the fragment is no longer attached, so the confirmation is wrapped
        // to keep a late call from crashing.
        try {
            val msg = getString(R.string.One_episode_has_been_added_to_downloads)
            SnackbarUtil.showInfo(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Show audio effects.
     */
    private fun openAudioEffects() {
        // The extras pass the podcast's UUID, not the episode's, together with the podcast media
        // type value. Without a loaded episode nothing opens.
        val episode = activityViewModel.episodeItem ?: return
        val intent = Intent(appContext, AudioEffectsActivity::class.java).apply {
            putExtra("audioEffectsUUID", episode.podUUID)
            putExtra("audioEffectsMediaType", AudioEffectsActivity.AudioEffectsMediaType.Podcast.value)
        }
        startActivity(intent)
    }

    /**
     * Applies playback mode setting.
     */
    private fun applyPlaybackMode(playbackMode: PlaybackMode) {
        // The setting and the icon change at once. updatePlayModeCoroutine then runs through
        // executeAsyncTask on the view lifecycle scope, and PlayModeDialogCallback receives its
        // result.
        AppSettingsManager.playbackMode = playbackMode
        updatePlayModeIcon(playbackMode)
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { updatePlayModeCoroutine(playbackMode) },
            PlayModeDialogCallback(this, playbackMode)
        )
    }

    fun updatePlaybackModeInBackground(playbackMode: PlaybackMode) {
        // Uses the fragment's lifecycleScope with the IO dispatcher, not the view's scope, so the
        // update is tied to the fragment's lifecycle rather than the view's.
        lifecycleScope.launch(Dispatchers.IO) {
            updatePlayModeForAllCoroutine(playbackMode)
        }
    }

    /**
     * Show next menu.
     */
    private fun showNextMenu(): Boolean {
        // Returning false leaves the long click unconsumed. This happens in audio effects mode and
        // when nothing is loaded in the player.
        if (!AppSettingsManager.isSkipForwardOnNextButton) {
            return false
        }
        if (MediaPlayerManager.playingItem == null) {
            return false
        }
        val context = requireContext()
        // Item ids 1 to 3 are decoded by onPodcastPlayNextPlayLongClickItemClicked, so any change
        // to these ids must be made there too. The callback is given both as a lambda and by
        // method name.
        BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(
                { onPodcastPlayNextPlayLongClickItemClicked(it) },
                "onPodcastPlayNextPlayLongClickItemClicked"
            )
            .setTitle(R.string.action)
            .addItem(1, getString(R.string.jump_to_next_episode))
            .addItem(2, getString(R.string.jump_to_the_end))
            .addItem(3, getString(R.string.jump_to_next_chapter))
            .show(parentFragmentManager)
        return true
    }

    /**
     * Show previous menu.
     */
    private fun showPreviousMenu(): Boolean {
        if (MediaPlayerManager.playingItem == null) {
            return false
        }
        val context = requireContext()
        // Item ids 1 to 3 must stay in step with onPodcastPlayPreviousLongClickItemClicked, which
        // maps 2 and 3 to specific targets and treats everything else as the previous episode.
        BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(
                { onPodcastPlayPreviousLongClickItemClicked(it) },
                "onPodcastPlayPreviousLongClickItemClicked"
            )
            .setTitle(getString(R.string.action))
            .addItem(1, getString(R.string.jump_to_previous_episode))
            .addItem(2, getString(R.string.jump_to_beginning))
            .addItem(3, getString(R.string.jump_to_previous_chapter))
            .show(parentFragmentManager)
        return true
    }

    /**
     * Show seek backward menu.
     */
    private fun showSeekBackwardMenu(): Boolean {
        val context = requireContext()
        // Each item id is the number of seconds itself, so the click handler passes the id
        // straight to seekBackward. Adding a choice needs only a new item.
        BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(
                { onPodcastPlayBackwardPlayClickItemClicked(it) },
                "onPodcastPlayBackwardPlayClickItemClicked"
            )
            .setTitle(R.string.fast_rewind)
            .addItem(15, getString(R.string._d_seconds, 15))
            .addItem(30, getString(R.string._d_seconds, 30))
            .addItem(45, getString(R.string._d_seconds, 45))
            .addItem(60, getString(R.string._d_seconds, 60))
            .addItem(90, getString(R.string._d_seconds, 90))
            .addItem(120, getString(R.string._d_seconds, 120))
            .show(parentFragmentManager)
        return true
    }

    /**
     * Show seek forward menu.
     */
    private fun showSeekForwardMenu(): Boolean {
        val context = requireContext()
        // As with the rewind menu, the id is the number of seconds that
        // onPodcastPlayForwardPlayLongClickItemClicked hands to seekForward.
        BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(
                { onPodcastPlayForwardPlayLongClickItemClicked(it) },
                "onPodcastPlayForwardPlayLongClickItemClicked"
            )
            .setTitle(R.string.fast_forward)
            .addItem(15, getString(R.string._d_seconds, 15))
            .addItem(30, getString(R.string._d_seconds, 30))
            .addItem(45, getString(R.string._d_seconds, 45))
            .addItem(60, getString(R.string._d_seconds, 60))
            .addItem(90, getString(R.string._d_seconds, 90))
            .addItem(120, getString(R.string._d_seconds, 120))
            .show(parentFragmentManager)
        return true
    }

    /**
     * Shows the playback mode menu.
     */
    private fun showPlayModeMenu() {
        val context = requireContext()
        val builder = BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(
                { onPlayModeItemClicked(it) },
                "onPlayModeItemClicked"
            )
            .setTitle(R.string.playback_mode)

        // Every PlaybackMode is listed with its value as the item id. onPlayModeItemClicked turns
        // the id back into a mode with PlaybackMode.fromValue.
        val playbackModes = PlaybackMode.values()
        for (mode in playbackModes) {
            builder.addItem(
                mode.value,
                mode.stringResId,
                mode.iconResId
            )
        }

        builder.show(parentFragmentManager)
    }

    private fun showSleepTimerMenu() {
        // The configured minutes only label item 4. Items 1 and 2 extend by 5 and 10 minutes,
        // matching the calls sleepAfterMinutes(5, true) and sleepAfterMinutes(10, true) in the
        // click handler.
        val minutesDuration = AppSettingsManager.sleepModeTimer
        val moveItem1MinText = getString(R.string.after_x_minutes, minutesDuration)
        val moveItem2MinText = getString(R.string.extend_s_minutes, 5)
        val moveItem3MinText = getString(R.string.extend_s_minutes, 10)

        val context = requireContext()
        val builder = BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback(
                { onPodcastPlaySleepModeClickItemClicked(it) },
                "onPodcastPlaySleepModeClickItemClicked"
            )
            .setTitle(R.string.sleep_timer)

        // While the timer is inactive, there is no stop item (id 0). The after-episode item (id 3)
        // appears only in this branch, so a running timer cannot be switched to end with the
        // episode from this menu.
        if (SleepTimer.state == SleepTimerState.Inactive) {
            builder.addItem(1, moveItem2MinText, R.drawable.plus_5_24px)
                .addItem(2, moveItem3MinText, R.drawable.plus_10_24px)
                .addHeader()
                .addItem(
                    3,
                    R.string.after_current_episode_ends,
                    R.drawable.timer_sand
                )
                .addItem(4, moveItem1MinText, R.drawable.alarm_plus)
                .addItem(5, R.string.pick_a_time, R.drawable.pick_timer)
                .addHeader()
                .addItem(
                    6,
                    R.string.advanced_options,
                    R.drawable.settings_black_24dp
                )
        } else {
            builder.addItem(
                0,
                R.string.stop_sleep_timer,
                R.drawable.alarm_off_black_24dp
            )
            // A timer set to end with the episode offers only stop and advanced options. A
            // fixed-time timer also offers extending it, restarting it with the configured
            // minutes, and picking a new time.
            if (SleepTimer.isSleepAfterEpisode) {
                builder.addItem(
                    6,
                    R.string.advanced_options,
                    R.drawable.settings_black_24dp
                )
            } else {
                builder.addItem(1, moveItem2MinText, R.drawable.plus_5_24px)
                    .addItem(2, moveItem3MinText, R.drawable.plus_10_24px)
                    .addItem(4, moveItem1MinText, R.drawable.alarm_plus)
                    .addItem(5, R.string.pick_a_time, R.drawable.pick_timer)
                    .addHeader()
                    .addItem(
                        6,
                        R.string.advanced_options,
                        R.drawable.settings_black_24dp
                    )
            }
        }
        builder.show(parentFragmentManager)
    }

    /**
     * Rewind playback.
     */
    private fun rewindPlayback() {
        val seconds = AppSettingsManager.rewindButtonSeconds
        seekBackward(seconds.toLong())
    }

    /**
     * Seek back.
     */
    private fun seekBackward(seconds: Long) {
        // There are three paths. A cast session rewinds on the remote device, and an active local
        // player skips by itself. With neither, the stored position of the episode is rewritten,
        // which needs a duration above zero and does nothing otherwise.
        val episode = activityViewModel.episodeItem ?: return
        if (PlayerLocation.REMOTE == PlaybackUtility.getPlaybackType()) {
            CastUtility.rewind(
                episode.podUUID,
                episode.episodeUUID,
                seconds
            )
        } else if (MediaPlayerManager.isPlaying || MediaPlayerManager.isPaused) {
            MediaPlayerManager.skipBackward(seconds.toInt())
        } else {
            val duration = getPlaybackDuration(episode)
            if (duration > 0) {
                val progress = episode.playedTime
                // Seconds are multiplied by 1000 before subtracting, so playedTime and the
                // duration are in thousandths of a second. A result below zero is clamped to 0.
                var newProgress = progress - seconds * 1000

                if (newProgress < 0) {
                    newProgress = 0
                }
                val newPosition = newProgress * 1000.0f

                // Worked example: played 120000 of 600000, rewinding 30 seconds gives 90000, and
                // 90000 * 1000 / 600000 = 150 on the 0 to 1000 scale.
                val newPercent = (newPosition / duration).toInt()
                // The episode object is updated in place first. Then the position is saved, the
                // seek bar and labels are refreshed, and saveEpisodeProgress broadcasts the new
                // progress.
                episode.playedTime = newProgress
                episode.playedPercentage = newPercent
                savePlaybackProgress(newProgress, duration, newPercent, progress)
                seekBar?.progress = newPercent
                updateProgressText(newProgress, duration)
                saveEpisodeProgress(episode.podUUID, episode.episodeUUID, newProgress, duration, newPercent)
            }
        }
    }

    /**
     * Fast forward.
     */
    private fun forwardPlayback() {
        val seconds = AppSettingsManager.forwardButtonSeconds
        seekForward(seconds.toLong())
    }

    /**
     * Seek forward.
     */
    private fun seekForward(seconds: Long) {
        val episode = activityViewModel.episodeItem ?: return
        if (PlayerLocation.REMOTE == PlaybackUtility.getPlaybackType()) {
            CastUtility.fastForward(
                episode.podUUID,
                episode.episodeUUID,
                seconds
            )
        } else if (MediaPlayerManager.isPlaying || MediaPlayerManager.isPaused) {
            MediaPlayerManager.skipForward(seconds.toInt())
        } else {
            val duration = getPlaybackDuration(episode)
            if (duration > 0) {
                val oldProgress = episode.playedTime
                // Capped at the duration. For example, played 590000 of 600000 plus 30 seconds
                // gives 620000, which becomes 600000 and a percentage of 1000.
                val newProgress = (seconds * 1000 + oldProgress).coerceAtMost(duration)
                val newPosition = newProgress * 1000.0f

                val newPercent = (newPosition / duration).toInt()
                episode.playedTime = newProgress
                episode.playedPercentage = newPercent
                // The old position is passed along so savePlaybackProgress can tell whether the
                // played threshold was crossed by this jump.
                savePlaybackProgress(newProgress, duration, newPercent, oldProgress)
                seekBar?.progress = newPercent
                updateProgressText(newProgress, duration)
                saveEpisodeProgress(
                    podUUID = episode.podUUID,
                    episodeUUID = episode.episodeUUID,
                    playedTime = newProgress,
                    duration = duration,
                    percent = newPercent
                )
            }
        }
    }

    /**
     * Duration of the episode: from the episode for remote playback, otherwise from the player
     * with the episode as fallback.
     */
    private fun getPlaybackDuration(episode: PlaylistEntry?): Long {
        // Remote playback with no episode returns 0, which the callers in this class treat as an
        // unknown duration and skip.
        var duration = 0L
        if (PlayerLocation.REMOTE == PlaybackUtility.getPlaybackType()) {
            if (episode != null) {
                duration = episode.durationTimeInSecond
            }
        } else {
            val playerDuration = MediaPlayerManager.playingDuration
            // A player duration of zero or less falls back to the stored episode duration. With a
            // null episode, the player value is returned as it is.
            duration = if (playerDuration <= 0L && episode != null) episode.durationTimeInSecond else playerDuration
        }
        return duration
    }

    private fun updateProgressText(progress: Long, duration: Long) {
        // A call with the same pair as lastPlayedTime and lastDuration returns without touching
        // either label.
        if (lastPlayedTime == progress && lastDuration == duration) {
            lastPlayedTime = progress
            lastDuration = duration
            return
        }
        // The remaining time is computed when either label needs it: timingText when showPassed is
        // off, and totalTimeText when showRemaining is on.
        val appSettingsManager = AppSettingsManager
        // The timing text shows the played time when showPassed is set, else the remaining time.
        if (!appSettingsManager.isShowPassed || appSettingsManager.isShowRemaining) {
            // Time remaining
            var timeRemaining = duration - progress
            // Used to calculate remaining time with speed
            val mediaPlayer = MediaPlayerManager.playingItem
            if (mediaPlayer != null) {
                val playbackSpeed = mediaPlayer.playbackSpeed
                // The remaining time is divided by the playback speed. For example, 60000 left at
                // speed 1.5 shows as 40000. Without a playing item, the raw difference is used.
                timeRemaining = (timeRemaining * 1.0f / playbackSpeed).toLong()
            }

            // A leading minus sign marks the value as remaining rather than played time.
            val timeRemainingText = "-" + StringHelper.formatClock(timeRemaining)
            if (!appSettingsManager.isShowPassed) {
                timingText?.text = timeRemainingText
            }
            if (appSettingsManager.isShowRemaining) {
                totalTimeText?.text = timeRemainingText
            }
        }
        // With showPassed on, the left label shows the played time. With showRemaining off, the
        // right label shows the full duration, or --:-- when the duration is zero or below.
        if (appSettingsManager.isShowPassed) {
            timingText?.text = StringHelper.formatClock(progress)
        }
        if (!appSettingsManager.isShowRemaining) {
            val text = if (duration > 0) StringHelper.formatClock(duration) else "--:--"
            totalTimeText?.text = text
        }
    }

    /**
     * Stores the new progress and reports whether the played-percentage threshold lies between
     * the old and the new position.
     */
    fun savePlaybackProgress(
        playedTime: Long,
        duration: Long,
        percent: Int,
        oldPlayedTime: Long,
        notify: Boolean = true
    ) {
        // Without an episode nothing is saved. The old position is converted to the 0 to 1000
        // scale, and the threshold counts as passed only if it lies strictly between the old and
        // new values; both endpoints are excluded.
        val episode = activityViewModel.episodeItem ?: return
        val oldPercent = (oldPlayedTime * 1000.0f / duration).toInt()
        val upper = percent.coerceAtLeast(oldPercent)
        val lower = percent.coerceAtMost(oldPercent) + 1
        val threshold = AppSettingsManager.playedPercentageThreshold
        // Example: old 400, new 600 and threshold 500 give the range 401 until 600, which contains
        // 500, so the flag is true. Equal old and new values give an empty range and the flag is
        // false.
        val passedThreshold = threshold in lower until upper
        // notify selects savePlayPositionAsync. Passing false calls savePlayPosition directly with
        // the same arguments.
        if (notify) {
            PlaybackUtility.savePlayPositionAsync(episode.podUUID, episode.episodeUUID, playedTime, percent, passedThreshold)
        } else {
            PlaybackUtility.savePlayPosition(episode.podUUID, episode.episodeUUID, playedTime, percent, passedThreshold)
        }
    }

    /**
     * Play from a position.
     */
    private fun showPlayFromPositionDialog() {
        val c = activityViewModel.episodeItem ?: return
        val fm = parentFragmentManager
        val timePickerDialog = TimePickerDialog2()
        timePickerDialog.setTitle(getString(R.string.play_from_position))
        // The picker starts at the stored played time in whole seconds, using integer division by
        // 1000.
        timePickerDialog.setTotalSeconds(c.playedTime / 1000)
        // The picked seconds are converted to thousandths of a second, so 90 seconds becomes
        // 90000.
        timePickerDialog.setOnTimeSetListener { timeInSeconds ->
            val progress = (timeInSeconds * 1000).toLong()
            try {
                val duration = getPlaybackDuration(c)
                // A playing player seeks directly, and a paused one uses seekToWhenPaused. With no
                // active player and a known duration, the stored position and the views are
                // updated here, and playFromPositionCoroutine persists the change on the IO
                // dispatcher. With an unknown duration nothing happens.
                if (MediaPlayerManager.isPlaying) {
                    MediaPlayerManager.seekTo(progress)
                } else if (MediaPlayerManager.isPaused) {
                    MediaPlayerManager.seekToWhenPaused(progress)
                } else if (duration > 0) {
                    val newPercent = (progress * 1000.0f / duration).toInt()
                    val oldProgress = c.playedTime
                    c.playedTime = progress
                    c.playedPercentage = newPercent
                    updateProgressText(progress, duration)
                    seekBar?.progress = newPercent
                    lifecycleScope.launch(Dispatchers.IO) {
                        playFromPositionCoroutine(this@PodPlayerControlFragment, progress, duration, newPercent, oldProgress)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        timePickerDialog.show(fm, "fragment_dlg")
    }

    /**
     * Lets the user pick a sleep timer duration in minutes.
     */
    private fun showSleepTimerDurationDialog() {
        val fm = parentFragmentManager
        val sleepTimerMinutes = AppSettingsManager.sleepModeTimer
        // The number pad starts at the configured sleep minutes, and SleepTimerCallback receives
        // the chosen value.
        val dialog = TimePickerDialogFragment().setValue(sleepTimerMinutes)
        val format = getString(R.string.time_display_minute_short_format)
        dialog.setUnit(format)
            .setOnValueSetListener(SleepTimerCallback)
            .show(fm, "fragment_dlg")
    }

    /**
     * Starts the sleep timer so that it ends with the current episode.
     */
    private fun startSleepTimerAfterEpisode() {
        val episode = activityViewModel.episodeItem ?: return
        // Remote playback keeps the episode's stored values. Local playback uses the player's live
        // duration and position only while it is playing or paused.
        var playedTime = episode.playedTime
        var duration = episode.durationTimeInSecond
        if (PlaybackUtility.getPlaybackType() != PlayerLocation.REMOTE) {
            if (!MediaPlayerManager.isPlaying && !MediaPlayerManager.isPaused) {
                duration = episode.durationTimeInSecond
                playedTime = episode.playedTime
            } else {
                duration = MediaPlayerManager.playingDuration
                playedTime = MediaPlayerManager.playingPosition
            }
        }
        // The state is set to Counting before startTimer. The countdown label is filled at once
        // with duration minus played time, not adjusted for speed, instead of waiting for the
        // first tick event.
        SleepTimer.setState(SleepTimerState.Counting)
        SleepTimer.startTimer(SleepTimeType.EndAfterEpisode, duration, false, episode.episodeUUID)
        updateSleepCountdown(duration - playedTime)
    }

    /**
     * Show playback control more menu.
     */
    fun showPlaybackMoreMenu() {
        val episode = activityViewModel.episodeItem ?: return
        val context = requireContext()
        val builder = BottomSheetBuilder(context)
            .setCallbackTargetFragment(this)
            .setCallback({ onPlaybackControlMoreItemClicked(it) },
                "onPlaybackControlMoreItemClicked")
        // The menu is built through executeAsyncTask on the view lifecycle scope. The builder it
        // returns may be null, and then nothing is shown.
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { buildPlaybackControlMoreMenu(episode, this@PodPlayerControlFragment, builder) },
            {
                it?.show(parentFragmentManager)
            })
    }

    /**
     * On play mode item clicked.
     *
     * @param itemClicked the item clicked
     */
    fun onPlayModeItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val id = itemClicked.id
        // The id is the mode value assigned in showPlayModeMenu.
        val playMode = PlaybackMode.fromValue(id)
        applyPlaybackMode(playMode)
        if (playMode == PlaybackMode.REPEAT_PLAYLIST) {
            val appSettingsManager = AppSettingsManager
            // Switching to repeat playlist shows an information dialog only when removing played
            // episodes or auto download is on. The message gets one note per enabled setting.
            if (appSettingsManager.isRemovePlayedFromPlaylist || appSettingsManager.isAutoDownload) {
                var m = getString(R.string.changing_the_play_mode_to_repeat_a_playlist_)
                if (appSettingsManager.isRemovePlayedFromPlaylist) {
                    // trimIndent drops the blank first and last lines and the indentation of the
                    // literal, so each note starts on a new line below the text before it.
                    m += ("\n                   \n                                " +
                            getString(R.string._removing_from_playlist_on_played_will_be_disabled) +
                            "\n                                ").trimIndent()
                }
                val message = if (appSettingsManager.isAutoDownload) {
                    m + ("\n                        \n                                " +
                            getString(R.string._removing_downloaded_podast_file_on_played_will_be_disabled) +
                            "\n                                ").trimIndent()
                } else {
                    m
                }
                ThemedDialogBuilder(requireActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.close) { _, _ -> }
                    .create()
                    .show()
            }
        }
    }

    /**
     * On playback control more clicked.
     *
     * @param itemClicked the item clicked
     */
    fun onPlaybackControlMoreItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val episode = activityViewModel.episodeItem ?: return
        val extraInfo = itemClicked.data

        // These ids must match the ids that buildPlaybackControlMoreMenu gives to the items it
        // labels.
        when (itemClicked.id) {
            0 -> {
                markCurrentAsPlayed()
            }

            1 -> {
                exportDownload()
            }

            2 -> {
                downloadCurrentEpisode()
            }

            3 -> {
                openPlayQueueSource()
            }

            4 -> {
                viewPodcast()
            }

            5 -> {
                getMainActivity()?.openEpisodeInfo(episode.episodeUUID)
            }

            6 -> {
                subscribeToPodcast()
            }

            7 -> {
                openAudioEffects()
            }

            8 -> {
                showPlayFromPositionDialog()
            }

            9 -> {
                openShakeSettingsDialog()
            }

            10 -> {
                addToPlaylists()
            }

            11 -> {
                // Nothing happens without a playing item. A playing item is switched in place with
                // playAsVideo. Otherwise the item's media type is set to video and the item is
                // started again through playItem.
                val mediaPlayer = MediaPlayerManager.playingItem ?: return
                if (MediaPlayerManager.isPlaying) {
                    MediaPlayerManager.playAsVideo()
                } else {
                    mediaPlayer.setPodMediaType(MediaType.Video)
                    MediaPlayerManager.playItem(mediaPlayer)
                }
            }

            12 -> {
                // The chosen volume travels in the item's data, and anything other than an Int is
                // ignored. The flags value 0 sets the music stream volume without showing the
                // system volume UI.
                val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                if (audioManager != null && extraInfo is Int) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, extraInfo, 0)
                }
            }

            13 -> {
                EpisodeUserNotesDialogHelper.addUserNotes(requireActivity(), episode.episodeUUID)
            }
        }
    }

    /**
     * Rewind menu item clicked.
     *
     * @param itemClicked the item clicked
     */
    fun onPodcastPlayBackwardPlayClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        // The id is the number of seconds chosen in showSeekBackwardMenu.
        val seconds = itemClicked.id.toLong()
        seekBackward(seconds)
    }

    /**
     * Fast forward menu item clicked.
     *
     * @param itemClicked the item clicked
     */
    fun onPodcastPlayForwardPlayLongClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val seconds = itemClicked.id.toLong()
        seekForward(seconds)
    }

    /**
     * Previous menu item clicked. Jumps to the beginning, the previous chapter or the previous
     * episode.
     *
     * @param itemClicked the item clicked
     */
    fun onPodcastPlayPreviousLongClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val id = itemClicked.id
        // Item 1, like any unknown id, falls through to the previous episode.
        val backwardTarget = when (id) {
            2 -> SkipBackwardTarget.JumpToBeginning
            3 -> SkipBackwardTarget.JumpToPreviousChapter
            else -> SkipBackwardTarget.JumpToPreviousEpisode
        }
        performJumpBack(backwardTarget)
    }

    /**
     * Next menu item clicked. Jumps to the end, the next chapter or the next episode.
     *
     * @param itemClicked the item clicked
     */
    fun onPodcastPlayNextPlayLongClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        val id = itemClicked.id
        // Item 1, like any unknown id, falls through to the next episode.
        val forwardTarget = when (id) {
            2 -> SkipForwardTarget.JumpToEnd
            3 -> SkipForwardTarget.JumpToNextChapter
            else -> SkipForwardTarget.JumpToNextEpisode
        }
        performJump(forwardTarget)
    }

    /**
     * Jump backward.
     */
    private fun performJumpBack(backwardTarget: SkipBackwardTarget) {
        // A cast session receives the target. Otherwise the local player skips.
        if (PlayerLocation.REMOTE == PlaybackUtility.getPlaybackType()) {
            CastUtility.onPrevious(backwardTarget)
        } else {
            MediaPlayerManager.skipToPrevious(backwardTarget)
        }
    }

    /**
     * Jump forward.
     */
    private fun performJump(forwardTarget: SkipForwardTarget) {
        if (PlayerLocation.REMOTE == PlaybackUtility.getPlaybackType()) {
            CastUtility.onNext(forwardTarget)
        } else {
            MediaPlayerManager.skipToNext(forwardTarget)
        }
    }

    /**
     * Sleep timer menu item clicked.
     *
     * @param itemClicked the item clicked
     */
    fun onPodcastPlaySleepModeClickItemClicked(itemClicked: BottomSheetMenuItemClicked) {
        // Ids follow showSleepTimerMenu: 0 stops the timer, 1 and 2 extend it by 5 and 10 minutes,
        // 3 ends it with the episode, 4 starts it with the configured minutes, 5 asks for minutes,
        // and 6 opens the sleep timer settings screen.
        when (itemClicked.id) {
            0 -> SleepTimer.stop(true)
            1 -> sleepAfterMinutes(5, true)
            2 -> sleepAfterMinutes(10, true)
            3 -> try {
                startSleepTimerAfterEpisode()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            4 -> {
                val sleepTimerMinutes = AppSettingsManager.sleepModeTimer
                sleepAfterMinutes(sleepTimerMinutes, false)
            }
            5 -> showSleepTimerDurationDialog()
            6 -> {
                // The settings activity is told which preference fragment to host by that
                // fragment's class name.
                val intent = Intent(appContext, SinglePrefFragmentSettingsActivity::class.java)
                intent.putExtra("prefFragmentName", SleepTimerPrefFragment::class.java.name)
                startActivity(intent)
            }
        }
    }

    private fun markCurrentAsPlayed() {
        try {
            MediaPlayerManager.markCurrentAsPlayed(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun subscribeToPodcast() {
        val podUUID = activityViewModel.episodeItem?.podUUID ?: return
        // subscribeClick runs through executeAsyncTask. A null result shows no message; otherwise
        // the snackbar names the returned podcast's title.
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { subscribeClick(podUUID) }
        ) {
            if (it != null) {
                SnackbarUtil.showInfo(
                    getString(
                        R.string.you_have_subscribed_to_s,
                        it.title
                    )
                )
            }
        }
    }

    /**
     * Shows the shake settings dialog.
     */
    private fun openShakeSettingsDialog() {
        val shakeSettingsDialogFragment = ShakeSettingsDialog()
        // Shown on the activity's fragment manager, while the bottom sheets in this class use
        // parentFragmentManager.
        val fm = requireActivity().supportFragmentManager
        shakeSettingsDialogFragment.show(fm, shakeSettingsDialogFragment.tag)
    }

    /**
     * Asks for the directory to export to.
     */
    private fun exportDownload() {
        try {
            // The picker opens at the export directory stored in settings.
            // ActivityNotFoundException is caught in case no activity handles the intent. The
            // result arrives in onActivityResult.
            activityResultLauncher.launch(DocumentIntents.openDirectoryIntent(AppSettingsManager.exportDirectoryUri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun exportDownloadTo(directory: DocumentFile) {
        // Exports the episode that MediaPlayerManager reports as playing, not the view model's
        // episode. The success message appears only when the coroutine returns true.
        val episodeUUID = MediaPlayerManager.playingEpisodeUUID ?: return
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { saveEpisodesCoroutine(directory, episodeUUID) }
        ) {
            if (it == true) {
                val msg = String.format(getString(R.string.podcast_exported_to_), directory.name)
                SnackbarUtil.showInfo(msg)
            }
        }
    }

    /**
     * Stores the view selection of the current play queue source and navigates to it.
     */
    private fun openPlayQueueSource() {
        // viewCurrentPlaylist yields the queue source; with none, nothing happens. Otherwise the
        // matching list setting is stored first, so the screen opened afterwards shows that
        // source.
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            {},
            { viewCurrentPlaylist() }
        ) { queueSource ->
            if (queueSource == null) {
                return@executeAsyncTask
            }
            appContext
            when (queueSource.sourceType) {
                PlaylistType.Podcast -> {
                    if (activityViewModel.episodeItem != null) {
                        AppSettingsManager.episodeListDisplayType = queueSource.episodeListDisplayType
                    }
                }
                PlaylistType.Playlists -> AppSettingsManager.setPlaylistTag(queueSource.playlistTagUuid)
                PlaylistType.Downloads -> AppSettingsManager.setDownloadsFilter(queueSource.downloadListFilter)
                PlaylistType.MostRecent -> AppSettingsManager.setEpisodesFilter(EpisodeFilterType.Recent.uid)
                PlaylistType.Unplayed -> AppSettingsManager.setEpisodesFilter(EpisodeFilterType.Unplayed.uid)
                PlaylistType.Favorites -> AppSettingsManager.setEpisodesFilter(EpisodeFilterType.Favorites.uid)
                PlaylistType.UserFilter -> AppSettingsManager.setEpisodesFilter(queueSource.userFilterUuid)
                else -> {}
            }
            // A podcast source opens that podcast's screen by UUID, and other sources open their
            // list screen. If no screen opened, the now-playing panel is collapsed instead.
            var navigated = false
            if (queueSource.sourceType == PlaylistType.Podcast) {
                val episode = activityViewModel.episodeItem
                if (episode != null) {
                    val activity = getMainActivity()
                    if (activity != null) {
                        navigated = activity.openScreen(queueSource.sourceType.viewType, episode.podUUID, null)
                    }
                }
            } else {
                val activity = getMainActivity()
                if (activity != null) {
                    navigated = activity.openScreen(queueSource.sourceType.viewType)
                }
            }
            if (!navigated) {
                getMainActivity()?.collapseSlidingPanel()
            }
        }
    }

    private fun viewPodcast() {
        val episode = activityViewModel.episodeItem ?: return
        val podUUID = episode.podUUID
        // The flags bring an existing StartupActivity to the top and clear the activities above
        // it. The extras select the podcast and the episode to scroll to.
        if (podUUID != null) {
            val intent = Intent(context, StartupActivity::class.java)
            intent.putExtra("LOAD_PODCAST_UID", podUUID)
            intent.putExtra("SCROLL_TO_EPISODE_ID", activityViewModel.episodeUUID)
            intent.action = "msa.app.action.view_single_podcast"
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    private fun markChapter() {
        val episode = activityViewModel.episodeItem ?: return
        // The new chapter is proposed at the episode's stored played time.
        val position = episode.playedTime
        ChapterEditor.showAddChapterDialog(episode, position, requireActivity())
    }

    private fun updateEpisodeUi(episode: PlaylistEntry?) {
        if (episode == null) {
            Logger.warn("playing episode is null!")
            return
        }
        // playbackDuration is refreshed here. The seek bar listener later uses it to turn bar
        // positions back into times.
        playbackDuration = getPlaybackDuration(episode)
        val timing = StringHelper.formatClock(episode.playedTime)
        // For the labels and chapter marks, a prepared local player's duration replaces the stored
        // one.
        var duration = episode.durationTimeInSecond
        if (PlaybackUtility.getPlaybackType() != PlayerLocation.REMOTE && MediaPlayerManager.isPrepared) {
            duration = MediaPlayerManager.playingDuration
        }
        try {
            seekBar?.progress = episode.playedPercentage
            timingText?.text = timing
            updateProgressText(episode.playedTime, duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            updateSleepTimerCountdown(episode)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When the player is not prepared, the stored position is posted to progressLiveData so
        // other observers show it. onProgressChanged in this class ignores it unless the player is
        // in a playback state.
        if (!MediaPlayerManager.isPrepared) {
            try {
                PlaybackLiveData.progressLiveData
                    .postValue(
                        PlaybackProgressModel(
                            episode.podUUID,
                            episode.episodeUUID,
                            episode.playedPercentage,
                            episode.playedTime,
                            episode.durationTimeInSecond
                        )
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val positionChapters = episode.chapters
        if (positionChapters == null) {
            // hide the marks
            seekBar?.setMarkPositions(null)
        } else if (duration > 0) {
            // Each chapter start is mapped to the 0 to 1000 scale, so a start at 150000 of 600000
            // marks 250. Missing chapters or an unknown duration clears the marks.
            val positions = IntArray(positionChapters.size)
            var index = 0
            for (it in positionChapters) {
                positions[index++] = (it.start * 1.0f / duration * 1000).toInt()
            }
            seekBar?.setMarkPositions(positions)
        } else {
            seekBar?.setMarkPositions(null)
        }
    }

    /**
     * Handle playback state change.
     *
     * @param model the play state model
     */
    private fun onPlaybackEventUpdate(model: PlayStateModel?) {
        if (model == null) {
            return
        }
        val state = model.playState
        // The progress button is updated for each state model received.
        state.updateProgressButton(progressButton)
        val canPause = state.canPause()
        // In a state that can pause, with no sleep timer running, a leftover countdown is replaced
        // by the timer icon.
        if (canPause && SleepTimer.state == SleepTimerState.Inactive) {
            if (sleepTimerCountdownText != null) {
                sleepTimerCountdownText?.text = ""
                ViewUtils.gone(sleepTimerCountdownText)
                ViewUtils.visible(sleepTimerImage)
            }
        }
    }

    /**
     * Lets the user add the playing episode to playlists.
     */
    private fun addToPlaylists() {
        val podUUID = activityViewModel.episodeItem?.podUUID ?: return
        val episodeUUID = activityViewModel.episodeItem?.episodeUUID ?: return
        // Both ids are read before launching on the view lifecycle scope with the IO dispatcher.
        // Without a podcast UUID nothing happens.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            addPlaylistTagsCoroutine(podUUID, episodeUUID, this@PodPlayerControlFragment)
        }
    }

    /**
     * Toggle between showing the duration and the remaining time.
     */
    private fun toggleShowRemaining() {
        val e = activityViewModel.episodeItem ?: return
        val appSettingsManager = AppSettingsManager
        // The toggled setting is saved, then the labels are redrawn from the stored episode
        // values.
        appSettingsManager.isShowRemaining = !appSettingsManager.isShowRemaining

        updateProgressText(e.playedTime, e.durationTimeInSecond)
    }

    /**
     * Toggle between showing the played time and the remaining time.
     */
    private fun toggleShowPlayed() {
        val e = activityViewModel.episodeItem ?: return
        val appSettingsManager = AppSettingsManager
        appSettingsManager.isShowPassed = !appSettingsManager.isShowPassed

        updateProgressText(e.playedTime, e.durationTimeInSecond)
    }

    /**
     * Configure the seek bar properties.
     */
    private fun setupSeekBar() {
        // The listener tracks whether the user dragged. onProgressChanged records user moves, and
        // onStopTrackingTouch falls back to the bar's own progress when no drag happened, as with
        // a single tap.
        seekBar?.setIsInScrollingContainer(false)
        seekBarListener = object : DiscreteSeekBar.ProgressChangeListener {
            private var mProgressTouched = 0
            private var mTouchByUser = false
            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {
                // Cleared at each new touch, so a tap without movement does not reuse the value of
                // an earlier drag.
                mTouchByUser = false
            }

            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                val episode = activityViewModel.episodeItem ?: return
                if (!mTouchByUser) {
                    mProgressTouched = seekBar.progress
                }
                if (PlayerLocation.REMOTE == PlaybackUtility.getPlaybackType()) {
                    // Cast seek example: 250 on a duration of 600000 gives 150000. The duration
                    // comes from playbackDuration as last set by updateEpisodeUi.
                    val seekProgress =
                        (mProgressTouched / 1000.0f * playbackDuration).toLong()
                    CastUtility.seekTo(seekProgress)
                } else {
                    try {
                        val progress =
                            (mProgressTouched / 1000.0f * playbackDuration).toLong()
                        // An active local player is moved directly. Otherwise only the stored
                        // progress is rewritten, and only when the duration is known
                        // (playbackDuration > 0).
                        if ((MediaPlayerManager.isPlaying || MediaPlayerManager.isPaused) && progress >= 0) {
                            MediaPlayerManager.seekTo(progress)
                            episode.playedTime = progress
                            episode.playedPercentage = mProgressTouched
                            updateProgressText(progress, playbackDuration)
                        } else {
                            if (playbackDuration > 0) {
                                val podUUID = episode.podUUID
                                val episodeUUID = episode.episodeUUID
                                val oldProgress = episode.playedTime
                                episode.playedTime = progress
                                episode.playedPercentage = mProgressTouched
                                savePlaybackProgress(progress, playbackDuration, mProgressTouched, oldProgress)
                                updateProgressText(progress, playbackDuration)
                                saveEpisodeProgress(podUUID, episodeUUID, progress, playbackDuration, mProgressTouched)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onProgressChanged(discreteSeekBar: DiscreteSeekBar, progress: Int, fromUser: Boolean) {
                // Ignored while no episode is loaded.
                activityViewModel.episodeItem ?: return
                if (fromUser) {
                    mTouchByUser = true
                    mProgressTouched = progress
                }
            }
        }
        numericTransformer = object : DiscreteSeekBar.NumericTransformer() {
            override fun transform(value: Int): Int {
                // Values are shown unchanged; only the label text is transformed.
                return value
            }

            override fun transformToString(value: Int): String {
                var text = "--"
                try {
                    val episode = activityViewModel.episodeItem ?: return "--"
                    val duration = getPlaybackDuration(episode)
                    if (duration > 0) {
                        // Indicator value 500 on a duration of 600000 gives 300000. With no
                        // episode, an unknown duration or any exception, the label is --.
                        val formattedTime = (value / 1000.0f * duration).toLong()
                        text = StringHelper.formatClock(formattedTime)
                    }
                    return text
                } catch (e: Exception) {
                    e.printStackTrace()
                    return "--"
                }
            }

            override fun shouldTransform(): Boolean {
                return true
            }
        }

        // The indicator is reset before the listener and transformer are installed.
        seekBar?.resetIndicator()
        seekBar?.setOnProgressChangeListener(seekBarListener)
        seekBar?.setNumericTransformer(numericTransformer)
    }

    /**
     * Shows the remaining sleep timer time.
     */
    private fun updateSleepCountdown(millis: Long) {
        if (sleepTimerCountdownText == null) {
            return
        }
        // Negative values are ignored. Showing a countdown hides the timer icon; the Stopped event
        // and onResume bring the icon back.
        if (millis >= 0) {
            val countdownDuration = StringHelper.formatClock(millis)
            sleepTimerCountdownText?.text = countdownDuration
            ViewUtils.visible(sleepTimerCountdownText)
            ViewUtils.gone(sleepTimerImage)
        }
    }

    /**
     * Handle sliding panel state change.
     * <p>
     * Shows the feature intros once the panel is expanded and refreshes the play mode icon.
     *
     * @param state The panel state.
     */
    private fun onPanelStateChanged(state: SlidingUpPanelLayout.PanelState) {
        val parent = parentCallback
        // Intros run only with a registered parent, when the panel is fully expanded, and when at
        // least one of the listed intro keys has not been shown yet.
        if (parent != null && state == SlidingUpPanelLayout.PanelState.EXPANDED &&
            (!FancyShowCaseTracker.getInstance().hasShown("intro_AudioEffects_v1") ||
                !FancyShowCaseTracker.getInstance().hasShown("intro_PlayMode_v1") ||
                !FancyShowCaseTracker.getInstance().hasShown("intro_MarkChapter_v1") ||
                !FancyShowCaseTracker.getInstance().hasShown("intro_PlaySpeed_v1") ||
                !FancyShowCaseTracker.getInstance().hasShown("intro_SleepTimer_v1"))
        ) {
            val playModeFancyShowCaseView = FancyShowCaseView.Builder(requireActivity())
                .focusOn(playModeView)
                .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                .title(getString(R.string.click_to_select_playback_mode))
                .showOnce("intro_PlayMode_v1")
                .build()

            val markCurrentPositionFancyShowCaseView = FancyShowCaseView.Builder(requireActivity())
                .focusOn(markChapterImage)
                .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                .title(getString(R.string.mark_current_playback_position))
                .showOnce("intro_MarkChapter_v1")
                .build()

            val sleepTimerFancyShowCaseView = FancyShowCaseView.Builder(requireActivity())
                .focusOn(sleepTimerFrame)
                .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                .title(getString(R.string.click_to_set_up_sleep_timer))
                .showOnce("intro_SleepTimer_v1")
                .build()

            // The list order is the order in which the views are passed to showFancyShowCase.
            val nonNullShowCaseViews = listOfNotNull(
                markCurrentPositionFancyShowCaseView,
                playModeFancyShowCaseView,
                sleepTimerFancyShowCaseView
            )

            parent.showFancyShowCase(nonNullShowCaseViews)
        }
        // The play mode icon is refreshed on each panel state change, whether or not intros are
        // shown.
        updatePlayModeIcon(AppSettingsManager.playbackMode)
    }

    private fun onDurationPairChanged(pair: DurationPair?) {
        if (pair == null) {
            return
        }
        val episode = activityViewModel.episodeItem ?: return
        val durationText: String
        // Events for another episode show --:--. A positive duration longer than the stored one
        // replaces it and is persisted on the IO dispatcher. A positive but shorter one is shown
        // but not stored.
        if (episode.episodeUUID == pair.episodeUUID) {
            if (pair.duration > 0) {
                durationText = StringHelper.formatClock(pair.duration)
                if (episode.durationTimeInSecond < pair.duration) {
                    // the new duration is longer than the stored one
                    episode.durationTimeInSecond = pair.duration
                    lifecycleScope.launch(Dispatchers.IO) {
                        updatePlaybackDuration(episode)
                    }
                }
            } else if (episode.durationTimeInSecond >= 0) {
                durationText = StringHelper.formatClock(episode.durationTimeInSecond)
            } else {
                durationText = "--:--"
            }
        } else {
            durationText = "--:--"
        }
        // With showRemaining on, the right label holds the remaining time, so the duration is not
        // written there.
        if (!AppSettingsManager.isShowRemaining) {
            totalTimeText?.text = durationText
        }
    }

    private fun saveEpisodeProgress(podUUID: String?, episodeUUID: String, playedTime: Long, duration: Long, percent: Int) {
        // Broadcasts the new progress, updates the widget with errors printed and ignored, and
        // passes the played time to MediaPlayerManager.
        PlaybackLiveData.progressLiveData
            .postValue(PlaybackProgressModel(podUUID, episodeUUID, percent, playedTime, duration))
        try {
            WidgetUpdater2.setProgress(appContext, percent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MediaPlayerManager.setPlayedTime(playedTime)
    }

    /**
     * Setup listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Views are looked up once here. Click listeners call the handlers above. Long-click
        // listeners return the menu's Boolean, so the click is consumed only when a menu opened.
        val view = inflater.inflate(R.layout.playback_controller, container, false)
        progressButton = view
            .findViewById(R.id.play_pause_progress_button)
        timingText = view.findViewById(R.id.textView_pod_play_timing)
        totalTimeText = view.findViewById(R.id.textView_play_total_time)
        seekBar = view.findViewById(R.id.seekBar_timing)
        sleepTimerFrame = view.findViewById(R.id.frame_sleep_timer)
        sleepTimerImage = view.findViewById(R.id.image_sleep_timer)
        sleepTimerCountdownText = view.findViewById(R.id.text_sleep_timer_countdown)
        markChapterImage = view.findViewById(R.id.imageView_mark_chapter)
        rewindText = view.findViewById(R.id.text_playback_rewind)
        forwardText = view.findViewById(R.id.text_playback_forward)
        nextOrAudioEffectsView = view
            .findViewById(R.id.imageView_play_next_or_audio_effects)
        previousView = view.findViewById(R.id.imageView_play_previous)
        playModeView = view.findViewById(R.id.imageView_play_mode)

        sleepTimerFrame?.setOnClickListener { showSleepTimerMenu() }
        markChapterImage?.setOnClickListener { markChapter() }
        totalTimeText?.setOnClickListener { toggleShowRemaining() }
        timingText?.setOnClickListener { toggleShowPlayed() }
        val nextView = view.findViewById<View>(R.id.frame_playback_forward)
        nextView.setOnClickListener { forwardPlayback() }
        // The seek menus return true, so a long click on these buttons is consumed.
        nextView.setOnLongClickListener { showSeekForwardMenu() }

        val rewindView = view.findViewById<View>(R.id.frame_playback_rewind)
        rewindView.setOnClickListener { rewindPlayback() }
        rewindView.setOnLongClickListener {
            showSeekBackwardMenu()
        }

        progressButton?.setOnClickListener { onTogglePlayClick() }
        nextOrAudioEffectsView?.setOnClickListener { onNextClick() }
        nextOrAudioEffectsView?.setOnLongClickListener {
            showNextMenu()
        }
        previousView?.setOnClickListener { onSkipPreviousClick() }
        previousView?.setOnLongClickListener { showPreviousMenu() }
        playModeView?.setOnClickListener { showPlayModeMenu() }

        val remaining = DrawableBuilder()
            .rectangle()
            .solidColor(Color.RED)
            .build()
        sleepTimerCountdownText?.background = remaining

        TextZoomHelper.applyZoomToView(view)
        return view
    }

    override fun onInitViews() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The seek bar is released and dropped along with the view. Later calls use safe calls on
        // seekBar and skip it.
        seekBar?.release()
        seekBar = null
    }

    override fun onPause() {
        super.onPause()
        // Cleared while the fragment is paused; onStart sets it again.
        parentCallback = null
    }

    override fun onResume() {
        super.onResume()
        if (SleepTimer.state == SleepTimerState.Inactive) {
            sleepTimerCountdownText?.text = ""
            ViewUtils.gone(sleepTimerCountdownText)
            ViewUtils.visible(sleepTimerImage)
        } else if (SleepTimer.state == SleepTimerState.Paused) {
            // No ticks come while paused, so a player opened now shows the time the timer holds.
            updateSleepCountdown(SleepTimer.pausedRemainingMillis)
        }
        // Button labels and the next button are rebuilt on each resume, so changes made in
        // settings appear when returning.
        forwardText?.text = getString(
            R.string.time_unit_second_single_letter_format_lower_case_with_value,
            AppSettingsManager.forwardButtonSeconds
        )
        rewindText?.text = getString(
            R.string.time_unit_second_single_letter_format_lower_case_with_value,
            AppSettingsManager.rewindButtonSeconds
        )
        if (AppSettingsManager.isSkipForwardOnNextButton) {
            nextOrAudioEffectsView?.setImageResource(R.drawable.player_next_black_36px)
            nextOrAudioEffectsView?.contentDescription = getString(R.string.next)
        } else {
            nextOrAudioEffectsView?.setImageResource(R.drawable.equalizer_black_24dp)
            nextOrAudioEffectsView?.contentDescription = getString(R.string.audio_effects_and_equalizer)
        }
    }

    override fun onStart() {
        super.onStart()
        val parent = parentFragment
        // The fragment may sit inside a PodPlayerArtworkPageFragment, so its grandparent is
        // checked as well. Only a PodPlayerFragment is kept.
        val grand = if (parent is PodPlayerArtworkPageFragment) {
            parent.parentFragment
        } else {
            parent
        }
        if (grand is PodPlayerFragment) {
            parentCallback = grand
        }
    }

    override fun onStop() {
        super.onStop()
        lastPlayedTime = -1
        lastDuration = -1
    }

    /**
     * [LiveData] listener for playback position change.
     */
    private fun onProgressChanged(e: PlaybackProgressModel?) {
        e ?: return
        // Updates for another episode are ignored, as are updates while the player is not in a
        // playback state.
        if (e.uuid == activityViewModel.episodeUUID) {
            if (MediaPlayerManager.isInPlaybackState) {
                updateProgressText(e.curTime, e.duration)
            }
        }
    }

    /**
     * [LiveData] listener for the playing [Episode].
     */
    private fun onEpisodeChanged(episode: Episode?) {
        episode?.let {
            // The secondary progress is cleared unless the player is streaming.
            if (!MediaPlayerManager.isStreaming) {
                seekBar?.secondaryProgress = 0
            }
            // The view model is pointed at the new episode, and the labels are refreshed right
            // after from whatever item it holds.
            activityViewModel.setEpisode(it.uuid, it.podUUID)
            activityViewModel.episodeItem?.let { item ->
                updateProgressText(item.playedTime, item.durationTimeInSecond)
            }
        }
    }

    private fun onSecondaryProgressChanged(value: Int) {
        // Values are scaled by 10 onto the seek bar's 0 to 1000 range, so 45 becomes 450.
        seekBar?.secondaryProgress = value * 10
    }

    private fun onSleepTimerCountDown(e: SleepTimerCountDownEvent) {
        when (e.countDownState) {
            SleepTimerEventType.Ticking -> {
                updateSleepCountdown(e.millisUntilFinished)
            }

            SleepTimerEventType.Stopped -> {
                // After the view is gone the label is null, and the event is ignored.
                if (sleepTimerCountdownText == null) {
                    return
                }
                sleepTimerCountdownText?.text = ""
                ViewUtils.gone(sleepTimerCountdownText)
                ViewUtils.visible(sleepTimerImage)
            }

            else -> {}
        }
    }

    private fun onSleepTimerStateChanged() {
        try {
            val episode = activityViewModel.episodeItem
            if (episode != null) {
                updateSleepTimerCountdown(episode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateSleepTimerCountdown(e: PlaylistEntry) {
        var mediaDuration = e.durationTimeInSecond
        // Only an end-of-episode timer is recomputed here. Fixed-time timers update through tick
        // events.
        if (SleepTimer.isSleepAfterEpisode) {
            var speed = 1.0f
            // With remote playback, the speed comes from the playing item. Locally, a prepared
            // player supplies the duration, and the player supplies the speed.
            if (PlaybackUtility.getPlaybackType() == PlayerLocation.REMOTE) {
                val mediaPlayer = MediaPlayerManager.playingItem
                if (mediaPlayer != null) {
                    speed = mediaPlayer.playbackSpeed
                }
            } else {
                if (MediaPlayerManager.isPrepared) {
                    mediaDuration = MediaPlayerManager.playingDuration
                }
                speed = MediaPlayerManager.playbackSpeed
            }
            // Without a timer episode UUID the end is the media duration; otherwise it is
            // queueDuration. Example: end 600000, played 300000 and speed 2 give 150000.
            val endTime = if (SleepTimer.episodeUUID.isNullOrEmpty()) mediaDuration else SleepTimer.queueDuration
            var timeRemaining = endTime - e.playedTime
            // To account for speed
            if (speed > 0.0f) {
                // A speed of zero or less leaves the value unscaled, and negative results are
                // dropped.
                timeRemaining = (timeRemaining / speed).toLong()
            }
            if (timeRemaining >= 0) {
                updateSleepCountdown(timeRemaining)
            }
        }
    }

    /**
     * [LiveData] listener for the episode item. Update view with it.
     */
    private fun onPlaylistEntryChanged(e: PlaylistEntry?) {
        if (e != null) {
            updateEpisodeUi(e)
        }
    }

    /**
     * Exports to the picked directory.
     */
    private fun onActivityResult(result: ActivityResult) {
        // Only a successful pick while the fragment is alive is handled. A tree URI that cannot be
        // opened is logged.
        if (result.resultCode == Activity.RESULT_OK && isFragmentAlive()) {
            val intent = result.data
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    val context = requireContext()
                    val directory = DocumentFile.fromTreeUri(context, data)
                    if (directory != null) {
                        // Before exporting, read and write permission on the picked tree is
                        // granted to this app's own package.
                        context.grantUriPermission(
                            context.packageName,
                            data,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                        exportDownloadTo(directory)
                    } else {
                        Logger.warn("null exporting directory picked!")
                    }
                }
            }
        }
    }

    /**
     * [LiveData] listener for PlayStateModel change.
     */
    fun onPlayStateModelChanged(playStateModel: PlayStateModel?) {
        onPlaybackEventUpdate(playStateModel)
    }

    private fun updatePlayModeIcon(playbackMode: PlaybackMode) {
        playModeView?.setImageResource(playbackMode.iconResId)
    }

    private fun applyThemeColors(palette: Palette?) {
        // The DeepWhite theme uses a factor of 0.8 and other themes use 1.5, passed to
        // ShapeFactory.darken for the seek bar background.
        val contrast = if (AppSettingsManager.uiTheme == ThemeConfig.DeepWhite) 0.8f else 1.5f
        val progressColor = ThemeColors.accentColor
        // Without a palette, both colors fall back to the accent color. The seek bar color is an
        // even blend of the artwork's dominant and light vibrant colors.
        val imageLayer = palette?.getDominantColor(progressColor) ?: progressColor
        val seekBarColorIntense = palette?.getLightVibrantColor(ThemeColors.accentColor) ?: ThemeColors.accentColor
        val seekbarColor = ColorUtils.blendARGB(imageLayer, seekBarColorIntense, 0.5f)
        val bgColor = ShapeFactory.darken(seekbarColor, contrast)
        progressButton?.setFillColor(seekbarColor)
        seekBar?.setScrubberColors(bgColor, seekbarColor)
    }

    /**
     * On artwork palette changed.
     *
     * @param palette the artwork palette
     */
    private fun onThemeColorsChanged(palette: Palette?) {
        applyThemeColors(palette)
    }

    private fun reloadData() {
    }

    override val listType: ScreenType get() {
        return ScreenType.PLAYBACK_CONTROL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupSeekBar runs before the observers, so the listener and transformer are in place
        // before episode data reaches the seek bar. Every observer below uses viewLifecycleOwner
        // and stops with the view.
        setupSeekBar()

        activityViewModel.episodeItemLiveData.observe(viewLifecycleOwner) {
            onPlaylistEntryChanged(it)
        }

        activityViewModel.playItemLiveData.observe(viewLifecycleOwner) {
            onEpisodeChanged(it)
        }

        // titleLiveData carries a Palette here, which recolors the progress button and the seek
        // bar.
        getEpisodeViewModel.titleLiveData.observe(viewLifecycleOwner) {
            onThemeColorsChanged(it)
        }

        PlaybackLiveData.playStateLiveData.observe(viewLifecycleOwner) {
            onPlayStateModelChanged(it)
        }
        PlaybackLiveData.intEvents.observe(viewLifecycleOwner) {
            onSecondaryProgressChanged(it)
        }

        PlaybackLiveData.progressLiveData.observe(viewLifecycleOwner) {
            onProgressChanged(it)
        }

        PlaybackLiveData.durationLiveData.mediator().observe(viewLifecycleOwner) {
            onDurationPairChanged(it)
        }

        AppState.panelState.observe(viewLifecycleOwner) {
            onPanelStateChanged(it)
        }

        SleepTimerLiveData.eventLiveData.mediator().observe(viewLifecycleOwner) {
            onSleepTimerCountDown(it)
        }

        SleepTimerLiveData.stateLiveData.observe(viewLifecycleOwner) {
            onSleepTimerStateChanged()
        }

    }

    companion object {
        var sensorAvailability = -1

        /**
         * Shows the playlist picker with [selectedTagIds] checked; [onTagsSelected] gets the ids
         * chosen.
         */
        fun showPlaylistPicker(owner: PodPlayerControlFragment, selectedTagIds: Collection<Long>, onTagsSelected: (List<Long>) -> Unit) {
            // Delegates to pickPlaylistTags on the given fragment.
            owner.pickPlaylistTags(selectedTagIds, onTagsSelected)
        }

        /**
         * Starts or extends the sleep timer by the given minutes.
         */
        private fun sleepAfterMinutes(minutes: Int, extend: Boolean) {
            // An inactive timer is moved to Counting first. Minutes are converted to thousandths
            // of a second, so 5 gives 300000, and extend is passed through to startTimer.
            if (SleepTimer.state == SleepTimerState.Inactive) {
                SleepTimer.setState(SleepTimerState.Counting)
            }
            SleepTimer.startTimer(SleepTimeType.FixedTime, (minutes * 60000).toLong(), extend)
        }
    }
}
