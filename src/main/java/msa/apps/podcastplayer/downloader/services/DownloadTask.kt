/*
 * Runs one episode download on a worker thread: run() checks free space, then downloadWithFallback
 * drives up to two passes of downloadOnce, which builds an OkHttp client and calls performRequest
 * in a loop that follows redirects. performRequest opens the destination document and asks for a
 * byte range when a partial file exists. It then checks the response code, prepares the file and
 * copies the body into it, while checkIfPaused and checkConstraints can stop it between chunks by
 * throwing a DownloadException that carries a status. These exceptions become the final status,
 * which run's finally block adjusts in finalizeStatus, possibly deleting the partial file, before
 * onFinished writes the task row and the episode record and notifies the service. Shared state
 * lives on the downloadItem row, saved many times during a run, and on one DownloadRequest per run
 * that is reused across passes and redirects.
 */
package msa.apps.podcastplayer.downloader.services

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Process
import app.chapter.Chapter
import app.chapter.ChapterLoader
import app.episode.model.EpisodeItemsUpdater
import lib.core.app.network.http.HttpResponseStatus
import lib.core.podcast.downloads.location.DownloadLocation
import app.download.state.DownloadState
import app.download.state.HttpStatusMapper
import app.download.comparators.MediaType
import lib.core.podcast.network.NetworkMonitor
import app.util3.UserAgentProvider
import app.network.client.HttpClients
import app.ids.AppSettingsManager
import app.storage.document.AccessException
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.storage.document.DocumentStream
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.util4.IoUtils
import app.util4.StringHelper
import app.util4.log.Logger
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadControl
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.dao.DownloadTaskDao
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask as DownloadTaskItem
import msa.apps.podcastplayer.downloader.services.exceptions.DownloadCancelledException
import msa.apps.podcastplayer.downloader.services.exceptions.DownloadException
import msa.apps.podcastplayer.downloader.services.exceptions.FinalStatusException
import msa.apps.podcastplayer.downloader.services.exceptions.HttpStatusException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.ProtocolException
import java.net.SocketException
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.Locale

/**
 * A Runnable for the service and a ProgressCallback whose onProgress flags a pause; the
 * constructor registers the task under its uuid, and run() unregisters it in its finally block.
 */
