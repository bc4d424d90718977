/*
 * Prepares a radio station for playback in the background, then starts it or shows an error.
 * startTask runs prepare off the main thread and passes its result to onPostExecute. prepare loads
 * the RadioProgram from the database and fills in missing metadata. It then stops current
 * playback, checks the Wi-Fi-only setting and calls updateStreamUrl, which resolves a playable URL
 * through the tune URL and playlist parsing and stores it as fallbackUrl. createPlayItem turns
 * that URL into an Episode. The noWifi and connectionFailed flags set in prepare choose the
 * message in onPostExecute, and radioItem is only set once prepare has loaded it.
 */
package app.podcast.playtask

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleCoroutineScope
import app.asynctask.executeAsyncTask
import app.media.program.RadioProgram
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.feed.dedup.MediaType
import app.network.PodcastServerApi
import app.playback.MediaPlayerManager
import app.playback.PreparePlaybackTask
import app.radio.RadioFetcher
import k.a.b.n.playlist.M3uPlaylistReader
import k.a.b.n.playlist.PlaylistReader
import k.a.b.n.playlist.PlsPlaylistReader
import k.a.b.n.playlist.RefPlaylistReader
import k.a.b.n.playlist.UrlListReader
import app.ids.AppSettingsManager
import app.ui.state.AppState
import app.util3.NetworkState
import app.util3.SnackbarUtil
import app.network.client.HttpClients
import app.task.AppCoroutineScope
import app.util4.DateFormats
import app.util4.IoUtils
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.type.ChromecastSwitchType
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

class PrepareRadioPlayTask(appContext: Context, radioItemUUID: String, private val radioTagUUID: Long) {

