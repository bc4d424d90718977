/*
 * Signals that a download was cancelled; it carries no message or status.
 */
package msa.apps.podcastplayer.downloader.services.exceptions

internal open class DownloadCancelledException : Throwable()
