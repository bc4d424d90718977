package app.playback

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.chapter.Chapter
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackLiveData
import app.player.playback.SkipBackwardTarget
import app.player.playback.SkipForwardTarget
import app.playqueue.UpNextQueue
import app.task.AppCoroutineScope
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.playback.cast.CastUtility
import msa.apps.podcastplayer.playback.player.dispatch.MainThreadDispatcher
import msa.apps.podcastplayer.playback.services.PlaybackService
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.LoadAction
import msa.apps.podcastplayer.playback.type.PauseReason
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playback.type.PlayerLocation
import java.util.EnumSet

/**
 * The app's one entry to start, pause, seek, skip and stop playback and to read its state. Local
 * playback goes through LocalMediaPlayer, playback on a cast device through CastUtility; the
 * foreground PlaybackService is started with the first item and follows playState.
 */
object MediaPlayerManager {
    private val pausedReasons: MutableSet<PauseReason> = EnumSet.noneOf(PauseReason::class.java)
    private var localPlayerListener: WeakPlaybackController? = null
    private var pipMode = false
    private var videoAspectRatio: android.util.Rational? = null

    // ---- current item ----
    @get:JvmName("currentItemValue") @set:JvmName("currentItemValue")
    @Volatile
    var currentItem: Episode? = null

    @JvmStatic fun getCurrentItem(): Episode? = currentItem
    @JvmStatic fun getPlayItem(): Episode? = currentItem
    val playingItem: Episode? get() = currentItem
    @JvmStatic fun setCurrentItem(item: Episode?) { currentItem = item }
    @JvmStatic fun setPlayItem(episode: Episode?) { currentItem = episode }

    /** Makes the item current, remembers it as the last played one and stores it as now playing. */
    @JvmStatic fun setPlayItemAndSave(item: Episode?) {
        currentItem = item
        item?.let { AppCoroutineScope.runInBackground { PlaybackUtility.saveLastPlayed(it.uuid); it.saveToDatabase() } }
    }

    @get:JvmName("currentUuidValue")
    val currentUuid: String? get() = currentItem?.uuid
    @JvmStatic fun getCurrentUuid(): String? = currentUuid
    @JvmStatic fun getCurrentMediaId(): String? = currentUuid
    val currentItemUuid: String? get() = currentUuid
    val currentEpisode: String? get() = currentUuid
    val playingEpisodeUUID: String? get() = currentUuid
    @JvmStatic fun isCurrentItem(uuid: String?): Boolean = uuid != null && uuid == currentUuid

    // ---- state ----
    @get:JvmName("playStateValue") @set:JvmName("playStateValue")
    var playState: PlaybackState? = null
        set(value) {
            val changed = field != value
            if (changed) pausedAfterPlaying = field?.isPlaying == true && value?.isPaused() == true
            field = value
            if (value != null && value.isPaused()) lastPauseTime = System.currentTimeMillis()
            val item = currentItem
            if (value?.isPlaying == true && sessionItem == null) { sessionItem = item; sessionStart = System.currentTimeMillis() }
            else if (value != null && (value.isPaused() || value.isStoppedOrCompleted() || value.isError())) endPlaySession()
            if (changed && value != null && item != null) {
                PlaybackLiveData.playStateLiveData.postValue(PlayStateModel(value, item))
            }
            // The sleep timer waits while playback is paused (when set to), and a paused one ends with a stop.
            if (changed) when {
                value?.isPlaying == true -> SleepTimer.resume()
                value?.isPaused() == true -> SleepTimer.pause()
                value == PlaybackState.STOPPED -> SleepTimer.cancelPause()
            }
        }

    @JvmStatic fun getPlayState(): PlaybackState? = playState
    /** True while the current pause ended playing (not a load while paused): the review prompt follows such a pause. */
    @Volatile var pausedAfterPlaying = false
        private set
    @JvmStatic fun setPlayState(state: PlaybackState?) { playState = state }
    val playbackState: PlaybackState? get() = playState

