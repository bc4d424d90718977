/*
 * Drives the app's home-screen widgets in three layouts (4x1, 4x4 and 1x1) from intents handed to
 * onHandleIntent. Each intent is handled on an IO coroutine under a lock on this instance.
 * handleIntent stores the widget ids carried in the intent, refreshes currentItem from the media
 * player, and then dispatches by action either to an updater for one aspect (progress, title,
 * favorite, background or buttons) or to a full redraw. Each updater loops over the three layouts,
 * builds a fresh RemoteViews per widget id and pushes it with partiallyUpdateAppWidget; only the
 * full redraw replaces the views, using updateAppWidget. Artwork is fetched in the background and
 * applied to the same RemoteViews in a later partial update.
 */
package msa.apps.podcastplayer.app.widget.update

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import app.download.tasks.Episode
import app.playback.MediaPlayerManager
import app.ids.AppSettingsManager
import app.ui.common.ArtworkSize
import app.util3.ScreenUtils
import app.episode.model.sortOrder
import app.imageloader.ImageLoader as ArtworkLoader
import androidx.core.graphics.drawable.toBitmap
import app.task.AppCoroutineScope
import app.util4.log.Logger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.app.views.youtube.YoutubePlayerActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.services.PlaybackActionReceiver
import msa.apps.podcastplayer.receivers.WidgetActionBroadcastReceiver

/**
 * State between intents lives only in the three widget id arrays and currentItem. handleIntent
 * overwrites all four before dispatching, so the update methods always read values taken while
 * handling the current intent. Artwork sizes live in the companion and are shared by all
 * instances.
 */
class WidgetUpdater(private val appContext: Context) {

    /**
     * Ids of the 1x1 widgets from the intent being handled. The field is null when that intent had
     * no such extra, and then every 1x1 update loop is skipped.
     */
    private var widgetIds1x1: IntArray? = null

    /**
     * Ids of the 4x1 widgets from the intent being handled; null skips all 4x1 updates.
     */
    private var widgetIds4x1: IntArray? = null

    /**
     * Ids of the 4x4 widgets from the intent being handled; null skips all 4x4 updates.
     */
    private var widgetIds4x4: IntArray? = null

    /**
     * Item the media player reported when the current intent was handled. When it is null, the
     * artwork load and the database lookup for favorite and progress are both skipped.
     */
    private var currentItem: Episode? = null

    /**
     * A SupervisorJob, so one failed child coroutine does not cancel the scope and later intents
     * can still be launched. It is created on the first use of scope.
     */
    private val job: CompletableJob by lazy {
        SupervisorJob()
    }

    /**
     * IO dispatcher scope used by onHandleIntent. The work must run off the main thread because
     * handleIntent can query the database.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + job)
    }

    /**
     * Redraws only the title and artwork, in the order 4x1, 4x4, 1x1. Only the 4x4 layout asks for
     * the larger artwork size.
     */
    private fun updateItemWidgets(episode: Episode?, customTitle: String?) {
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        updateItemViews(
            episode,
            customTitle,
            appWidgetManager,
            R.layout.widget_podcast_4x1,
            widgetIds4x1,
            false
        )
        updateItemViews(
            episode,
            customTitle,
            appWidgetManager,
            R.layout.widget_podcast_4x4,
            widgetIds4x4,
            true
        )
        updateItemViews(
            episode,
            customTitle,
            appWidgetManager,
            R.layout.widget_podcast_1x1,
            widgetIds1x1,
            false
        )
    }

