/*
 * Hosts a YouTube player fragment that plays one episode, passing the episode's playable URI to
 * the player and resuming it from the saved position. onCreate takes the episode from the intent
 * or from MediaPlayerManager and starts the fragment's initialization with this activity as the
 * callback. onInitializationSuccess stores the player, attaches the two nested listeners, looks up
 * the saved position off the main thread and then cues or loads the video. The activity registers
 * itself with MediaPlayerManager through a WeakPlaybackController, so pause, skip, seek and stop
 * commands reach the player. Player events come back through the nested listeners as state updates
 * and position saves. playingItem and youTubePlayer are shared by all of these paths:
 * youTubePlayer is null until initialization succeeds, and onDestroy clears both.
 */
package msa.apps.podcastplayer.app.views.youtube

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.itunestoppodcastplayer.app.R
import app.download.tasks.Episode
import app.youtube.feed.YouTubeClient
import app.playback.AudioFocusManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackListener
import app.playback.PlaybackTypeResolver
import app.playback.PlaybackUtility
import app.playback.WeakPlaybackController
import app.playback.mux.PlaybackState
import app.asynctask.executeAsyncTask
import app.util4.log.Logger
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2 as WidgetUpdater
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.PauseReason
import msa.apps.podcastplayer.playback.type.PlaybackType
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.playback.type.PlaybackState as TypePlaybackState
import java.lang.ref.WeakReference

class YoutubePlayerActivity : AppCompatActivity(), YouTubePlayer.OnInitializedListener, PlaybackListener {

    /**
     * Survives configuration changes and keeps currentEpisodeId, podUUID, isPaused and
     * playerState, which are read again when the player is re-initialized.
     */
    private val viewModel: YoutubeViewModel by lazy {
        ViewModelProvider(this).get(YoutubeViewModel::class.java)
    }

    /**
     * The episode that is loaded or loading; playItem compares its uuid to decide whether a reload
     * is needed, and savePlayback saves nothing while it is null.
     */
    private var playingItem: Episode? = null
    /**
     * Null before onInitializationSuccess and after onDestroy, so every player call goes through a
     * null check or a safe call.
     */
    private var youTubePlayer: YouTubePlayer? = null


    /**
     * Returns null when the intent is null or the extra is missing or empty; otherwise the extra
     * is parsed as JSON by Episode.fromJson.
     */
    private fun getItemFromIntent(intent: Intent?): Episode? {
        if (intent != null) {
            val itemStr = intent.getStringExtra("podcastrepublic.playback.extra.item")
            if (itemStr != null && itemStr.isNotEmpty()) {
                return Episode.fromJson(itemStr)
            }
        }
        return null
    }


    /**
     * Called from PlayerStateListener when the video ends; it calls
     * MediaPlayerManager.markCompletedFallback(false) before finishing.
     */
    private fun closeActivity() {
        MediaPlayerManager.markCompletedFallback(false)
        finish()
    }