    @get:JvmName("isPlayingValue")
    val isPlaying: Boolean get() = playState?.isPlaying == true
    @JvmStatic fun isPlaying(): Boolean = isPlaying
    val isPlayingNow: Boolean get() = LocalMediaPlayer.isPlaying
    @get:JvmName("isPausedValue")
    val isPaused: Boolean get() = playState?.isPaused() == true
    @JvmStatic fun isPaused(): Boolean = isPaused
    @get:JvmName("isPlayActiveValue")
    val isPlayActive: Boolean get() = playState?.isActive() == true
    @JvmStatic fun isPlayActive(): Boolean = isPlayActive
    val isActivePlayback: Boolean get() = isPlayActive
    val isInPlaybackState: Boolean get() = isPlaying || isPaused
    @get:JvmName("isPlayingOrCastingValue")
    val isPlayingOrCasting: Boolean get() = isPlaying
    @JvmStatic fun isPlayingOrCasting(): Boolean = isPlaying
    @get:JvmName("isPreparingOrCastingValue")
    val isPreparingOrCasting: Boolean get() = playState?.isPreparing() == true
    @JvmStatic fun isPreparingOrCasting(): Boolean = isPreparingOrCasting
    val isPreparing: Boolean get() = isPreparingOrCasting
    @JvmStatic fun isAboutToPlay(): Boolean = isPreparingOrCasting || playState == PlaybackState.PREPARED
    @get:JvmName("isStoppedOrCompletedValue")
    val isStoppedOrCompleted: Boolean get() = playState == null || playState?.isStoppedOrCompleted() == true
    @JvmStatic fun isStoppedOrCompleted(): Boolean = isStoppedOrCompleted
    val isPrepared: Boolean get() = isPlayActive && !isPreparingOrCasting
    val isReady: Boolean get() = isPrepared
    val isCastActive: Boolean get() = PlaybackUtility.getPlaybackType() == PlayerLocation.REMOTE
    @JvmStatic fun isPlayingLocally(): Boolean = !isCastActive && isPlaying
    @JvmStatic fun isLocalPlayerActive(): Boolean = !isCastActive && LocalMediaPlayer.mediaPlayer != null
    @get:JvmName("isRadioValue")
    val isRadio: Boolean get() = currentItem?.episodeType == FeedType.Radio
    @JvmStatic fun isRadio(): Boolean = isRadio
    val isStreaming: Boolean get() = playingUri != null && playingUri == castUri

    /** True while the uri in the player is the current item's stream (not its downloaded file). */
    @get:JvmName("isPlayingCurrentUriValue")
    val isPlayingCurrentUri: Boolean
        get() = playingUri != null && playingUri == currentItem?.streamUrl
    @JvmStatic fun isPlayingCurrentUri(): Boolean = isPlayingCurrentUri

    var playingUri: Uri? = null
    var castUri: Uri? = null

    // ---- paused reasons ----
    @JvmStatic fun addPausedReason(reason: PauseReason) { synchronized(pausedReasons) { pausedReasons.add(reason) } }
    @JvmStatic fun removePausedReason(reason: PauseReason) { synchronized(pausedReasons) { pausedReasons.remove(reason) } }
    @JvmStatic fun releasePauseReason(reason: PauseReason) = removePausedReason(reason)
    @JvmStatic fun clearPausedReasons() { synchronized(pausedReasons) { pausedReasons.clear() } }
    @get:JvmName("hasPausedReasonsValue")
    val hasPausedReasons: Boolean get() = synchronized(pausedReasons) { pausedReasons.isNotEmpty() }
    @JvmStatic fun hasPausedReasons(): Boolean = hasPausedReasons

    @get:JvmName("headsetPausedValue") @set:JvmName("headsetPausedValue")
    var headsetPaused = false
    @JvmStatic fun isHeadsetPaused(): Boolean = headsetPaused
    @JvmStatic fun setHeadsetPaused(value: Boolean) { headsetPaused = value }

    @get:JvmName("lastPauseTimeValue")
    var lastPauseTime: Long = 0
        private set
    @JvmStatic fun getLastPauseTime(): Long = lastPauseTime

    // ---- positions ----
    @get:JvmName("fallbackPositionValue")
    var fallbackPosition: Long = -1
        private set
    @JvmStatic fun getFallbackPosition(): Long = fallbackPosition
    var fallbackDuration: Long = -1
        private set
    @get:JvmName("lastPositionValue")
    val lastPosition: Long get() = fallbackPosition
    @JvmStatic fun getLastPosition(): Long = lastPosition

    /** A duration of -1 or less keeps the last known one. */
    @JvmStatic fun setPlaybackPositions(fallbackPosition: Long, seekMsec: Long) {
        this.fallbackPosition = fallbackPosition
        if (seekMsec > 0 || fallbackPosition < 0) fallbackDuration = seekMsec
    }

