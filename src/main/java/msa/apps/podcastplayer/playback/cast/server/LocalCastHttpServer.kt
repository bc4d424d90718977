/*
 * Serves local episode files over HTTP on port 8800 so a cast receiver can fetch them. serve
 * treats the request path, without its leading slash and extension, as an episode id. It looks the
 * id up first among downloads, where a Podcast feed yields the file name, and otherwise among
 * episode details, where a VirtualPodcast yields the play URL. The resolved URI is opened through
 * DocumentPathResolver and handed to serveFile, which answers single byte ranges, full requests
 * and If-None-Match checks. ClientRunner runs each connection on its own daemon thread and tracks
 * the handlers so they can all be closed.
 */
package msa.apps.podcastplayer.playback.cast.server

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.feed.model3.FeedType
import app.storage.document.AccessException
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.storage.document.NotFoundException
import app.storage.document.PermissionException
import app.stream.UriInputStream
import app.util4.log.Logger
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.ResponseException
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * Local casting http server.
 */
internal class LocalCastHttpServer(private val appContext: Context) : NanoHTTPD(8800) {
    /**
     * Overwritten by every range or full response, on whichever request thread serves it.
     */
    private var currentStream: UriInputStream? = null

    init {
        // Set once at construction, before start, so every connection goes through ClientRunner.
        setAsyncRunner(ClientRunner())
    }

    override fun serve(session: IHTTPSession): Response {
        val files = HashMap<String, String>()
        val method = session.method
        // Only POST and PUT bodies are parsed. A ResponseException keeps its own status in the
        // reply, while an IOException becomes a plain text reply.
        if (NanoHTTPD.Method.POST === method || NanoHTTPD.Method.PUT === method) {
            try {
                session.parseBody(files)
            } catch (ioe: IOException) {
                return newOkResponse("Internal Error IO Exception: " + ioe.message)
            } catch (re: ResponseException) {
                return newTextResponse(re.status, NanoHTTPD.MIME_PLAINTEXT, re.message)
            }
        }
        val headers = session.headers
        var uri: String? = session.uri
        // A path of one character, such as "/", has no id to look up and gets 404.
        if (uri.isNullOrEmpty() || uri.length < 2) {
            Logger.error("Can not serve file for: $uri")
            return NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.NOT_FOUND,
                NanoHTTPD.MIME_PLAINTEXT,
                "Could not find $uri"
            )
        }
        // Example: "/abc123.mp3" has its dot at index 7, so the id becomes "abc123". A path
        // without a dot keeps its leading slash, and an id is cut at its first dot.
        val dotIndex = uri.indexOf(".")
        if (dotIndex != -1) {
            uri = uri.substring(1, dotIndex)
        }

        val db = AppDatabaseDaos
        var fileUri: String? = null
        // Detect downloaded episode.
        val download = db.downloadDbHelper.getEpisodeById(uri)
        if (download != null) {
            if (download.getFeedType() == FeedType.Podcast) {
                fileUri = download.fileName
            }
        } else {
            // Detect virtual podcast.
            val episode = db.episodeQueries.getEpisodeDetail(uri)
            if (episode != null && episode.getFeedType() == FeedType.VirtualPodcast) {
                fileUri = episode.getPlayUrl()
            }
        }

