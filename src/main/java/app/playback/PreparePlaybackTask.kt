/*
 * Resolves an episode id into what playback needs: the stream and local file URIs, whether a
 * download is still needed, whether a proxy should serve a partly downloaded file, and a built
 * Episode with titles, artwork, speed and chapters. A task is built with the id, prepare() is
 * called, and the results are then read from its properties, which keep their defaults where
 * prepare returned false early. The companion's canPlay separately decides, from feed type, Wi-Fi
 * settings and local file state, whether a URI may be played, and shows a notification when it may
 * not.
 */
package app.playback

import app.download.DownloadState
import app.episode.model.isDisplayEpisodeArtwork
import app.episode.model.publishingDate
import android.content.Context
import android.net.Uri
import app.download.DownloadManager
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.download.comparators.MediaType
import app.ids.AppSettingsManager
import app.podcast.subscription.PodcastHelper
import app.feed.dedup.AuthType
import app.util3.NetworkState
import app.task.AppCoroutineScope
import app.storage.document.AccessException
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.util4.log.Logger
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.PlaybackState

class PreparePlaybackTask(private val episodeUuid: String?) {

    /**
     * Local file URI to play from; set only for a virtual podcast or when a download file is
     * found, otherwise null.
     */
    var playbackUri: Uri? = null
        private set
    /**
     * True when a download record exists but its file is missing or empty.
     */
    var needsDownload: Boolean = false
        private set
    /**
     * True when a non-empty downloaded file exists but its download has not reached Completed.
     */
    var useProxy: Boolean = false
        private set
    /**
     * Starts true and is set false only for YouTube and virtual podcast episodes.
     */
    var isDirect: Boolean = true
        private set
    /**
     * True when a download record exists for the episode, whether or not its file is still
     * present.
     */
    var isLocal: Boolean = false
        private set
    var playbackItem: Episode? = null
        private set

    /**
     * Any exception from the lookups becomes a false result after its stack trace is printed;
     * properties set before the failure keep their values.
     */
    fun prepare(): Boolean {
        return try {
            prepareInternal()
        }catch (e: Exception){
            e.printStackTrace()
            false
        }
    }