    @get:JvmName("playStartTimeValue") @set:JvmName("playStartTimeValue")
    var playStartTime: Long = -1
    @JvmStatic fun setPlayStartTime(value: Long) { playStartTime = value }
    var playerDuration: Long = -1
    @JvmStatic fun updatePlayerDuration(duration: Long) { playerDuration = duration }
    var bufferingPercent = 0
    var rewindOffset: Long = 0
    @get:JvmName("skipCountValue") @set:JvmName("skipCountValue")
    var skipCount = 0
    @JvmStatic fun setSkipCount(value: Int) { skipCount = value }

    /** The player's duration, else the last reported one, else the item's. */
    val duration: Long
        get() = when {
            playerDuration > 0 -> playerDuration
            fallbackDuration > 0 -> fallbackDuration
            else -> currentItem?.duration ?: -1
        }
    val playingDuration: Long get() = duration

    @get:JvmName("currentPositionValue")
    val currentPosition: Long
        get() = if (isCastActive) fallbackPosition else LocalMediaPlayer.getCurrentPosition()
    @JvmStatic fun getCurrentPosition(): Long = currentPosition
    val playingPosition: Long get() = currentPosition
    @JvmStatic fun setPlayedTime(playedTime: Long) { fallbackPosition = playedTime }

    // ---- chapters ----
    var customChapterTitle: String? = null

    @get:JvmName("chaptersValue")
    val chapters: List<Chapter>? get() = currentItem?.episodeChapters
    @JvmStatic fun getChapters(): List<Chapter>? = chapters

    @JvmStatic fun getCurrentChapter(): Chapter? {
        val pos = currentPosition
        return chapters?.lastOrNull { it.start <= pos }
    }

    @get:JvmName("currentChapterTitleValue")
    val currentChapterTitle: String? get() = customChapterTitle ?: getCurrentChapter()?.title
    @JvmStatic fun getCurrentChapterTitle(): String? = currentChapterTitle

    @JvmStatic fun updateChaptersFromItem(episode: Episode?) {
        if (episode != null && episode.uuid == currentUuid) currentItem?.episodeChapters = episode.episodeChapters
    }

    @JvmStatic fun updateChapterAndWidget(position: Long) {
        fallbackPosition = position
        PlaybackLiveData.positionLiveData.postValue(position)
    }

    @JvmStatic fun seekToChapter(chapter: Chapter?) { chapter?.let { seekTo(it.start) } }

    @JvmStatic fun jumpToNextChapter() {
        val pos = currentPosition
        chapters?.firstOrNull { it.start > pos }?.let { seekTo(it.start) }
    }

    @JvmStatic fun skipToPreviousChapter() {
        val pos = currentPosition
        val list = chapters ?: return
        // Within the first 3 s of a chapter, the one before it is the target.
        list.lastOrNull { it.start <= pos - 3000 }?.let { seekTo(it.start) }
    }

    // ---- video ----
    @get:JvmName("isConnectedToCarValue") @set:JvmName("isConnectedToCarValue")
    var isConnectedToCar = false
    @JvmStatic fun setConnectedToCar(value: Boolean) { isConnectedToCar = value }
    @JvmStatic fun isPipMode(): Boolean = pipMode
    @JvmStatic fun getVideoAspectRatio(): android.util.Rational? = videoAspectRatio
    @JvmStatic fun setVideoAspectRatio(ratio: android.util.Rational?) { videoAspectRatio = ratio }
    @JvmStatic fun setAspectInfo(autoPip: Boolean, ratio: android.util.Rational?) {
        pipMode = autoPip
        videoAspectRatio = ratio
    }

    // ---- speed and volume ----
    @get:JvmName("playbackSpeedValue")
    val playbackSpeed: Float
        get() = currentItem?.playbackSpeed?.takeIf { it > 0f } ?: 1.0f
    @JvmStatic fun getPlaybackSpeed(): Float = playbackSpeed
    @JvmStatic fun setPlaybackSpeed(speed: Float) {
        currentItem?.playbackSpeed = speed
        LocalMediaPlayer.setPlaybackSpeed(speed)
    }

    private var normalSpeedOn = false