    /**
     * A failing pause is only printed, and the position is still saved afterwards.
     */
    private fun pausePlayer() {
        if (youTubePlayer == null) {
            return
        }
        try {
            youTubePlayer?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        savePlayback(false)
    }

    /**
     * Reloads only when nothing is playing, the uuid differs or force is set, so onNewIntent can
     * restart the same episode. The old video is paused and its position saved before playingItem
     * is replaced, so the previous episode keeps its position.
     */
    private fun playItem(item: Episode?, force: Boolean) {
        item ?: return

        // Stops a late call from touching a player that belongs to a destroyed activity.
        if (isDestroyed) {
            return
        }

        if (playingItem == null || item.uuid != playingItem?.uuid || force) {
            try {
                youTubePlayer?.pause()
                savePlayback(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            playingItem = item
            MediaPlayerManager.setPlayItem(item)
            // The first lambda is empty, the second reads the resume position in the background,
            // and the third loads the video with the result; a null or negative position skips the
            // load.
            executeAsyncTask(lifecycleScope, {
            }, {
                PlaybackUtility.getPlayedPosition(item.uuid).resumeToPosition.toInt()
            }) { position ->
                if (position != null && position >= 0) {
                    try {
                        youTubePlayer?.loadVideo(item.playableUri.toString(), position)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The seek and the resume happen only for LOCAL playback; a timeMS of 0 or less keeps the
     * current time but still calls play. The position is saved either way.
     */
    private fun seekPlayer(timeMS: Long) {
        if (youTubePlayer == null || playingItem == null)
            return

        try {
            if (PlaybackUtility.getPlaybackType() == PlayerLocation.LOCAL) {
                if (timeMS > 0) {
                    youTubePlayer?.seekToMillis(timeMS.toInt())
                }
                youTubePlayer?.play()
            }
            savePlayback(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the playback position and progress of the playing item.
     *
     * @param playbackComplete True if playback is complete.
     * @return the saved position, 0 when playback is complete, or -1 when the player has no position and no duration.
     */
    private fun savePlayback(playbackComplete: Boolean): Int {
        // With no episode nothing is saved and 0 is returned.
        val episode = playingItem ?: return 0

        try {

            var currentPosition = 0
            var duration = 0
            // Position and duration are read only for LOCAL playback; otherwise both stay 0, and
            // position 0 with progress 0 is saved.
            if (PlaybackUtility.getPlaybackType() === PlayerLocation.LOCAL) {
                youTubePlayer?.let {
                    currentPosition = it.currentTimeMillis
                    duration = it.durationMillis
                }
            }

            // A completed episode is stored as position 0 with progress 1000, and the widget is
            // set to the same value.
            if (playbackComplete) {
                WidgetUpdater.setProgress(applicationContext, 1000)
                PlaybackUtility.savePlayPositionAsync(
                    episode.podUUID,
                    episode.uuid,
                    0,
                    1000,
                    true
                )
            } else {
                // Progress stays 0 and the widget is left unchanged unless the duration is
                // positive.
                var progress = 0
                if (duration > 0) {
                    progress = PlaybackUtility.calcProgressPercent(
                        currentPosition.toLong(),
                        duration.toLong()
                    )
                    WidgetUpdater.setProgress(applicationContext, progress)
                }
                // A position of 0 with a duration of -1 returns before the save, so the stored
                // position is left as it was.
                if (currentPosition == 0 && duration == -1) {
                    return -1
                }
                PlaybackUtility.savePlayPositionAsync(
                    episode.podUUID,
                    episode.uuid,
                    currentPosition.toLong(),
                    progress,
                    true
                )
            }

            return if (playbackComplete) 0 else currentPosition
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }


    /**
     * Maps the mux PlaybackState onto the type PlaybackState that MediaPlayerManager tracks;
     * states with no branch change nothing. ERROR also saves the current position.
     */
    private fun applyPlayerState(state: PlaybackState){
        when(state){
            PlaybackState.PREPARING ->{
                MediaPlayerManager.setPlayState(TypePlaybackState.PREPARING)
            }
            PlaybackState.BUFFERING ->{
                MediaPlayerManager.setPlayState(TypePlaybackState.BUFFERING)
            }
            PlaybackState.PLAYING ->{
                MediaPlayerManager.setPlayState(TypePlaybackState.PLAYING)
            }
            PlaybackState.PAUSED -> {
                MediaPlayerManager.setPlayState(TypePlaybackState.PAUSED)
            }
            PlaybackState.ERROR -> {
                MediaPlayerManager.setPlayState(TypePlaybackState.ERROR)
                savePlayback(false)
            }
            PlaybackState.IDLE ->{
                MediaPlayerManager.setPlayState(TypePlaybackState.IDLE)
            }
            else -> {}
        }
    }









    /**
     * OnInitializedListener override
     */
    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult
    ) {

        Logger.error("YouTube initialization error: $errorReason")

        // Errors that are not user recoverable are shown in a long toast; recoverable ones are
        // only logged.
        if (!errorReason.isUserRecoverable) {
            val msg = String.format("error: %s", errorReason.toString())
            Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
        }

    }

    /**
     * OnInitializedListener override
     */
    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean
    ) {

        // Register the listeners that receive playback and player state events.
        youTubePlayer = player
        // Both listeners receive this activity but hold it only through a weak reference.
        player.setPlaybackEventListener(PlaybackEventListener(this))
        player.setPlayerStateChangeListener(PlayerStateListener(this))

        // Falls back to MediaPlayerManager's current item when onCreate left playingItem unset.
        val item = playingItem ?: MediaPlayerManager.getCurrentItem()
        if (playingItem == null) {
            playingItem = MediaPlayerManager.getCurrentItem()
        }

        item?.let {
            executeAsyncTask(lifecycleScope, {
            }, {
                PlaybackUtility.getPlayedPosition(it.uuid).resumeToPosition.toInt()
            }) { position ->
                if (position != null && position >= 0) {
                    try {
                        // When the view model records a pause, cueVideo prepares the video at the
                        // position without starting it. A fresh initialization first reports
                        // PREPARING and then loads. A restored one loads without reporting.
                        if (viewModel.isPaused) {
                            youTubePlayer?.cueVideo(it.playableUri.toString(), position)
                        } else if (!wasRestored) {
                            applyPlayerState(PlaybackState.PREPARING)
                            youTubePlayer?.loadVideo(
                                it.playableUri.toString(),
                                position
                            )
                        } else {
                            youTubePlayer?.loadVideo(it.playableUri.toString(), position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * PlaybackListener override
     */
    override val playbackState: PlaybackType get() {
        // Resolved by PlaybackTypeResolver from this activity.
        return PlaybackTypeResolver.resolveType(this)
    }

    /**
     * PlaybackListener override
     */
    override val position: Long get() {
        // Returns -1 when there is no player.
        return youTubePlayer?.currentTimeMillis?.toLong() ?: -1L
    }

    /**
     * PlaybackListener override
     */
    override fun loadItem(playingItem: Episode) {
        playItem(playingItem, false)
    }

    /**
     * PlaybackListener override
     */
    override fun pause() {
        pausePlayer()
    }

    /**
     * PlaybackListener override
     */
    override fun skipForward(seconds: Long) {
        // seconds are added to the current time. For example, 30 moves from
        // 60 000 ms to 90 000 ms.
        val currentTime = youTubePlayer?.currentTimeMillis ?: return
        // Returns before seeking when there is no player; the target is given to the player
        // without being clamped.
        youTubePlayer?.seekToMillis(currentTime + seconds.toInt()*1000)
        savePlayback(false)
    }

    /**
     * PlaybackListener override
     */
    override fun skipBack(seconds: Long) {
        // Moves back by seconds times 1000 ms; for example, 15 moves from 60 000 ms to 45 000 ms.
        val currentTime = youTubePlayer?.currentTimeMillis ?: return
        youTubePlayer?.seekToMillis(currentTime - seconds.toInt()*1000)
        savePlayback(false)
    }

    /**
     * PlaybackListener override
     */
    override fun playFrom(positionMs: Long) {
        // Unlike seekToPosition, this goes through seekPlayer, which also resumes playback for
        // LOCAL playback.
        seekPlayer(positionMs)
    }

    /**
     * PlaybackListener override
     */
    override fun seekToPosition(positionMs: Long) {
        youTubePlayer?.seekToMillis(positionMs.toInt())
        savePlayback(false)
    }

    /**
     * PlaybackListener override
     */
    override fun stop(stopReason: ChromecastSwitchType) {
        // Only the COMPLETED reason saves the episode as finished (position 0, progress 1000); any
        // other reason saves the current position. The activity finishes in both cases.
        if (youTubePlayer == null) {
            return
        }
        try {
            youTubePlayer?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        savePlayback(stopReason === ChromecastSwitchType.COMPLETED)
        finish()
    }


    override fun onBackPressed() {
        // Saved before finishing, because finishing closes the player.
        savePlayback(false)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // requestWindowFeature must run before setContentView; a failure is printed and
            // startup continues.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val itemFromIntent = getItemFromIntent(intent)
        var item: Episode? = itemFromIntent

        // An item from the intent takes precedence and is pushed to MediaPlayerManager; otherwise
        // the manager's current item is reused, and with neither the activity finishes.
        if (item == null) {
            item = MediaPlayerManager.getCurrentItem()
        } else {
            MediaPlayerManager.setPlayItem(item)
        }

        item ?: run{
            finish()
            return
        }

        playingItem = item

        // The view model outlives recreation, so its episode fields are replaced only when the
        // episode actually changes.
        if (viewModel.currentEpisodeId != playingItem?.uuid) {
            viewModel.currentEpisodeId = playingItem?.uuid
            viewModel.podUUID = playingItem?.podUUID
        }

        // Makes savePlayback and seekPlayer read from and drive this player.
        PlaybackUtility.setPlaybackType(PlayerLocation.LOCAL)
        youTubePlayer = null

        setContentView(R.layout.youtube_player_no_ad)

        val youTubePlayerFragment =
            fragmentManager.findFragmentById(R.id.youtube_fragment) as YouTubePlayerFragment
        // Initialization is asynchronous; the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubePlayerFragment.initialize(YouTubeClient.apiKey, this)

        // Wrapped in a WeakPlaybackController so that MediaPlayerManager can forward commands to
        // this activity.
        MediaPlayerManager.setLocalPlayerListener(WeakPlaybackController(this))
    }


    override fun onDestroy() {
        // With playingItem cleared, any later savePlayback call returns 0 without saving.
        youTubePlayer = null
        playingItem = null
        super.onDestroy()
        AudioFocusManager.abandonAudioFocus()
        MediaPlayerManager.clearPausedReasons()
        // IDLE is reported last, after audio focus and the paused reasons have been released.
        applyPlayerState(PlaybackState.IDLE)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // force is true, so an intent for the episode already playing still reloads it.
        playItem(getItemFromIntent(intent), true)
    }

    override fun onStop() {
        try {
            super.onStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The position is saved on every stop, including when the screen is left without
        // finishing.
        savePlayback(false)
    }

    fun releasePlayer() {
        if (youTubePlayer != null) {
            try {
                // All listeners are detached before release so that no callbacks arrive
                // afterwards; the manager registration is then cleared.
                youTubePlayer?.setPlaylistEventListener(null)
                youTubePlayer?.setPlayerStateChangeListener(null)
                youTubePlayer?.setPlaybackEventListener(null)
                youTubePlayer?.setOnFullscreenListener(null)
                youTubePlayer?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        MediaPlayerManager.setLocalPlayerListener(null)
    }


    /**
     * Forwards player state changes to the activity through a weak reference; a callback does
     * nothing once the activity has been collected. The end of a video closes the activity.
     */
    private class PlayerStateListener(activity: YoutubePlayerActivity) :
        YouTubePlayer.PlayerStateChangeListener {
        private val activityRef: WeakReference<YoutubePlayerActivity> = WeakReference(activity)

        override fun onLoading() {
        }

        override fun onLoaded(videoId: String) {
            activityRef.get()?.applyPlayerState(PlaybackState.PREPARED)
        }

        override fun onAdStarted() {
        }

        override fun onVideoStarted() {
            activityRef.get()?.applyPlayerState(PlaybackState.PLAYING)
        }

        override fun onVideoEnded() {
            activityRef.get()?.closeActivity()
        }

        override fun onError(reason: YouTubePlayer.ErrorReason) {
            activityRef.get()?.applyPlayerState(PlaybackState.ERROR)
        }
    }

    /**
     * Turns play, pause, stop and buffering events into audio focus changes, paused-reason
     * updates, position saves and state reports.
     */
    private class PlaybackEventListener(activity: YoutubePlayerActivity) :
        YouTubePlayer.PlaybackEventListener {
        private val activityRef: WeakReference<YoutubePlayerActivity> = WeakReference(activity)

        /**
         * Starting playback clears all paused reasons, marks audio focus as granted and records
         * PLAYING in both MediaPlayerManager and the view model.
         */
        override fun onPlaying() {
            val act = activityRef.get() ?: return
            MediaPlayerManager.clearPausedReasons()
            AudioFocusManager.markFocusGranted()
            val playing = PlaybackState.PLAYING
            act.applyPlayerState(playing)
            act.viewModel.playerState = playing
        }

        override fun onPaused() {
            val act = activityRef.get() ?: return
            // A pause from any source saves the position first, then adds PAUSED_UNKNOWN_SOURCE,
            // abandons focus and stores PAUSED in the view model.
            act.savePlayback(false)
            MediaPlayerManager.addPausedReason(PauseReason.PAUSED_UNKNOWN_SOURCE)
            AudioFocusManager.abandonAudioFocus()
            val paused = PlaybackState.PAUSED
            act.applyPlayerState(paused)
            act.viewModel.playerState = paused
        }

        override fun onStopped() {
            val act = activityRef.get() ?: return
            act.savePlayback(false)
            AudioFocusManager.abandonAudioFocus()
            MediaPlayerManager.clearPausedReasons()
            act.applyPlayerState(PlaybackState.IDLE)
        }

        /**
         * When buffering ends, PLAYING is reported only if the player is playing; otherwise the
         * reported state stays unchanged.
         */
        override fun onBuffering(isBuffering: Boolean) {
            val act = activityRef.get() ?: return
            if (isBuffering) {
                act.applyPlayerState(PlaybackState.BUFFERING)
            } else if (act.youTubePlayer?.isPlaying == true) {
                act.applyPlayerState(PlaybackState.PLAYING)
            }
        }

        override fun onSeekTo(positionMillis: Int) {

        }
    }
}
