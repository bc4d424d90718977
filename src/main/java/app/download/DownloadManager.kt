package app.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.episode.db.DownloadDbHelper
import app.episode.model.EpisodeDownloadItem
import app.feed.dedup.PlaybackLevel
import app.feed.model3.EpisodeFilter
import app.ids.AppSettingsManager
import app.download.util.SizeFormatter
import app.storage.document.DocumentFileWrapper
import app.storage.document.DocumentPathResolver
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.R
import lib.core.podcast.downloads.location.DownloadLocation
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import msa.apps.podcastplayer.downloader.db.dao.batch.DownloadTaskChunks
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher
import msa.apps.podcastplayer.downloader.services.DownloadService
import msa.apps.podcastplayer.storage.DownloadDirectoryCache
import java.util.Locale

/**
 * The app's entry to downloads: queues episodes in the episode database (the downloads list) and
 * in the download database (the work of DownloadService), removes, restores and exports them, and
 * reports the storage they use.
 */
object DownloadManager {

    /**
     * The storage usage text and the files of the download folder that no download refers to.
     */
    class UsageReport(val usageMessage: String, val orphanFiles: List<DocumentFileWrapper>)

    private val appContext: Context
        get() = PRApplication.appContext

    /**
     * Queues the episodes not queued yet, makes a task for each queued, unfinished one that has
     * none, and starts the download service for them.
     */
    fun downloadEpisodes(episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) return
        DownloadDbHelper.enqueueEpisodes(episodeUUIDs)
        val taskDao = DownloadDatabase.database.downloadTaskDao()
        val withTask = DownloadTaskChunks.findExistingUuidsInChunks(taskDao, episodeUUIDs).toHashSet()
        val tasks = DownloadDbHelper.getEpisodesByIds(episodeUUIDs.filter { it !in withTask })
            .filter { it.downloadStatus != DownloadState.Completed }.mapNotNull { toDownloadTask(it) }
        if (tasks.isNotEmpty()) {
            taskDao.insertTasks(tasks)
        }
        requestDownloads(episodeUUIDs)
    }

    private fun toDownloadTask(item: EpisodeDownloadItem): DownloadTask? {
        val url = item.getPlayUrl()
        if (url.isNullOrEmpty()) {
            Logger.w("No media url to download for episode " + item.getGuid())
            return null
        }
        val task = DownloadTask(
            item.getGuid(), buildFileName(item.getGuid(), url), null, url,
            item.getTitle() ?: "", item.title2, PlaybackLevel.L0
        )
        task.statusCode = DownloadService.STATUS_PENDING
        return task
    }

    /**
     * The episode id made safe for a file name, for example "abc"; DownloadTask creates the file
     * with the type "audio/mp3", which adds the extension ("abc.mp3").
     */
    private fun buildFileName(episodeUUID: String, url: String): String {
        return episodeUUID.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }

    /**
     * Asks the download service to run the given downloads.
     */
    private fun requestDownloads(episodeUUIDs: List<String>) {
        val intent = Intent(appContext, DownloadService::class.java)
        intent.action = DownloadService.ACTION_RESUME
        intent.putExtra(DownloadService.EXTRA_UUID, episodeUUIDs.toTypedArray())
        DownloadService.startDownloadService(appContext, intent)
    }

    fun redownloadEpisodes(episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) return
        removeDownloads(episodeUUIDs, true, DownloadTrigger.ByUser)
        downloadEpisodes(episodeUUIDs)
    }

    /**
     * Stops and forgets the downloads. With removeNow the files and the list entries go at once;
     * otherwise the entries move to the Deleted tab, from which the delayed deletion job or the
     * user removes them later.
     */
    fun removeDownloads(episodeUUIDs: List<String>, removeNow: Boolean, trigger: DownloadTrigger) {
        if (episodeUUIDs.isEmpty()) return
        Logger.i("remove " + episodeUUIDs.size + " downloads, now=" + removeNow + ", trigger=" + trigger)
        DownloadEventPublisher.postRemoveDownload(episodeUUIDs)
        DownloadDatabase.database.downloadTaskDao().deleteTasks(episodeUUIDs)
        if (removeNow) {
            val fileUris = episodeUUIDs.mapNotNull { DownloadDbHelper.getEpisodeFileUri(it) }
            DocumentPathResolver.deleteFiles(appContext, fileUris)
            DownloadDbHelper.removeDownloads(episodeUUIDs)
        } else {
            DownloadDbHelper.markDeleted(episodeUUIDs, true)
        }
    }

    /**
     * Stops and forgets the downloads of the episodes that have not completed yet.
     */
    fun removeFromDownloadQueue(episodeUUIDs: List<String>) {
        removeDownloads(episodeUUIDs.filter { !isDownloaded(it) }, true, DownloadTrigger.ByUser)
    }

    fun restoreDeletedDownloads(episodeUUIDs: List<String>) {
        DownloadDbHelper.markDeleted(episodeUUIDs, false)
    }

    fun isDownloaded(episodeUUID: String): Boolean {
        return DownloadDbHelper.isEpisodeCompleted(episodeUUID)
    }

    /**
     * After episodes were marked played: runs the smart download and keep-downloads rules of each,
     * and removes their downloads when the settings say so, keeping the favorites.
     */
    fun checkKeepFavoriteOnRemove(episodeIds: List<String>) {
        onEpisodesPlayed(episodeIds)
        if (episodeIds.isEmpty() || !AppSettingsManager.deleteDownloadOnPlayed) return
        // The episode's favorite flag is the one read by isDownloaded().
        val toRemove = DownloadDbHelper.getEpisodesByIds(episodeIds)
            .filter { !it.isDownloaded() }
            .map { it.getGuid() }
        removeDownloads(toRemove, !AppSettingsManager.isDelayedDownloadRemove, DownloadTrigger.ByUser)
    }

    /** After episodes were played: the smart download and keep-downloads rules of their podcasts. */
    fun onEpisodesPlayed(episodeIds: List<String>) =
        episodeIds.mapNotNull { smartDownload(it) }.distinct().forEach { applyKeepDownloadLimit(it) }

    /**
     * After an episode was played: queues up to its podcast's smart download number of unplayed
     * episodes next to it (newer when positive, older when negative; with the loop flag, from the
     * other end when none is left on that side); gives the podcast's uuid.
     */
    fun smartDownload(episodeUUID: String): String? {
        val episode = AppDatabaseDaos.episodeQueries.getEpisode(episodeUUID) ?: return null
        val podUUID = episode.getPodUuid() ?: return null
        val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podUUID)
        val size = settings.smartDownloadSize
        fun next(from: Long) = if (size > 0) AppDatabaseDaos.episodeQueries.getEpisodeUUIDsAfter(podUUID, from, size)
            else AppDatabaseDaos.episodeQueries.getEpisodeUUIDsBefore(podUUID, from, -size)
        if (size != 0) downloadEpisodes(next(episode.getPubDateInSecond()).ifEmpty {
            if (settings.smartDownloadLoop) next(if (size > 0) Long.MIN_VALUE else Long.MAX_VALUE) else emptyList() })
        return podUUID
    }

    /**
     * Trims the podcast's downloads, queued or done, to its keep-downloads limit, newest first;
     * a limit of 0 keeps them all.
     */
    fun applyKeepDownloadLimit(podUUID: String) {
        val limit = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podUUID).durationLimit
        if (limit <= 0) return
        val downloads = DownloadDbHelper.getEpisodeUUIDsByPodcasts(listOf(podUUID)).toHashSet()
        val newestFirst = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podUUID, EpisodeFilter.All).filter { it in downloads }
        removeDownloads(newestFirst.drop(limit), !AppSettingsManager.isDelayedDownloadRemove, DownloadTrigger.ByUser)
    }

    /**
     * Copies the downloaded files of the episodes into the folder; gives how many were copied.
     */
    fun exportDownloads(targetDir: DocumentFile, episodeUUIDs: List<String>): Int {
        val files = episodeUUIDs.mapNotNull { findDownloadFile(DownloadDbHelper.getEpisodeFileUri(it)) }
        if (files.isEmpty()) return 0
        val failed = DocumentPathResolver.copyFilesTo(
            appContext, files, DocumentFileWrapper(appContext, targetDir), true, null
        )
        return files.size - (failed?.size ?: 0)
    }

    /**
     * The downloaded file at the uri stored for an episode, when it exists.
     */
    fun findDownloadFile(fileUri: String?): DocumentFileWrapper? {
        if (fileUri.isNullOrEmpty()) return null
        val file = DocumentPathResolver.fromUri(appContext, Uri.parse(fileUri)) ?: return null
        return if (file.exists()) file else null
    }

    /**
     * The download folder, looked up once and then cached until the folder changes.
     */
    fun getDownloadFolder(context: Context): DocumentFileWrapper? {
        DownloadDirectoryCache.getDownloadDirectory()?.let { return it }
        val folder = DocumentPathResolver.getTreeDocumentFile(context, DownloadLocation.uri())
        DownloadDirectoryCache.setDownloadDirectory(folder)
        return folder
    }

    fun setDownloadDirectory(directory: DocumentFileWrapper?) {
        DownloadDirectoryCache.setDownloadDirectory(directory)
    }

    /**
     * Downloads that failed for want of access to the old folder are queued again.
     */
    fun onDownloadDirectoryChanged() {
        DownloadDbHelper.resetFailedStatus()
        val intent = Intent(appContext, DownloadService::class.java)
        intent.action = DownloadService.ACTION_RESUME
        intent.putExtra(DownloadService.EXTRA_ALL_DOWNLOADS, true)
        DownloadService.startDownloadService(appContext, intent)
    }

    fun calculateStorageUsage(): Long {
        return DocumentPathResolver.getTotalSize(getDownloadFolder(appContext))
    }

    fun formatFileSize(bytes: Long): String {
        return SizeFormatter.formatSize(bytes)
    }

    val storageUsageReport: UsageReport
        get() {
            val folder = getDownloadFolder(appContext)
            val known = DownloadDbHelper.allEpisodeUUIDs.mapNotNull { DownloadDbHelper.getEpisodeFileUri(it) }.toHashSet()
            val orphans = if (folder == null) emptyList() else
                DocumentPathResolver.listFilesRecursive(folder, false).filter {
                    it.getName() != ".nomedia" && !it.isDirectory && it.getUri()?.toString() !in known
                }
            val used = DocumentPathResolver.getTotalSize(folder)
            val message = appContext.getString(R.string.storage_usage) + ": " + formatFileSize(used) +
                    "\n" + appContext.getString(R.string.clean_up) + ": " + orphans.size +
                    " (" + formatFileSize(orphans.sumOf { it.length }) + ")"
            return UsageReport(message, orphans)
        }
}