    /** Toggles between normal speed and the item's own speed. */
    @JvmStatic fun togglePlaybackSpeed() {
        normalSpeedOn = !normalSpeedOn
        LocalMediaPlayer.setPlaybackSpeed(if (normalSpeedOn) 1.0f else playbackSpeed)
    }

    /** Sets the player volume (1 = full); ducking passes a lower value. */
    @JvmStatic fun fadeVolume(volume: Float, resumePlaying: Boolean) {
        LocalMediaPlayer.fadeVolume(volume, resumePlaying)
    }

    @JvmStatic fun setMuteState(mute: Boolean) = fadeVolume(if (mute) 0f else 1f, false)
    /** Skip silence switched in the audio effects screen: the player takes it when the playing item's effects carry it. */
    @JvmStatic fun notifySkipSilenceChanged(value: Boolean) {
        if (AudioEffectsManager.audioEffects?.isSkipSilenceEnabled == value) LocalMediaPlayer.mediaPlayer?.setSkipSilence(value)
        PlaybackLiveData.booleanLiveData.postValue(value)
    }
    @JvmStatic fun getAudioSessionId(): Int = LocalMediaPlayer.audioSessionId

    @JvmStatic fun setLocalPlayerListener(listener: WeakPlaybackController?) { localPlayerListener = listener }

    // ---- playback ----
    private val appContext: Context get() = PRApplication.appContext

    private fun startService() {
        try {
            appContext.startService(Intent(appContext, PlaybackService::class.java))
        } catch (e: Exception) {
            Logger.error(e, "Failed to start the playback service")
        }
    }

    /** Plays the item from its saved position; on a cast device when a cast session is active. */
    @JvmStatic @JvmOverloads fun playItem(item: Episode?, fromStart: Boolean = false) {
        if (item == null) return
        clearPausedReasons()
        if (fromStart) PlaybackUtility.savePlayPositionAsync(item.podUUID, item.uuid, 0, 0, false)
        startService()
        MainThreadDispatcher.dispatch { LocalMediaPlayer.playItem(item) }
    }

    @JvmStatic @JvmOverloads fun playItemStatic(item: Episode?, fromStart: Boolean = false) = playItem(item, fromStart)
    @JvmStatic fun startPlayback(item: Episode?) = playItem(item)
    @JvmStatic fun playEpisode(item: Episode?) = playItem(item)
    @JvmStatic fun playEpisode(uuid: String?) = requestPlayByUuid(uuid)
    @JvmStatic fun preparePlayback(item: Episode?, fromStart: Boolean) = playItem(item, fromStart)
    @JvmStatic fun restartFromStart(value: Boolean) = playItem(currentItem, value)
    @JvmStatic fun restartAsVideo(item: Episode?) { isConnectedToCar = true; playItem(item) }
    @JvmStatic fun playAsVideo() = restartAsVideo(currentItem)

    /** Loads the episode (or radio station) of the uuid off the main thread and plays it. */
    @JvmStatic fun requestPlayByUuid(uuid: String?) {
        if (uuid.isNullOrEmpty()) return
        AppCoroutineScope.runInBackground {
            val task = PreparePlaybackTask(uuid)
            if (task.prepare()) playItem(task.playbackItem) else playRadio(uuid)
        }
    }

    @JvmStatic fun playByUuid(uuid: String?) = requestPlayByUuid(uuid)
    /** Plays a radio station: its stream url is brought up to date, as the radio list does before it plays one. */
    @JvmStatic fun playRadio(uuid: String?) {
        if (uuid.isNullOrEmpty()) return
        AppCoroutineScope.runInBackground {
            val radio = msa.apps.podcastplayer.db.database.AppDatabaseDaos.radioRepository.getRadioByUUID(uuid) ?: return@runInBackground
            if (app.podcast.playtask.PrepareRadioPlayTask.updateStreamUrl(PRApplication.appContext, radio))
                playItem(app.podcast.playtask.PrepareRadioPlayTask.createPlayItem(radio, AppSettingsManager.instance.selectedRadioTagUuid))
        }
    }

    /** Resumes a paused item, or plays the current item again when the player is gone. */
    @JvmStatic @JvmOverloads fun resume(fromUser: Boolean = true) {
        clearPausedReasons()
        if (isCastActive) {
            CastUtility.togglePlayPause()
        } else if (LocalMediaPlayer.mediaPlayer != null && isPaused) {
            if (!isRadio && AppSettingsManager.isRewindOnResume) rewindOffset = PlaybackUtility.getResumeRewindTime(currentUuid).toLong()
            MainThreadDispatcher.dispatch { LocalMediaPlayer.resumePaused() }
        } else {
            playItem(currentItem)
        }
    }

