package msa.apps.podcastplayer.downloader.db.entity

/**
 * A row of the ForceDownloads table: the episode whose download was forced.
 */
class DownloadRecord(val episodeUuid: String)