    private fun prepareInternal() : Boolean {
        if(episodeUuid == null)
            return false
        val episode = AppDatabaseDaos.episodeQueries.getEpisodeStats(episodeUuid)
        if(episode == null)
            return false

        val pod = PodcastHelper.getCachedPodcast(episode.getPodUuid())
        var podTitle = pod?.title
        // The cached podcast is tried first; the repository is read only when that title is null
        // or empty, and a missing podcast aborts preparation.
        if(podTitle.isNullOrEmpty()){
            val podcast = AppDatabaseDaos.podcastRepository.getPodcast(episode.getPodUuid()?:"")
            if(podcast == null)
                return false
            podTitle = podcast.title
        }

        val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(episode.getPodUuid()?:"")
        val podMediaType = settings.detectMode
        // Per-podcast speed is read from roundedProgress; values below 0.1 fall back to the global
        // speed, so 0 or 0.05 plays at the app default.
        var playbackSpeed: Float = settings.roundedProgress
        if(playbackSpeed < 0.1f) {
            playbackSpeed = AppSettingsManager.instance.playbackSpeed
        }
        val pieceByPieceEnabled = settings.trimEnabled
        val playUri: Uri
        // YouTube leaves playbackUri null and streams from the play URL.
        if(episode.isYouTube()){
            playUri = Uri.parse(episode.getPlayUrl())
            isDirect = false
            isLocal = false
        }else if (episode.isVirtualPodcast()){
            playUri = Uri.parse(episode.getPlayUrl())
            playbackUri = Uri.parse(episode.getPlayUrl())
            isDirect = false
            isLocal = false
        }else {
            val item = AppDatabaseDaos.downloadDbHelper.getDownloadItem(episodeUuid)
            isLocal = item != null
            val info = item?.getFileUri()
            val episodeUrl = episode.getWebUrl()
            val opmlFeed = settings.toOpmlFields()
            // For feeds with HTTP authentication the settings rewrite the web URL through
            // applyToUrl, using an empty string when the episode has no URL; other feeds use it
            // unchanged.
            val playbackUrl =
                if (opmlFeed != null && opmlFeed.authType == AuthType.HTTP)
                    opmlFeed.applyToUrl(episodeUrl ?: "")
                else episodeUrl
            playUri = Uri.parse(playbackUrl)
            val downloadedFile = DownloadManager.findDownloadFile(info)
            downloadedFile?.let { playbackUri = it.getUri()  }

            // Check if the file has been deleted.
            item?.let {
                // These checks run only when a download record exists: a missing or zero-length
                // file asks for a download, while a file with bytes uses the proxy unless its
                // state is Completed.
                if(downloadedFile == null || !downloadedFile.exists() || downloadedFile.length == 0L){
                    needsDownload = true
                }else if(downloadedFile.length > 0L) {
                    useProxy = it.getSimpleState() != DownloadState.Completed
                }
            }
            if (episode.isVirtualPodcast()) {
                useProxy = true
            }
        }
        // For episodes not yet added, chapters are refreshed in the background from the local and
        // stream URIs; playbackUri is read when the task runs, and a failure there is only
        // printed.
        if(!episode.isAdded) {
            val uri = playUri
            AppCoroutineScope.runInBackground {
                try {
                    val ep = AppDatabaseDaos.episodeQueries.getEpisode(episodeUuid)
                    ChapterEditor.updateEpisodeChapters(ep, playbackUri, uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Episode artwork shows for virtual podcasts regardless of the episode flag, and the item
        // counts as audio whenever a car is connected, even for video episodes.
        playbackItem = Episode.Builder(episode.getPodUuid(), episodeUuid)
            .setTitle(episode.getTitle())
            .setProvider(podTitle)
            .setFileUrl(playbackUri)
            .setStreamUrl(playUri)
            .setImgUrl(episode.linkedId)
            .setPodArtworkSmall(episode.linkedTitle)
            .setEpisodeImgUrl(episode.getEpisodeImageUrl())
            .setImageFromFile(episode.getEpisodeImageFromFile())
            .setDisplayEpisodeArtwork(episode.isDisplayEpisodeArtwork || episode.isVirtualPodcast())
            .setUseEmbeddedArtwork(pieceByPieceEnabled)
            .setIsAudio((episode.getMediaType() == MediaType.AUDIO || MediaPlayerManager.isConnectedToCar))
            .setPodMediaType(podMediaType)
            .setEpisodeType(episode.getFeedType())
            .setPlaybackSpeed(playbackSpeed)
            .setSkipEndTime(settings.skipEnding)
            .setPubDate(episode.getPubDateInSecond())
            .setPublishingDate(episode.publishingDate)
            .setDuration(episode.getDurationTimeInSeconds())
            .setChapters(episode.changes)
            .build()
        return true
    }

    companion object{
        /**
         * Returns true when playback may start; a null URI is logged and rejected without a
         * notification, while any other rejection also posts a notification with its failure
         * state.
         */
        fun canPlay(ctx: Context, itemId: String?, feedType: FeedType?, uri: Uri?, title: String?): Boolean {
            if(uri == null) {
                Logger.log("Error: Episode play uri is null!; Episode uuid=$itemId; Episode type=$feedType; Episode title=$title")
                return false
            }
            var result = false
            var failedState: PlaybackState? = null
            when (feedType) {
                FeedType.Podcast -> {
                    // may be downloading podcast file, check.
                    if (AppSettingsManager.instance.streamPodcastsWifiOnly && !NetworkState.instance.isWifiConnected) {
                        val (docFile, error) = resolveLocalFile(ctx, uri)
                        if(error != null){
                            failedState = error
                        }else if(docFile == null || docFile.length <= 0) {
                            failedState = if(AppDatabaseDaos.downloadDbHelper.getDownloadItem(itemId?:"") != null) {
                                if(!DownloadManager.isDownloaded(itemId?:""))
                                    PlaybackState.ERROR_EPISODE_DOWNLOADING
                                else
                                    PlaybackState.ERROR_FILE_NOT_FOUND
                            }else
                                PlaybackState.ERROR_WIFI_NOT_AVAILABLE
                        }else if(!DownloadManager.isDownloaded(itemId?:"")){
                            failedState = PlaybackState.ERROR_EPISODE_DOWNLOADING
                        }else
                            result = true
                    } else {
                        result = true
                    }
                }
                FeedType.Radio -> {
                    // check if it is only allowed to stream over wifi
                    if (AppSettingsManager.instance.streamRadiosWifiOnly && !NetworkState.instance.isWifiConnected) {
                        failedState = PlaybackState.ERROR_WIFI_NOT_AVAILABLE
                    } else {
                        result = true
                    }
                }
                FeedType.YouTube -> {
                    // YouTube follows the podcast Wi-Fi setting, not the radio one.
                    if (AppSettingsManager.instance.streamPodcastsWifiOnly && !NetworkState.instance.isWifiConnected) {
                        failedState = PlaybackState.ERROR_WIFI_NOT_AVAILABLE
                    } else {
                        result = true
                    }
                }
                FeedType.VirtualPodcast -> {
                    // Virtual podcasts must resolve to a non-empty local file whatever the network
                    // state.
                    val (docFile,error) = resolveLocalFile(ctx, uri)
                    if(error != null){
                        failedState = error
                    }else if (docFile == null || docFile.length <= 0) {
                        failedState = PlaybackState.ERROR_LOCAL_FILE_NOT_PLAYABLE
                    } else
                        result = true
                }
                else -> {
                    result = true
                }
            }
            if(failedState != null){
                MediaPlayerManager.showPlayStateNotification(ctx, failedState, title)
                Logger.log("Error=$failedState; Episode uuid=$itemId; Episode type=$feedType; Episode play uri=$uri; Episode title=$title")
            }
            return result
        }

        /**
         * Maps the three document exceptions to playback states; a null document from fromUri
         * comes back with no error for the caller to treat as missing, and other exceptions
         * propagate.
         */
        private fun resolveLocalFile(context: Context, uri: Uri): Pair<DocumentFileWrapper?, PlaybackState?>
        {
            return try {
                Pair(DocumentPathResolver.fromUri(context, uri), null)
            } catch (ex: AccessException) {
                ex.printStackTrace()
                Pair(null, PlaybackState.ERROR_FILE_NOT_ACCESSIBLE)
            } catch (ex: NotFoundException) {
                ex.printStackTrace()
                Pair(null, PlaybackState.ERROR_FILE_NOT_FOUND)
            } catch (ex: PermissionException) {
                ex.printStackTrace()
                Pair(null, PlaybackState.ERROR_FILE_NOT_ACCESSIBLE)
            }
        }
    }
}
