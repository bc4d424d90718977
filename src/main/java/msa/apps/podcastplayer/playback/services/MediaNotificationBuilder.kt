/*
 * Builds and posts the media-style playback notification from the current state of
 * MediaPlayerManager, using the media session token it is given. On construction it creates the
 * broadcast PendingIntents that send each transport button to PlaybackActionReceiver.
 * buildNotification reads the player state, picks the title, the tap target, the buttons and the
 * icons, and stores the result. updateNotification and updatePosition rebuild or reuse that stored
 * notification and post it under one fixed id, but only while playback is local. clear drops the
 * intents, the cached actions and the manager, so later posts do nothing.
 */
package msa.apps.podcastplayer.playback.services

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.itunestoppodcastplayer.app.StartupActivity
import com.itunestoppodcastplayer.app.R
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.app.views.youtube.YoutubePlayerActivity
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.playback.type.PlaybackProgressType
import msa.apps.podcastplayer.services.CompactButton

/**
 * Keeps only the application context, so the builder does not hold on to an activity or service
 * context for as long as the notification lives.
 */
class MediaNotificationBuilder(
    context: Context,
    private val mediaSessionToken: MediaSessionCompat.Token
) {

    private var artwork: Bitmap? = null

    /**
     * Turns true on the first setArtwork call, even when that call passes null, and nothing here
     * sets it back to false.
     */
    private var hasCustomArtwork: Boolean = false

    val hasArtwork: Boolean
        get() {
            return hasCustomArtwork
        }

    private val appContext: Context = context.applicationContext

    private var playIntent: PendingIntent? = null
    private var pauseIntent: PendingIntent? = null
    private var forwardIntent: PendingIntent? = null
    private var rewindIntent: PendingIntent? = null
    private var nextIntent: PendingIntent? = null
    private var prevIntent: PendingIntent? = null
    private var contentIntent: PendingIntent? = null
    private var dismissIntent: PendingIntent? = null

    private var rewindAction: NotificationCompat.Action? = null
    private var pauseAction: NotificationCompat.Action? = null
    private var playAction: NotificationCompat.Action? = null
    private var forwardAction: NotificationCompat.Action? = null
    private var nextAction: NotificationCompat.Action? = null
    private var prevAction: NotificationCompat.Action? = null
    private var notification: Notification? = null

    /**
     * Counts updatePosition calls so the stored notification is rebuilt from time to time rather
     * than on every position tick.
     */
    private var updateCount: Int = 0

    private var notificationManager: NotificationManagerCompat? =
        NotificationManagerCompat.from(appContext)

    /**
     * Decoded from resources on first use and then reused, so the fallback icon is read at most
     * once per builder.
     */
    @get:JvmName("defaultArtworkValue")
    private val defaultArtwork: Bitmap by lazy {
        BitmapFactory.decodeResource(
            appContext.resources,
            R.drawable.default_image_small
        )
    }

    private val playLabel: String = appContext.getString(R.string.play)

    private val pauseLabel: String = appContext.getString(R.string.pause)

    private val forwardLabel: String = appContext.getString(R.string.fast_forward)

    private val rewindLabel: String = appContext.getString(R.string.fast_rewind)

    private val nextLabel: String = appContext.getString(R.string.next)

    private val prevLabel: String = appContext.getString(R.string.previous)

    /**
     * The intents must exist before any action is built, because each action is created with its
     * intent and then cached.
     */
    init {
        ensureInitialized()
        initActions(appContext)
    }

    private fun getDefaultArtwork(): Bitmap {
        return defaultArtwork
    }

    /**
     * Every call with the same action string and request code cancels the earlier PendingIntent,
     * so the receiver only honours the most recent one.
     */
    private fun createBroadcastIntent(action: String, requestCode: Int, context: Context): PendingIntent {
        val intent = Intent(context, PlaybackActionReceiver::class.java)
        intent.action = action
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Shares request code 20 with the startup and YouTube intents; they stay apart because they
     * target different activities. This intent carries no item data.
     */
    private fun createVideoIntent(context: Context): PendingIntent {
        val intent = Intent(context, VideoPlayerActivity::class.java).apply {
            action = "podcastrepublic.playback.view.now_playing"
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return PendingIntent.getActivity(
            context,
            20,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * The episode JSON travels as an extra, so the YouTube player can open the item without
     * looking it up.
     */
    private fun createYoutubeIntent(context: Context, episode: String): PendingIntent {
        val intent = Intent(context, YoutubePlayerActivity::class.java).apply {
            action = "podcastrepublic.playback.view.now_playing"
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("podcastrepublic.playback.extra.item", episode)
        }
        return PendingIntent.getActivity(
            context,
            20,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Each control gets its own request code, for example 23 for play and 22 for pause, so the
     * PendingIntents do not replace one another.
     */
    private fun initActions(context: Context ) {
        playIntent = createBroadcastIntent("podcastrepublic.playback.action.play", 23, context)
        pauseIntent = createBroadcastIntent("podcastrepublic.playback.action.pause", 22, context)
        forwardIntent = createBroadcastIntent("podcastrepublic.playback.action.forward", 25,  context)
        rewindIntent = createBroadcastIntent("podcastrepublic.playback.action.rewind", 24,  context)
        nextIntent = createBroadcastIntent("podcastrepublic.playback.action.play_next", 28,   context)
        prevIntent = createBroadcastIntent("podcastrepublic.playback.action.play_prev", 31,   context)
        contentIntent = createStartupIntent(context)
        dismissIntent = createBroadcastIntent("podcastrepublic.playback.action.dismiss_notif", 30,  context)
    }

    private fun ensureInitialized() {
    }

    fun createNotification(): Notification {
        return buildNotification()
    }

    /**
     * A non-empty currentTitle overrides the item title. For a radio stream it becomes the main
     * line, and the item title moves down to the subtitle.
     */
    fun buildNotification( currentTitle: String? = null): Notification {
        val mediaPlayerManager = MediaPlayerManager
        val currentItem = mediaPlayerManager.currentItem
        val isPlaying = mediaPlayerManager.isPlaying
        val isPreparing = mediaPlayerManager.isPreparing
        val isCastActive = mediaPlayerManager.isCastActive
        val isPlaybackNotRadio = !mediaPlayerManager.isRadio

        val builder = NotificationCompat.Builder(appContext, "playback_channel_id")

        var title = ""
        var subTitle = ""
        val token: MediaSessionCompat.Token?

        if (currentItem == null) {
            title = appContext.getString(R.string.app_name)
            contentIntent = createStartupIntent(appContext)
        } else if (isPlaybackNotRadio) {
            title = if (currentTitle.isNullOrEmpty()) currentItem.title.orEmpty() else currentTitle
            currentItem.provider?.let { subTitle = it }

            // YouTube items open the YouTube player, or get no tap action if the item cannot be
            // serialized. Audio opens the startup screen. Video opens the video player only when
            // the item serializes, and gets no tap action otherwise.
            contentIntent = if (currentItem.isYouTube) {
                currentItem.toJson()?.let {
                    createYoutubeIntent(appContext, it)
                }
            } else if (!currentItem.isVideo) {
                createStartupIntent(appContext)
            } else if (currentItem.toJson() != null) {
                createVideoIntent(appContext)
            } else {
                null
            }
        } else {
            // For a radio stream, currentTitle is taken to be the playing track, so the station
            // title moves to the subtitle instead of the provider.
            if (currentTitle.isNullOrEmpty()) {
                title = currentItem.title.orEmpty()
                currentItem.provider?.let { subTitle = it }
            } else {
                title = currentTitle
                currentItem.title?.let { subTitle = it }
            }

            contentIntent = createStartupIntent(appContext)
        }

        // Setting ongoing to false here is overwritten further down by setOngoing(isPlaying).
        builder
            .setContentTitle(title)
            .setContentText(subTitle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setChannelId("playback_channel_id")
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)

        // Below Android R, or when the legacy setting is off, the session token is attached. With
        // the legacy setting on Android R and later, no session is linked.
        token =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !AppSettingsManager.instance.isUseLegacyMediaNotification) {
                mediaSessionToken
            } else {
                null
            }

        // The compact-view values are indices into the actions in the order they are added below:
        // previous, rewind, play or pause, forward, next. An empty or null setting falls back to
        // the play/pause code alone.
        if (isPlaybackNotRadio) {
            val compactButtons = AppSettingsManager.instance.compactNotificationButtons
            val buttonArray: IntArray = if (compactButtons.isNullOrEmpty()) {
                intArrayOf(CompactButton.HB_PLAY_PAUSE.code)
            } else {
                IntArray(compactButtons.size) { idx ->
                    compactButtons[idx].code
                }
            }
            builder.setStyle(
                MediaStyle()
                    .setShowActionsInCompactView(*buttonArray)
                    .setMediaSession(token)
            )
        } else {
            //Radios have only 3 actions, therefore, we show all three actions
            builder.setStyle(
                MediaStyle()
                    .setShowActionsInCompactView(0, 1, 2)
                    .setMediaSession(token)
            )
        }

        // A null or recycled bitmap, or any failure while setting it, falls back to the default
        // artwork. Without this, the notification could be built from a bitmap that is no longer
        // usable.
        try {
            val art = artwork
            if (art != null && !art.isRecycled)
                builder.setLargeIcon(artwork)
            else
                builder.setLargeIcon(getDefaultArtwork())
        } catch (e: Exception) {
            builder.setLargeIcon(getDefaultArtwork())
        }

        // Only playing shows the play glyph and preparing shows the progress wheel. Cast-active
        // and idle both show the pause glyph.
        if (isPlaying) {
            builder.setSmallIcon(R.drawable.player_play_white_24dp)
        } else if (isPreparing) {
            builder.setSmallIcon(R.drawable.rotation_progress_wheel)
        } else if (isCastActive) {
            builder.setSmallIcon(R.drawable.player_pause_white_24dp)
        } else {
            builder.setSmallIcon(R.drawable.player_pause_white_24dp)
        }

        // Notifications are ongoing only when playing
        builder
            .setOngoing(isPlaying)
            .setOnlyAlertOnce(isPlaying)
            .setShowWhen(isPlaying|| isPreparing)

        // Actions are created once and then reused on later builds. A radio stream gets three of
        // them (previous, play or pause, next), which is why its compact view is 0, 1, 2.
        if (prevAction == null)
            prevAction = NotificationCompat.Action(
                R.drawable.play_previous_36,
                prevLabel,
                prevIntent
            )
        builder.addAction(prevAction)

        // Rewind and forward are added only when the item is not a radio stream, which shifts the
        // play/pause index from 1 to 2.
        if (isPlaybackNotRadio) {
            if (rewindAction == null)
                rewindAction = NotificationCompat.Action(
                    R.drawable.player_rewind_black_36px,
                    rewindLabel,
                    rewindIntent
                )
            builder.addAction(rewindAction)
        }

        if (isPlaying) {
            if (pauseAction == null)
                pauseAction = NotificationCompat.Action(
                    R.drawable.player_pause_black_36px,
                    pauseLabel,
                    pauseIntent
                )
            builder.addAction(pauseAction)
        } else {
            if (playAction == null)
                playAction = NotificationCompat.Action(
                    R.drawable.player_play_black_36px,
                    playLabel,
                    playIntent
                )
            builder.addAction(playAction)
        }

        if (isPlaybackNotRadio) {
            if (forwardAction == null)
                forwardAction = NotificationCompat.Action(
                    R.drawable.player_forward_black_36px,
                    forwardLabel,
                    forwardIntent
                )
            builder.addAction(forwardAction)
        }

        if (nextAction == null)
            nextAction = NotificationCompat.Action(
                R.drawable.player_next_black_36px,
                nextLabel,
                nextIntent
            )
        builder.addAction(nextAction)

        builder.setDeleteIntent(dismissIntent)

        // Below Android N the accent comes from the player theme setting. Otherwise it comes from
        // the app's secondary theme colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setColor(AppSettingsManager.instance.playerTheme.color)
        } else {
            builder.setColor(ThemeColors.colorSecondary)
        }
        // Stored so that updatePosition can change its timestamp and post it again without
        // rebuilding.
        notification = builder.build()
        return notification!!
    }

    /**
     * After this runs, postNotification does nothing because the manager reference is null, and
     * actions built later would get null intents.
     */
    fun clear() {
        artwork = null
        playIntent = null
        pauseIntent = null
        forwardIntent = null
        rewindIntent = null
        dismissIntent = null
        nextIntent = null
        prevIntent = null
        contentIntent = null
        rewindAction = null
        pauseAction = null
        playAction = null
        forwardAction = null
        nextAction = null
        prevAction = null
        notificationManager = null
    }


    /**
     * The new bitmap is used from the next build onward. The one already posted does not change.
     */
    fun setArtwork(art: Bitmap?) {
        artwork = art
        hasCustomArtwork = true
    }

    /**
     * The fixed id 121212 makes each post replace the previous playback notification instead of
     * adding a new one. Failures are printed and swallowed.
     */
    fun postNotification(notice: Notification) {
        try {
            notificationManager?.notify(
                121212,
                notice
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skipped when playback is not local, for example while casting, so the notification is not
     * rebuilt from that state.
     */
    fun updateNotification(currentTitle: String? = null) {
        if (PlayerLocation.LOCAL != PlaybackUtility.playbackType) {
            return
        }
        val n = buildNotification(currentTitle = currentTitle)
        notification = n
        postNotification(n)
    }

    fun updatePosition(newPosition: Long, currentTitle: String?) {
        if (PlayerLocation.LOCAL != PlaybackUtility.playbackType) {
            return
        }

        // Because the increment is postfix, the old value is compared. Calls see 0 through 120
        // without rebuilding, and the counter is never reset, so from the 122nd call on every call
        // rebuilds.
        if (notification == null || updateCount++ > 120) {
            notification = buildNotification(currentTitle = currentTitle)
        }

        // The timestamp is adjusted only on the legacy path. With elapsed time, a position of
        // 60000 ms at time T gives when = T − 60000. Otherwise it gives T + 60000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || AppSettingsManager.instance.isUseLegacyMediaNotification) {
            if (PlaybackProgressType.ElapsedTime == AppSettingsManager.instance.playbackProgressType) {
                notification?.`when` = System.currentTimeMillis() - newPosition
            } else {
                notification?.`when` = (System.currentTimeMillis() + newPosition)
            }

        }
        notification?.let { postNotification(it) }
    }

    companion object {
        /**
         * Lives in the companion so that buildNotification and initActions both share one builder
         * for the now-playing intent to StartupActivity.
         */
        private fun createStartupIntent(context: Context): PendingIntent {
            val nowPlaying =
                Intent(context, StartupActivity::class.java).apply {
                    action = "podcastrepublic.playback.view.now_playing"
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            return PendingIntent.getActivity(
                context,
                20,
                nowPlaying,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
    }
}