    @JvmStatic fun isMediaPrepared(): Boolean = isPrepared
    @JvmStatic fun isStarted(): Boolean = isPlaying
    @JvmStatic fun setPlayerLocation(location: PlayerLocation) { PlaybackUtility.playbackType = location }

    @JvmStatic fun togglePlayPause() {
        if (isPlaying || isPreparingOrCasting) pauseWithReason(PauseReason.PAUSED_BY_USER) else resume()
    }

    @JvmStatic fun playPause() = togglePlayPause()

    @JvmStatic fun pauseWithReason(reason: PauseReason) {
        addPausedReason(reason)
        if (isCastActive) { if (isPlaying) CastUtility.togglePlayPause() } else MainThreadDispatcher.dispatch { LocalMediaPlayer.pausePlayer() }
    }

    @JvmStatic fun pause() = pauseWithReason(PauseReason.PAUSED_BY_USER)
    @JvmStatic fun pauseForMediaSwitch(reason: PauseReason) = pauseWithReason(reason)

    @JvmStatic fun onHeadsetDisconnected() {
        headsetPaused = true
        pauseWithReason(PauseReason.PAUSED_BY_HEADSET_DISCONNECTION)
    }

    /** Used after audio focus comes back: returns to the position where focus was lost. */
    @JvmStatic fun resumeAtPosition(position: Long) {
        clearPausedReasons()
        MainThreadDispatcher.dispatch { LocalMediaPlayer.playFrom(position) }
    }

    @JvmStatic fun seekTo(position: Long) {
        if (isCastActive) {
            CastUtility.seekTo(position)
        } else {
            MainThreadDispatcher.dispatch { LocalMediaPlayer.seekTo(position) }
        }
        fallbackPosition = position
    }

    @JvmStatic fun seekToWhenPaused(position: Long) {
        seekTo(position)
        currentItem?.let { PlaybackUtility.savePlayPositionAsync(it.podUUID, it.uuid, position, PlaybackUtility.calcProgressPercent(position, duration), false) }
    }

    @JvmStatic fun seekToPosition(position: Long) = seekTo(position)
    @JvmStatic fun setCurrentPosition(position: Long) = seekTo(position)
    @JvmStatic fun seekToCastPosition(position: Long) = seekTo(position)
    @JvmStatic fun seekAndResume(offset: Long) = resumeAtPosition(offset)

    @JvmStatic fun fastForward(seconds: Long) {
        if (isCastActive) currentItem?.let { CastUtility.fastForward(it.podUUID, it.uuid, seconds) }
        else MainThreadDispatcher.dispatch { LocalMediaPlayer.fastForward(seconds) }
    }

    @JvmStatic fun rewind(seconds: Long) {
        if (isCastActive) currentItem?.let { CastUtility.rewind(it.podUUID, it.uuid, seconds) }
        else MainThreadDispatcher.dispatch { LocalMediaPlayer.rewind(seconds) }
    }

    @JvmStatic fun fastForward(seconds: Int) = fastForward(seconds.toLong())
    @JvmStatic fun rewind(seconds: Int) = rewind(seconds.toLong())
    @JvmStatic fun skipForward(seconds: Int) = fastForward(seconds.toLong())
    @JvmStatic fun skipBackward(seconds: Int) = rewind(seconds.toLong())

    // ---- up next ----
    /**
     * The next episode of the Up Next queue after the current one, if any, in the play mode's
     * order: priority mode takes the queue of the highest-priority playlist, shuffle any other
     * episode, and repeat-playlist starts the queue over after its last episode.
     */
    private fun nextQueueId(): String? {
        val ids = UpNextQueue.getQueueIds().let { if (PlaybackUtility.isPriorityMode()) UpNextQueue.applyPlaylistPriority(it) else it }
        val cur = currentUuid
        if (PlaybackUtility.isShuffleMode()) return ids.filter { it != cur }.randomOrNull()
        val idx = ids.indexOf(cur)
        val next = if (idx >= 0) ids.getOrNull(idx + 1) else ids.firstOrNull { it != cur }
        return next ?: if (PlaybackUtility.isRepeatPlaylistMode()) ids.firstOrNull() else null
    }

