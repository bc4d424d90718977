/*
 * Base throwable for download failures that pairs an integer status with a message, an optional
 * cause, or the text of an HTTP response status.
 */
package msa.apps.podcastplayer.downloader.services.exceptions

import lib.core.app.network.http.HttpResponseStatus

internal open class DownloadException : Throwable {
    val status: Int

    constructor(finalStatus: Int, message: String) : super(message) {
        status = finalStatus
    }

    constructor(finalStatus: Int, message: String, throwable: Throwable) : super(message, throwable) {
        status  = finalStatus
    }

    constructor(statusCode: Int, httpResponseStatus: HttpResponseStatus) : super("HTTP STATUS: $httpResponseStatus") {
        status = statusCode
    }

    companion object
}
