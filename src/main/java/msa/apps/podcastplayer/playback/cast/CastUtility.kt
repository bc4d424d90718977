/*
 * Drives a Google Cast receiver on the app's behalf. The companion functions fetch the current
 * session's RemoteMediaClient on every call and turn load, play, pause, seek, skip and speed
 * requests into calls on it, mirroring the results into MediaPlayerManager and PlaybackLiveData.
 * Work that reads the database or moves to another queue item runs through AppCoroutineScope in
 * the background; the snackbar and the load call go back to the main thread. An instance keeps the
 * CastContext obtained at construction and adds or removes one session listener, so
 * startCastListening and stopCastListening should be called in pairs. Every command does nothing
 * when there is no cast context or session.
 */
package msa.apps.podcastplayer.playback.cast

import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.LoadAction
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playback.type.PlayerLocation
import app.feed.model3.FeedType
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.player.playback.SkipBackwardTarget
import app.player.playback.SkipForwardTarget
import app.task.AppCoroutineScope
import app.util3.SnackbarUtil
import app.util4.log.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * Instance members manage session and cast-state listeners around the context captured in init;
 * the companion holds the stateless commands that any caller can use without an instance.
 */
class CastUtility {

    companion object {
        /**
         * Returns the shared [CastContext], or null if it is unavailable.
         */
        private fun createCastContext(): CastContext? {
            // Any failure from getSharedInstance, for example when the Cast framework cannot start
            // on the device, is logged and turned into null, so callers only have to handle null.
            return try {
                CastContext.getSharedInstance(PRApplication.appContext)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Returns the client for the current media session, if there is one.
         * This may be null if we are not currently in a session.
         */
        fun getRemoteMediaClient(): RemoteMediaClient? {
            // The context is looked up again on each call rather than cached, so the client always
            // belongs to whatever session is current at that moment.
            val castContext = createCastContext() ?: return null
            val sessionManager = castContext.sessionManager
            return sessionManager.currentCastSession?.remoteMediaClient
        }

        /**
         * Loads the episode's media on the receiver at the specified position.
         */
        fun loadRemoteMedia(
            episodeUUID: String?,
            episodeType: FeedType,
            playbackSpeed: Double,
            position: Long,
            duration: Long,
        ) {
            // A null episode id ends the call before any background work is started.
            val uuid = episodeUUID ?: return
            // Building the media info and reading the episode status happen off the main thread;
            // only their results are handed to the main-thread block.
            AppCoroutineScope.runInBackground {
                val mediaInfo = try {
                    CastUtility2.createMediaInfo(uuid, episodeType, playbackSpeed, duration)
                } catch (e: CastException) {
                    e.printStackTrace()
                    null
                }
                // Radio streams have no stored progress, so they skip the database read and count
                // as 0.
                val percentComplete: Int = if (FeedType.Radio == episodeType) {
                    0
                } else {
                    AppDatabaseDaos.episodeQueries.getEpisodeStatus(uuid)
                }
                // Both the error snackbar and the load request run on the main thread.
                AppCoroutineScope.runOnMainThread {
                    if (mediaInfo == null) {
                        SnackbarUtil.showError("Can not cast to Chromecast")
                        return@runOnMainThread
                    }
                    // Radio always autoplays. Otherwise the item autoplays when audio is currently
                    // playing locally or the stored status is below 995; for example, a status of
                    // 995 while nothing plays locally loads the item paused at the given position.
                    val autoPlay =
                        if (FeedType.Radio == episodeType) true else (MediaPlayerManager.isPlayingLocally() || percentComplete < 995)
                    try {
                        CastUtility2.loadMedia(
                            mediaInfo,
                            position,
                            autoPlay,
                            playbackSpeed
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Only a state that already reports casting is replaced, so a local playing or paused
         * state is left untouched.
         */
        fun setCastingIdle() {
            val mediaPlayerManager = MediaPlayerManager
            val isCasting = mediaPlayerManager.playState?.isCasting() == true
            if (isCasting)
                mediaPlayerManager.playState = PlaybackState.CASTING_IDLE
        }

        /**
         * Skips forward by the given number of seconds.
         */
        fun fastForward(podcastUUID: String?, episodeUUID: String, seconds: Long) {
            // Seeking is disabled for radio, which has no fixed timeline.
            if (MediaPlayerManager.isRadio())
                return
            getRemoteMediaClient()?.apply {
                val currentPosition = approximateStreamPosition
                val mediaDuration = streamDuration
                // Seconds are converted to milliseconds to match the client's positions. For
                // example, position 50000 plus 30 seconds gives 80000, which is clamped to a
                // duration of 60000. When the duration is 0 or unknown, no upper clamp is applied.
                var newPosition: Long = currentPosition + 1000 * seconds
                if (newPosition < 0) newPosition = 0
                if (mediaDuration > 0 && newPosition > mediaDuration) newPosition = mediaDuration
                val options = MediaSeekOptions.Builder()
                    .setPosition(newPosition)
                    .build()
                seek(options)
                // The progress LiveData is updated from the target position straight away instead
                // of waiting for the receiver to report back, so the UI moves immediately.
                val percent =
                    PlaybackUtility.calcProgressPercent(newPosition, mediaDuration)
                PlaybackLiveData.progressLiveData.value =
                    PlaybackProgressModel(
                        podcastUUID,
                        episodeUUID,
                        percent,
                        newPosition,
                        mediaDuration
                    )
            }
        }

        /**
         * Returns false when a later chapter exists and it has seeked there. Returns true when the
         * item, its chapter list or any later chapter is missing, and onNext treats true as a cue
         * to move to the next item.
         */
        private fun trySeekToNextChapter(position: Long): Boolean {
            val item = MediaPlayerManager.getCurrentItem() ?: return false
            val chapters = item.episodeChapters ?: return false
            // Chapters are scanned in list order and the first one starting after the position is
            // used, so the list is expected to be sorted by start time.
            chapters.forEach { chapter ->
                if (position < chapter.start) {
                    seekTo(chapter.start)
                    return false
                }
            }
            return true
        }

        /**
         * Walks the chapters from the last one to find the one containing the position, then seeks
         * to the start of the chapter before it. With starts 0, 60000 and 120000, a position of
         * 90000 matches index 1 and seeks to 0; a position at or before the first start seeks
         * nowhere.
         */
        private fun seekToPreviousChapter(position: Long) {
            val item = MediaPlayerManager.getCurrentItem() ?: return
            val chapters = item.episodeChapters ?: return
            var i = chapters.size - 1
            while (i >= 0) {
                val chapter = chapters[i]
                if (position > chapter.start) {
                    val seekPosition =
                        if (i > 0) chapters[i - 1].start else chapter.start
                    seekTo(seekPosition)
                    return
                }
                i--
            }
        }

        /**
         * The three helpers below call skipToRemoteItem in the background. They differ only in its
         * boolean flag and LoadAction: completion passes true with PlayNext, next passes false
         * with PlayNext, and previous passes false with PlayPrevious.
         */
        private fun onCompletionImpl(customData: JSONObject) {
            AppCoroutineScope.runInBackground {
                CastUtility2.skipToRemoteItem(
                    customData,
                    true,
                    LoadAction.PlayNext
                )
            }
        }

        private fun playNextEpisodeImpl(customData: JSONObject) {
            AppCoroutineScope.runInBackground {
                CastUtility2.skipToRemoteItem(
                    customData,
                    false,
                    LoadAction.PlayNext
                )
            }
        }

        private fun playPreviousEpisodeImpl(customData: JSONObject) {
            AppCoroutineScope.runInBackground {
                CastUtility2.skipToRemoteItem(
                    customData,
                    false,
                    LoadAction.PlayPrevious
                )
            }
        }

        /**
         * Uses the custom data attached to the loaded media to pick the next action. If the item
         * has no media info or custom data, nothing happens.
         */
        fun onNext(skipNextAction: SkipForwardTarget) {
            getRemoteMediaClient()?.apply {
                val customData = mediaInfo?.customData ?: return
                // Radio is recognised by the type code stored in the custom data, and skipping
                // ignores the chosen target, handing off to CastUtility2.skipNext after pausing.
                if (customData.optInt("type") == FeedType.Radio.code) {
                    pause()
                    AppCoroutineScope.runInBackground {
                        CastUtility2.skipNext(customData)
                    }
                    return
                }
                when (skipNextAction) {
                    SkipForwardTarget.JumpToNextChapter -> {
                        val position = approximateStreamPosition
                        // If no later chapter exists, the episode is paused and handled as though
                        // it had finished.
                        val playNext = trySeekToNextChapter(position)
                        if (playNext) {
                            pause()
                            onCompletionImpl(customData)
                        }
                    }
                    SkipForwardTarget.JumpToNextEpisode -> {
                        pause()
                        // When the playback mode does not allow playing next, the skip falls back
                        // to the completion path, not the plain play-next path.
                        if (AppSettingsManager.playbackMode.canPlayNext) {
                            playNextEpisodeImpl(customData)
                        } else {
                            onCompletionImpl(customData)
                        }
                    }
                    SkipForwardTarget.JumpToEnd -> {
                        pause()
                        onCompletionImpl(customData)
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * A receiver that is idle or in an unknown state is left as it is; only buffering, playing
         * and paused states are toggled.
         */
        fun togglePlayPause() {
            getRemoteMediaClient()?.apply {
                if (isBuffering || isPlaying) {
                    pause()
                } else if (isPaused) {
                    play()
                }
            }
        }

        /**
         * Mirrors onNext: radio delegates to CastUtility2.skipPrevious, and targets that are not
         * handled below do nothing.
         */
        fun onPrevious(skipPreviousAction: SkipBackwardTarget) {
            getRemoteMediaClient()?.apply {
                val customData = mediaInfo?.customData ?: return
                if (customData.optInt("type") == FeedType.Radio.code) {
                    pause()
                    AppCoroutineScope.runInBackground {
                        CastUtility2.skipPrevious(customData)
                    }
                    return
                }
                when (skipPreviousAction) {
                    SkipBackwardTarget.JumpToBeginning -> {
                        seekTo(0L)
                    }
                    SkipBackwardTarget.JumpToPreviousEpisode -> {
                        // This also checks canPlayNext; when it is false, the current episode
                        // restarts from 0 instead.
                        if (AppSettingsManager.playbackMode.canPlayNext) {
                            pause()
                            playPreviousEpisodeImpl(customData)
                        } else {
                            seekTo(0L)
                        }
                    }
                    SkipBackwardTarget.JumpToPreviousChapter -> {
                        val position = approximateStreamPosition
                        seekToPreviousChapter(position)
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * Same as fastForward but backwards. The result is clamped only at 0; for example,
         * position 10000 minus 15 seconds becomes 0.
         */
        fun rewind(podcastUUID: String?, episodeUUID: String, seconds: Long) {
            if (MediaPlayerManager.isRadio())
                return
            getRemoteMediaClient()?.run {
                val currentPosition = approximateStreamPosition
                val mediaDuration = streamDuration
                var newPosition: Long = currentPosition - 1000 * seconds
                if (newPosition < 0) newPosition = 0
                val options = MediaSeekOptions.Builder()
                    .setPosition(newPosition)
                    .build()
                seek(options)
                val percent =
                    PlaybackUtility.calcProgressPercent(newPosition, mediaDuration)
                PlaybackLiveData.progressLiveData.value =
                    PlaybackProgressModel(
                        podcastUUID,
                        episodeUUID,
                        percent,
                        newPosition,
                        mediaDuration
                    )
            }
        }

        /**
         * Position is in milliseconds. Radio ignores the call, which also blocks the chapter
         * helpers above from seeking radio items.
         */
        fun seekTo(position: Long) {
            if (MediaPlayerManager.isRadio())
                return
            getRemoteMediaClient()?.apply {
                val options = MediaSeekOptions.Builder()
                    .setPosition(position)
                    .build()
                seek(options)
            }
        }

        /**
         * Stores the requested rate in the media's custom data and then asks the receiver to play
         * at a clamped rate.
         */
        fun setPlaybackRate(playbackRate: Float) {
            val remoteMediaClient = getRemoteMediaClient() ?: return
            remoteMediaClient.apply {
                val mediaInfo = mediaInfo ?: return
                // If the custom data cannot be read, the stored rate is skipped, but the
                // receiver's rate is still changed.
                val customData = CastUtility2.readCustomData(mediaInfo)
                if (customData != null) {
                    try {
                        customData.put("playbackRate", playbackRate)
                        mediaInfo.writer.setCustomData(customData)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // The receiver rate is kept between 0.5 and 2.0; for example, 3.0 becomes 2.0 and
                // 0.25 becomes 0.5, while the raw value goes into the custom data.
                var rate = playbackRate.coerceAtMost(2.0f).toDouble()
                rate = rate.coerceAtLeast(0.5)
                // Inside apply this resolves to RemoteMediaClient.setPlaybackRate(Double), because
                // the argument is a Double, so the companion function does not call itself.
                setPlaybackRate(rate)
            }
        }

        /**
         * Disconnect from cast then update playback type and cast state.
         */
        fun disconnectCast() {
            // If there is no cast context, the function returns before the playback type and state
            // are reset.
            try {
                val castContext = createCastContext() ?: return
                val sessionManager = castContext.sessionManager ?: return
                sessionManager.currentCastSession?.also {
                    if (it.isConnected)
                        // Passing true asks the framework to stop playback on the receiver as well
                        // as ending the session.
                        sessionManager.endCurrentSession(true)
                }
                // Local mode and the idle casting state are set even when no session was
                // connected.
                PlaybackUtility.setPlaybackType(PlayerLocation.LOCAL)
                setCastingIdle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cast context.
     */
    private var castContext: CastContext? = null

    /**
     * Session listener.
     */
    private val sessionListener: SessionManagerListener<Session> = CastSessionListener()

    /**
     * Obtained once; when it is null, every instance method below does nothing.
     */
    init {
        try {
            castContext = createCastContext()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sync playback state and cast state of the MediaPlayerManager
     */
    private fun syncPlaybackState(castSession: CastSession?) {
        // Maps the receiver's player state onto the app's casting states. If the session is
        // connected but has no client or status yet, nothing is changed.
        if (castSession?.isConnected == true) {
            val observer = castSession.remoteMediaClient ?: return
            val mediaStatus = observer.mediaStatus ?: return
            val playState = mediaStatus.playerState
            Logger.log("cast play state ${playState}, idle reason " + mediaStatus.idleReason)
            PlaybackUtility.setPlaybackType(PlayerLocation.REMOTE)

            when (playState) {
                MediaStatus.PLAYER_STATE_PLAYING -> {
                    MediaPlayerManager.playState = PlaybackState.CASTING_PLAYING
                }
                MediaStatus.PLAYER_STATE_PAUSED -> {
                    MediaPlayerManager.playState = PlaybackState.CASTING_PAUSED
                }
                MediaStatus.PLAYER_STATE_BUFFERING -> {
                    MediaPlayerManager.playState = PlaybackState.CASTING_PREPARING
                }
                else -> {
                    setCastingIdle()
                }
            }
        } else {
            // Without a connected session playback counts as local, and any leftover casting state
            // becomes idle.
            PlaybackUtility.setPlaybackType(PlayerLocation.LOCAL)

            if (MediaPlayerManager.playState?.isCasting() == true) {
                MediaPlayerManager.playState = PlaybackState.CASTING_IDLE
            }
        }
    }

    private fun removeSessionListener() {
        val sessionManager = castContext?.sessionManager ?: return
        sessionManager.removeSessionManagerListener(sessionListener)
    }

    /**
     * Playback type is reset to local first; the sync at the end switches it to remote only if a
     * connected session is found.
     */
    private fun addSessionListener() {
        // Always start the playback type to local
        PlaybackUtility.setPlaybackType(PlayerLocation.LOCAL)

        // Without a context, neither the listener nor the sync happens, so the type stays local.
        val sessionManager = castContext?.sessionManager ?: return
        sessionManager.addSessionManagerListener(sessionListener)

        // Sync with the session that is already active, if any.
        val castSession = sessionManager.currentCastSession
        // The listener only hears later session events, so a session that was already running when
        // listening starts is synced here.
        syncPlaybackState(castSession)
    }

    /**
     * Cast-state listeners are separate from the session listener and are not affected by start or
     * stop listening.
     */
    fun addCastStateListener(castStateListener: CastStateListener) {
        castContext?.addCastStateListener(castStateListener)
    }

    /**
     * Removes the same listener instance that startCastListening added; failures are logged and
     * swallowed.
     */
    fun stopCastListening() {
        try {
            removeSessionListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Failures while registering or syncing are logged, not thrown, so callers cannot tell whether
     * listening started.
     */
    fun startCastListening() {
        try {
            addSessionListener()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Should receive the same listener object passed to addCastStateListener.
     */
    fun removeCastStateListener(castStateListener: CastStateListener) {
        castContext?.removeCastStateListener(castStateListener)
    }
}
