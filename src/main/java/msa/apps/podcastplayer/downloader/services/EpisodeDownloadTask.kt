/*
 * Downloads one episode as a Callable: it loads the task record, runs a DownloadTask under a
 * watchdog timer, then hands the refreshed record back to the service and reports completion. The
 * service is held through a weak reference, so every step that needs it first checks that it still
 * exists. Equality and hash use only the episode id, so two tasks for the same episode count as
 * duplicates in sets or maps.
 */
package msa.apps.podcastplayer.downloader.services

import app.util4.log.Logger
import msa.apps.podcastplayer.downloader.db.DownloadDatabase
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable

class EpisodeDownloadTask(
    service: DownloadService,
    val episodeId: String?,
    val createdTime: Long,
    val priority: Int
) : Callable<EpisodeDownloadTask> {

    private val serviceRef = WeakReference<DownloadService>(service)

    @Volatile
    private var finished = false

    private fun downloadEpisode() {
        if (episodeId == null) return
        val db = DownloadDatabase.database.downloadTaskDao()
        var item = db.getTaskByUuid(episodeId)
        // A missing record or status 120 stops here; a record already at 200 skips downloading but
        // is still handed back to the service below.
        if (item == null || item.statusCode == 120) {
            return
        } else if (item.statusCode != 200) {
            val watchdog = Timer()

            val service = serviceRef.get() ?: return
            try {
                val downloadItem = DownloadTask(item, service)
                // Every 10 minutes, starting 10 minutes in, the timer compares the request count
                // with the last check; no change means no progress, so the download is stopped
                // with an error.
                watchdog.scheduleAtFixedRate(object : TimerTask() {
                    private var lastRequestCount: Long = 0
                    override fun run() {
                        // Abort download, if stuck for 10 minutes
                        if (downloadItem.requestCount == lastRequestCount) {
                            Logger.w("Downloading got stuck for 10 minutes. Abort it.")
                            try {
                                serviceRef.get()?.stopDownloadWithError(episodeId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            lastRequestCount = downloadItem.requestCount
                        }
                    }
                }, 10 * 60 * 1000, 10 * 60 * 1000)
                downloadItem.run()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Cancelling in finally ends the timer thread whether the download returned or
                // threw.
                watchdog.cancel()
            }
            // Re-reads the record because the download updates it in the database; if it was
            // deleted meanwhile, nothing is handed back.
            item = db.getTaskByUuid(episodeId) ?: return
        }
        // Status 487 resets the byte count to zero, written only if the record still exists.
        if (item.statusCode == 487) {
            item.lastDownloadedBytes = 0L
            if (db.getTaskByUuid(item.uuid) != null) {
                db.updateTask(item)
            }
        }

        try {
            serviceRef.get()?.addDownloadTasks(listOf(item))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun call(): EpisodeDownloadTask {
        try {
            // Download episode
            downloadEpisode()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs even when the download threw, so the service always learns that this episode's task
        // ended.
        serviceRef.get()?.onEpisodeDownloadFinished(episodeId)
        finished = true

        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || EpisodeDownloadTask::class.java != other.javaClass) return false
        other as EpisodeDownloadTask
        return episodeId == other.episodeId
    }

    override fun hashCode(): Int {
        return episodeId.hashCode()
    }
}
