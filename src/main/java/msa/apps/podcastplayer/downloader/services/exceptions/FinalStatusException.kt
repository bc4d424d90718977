/*
 * A download failure with a final status, built from a message with or without a cause.
 */
package msa.apps.podcastplayer.downloader.services.exceptions

internal class FinalStatusException : DownloadException {

    constructor(finalStatus: Int, message: String) : super(finalStatus, message)

    constructor(finalStatus: Int, message: String, throwable: Throwable) : super(finalStatus, message, throwable)

    companion object
}