    companion object {
        /**
         * The returned Job can be cancelled; prepare checks for cancellation at two points with
         * ensureActive, and onPreExecute does nothing.
         */
        fun startTask(lifecycleScope: LifecycleCoroutineScope, task: PrepareRadioPlayTask): Job {
            return lifecycleScope.executeAsyncTask(
                onPreExecute = {
                },
                doInBackground = {
                    task.prepare(lifecycleScope)
                },
                onPostExecute = {
                    task.onPostExecute(it)
                })
        }

        /**
         * Blocks on a synchronous OkHttp call and returns the body stream of a successful
         * response, which the caller must close. On a non-success code or a missing body it closes
         * the response and returns null. Network exceptions are not caught here and reach the
         * caller.
         */
        private fun openStream(url: String): InputStream? {
            val request = Request.Builder().url(URL(url)).build()
            val response = HttpClients.defaultClient.newCall(request).execute()
            if (!response.isSuccessful) {
                val error = response.code
                IoUtils.closeQuietly(response)
                Logger.warn("Error $error while retrieving url from $url")
                return null
            }
            val responseBody = response.body
            return if (responseBody == null) {
                IoUtils.closeQuietly(response)
                null
            } else {
                responseBody.byteStream()
            }
        }

        private fun isPlaylistUrl(feedUrl: String?): Boolean {
            return feedUrl != null && (feedUrl.contains(".pls") || feedUrl.contains(".asx") || feedUrl.contains(".m3u") || feedUrl.contains(
                ".m3u8"
            ))
        }

        /**
         * Downloads the whole tune URL response into a cache file, reads it as a plain list of
         * URLs and returns the first non-empty entry. Returns null for an empty tuneUrl, a failed
         * request or a list with no non-empty entry. The same cache file is overwritten on every
         * call here and in resolvePlaylistUrl.
         */
        private fun fetchFirstEntry(context: Context, tuneUrl: String?): String? {
            if (tuneUrl.isNullOrEmpty())
                return null
            val playlistData: InputStream? = openStream(tuneUrl)
            if (playlistData == null) {
                Logger.warn("Unable to create InputStream for tuneUrl:$tuneUrl")
                return null
            } else {
                val outputFile = File(context.cacheDir, "stream_playlist_data")
                val outputStream = FileOutputStream(outputFile)
                val buffer = ByteArray(16384)
                var read: Int

                try {
                    // Copies until read returns 0 or -1 at end of stream.
                    while (playlistData.read(buffer).also { read = it } > 0) {
                        outputStream.write(buffer, 0, read)
                    }
                } finally {
                    IoUtils.closeQuietly(playlistData)
                    // The file is closed in finally so it is complete before UrlListReader opens
                    // it.
                    outputStream.close()
                }

                UrlListReader(outputFile).use { reader ->
                    reader.readEntries()
                    val entries = reader.entries
                    // The return inside forEach leaves fetchFirstEntry directly, and use still
                    // closes the reader.
                    entries.forEach { entry ->
                        if (entry.isNotEmpty())
                            return entry
                    }
                }
                return null
            }
        }

        /**
         * Saves at most about 2 MB of the playlist and picks a parser from substrings of the URL:
         * M3U, PLS, ASX, or else M3U with the URL passed in, then PLS. An extended M3U returns the
         * playlist URL itself rather than an entry. Returns null when the download fails or when
         * the fallback PLS parse never finds a playlist start.
         */
        private fun resolvePlaylistUrl(context: Context, playlistUrl: String): String? {
            var reader: PlaylistReader? = null
            val playlistData: InputStream? = openStream(playlistUrl)
            if (playlistData == null) {
                Logger.warn("Unable to create InputStream for radioPlaylistUrl:$playlistUrl")
                return null
            } else {
                val outputFile = File(context.cacheDir, "stream_playlist_data")
                val outputStream = FileOutputStream(outputFile)
                val buffer = ByteArray(16384)
                var read: Int
                var count: Long = 0

                try {
                    while (playlistData.read(buffer).also { read = it } > 0) {
                        outputStream.write(buffer, 0, read)
                        count += read.toLong()
                        // The limit is checked after each write, so the file can reach 2,097,152 +
                        // 16,384 = 2,113,536 bytes at most before the loop stops.
                        if (count > 2097152L) // only extract the first 2MB
                            break
                    }
                } finally {
                    IoUtils.closeQuietly(playlistData)
                    outputStream.close()
                }

                try {
                    val isM3u = playlistUrl.contains("m3u") || playlistUrl.contains("m3u8")
                    if (isM3u) {
                        val m3uReader = M3uPlaylistReader(outputFile, null)
                        reader = m3uReader
                        m3uReader.readEntries()
                        if (m3uReader.isExtendedM3u) {
                            return playlistUrl
                        }
                    } else if (playlistUrl.contains("pls")) {
                        reader = PlsPlaylistReader(outputFile)
                        reader.readEntries()
                    } else if (playlistUrl.contains("asx")) {
                        reader = RefPlaylistReader(outputFile)
                        reader.readEntries()
                    } else {
                        reader = M3uPlaylistReader(outputFile, playlistUrl)
                        reader.readEntries()
                        if (!reader.isExtendedM3u) {
                            reader = PlsPlaylistReader(outputFile)
                            reader.readEntries()
                            // Reached only when the content is neither extended M3U nor a
                            // recognisable PLS playlist.
                            if (!reader.isPlaylistStarted) {
                                return null
                            }
                        }
                    }

                    val entries = reader.entries
                    // A playlist without entries still yields the original URL for M3U URLs. Any
                    // other type yields null.
                    return if (entries.isNullOrEmpty()) {
                        if (!isM3u && !playlistUrl.contains("m3u8")) {
                            null
                        } else {
                            playlistUrl
                        }
                    } else {
                        entries.forEach { entry ->
                            if (entry.isNotEmpty())
                                return entry
                        }
                        null
                    }
                } finally {
                    // Closes the reader assigned last, also on the early returns above.
                    IoUtils.closeQuietly(reader)
                }
            }
        }

        fun resolveTuneUrl(appContext: Context, tuneUrl: String, streamUrl: String?): String? {
            var feedUrl = streamUrl
            // fetch tuneUrl
            if (tuneUrl.isNotEmpty()) {
                val tuneStreamUrl = fetchFirstEntry(appContext, tuneUrl)
                if (!tuneStreamUrl.isNullOrEmpty()) {
                    feedUrl = tuneStreamUrl
                }
            }
            // resolve the stream url from the playlist data
            val resolvedUrl = if (feedUrl == null) null else resolvePlaylistUrl(appContext, feedUrl)
            return if (!resolvedUrl.isNullOrEmpty()) resolvedUrl else streamUrl
        }

        /**
         * Returns true if a stream url is available for the radio item.
         */
        fun updateStreamUrl(appContext: Context, radioItem: RadioProgram): Boolean {
            // The order timestamp is written before any network work, so it is recorded even when
            // resolution fails.
            val current = System.currentTimeMillis()
            var feedUrl = radioItem.fallbackUrl
            val radioUUID = radioItem.uuid
            val repo = AppDatabaseDaos.radioRepository
            repo.setRadioOrder(radioUUID, current)
            val tuneUrl = radioItem.tuneUrl
            Logger.debug("saved streamUrl=$feedUrl")
            // The tune URL is fetched again when no URL is saved or when isWithinOneDay reports
            // false for endTime; otherwise the saved fallbackUrl is used as is.
            val checkAgain = feedUrl == null || !DateFormats.isWithinOneDay(radioItem.endTime)
            // fetch tuneUrl
            if (checkAgain) {
                if (!tuneUrl.isNullOrEmpty()) {
                    try {
                        val tuneStreamUrl = fetchFirstEntry(appContext, radioItem.tuneUrl)
                        Logger.debug("retrieved streamUrl=$tuneStreamUrl")
                        if (!tuneStreamUrl.isNullOrEmpty()) {
                            feedUrl = tuneStreamUrl
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        return false
                    }
                }
            }
            if (feedUrl.isNullOrEmpty()) {
                return false
            }
            // resolve playlist if feed is a playlist file
            if (isPlaylistUrl(feedUrl)) {
                try {
                    feedUrl = resolvePlaylistUrl(appContext, feedUrl)
                    Logger.debug("parsed streamUrl=$feedUrl")
                    // Only a changed URL is stored, on the item and in the repository, so repeated
                    // plays with the same URL write nothing.
                    if (!feedUrl.isNullOrEmpty() && feedUrl != radioItem.fallbackUrl) {
                        radioItem.fallbackUrl = feedUrl
                        repo.setRadioUpdatedTime(radioUUID, feedUrl)
                    }
                    return true
                } catch (ex: Exception) {
                    Logger.error(ex, "Unable to download radio playlist from url: $feedUrl")
                    return false
                }
            } else if (feedUrl.isNotEmpty() && feedUrl != radioItem.fallbackUrl) {
                radioItem.fallbackUrl = feedUrl
                repo.setRadioUpdatedTime(radioUUID, feedUrl)
            }
            return true
        }

        /**
         * Builds an audio Episode of type Radio with no file URL and a playback speed of 1. The
         * station image fills all three artwork fields. The stream URI is null when fallbackUrl is
         * empty or Uri.parse throws.
         */
        fun createPlayItem(radioItem: RadioProgram, radioTagUUID: Long): Episode {
            val streamUrl = if (radioItem.fallbackUrl.isNullOrEmpty()) null else try {
                Uri.parse(radioItem.fallbackUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return Episode.Builder(null, radioItem.uuid)
                .setTitle(radioItem.title)
                .setProvider(radioItem.artist)
                .setFileUrl(null)
                .setStreamUrl(streamUrl)
                .setEpisodeImgUrl(radioItem.image)
                .setPodArtworkSmall(radioItem.image)
                .setImgUrl(radioItem.image)
                .setIsAudio(true)
                .setPodMediaType(MediaType.Audio)
                .setEpisodeType(FeedType.Radio)
                .setPlaybackSpeed(1f)
                .setRadioTagUUID(radioTagUUID)
                .build()
        }
    }

    /**
     * Keeps the application context so the task holds no Activity while the background work runs.
     */
    private val appContext: Context = appContext.applicationContext

    private val radioItemUuid = radioItemUUID

    /**
     * Assigned only after the repository lookup in prepare succeeds; onPostExecute checks
     * isInitialized before using it.
     */
    private lateinit var radioItem: RadioProgram

    private var noWifi: Boolean = false

    private var connectionFailed: Boolean = false

    /**
     * Runs off the main thread. Returns null when the item is missing, Wi-Fi is required but
     * absent, no stream URL is found, or canPlay refuses. ensureActive throws
     * CancellationException once the scope is cancelled, which skips the later steps.
     */
    fun prepare(lifecycleScope: LifecycleCoroutineScope): Episode? {
        val radioItem =
            AppDatabaseDaos.radioRepository.getRadioByUUID(radioItemUuid)
                ?: return null
        this.radioItem = radioItem
        // Details are fetched and saved only when a tuneId exists; otherwise the item plays with
        // the metadata it has.
        if (!radioItem.hasMetadata()) {
            val tuneId = this.radioItem.tuneId
            if (!tuneId.isNullOrEmpty()) {
                RadioFetcher.fetchRadioDetails(this.radioItem, tuneId)
                AppDatabaseDaos.radioRepository.saveRadioItemQuietly(this.radioItem)
            }
        }
        lifecycleScope.ensureActive()

        // prepare player
        try {
            // Stopping happens before the network checks, so even a failed attempt has already
            // stopped the previous playback.
            MediaPlayerManager.stopWithReason(ChromecastSwitchType.STOP_CURRENT_PLAY_NEW)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // noWifi can only become true when the Wi-Fi-only setting is on; an exception while
            // checking leaves it false.
            if (AppSettingsManager.getIsStreamRadiosWifiOnly()) {
                this.noWifi = !NetworkState.isWifiConnected()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (noWifi) {
            // connectionFailed is also set, but onPostExecute tests noWifi first, so the Wi-Fi
            // message is the one shown.
            connectionFailed = true
            return null
        }

        // try to update streamUrl.
        val success = updateStreamUrl(appContext, this.radioItem)
        if (!success) {
            connectionFailed = true
            return null
        }

        // stop here if the scope was cancelled while updating the stream url
        lifecycleScope.ensureActive()

        val playItem = createPlayItem(this.radioItem, radioTagUUID)
        // When canPlay returns false, null is returned with both flags false, so onPostExecute
        // shows no error and does not play.
        val prepared = PreparePlaybackTask.canPlay(
            appContext, playItem.uuid, FeedType.Radio, playItem.playableUri, playItem.title
        )
        return if (prepared) playItem else null
    }

    /**
     * Handles the result on the main thread. The Wi-Fi error comes first, then the connection
     * error. Either one ends here with no playback and no schedule refresh.
     */
    private fun onPostExecute(episode: Episode?) {
        if (noWifi) {
            val msg = appContext.getString(R.string.no_wifi_available)
            SnackbarUtil.showError(msg)
            // Besides the snackbar, posts an event on the player events stream about the Wi-Fi
            // data preference.
            AppState.playerEvents.postValue(DownloadPrefAction.PlaybackWiFiDataUSage)
            return
        }
        if (connectionFailed) {
            val msg = appContext.getString(R.string.connection_failed)
            SnackbarUtil.showError(msg)
            return
        }
        if (null != episode) {
            startPlayback(episode)
        }
        // The schedule refresh runs whenever the radio item was loaded and the connection did not
        // fail, even if the episode was not prepared. It only does work for items with a non-empty
        // tuneId.
        if (!::radioItem.isInitialized) return
        // Refreshes the schedule in the background when the stored logo URL is empty or
        // isWithinOneDay is false for the stored value. It saves the serialized schedule with the
        // current time, then sends the fallbackUrl to the server for this tuneId.
        AppCoroutineScope.runInBackground {
            val radioItemUuid = radioItem.uuid
            val tuneId = radioItem.tuneId ?: return@runInBackground
            if (tuneId.isEmpty()) return@runInBackground
            val playlistDao = AppDatabaseDaos
            val logoUrl = playlistDao.radioRepository.getRadioLogoUrl(radioItemUuid)
            val lastUpdateTime =
                playlistDao.radioRepository.getRadioIdByUUID(radioItemUuid)
            if (logoUrl.isNullOrEmpty() || !DateFormats.isWithinOneDay(lastUpdateTime)) {
                try {
                    radioItem.scheduleItems =
                        RadioFetcher.fetchRadioSchedule(tuneId)
                    playlistDao.radioRepository.setRadioPlayedTime(
                        radioItemUuid,
                        RadioProgram.serializeSchedule(radioItem.scheduleItems) ?: "",
                        System.currentTimeMillis()
                    )
                    // Without a fallbackUrl, the schedule is still saved but the server update is
                    // skipped.
                    val fallbackUrl = radioItem.fallbackUrl ?: return@runInBackground
                    PodcastServerApi.updateRadioStream(tuneId, fallbackUrl)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun startPlayback(episode: Episode) {
        MediaPlayerManager.playItem(episode)
    }
}
