/*
 * Drives local playback of one episode or radio stream through a single VideoPlayer that is
 * created on demand, and acts as that player's listener for state, errors, metadata, end of media
 * and progress ticks. playItem is the entry point. It stops the previous item, records
 * episodeUuid, podcastUuid and playType, and loads the saved resume position into
 * pendingSeekPosition. It then either hands off to casting or prepares the player, and the
 * PREPARED state later calls resumePlayback, which seeks and starts. Shared status flows both ways
 * through MediaPlayerManager, while progress and duration reach the UI through PlaybackLiveData
 * and the widget; positions are milliseconds, and radio items skip all position saving.
 */
package app.playback

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.itunestoppodcastplayer.app.AppLifecycle
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.StartupActivity

import com.google.android.exoplayer2.ExoPlaybackException

import kotlin.system.exitProcess

import app.util4.log.Logger

import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2 as WidgetUpdater
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.download.DownloadManager
import msa.apps.podcastplayer.playback.cast.CastUtility
import app.playback.model.DurationPair
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.playback.mux.PlaybackState as PlaybackStateInternal
import app.player.listener.MetadataListener
import msa.apps.podcastplayer.playback.player.dispatch.MainThreadDispatcher
import msa.apps.podcastplayer.playback.player.listener.PlaybackEndListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackErrorListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackEventListener
import msa.apps.podcastplayer.playback.player.listener.PlaybackStateListener
import app.lib.podcast.playback.player.media.AudioPlayer
import app.player.progress.PlaybackProgressTimer
import msa.apps.podcastplayer.playback.prexoplayer.core.video.VideoPlayer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType as StopReason
import app.audio.volume.VolumeManager
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.uri.UriUtility
import app.util3.NetworkState
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.utility.wakelock.WakeLockManager

