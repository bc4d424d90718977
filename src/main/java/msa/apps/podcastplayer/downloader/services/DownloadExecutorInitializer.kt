/*
 * Creates a fixed thread pool sized by DownloadService.maxParallelDownloads() and wraps it in an
 * ExecutorCompletionService, which yields finished tasks in the order they complete.
 */
package msa.apps.podcastplayer.downloader.services

import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Executors

object DownloadExecutorInitializer : Function0<ExecutorCompletionService<EpisodeDownloadTask>> {
    override fun invoke(): ExecutorCompletionService<EpisodeDownloadTask> {
        val executor = Executors.newFixedThreadPool(DownloadService.maxParallelDownloads())
        return ExecutorCompletionService(executor)
    }
}
