/*
 * Runs the media session and the foreground notification for playback. onCreate creates the
 * session, registers the headset, noisy-audio and volume receivers, and subscribes observers to
 * PlaybackLiveData; onDestroy undoes each of these. On each play-state change, onPlayStateChanged
 * maps the state to a session state, pushes metadata, starts loading artwork for a new item, moves
 * the service into or out of the foreground, and sends a summary to Wear. The companion's static
 * callbacks let the observer classes refresh the notification, and instance exposes the running
 * service while it exists.
 */
package msa.apps.podcastplayer.playback.services

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import androidx.media.MediaBrowserServiceCompat
import app.base.podcast.playback.browse.MediaIdHelper
import app.chapter.Chapter
import app.download.tasks.Episode
import app.imageloader.ImageLoader
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.model.PlayStateModel
import app.playback.model.PlaybackEvent
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.playqueue.UpNextQueue
import app.sensor.ShakeDetector
import app.task.AppCoroutineScope
import app.util4.log.Logger
import app.wear.state.WearPlaybackStateEvent
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.MetaData
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playback.type.PlayerState
import msa.apps.podcastplayer.services.VolumeObserver

/**
 * The foreground media service: holds the media session (lock screen, headset buttons, Android
 * Auto, Wear) and the playback notification, and follows MediaPlayerManager's play state.
 */
class PlaybackService : MediaBrowserServiceCompat() {

    enum class HeadsetState { UNKNOWN, CONNECTED, DISCONNECTED }

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var notificationBuilder: MediaNotificationBuilder
    private lateinit var foregroundHelper: ForegroundNotificationHelper
    /**
     * Stays null when creating the sender throws in onCreate, so every use goes through a safe
     * call.
     */
    private var wearSender: WearPlaybackStateSender? = null
    private val headsetReceiver = HeadsetConnectionReceiver()
    private val noisyReceiver = AudioNoisyReceiver()
    private var volumeObserver: VolumeObserver? = null
    private val handler = Handler(Looper.getMainLooper())

    private val playStateObserver = Observer<PlayStateModel> { onPlayStateChanged(it) }
    private val progressObserver = PlaybackEventObserver(this)
    private val chapterObserver = PlaybackDataObserver(this)
    private val booleanObserver = PlaybackBooleanObserver(this)
    /**
     * A detected shake runs PlaybackShortcutHandler's shortcut action, but only while
     * applyShakeSettings has started the detector.
     */
    private val shakeDetector = ShakeDetector(object : ShakeDetector.Listener {
        override fun onShake() = PlaybackShortcutHandler.performShortcutAction()
    })
    /**
     * Reapplies the shake settings only for ShakingConfigurationChanged; other events on the queue
     * are ignored.
     */
    private val shakeObserver = Observer<PlaybackEvent> {
        if (it.type == PlaybackEvent.EventType.ShakingConfigurationChanged) applyShakeSettings()
    }

