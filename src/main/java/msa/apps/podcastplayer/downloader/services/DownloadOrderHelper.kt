/*
 * Builds the PriorityBlockingQueue for EpisodeDownloadTask jobs, with an initial capacity of 10
 * that grows as needed. The queue is ordered by DownloadOrderComparator.INSTANCE.
 */
package msa.apps.podcastplayer.downloader.services

import java.util.concurrent.PriorityBlockingQueue

object DownloadOrderHelper : Function0<PriorityBlockingQueue<EpisodeDownloadTask>> {
    // Higher priority first; equal priority ordered by ascending time.
    fun compareJobs(o1: EpisodeDownloadTask, o2: EpisodeDownloadTask): Int {
        return if (o1.priority == o2.priority) {
            o1.createdTime.compareTo(o2.createdTime)
        } else {
            // With priorities 5 for o1 and 2 for o2, this gives 2 - 5 = -3, so o1 sorts first.
            o2.priority - o1.priority
        }
    }

    override fun invoke(): PriorityBlockingQueue<EpisodeDownloadTask> {
        @Suppress("UNCHECKED_CAST")
        return PriorityBlockingQueue<EpisodeDownloadTask>(10, DownloadOrderComparator.INSTANCE as Comparator<EpisodeDownloadTask>)
    }
}
