package msa.apps.podcastplayer.carmode

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.preference.PreferenceManager
import app.download.tasks.Episode
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.model.DurationPair
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer

/**
 * Car mode: the playing episode with large buttons (previous, rewind, play/pause, forward, next),
 * its progress, and the sleep timer. The screen stays on always ("carModeScreenAlwaysOn") or while
 * playing ("keepCarModeScreenOn"), as set in the car mode settings.
 */
class CarModeActivity : AppCompatActivity() {
    private lateinit var titleView: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var timeView: TextView
    private lateinit var playPauseButton: ImageButton
    private var duration = 0L

    private val playStateObserver = PlaybackStateObserver(this)
    private val progressObserver = EpisodeObserver(this)
    private val durationObserver = QueueObserver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.car_mode)
        titleView = findViewById(R.id.car_mode_title)
        progressBar = findViewById(R.id.car_mode_progress)
        timeView = findViewById(R.id.car_mode_time)
        playPauseButton = findViewById(R.id.car_mode_play_pause)
        playPauseButton.setOnClickListener { MediaPlayerManager.togglePlayPause() }
        findViewById<View>(R.id.car_mode_close).setOnClickListener(FavoriteClickListener(this))
        findViewById<View>(R.id.car_mode_forward).setOnClickListener(PlayPauseClickListener(this))
        findViewById<View>(R.id.car_mode_overflow).setOnClickListener(ReplayClickListener(this))
        findViewById<View>(R.id.car_mode_next).setOnClickListener(SkipNextClickListener(this))
        findViewById<View>(R.id.car_mode_rewind).setOnClickListener(SkipPreviousClickListener(this))
        findViewById<View>(R.id.car_mode_sleep_timer).setOnClickListener(SleepTimerClickListener(this))
        findViewById<View>(R.id.car_mode_previous).setOnClickListener { MediaPlayerManager.playPrevious() }

        PlaybackLiveData.playStateLiveData.observe(this, playStateObserver)
        PlaybackLiveData.progressLiveData.observe(this, progressObserver)
        PlaybackLiveData.durationLiveData.observe(this, durationObserver)
        updateEpisode(MediaPlayerManager.currentItem)
        updatePlayState(MediaPlayerManager.isPlaying)
    }

    private fun updateEpisode(episode: Episode?) {
        titleView.text = episode?.title ?: ""
        duration = MediaPlayerManager.duration
    }

    private fun updatePlayState(playing: Boolean) {
        playPauseButton.setImageResource(if (playing) R.drawable.player_pause_black_36px else R.drawable.player_play_black_36px)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (prefs.getBoolean("carModeScreenAlwaysOn", false) || (playing && prefs.getBoolean("keepCarModeScreenOn", false)))
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun showSleepTimerMenu(anchor: View) {
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.car_mode_overflow, popup.menu)
        popup.setOnMenuItemClickListener(MenuItemClickListener(this))
        popup.show()
    }

    companion object {
        @JvmStatic fun onCurrentEpisodeChanged(activity: CarModeActivity, episode: Episode?) {
            activity.updateEpisode(episode)
        }

        @JvmStatic fun onPlayStateChanged(activity: CarModeActivity, model: PlayStateModel?) {
            model ?: return
            activity.updateEpisode(model.playItem)
            activity.updatePlayState(model.playState.isPlaying)
        }

        @JvmStatic fun onProgressChanged(activity: CarModeActivity, model: PlaybackProgressModel?) {
            model ?: return
            activity.progressBar.progress = model.progPercentage
            activity.timeView.text = android.text.format.DateUtils.formatElapsedTime(model.curTime / 1000)
        }

        @JvmStatic fun onDurationChanged(activity: CarModeActivity, pair: DurationPair?) {
            pair ?: return
            activity.duration = pair.duration
        }

        @JvmStatic fun onCloseClicked(activity: CarModeActivity, view: View) {
            activity.finish()
        }

        @JvmStatic fun onFastForwardClicked(activity: CarModeActivity, view: View) {
            MediaPlayerManager.fastForward(AppSettingsManager.fastForwardTime)
        }

        @JvmStatic fun onRewindClicked(activity: CarModeActivity, view: View) {
            MediaPlayerManager.rewind(AppSettingsManager.fastRewindTime)
        }

        @JvmStatic fun onNextClicked(activity: CarModeActivity, view: View) {
            MediaPlayerManager.playNext()
        }

        @JvmStatic fun onOverflowClicked(activity: CarModeActivity, view: View) {
            activity.showSleepTimerMenu(view)
        }

        @JvmStatic fun onGestureTipsClicked(activity: CarModeActivity, view: View) {
            activity.showSleepTimerMenu(view)
        }

        @JvmStatic fun onOverflowItemSelected(activity: CarModeActivity, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.car_mode_sleep_after_episode -> MediaPlayerManager.currentUuid?.let { SleepTimer.setSleepAfterEpisode(it) }
                R.id.car_mode_stop_sleep_timer -> SleepTimer.stop(false)
                else -> return false
            }
            return true
        }
    }
}