        // Reached when neither lookup produced a path, or the stored path is empty.
        if (fileUri.isNullOrEmpty()) {
            Logger.error("Can not serve file for: $uri")
            return NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.NOT_FOUND,
                NanoHTTPD.MIME_PLAINTEXT,
                "Could not find $uri"
            )
        }
        uri = fileUri

        Logger.info("Found local file: $uri")

        var fileWrapper: DocumentFileWrapper? = null
        // Resolver failures are only printed. They leave fileWrapper null, which leads to the 404
        // below.
        try {
            fileWrapper = DocumentPathResolver.fromUri(appContext, Uri.parse(uri))
        } catch (e: AccessException) {
            e.printStackTrace()
        } catch (e: NotFoundException) {
            e.printStackTrace()
        } catch (e: PermissionException) {
            e.printStackTrace()
        }

        // Find media file.
        val response: Response = if (fileWrapper != null && fileWrapper.exists()) {
            // Serve video file.
            serveFile(headers, fileWrapper, mimeTypeOf(fileWrapper.getName()))
        } else {
            Logger.error("Can not serve file for: $uri")
            NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.NOT_FOUND,
                NanoHTTPD.MIME_PLAINTEXT,
                "Could not find $uri"
            )
        }
        return response
    }

    private fun newForbiddenResponse(s: String): Response {
        val response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, "text/plain", "FORBIDDEN: $s")
        return response
    }

    /**
     * The chunked body carries no length of its own, so callers add Content-Length themselves.
     */
    private fun newStreamResponse(status: NanoHTTPD.Response.Status, mimeType: String, stream: InputStream): Response {
        val response = NanoHTTPD.newChunkedResponse(status, mimeType, stream)
        response.addHeader("Accept-Ranges", "bytes")
        return response
    }

    private fun newTextResponse(status: NanoHTTPD.Response.Status, mimeType: String, text: String?): Response {
        val response = NanoHTTPD.newFixedLengthResponse(status, mimeType, text)
        response.addHeader("Accept-Ranges", "bytes")
        return response
    }

    /**
     * @return a response that serves the file in the range given by the "range" header.
     */
    private fun serveFile(headers: Map<String, String>, file: DocumentFileWrapper, mimeType: String): Response {
        var res: Response
        try {
            // Built from the hash of URI, modification time and length, so a change to any of them
            // changes the tag.
            val etag = Integer.toHexString(("" + file.getUri() + file.lastModified + file.length).hashCode())

            var startFrom: Long = 0
            var endAt: Long = -1
            // Header names are looked up in lower case, the form NanoHTTPD stores them in; the
            // same holds for if-none-match below.
            var rangeHeader: String? = headers["range"]
            if (rangeHeader != null) {
                if (rangeHeader.startsWith("bytes=")) {
                    rangeHeader = rangeHeader.substring("bytes=".length)
                    val minus = rangeHeader.indexOf('-')
                    try {
                        // Only "start-end" with a non-empty start is parsed. For "bytes=500-",
                        // startFrom is set to 500 before the empty end throws, so endAt stays -1
                        // and is clamped later. For "bytes=-500", minus is 0, nothing is parsed,
                        // and the whole file goes out as 206.
                        if (minus > 0) {
                            startFrom = java.lang.Long.parseLong(rangeHeader.substring(0, minus))
                            endAt = java.lang.Long.parseLong(rangeHeader.substring(minus + 1))
                        }
                    } catch (ignored: NumberFormatException) {
                    }

                }
            }

            val fileLen = file.length
            // A range header without the "bytes=" prefix still takes this branch, with startFrom
            // 0.
            if (rangeHeader != null && startFrom >= 0) {
                if (startFrom >= fileLen) {
                    res = newTextResponse(
                        NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE,
                        NanoHTTPD.MIME_PLAINTEXT,
                        ""
                    )
                    res.addHeader("Content-Range", "bytes */$fileLen")
                    res.addHeader("ETag", etag)
                } else {
                    // Example: with length 1000, "bytes=200-5000" clamps endAt to 999, giving
                    // newLen 800 and "bytes 200-999/1000".
                    if (endAt < 0 || endAt >= fileLen) {
                        endAt = fileLen - 1
                    }
                    var newLen = endAt - startFrom + 1
                    // An end before the start, e.g. "bytes=500-100", gives -399, which is raised
                    // to an empty body.
                    if (newLen < 0) {
                        newLen = 0
                    }

                    val stream = UriInputStream(file.getUri(), appContext)
                    currentStream = stream
                    // A failed seek closes the new stream and rethrows to the outer catch, which
                    // answers 403.
                    try {
                        currentStream?.seek(startFrom)
                    } catch (e: IOException) {
                        stream.close()
                        throw e
                    }

                    res = NanoHTTPD.newFixedLengthResponse(
                        NanoHTTPD.Response.Status.PARTIAL_CONTENT,
                        mimeType, stream, newLen)
                    res.addHeader("Accept-Ranges", "bytes")
                    res.addHeader("Content-Length", "" + newLen)
                    res.addHeader("Content-Range", "bytes $startFrom-$endAt/$fileLen")
                    res.addHeader("ETag", etag)
                }
            } else {
                // Without a range, a matching If-None-Match gets 304 with no body. Otherwise the
                // whole file is streamed as 200 with its full length.
                if (etag == headers["if-none-match"])
                    res = newTextResponse(NanoHTTPD.Response.Status.NOT_MODIFIED, mimeType, "")
                else {
                    val stream = UriInputStream(file.getUri(), appContext)
                    currentStream = stream
                    res = newStreamResponse(NanoHTTPD.Response.Status.OK, mimeType, stream)
                    res.addHeader("Content-Length", "" + fileLen)
                    res.addHeader("ETag", etag)
                }
            }
        } catch (ioe: IOException) {
            res = newForbiddenResponse("Reading file failed.")
        }

        return res
    }

    /**
     * The extension is lowercased before lookup, so "Ep.MP3" maps like "mp3". A missing or unknown
     * extension falls back to "video/mp4".
     */
    private fun mimeTypeOf(fileName: String?): String {
        val ext = fileName?.substringAfterLast('.', "")?.lowercase()
        val type = if (ext.isNullOrEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        return type ?: "video/mp4"
    }

    private fun newOkResponse(s: String): Response {
        val response = newTextResponse(NanoHTTPD.Response.Status.OK, "text/plain", s)
        return response
    }

    class ClientRunner : NanoHTTPD.AsyncRunner {

        /**
         * Used only to number thread names.
         */
        private var requestCount: Long = 0

        /**
         * Synchronized because exec adds handlers on the server thread while closed removes them
         * from the request threads.
         */
        private val running: MutableList<NanoHTTPD.ClientHandler> =
            Collections.synchronizedList(ArrayList<NanoHTTPD.ClientHandler>())

        override fun closeAll() {
            // copy of the list for concurrency
            for (clientHandler in ArrayList(running)) {
                clientHandler.close()
            }
        }

        override fun closed(clientHandler: NanoHTTPD.ClientHandler) {
            running.remove(clientHandler)
        }

        override fun exec(clientHandler: NanoHTTPD.ClientHandler) {
            ++requestCount
            val t = Thread(clientHandler)
            // Daemon threads do not keep the process's JVM alive on their own.
            t.isDaemon = true
            t.name = "NanoHttpd Request Processor (#$requestCount)"
            // Added before the thread starts, so a handler that finishes quickly still finds
            // itself in the list when closed() runs.
            running.add(clientHandler)
            try {
                t.start()
            } catch (e: InternalError) {
                e.printStackTrace()
            }
        }
    }

}