object LocalMediaPlayer : PlaybackStateListener, PlaybackErrorListener,
  PlaybackEventListener, PlaybackEndListener, MetadataListener, PlaybackProgressTimer.ProgressListener {

  /**
   * Read from MediaPlayerManager on every access, not from mediaPlayer.
   */
  private val currentDuration: Long
    get() = MediaPlayerManager.duration

  /**
   * Resume position loaded by playItem and consumed by resumePlayback; a value of 0 or less means
   * nothing is pending, and seekTo resets it so an explicit seek wins over the saved position.
   */
  private var pendingSeekPosition = -1L

  /**
   * Set in playItem and cleared to null by stopPlayer, so code that needs it after stopping must
   * copy it first, as stopWithReason does.
   */
  private var episodeUuid: String? = null

  private var podcastUuid: String? = null

  /**
   * Created by prepareMediaPlayer when null or released, and set back to null by releasePlayer.
   */
  var mediaPlayer: VideoPlayer? = null
      private set

  fun getVideoPlayer(): VideoPlayer? = mediaPlayer

  /**
   * Last internal state seen by onPlaybackStateChanged, kept so repeated notifications of the same
   * state are dropped.
   */
  private var playbackState: PlaybackStateInternal? = null
  /**
   * Set in playItem; Radio turns off the real-media-player flag for audio effects and selects the
   * radio branches in metadata and error handling.
   */
  private var playType: FeedType? = null

  /**
   * justAdded is true for the local playable URI and false for the stream URL, and reaches
   * setMediaUri inverted. prepare starts the load that later reports PREPARED or ERROR.
   */
  private fun playUri(playUri: Uri?, justAdded: Boolean, isStreaming: Boolean) {
    Logger.verbose("playUrl=$playUri, localFile=$justAdded")
    mediaPlayer?.setMediaUri(playUri, !justAdded, isStreaming)
    mediaPlayer?.repeatMode = 3
    mediaPlayer?.prepare()
  }

  /**
   * Returns the value from PlaybackUtility.calcProgressPercent; a negative result skips the save
   * but is still returned, because the PAUSED branch hands it to the widget.
   */
  private fun recordPosition(
    curPos: Long, duration: Long, save2Db: Boolean
  ): Int {
    val pp = PlaybackUtility.calcProgressPercent(curPos, duration)
    if (pp >= 0) {
      savePosition(curPos, pp, save2Db)
    }
    return pp
  }

  /**
   * Saves in the background only while an episode is loaded and it is not radio; save2Db becomes
   * notifyForSync and pp is passed in the parameter named duration.
   */
  private fun savePosition(
    curPos: Long, pp: Int, save2Db: Boolean
  ) {
    val uuid = episodeUuid
    if (uuid != null && !MediaPlayerManager.isRadio) {
      PlaybackUtility.savePlayPositionAsync(
        podUUID = podcastUuid,
        episodeUUID = uuid,
        positionToResume = curPos,
        duration = pp,
        notifyForSync = save2Db
      )
    }
  }

  private fun applyPlaybackSpeed(speed: Float) {
    try {
      mediaPlayer?.setPlaybackSpeed(speed)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun applyVolume(value: Float) {
    try {
      mediaPlayer?.setVolume(value, value)
      Logger.debug("Set volume to $value")
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }


  /**
   * Nothing starts without audio focus; the player stays loaded but silent. After focus, audio
   * effects are applied, gain is set to full, and for non-radio items the player's duration is
   * published and written back to the stored item when it differs.
   */
  private fun startPlayback() {
    if (mediaPlayer == null) return
    if (!AudioFocusManager.requestAudioFocus()) {
      Logger.warning("Fail to gain the audio focus!")
      return
    }
    notifyMediaSession(mediaPlayer, FeedType.Radio != playType)
    fadeVolume(1.0f, true)
    mediaPlayer?.start()
    if (!MediaPlayerManager.isRadio) {
      val duration = currentDuration
      episodeUuid?.let {
        PlaybackLiveData.durationLiveData.postValue(DurationPair(it, duration))
      }
      val item = MediaPlayerManager.currentItem
      // Example: a stored duration of 0 and a player duration of 1800000 updates the item to
      // 1800000 and saves it off the main thread.
      if (item != null && duration != item.duration) {
        MediaPlayerManager.currentItem?.duration = duration
        AppCoroutineScope.runInBackground {
          item.saveToDatabase()
        }
      }
    }
  }

  /**
   * Tries the local playable URI first. If PlaybackUtility rejects it, PreparePlaybackTask decides
   * whether the stream URL may be used. If neither works, the playable URI is recorded and
   * MediaPlayerManager.recoverFromError takes over without preparing the player.
   */
  private fun playItemInternal(item: Episode) {
    val context = PRApplication.appContext
    val canPlayLocalUri = PlaybackUtility.canPlayUri(
      context, episodeUuid, item.playableUri, item.episodeType
    )
    // Only Podcast items are flagged as streaming, even when their local copy is the one loaded.
    val streaming = FeedType.Podcast == item.episodeType
    if (canPlayLocalUri) {
      prepareMediaPlayer(item)
      // The video activity is opened after the player exists and before the media is loaded.
      if (item.isVideo) {
        openVideoPlayer()
      }

      MediaPlayerManager.playingUri = item.playableUri
      playUri(MediaPlayerManager.playingUri, justAdded = true, isStreaming = streaming)
    } else {
      val prepared = PreparePlaybackTask.canPlay(
        context,
        episodeUuid,
        item.episodeType,
        item.streamUrl,
        item.title
      )
      if (prepared) {
        prepareMediaPlayer(item)
        if (item.isVideo) {
          openVideoPlayer()
        }
        MediaPlayerManager.playingUri = item.streamUrl
        playUri(MediaPlayerManager.playingUri, justAdded = false, isStreaming = streaming)
      } else {
        MediaPlayerManager.playingUri = item.playableUri
        MediaPlayerManager.recoverFromError()
      }
    }
  }

  /**
   * Synchronized on this object together with prepareMediaPlayer and stopWithReason. The position
   * is saved only when asked for and the player is actually playing, and it is paused first so the
   * read position holds still. stop and the optional release share one try, so a failure in either
   * is logged and the bookkeeping below still runs.
   */
  @Synchronized
  private fun stopPlayer(
    savePosition: Boolean, releasePlayer: Boolean
  ) {
    if (mediaPlayer != null) {
      try {
        if (savePosition && mediaPlayer?.isPlayingNow == true) {
          mediaPlayer?.pause()
          val curPos = getCurrentPosition()
          val duration = currentDuration
          recordPosition(curPos, duration, true)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    try {
      mediaPlayer?.stop()

      if (releasePlayer) {
        releasePlayer()
      }

    } catch (e: Exception) {
      Logger.error(e, "Error on stop/reset/release media player.")
    }
    // With the identifiers cleared, savePosition and the progress posts do nothing for the stopped
    // item until playItem sets new ones.
    MediaPlayerManager.clearPausedReasons()
    MediaPlayerManager.playingUri = null
    episodeUuid = null
    podcastUuid = null
  }

  /**
   * Returns early without a current item or with negative progress; otherwise posts progress to
   * LiveData, the widget and the episode sleep timer.
   */
  private fun updatePlaybackUi(curPos: Long, duration: Long) {
    MediaPlayerManager.currentItem ?: return
    val pp = PlaybackUtility.calcProgressPercent(curPos, duration)
    if (pp < 0) return
    episodeUuid?.let {
      val value = PlaybackProgressModel(podcastUuid, it, pp, curPos, duration)
      PlaybackLiveData.progressLiveData.postValue(value)
    }
    try {
      WidgetUpdater.setProgress(PRApplication.appContext, pp)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    val sleepTimer = SleepTimer
    if (sleepTimer.isEpisodeTimerActive()) {
      // remaining time is scaled by the playback speed
      val speed = MediaPlayerManager.playbackSpeed
      val uuid = sleepTimer.episodeUUID
      // With no timer episode UUID the timer counts to the end of this episode; otherwise it
      // counts to queueDuration, measured against this episode's position.
      val remainingTime =
        if (uuid.isNullOrEmpty()) {
          duration - curPos
        } else {
          sleepTimer.queueDuration - curPos
        }
      // Converts media time to wall-clock time: 120000 ms left at speed 1.5 gives 80000 ms, while
      // a speed of 0 or below passes the raw value.
      sleepTimer.onTimerTick(if (speed > 0f) (remainingTime.toFloat() / speed).toLong() else remainingTime)
    }
  }

  /**
   * Schedules the startup activity through AlarmManager about 100 ms ahead, removes the first app
   * task, then ends the process so the alarm relaunches the app fresh.
   */
  private fun restartApp() {
    val context = PRApplication.appContext
    val mStartActivity = Intent(context, StartupActivity::class.java)
    mStartActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
      Intent.FLAG_ACTIVITY_SINGLE_TOP or
      Intent.FLAG_ACTIVITY_NEW_TASK or
      Intent.FLAG_ACTIVITY_CLEAR_TASK
    // Request code for the PendingIntent; FLAG_CANCEL_CURRENT replaces an earlier pending intent
    // with the same code.
    val mPendingIntentId = 123456
    val mPendingIntent = PendingIntent.getActivity(
      context, mPendingIntentId, mStartActivity,
      PendingIntent.FLAG_CANCEL_CURRENT
    )
    val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
    mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)

    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    am?.let {
      val tasks = am.appTasks
      if (tasks != null && !tasks.isEmpty()) {
        val task = tasks[0]
        task.finishAndRemoveTask()
      }
    }
    exitProcess(0)
  }

  /**
   * Applies audio effects for the current podcast and episode; failures are printed and ignored.
   */
  private fun notifyMediaSession(player: AudioPlayer?, realMediaPlayer: Boolean) {
    if (player == null) {
      return
    }
    try {
      AudioEffectsManager.applyAudioEffects(player, realMediaPlayer, podcastUuid, episodeUuid)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Reuses the existing player unless it is null or released, and takes the wake lock only while
   * the app is in the background. Registers this object in every listener slot and sets repeat
   * mode and the item's speed. It then resets MediaPlayerManager's start time, positions, duration
   * and buffer percent to unset values before the new load.
   */
  @Synchronized
  private fun prepareMediaPlayer(item: Episode) {
    val context = PRApplication.appContext
    try {
      if (mediaPlayer == null || mediaPlayer?.isReleased == true) {
        mediaPlayer = VideoPlayer(context)
      }
      // Acquire wake lock, if necessary
      if (!AppLifecycle.isInForeground()) {
        WakeLockManager.acquirePlaybackLock(
          context, MediaPlayerManager.isPlayingCurrentUri
        )
      }
      // Setup listener
      mediaPlayer?.addPlaybackListener(this)
      mediaPlayer?.addMediaListener(this)
      mediaPlayer?.addEventListener(this)
      mediaPlayer?.layoutListener = this
      mediaPlayer?.eventListener = this
      mediaPlayer?.addPlayerEventListener(this)
      mediaPlayer?.repeatMode = 3
      mediaPlayer?.setPlaybackSpeed(item.playbackSpeed)
      MediaPlayerManager.playStartTime = -1
      MediaPlayerManager.setPlaybackPositions(-1, -1)
      MediaPlayerManager.playerDuration = -1
      MediaPlayerManager.bufferingPercent = 0
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
   */
  private fun openVideoPlayer() {
    val context = PRApplication.appContext
    val intent = Intent(context, VideoPlayerActivity::class.java)
    intent.action = "podcastrepublic.playback.action.play"
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
      Intent.FLAG_ACTIVITY_SINGLE_TOP or
      Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
  }

  /**
   * Runs when the player reaches PREPARED, and a pending pause reason blocks it entirely. Radio
   * always plays from 0. Episodes play from the saved position less rewindOffset, clamped at 0:
   * saved 65000 with an offset of 10000 plays from 55000, and an offset of 80000 plays from 0.
   */
  private fun resumePlayback() {
    if (mediaPlayer == null) {
      return
    }
    if (MediaPlayerManager.hasPausedReasons) {
      Logger.trace("Playback is paused. Don't start playing.")
      return
    }
    if (MediaPlayerManager.isRadio) {
      playFrom(0)
    } else {
      // A saved position of 0 or less starts from the beginning.
      if (pendingSeekPosition > 0) {
        var curPos = pendingSeekPosition - MediaPlayerManager.rewindOffset
        if (curPos < 0) {
          curPos = 0
        }
        MediaPlayerManager.setPlaybackPositions(curPos, -1L)
        // The rewind offset applies to one start only.
        MediaPlayerManager.rewindOffset = 0
        playFrom(curPos)
        pendingSeekPosition = -1
      } else {
        playFrom(0)
      }

      val sleepTimer = SleepTimer
      // Refreshed after each start while the episode timer is active.
      if (sleepTimer.isEpisodeTimerActive()) {
        sleepTimer.updateEpisodeQueueDuration()
      }
    }
  }

  /**
   * Resumes a paused player: from the saved position while it has not started since it was loaded,
   * else from where it paused; either less the rewind on resume.
   */
  fun resumePaused() {
    if (pendingSeekPosition > 0) {
      resumePlayback()
    } else {
      val position = getCurrentPosition()
      // With no rewind the position is passed on as it is (-1, before the first start, plays on without a seek).
      playFrom(if (MediaPlayerManager.rewindOffset > 0) (position - MediaPlayerManager.rewindOffset).coerceAtLeast(0) else position)
      MediaPlayerManager.rewindOffset = 0
    }
  }

  /**
   * With no player, a paused state becomes STOPPED because nothing is left to resume. Listeners
   * are detached before release, and audio effects are released even when no player existed.
   */
  fun releasePlayer() {
    if (mediaPlayer == null) {
      if (MediaPlayerManager.isPaused) {
        MediaPlayerManager.playState = PlaybackState.STOPPED
      }
    }
    try {
      mediaPlayer?.addMediaListener(null)
      mediaPlayer?.addPlaybackListener(null)
      mediaPlayer?.layoutListener = null
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      mediaPlayer?.release()
      // Reached only when release did not throw; on failure the reference is kept.
      mediaPlayer = null
      Logger.info("Audio player released")
    } catch (e: Exception) {
      Logger.logFailure(e, "Failed to release ExoPlayer")
    }
    AudioEffectsManager.releaseEffects()
  }

  /**
   * Seeks, then starts; the start can still be refused for lack of audio focus, which leaves the
   * player at the new position.
   */
  fun playFrom(playFrom: Long) {
    try {
      seekTo(playFrom)
      startPlayback()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun seekTo(playFrom: Long) {
    // A seek replaces the saved position a paused load still holds.
    pendingSeekPosition = -1
    try {
      mediaPlayer?.seekTo(playFrom)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun setPlayWhenReady(playWhenReady: Boolean) {
    mediaPlayer?.playWhenReady = playWhenReady
  }

  /**
   * The speed is applied through MainThreadDispatcher, on the main thread.
   */
  fun setPlaybackSpeed(speed: Float) {
    MainThreadDispatcher.dispatch {
      applyPlaybackSpeed(speed)
    }
  }

  /**
   * Picks which stored volume VolumeManager restores on the main thread: the route-change variant
   * when resuming with remember-last-volume on, otherwise the plain restore. The player's own gain
   * is then set to volume on both channels, with no gradual ramp in this method.
   */
  fun fadeVolume(volume: Float, resumePlaying: Boolean) {
    try {
      if (mediaPlayer == null) {
        return
      }
      if (resumePlaying && AppSettingsManager.isRememberLastSavedVolumeFlag) {
        AppCoroutineScope.runOnMainThread {
          VolumeManager.restoreVolumeOnRouteChange()
        }
      } else {
        AppCoroutineScope.runOnMainThread {
          VolumeManager.restoreVolume()
        }
      }
      // Apply the volume on the main thread.
      MainThreadDispatcher.dispatch { applyVolume(volume) }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * -1 when no player exists.
   */
  val audioSessionId: Int
    get() = mediaPlayer?.audioSessionId ?: -1

  /**
   * Saves the resume position unless the item is radio, is switching to casting, or has completed,
   * in which case the episode is marked finished instead. duration is kept from the save step for
   * the completion branch, and stays -1 for radio and casting stops.
   */
  @Synchronized
  fun stopWithReason(stopReason: StopReason?, releasePlayer: Boolean) {
    Logger.verbose("stopReason=$stopReason")
    var duration: Long = -1
    if (!MediaPlayerManager.isRadio && stopReason != StopReason.CASTING2CHROMECAST) {
      try {
        val curPos = getCurrentPosition()
        duration = currentDuration
        if (stopReason != StopReason.COMPLETED) {
          val pp = PlaybackUtility.calcProgressPercent(curPos, duration)
          Logger.verbose("curPos=$curPos, pp=$pp, episodeUUID=$episodeUuid")
          // Saves only when the duration is known and the progress lies in 0..1000; a duration of
          // 0 skips the save.
          if (duration > 0 && pp in 0..1000) {
            savePosition(curPos, pp, true)
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    // Copied before stopPlayer, which clears both fields.
    val podUUID = podcastUuid
    val episodeUUID = episodeUuid
    // Passes false because the position was already handled above.
    stopPlayer(false, releasePlayer)
    if (!MediaPlayerManager.isRadio && stopReason === StopReason.COMPLETED) {
      if (duration > 0 && episodeUUID != null) {
        // Posts full progress, 1000, at position 0 so the UI shows the episode as finished.
        val value = PlaybackProgressModel(
          podUUID, episodeUUID, 1000, 0, duration
        )
        PlaybackLiveData.progressLiveData.postValue(value)
      }
      // Saved once the play session that ended has put the played position in the play history;
      // then the podcast's smart download and keep-downloads rules run on the played episode.
      val sessionEnd = MediaPlayerManager.sessionEnd
      AppCoroutineScope.runInBackground {
        sessionEnd?.join()
        PlaybackUtility.savePlayPosition(podUUID, episodeUUID, 0, 1000, true)
        if (episodeUUID != null) DownloadManager.onEpisodesPlayed(listOf(episodeUUID))
      }
    }
  }

  /**
   * Maps the player's internal states to MediaPlayerManager.playState after dropping repeats.
   * PREPARED starts playback through resumePlayback and stores the player's duration on the item
   * when it changed. PAUSED records the position and widget progress, and BUFFERING is reported as
   * PREPARING.
   */
  override fun onPlaybackStateChanged(playbackState: PlaybackStateInternal) {
    if (this.playbackState == playbackState) {
      return
    }
    this.playbackState = playbackState
    Logger.debug("playbackStateInternal $playbackState")
    when (playbackState) {
      PlaybackStateInternal.PREPARED -> {
        resumePlayback()
        // Set after resumePlayback has already asked the player to start.
        MediaPlayerManager.playState = PlaybackState.PREPARED
        if (!MediaPlayerManager.isRadio) {
          mediaPlayer?.let { player ->
            try {
              val duration = player.duration
              val item = MediaPlayerManager.currentItem
              if (item != null && duration != item.duration) {
                MediaPlayerManager.currentItem?.duration = duration
                AppCoroutineScope.runInBackground {
                  item.saveToDatabase()
                }
              }
              // If reading the duration throws, playerDuration keeps its earlier value.
              MediaPlayerManager.playerDuration = duration
            } catch (e: Exception) {
            }
          }
        }
      }
      PlaybackStateInternal.PLAYING -> {
        MediaPlayerManager.playState = PlaybackState.PLAYING
        SleepTimer.autoStartIfNeeded()
        notifyMediaSession(mediaPlayer, FeedType.Radio != playType)
      }
      PlaybackStateInternal.PAUSED -> {
        val curPos = getCurrentPosition()
        val duration = currentDuration
        val percent = recordPosition(curPos, duration, true)
        WidgetUpdater.setProgress(PRApplication.appContext, percent)
        MediaPlayerManager.playState = PlaybackState.PAUSED
      }
      PlaybackStateInternal.PREPARING -> MediaPlayerManager.playState = PlaybackState.PREPARING
      PlaybackStateInternal.BUFFERING -> MediaPlayerManager.playState = PlaybackState.PREPARING
      PlaybackStateInternal.IDLE -> MediaPlayerManager.playState = PlaybackState.IDLE
      PlaybackStateInternal.STOPPED -> MediaPlayerManager.playState = PlaybackState.STOPPED
      PlaybackStateInternal.COMPLETED -> MediaPlayerManager.playState = PlaybackState.COMPLETED

      // The error is classified in the background, and the finally block always hands recovery to
      // the main thread, even if classification throws.
      PlaybackStateInternal.ERROR -> AppCoroutineScope.runInBackground {

        val context = PRApplication.appContext
        try {

          Logger.verbose(
            "audioFilePath=${MediaPlayerManager.playingUri}, streamUrl=${MediaPlayerManager.castUri}"
          )

          var playerState: PlaybackState = PlaybackState.ERROR
          // A local URI that can be played but still failed gets a not-playable state for
          // VirtualPodcast or Podcast, and plain ERROR for other types. If the failing URI was the
          // stream URL, the state changes only when the matching Wi-Fi-only setting is on and
          // Wi-Fi is off. Otherwise the file is reported as not found.
          if (PlaybackUtility.canPlayUri(context, episodeUuid, MediaPlayerManager.playingUri, playType)
          ) {
            if (FeedType.VirtualPodcast == playType) {
              playerState = PlaybackState.ERROR_LOCAL_FILE_NOT_PLAYABLE
            } else if (FeedType.Podcast == playType) {
              playerState = PlaybackState.ERROR_DOWNLOAD_FILE_NOT_PLAYABLE
            }
          } else if (MediaPlayerManager.playingUri == MediaPlayerManager.castUri) {
            if (FeedType.Radio == playType) {
              if (AppSettingsManager.isStreamRadiosWifiOnly
                && !NetworkState.isWifiConnected
              ) {
                playerState = PlaybackState.ERROR_WIFI_NOT_AVAILABLE
              }
            } else {
              if (AppSettingsManager.isStreamPodcastsWifiOnly
                && !NetworkState.isWifiConnected
              ) {
                playerState = PlaybackState.ERROR_WIFI_NOT_AVAILABLE
              }
            }
          } else {
            playerState = PlaybackState.ERROR_FILE_NOT_FOUND
            Logger.debug("file not found: ${MediaPlayerManager.playingUri}")
          }
          Logger.verbose("playState=$playerState")
          MediaPlayerManager.playState = playerState
        } catch (e: Exception) {
          e.printStackTrace()
        } finally {
          MainThreadDispatcher.dispatch { MediaPlayerManager.recoverFromError() }
        }
      }
      else -> {}
    }
  }

  /**
   * Only radio uses stream metadata: an ICY title or header name becomes the chapter title, and
   * later entries in the same batch overwrite earlier ones.
   */
  override fun onMetadata(metaData: Metadata) {
    if (metaData == null) return
    if (playType == FeedType.Radio) {
      val count = metaData.length()
      for (idx in 0 until count) {
        when (val entry = metaData[idx]) {
          is IcyInfo -> {
            MediaPlayerManager.customChapterTitle = entry.title
          }
          is IcyHeaders -> {
            MediaPlayerManager.customChapterTitle = entry.name
          }
        }
      }
    }
  }

  /**
   * A parser failure whose message holds the phrase below re-downloads the episode in the
   * background if it is downloaded. An AudioSink initialization failure releases the player, then
   * either restarts the process on one device model or replays the current item, and it is the
   * only path that returns true. An AudioSink write failure releases the player and restarts only
   * on that model.
   */
  override fun onError(exception: Exception): Boolean {
    if (exception is ExoPlaybackException) {
      if (exception.cause is ParserException) {
        val msg = (exception.cause as ParserException).message
        if (msg != null && msg.contains("Searched too many bytes")) {
          AppCoroutineScope.runInBackground {
            try {
              // An empty UUID is passed when no episode is loaded.
              if (DownloadManager.isDownloaded(episodeUuid ?: "")) {
                DownloadManager.redownloadEpisodes(listOfNotNull(episodeUuid))
              }
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      } else if (exception.cause is AudioSink.InitializationException) {
        val initException = exception.cause as AudioSink.InitializationException
        Logger.logException(initException.cause, "AudioSink.InitializationException caught. Release and re-start playing." +
          " MANUFACTURER: ${Build.MANUFACTURER}, MODEL: ${Build.MODEL}")
        try {
          releasePlayer()
        } catch (e: Exception) {
          Logger.error(e, "Error on stop/reset/release media player.")
        }

        // Manufacturer and model must both match exactly.
        if ("ZTE" == Build.MANUFACTURER && "Z855" == Build.MODEL) {
          try {
            Logger.notice("AudioSink InitializationException caught. Exit and restart.")
            restartApp()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        } else {
          MediaPlayerManager.currentItem?.let {
            // The old player was released, so playItem goes through prepareMediaPlayer and creates
            // a new one.
            playItem(it)
          }
        }
        return true
      }
    } else if (exception is AudioSink.WriteException) {
      try {
        releasePlayer()
      } catch (e: Exception) {
        Logger.error(e, "Error on stop/reset/release media player.")
      }

      if ("ZTE" == Build.MANUFACTURER && "Z855" == Build.MODEL) {
        Logger.notice("AudioTrack write failed. Exit and restart.")
        restartApp()
      }

    }
    return false
  }

  /**
   * Called on each tick with positions in ms, and radio only posts the position with duration -1.
   * Episodes fall back to the stored item duration when the player has none, and publish it when
   * it differs from MediaPlayerManager's fallback. They then store the positions, save on change,
   * refresh the UI, and trigger early completion inside the skip-ending window.
   */
  override fun onProgress(curPos: Long, lastPosition: Long, progressDuration: Long) {
    if (MediaPlayerManager.isRadio) {
      episodeUuid?.let {
        val value = PlaybackProgressModel(podcastUuid, it, 0, curPos, -1)
        PlaybackLiveData.progressLiveData.postValue(value)
      }
      return
    }

    val item = MediaPlayerManager.currentItem
    var playDuration = progressDuration
    if (playDuration <= 0 && item != null) {
      playDuration = item.duration
    }
    if (MediaPlayerManager.fallbackDuration != playDuration) {
      episodeUuid?.let {
        PlaybackLiveData.durationLiveData.postValue(DurationPair(it, playDuration))
      }
    }
    if (lastPosition > 0 && lastPosition > curPos) {
      Logger.trace("Skipping back just happened???? curPos=$curPos lastPosition=$lastPosition")
    }
    // While MediaPlayerManager holds no last position, the current tick is stored as where
    // playback began.
    if (MediaPlayerManager.lastPosition < 0) {
      MediaPlayerManager.playStartTime = curPos
    }
    MediaPlayerManager.setPlaybackPositions(curPos, playDuration)
    var shouldCheckForPlayed = false
    if (curPos != lastPosition) {
      if (playDuration > 0) {
        val pp = (curPos * 100 / playDuration).toInt()
        val lastPP = (lastPosition * 100 / playDuration).toInt()
        val markAsPlayedProgress = AppSettingsManager.markAsPlayedPercent
        // True only when the mark-as-played percentage is crossed strictly between the two ticks,
        // in either direction. Example: duration 600000, threshold 90, moving from 539000 (89) to
        // 546000 (91) gives 90 <= 90 and 90 < 91, so true; moving to 541000 (90) fails 90 < 90.
        shouldCheckForPlayed = lastPP + 1 <= markAsPlayedProgress && markAsPlayedProgress < pp
            || pp + 1 <= markAsPlayedProgress && markAsPlayedProgress < lastPP
      }
      // Every position change is saved; shouldCheckForPlayed only sets the sync flag.
      recordPosition(curPos, playDuration, shouldCheckForPlayed)
    }
    updatePlaybackUi(curPos, playDuration)

    // skipEndTime is in seconds: 30 with a duration of 600000 completes from 570000 on.
    val skipping = if (item != null) item.skipEndTime * 1000 else 0
    if (playDuration > 0 && skipping > 0 && curPos >= playDuration - skipping) {
      Logger.debug(
        "Skip ending: $skipping, cur pos: $curPos, duration: $playDuration"
      )
      MediaPlayerManager.markCompletedFallback(true)
    }
  }

  /**
   * Natural end of media, flagged false, while the skip-ending path in onProgress passes true.
   */
  override fun onPlaybackEnded() {
    MediaPlayerManager.markCompletedFallback(false)
  }

  /**
   * The percent is stored for any item but posted as an event only for podcasts while the current
   * URI is playing.
   */
  override fun onBufferPercent(percent: Int) {
    val item = MediaPlayerManager.currentItem ?: return
    MediaPlayerManager.bufferingPercent = percent
    if (item.episodeType === FeedType.Podcast && MediaPlayerManager
      .isPlayingCurrentUri
    ) {
      PlaybackLiveData.intEvents.postValue(percent)
    }
  }

  /**
   * Saves with the sync flag only for non-radio playback at a position above 0.
   */
  fun savePositionIfPlaying() {
    if (!MediaPlayerManager.isRadio && MediaPlayerManager.isPlayingNow) {
      try {
        val curPos = getCurrentPosition()
        if (curPos > 0) {
          val duration = currentDuration
          recordPosition(curPos, duration, true)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Falls back to MediaPlayerManager.fallbackPosition whenever there is no player, the read
   * throws, or the player reports 0 or less, so a true position of 0 also yields the fallback.
   */
  fun getCurrentPosition(): Long {
    var curPos: Long = -1
    try {
      if (mediaPlayer != null) {
        curPos = mediaPlayer!!.currentPosition
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    if (curPos <= 0) {
      curPos = MediaPlayerManager.fallbackPosition
    }
    return curPos
  }

  /**
   * 1 when no player exists.
   */
  fun getVolume(): Float {
    var volume = 1f
    if (mediaPlayer != null) {
      volume = mediaPlayer!!.volume
    }
    return volume
  }

  val isPlaying: Boolean
    get() {
      return try {
        mediaPlayer?.isPlayingNow ?: false
      } catch (e: Exception) {
        e.printStackTrace()
        false
      }
    }

  /**
   * An invalid playable URI aborts before any state changes. The previous item is stopped with its
   * position saved, but the player is kept for reuse. Local playback needs audio focus up front,
   * while remote playback sets CASTING_IDLE. The identifiers and playType are assigned before
   * setPlayItemAndSave and before any player callback can read them.
   */
  fun playItem(item: Episode) {
    val localCopy = item.playableUri
    if (UriUtility.isInvalidUri(localCopy)) return
    try {
      stopPlayer(true, false)
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
    // Request audio focus for local playback
    val context = PRApplication.appContext
    if (PlaybackUtility.getPlaybackType() === PlayerLocation.LOCAL) {
      if (!AudioFocusManager.requestAudioFocus()) {
        Logger.warning("Fail to gain the audio focus!")
        return
      }
    } else {
      MediaPlayerManager.playState = PlaybackState.CASTING_IDLE
    }
    val uuid = item.uuid
    episodeUuid = uuid
    podcastUuid = item.podUUID
    MediaPlayerManager.castUri = item.streamUrl
    playType = item.episodeType
    Logger.verbose(
      "playableUri:$localCopy, streamUrl:${MediaPlayerManager.castUri}, episodeUUID:$uuid"
    )
    MediaPlayerManager.setPlayItemAndSave(item)
    try {
      WidgetUpdater.updatePlaybackState(context, true)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // Applied by resumePlayback once the player reports PREPARED, or passed to the remote load.
    val lastPlayedPosition = PlaybackUtility.getPlayedPosition(uuid)
    pendingSeekPosition = lastPlayedPosition.resumeToPosition
    // Starting from the beginning also drops any rewind offset, so the start is not shifted back.
    if (lastPlayedPosition.isStartFromBeginning) {
      MediaPlayerManager.rewindOffset = 0
    }
    if (PlaybackUtility.getPlaybackType() === PlayerLocation.REMOTE) {
      CastUtility.loadRemoteMedia(
        uuid, item.episodeType, item.playbackSpeed.toDouble(), pendingSeekPosition,
        item.radioTagUUID
      )
    } else {
      try {
        playItemInternal(item)
      } catch (e: Exception) {
        e.printStackTrace()
        // A failure while preparing goes through the same ERROR handling as a player error.
        onPlaybackStateChanged(PlaybackStateInternal.ERROR)
      }
    }
  }

  /**
   * value is in seconds, so 30 moves 30000 ms ahead. While not playing, the new position is saved
   * and shown at once.
   */
  fun fastForward(value: Long) {
    if (mediaPlayer == null) return
    val newPos = getCurrentPosition() + value * 1000
    mediaPlayer?.seekTo(newPos)
    if (!isPlaying) {
      recordPosition(newPos, currentDuration, true)
      updatePlaybackUi(newPos, currentDuration)
    }
  }

  /**
   * Example: position 20000 with value 30 gives -10000, which is clamped to 0.
   */
  fun rewind(value: Long) {
    if (mediaPlayer == null) return
    var newPos = getCurrentPosition() - value * 1000
    if (newPos < 0) newPos = 0
    mediaPlayer?.seekTo(newPos)
    if (!isPlaying) {
      recordPosition(newPos, currentDuration, true)
      updatePlaybackUi(newPos, currentDuration)
    }
  }

  /**
   * The position is saved when the player reports PAUSED, in onPlaybackStateChanged.
   */
  fun pausePlayer() {
    mediaPlayer?.pause()
  }
}
