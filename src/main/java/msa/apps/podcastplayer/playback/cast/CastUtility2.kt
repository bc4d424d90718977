/*
 * Builds Google Cast media descriptions for episodes and radio stations, loads them on the cast
 * receiver, and keeps the app's playback state in step with what the receiver reports. Each
 * description carries a JSON custom-data block (uuid, podUUID, type, pubDate, playbackRate or
 * radioTagUUID), which is also stored in PrefTempStore so readCustomData can recover it when the
 * receiver returns media without it. loadMedia registers a status callback and a one-second
 * progress listener; status changes drive play states and auto-advance, while progress ticks save
 * positions, mark episodes played and trigger skip-end. Advancing goes through playEpisodeImpl,
 * which consults play mode, the up-next queue, the sleep timer and other playlists, then
 * playEpisode builds media off the main thread and loads it on the main thread. The object holds
 * shared mutable state (pendingUuid, lastState, lastPosition, lastDuration) that these paths read
 * and write.
 */
package msa.apps.podcastplayer.playback.cast

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import app.episode.model.EpisodeDisplayItem
import app.media.program.RadioProgram
import app.download.DownloadManager
import app.ids.AppSettingsManager
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.download.comparators.MediaType
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.playback.PreparePlaybackTask
import app.playback.model.PlaybackLiveData
import app.playback.model.PlaybackProgressModel
import app.playqueue.PlayQueueSource
import app.playqueue.PlaylistType
import app.playqueue.UpNextQueue
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.UpdateTrigger
import app.util3.PrefTempStore
import app.util3.SnackbarUtil
import app.task.AppCoroutineScope
import app.util4.FileUtils
import app.util4.log.Logger
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.app.radiolist.RadioDisplaySettings
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.cast.server.LocalCastServer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import msa.apps.podcastplayer.playback.type.LoadAction
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.playback.type.PlayerLocation
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.playlist.PlaylistTagQuery
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

/**
 * Helper to load media items into a Cast device
 */
object CastUtility2 {

    /**
     * Uuid of an item that just finished with autoplay, set by skipToRemoteItem; while progress
     * ticks still report this uuid they are saved as finished (position 0, progress 1000), and the
     * first tick for another uuid clears it.
     */
    private var pendingUuid: String? = null
    /**
     * Last (playerState, idleReason) pair handled by onRemoteStatusUpdated; a new status equal to
     * it under == is ignored, so repeated callbacks do not re-run state changes or auto-advance.
     */
    private var lastState: CastPlaybackState? = null
    /**
     * Position and duration saved on the previous progress tick, used to compute the previous
     * percentage so a crossing of the mark-as-played threshold between two ticks can be detected.
     */
    private var lastPosition: Long = 0
    private var lastDuration: Long = 0

    /* Callback for remote media client.*/
    private val callback: RemoteMediaClient.Callback = object : RemoteMediaClient.Callback() {
        // Only status changes are acted on; every other receiver notification below is ignored.
        override fun onStatusUpdated() {
            onRemoteStatusUpdated()
        }

        override fun onMetadataUpdated() {
            // no op
        }

        override fun onQueueStatusUpdated() {
            // no op
        }

        override fun onPreloadStatusUpdated() {
            // no op
        }

        override fun onSendingRemoteMediaRequest() {
            // no op
        }

        override fun onAdBreakStatusUpdated() {
            // no op
        }
    } // mediaClientCB

    /* Callback for remote ProgressListener .*/
    private val progressListener = RemoteMediaClient.ProgressListener { progress, duration ->
        onProgressUpdated(progress, duration)
    }