    /**
     * Update podcast item info.
     */
    private fun updateItemViews(
        episode: Episode?,
        customTitle: String?,
        appWidgetManager: AppWidgetManager,
        layoutResID: Int,
        widgetIds: IntArray?,
        isLargeWidget: Boolean
    ) {
        // A layout whose id array was absent from the intent is skipped; an empty array simply
        // runs no iterations.
        if (widgetIds == null) {
            return
        }
        for (appWidgetId in widgetIds) {
            val remoteViews = RemoteViews(appContext.packageName, layoutResID)
            // A non-empty customTitle wins, then the episode title, then an empty string when
            // there is no episode. For example, customTitle "" with an episode titled "Ep 3" shows
            // "Ep 3".
            val title = if (customTitle.isNullOrEmpty()) {
                episode?.title ?: ""
            } else {
                customTitle
            }
            setTitle(remoteViews, title)
            // Artwork is taken from currentItem, which is the same object handleIntent passes in
            // as episode. The image is applied later by a partial update from the background
            // loader.
            loadArtwork(currentItem, R.id.imageView_item, remoteViews, appWidgetId, isLargeWidget)
            // A partial update keeps the widget's other views as they were, including buttons,
            // progress and click handlers.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Refreshes only the heart icon and its click intent on all three layouts. The uuid and
     * favorite flag come from the intent extras, not from currentItem.
     */
    private fun updateFavoriteState(episodeUUID: String?, isFavorite: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        updateFavoriteViews(
            episodeUUID,
            isFavorite,
            appWidgetManager,
            R.layout.widget_podcast_4x1,
            widgetIds4x1
        )
        updateFavoriteViews(
            episodeUUID,
            isFavorite,
            appWidgetManager,
            R.layout.widget_podcast_4x4,
            widgetIds4x4
        )
        updateFavoriteViews(
            episodeUUID,
            isFavorite,
            appWidgetManager,
            R.layout.widget_podcast_1x1,
            widgetIds1x1
        )
    }

    /**
     * Update favorite button state.
     */
    private fun updateFavoriteViews(
        episodeUUID: String?,
        isFavorite: Boolean,
        appWidgetManager: AppWidgetManager,
        layoutResID: Int,
        widgetIds: IntArray?
    ) {
        if (widgetIds == null) {
            return
        }
        for (appWidgetId in widgetIds) {
            val remoteViews = RemoteViews(appContext.packageName, layoutResID)
            setFavoriteButton(remoteViews, appWidgetId, episodeUUID, isFavorite)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Progress path: updates the bar, the title and the play/pause binding. Artwork, background
     * color and button visibility are left untouched.
     */
    private fun updateProgressState(episode: Episode?, percentage: Int, isPlaying: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        updateProgressViews(
            episode,
            percentage,
            isPlaying,
            appWidgetManager,
            R.layout.widget_podcast_4x1,
            widgetIds4x1
        )
        updateProgressViews(
            episode,
            percentage,
            isPlaying,
            appWidgetManager,
            R.layout.widget_podcast_4x4,
            widgetIds4x4
        )
        updateProgressViews(
            episode,
            percentage,
            isPlaying,
            appWidgetManager,
            R.layout.widget_podcast_1x1,
            widgetIds1x1
        )
    }

    private fun updateProgressViews(
        episode: Episode?,
        percentage: Int,
        isPlaying: Boolean,
        appWidgetManager: AppWidgetManager,
        layoutResID: Int,
        widgetIds: IntArray?
    ) {
        if (widgetIds == null) {
            return
        }
        for (appWidgetId in widgetIds) {
            val remoteViews = RemoteViews(appContext.packageName, layoutResID)
            // A percentage of -1, which is the default when the intent lacks the extra, leaves the
            // bar unchanged.
            setProgress(remoteViews, percentage)
            var isVideo = false
            var isYoutube = false
            var itemUUID: String? = null
            if (episode != null) {
                // The current chapter title, when present, replaces the episode title, so chapter
                // changes appear on the next progress update.
                val title = MediaPlayerManager.getCurrentChapterTitle()
                setTitle(remoteViews, if (title.isNullOrEmpty()) episode.title else title)
                isVideo = episode.isVideo
                isYoutube = episode.isYouTube
                // Only video and YouTube items get a value for itemUUID, here the episode in JSON
                // form. It is passed on to bindClickHandlers for the player intents.
                if (isVideo || isYoutube)
                    itemUUID = episode.toJson()
            }
            // Rebinding is needed on every tick because isPlaying decides both the play/pause icon
            // and the action that button sends.
            bindClickHandlers(appWidgetId, remoteViews, isPlaying, isVideo, isYoutube, itemUUID)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Full redraw, used on init, on playback status changes and for unlisted actions. Favorite
     * state and progress come from the stored episode found by currentItem's uuid. If the item or
     * its row is missing, isFavorite stays false and percentage stays -1, so setProgress does
     * nothing.
     */
    private fun updateAllWidgets(
        isPlaying: Boolean,
        widgetButtons: IntArray,
        widgetBackgroundColor: Int
    ) {
        var itemUUID: String? = null
        var isFavorite = false
        var percentage = -1
        if (currentItem != null) {
            itemUUID = currentItem?.uuid
            // Database read. It runs on the IO coroutine started by onHandleIntent, not on the
            // main thread.
            val item = itemUUID?.let {
                AppDatabaseDaos.episodeQueries.getEpisode(it)
            }
            isFavorite = item?.isFavorite() ?: false
            // The episode's sortOrder is what feeds the progress bar, whose scale runs from 0 to
            // 1000. A null value falls back to -1.
            percentage = item?.sortOrder ?: -1
        }
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        updateLayoutWidgets(
            isPlaying,
            widgetButtons,
            widgetBackgroundColor,
            currentItem,
            itemUUID,
            isFavorite,
            percentage,
            appWidgetManager,
            R.layout.widget_podcast_4x1,
            widgetIds4x1,
            false
        )
        updateLayoutWidgets(
            isPlaying,
            widgetButtons,
            widgetBackgroundColor,
            currentItem,
            itemUUID,
            isFavorite,
            percentage,
            appWidgetManager,
            R.layout.widget_podcast_4x4,
            widgetIds4x4,
            true
        )
        updateLayoutWidgets(
            isPlaying,
            widgetButtons,
            widgetBackgroundColor,
            currentItem,
            itemUUID,
            isFavorite,
            percentage,
            appWidgetManager,
            R.layout.widget_podcast_1x1,
            widgetIds1x1,
            false
        )
    }

    /**
     * Update widgets with the same layout id.
     */
    private fun updateLayoutWidgets(
        isPlaying: Boolean,
        widgetButtons: IntArray,
        widgetBackgroundColor: Int,
        episode: Episode?,
        episodeUUID: String?,
        isFavorite: Boolean,
        percentage: Int,
        appWidgetManager: AppWidgetManager,
        layoutResID: Int,
        widgetIds: IntArray?,
        isLargeWidget: Boolean
    ) {
        if (widgetIds == null) {
            return
        }
        for (appWidgetId in widgetIds) {
            val remoteViews = RemoteViews(appContext.packageName, layoutResID)
            // Visibility goes first: every button is hidden, and then only the configured ones are
            // shown again.
            setButtonVisibility(remoteViews, widgetButtons)
            var isVideo = false
            var isYoutube = false
            var itemUUID: String? = null
            if (episode != null) {
                val title = MediaPlayerManager.getCurrentChapterTitle()
                setTitle(remoteViews, if (title.isNullOrEmpty()) episode.title else title)
                isVideo = episode.isVideo
                isYoutube = episode.isYouTube
                if (isVideo || isYoutube)
                    itemUUID = episode.toJson()
            }
            // Starts the background image load. The image is not part of the updateAppWidget call
            // below; it arrives afterwards as a partial update.
            loadArtwork(currentItem, R.id.imageView_item, remoteViews, appWidgetId, isLargeWidget)
            setProgress(remoteViews, percentage)
            // Background color comes from the settings value passed down by handleIntent.
            setBackgroundColor(remoteViews, widgetBackgroundColor)
            setFavoriteButton(remoteViews, appWidgetId, episodeUUID, isFavorite)
            bindClickHandlers(appWidgetId, remoteViews, isPlaying, isVideo, isYoutube, itemUUID)
            // updateAppWidget replaces the widget's whole view set. Everything the widget needs
            // must therefore be set on remoteViews before this call.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Opens StartupActivity with the given action. CLEAR_TOP together with SINGLE_TOP reuses an
     * existing instance at the top of the task instead of stacking a new one. NEW_TASK is needed
     * because the launch comes from a widget, outside any activity.
     */
    private fun buildStartupIntent(action: String, requestCode: Int): PendingIntent {
        val intent = Intent(appContext, StartupActivity::class.java)
        intent.action = action
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        return PendingIntent.getActivity(
            appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Broadcast to PlaybackActionReceiver that carries only the action. The request code keeps
     * each widget's copy separate, and FLAG_UPDATE_CURRENT reuses the PendingIntent already
     * registered under that code.
     */
    private fun buildPlaybackIntent(action: String, requestCode: Int): PendingIntent {
        val playbackIntent = Intent(appContext, PlaybackActionReceiver::class.java)
        playbackIntent.action = action
        return PendingIntent.getBroadcast(
            appContext, requestCode, playbackIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Launches VideoPlayerActivity in now-playing mode. FLAG_CANCEL_CURRENT drops any earlier
     * PendingIntent with this request code and creates a new one.
     */
    private fun buildVideoIntent(itemUUID: String?, requestCode: Int): PendingIntent {
        val intent = Intent(appContext, VideoPlayerActivity::class.java)
        intent.action = APP_PLAYBACK_VIEW_NOW_PLAYING
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        return PendingIntent.getActivity(
            appContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Same as the video intent but for YoutubePlayerActivity, with itemUUID put into the
     * APP_EXTRA_ITEM extra. Cancelling the old PendingIntent makes the new extra take effect
     * instead of one from an earlier bind.
     */
    private fun buildYoutubeIntent(itemUUID: String?, requestCode: Int): PendingIntent {
        val intent = Intent(appContext, YoutubePlayerActivity::class.java)
        intent.action = APP_PLAYBACK_VIEW_NOW_PLAYING
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(APP_EXTRA_ITEM, itemUUID)
        return PendingIntent.getActivity(
            appContext, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Chooses which URLs and which file to try, then hands them to loadArtworkImpl. Does nothing
     * when no item is loaded.
     */
    private fun loadArtwork(
        item: Episode?,
        imageViewID: Int,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        isLargeWidget: Boolean
    ) {
        if (item == null)
            return
        var requestUrl: String? = item.artworkUrl
        // The embedded image file is requested only when episode artwork display and embedded
        // artwork are both enabled.
        val requestFileUri: String? =
            if (item.isDisplayEpisodeArtwork && item.isUseEmbeddedArtwork) item.imageFromFile else null
        var fallbackUrl: String? = if (item.isDisplayEpisodeArtwork) item.episodeImgUrl else null
        // When episode artwork is shown and the episode has its own image URL, that URL becomes
        // the request and the podcast artwork URL becomes the fallback. For example, artworkUrl P
        // and episodeImgUrl E give request E with fallback P. If E is empty or display is off, the
        // request is P and there is no fallback.
        if (fallbackUrl.isNullOrEmpty()) {
            fallbackUrl = null
        } else {
            val episodeImgUrl = fallbackUrl
            fallbackUrl = requestUrl
            requestUrl = episodeImgUrl
        }
        // Exceptions and out-of-memory errors thrown by this call are logged and swallowed, so the
        // caller goes on to push its widget update.
        try {
            loadArtworkImpl(
                item.uuid,
                requestUrl,
                fallbackUrl,
                requestFileUri,
                imageViewID,
                remoteViews,
                appWidgetId,
                isLargeWidget
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (e: OutOfMemoryError) {
            Logger.error("Caught OOM when load with Glide")
        }
    }

    private fun loadArtworkImpl(
        targetId: String?,
        requestUrl: String?,
        fallbackUrl: String?,
        requestFileUri: String?,
        imageViewID: Int,
        remoteViews: RemoteViews,
        appWidgetId: Int,
        isLargeWidget: Boolean
    ) {
        // 4x4 widgets get the HD size, capped to the screen; the other layouts get the compact
        // notification size. Both values are set by initArtworkSizes.
        val artworkDimen = if (isLargeWidget) hdArtworkSize else notificationArtworkSize
        // The bitmap is fetched off the main thread and the widget is updated later with this same
        // RemoteViews object, so that late update carries whatever actions the caller has added to
        // it by then, plus the image. Because it uses partiallyUpdateAppWidget, that late update
        // merges into the widget's view set rather than replacing it.
        AppCoroutineScope.runInBackground {
            var bitmap: Bitmap? = null
            // Prefer the picture embedded in the chapter that follows the current one
            val chapters = MediaPlayerManager.getChapters()
            // The chapter picture is looked up only when there is both a chapter list and a
            // current chapter. Start values are compared after integer division by 1000. For
            // example, a start of 61500 and a start of 61900 both become 61, so the second chapter
            // does not count as following the first.
            if (chapters != null) {
                val chapter = MediaPlayerManager.getCurrentChapter()
                if (chapter != null) {
                    val linkUrl = chapters.firstOrNull {
                        it.start / 1000 > chapter.start / 1000
                    }?.picture
                    if (linkUrl != null) {
                        // Coil's memory and disk caches are both off for this request, so each
                        // update fetches the picture again. A result without a drawable leaves
                        // bitmap null.
                        val request = ImageRequest.Builder(appContext)
                            .data(linkUrl)
                            .memoryCachePolicy(CachePolicy.DISABLED)
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .build()
                        bitmap = coil.Coil.imageLoader(appContext)
                            .execute(request).drawable?.toBitmap()
                    }
                }
            }
            // Without a chapter picture, the app's image loader gets the URLs and the file URI
            // chosen in loadArtwork, plus the episode uuid. artworkDimen is used for both width
            // and height.
            if (bitmap == null) {
                val imageLoader = ArtworkLoader.Builder.create()
                    .setRequestUrl(requestUrl)
                    .setFallbackRequestUrl(fallbackUrl)
                    .setRequestFileUri(requestFileUri)
                    .setPrimaryUrl(targetId)
                    .build()
                bitmap = imageLoader.loadImage(appContext, artworkDimen, artworkDimen)
            }
            val bitmapFinal = bitmap
            // The RemoteViews is changed and the widget updated on the main thread. When no bitmap
            // was found, the default image is set, so the old artwork is not left in place.
            AppCoroutineScope.runOnMainThread {
                if (bitmapFinal == null) {
                    remoteViews.setImageViewResource(imageViewID, R.drawable.default_image_medium)
                } else {
                    remoteViews.setImageViewBitmap(imageViewID, bitmapFinal)
                }
                val widgetManager = AppWidgetManager.getInstance(appContext)
                widgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Initializes artwork sizes.
     */
    private fun initArtworkSizes() {
        // Called from init. The fields are shared in the companion, so they are computed only
        // while either one is still 0 or less.
        if (hdArtworkSize <= 0 || notificationArtworkSize <= 0) {
            val hdSize = ScreenUtils.dpToPx(ArtworkSize.HDArtwork.getSize())
            val screenSize = ScreenUtils.getScreenSize()
            // The HD size is capped by the shorter screen side. For example, an HD size of 1200 px
            // on a 1080 x 2340 screen gives 1080.
            hdArtworkSize = hdSize.coerceAtMost(screenSize.x.coerceAtMost(screenSize.y))
            notificationArtworkSize =
                ScreenUtils.dpToPx(ArtworkSize.NotificationCompactArtwork.getSize())
        }
    }

    /**
     * Handles the given [Intent].
     */
    fun onHandleIntent(intent: Intent?) {
        // A null intent is ignored.
        if (intent == null)
            return
        scope.launch(Dispatchers.IO) {
            try {
                // Handling is serialised because handleIntent writes the widget id arrays and
                // currentItem, which the update methods then read. Two overlapping intents must
                // not interleave those writes and reads.
                synchronized(this@WidgetUpdater) {
                    handleIntent(intent)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        val appSettings = AppSettingsManager
        // Button codes are read from the settings for every intent, so a settings change shows on
        // the next update.
        val widgetButtons = parseIds(appSettings.widgetMediaButtons)
        // Widget ids are replaced on every intent. An intent without one of these extras leaves
        // that layout's field null, and those widgets are not touched.
        widgetIds1x1 = intent.getIntArrayExtra(APP_EXTRA_WIDGET_IDS_1x1)
        widgetIds4x1 = intent.getIntArrayExtra(APP_EXTRA_WIDGET_IDS_4x1)
        widgetIds4x4 = intent.getIntArrayExtra(APP_EXTRA_WIDGET_IDS_4x4)
        val has1x1Widgets = widgetIds1x1?.isNotEmpty() == true
        val has4x1Widgets = widgetIds4x1?.isNotEmpty() == true
        val has4x4Widgets = widgetIds4x4?.isNotEmpty() == true
        // If no layout has any widget, the method returns before reading from the player.
        if (!has4x1Widgets && !has4x4Widgets && !has1x1Widgets)
            return
        val intentAction = intent.action
        if (intentAction.isNullOrEmpty())
            return
        // Fetched after the early returns and before dispatch; every branch below reads it through
        // the update methods.
        currentItem = MediaPlayerManager.getCurrentItem()
        // Each listed action returns after its targeted update. Any other non-empty action falls
        // through to the full redraw below.
        when (intentAction) {
            APP_ACTION_SET_WIDGET_PROGRESS -> {
                val percentage = intent.getIntExtra(APP_EXTRA_SET_PERCENTAGE, -1)
                val isPlaying = intent.getBooleanExtra(APP_PLAYBACK_STATE_UPDATE_PLAYING, false)
                updateProgressState(currentItem, percentage, isPlaying)
                return
            }
            APP_ACTION_SET_WIDGET_CURRENT_SONG -> {
                val title = intent.getStringExtra(APP_EXTRA_SET_CURRENT_SONG)
                updateItemWidgets(currentItem, title)
                return
            }
            // Init reads the play state from the player. A status update instead uses the intent's
            // extra, which defaults to false.
            APP_ACTION_SET_INIT -> {
                val isPlaying = MediaPlayerManager.isPlaying()
                updateAllWidgets(isPlaying, widgetButtons, appSettings.widgetBackgroundColor)
                return
            }
            APP_ACTION_UPDATE_PLAYBACK_STATUS -> {
                val isPlaying = intent.getBooleanExtra(APP_PLAYBACK_STATE_UPDATE_PLAYING, false)
                updateAllWidgets(isPlaying, widgetButtons, appSettings.widgetBackgroundColor)
                return
            }
            APP_ACTION_UPDATE_FAVORITE -> {
                val episodeUUID = intent.getStringExtra(APP_EXTRA_SET_UUID)
                val isFavorite = intent.getBooleanExtra(APP_EXTRA_SET_FAVORITE, false)
                updateFavoriteState(episodeUUID, isFavorite)
                return
            }
            // When the extra is missing, Integer.MIN_VALUE is the value that reaches
            // setBackgroundColor.
            APP_ACTION_SET_WIDGET_BACKGROUND_COLOR -> {
                val color = intent.getIntExtra(
                    APP_EXTRA_WIDGET_BACKGROUND_COLOR,
                    Integer.MIN_VALUE
                )
                updateBackgroundColor(color)
                return
            }
            // Only visibility changes here; click handlers and icons keep their earlier bindings.
            APP_ACTION_SET_WIDGET_BUTTONS -> {
                updateButtons(widgetButtons)
                return
            }
        }
        // Full redraw for any other non-empty action, using the player's current play state.
        val isPlaying = MediaPlayerManager.isPlaying()
        updateAllWidgets(isPlaying, widgetButtons, appSettings.widgetBackgroundColor)
    }

    /**
     * Binds click event handlers to [PendingIntent] with the given [RemoteViews]
     */
    private fun bindClickHandlers(
        appWidgetId: Int,
        remoteViews: RemoteViews,
        isPlaying: Boolean,
        isVideo: Boolean,
        isYoutube: Boolean,
        itemUUID: String?
    ) {
        // Request codes are appWidgetId * 100 plus a fixed offset per button. For example, widget
        // 7's play button uses 704 and its pause button uses 702. The item image opens the YouTube
        // player first, then the video player, and otherwise the app's now-playing screen, so an
        // item flagged as both goes to the YouTube player.
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_item, if (isYoutube)
                buildYoutubeIntent(itemUUID, appWidgetId * 100 + 1)
            else if (isVideo)
                buildVideoIntent(itemUUID, appWidgetId * 100 + 1)
            else
                buildStartupIntent(APP_PLAYBACK_VIEW_NOW_PLAYING, appWidgetId * 100 + 1)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_play_previous,
            buildPlaybackIntent(
                ACTION_PLAY_PREV,
                appWidgetId * 100 + 55
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_play_backword,
            buildPlaybackIntent(ACTION_REWIND, appWidgetId * 100 + 5)
        )
        // While playing, the button shows pause and sends ACTION_PAUSE; otherwise it shows play
        // and sends ACTION_PLAY. The two states use separate request offsets, 2 and 4.
        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.play_pause_progress_button, R.drawable.pause_black_24dp)
            remoteViews.setOnClickPendingIntent(
                R.id.play_pause_progress_button,
                buildPlaybackIntent(
                    ACTION_PAUSE,
                    appWidgetId * 100 + 2
                )
            )
        } else {
            remoteViews.setImageViewResource(R.id.play_pause_progress_button, R.drawable.player_play_black_24dp)
            remoteViews.setOnClickPendingIntent(
                R.id.play_pause_progress_button,
                buildPlaybackIntent(ACTION_PLAY, appWidgetId * 100 + 4)
            )
        }
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_play_next,
            buildPlaybackIntent(
                ACTION_PLAY_NEXT,
                appWidgetId * 100 + 9
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_play_forward,
            buildPlaybackIntent(
                ACTION_FORWARD,
                appWidgetId * 100 + 6
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_subscriptions,
            buildStartupIntent(APP_ACTION_VIEW_PODCASTS, appWidgetId * 100 + 96)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_playlist,
            buildStartupIntent(APP_ACTION_VIEW_PLAYLIST, appWidgetId * 100 + 8)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_up_next,
            buildStartupIntent(APP_ACTION_VIEW_UP_NEXT, appWidgetId * 100 + 48)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_download,
            buildStartupIntent(APP_ACTION_VIEW_DOWNLOAD, appWidgetId * 100 + 7)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_history_stats,
            buildStartupIntent(APP_ACTION_VIEW_HISTORY_STATS, appWidgetId * 100 + 12)
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_mark_position,
            buildPlaybackIntent(
                ACTION_MARK_POSITION,
                appWidgetId * 100 + 24
            )
        )
        remoteViews.setOnClickPendingIntent(
            R.id.imageView_episodes,
            buildStartupIntent(APP_ACTION_VIEW_EPISODES, appWidgetId * 100 + 108)
        )
        // Thirteen button icons, including the favorite heart, are tinted with this one color.
        // RemoteViews calls each ImageView's setColorFilter(int) by name.
        val color = appContext.resources.getColor(R.color.milk_white)
        remoteViews.setInt(R.id.imageView_play_previous, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_play_backword, "setColorFilter", color)
        remoteViews.setInt(R.id.play_pause_progress_button, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_play_next, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_play_forward, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_subscriptions, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_playlist, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_up_next, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_download, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_history_stats, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_mark_position, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_episodes, "setColorFilter", color)
        remoteViews.setInt(R.id.imageView_episode_favorite, "setColorFilter", color)
    }

    private fun setBackgroundColor(remoteViews: RemoteViews, color: Int) {
        // Calls setBackgroundColor by name on the root layout linearlayout_widget, passing the int
        // as a color.
        remoteViews.setInt(R.id.linearlayout_widget, "setBackgroundColor", color)
    }

    private fun setButtonVisibility(remoteViews: RemoteViews, widgetButtons: IntArray) {
        // Every button is hidden first so that buttons removed from the settings disappear; the
        // loop then shows only the listed ones. Codes 0 to 12 each map to one of the thirteen
        // buttons. An unknown code such as -1 matches no branch, and a repeated code just sets
        // VISIBLE again.
        remoteViews.setViewVisibility(R.id.imageView_play_previous, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_play_backword, View.GONE)
        remoteViews.setViewVisibility(R.id.play_pause_progress_button, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_play_forward, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_play_next, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_playlist, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_up_next, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_download, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_episode_favorite, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_history_stats, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_mark_position, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_subscriptions, View.GONE)
        remoteViews.setViewVisibility(R.id.imageView_episodes, View.GONE)
        for (code in widgetButtons)
            when (code) {
                PREV -> remoteViews.setViewVisibility(R.id.imageView_play_previous, View.VISIBLE)
                NEXT -> remoteViews.setViewVisibility(R.id.imageView_play_next, View.VISIBLE)
                REWIND -> remoteViews.setViewVisibility(R.id.imageView_play_backword, View.VISIBLE)
                FAST_FORWARD -> remoteViews.setViewVisibility(R.id.imageView_play_forward, View.VISIBLE)
                CURRENT_FAVORITE -> remoteViews.setViewVisibility(R.id.imageView_episode_favorite, View.VISIBLE)
                MARK_POSITION -> remoteViews.setViewVisibility(R.id.imageView_mark_position, View.VISIBLE)
                PAUSE_PLAY -> remoteViews.setViewVisibility(R.id.play_pause_progress_button, View.VISIBLE)
                SHOW_PODCASTS -> remoteViews.setViewVisibility(R.id.imageView_subscriptions, View.VISIBLE)
                SHOW_PLAYLIST -> remoteViews.setViewVisibility(R.id.imageView_playlist, View.VISIBLE)
                SHOW_DOWNLOADS -> remoteViews.setViewVisibility(R.id.imageView_download, View.VISIBLE)
                SHOW_EPISODES -> remoteViews.setViewVisibility(R.id.imageView_episodes, View.VISIBLE)
                SHOW_UP_NEXT -> remoteViews.setViewVisibility(R.id.imageView_up_next, View.VISIBLE)
                SHOW_HISTORY -> remoteViews.setViewVisibility(R.id.imageView_history_stats, View.VISIBLE)
            }
    }

    private fun setProgress(remoteViews: RemoteViews, percentage: Int) {
        // The bar's maximum is 1000, so the value is on a 0 to 1000 scale; for example, 250 fills
        // a quarter. Values below 0 are skipped, and the bar keeps its current state.
        if (percentage > -1) {
            remoteViews.setProgressBar(R.id.pBar_widget, 1000, percentage, false)
        }
    }

    private fun setFavoriteButton(
        remoteViews: RemoteViews, appWidgetId: Int,
        episodeUUID: String?, isFavorite: Boolean
    ) {
        // Filled heart for a favorite, outline otherwise.
        remoteViews.setImageViewResource(
            R.id.imageView_episode_favorite,
            if (isFavorite) R.drawable.heart_24dp else R.drawable.heart_outline_24dp
        )
        // Tapping the heart broadcasts APP_ACTION_UPDATE_FAVORITE with the episode uuid to
        // WidgetActionBroadcastReceiver. Offset 11 gives each widget its own request code, and
        // FLAG_UPDATE_CURRENT replaces the uuid extra on each bind.
        val intent = Intent(appContext, WidgetActionBroadcastReceiver::class.java)
        intent.action = APP_ACTION_UPDATE_FAVORITE
        intent.putExtra(APP_EXTRA_SET_UUID, episodeUUID)
        val pendingSyncIntent = PendingIntent.getBroadcast(
            appContext, appWidgetId * 100 + 11,
            intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.imageView_episode_favorite, pendingSyncIntent)
    }

    private fun setTitle(remoteViews: RemoteViews, title: String?) {
        remoteViews.setTextViewText(R.id.textView_title, title)
    }

    /**
     * Update the widget buttons info
     */
    private fun updateButtons(widgetButtons: IntArray) {
        // Applies visibility-only updates to the three layouts.
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        updateButtonsForLayout(
            widgetButtons,
            appWidgetManager,
            R.layout.widget_podcast_4x1,
            widgetIds4x1
        )
        updateButtonsForLayout(
            widgetButtons,
            appWidgetManager,
            R.layout.widget_podcast_4x4,
            widgetIds4x4
        )
        updateButtonsForLayout(
            widgetButtons,
            appWidgetManager,
            R.layout.widget_podcast_1x1,
            widgetIds1x1
        )
    }

    /**
     * Update widgets button configuration with the same layout id.
     */
    private fun updateButtonsForLayout(
        widgetButtons: IntArray,
        appWidgetManager: AppWidgetManager,
        layoutResID: Int,
        widgetIds: IntArray?
    ) {
        if (widgetIds == null) {
            return
        }
        for (appWidgetID in widgetIds) {
            val remoteViews = RemoteViews(appContext.packageName, layoutResID)
            // A partial update, so title, artwork and click handlers stay as they were.
            setButtonVisibility(remoteViews, widgetButtons)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetID, remoteViews)
        }
    }

    /**
     * Update widget background color.
     */
    private fun updateBackgroundColor(widgetBackgroundColor: Int) {
        // Applies background-only updates to the three layouts.
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        updateBackgroundForLayout(
            widgetBackgroundColor,
            appWidgetManager,
            R.layout.widget_podcast_4x1,
            widgetIds4x1
        )
        updateBackgroundForLayout(
            widgetBackgroundColor,
            appWidgetManager,
            R.layout.widget_podcast_4x4,
            widgetIds4x4
        )
        updateBackgroundForLayout(
            widgetBackgroundColor,
            appWidgetManager,
            R.layout.widget_podcast_1x1,
            widgetIds1x1
        )
    }

    private fun updateBackgroundForLayout(
        widgetBackgroundColor: Int,
        appWidgetManager: AppWidgetManager,
        layoutResID: Int,
        widgetIds: IntArray?
    ) {
        if (widgetIds == null) {
            return
        }
        for (appWidgetID in widgetIds) {
            val remoteViews = RemoteViews(appContext.packageName, layoutResID)
            // Only the background is set; a partial update keeps everything else.
            setBackgroundColor(remoteViews, widgetBackgroundColor)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetID, remoteViews)
        }
    }

    companion object {
        /**
         * Artwork sizes in pixels, shared by all instances and filled in by initArtworkSizes. A
         * value of 0 means not computed yet.
         */
        private var hdArtworkSize: Int = 0
        private var notificationArtworkSize: Int = 0

        /**
         * Intent actions and extra keys. handleIntent reads extras by these exact keys, so an
         * intent built with other keys gets the default values.
         */
        private const val APP_PLAYBACK_VIEW_NOW_PLAYING = "podcastrepublic.playback.view.now_playing"
        private const val APP_EXTRA_ITEM = "podcastrepublic.playback.extra.item"
        private const val APP_PLAYBACK_STATE_UPDATE_PLAYING = "podcastrepublic.playback.state.update.playing"

        /**
         * Actions sent to PlaybackActionReceiver by the widget's playback buttons.
         */
        private const val ACTION_PLAY_PREV = "podcastrepublic.playback.action.play_prev"
        private const val ACTION_REWIND = "podcastrepublic.playback.action.rewind"
        private const val ACTION_PAUSE = "podcastrepublic.playback.action.pause"
        private const val ACTION_PLAY = "podcastrepublic.playback.action.play"
        private const val ACTION_PLAY_NEXT = "podcastrepublic.playback.action.play_next"
        private const val ACTION_FORWARD = "podcastrepublic.playback.action.forward"
        private const val ACTION_MARK_POSITION = "podcastrepublic.playback.action.mark_position"

        /**
         * Actions set on the StartupActivity intents bound to the navigation buttons.
         */
        private const val APP_ACTION_VIEW_PODCASTS = "msa.app.action.view_podcasts"
        private const val APP_ACTION_VIEW_PLAYLIST = "msa.app.action.view_playlist"
        private const val APP_ACTION_VIEW_UP_NEXT = "msa.app.action.view_up_next"
        private const val APP_ACTION_VIEW_DOWNLOAD = "msa.app.action.view_download"
        private const val APP_ACTION_VIEW_HISTORY_STATS = "msa.app.action.view_history_stats"
        private const val APP_ACTION_VIEW_EPISODES = "msa.app.action.view_episodes"

        /**
         * Actions that handleIntent dispatches on.
         */
        private const val APP_ACTION_SET_WIDGET_PROGRESS = "msa.app.action.set_widget_progress"
        private const val APP_ACTION_UPDATE_PLAYBACK_STATUS = "msa.app.action.update_playback_status"
        private const val APP_ACTION_SET_WIDGET_BACKGROUND_COLOR = "msa.app.action.set_widget_background_color"
        private const val APP_ACTION_SET_WIDGET_BUTTONS = "msa.app.action.set_widget_buttons"
        private const val APP_ACTION_UPDATE_FAVORITE = "msa.app.action.update_favorite"
        private const val APP_ACTION_SET_INIT = "msa.app.action.set_init"
        private const val APP_ACTION_SET_WIDGET_CURRENT_SONG = "msa.app.action.set_widget_current_song"

        private const val APP_EXTRA_WIDGET_IDS_1x1 = "ids1x1"
        private const val APP_EXTRA_WIDGET_IDS_4x1 = "ids4x1"
        private const val APP_EXTRA_WIDGET_IDS_4x4 = "ids4x4"
        private const val APP_EXTRA_SET_PERCENTAGE = "msa.app.extra.set_percentage"
        private const val APP_EXTRA_WIDGET_BACKGROUND_COLOR = "widgetBackgroundColor"
        private const val APP_EXTRA_SET_UUID = "msa.app.extra.set_uuid"
        private const val APP_EXTRA_SET_FAVORITE = "msa.app.extra.set_favorite"
        private const val APP_EXTRA_SET_CURRENT_SONG = "msa.app.extra.set_current_song"

        // Widget button codes as stored in the settings
        private const val PREV = 0
        private const val REWIND = 1
        private const val PAUSE_PLAY = 2
        private const val FAST_FORWARD = 3
        private const val NEXT = 4
        private const val CURRENT_FAVORITE = 5
        private const val MARK_POSITION = 6
        private const val SHOW_PODCASTS = 7
        private const val SHOW_PLAYLIST = 8
        private const val SHOW_DOWNLOADS = 9
        private const val SHOW_EPISODES = 10
        private const val SHOW_UP_NEXT = 11
        private const val SHOW_HISTORY = 12

        /**
         * Parses the widget button codes stored as [String] in a [Set]; an empty entry becomes -1.
         */
        private fun parseIds(ids: Set<String>): IntArray {
            // Output order follows the set's iteration order. For example, {"0", "2", ""} gives
            // [0, 2, -1], and the -1 matches no button in setButtonVisibility. A non-numeric entry
            // makes toInt throw.
            val length = ids.size
            val intArray = IntArray(length)
            var index = 0
            for (item in ids) {
                if (item.isNotEmpty())
                    intArray[index++] = item.toInt()
                else
                    intArray[index++] = -1
            }
            return intArray
        }
    }

    init {
        // Computes the shared sizes before any artwork load can read them.
        initArtworkSizes()
    }
}