    private fun previousQueueId(): String? {
        val ids = UpNextQueue.getQueueIds()
        val idx = ids.indexOf(currentUuid)
        return if (idx > 0) ids[idx - 1] else null
    }

    /** Plays the next episode of the queue, or stops when there is none. */
    @JvmStatic fun playNext() {
        AppCoroutineScope.runInBackground {
            val next = nextQueueId()
            if (next != null) requestPlayByUuid(next) else stopWithReason(ChromecastSwitchType.COMPLETED)
        }
    }

    @JvmStatic fun playPrevious() {
        AppCoroutineScope.runInBackground { previousQueueId()?.let { requestPlayByUuid(it) } }
    }

    /** Puts the episode right after the current one in Up Next. */
    @JvmStatic fun playNext(uuid: String?) { AppCoroutineScope.runInBackground { UpNextQueue.playNext(uuid) } }
    @JvmStatic fun addToUpNext(uuid: String?) { AppCoroutineScope.runInBackground { UpNextQueue.appendToQueue(uuid) } }

    suspend fun playNextFromPlaylist(currentEpisodeDuration: Long, currentEpisodeUUID: String?) {
        if (currentEpisodeUUID != null && currentEpisodeUUID != currentUuid) return
        playNext()
    }

    suspend fun playPreviousFromPlaylist(currentEpisodeDuration: Long, currentEpisodeUUID: String?) {
        if (currentEpisodeUUID != null && currentEpisodeUUID != currentUuid) return
        playPrevious()
    }

    @JvmStatic fun skipToNext(target: SkipForwardTarget?) {
        when (target) {
            SkipForwardTarget.JumpToEnd -> markCompletedFallback(true)
            SkipForwardTarget.JumpToNextChapter -> jumpToNextChapter()
            else -> markCompletedFallback(true)
        }
    }

    @JvmStatic fun skipNext(target: SkipForwardTarget?) = skipToNext(target)

    @JvmStatic fun skipToPrevious(target: SkipBackwardTarget?) {
        if (target == SkipBackwardTarget.JumpToPreviousChapter) skipToPreviousChapter() else playPrevious()
    }

    @JvmStatic fun skipPrevious(target: SkipBackwardTarget?) = skipToPrevious(target)
    @JvmStatic fun skipNextAuto(startPlay: Boolean) = skipTo(if (startPlay) LoadAction.PlayNext else LoadAction.LoadNext)

    @JvmStatic fun skipTo(action: LoadAction) {
        when (action) {
            LoadAction.PlayNext, LoadAction.LoadNext -> playNext()
            LoadAction.PlayPrevious, LoadAction.LoadPrevious -> playPrevious()
            LoadAction.ToEnd -> markCompletedFallback(true)
        }
    }

    @JvmStatic fun skipToAction(action: LoadAction, priorityItems: List<String>?, mediaId: String?) {
        if (mediaId == null || mediaId == currentUuid) skipTo(action)
    }

    /** The current episode was marked played: it stops as completed, and the next one plays if playback was active. */
    @JvmStatic fun queueSkipAction(playActive: Boolean) = markCurrentAsPlayed(playActive)

    /**
     * The current episode came to its end (or its skipped end): it is saved as completed, then
     * the next one of the queue plays. At an episode's own end the play mode decides: the single
     * episode modes stop there, repeat-episode plays it again from the start.
     */
    @JvmStatic fun markCompletedFallback(skipped: Boolean) {
        Logger.debug("Episode completed, skipped end: $skipped")
        MainThreadDispatcher.dispatch {
            LocalMediaPlayer.stopWithReason(ChromecastSwitchType.COMPLETED, false)
            playState = PlaybackState.COMPLETED
            val mode = AppSettingsManager.playbackMode
            if (skipped || mode.canPlayNext) playNext()
            else if (mode == PlaybackMode.REPEAT_SINGLE_EPISODE) playItem(currentItem, fromStart = true)
        }
    }

    @JvmStatic fun markCurrentAsPlayed(playNext: Boolean) {
        if (playNext) markCompletedFallback(true) else stopWithReason(ChromecastSwitchType.COMPLETED)
    }