    /** While shake actions are on (ShakeSettingsDialog), a shake runs the chosen action. */
    private fun applyShakeSettings() {
        // Stopping first means a new sensitivity restarts the detector with the new threshold, and
        // turning the option off leaves it stopped.
        shakeDetector.stop()
        if (AppSettingsManager.isShakeActionEnabled) {
            shakeDetector.setThreshold(AppSettingsManager.shakeSensitivity)
            shakeDetector.start(getSystemService(SENSOR_SERVICE) as SensorManager)
        }
    }

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, "PlaybackService")
        mediaSession.setCallback(MediaSessionCallback())
        mediaSession.isActive = true
        // Publishing the session token lets browser clients connect; the notification builder is
        // made with the same token.
        sessionToken = mediaSession.sessionToken
        notificationBuilder = MediaNotificationBuilder(this, mediaSession.sessionToken)
        foregroundHelper = ForegroundNotificationHelper(this)
        try {
            wearSender = WearPlaybackStateSender(applicationContext)
        } catch (e: Exception) {
            Logger.error(e, "Wear is not available")
        }
        registerReceiver(headsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        volumeObserver = VolumeObserver(this, handler).also {
            contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, it)
        }
        // These observeForever subscriptions are not tied to a lifecycle, so onDestroy removes
        // each one to keep the LiveData from holding on to the destroyed service.
        PlaybackLiveData.playStateLiveData.observeForever(playStateObserver)
        PlaybackLiveData.progressLiveData.observeForever(progressObserver)
        PlaybackLiveData.episodeLiveData.observeForever(chapterObserver)
        PlaybackLiveData.booleanLiveData.observeForever(booleanObserver)
        PlaybackLiveData.eventQueue.observeForever(shakeObserver)
        // Applied once here, because the shake observer reacts only to later configuration
        // changes.
        applyShakeSettings()
        // Set last, after every field the instance exposes has been initialised.
        instance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Actions sent to the service (Wear, widgets) are handled as the broadcast ones.
        if (intent?.action != null) {
            PlaybackActionReceiver.handleIntent(applicationContext, intent)
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until something
        // starts it again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        PlaybackLiveData.playStateLiveData.removeObserver(playStateObserver)
        PlaybackLiveData.progressLiveData.removeObserver(progressObserver)
        PlaybackLiveData.episodeLiveData.removeObserver(chapterObserver)
        PlaybackLiveData.booleanLiveData.removeObserver(booleanObserver)
        PlaybackLiveData.eventQueue.removeObserver(shakeObserver)
        shakeDetector.stop()
        volumeObserver?.let { contentResolver.unregisterContentObserver(it) }
        try {
            unregisterReceiver(headsetReceiver)
            unregisterReceiver(noisyReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        wearSender?.resetConnection()
        foregroundHelper.stop(true)
        mediaSession.isActive = false
        mediaSession.release()
        // Clears instance only while it still refers to this service, so a newer instance set in
        // the meantime is kept.
        if (instance === this) instance = null
        super.onDestroy()
    }

    private fun onPlayStateChanged(model: PlayStateModel) {
        val state = model.playState
        val position = MediaPlayerManager.currentPosition
        // Checked in order. BUFFERING counts as preparing and gives STATE_BUFFERING, and PREPARED
        // shows as paused. ERROR_FILE_NOT_FOUND gives STATE_ERROR, while STOPPED, COMPLETED, IDLE,
        // PLAYNEXT and the other remaining states give STATE_STOPPED.
        val sessionState = when {
            state.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            state.isPreparing() -> PlaybackStateCompat.STATE_BUFFERING
            state.isPaused() || state == PlaybackState.PREPARED -> PlaybackStateCompat.STATE_PAUSED
            state.isError() -> PlaybackStateCompat.STATE_ERROR
            else -> PlaybackStateCompat.STATE_STOPPED
        }
        // Speed is reported as 0 unless playing, so session clients do not advance the shown
        // position while paused or buffering.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(SESSION_ACTIONS)
                // Android Auto's buttons for the custom actions MediaSessionCallback handles.
                .addCustomAction("podcastrepublic.playback.action.rewind", getString(R.string.fast_rewind), R.drawable.player_rewind_black_36px)
                .addCustomAction("podcastrepublic.playback.action.forward", getString(R.string.fast_forward), R.drawable.player_forward_black_36px)
                .addCustomAction("podcastrepublic.aauto.action.favorite", getString(R.string.favorites), R.drawable.heart_outline_24dp)
                .addCustomAction("podcastrepublic.aauto.action.mark_played", getString(R.string.mark_episode_as_played), R.drawable.done_black_24dp)
                .setState(sessionState, position, if (state.isPlaying) MediaPlayerManager.playbackSpeed else 0f)
                .build()
        )
        // The lock screen and Android Auto show the item's title, podcast and artwork from the metadata.
        setMetadata(model.playItem)
        // Artwork is loaded only when the item changes, so repeated state changes for the same
        // item reuse the loaded bitmap.
        if (artworkUuid != model.playItem.uuid) loadArtwork(model.playItem)
        // Playing or preparing starts the foreground with a freshly built notification. Paused or
        // prepared calls stop(false) and refreshes the notification. Every other state calls
        // stop(true) and clears the builder.
        when {
            state.isPlaying || state.isPreparing() -> foregroundHelper.start(notificationBuilder.buildNotification())
            state.isPaused() || state == PlaybackState.PREPARED -> {
                foregroundHelper.stop(false)
                notificationBuilder.updateNotification()
            }
            else -> {
                foregroundHelper.stop(true)
                notificationBuilder.clear()
                // A cleared builder has no button intents left: the next play builds on a new one.
                notificationBuilder = MediaNotificationBuilder(this, mediaSession.sessionToken)
                // Carries the current bitmap over to the new builder, so the next notification
                // shows it without another load.
                artwork?.let { notificationBuilder.setArtwork(it) }
            }
        }
        val item = model.playItem
        // Progress is sent in thousandths of the duration. For example, 45000 ms of a 90000 ms
        // item gives 500; a zero or negative duration gives 0.
        wearSender?.onWearPlaybackStateUpdated(
            WearPlaybackStateEvent(item.title, item.provider, sessionState, null, false,
                MediaPlayerManager.duration.let { if (it > 0) (position * 1000 / it).toInt() else 0 })
        )
    }

    /** The item whose artwork [artwork] is (null while it loads or when it has none). */
    private var artworkUuid: String? = null
    private var artwork: Bitmap? = null

    /**
     * Artwork is attached only if it belongs to this item. onPlayStateChanged calls this before
     * loadArtwork, so for a new item the previous bitmap is left out.
     */
    private fun setMetadata(item: Episode) {
        mediaSession.setMetadata(MetaData().apply {
            title = item.title; artist = item.provider; album = item.provider
            duration = MediaPlayerManager.duration
        }.createMediaMetadata(applicationContext, artwork.takeIf { artworkUuid == item.uuid }))
    }

    /** Loads the item's image as the mini player does (the episode's own when shown, else the podcast's) for the metadata and the notification. */
    private fun loadArtwork(item: Episode) {
        // Recording the uuid and clearing the bitmap before the load starts lets the result check
        // whether its item is still current.
        artworkUuid = item.uuid
        artwork = null
        // The episode image is used only when it is to be displayed and has a url. Otherwise the
        // podcast artwork is requested with no fallback url.
        val episodeImage = item.episodeImgUrl.takeIf { item.isDisplayEpisodeArtwork && it != null }
        AppCoroutineScope.runInBackground {
            val bitmap = ImageLoader.Builder.newBuilder()
                .setRequestUrl(episodeImage ?: item.artworkUrl)
                .setFallbackRequestUrl(if (episodeImage != null) item.artworkUrl else null)
                .setRequestFileUri(if (item.isDisplayEpisodeArtwork && item.isUseEmbeddedArtwork) item.imageFromFile else null)
                .setPrimaryUrl(item.uuid)
                .build()
                .loadImage(applicationContext, 512, 512)
            // The bitmap is applied only if no other item's load has started since and a bitmap
            // came back; a stale or failed load changes nothing.
            AppCoroutineScope.runOnMainThread {
                if (artworkUuid == item.uuid && bitmap != null) {
                    artwork = bitmap
                    notificationBuilder.setArtwork(bitmap)
                    setMetadata(item)
                }
            }
        }
    }

    /**
     * Every client gets the same root, whatever its package or uid.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        return BrowserRoot(MediaIdHelper.MEDIA_ID_ROOT, null)
    }

    /** The root lists the Up Next queue, each item under its episode's title. */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Detaching lets the result be sent later from the background task, which then calls
        // sendResult once.
        result.detach()
        AppCoroutineScope.runInBackground {
            // Each queued uuid becomes a playable item. An episode missing from the database still
            // appears, with a null title. The same list goes to MediaSessionCallback before it is
            // sent.
            val items = UpNextQueue.getQueueIds().map { uuid ->
                val description = MediaDescriptionCompat.Builder()
                    .setMediaId(MediaIdHelper.mediaIdOf(parentId, uuid))
                    .setTitle(AppDatabaseDaos.episodeQueries.getEpisode(uuid)?.getTitle())
                    .build()
                MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
            }
            MediaSessionCallback.setQueue(parentId, items)
            result.sendResult(items.toMutableList())
        }
    }

    companion object {
        /**
         * These actions are advertised in every session state built by onPlayStateChanged; the
         * custom actions are added separately.
         */
        private const val SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
            PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
            PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or
            PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

        /**
         * Volatile, so any thread reads the latest value set in onCreate or cleared in onDestroy.
         */
        @Volatile
        var instance: PlaybackService? = null
            private set

        private var waitingForHeadset = false

        @JvmStatic fun isWaitingForHeadset(): Boolean = waitingForHeadset

        @JvmStatic fun setWaitingForHeadset(value: Boolean) {
            waitingForHeadset = value
        }

        /** The progress is shown in the notification. */
        @JvmStatic fun onProgressChanged(service: PlaybackService, progress: PlaybackProgressModel?) {
            // A null progress is ignored; otherwise the notification gets the current time and the
            // current chapter's title.
            progress ?: return
            service.notificationBuilder.updatePosition(progress.curTime, MediaPlayerManager.currentChapterTitle)
        }

        @JvmStatic fun onChapterChanged(service: PlaybackService, chapter: Chapter?) {
            service.notificationBuilder.updateNotification(chapter?.title)
        }

        /** The volume screen switched mute: the notification shows the new state. */
        @JvmStatic fun onBooleanChanged(service: PlaybackService, value: Boolean?) {
            service.notificationBuilder.updateNotification()
        }

        @JvmStatic fun onFlagChanged(service: PlaybackService, value: Boolean?) {
            service.notificationBuilder.updateNotification()
        }

        @JvmStatic fun onPlayerStateChanged(service: PlaybackService, state: PlayerState?) {
            // Only UpdateMetadata refreshes the notification; other player states are ignored
            // here.
            if (state == PlayerState.UpdateMetadata) service.notificationBuilder.updateNotification()
        }

        @JvmStatic fun applyServiceInt(value: Int, service: PlaybackService) {
            // Only zero stops the service; other values do nothing.
            if (value == 0) service.stopSelf()
        }
    }
}
