package msa.apps.podcastplayer.downloader.services

import java.util.concurrent.PriorityBlockingQueue

object DownloadOrderHelper : Function0<PriorityBlockingQueue<EpisodeDownloadTask>> {
    // Higher priority first; equal priority ordered by ascending time.
    private fun compareByPriorityThenTime(o1: EpisodeDownloadTask, o2: EpisodeDownloadTask): Int {
        return if (o1.getPriority() == o2.getPriority()) {
            o1.getCreatedTime().compareTo(o2.getCreatedTime())
        } else {
            o2.getPriority() - o1.getPriority()
        }
    }

    override fun invoke(): PriorityBlockingQueue<EpisodeDownloadTask> {
        // The 10 is only an initial capacity. The queue is unbounded, and take blocks only while
        // it is empty.
        return PriorityBlockingQueue<EpisodeDownloadTask>(10) { o1, o2 -> compareByPriorityThenTime(o1, o2) }
    }
}