    // ---- play session ----
    private var sessionItem: Episode? = null
    private var sessionStart = 0L
    /** The saving of the last ended play session (stats, play history), which a completion's saved position waits for. */
    internal var sessionEnd: kotlinx.coroutines.Job? = null

    /**
     * A play session runs from PLAYING to the next pause, stop, end or error: its time goes to the
     * listening stats (app time, and media time at the item's speed) and the item to the play history.
     */
    private fun endPlaySession() {
        val item = sessionItem ?: return
        sessionItem = null
        val appTime = System.currentTimeMillis() - sessionStart
        val completed = playState == PlaybackState.COMPLETED
        sessionEnd = AppCoroutineScope.runInBackground {
            updatePlayedTimeOnPlaySessionEnded(item, appTime, (appTime * (item.playbackSpeed.takeIf { it > 0f } ?: 1f)).toLong())
            PlaybackCompletionSaver(item.uuid, item.podUUID.orEmpty(), item.episodeType, completed)
        }
    }

    // ---- stop ----
    @JvmStatic @JvmOverloads fun stopWithReason(reason: ChromecastSwitchType, releasePlayer: Boolean = true) {
        MainThreadDispatcher.dispatch {
            if (isCastActive && reason != ChromecastSwitchType.CASTING2CHROMECAST) requestRemoteStop()
            LocalMediaPlayer.stopWithReason(reason, releasePlayer)
            playState = if (reason == ChromecastSwitchType.COMPLETED) PlaybackState.COMPLETED else PlaybackState.STOPPED
            localPlayerListener?.stop(reason)
        }
    }

    @JvmStatic fun stopPlayback(reason: ChromecastSwitchType, releasePlayer: Boolean) = stopWithReason(reason, releasePlayer)
    @JvmStatic fun requestStop(reason: ChromecastSwitchType) = stopWithReason(reason)
    @JvmStatic fun stop(releasePlayer: Boolean) = stopWithReason(ChromecastSwitchType.STOP_BUTTON_CLICKED, releasePlayer)
    @JvmStatic fun requestRemoteStop() { CastUtility.getRemoteMediaClient()?.stop() }

    /**
     * Its callers (play action on a paused item, focus or headset back, volume up from zero) mean
     * "start the current item again": a paused item resumes, a stopped one plays.
     */
    @JvmStatic fun resumeCurrent(resetQueue: Boolean) = resume()

    @JvmStatic fun releaseAudio() { MainThreadDispatcher.dispatch { LocalMediaPlayer.releasePlayer() } }

    /** After a player error: the player is released and the error state kept for the screens. */
    @JvmStatic fun recoverFromError() {
        LocalMediaPlayer.releasePlayer()
        if (playState?.isError() != true) playState = PlaybackState.ERROR
    }

    @JvmStatic fun markReady() {
        if (playState == null) playState = PlaybackState.IDLE
    }

    @JvmStatic fun resolvePlayingUri(item: Episode?): Uri? = item?.playableUri ?: item?.streamUrl

    /** Stores the item as the now-playing state (used when no local player runs). */
    @JvmStatic fun saveState(item: Episode?) {
        AppCoroutineScope.runInBackground { item?.saveToDatabase() }
    }

    @JvmStatic fun saveState(stopPlaying: Boolean) {
        LocalMediaPlayer.savePositionIfPlaying()
        if (stopPlaying) stopWithReason(ChromecastSwitchType.STOP_REQUESTED)
    }

    @JvmStatic fun loadCurrentItemFromDb() {
        val uuid = currentUuid ?: return
        AppCoroutineScope.runInBackground {
            val task = PreparePlaybackTask(uuid)
            if (task.prepare()) task.playbackItem?.let { currentItem = it }
        }
    }

    @JvmStatic fun notifyProgress(albumUrl: String?, playbackUrl: String?, playedPositionMilliseconds: Long, seekingPort: Long, playedPercentage: Int) {
        if (playbackUrl == null) return
        PlaybackLiveData.progressLiveData.postValue(
            app.playback.model.PlaybackProgressModel(albumUrl, playbackUrl, playedPercentage, playedPositionMilliseconds, duration)
        )
    }

    @JvmStatic fun updateCastStateSync() {
        PlaybackLiveData.positionLiveData.postValue(fallbackPosition)
    }

    @JvmStatic fun showPlayStateNotification(context: Context, state: PlaybackState, title: String?) {
        playState = state
        Logger.info("Playback of $title: $state")
    }
}
