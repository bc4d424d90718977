/*
 * A download failure raised from an HTTP response, keeping the integer status and the response
 * status text.
 */
package msa.apps.podcastplayer.downloader.services.exceptions

import lib.core.app.network.http.HttpResponseStatus

internal class HttpStatusException(status: Int, httpResponseStatus: HttpResponseStatus) : DownloadException(status, httpResponseStatus) {

    companion object
}