class DownloadTask(
    private val downloadItem: DownloadTaskItem,
    service: DownloadService
) : Runnable, ProgressCallback {
    /**
     * Mutable request state shared by every pass of downloadOnce within one run: the current url
     * and its credential, the redirect count, the retry and writing flags, and the destination
     * document with its open stream.
     */
    private class DownloadRequest(
        appContext: Context,
        downloadTaskItem: DownloadTaskItem
    ) {
        /**
         * Set to true only for a 503 with retries left, or by getRetryStatus while retryCount is
         * under the limit; run() hands it to onFinished, and onFinished passes it to updateStatus.
         */
        var retry: Boolean
        /**
         * Set by prepareFile from the Content-Encoding header, compared case-insensitively with
         * gzip.
         */
        var gzip: Boolean = false
        /**
         * Counts redirects in the current chain; handleRedirect raises it, and handleResponseCode
         * resets it to 0 once a reply has the expected code.
         */
        var redirectCount: Int
        val fileName: String
        /**
         * openDestination and prepareFile close this stream and open a new one; closeStream
         * accepts null, so closing before the first open is fine.
         */
        var outputStream: DocumentStream? = null
        /**
         * prepareFile may replace this with a newly created file after deleting a partial one, so
         * later steps read it through the state each time rather than keeping their own copy.
         */
        var documentFile: DocumentFileWrapper?
        var writing: Boolean
        /**
         * Assigning url, including a redirect target, recomputes authCredential. A url without both
         * username and password sets it to null.
         */
        var url: String = ""
            set(value) {
                field = value
                authCredential = buildAuthCredential(field)
            }
        /**
         * Starts empty and is replaced by the url setter as soon as init assigns url.
         */
        var authCredential: String? = ""

        // builds the basic authorization value from the credentials in the url
        private fun buildAuthCredential(s: String): String? {
            val result = s.toHttpUrlOrNull()
            var credential: String? = null
            if (result != null) {
                val username = result.username
                val password = result.password
                if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    credential = Credentials.basic(username, password)
                }
            }
            return credential
        }

        /**
         * Resolves the destination document in the download location before assigning url, so the
         * setter fills authCredential from the task's own uri.
         */
        init {
            retry = false
            redirectCount = 0
            writing = false
            val localPath = downloadTaskItem.fileName
            documentFile = DocumentPathResolver.createDownloadFile(
                appContext,
                DownloadLocation.uri(),
                localPath,
                downloadTaskItem.fileUri
            )
            fileName = downloadTaskItem.fileName
            url = downloadTaskItem.uri
            val uri = documentFile?.getUri()
            if (uri != null) {
                // From here on fileUri holds the destination document uri string. run() stores
                // it as the download url, and onFinished passes it on as the media uri.
                downloadTaskItem.fileUri = uri.toString()
            }
        }
    }

    /**
     * Resume bookkeeping for one request; openDestination creates a new one on every
     * performRequest call, so each redirect or retry reads the file size and stored ETag again.
     */
    private class DownloadProgress {
        var bytesDownloaded: Long = 0L
        var etag: String? = null
        /**
         * True when the partial file already has bytes, or when a 206 reply starts at byte 0; it
         * makes 206 the expected response code.
         */
        var rangeRequested: Boolean = false
        /**
         * Byte count and wall-clock milliseconds at the last saved progress update, which
         * maybeUpdateProgress uses to limit how often it writes.
         */
        var bytesAtLastCheck: Long = 0L
        var lastUpdateTime: Long = 0L
    }

    private val serviceRef: WeakReference<DownloadService>
    private val appContext: Context
    private val downloadDao: DownloadTaskDao = DownloadDatabase.database.downloadTaskDao()

    /**
     * Status given to onProgress; it stays -1 until a pause is requested, and checkIfPaused then
     * reports it.
     */
    private var pauseStatus: Int = -1
    private var paused: Boolean = false
    /**
     * Major type of the last response body, for example audio for audio/mpeg; validateFinalStatus
     * reads it.
     */
    private var contentType: String? = null
    /**
     * Raised once for each request sent and once for each read from a response body; other code
     * can read it but not set it.
     */
    var requestCount: Long = 0L
        private set

    /**
     * The service is held only by a weak reference, so every use goes through serviceRef.get() and
     * tolerates null.
     */
    init {
        appContext = service.applicationContext
        serviceRef = WeakReference(service)
        service.registerTask(downloadItem.uuid, this)
    }

    /**
     * Blocks until the download ends. Once the DownloadRequest is built, every path, failed or
     * not, reaches onFinished through the finally block.
     */
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        val state = DownloadRequest(appContext, downloadItem)
        // Starting status, kept when an exception escapes before downloadWithFallback returns.
        var finalStatus = 491
        NetworkMonitor.refreshNetworkState()
        try {
            Logger.v("initiating download for " + downloadItem.fileName + "  at " + downloadItem.uri)

            val parentFolder = state.documentFile?.documentFile
            if (parentFolder != null) {
                val availableBytes = DocumentPathResolver.getAvailableSpace(appContext, parentFolder)
                Logger.i("availableBytes=$availableBytes")
                // require at least 100 MB of free space
                if (availableBytes in 1 until (100 shl 20)) {
                    finalStatus = 498
                    throw DownloadException(498, "insufficient space while writing destination file")
                }
            }
            // acquireWakeLock is also called from getRetryStatus whenever a transient failure is
            // classified.
            serviceRef.get()?.acquireWakeLock()
            serviceRef.get()?.onDownloadStarting()
            networkWarning()

            val dao = AppDatabaseDaos.downloadDbHelper
            // Copies the task's destination uri into the episode record when the two differ, so
            // the episode points at the document the bytes will be written to.
            if (dao.getEpisodeFileUri(downloadItem.uuid) != downloadItem.fileUri) {
                downloadItem.fileUri?.let { dao.updateFileUri(downloadItem.uuid, it) }
            }
            finalStatus = downloadWithFallback(state)
        } catch (e: DownloadException) {
            e.printStackTrace()
            Logger.error(e, "download thread error: $e")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(e, "download thread error: $e")
        } finally {
            try {
                serviceRef.get()?.unregisterTask(downloadItem.uuid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                finalStatus = finalizeStatus(state, finalStatus)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            closeStream(state.outputStream)
            onFinished(finalStatus, state.retry, state.writing)
        }
    }

    /**
     * Runs a second pass after the first fails in a way that may depend on the client. An
     * HttpStatusException, raised in this class only for a 403, repeats the download without the
     * User-Agent header. A FinalStatusException from a protocol error repeats it on
     * HttpClients.http1Client with the User-Agent. The second pass's status is returned as it is.
     */
    private fun downloadWithFallback(state: DownloadRequest): Int {
        try {
            return downloadOnce(state, true, false)
        } catch (e: HttpStatusException) {
            return downloadOnce(state, false, false)
        } catch (e: FinalStatusException) {
            return downloadOnce(state, true, true)
        }
    }

    /**
     * Returns a status instead of throwing, except for two cases. An HttpStatusException is
     * rethrown as 491 whenever sendUserAgent is true, and a FinalStatusException is rethrown as
     * 491 whenever allowHttp1 is false, which triggers the fallback pass. Any other
     * DownloadException gives its status, and any other Throwable leaves 491.
     */
    private fun downloadOnce(
        state: DownloadRequest,
        sendUserAgent: Boolean,
        allowHttp1: Boolean
    ): Int {
        var finalStatus = 491
        try {
            val url = state.url.toHttpUrlOrNull()
            // An unparsable url ends the pass with 494 before the file or the network is touched.
            if (url == null) {
                Logger.e("failed to parse download url " + state.url)
                return 494
            }
            // Pause and constraints are checked before any network call; status 120 is then saved
            // and broadcast unless a pause was flagged through onProgress.
            checkIfPaused()
            checkConstraints()
            if (!paused) {
                downloadItem.statusCode = 120
                downloadDao.updateTask(downloadItem)
            }
            serviceRef.get()?.notifyDownloads(listOf(downloadItem))

            val requestBuilder = Request.Builder()
                .url(url)

            if (sendUserAgent) {
                requestBuilder.header(
                    "User-Agent", UserAgentProvider.getUserAgentForRequest(
                        state.url
                    )
                )
            }

            requestBuilder.addHeader("Accept-Encoding", "identity") // disable compression
            val base: OkHttpClient = if (allowHttp1) {
                HttpClients.http1Client
            } else {
                HttpClients.defaultClient
            }
            // The authenticator answers a challenge at most once. It returns null, which makes
            // OkHttp give up, when no credential exists or when the challenged request already
            // carried Authorization. This stops the same credential from being retried over and
            // over.
            val client = base.newBuilder()
                .authenticator(Authenticator { route, response ->
                    if (state.authCredential.isNullOrEmpty() || response.request.header("Authorization") != null) {
                        null
                    } else {
                        addAuthHeader(state, route, response)
                    }
                })
                .build()

            // Each redirect arrives as a DownloadCancelledException after handleRedirect has
            // stored the new url in the state. The loop points the same builder at that url and
            // calls performRequest again, which reopens the destination. The redirect limit in
            // handleRedirect keeps the loop finite.
            while (true) {
                try {
                    performRequest(state, client, requestBuilder)
                    break
                } catch (redirectEx: DownloadCancelledException) {
                    Logger.i("Redirect original url: " + downloadItem.uri + " to url: " + state.url)
                    redirectEx.printStackTrace()
                    val redirectUrl = state.url.toHttpUrlOrNull()
                    if (redirectUrl == null) {
                        Logger.e("failed to parse download url " + state.url)
                        return 494
                    }
                    // The User-Agent chosen for the original url stays on the builder for the
                    // redirected request.
                    requestBuilder.url(redirectUrl)
                }
            }
            Logger.v("download completed for " + downloadItem.fileName + "  at " + downloadItem.uri)
            closeStream(state.outputStream)
            // The size check becomes the result of the pass: 110 for an empty file or one more
            // than 10 KB short, otherwise 200.
            finalStatus = validateDownloadedSize(state)
        } catch (e: HttpStatusException) {
            if (sendUserAgent) {
                throw HttpStatusException(491, HttpResponseStatus.ABORTED)
            } else {
                Logger.i("Aborting request for download " + downloadItem.uri + ": " + e.message)
                e.printStackTrace()
                finalStatus = e.status
                Logger.i(
                    "download stopped for " + downloadItem.uri
                            + " : finalStatus " + finalStatus
                )
            }
        } catch (e: FinalStatusException) {
            if (!allowHttp1) {
                throw FinalStatusException(491, "PROTOCOL_ERROR")
            } else {
                Logger.i("Aborting request for download " + downloadItem.uri + ": " + e.message)
                e.printStackTrace()
                finalStatus = e.status
                Logger.i(
                    "download stopped for " + downloadItem.uri
                            + " : finalStatus " + finalStatus
                )
            }
        } catch (e: DownloadException) {
            Logger.i("Aborting request for download " + downloadItem.uri + ": " + e.message)
            e.printStackTrace()
            finalStatus = e.status
            Logger.i(
                "download stopped for " + downloadItem.uri + " : finalStatus "
                        + finalStatus
            )
        } catch (e: Throwable) {
            // Failures that are not a DownloadException are only logged, so the pass returns the
            // starting 491.
            e.printStackTrace()
            Logger.e("Exception for " + downloadItem.uri + ": " + e)
        }
        return finalStatus
    }

    /**
     * One HTTP exchange. The destination is reopened and measured first, so the Range header
     * matches the bytes on disk. The response is then checked, the file prepared, and the body
     * copied until the end of the stream. Every failure leaves as an exception, and a normal
     * return means the body ended.
     */
    private fun performRequest(
        state: DownloadRequest,
        client: OkHttpClient,
        requestBuilder: Request.Builder
    ) {
        // A 4 KB buffer reused for every read of this response.
        val segmentBuffer = ByteArray(1024 * 4)
        checkIfPaused()
        val progress = openDestination(state)
        addRangeHeader(progress, requestBuilder)
        checkConstraints()
        if (!paused) {
            downloadItem.statusCode = 120
            saveToDatabase()
            serviceRef.get()?.notifyDownloads(listOf(downloadItem))
        }
        ++requestCount
        val response = executeRequest(state, client, requestBuilder)
        response.use {
            // A server may answer 206 even without a Range header. When its Content-Range starts
            // at 0, for example bytes 0-999/1000 where the substring from index 6 to the dash is
            // 0, the reply is accepted as the expected 206 instead of failing the 200 check. A
            // header that doesn't parse is logged and ignored.
            if (!progress.rangeRequested && response.code == 206) {
                val contentRange = response.header("Content-Range", null)
                if (contentRange != null && contentRange.isNotEmpty()) {
                    try {
                        val start =
                            contentRange.substring(6, contentRange.indexOf("-")).toInt()
                        if (start == 0) {
                            progress.rangeRequested = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            handleResponseCode(state, progress, response)
            prepareFile(state, progress, response)
            val inputStream = openResponseStream(progress, response)
            // A missing body ends the attempt after saving the byte count: 489 when bytes exist
            // but no ETag is known, otherwise the status from getRetryStatus.
            if (inputStream == null) {
                networkWarning()
                downloadItem.lastDownloadedBytes = progress.bytesDownloaded
                saveToDatabase()
                if (canResume(progress)) {
                    throw DownloadException(
                        489,
                        ("Null http response received," + " can't resume interrupted download with no ETag")
                    )
                } else {
                    throw DownloadException(getRetryStatus(state), "Null http response received")
                }
            }
            transferData(state, progress, segmentBuffer, inputStream)
        }
    }

    /**
     * Maps OkHttp failures to statuses. An IllegalArgumentException gives 495. A
     * ProtocolException, or an IOException whose message contains PROTOCOL_ERROR, gives a
     * FinalStatusException so the fallback pass can run. Any other IOException gives the status
     * from getRetryStatus.
     */
    private fun executeRequest(
        state: DownloadRequest,
        client: OkHttpClient,
        requestBuilder: Request.Builder
    ): Response {
        try {
            return client.newCall(requestBuilder.build()).execute()
        } catch (e: IllegalArgumentException) {
            throw DownloadException(
                495,
                "while trying to execute request: $e", e
            )
        } catch (e: ProtocolException) {
            networkWarning()
            throw FinalStatusException(
                getRetryStatus(state), ("while trying to execute request: $e"), e
            )
        } catch (e: IOException) {
            networkWarning()
            val msg = e.message
            if (msg != null && msg.contains("PROTOCOL_ERROR")) {
                throw FinalStatusException(
                    getRetryStatus(state), ("while trying to execute request: $e"), e
                )
            }
            throw DownloadException(
                getRetryStatus(state),
                ("while trying to execute request: $e"), e
            )
        }
    }

    /**
     * Checks run in order. 404 and 410 end as 404. A 503 with retries left asks for a retry. A
     * 301, 302, 303 or 307 follows its Location. Anything else must equal the expected code, 206
     * when a range was requested and 200 otherwise, or it goes to throwHttpError; a 503 after the
     * retry limit also ends up there.
     */
    private fun handleResponseCode(
        state: DownloadRequest,
        progress: DownloadProgress,
        response: Response
    ) {
        val code = response.code
        if (code == 404 || code == 410) {
            throwNotFound(code)
        }
        if (code == 503 && downloadItem.retryCount < maxRetries) {
            throwServiceUnavailable(state)
        }

        when (code) {
            301, 302, 303, 307 ->
                handleRedirect(state, response)
        }
        val expectedCode = if (progress.rangeRequested) 206 else 200
        if (code != expectedCode) {
            throwHttpError(progress, code)
        } else {
            // Reset only once a reply is accepted, so the limit of five hops applies to each chain
            // of redirects.
            state.redirectCount = 0
        }
    }

    /**
     * Picks the status. A code HttpStatusMapper counts as an error keeps its HTTP value; any other
     * 3xx gives 493, which covers a redirect without Location. A 200 to a range request gives 489,
     * and anything else gives 494. Only a 403 raises HttpStatusException, which sends
     * downloadWithFallback to a pass without User-Agent.
     */
    private fun throwHttpError(progress: DownloadProgress, code: Int) {
        val finalStatus = if (HttpStatusMapper.isErrorCode(code)) {
            code
        } else if (300 <= code && code < 400) {
            493
        } else if (progress.rangeRequested && code == 200) {
            489
        } else {
            494
        }

        if (code == 403) {
            throw HttpStatusException(finalStatus, HttpResponseStatus.getMessage(code))
        } else {
            throw DownloadException(finalStatus, HttpResponseStatus.getMessage(code))
        }
    }

    /**
     * Gives 194 with retry set; onFinished later adjusts retryCount through updateStatus.
     */
    private fun throwServiceUnavailable(state: DownloadRequest) {
        state.retry = true
        throw DownloadException(
            194,
            "got 503 Service Unavailable, will retry later"
        )
    }

    /**
     * 404 and 410 are both reported as 404.
     */
    private fun throwNotFound(code: Int) {
        throw DownloadException(
            404,
            HttpResponseStatus.getMessage(code)
        )
    }

    /**
     * The count is checked before following, so five hops are followed and the sixth gives 497.
     * Without a Location header this returns normally, and the 3xx then ends as 493. Relative
     * locations are resolved against state.url, the url of the response being redirected.
     */
    private fun handleRedirect(state: DownloadRequest, response: Response) {
        if (state.redirectCount >= maxRedirects) {
            throw DownloadException(497, "too many redirects")
        }

        val location = response.header("Location", null) ?: return
        val uri: String
        try {
            // URI.resolve keeps an absolute Location as it is and resolves a relative one, so
            // /b.mp3 against a url whose path is /a/c.mp3 gives the same host with the path
            // /b.mp3.
            uri = URI(state.url).resolve(URI(location)).toString()
        } catch (e: URISyntaxException) {
            Logger.i("Couldn't resolve redirect URI $location for ${downloadItem.uri}")
            throw DownloadException(495, "Couldn't resolve redirect URI")
        }

        state.redirectCount = state.redirectCount + 1
        state.url = uri
        // Throwing unwinds performRequest, whose use block closes this response, so the loop in
        // downloadOnce can send the request again to the new url.
        throw DownloadCancelledException()
    }

    /**
     * Retry count rules. Without retry, an error status adds one and any other status resets the
     * count to 0. With retry, the count restarts at 1 when resetRetryCount is true and
     * otherwise adds one. onFinished passes state.writing as resetRetryCount, so a retry after
     * data was written starts again at 1.
     */
    private fun updateStatus(status: Int, retry: Boolean, resetRetryCount: Boolean) {
        downloadItem.statusCode = status

        if (!retry) {
            if (HttpStatusMapper.isErrorCode(status)) {
                downloadItem.retryCount = 1 + downloadItem.retryCount
            } else {
                downloadItem.retryCount = 0
            }
        } else {
            if (resetRetryCount) {
                downloadItem.retryCount = 1
            } else {
                downloadItem.retryCount = 1 + downloadItem.retryCount
            }
        }
        // A missing task row is only logged here, so the service is still notified of the new
        // status.
        try {
            saveToDatabase()
        } catch (e: DownloadException) {
            e.printStackTrace()
        }
        val service = serviceRef.get()
        service?.notifyDownloads(
            listOf(
                downloadItem
            )
        )
    }

    /**
     * Updates the task row only if it still exists. A missing row throws 490 from any caller on
     * the transfer path, which ends the download.
     */
    private fun saveToDatabase() {
        if (downloadDao.getTaskByUuid(downloadItem.uuid) != null) {
            downloadDao.updateTask(downloadItem)
        } else {
            throw DownloadException(
                490,
                "Download does not existing"
            )
        }
    }

    /**
     * Saves the final status first. For statuses HttpStatusMapper treats as success or error, it
     * then updates the episode record and tells the service; 498 instead shows the storage-full
     * alert. A success status deletes the task row. A status that maps to
     * STATE_FAILED_FETCHING_URL replaces the task's url with the episode's current play url when
     * it differs, so the next attempt uses that url.
     */
    private fun onFinished(finalStatus: Int, retry: Boolean, resetRetryCount: Boolean) {
        updateStatus(finalStatus, retry, resetRetryCount)
        if (HttpStatusMapper.isSuccessOrError(finalStatus)) {
            try {
                updateEpisodeRecord(
                    downloadItem.uuid,
                    finalStatus,
                    downloadItem.fileUri,
                    downloadItem.contentLength
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val service = serviceRef.get()
            service?.onDownloadFinished(
                downloadItem.uuid,
                finalStatus,
                downloadItem.fileUri
            )
        } else if (498 == finalStatus) {
            val service = serviceRef.get()
            service?.onStorageFull()
            val msg = appContext.getString(DownloadState.STATE_FAILED_STORAGE_FULL.stringResId)
            DownloadNotificationManager.showAlert(msg)
        }
        if (HttpStatusMapper.isSuccessCode(finalStatus)) {
            DownloadDatabase.database.downloadTaskDao().deleteTasks(listOf(downloadItem.uuid))
        }
        // refresh the download url
        if (HttpStatusMapper.toDownloadState(finalStatus) == DownloadState.STATE_FAILED_FETCHING_URL) {
            val url = AppDatabaseDaos.downloadDbHelper.getEpisodeById(downloadItem.uuid)?.getPlayUrl()
            if (url != null && url != downloadItem.uri) {
                downloadItem.uri = url
                downloadDao.updateUri(downloadItem.uuid, url)
            }
        }
    }

    /**
     * Sends the challenged request again and adds Authorization when a credential exists; the
     * authenticator only calls this when the credential is not empty.
     */
    private fun addAuthHeader(
        state: DownloadRequest,
        route: Route?,
        response: Response
    ): Request {
        val authCredential = state.authCredential
        return if (authCredential == null || authCredential.isEmpty()) {
            response.request.newBuilder().build()
        } else {
            response.request.newBuilder().header("Authorization", authCredential).build()
        }
    }

    /**
     * Runs after a transfer completes. It returns 110 for an empty file or one more than 10,240
     * bytes short of contentLength, and 200 otherwise. Example: 1,000,000 expected and 985,000 on
     * disk is 15,000 short, giving 110. A file larger than expected never fails here, and a
     * missing file or a failed check also gives 200.
     */
    private fun validateDownloadedSize(state: DownloadRequest): Int {
        try {
            if (state.documentFile?.exists() == true) {
                val downloadedSize = state.documentFile?.getSize(false) ?: -1L
                Logger.d(
                    "downloaded file size: " + downloadedSize
                            + ", request size=" + downloadItem.contentLength
                            + ", for file: " + state.fileName
                            + ", from requestUri=" + state.url
                )
                if (downloadedSize <= 0) {
                    Logger.i("Downloaded file size is zero. Set the final status to 110 for file " + state.fileName)
                    return 110
                } else if (downloadItem.contentLength > 0 && downloadItem.contentLength - downloadedSize > 10 * 1024) {
                    Logger.i(
                        "Downloaded file size [" + downloadedSize + "] is less than the requested size [" + downloadItem.contentLength + "]. Set the final status to 110 for file " + state.fileName
                    )
                    return 110
                }
            } else {
                Logger.d("downloaded file doesn't exist: " + state.fileName + ", from requestUri=" + state.url)
            }

        } catch (e: Exception) {
            Logger.exception(e, "Can not validate download completed sized for file: " + state.fileName)
        }
        return 200
    }

    /**
     * Only a 200 is examined. An empty file gives 110, and an unknown contentLength keeps 200. A
     * size more than 1024 bytes off in either direction, or a text or image body with
     * contentLength under 10,240, deletes the file and gives 487. Everything else keeps 200.
     * Example: 2,000,000 expected and 1,998,000 on disk differ by 2,000, giving 487.
     */
    private fun validateFinalStatus(state: DownloadRequest, finalStatus: Int): Int {
        var finalStatus = finalStatus
        if (finalStatus != 200) {
            return finalStatus
        }
        var wrongSized = false
        try {
            if (state.documentFile?.exists() == true) {
                val downloadedSize = state.documentFile?.getSize(false) ?: -1L
                Logger.d(
                    "downloaded file size: " + downloadedSize
                            + ", request size=" + downloadItem.contentLength
                            + ", for file: " + state.fileName
                            + ", from requestUri=" + state.url
                )
                if (downloadedSize <= 0) {
                    Logger.i("Downloaded file size is zero. Set the final status to 110")
                    return 110
                } else if (downloadItem.contentLength <= 0) {
                    return finalStatus
                } else if (Math.abs(downloadedSize - downloadItem.contentLength) > 1024) {
                    Logger.w(
                        "Wrong file size downloaded" +
                                " for file=" + state.fileName +
                                ", downloaded size =" + downloadedSize +
                                ", request size=" + downloadItem.contentLength
                    )
                    wrongSized = true
                } else if ((contentType == "text" || contentType == "image") &&
                    downloadItem.contentLength < 10 * 1024
                ) {
                    // downloaded a small text or image file
                    wrongSized = false
                } else {
                    return finalStatus
                }
            } else {
                Logger.d(
                    "downloaded file doesn't exist: " + state.fileName +
                            ", from requestUri=" + state.url
                )
                return finalStatus
            }

        } catch (e: Exception) {
            Logger.exception(e, "Can not validate downloaded file size for file: " + state.fileName)
            return finalStatus
        }

        // Reached only in the wrong-size case or the small text or image case; wrongSized tells
        // the two apart for the log.
        finalStatus = 487
        try {
            if (state.documentFile?.exists() == true) {
                state.documentFile?.deleteFile()
                if (wrongSized) {
                    Logger.w("Wrong file size for downloaded file. Remove the partially downloaded file for: " + state.url)
                } else {
                    Logger.d(
                        "Wrong content type downloaded." +
                                " Remove the downloaded file for: " +
                                state.url
                    )
                }
            }
        } catch (e: Exception) {
            Logger.exception(e, "Can not validate downloaded file size for file: " + state.fileName)
        }
        return finalStatus
    }

    /**
     * Runs in the finally block of run(). The document is refreshed first, so its existence and
     * size match the disk. An error status other than 495, 489 or 498 deletes the partial file,
     * while 495 and 498 keep it. The result then goes through validateFinalStatus.
     */
    private fun finalizeStatus(state: DownloadRequest, status: Int): Int {
        var finalStatus = status
        if (state.documentFile == null) {
            return finalStatus
        }
        try {
            state.documentFile?.refresh()
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: AccessException) {
            e.printStackTrace()
        } catch (e: PermissionException) {
            e.printStackTrace()
        }
        if (HttpStatusMapper.isErrorCode(finalStatus)) {
            if (finalStatus != 495 &&
                finalStatus != 489 &&
                finalStatus != 498
            ) {
                if (state.documentFile?.exists() == true) {
                    state.documentFile?.deleteFile()
                    Logger.d("download has failed. Remove the partially downloaded file for: ${state.url}")
                }
            } else {
                // For 489 the file counts as complete, and the status becomes 200, when both sizes
                // are known and differ by less than 1024 bytes. Example: 50,000,000 expected and
                // 49,999,600 on disk. Otherwise the file is deleted.
                if (finalStatus == 489) {
                    val downloadedSize = state.documentFile?.getSize(false) ?: -1L
                    if (downloadItem.contentLength > 0 && downloadedSize > 0) {
                        try {
                            if (Math.abs(downloadedSize - downloadItem.contentLength) < 1024) {
                                // the file already has the expected size,
                                // the download is fully downloaded.
                                finalStatus = 200
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (finalStatus != 200 && state.documentFile?.exists() == true) {
                        state.documentFile?.deleteFile()
                        Logger.d(
                            ("download can not resume. Remove the partially downloaded file for: " +
                                    state.url
                                    + ", downloaded size=" + downloadedSize)
                        )
                    }
                }
            }
        }
        return validateFinalStatus(state, finalStatus)
    }

    /**
     * Prepare the destination file to receive data. If we are resuming a download,
     * this involves seeking to the resume position in the existing file;
     * otherwise, the existing partial file (if any) is deleted and created again.
     */
    private fun prepareFile(state: DownloadRequest, progress: DownloadProgress, response: Response) {
        if (state.documentFile == null) {
            throw DownloadException(
                486,
                "Fail to open destination file  " + downloadItem.fileName
            )
        }
        try {
            state.documentFile?.refresh()
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: AccessException) {
            e.printStackTrace()
        } catch (e: PermissionException) {
            e.printStackTrace()
            throw DownloadException(
                486,
                ("while opening destination file: " + state.fileName)
            )
        }
        val fileExists = state.documentFile?.exists() == true
        // Content-Range is only considered when the file exists.
        val contentRange = if (fileExists) response.header("Content-Range", null) else null
        val rangeParsed = !contentRange.isNullOrEmpty()

        if (progress.rangeRequested && response.code == 206
            && state.documentFile?.exists() == true && rangeParsed
        ) {
            var startRange: String? = null
            if (contentRange != null) {
                // A header such as bytes 2048-4095/4096 gives a start of 2048, which becomes
                // bytesDownloaded and the position the stream seeks to; the stored ETag is kept as
                // it is on this path.
                startRange = contentRange.substring(6, contentRange.indexOf("-"))
            }
            progress.bytesDownloaded = (startRange?.toInt() ?: 0).toLong()
            state.outputStream?.seek(progress.bytesDownloaded)
            Logger.i("Preparing download at position " + progress.bytesDownloaded)
            return
        }

        // A reply that doesn't resume, while a non-empty partial file exists, restarts from zero:
        // the file is deleted and created again in the download folder with type audio/mp3. If
        // creating it throws, the old wrapper is kept.
        val fileSize = state.documentFile?.getSize(false) ?: -1L
        if (fileSize > 0) {
            state.documentFile?.deleteFile()
            Logger.i("Partial downloaded file exists. Deleting now " + downloadItem.fileName)
            val dirFolder =
                DocumentPathResolver.getCachedDocumentFile(appContext, DownloadLocation.uri())
            if (dirFolder != null) {
                try {
                    state.documentFile = dirFolder.createFile("audio/mp3", downloadItem.fileName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (state.documentFile == null) {
            throw DownloadException(
                486,
                "Fail to open destination file  " + downloadItem.fileName
            )
        }

        // Opens a new stream on the document, which may have been replaced, in place of the one
        // openDestination opened.
        closeStream(state.outputStream)
        try {
            val uri = state.documentFile?.getUri()
            if (uri != null) {
                state.outputStream = DocumentStream(uri, appContext)
            }
        } catch (e: Exception) {
            throw DownloadException(486, ("while opening destination for resuming: $e"), e)
        }
        // The ETag is persisted by saveProgress into etag. openDestination reads that
        // field back as the ETag for the next request's If-Match header.
        progress.etag = response.header("ETag", null)
        state.gzip = "gzip".equals(response.header("Content-Encoding", null), ignoreCase = true)
        saveProgress(progress)
    }

    private fun closeStream(os: DocumentStream?) {
        IoUtils.closeQuietly(os)
    }

    /**
     * Returns null only when the response has no body. A positive body length is added to the
     * bytes already on disk to give the full size: 2,048 resumed plus 8,000 sent makes 10,048,
     * saved as contentLength. An unknown length of -1 leaves the stored value as it is.
     */
    @Throws(DownloadException::class)
    private fun openResponseStream(progress: DownloadProgress, response: Response): InputStream? {
        checkConstraints()
        val responseBody = response.body
        var stream: InputStream? = null
        if (responseBody != null) {
            val contentLength = responseBody.contentLength()
            Logger.i(
                "downloaded file contentLength: " + contentLength + ", for file: "
                        + downloadItem.fileName
                        + ", from requestUri=" + downloadItem.uri
                        + ", total byte: " + downloadItem.contentLength
            )
            if (contentLength > 0) {
                downloadItem.contentLength = contentLength + progress.bytesDownloaded
                downloadDao.updateTask(downloadItem)
            }

            try {
                contentType = null
                val mediaType = responseBody.contentType()
                if (mediaType != null) {
                    contentType = mediaType.type
                }
                Logger.i("ContentType=$contentType")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stream = responseBody.byteStream()
        }
        return stream
    }

    /**
     * Transfer data from the server response to the destination file.
     */
    @Throws(DownloadException::class)
    private fun transferData(
        state: DownloadRequest,
        progress: DownloadProgress,
        segmentBuffer: ByteArray,
        inputStream: InputStream
    ) {
        // The loop ends only when a read returns -1. Each chunk is written, counted and possibly
        // reported, then pause and constraints are checked again, so a pause takes effect within
        // one 4 KB chunk.
        while (true) {
            ++requestCount
            val length =
                readFromResponse(state, progress, segmentBuffer, inputStream)
            if (length == -1) {
                break
            }
            // Set on the first written chunk. Later passed to updateStatus as resetRetryCount.
            state.writing = true
            writeSegment(state, segmentBuffer, length)
            progress.bytesDownloaded = length + progress.bytesDownloaded
            maybeUpdateProgress(state, progress)
            checkIfPaused()
            checkConstraints()
        }
        // The final byte count is saved and the stream closed before downloadOnce measures the
        // file.
        downloadItem.lastDownloadedBytes = progress.bytesDownloaded
        saveToDatabase()
        closeStream(state.outputStream)
    }

    /**
     * Sorts write failures into statuses. An IOException whose text says no space is left, or free
     * space from 1 byte up to one byte less than the chunk, gives 498. If the document still
     * exists, the error gives 198. Otherwise, or when there is no document at all, it gives 486.
     */
    @Throws(DownloadException::class)
    private fun writeSegment(
        state: DownloadRequest,
        segmentBuffer: ByteArray,
        length: Int
    ) {
        try {
            state.outputStream?.write(ByteBuffer.wrap(segmentBuffer, 0, length))
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException && e.toString().contains("No space left on device")) {
                throw DownloadException(
                    498,
                    "insufficient space while writing destination file", e
                )
            }
            if (state.documentFile != null) {
                val df = state.documentFile?.documentFile
                if (df != null) {
                    val availableBytes = DocumentPathResolver.getAvailableSpace(appContext, df)
                    if (1L <= availableBytes && availableBytes < length) {
                        throw DownloadException(
                            498,
                            "insufficient space while writing destination file", e
                        )
                    }
                }
                val outFileStillExists = state.documentFile?.exists() == true
                if (outFileStillExists) {
                    throw DownloadException(
                        198,
                        "File IO error occured, will retry later"
                    )
                }
            } else {
                Logger.exception(e, "Can not find downloaded file: " + state.fileName)
            }
            throw DownloadException(
                486,
                "while writing destination file: $e", e
            )
        }
    }

    /**
     * Check the download constraints. Throws an exception if the download can't continue given the current state.
     */
    @Throws(DownloadException::class)
    private fun checkConstraints() {
        // With no service the checks are skipped. A uuid that DownloadService.isDownloading
        // reports also skips every check below.
        val service = serviceRef.get() ?: return
        if (DownloadService.isDownloading(
                downloadItem.uuid
            )
        ) {
            return
        }
        if (service.isBatteryLow) {
            throw DownloadException(
                182,
                "Battery low"
            )
        }
        if (AppSettingsManager.instance.isDownloadOnChargingOnly
            && !service.isCharging
        ) {
            throw DownloadException(
                199,
                "waiting for battery charging"
            )
        }
        // Asks the service to start at the allowed time before failing with 180.
        if (!service.isWithinDownloadTime) {
            service.startAtDownloadTime()
            throw DownloadException(180, "waiting for allowed download time")
        }
        // Each network state that forbids downloading maps to a status. NetworkNoConnection and
        // NetworkCannotUseRoaming both give 195, and any other state passes.
        when (service.networkState) {
            NetworkMonitor.NetworkState.NetworkNoConnection -> throw DownloadException(
                195,
                "waiting for network to return"
            )

            NetworkMonitor.NetworkState.NetworkMetered -> throw DownloadException(
                185,
                "network is metered"
            )

            NetworkMonitor.NetworkState.NetworkCellConnectedButRequiresWiFiOnly -> throw DownloadException(
                196,
                "waiting for wifi or for download over cellular to be authorized"
            )

            NetworkMonitor.NetworkState.NetworkCannotUseRoaming -> throw DownloadException(
                195,
                "roaming is not allowed"
            )
            else -> {}
        }
    }

    /**
     * Check if the download has been paused.
     */
    @Throws(DownloadException::class)
    private fun checkIfPaused() {
        val isPaused: Boolean
        // A pause flagged through onProgress takes priority and reports pauseStatus. Otherwise the
        // service's control value is used. When the service has none or reports Pause, the value
        // comes from the task row instead, and a missing row gives 490.
        if (paused) {
            isPaused = true
            downloadItem.control = DownloadControl.Pause
            downloadItem.statusCode = pauseStatus
            serviceRef.get()?.updateControl(downloadItem.uuid, DownloadControl.Pause)
        } else {
            val service = serviceRef.get()

            var control = service?.getDownloadControl(downloadItem.uuid)
            if (control == null || control == DownloadControl.Pause) {
                val record = downloadDao.getTaskByUuid(downloadItem.uuid)
                    ?: throw DownloadException(
                        490,
                        "Download item not found. Cancelling download."
                    )
                control = record.control
                serviceRef.get()?.updateControl(downloadItem.uuid, control)
                downloadItem.statusCode = record.statusCode
            }
            downloadItem.control = control
            isPaused = control == DownloadControl.Pause
        }

        if (isPaused) {
            // The stored status picks the exception. 180, 199, 192 and 193 are thrown as
            // themselves, 490 first inserts the task row again, and any other value gives 192.
            when (downloadItem.statusCode) {
                180 -> throw DownloadException(
                    180,
                    "waiting for allowed download time"
                )

                199 -> throw DownloadException(
                    199,
                    "waiting for battery charging"
                )

                490 -> {
                    try {
                        downloadDao.insertTask(downloadItem)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    throw DownloadException(
                        490,
                        "download canceled"
                    )
                }

                192 -> throw DownloadException(
                    192,
                    "download paused"
                )

                193 -> throw DownloadException(
                    193,
                    "download paused_by_user"
                )
                else -> throw DownloadException(
                    192,
                    "download paused"
                )
            }
        }
    }

    /**
     * Returns the number of bytes read, or -1 at the end of the stream. The byte count is saved
     * before either failure below. A SocketException always takes the status from getRetryStatus.
     * Other IOExceptions give 489 when bytes exist but no ETag is known.
     */
    @Throws(DownloadException::class)
    private fun readFromResponse(
        state: DownloadRequest,
        progress: DownloadProgress,
        data: ByteArray,
        entityStream: InputStream
    ): Int {
        try {
            return entityStream.read(data)
        } catch (e: SocketException) {
            networkWarning()
            downloadItem.lastDownloadedBytes = progress.bytesDownloaded
            saveToDatabase()
            throw DownloadException(
                getRetryStatus(state),
                "while reading response: $e", e
            )
        } catch (e: IOException) {
            networkWarning()
            downloadItem.lastDownloadedBytes = progress.bytesDownloaded
            saveToDatabase()
            if (canResume(progress)) {
                throw DownloadException(
                    489,
                    ("while reading response: $e" +
                            ", can't resume interrupted download with no ETag"), e
                )
            } else {
                throw DownloadException(
                    getRetryStatus(state),
                    "while reading response: $e", e
                )
            }
        }
    }

    /**
     * Saves and broadcasts progress only when more than 4096 bytes and more than 1000 ms have
     * passed since the last update. Example: 5,000 new bytes after 1,200 ms writes, while 5,000
     * bytes after 800 ms waits. timeSecs holds milliseconds.
     */
    private fun maybeUpdateProgress(state: DownloadRequest, progress: DownloadProgress) {
        val timeSecs = System.currentTimeMillis()
        val bytesChanged = progress.bytesDownloaded - progress.bytesAtLastCheck
        if (bytesChanged > MIN_PROGRESS_STEP && timeSecs - progress.lastUpdateTime > MIN_PROGRESS_TIME) {
            downloadItem.lastDownloadedBytes = progress.bytesDownloaded
            // Keeps fileUri on the task row pointing at the current document, which prepareFile
            // may have created again.
            if (state.documentFile != null) {
                val mime = state.documentFile?.getUri().toString()
                if (mime != downloadItem.fileUri) {
                    downloadItem.fileUri = mime
                }
            }
            downloadDao.updateTask(downloadItem)
            progress.bytesAtLastCheck = progress.bytesDownloaded
            progress.lastUpdateTime = timeSecs
            serviceRef.get()?.notifyDownloads(listOf(downloadItem))
        }
    }

    /**
     * Stores the response ETag on the task row; a missing task row throws 490.
     */
    private fun saveProgress(progress: DownloadProgress) {
        downloadItem.etag = progress.etag
        saveToDatabase()
    }

    /**
     * True when bytes are on disk and no ETag is known; both callers then fail with 489.
     */
    private fun canResume(progress: DownloadProgress): Boolean {
        return (progress.bytesDownloaded > 0
                && progress.etag == null)
    }

    private fun addRangeHeader(progress: DownloadProgress, requestBuilder: Request.Builder) {
        // add the header only when we can resume the download and it has progressed
        if (progress.rangeRequested) {
            val etag = progress.etag
            if (etag != null) {
                requestBuilder.header("If-Match", etag)
            }
            // The range starts at the current file size, so 2048 bytes on disk sends bytes=2048-.
            // Under HTTP, If-Match makes the server refuse the request when the stored ETag no
            // longer matches.
            requestBuilder.header("Range", "bytes=" + progress.bytesDownloaded + "-")
        }
    }

    /**
     * Logs the current network state.
     */
    private fun networkWarning() {
        val service = serviceRef.get()
        Logger.v("networkConnection " + service?.networkState)
    }

    /**
     * Reached through ProgressCallback to request a pause. It only sets flags and the control
     * value; the running thread stops at its next checkIfPaused, which throws with this status.
     */
    override fun onProgress(status: Int) {
        paused = true
        pauseStatus = status
        downloadItem.control = DownloadControl.Pause
        downloadItem.statusCode = status
        val service = serviceRef.get()
        service?.updateControl(downloadItem.uuid, DownloadControl.Pause)
    }

    /**
     * The destination document must exist, or this fails with 486. Its current size becomes
     * bytesDownloaded, and a size above 0 turns on range resumption using the task's stored ETag.
     * A new stream is then opened on the document.
     */
    private fun openDestination(state: DownloadRequest): DownloadProgress {
        val progress = DownloadProgress()
        try {
            state.documentFile?.refresh()
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: AccessException) {
            e.printStackTrace()
        } catch (e: PermissionException) {
            e.printStackTrace()
            throw DownloadException(
                486,
                ("while opening destination file: " + state.fileName)
            )
        }
        if (state.documentFile?.exists() != true) {
            throw DownloadException(
                486,
                ("while opening destination file: " + state.fileName)
            )
        }
        val contentLength = state.documentFile?.getSize(false) ?: -1L
        progress.bytesDownloaded = contentLength
        progress.etag = downloadItem.etag
        progress.rangeRequested =
            contentLength > 0
        closeStream(state.outputStream)
        try {
            val uri = state.documentFile?.getUri()
            if (uri != null) {
                state.outputStream = DocumentStream(uri, appContext)
            }
        } catch (e: Exception) {
            throw DownloadException(
                486,
                "while opening destination for resuming: $e", e
            )
        }
        return progress
    }

    /**
     * Chooses the status for a transient failure. It gives 195 when the network state isn't
     * NetworkOK or the service is gone. While retryCount is below 5 it sets retry and gives 194;
     * otherwise it gives 495. Example: retryCount 5 on a working network gives 495.
     */
    private fun getRetryStatus(state: DownloadRequest): Int {
        val service = serviceRef.get()
        service?.acquireWakeLock()
        val finalStatus: Int
        val service2 = serviceRef.get()
        if (service2?.networkState != NetworkMonitor.NetworkState.NetworkOK
        ) {
            finalStatus = 195
        } else if (downloadItem.retryCount < maxRetries) {
            state.retry = true
            finalStatus = 194
        } else {
            Logger.i(
                "reached max retries for " + downloadItem.retryCount
            )
            finalStatus = 495
        }
        return finalStatus
    }

    /**
     * Writes the outcome to the episode download record; a missing record is only logged. Only a
     * 200 calls markPlayed, reads the duration and media type from the file, sets notes and loads
     * chapters. Any other status saves the episode only when getFileSize is below contentLength.
     */
    private fun updateEpisodeRecord(
        uuid: String,
        finalStatus: Int,
        mediaUri: String?,
        contentLength: Long
    ) {
        val daos = AppDatabaseDaos
        val item = AppDatabaseDaos.downloadDbHelper.getDownloadRecord(uuid)
        if (item == null) {
            Logger.warn("EpisodeDownloadItem not found for uuid $uuid")
            return
        }
        item.totalSize = contentLength

        item.state = HttpStatusMapper.toDownloadState(finalStatus)
        if (finalStatus == 200) {
            item.markPlayed()
        }
        item.updateStatus()

        AppDatabaseDaos.downloadDbHelper.insertItem(item)

        if (finalStatus == 200) {
            var chapters: List<Chapter>? = null
            val mmr = MediaMetadataRetriever()
            try {
                if (mediaUri != null) {
                    mmr.setDataSource(appContext, Uri.parse(mediaUri))
                    // The duration metadata is milliseconds as text. It goes to setSize and, when
                    // positive, its formatClock text goes to setLocalPath.
                    val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (!duration.isNullOrEmpty()) {
                        val durationMs = duration.toLong()
                        item.setSize(durationMs)
                        if (durationMs > 0) {
                            item.setLocalPath(StringHelper.formatClock(durationMs))
                        }
                    }
                    val mimeType =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    // A mime type containing video or audio overrides the stored media type; audio
                    // is checked last, so it wins if the type contains both.
                    if (mimeType != null) {
                        val ignoreCaseType = mimeType.lowercase(Locale.US)
                        if (item.getMediaType() !== MediaType.VIDEO && ignoreCaseType.contains("video")) {
                            item.setMediaType(MediaType.VIDEO)
                        }
                        if (item.getMediaType() !== MediaType.AUDIO && ignoreCaseType.contains("audio")) {
                            item.setMediaType(MediaType.AUDIO)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.warn("MediaMetadataRetriever error for uuid $uuid")
                e.printStackTrace()
            } finally {
                try {
                    mmr.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // store media url in notes
            if (item.getMediaType() === MediaType.VIDEO) {
                if (item.getEnclosureUrl().isNullOrEmpty()) {
                    item.setNotes(mediaUri)
                }
            } else {
                item.setNotes(mediaUri)
            }
            AppDatabaseDaos.episodeQueries.saveEpisode(item)
            if (mediaUri != null) {
                // Added items parse chapters from the display name only when getLocalChange
                // returns an empty string. Other items try the file's embedded chapters first and
                // fall back to the display name.
                if (item.isAdded()) {
                    val localChange = item.getLocalChange()
                    if (localChange != null && localChange.isEmpty()) {
                        chapters = ChapterLoader.parseChapterList(item.buildDisplayName(true))
                    }
                } else {
                    chapters = ChapterLoader.loadChapters(appContext, Uri.parse(mediaUri))
                    if (chapters.isNullOrEmpty()) {
                        chapters = ChapterLoader.parseChapterList(item.buildDisplayName(true))
                    }
                }
                // The parsed chapters are merged with getEndChapters and sorted;
                // updateEpisodeItems receives both the merged list and the parsed list.
                if (!chapters.isNullOrEmpty()) {
                    val finalChapters: MutableList<Chapter> = LinkedList()
                    finalChapters.addAll(chapters)
                    val endChapters = item.getEndChapters()
                    if (endChapters != null) {
                        finalChapters.addAll(endChapters)
                    }
                    finalChapters.sort()
                    EpisodeItemsUpdater.updateEpisodeItems(item.getGuid(), finalChapters, chapters)
                }
            }
        } else {
            if (item.getFileSize() < contentLength) {
                daos.episodeQueries.saveEpisode(item)
            }
        }
    }

    companion object {
        /**
         * The minimum amount of progress that has to be done before the progress gets updated
         */
        private const val MIN_PROGRESS_STEP = 4096

        /**
         * The minimum amount of time that has to elapse before the progress gets updated, in ms
         */
        private const val MIN_PROGRESS_TIME = 1000

        /**
         * The maximum number of redirects and of retries
         */
        private const val maxRedirects = 5
        /**
         * handleResponseCode compares this with retryCount for a 503, and getRetryStatus compares
         * it for other transient failures, so retries continue while retryCount is 0 to 4.
         */
        private const val maxRetries = 5
    }
}