    /**
     * Builds the cast media info for a radio station
     * @param radio             the radio to play
     * @param radioTagUUID      the radio station group
     */
    private fun createRadioMediaInfo(radio: RadioProgram?, radioTagUUID: Long): MediaInfo? {
        // A null station yields null, which createMediaInfo passes on and playEpisode reports as a
        // cast error.
        if (radio == null)
            return null

        // The fallback URL is the stream the receiver plays; a station without one cannot be cast
        // and gives null.
        val mediaUrl = radio.fallbackUrl ?: return null
        val mimeType = "audio/mpeg"
        val title = radio.title ?: "Unknown station"
        val subtitle = radio.artist ?: "Unknown station"
        val studio = radio.title ?: "Unknown station"
        // Stations without an image get the default app logo so the receiver always has artwork to
        // show.
        val icon = radio.image ?:
                "https://images.example/logo/app_logo_512.png"

        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC)
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title)
        movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio)
        movieMetadata.addImage(WebImage(Uri.parse(icon)))

        // The type code lets the status and progress handlers tell radio from episodes, and
        // radioTagUUID is what skipNext and skipPrevious use to find neighbouring stations in the
        // same group.
        val customData = JSONObject()
        try {
            // radio program and radio station group id
            customData.put("uuid", radio.uuid)
            customData.put("type", FeedType.Radio.code)
            customData.put("radioTagUUID", radioTagUUID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Only the most recently built item is remembered here; readCustomData compares the
        // receiver's content id with this value before trusting the stored JSON.
        PrefTempStore.putString2("CastingContentId", mediaUrl)
        PrefTempStore.putString2("CastingData", customData.toString())

        // Radio is loaded as a live stream, so the receiver treats it as having no fixed end.
        return MediaInfo.Builder(mediaUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType(mimeType)
                .setMetadata(movieMetadata)
                .setCustomData(customData).build()
    }

    /**
     * Loads [selectedMedia] on the cast device.
     * @param start     position to start playback from
     * @param autoPlay  whether playback starts right away
     */
    @SuppressLint("StaticFieldLeak")
    fun loadMedia(selectedMedia: MediaInfo, start: Long, autoPlay: Boolean, speed: Double) {
        // Without a connected remote client nothing is loaded.
        val remoteMediaClient = CastUtility.getRemoteMediaClient() ?: return
        // Remove queue items if any
        removeAllQueueItems(remoteMediaClient)

        // Unregistering before registering keeps a single copy of the callback and progress
        // listener across repeated loads, so each status or tick is handled once.
        remoteMediaClient.unregisterCallback(callback)
        remoteMediaClient.removeProgressListener(progressListener)
        remoteMediaClient.registerCallback(callback)

        // Start progress listener for updating progress seek
        remoteMediaClient.addProgressListener(progressListener, 1000L)

        // The rate is reset to 1.0 here and in the load options; the rate from the custom data is
        // applied later by applyPlaybackRate once the receiver reports playing.
        remoteMediaClient.setPlaybackRate(1.0)

        // Stops the local player before the receiver starts, so the two never play at once.
        switchToRemotePlayback()

        val mediaLoadOptions = MediaLoadOptions.Builder()
        mediaLoadOptions.setAutoplay(autoPlay)
                .setPlaybackRate(1.0)
                .setPlayPosition(start)
        remoteMediaClient.load(selectedMedia, mediaLoadOptions.build())
    }

    /**
     * Create a podcast media info using all metadata available.
     * @param context           context
     * @param podcast           the podcast to cast
     * @param feedType          the feed type of the episode
     */
    @Throws(Exception::class)
    private fun createPodcastMediaInfo(context: Context,
                                       podcast: EpisodeDisplayItem,
                                       feedType: FeedType,
                                       playbackRate: Double): MediaInfo {
        // Find the url holding the podcast file
        val webUrl = podcast.getWebUrl()
        // Missing web URL throws; createMediaInfo catches it and returns null, which playEpisode
        // shows as a cast error.
        if (webUrl.isNullOrEmpty()) {
            throw Exception("Playback URL is null!")
        }
        var mediaUrl: String = webUrl

        val mediaId = podcast.getGuid()
        val podUUID = podcast.title2
        val mimeType = mediaTypeName(podcast.getMediaType())
        val pubDate = podcast.getDurationMs()

        // For podcasts, PreparePlaybackTask resolves the playback source; when it yields a URI the
        // receiver is pointed at the local cast server instead, by concatenating server address,
        // guid and file extension with no separator (address A, guid abc, extension E gives A +
        // abc + E). Otherwise the web URL is kept.
        if (FeedType.Podcast == feedType) {
            val task = PreparePlaybackTask(mediaId)
            task.prepare()
            val playbackUri = task.playbackUri
            if (playbackUri != null) {
                val extension = FileUtils.getFileExtension(playbackUri.toString())

                val address = LocalCastServer.Instance.getServerUrl(context)
                // Set address of local server
                mediaUrl = "$address$mediaId$extension"
            }
        } else if (FeedType.VirtualPodcast == feedType) {
            val playbackUri = Uri.parse(podcast.getPlayUrl())
            if (playbackUri != null) {
                val extension = FileUtils.getFileExtension(playbackUri.toString())

                val address = LocalCastServer.Instance.getServerUrl(context)
                // Set address of local server
                mediaUrl = "$address$mediaId$extension"
            }
        }

        // Get podcast object from which the podcast is extracted
        val podcastSummary = PodcastHelper.getCachedPodcast(podUUID)
        // casting metadata
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC)
        val title = podcast.getTitle().orEmpty().ifEmpty { "Unknown episode" }
        val subTitle = podcastSummary?.title.orEmpty().ifEmpty { "Unknown podcast" }
        val studio = podcast.getTitle().orEmpty().ifEmpty { "Unknown publisher" }
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title)
        movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio)

        // Artwork choice order is HD artwork, then the normal image URL, then the default logo;
        // any failure here only drops the image and is logged.
        try {
            if (podcastSummary != null && !podcastSummary.hdArtworkUrl.isNullOrEmpty()) {
                movieMetadata.addImage(WebImage(Uri.parse(podcastSummary.hdArtworkUrl)))
            } else if (podcastSummary != null && !podcastSummary.imageUrl.isNullOrEmpty()) {
                movieMetadata.addImage(WebImage(Uri.parse(podcastSummary.imageUrl)))
            } else {
                val defaultPublisherIcon = "https://images.example/logo/app_logo_512.png"
                movieMetadata.addImage(WebImage(Uri.parse(defaultPublisherIcon)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pass podcast and pod uuid to remote cast
        val customData = JSONObject()
        try {
            customData.put("uuid", mediaId)
            customData.put("podUUID", podUUID)
            customData.put("type", feedType.code)
            customData.put("pubDate", pubDate)
            customData.put("playbackRate", normalizePlaybackRate(playbackRate))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Stored so readCustomData can restore this block if the receiver reports the item without
        // custom data.
        PrefTempStore.putString2("CastingContentId", mediaUrl)
        PrefTempStore.putString2("CastingData", customData.toString())

        // Episodes are loaded as buffered streams, which gives the receiver a duration and lets
        // progress ticks compute percentages.
        return MediaInfo.Builder(mediaUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(movieMetadata)
                .setCustomData(customData).build()
    }


    /**
     * Notification received when the status of the media or media session has changed. listener
     */
    private fun onRemoteStatusUpdated() {
        // Ignored when there is no client or no media status yet.
        val remoteMediaClient = CastUtility.getRemoteMediaClient() ?: return
        val status = remoteMediaClient.mediaStatus ?: return
        /* 1 = Idle,
         2 = Playing,
         3 = Paused,
         4 = Buffering,
         5 = Loading */
        val playerState = status.playerState
        val idleReason = status.idleReason
        // Update player state
        val state = CastPlaybackState(playerState, idleReason)
        // Equal consecutive statuses return here, before any state change, auto-advance or cancel
        // handling.
        if (lastState == state) {
            return
        }
        lastState = state

        try {
            val mediaInfo = remoteMediaClient.mediaInfo

            Logger.log("cast playerState: $playerState, idleReason: $idleReason")

            // Playing marks the player location remote, corrects the receiver's rate, and in the
            // background makes the receiver's item the current play item.
            if (MediaStatus.PLAYER_STATE_PLAYING == playerState) {
                // Changing device type to remote
                PlaybackUtility.setPlaybackType(PlayerLocation.REMOTE)
                val customData = mediaInfo?.let { readCustomData(it) }
                applyPlaybackRate(remoteMediaClient, status, customData)

                AppCoroutineScope.runInBackground {
                    try {
                        // Apply updated content
                        handleRemoteItemChanged(customData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (MediaStatus.PLAYER_STATE_LOADING == playerState) {
                MediaPlayerManager.setPlayState(PlaybackState.CASTING_PREPARING)
            } else if (MediaStatus.PLAYER_STATE_PAUSED == playerState) {
                MediaPlayerManager.setPlayState(PlaybackState.CASTING_PAUSED)
            } else if (MediaStatus.PLAYER_STATE_IDLE == playerState) {
                // Idle is passed to CastUtility.setCastingIdle for every idle reason; finished
                // items are additionally advanced below.
                CastUtility.setCastingIdle()
            }

            // MediaStatus.IDLE_REASON_FINISHED = 1
            if (MediaStatus.IDLE_REASON_FINISHED == idleReason && MediaStatus.PLAYER_STATE_IDLE == playerState) {
                remoteMediaClient.setPlaybackRate(1.0)
                // play next if exists
                val customData = mediaInfo?.let { readCustomData(it) }
                AppCoroutineScope.runInBackground {
                    try {
                        skipToRemoteItem(customData, true, LoadAction.PlayNext)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A cancelled item only resyncs the cast state; this runs even when the block above threw.
        if (MediaStatus.IDLE_REASON_CANCELED == idleReason) {
            MediaPlayerManager.updateCastStateSync()
        }

    }

    /**
     * Builds the media info for [episode] in the background and loads it on the cast device
     */
    private fun playEpisode(episode: Episode?) {
        // Media info is built in the background because it reads the database; a null episode does
        // nothing.
        if (episode == null) return
        AppCoroutineScope.runInBackground {
            var mediaInfo: MediaInfo? = null
            var start = 0L
            try {
                // CastException is thrown for YouTube episodes; the catch leaves mediaInfo null so
                // the error snackbar is shown.
                mediaInfo = createMediaInfo(episode.uuid, episode.episodeType,
                        episode.playbackSpeed.toDouble(), episode.radioTagUUID)
                start = PlaybackUtility.getPlayedPosition(episode.uuid).resumeToPosition
            } catch (e: CastException) {
                e.printStackTrace()
            }

            // Copied into vals so the main-thread lambda captures fixed values.
            val media = mediaInfo
            val startPosition = start
            // Update on UI thread
            AppCoroutineScope.runOnMainThread {
                if (media == null) {
                    SnackbarUtil.showError("Can not cast to Chromecast")
                } else {
                    try {
                        loadMedia(media, startPosition, true, episode.playbackSpeed.toDouble())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Creates the cast media info for the episode or radio station with [uuid]
     */
    @Throws(CastException::class)
    fun createMediaInfo(uuid: String?, episodeType: FeedType, speed: Double, radioTagUUID: Long): MediaInfo? {
        // A null uuid returns null before the database is touched.
        var selectedVideo: MediaInfo? = null
        if (uuid == null)
            return null
        // Radio stations are looked up in the radio repository; any failure is logged and gives
        // null.
        if (FeedType.Radio == episodeType) {
            try {
                val pr: RadioProgram? = AppDatabaseDaos.radioRepository.getRadioByUUID(uuid)
                selectedVideo = createRadioMediaInfo(pr, radioTagUUID)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Handle non youtube podcast
            if (FeedType.YouTube == episodeType)
                // YouTube is rejected with an exception thrown outside the try, so it reaches the
                // caller instead of turning into null.
                throw CastException("Can not cast YouTube videos to Chromecast!")
            try {
                val pod = AppDatabaseDaos.episodeQueries.getEpisodeDetail(uuid)
                // An unknown episode uuid leaves the result null.
                if (pod != null) {
                    selectedVideo = createPodcastMediaInfo(PRApplication.appContext,
                            pod, episodeType, speed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return selectedVideo
    }

    /**
     * Moves on from the remote item described by [customData], optionally remembering it as finished
     */
    fun skipToRemoteItem(customData: JSONObject?, autoPlay: Boolean, skipToAction: LoadAction) {
        val uuid: String?
        val podUUID: String?
        val pubDate: Long
        // Reads the finished item's ids; pubDate defaults to 0 when the key is absent.
        if (customData != null) {
            uuid = customData.optString("uuid") ?: return
            podUUID = customData.optString("podUUID") ?: return
            pubDate = customData.optLong("pubDate")
        } else {
            uuid = null
            podUUID = null
            pubDate = 0L
        }

        // Only autoplay advances remember the finished uuid; a manual skip clears it so progress
        // ticks save real positions.
        pendingUuid = if (autoPlay) uuid else null

        // With null custom data nothing is played, though pendingUuid is still reset.
        if (uuid != null && podUUID != null) {
            playEpisodeImpl(uuid, podUUID, pubDate, skipToAction)
        }
    }

    /**
     * Updates the current play item to the one playing on the cast device
     */
    private fun handleRemoteItemChanged(customData: JSONObject?) {
        // Without custom data the type defaults to Podcast and uuid stays null, so only the play
        // state is updated.
        var uuid: String? = null
        var type: FeedType = FeedType.Podcast
        if (customData != null) {
            uuid = customData.optString("uuid")
            type = FeedType.fromCode(customData.optInt("type"))
        }

        if (!uuid.isNullOrEmpty()) {
            val currentItem = MediaPlayerManager.getCurrentItem()
            // Only podcast items that differ from the current one replace it; the -1 values act as
            // unset markers, and the progress handler sets the start time while getLastPosition()
            // is below zero.
            if ((currentItem == null || uuid != currentItem.uuid) && FeedType.Podcast == type) {
                val task = PreparePlaybackTask(uuid)
                task.prepare()
                MediaPlayerManager.setPlayItemAndSave(task.playbackItem)
                MediaPlayerManager.setPlaybackPositions(-1, -1)
                MediaPlayerManager.updatePlayerDuration(-1)
                MediaPlayerManager.setPlayStartTime(-1)
                MediaPlayerManager.setSkipCount(0)
            }
        }
        // Set in every case, so a playing status always ends as CASTING_PLAYING.
        MediaPlayerManager.setPlayState(PlaybackState.CASTING_PLAYING)
    }

    /**
     * Switch to playback type to remote if it is current PlayerLocation.LOCAL
     */
    private fun switchToRemotePlayback() {
        // When playback is already remote this does nothing, so the local player is stopped only
        // once per switch.
        if (PlayerLocation.LOCAL == PlaybackUtility.getPlaybackType()) {
            // Changing device type to remote
            PlaybackUtility.setPlaybackType(PlayerLocation.REMOTE)
            // Releasing the local player
            MediaPlayerManager.stopWithReason(ChromecastSwitchType.CASTING2CHROMECAST)
        }
    }

    /**
     * Updates the remote cast item current playback progress
     * @param pos Casting progress
     */
    private fun updatePlaybackPositionInternal(pos: Long, dur: Long) {
        // A tick is ignored unless client, status, media info and custom data are all available
        // and the uuid is non-empty.
        val remoteMediaClient = CastUtility.getRemoteMediaClient() ?: return
        val mediaStatus = remoteMediaClient.mediaStatus ?: return

        val mediaInfo = remoteMediaClient.mediaInfo ?: return
        val customData = readCustomData(mediaInfo) ?: return

        val uuid = customData.optString("uuid")
        val podUUID = customData.optString("podUUID")
        val pubDate = customData.optLong("pubDate")
        val episodeType = FeedType.fromCode(customData.optInt("type"))

        if (uuid.isEmpty()) {
            return
        }

        val context = PRApplication.appContext
        // Radio only updates the UI with progress -1 and the raw position and duration; nothing is
        // saved.
        if (FeedType.Radio == episodeType) {
            // Update on GUI
            PlaybackLiveData.progressLiveData.value = PlaybackProgressModel(podUUID, uuid, -1, pos, dur)
            WidgetUpdater2.updatePlaybackState(context, true)
        } else {
            try {
                var progress = 0
                var markAsPlayed = false

                // With no duration progress stays 0 and nothing is marked. Otherwise played is
                // marked when the threshold lies in (min, max]: previous 85, current 92, threshold
                // 90 gives minP 86, maxP 92, and 86 <= 90 < 92 marks it; seeking back from 92 to
                // 85 gives the same range.
                if (dur > 0) {
                    val lastPercent = PlaybackUtility.calcProgressPercent(lastPosition, lastDuration)
                    progress = PlaybackUtility.calcProgressPercent(pos, dur)
                    // mark as played when the progress moved past the configured percentage
                    val minP = progress.coerceAtMost(lastPercent) + 1
                    val maxP = progress.coerceAtLeast(lastPercent)
                    val marked = AppSettingsManager.getMarkAsPlayedPercent()
                    markAsPlayed = minP <= marked && marked < maxP
                }

                val updated: Boolean
                // A tick still reporting the just-finished uuid is saved as finished; a tick for
                // any other uuid ends that window for good.
                if (pendingUuid != uuid) {
                    // not updated
                    pendingUuid = null
                    updated = false
                } else {
                    updated = true
                }

                // Save playback position
                val toSavePos = if (updated) 0L else pos
                val toSavePro = if (updated) 1000 else progress

                // Remembered so the next tick can detect a threshold crossing.
                lastPosition = toSavePos
                lastDuration = dur
                PlaybackUtility.savePlayPosition(podUUID, uuid, toSavePos, toSavePro, markAsPlayed)

                // Update on GUI
                PlaybackLiveData.progressLiveData.value = PlaybackProgressModel(podUUID, uuid, toSavePro, toSavePos, dur)
                WidgetUpdater2.setProgress(context, toSavePro)

                val progressState = mediaStatus.playerState
                // Chapter and widget updates run only while the receiver reports playing.
                if (MediaStatus.PLAYER_STATE_PLAYING == progressState) {
                    MediaPlayerManager.updateChapterAndWidget(toSavePos)
                }

                //Set the time at which the playback started
                if (MediaPlayerManager.getLastPosition() < 0) {
                    MediaPlayerManager.setPlayStartTime(toSavePos)
                }

                MediaPlayerManager.setPlaybackPositions(toSavePos, dur)

                // Apply skip end time
                val endSkipTime = MediaPlayerManager.getCurrentItem()?.skipEndTime ?: 0
                val skipEnd = endSkipTime * 1000

                // Items in the finished window never trigger skip-end; otherwise the rate is
                // corrected on each tick instead.
                if (!updated && dur > 0L && skipEnd > 0 && toSavePos >= (dur - skipEnd)) {
                    AppCoroutineScope.runInBackground {
                        try {
                            playEpisodeImpl(uuid, podUUID, pubDate, LoadAction.PlayNext)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    applyPlaybackRate(remoteMediaClient, mediaStatus, customData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun playEpisodeImpl(uuid: String, podUUID: String, pubDate: Long, skipToAction: LoadAction) {
        // The cast state is resynced before choosing what plays next.
        MediaPlayerManager.updateCastStateSync()
        val playModeAuto = AppSettingsManager.getPlaybackPlayMode()

        // Repeat-single replays the current item, or completes if the sleep timer is bound to this
        // episode, and skips the queue handling below.
        if (PlaybackMode.REPEAT_SINGLE_EPISODE == playModeAuto) {
            PlaylistTagManager.removePlayedEpisodeFromPlaylists(uuid)
            if (SleepTimer.isActiveForEpisode(uuid)) {
                completePlayback()
            } else {
                playEpisode(MediaPlayerManager.getCurrentItem())
            }
            return
        }

        // Get item from play queue
        val queueIds = if (PlaybackUtility.isPlaylistMode()) {
            UpNextQueue.getQueueIds()
        } else {
            UpNextQueue.removeItem(uuid)
        }

        val ids = if (PlaybackUtility.isPriorityMode()) {
            UpNextQueue.applyPlaylistPriority(queueIds)
        } else {
            queueIds
        }

        // Outside playlist mode the finished episode is also taken out of playlists.
        if (!PlaybackUtility.isPlaylistMode()) {
            PlaylistTagManager.removePlayedEpisodeFromPlaylists(uuid)
        }

        // Save playback position
        PlaybackUtility.savePlayPosition(podUUID, uuid, 0L, 1000, true)

        if (!PlaybackUtility.isPlaylistMode()) {
            val currItem = MediaPlayerManager.getCurrentItem()
            // The keep-favorite check runs only when the finished uuid is still the current item.
            if (uuid == currItem?.uuid) {
                DownloadManager.checkKeepFavoriteOnRemove(listOf(uuid))
            }
        }

        // A sleep timer bound to this episode wins over playing next; play modes whose canPlayNext
        // is false simply stop here.
        if (SleepTimer.isActiveForEpisode(uuid)) {
            completePlayback()
        } else if (AppSettingsManager.getPlaybackPlayMode().canPlayNext) {
            playNextFromQueue(uuid, ids.toMutableList(), skipToAction)
        }

        // With smart update on, a feed update for this podcast alone is requested when
        // hasEpisodesInPodcast returns false for its uuid and pubDate.
        if (AppSettingsManager.getIsSmartUpdatePodcast()) {
            if (!AppDatabaseDaos.episodeQueries.hasEpisodesInPodcast(podUUID, pubDate)) {
                val ids1 = ArrayList<String>()
                ids1.add(podUUID)
                PodcastHelper.requestFeedUpdate(UpdateTrigger.SMART_UPDATE, ids1, null)
            }
        }

    }

    /**
     * Stops the sleep timer and reports playback as completed without touching the receiver.
     */
    private fun completePlayback() {
        SleepTimer.stop(false)
        MediaPlayerManager.setPlayState(PlaybackState.COMPLETED)
    }

    private fun playNextFromQueue(currentUuid: String?, ids: MutableList<String>, skipToAction: LoadAction) {
        // A playable next item becomes the current item before it is cast.
        val nextItem = findNextEpisode(currentUuid, ids, skipToAction)
        if (nextItem != null) {
            MediaPlayerManager.setPlayItemAndSave(nextItem)
            playEpisode(nextItem)
        } else {
            val source = UpNextQueue.getCurrentSource()
            // continuePlay is true when no other playlist took over, meaning the queue is
            // exhausted; it stays true when continue-to-next-playlist is off or the source is not
            // a playlist.
            val continuePlay: Boolean = if (AppSettingsManager.getContinueToNextPlaylist()
                            && source != null && source.sourceType == PlaylistType.Playlists) {
                !playNextPlaylist(source.playlistTagUuid)
            } else {
                true
            }

            if (continuePlay) {
                try {
                    val queueName = UpNextQueue.getQueueName()
                    val msg = PRApplication.appContext.getString(R.string.no_more_episodes_to_play_from_playlist_s_)
                    val userMessage = String.format(msg, queueName)
                    SnackbarUtil.showInfo(userMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The receiver is stopped on the main thread, and only if it is buffering or
                // playing.
                AppCoroutineScope.runOnMainThread {
                    try {
                        // Stop cast playback on main thread
                        val remoteMediaClient = CastUtility.getRemoteMediaClient()
                        if (remoteMediaClient != null) {
                            if (remoteMediaClient.isBuffering || remoteMediaClient.isPlaying)
                                remoteMediaClient.stop()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }


    /**
     * Plays other playlist in the order of their priority.
     */
    private fun playNextPlaylist(skipFromTag: Long): Boolean {
        // Playlists are tried in the order returned; the first one that yields a playable episode
        // stops the search.
        val otherTags = PlaylistTagQuery.getOtherPlaylistTags(skipFromTag)
        for (tag in otherTags) {
            Logger.log("checking for next playlist: ${tag.tagName}, priority: ${tag.priority}")
            if (playPlaylist(tag.tagId)) {
                return true
            }
        }
        return false
    }

    private fun playPlaylist(nextPlaylistTagUUID: Long): Boolean {
        // Next item in queue
        var nextItem: Episode?
        //Get the next item in playlist
        val context = PRApplication.appContext
        val appPrefs = AppSettingsManager
        // The playlist tag is stored and posted before searching, so it stays changed even when
        // this playlist has nothing playable.
        appPrefs.setPlaylistTagUuid(nextPlaylistTagUUID)
        PlaybackLiveData.positionLiveData.postValue(nextPlaylistTagUUID)
        val mutable = AppDatabaseDaos.playlistDbHelper.getEpisodeUUIDs(nextPlaylistTagUUID).toMutableList()

        Logger.log("nextPlaylistTagUUID: $nextPlaylistTagUUID, nextPlaylistQueue: ${mutable.size}")

        // No current uuid is passed, so no entry is skipped as the current episode.
        nextItem = findNextEpisode(null, mutable, LoadAction.PlayNext)
        if (nextItem != null) {
            MediaPlayerManager.setPlayItemAndSave(nextItem)
            // Playing from the next playlist
            MediaPlayerManager.setPlayState(PlaybackState.PLAYNEXT)
            playEpisode(nextItem)
            // Setting new UpNextQueue
            val source = PlayQueueSource.forPlaylist(appPrefs.getPlaylistTagUuid())
            UpNextQueue.updateQueue(source, mutable, nextItem.podUUID)
            return true
        }

        return false
    }

    /**
     * Apply the appropriate playback rate to the remote media client when it diverges from the
     * value stored in [customData].
     */
    private fun applyPlaybackRate(remoteMediaClient: RemoteMediaClient, status: MediaStatus, customData: JSONObject?) {
        // A missing rate means 1.0, then clamped: desired 1.5 against a reported 1.0 differs by
        // 0.5, so 1.5 is set 2.5 seconds later; differences up to 0.001 are ignored.
        val desiredRate = normalizePlaybackRate(customData?.optDouble("playbackRate", 1.0) ?: 1.0)
        val currentRate = status.playbackRate

        if (abs(currentRate - desiredRate) > 0.001) {
            AppCoroutineScope.delayOnMainThread({
                remoteMediaClient.setPlaybackRate(desiredRate)
                Logger.log("update casting playback speed to $desiredRate")
            }, 2500L)

        }
    }

    /**
     * Clamp the desired playback rate to the range accepted by the cast receiver.
     */
    private fun normalizePlaybackRate(rate: Double): Double {
        // Values outside 0.5..2.0 are pulled to the nearest bound: 3.0 becomes 2.0, 0.25 becomes
        // 0.5, 1.25 stays.
        return rate.coerceAtMost(2.0).coerceAtLeast(0.5)
    }

    private fun findNextEpisode(currentUuid: String?, ids: MutableList<String>, skipToAction: LoadAction): Episode? {
        // The caller's list is shuffled in shuffle mode and reversed for PlayPrevious, both in
        // place.
        if (PlaybackMode.SHUFFLE == AppSettingsManager.getPlaybackPlayMode()) {
            // Shuffle the queue items
            ids.shuffle()
        }
        if (LoadAction.PlayPrevious == skipToAction) {
            ids.reverse()
        }

        val queueSize = ids.size
        var nextItem: Episode?
        for (id in ids) {
            Logger.debug("check potential next episode uuid=$id")
            // Skip current episode
            if (id == currentUuid && queueSize > 1) {
                continue
            }
            // Stream an episode from queue
            val task = PreparePlaybackTask(id)
            task.prepare()
            nextItem = task.playbackItem
            if (nextItem != null) {
                Logger.debug("found nextItem=${nextItem.title} episode stream url=${nextItem.streamUrl}")
                return nextItem
            }
        }
        return null
    }

    /**
     * Removes all items from the cast media queue
     */
    private fun removeAllQueueItems(remoteMediaClient: RemoteMediaClient) {
        // Remove all queue items
        val status = remoteMediaClient.mediaStatus ?: return
        // Each queued item is removed by id, sending its own custom data or an empty object.
        val queueItems = status.queueItems
        for (item in queueItems) {
            val data = item.customData ?: JSONObject()
            remoteMediaClient.queueRemoveItem(item.itemId, data)
        }
    }


    /* Handle podcast casting progress.*/
    @JvmStatic
    private fun onProgressUpdated(progress: Long, dur: Long) {
        // Called by the progress listener registered in loadMedia at a 1000 ms interval.
        updatePlaybackPositionInternal(progress, dur)
    }

    /**
     * Reads custom data from MediaInfo
     *
     * @param info MediaInfo object
     * @return collection of casting key data
     */
    fun readCustomData(info: MediaInfo): JSONObject? {
        // When the receiver drops custom data, the stored copy is used only if its content id
        // matches; a match is written back into the MediaInfo so later reads find it directly,
        // while a mismatch or unparsable JSON returns null.
        var customData = info.customData

        if (customData == null) {
            Logger.warn("Oops, casting custom data is null!")
            val contentId = info.contentId
            val currentId = PrefTempStore.getString2("CastingContentId", null)
            if (contentId == currentId) {
                val data = PrefTempStore.getString2("CastingData", null)
                try {
                    if (data != null)
                        customData = JSONObject(data)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (customData != null) {
                    info.writer.setCustomData(customData)
                }
            }
        }

        return customData
    }

    /**
     * Casts the next radio station of the same radio tag.
     */
    fun skipNext(customData: JSONObject?) {
        if (customData == null)
            return
        // A missing tag id reads as 0; stations are listed with the same sort option and direction
        // as the radio list.
        val uuid = customData.optString("uuid")
        val radioTagUUID = customData.optLong("radioTagUUID", 0)
        val sorting = RadioDisplaySettings
        val radios = AppDatabaseDaos.radioRepository
                .getRadioItemsByTag(radioTagUUID, sorting.getSortingOption(radioTagUUID), sorting.isSortDescending(radioTagUUID))
        val sz = radios.size
        // With fewer than two stations there is nothing to switch to.
        if (sz < 2)
            return
        // idx ends one past the match: with 4 stations and the current at index 1 it becomes 2; at
        // index 3 it becomes 4 and wraps to index 0. An unknown uuid also ends at 4 and picks
        // index 0.
        var idx = 0
        for (radio in radios) {
            if (uuid == radio.uuid) {
                idx++
                break
            }
            idx++
        }
        val nextRadio = if (idx < sz) radios[idx] else radios[0]

        CastUtility.loadRemoteMedia(nextRadio.uuid, FeedType.Radio,
                1.0, 0, radioTagUUID)
    }

    /**
     * Casts the previous radio station of the same radio tag.
     */
    fun skipPrevious(customData: JSONObject?) {
        if (customData == null)
            return
        val uuid = customData.optString("uuid")
        val radioTagUUID = customData.optLong("radioTagUUID", 0)
        val sorting = RadioDisplaySettings
        val radios = AppDatabaseDaos.radioRepository
                .getRadioItemsByTag(radioTagUUID, sorting.getSortingOption(radioTagUUID), sorting.isSortDescending(radioTagUUID))
        var sz = radios.size
        if (sz < 2)
            return
        // idx ends at the match and is then decremented: the current at index 2 gives index 1; at
        // index 0 it gives -1 and wraps to the last station. An unknown uuid gives sz - 1, the
        // last station.
        var idx = 0
        for (radio in radios) {
            if (uuid == radio.uuid) {
                break
            }
            idx++
        }
        idx--
        val prevRadio = if (idx >= 0) radios[idx] else radios[--sz]

        CastUtility.loadRemoteMedia(prevRadio.uuid, FeedType.Radio,
                1.0, 0, radioTagUUID)
    }

    /**
     * Used as the content type: video items become "video", every other media type "audio".
     */
    private fun mediaTypeName(type: MediaType): String = if (type == MediaType.VIDEO) "video" else "audio"
}
