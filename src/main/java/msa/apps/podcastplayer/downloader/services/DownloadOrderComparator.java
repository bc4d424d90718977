/*
 * Stateless comparator, shared as one instance, that orders EpisodeDownloadTask objects by
 * delegating to DownloadOrderHelper.compareJobs; any other element type fails with a
 * ClassCastException.
 */
package msa.apps.podcastplayer.downloader.services;

import java.util.Comparator;

public final class DownloadOrderComparator implements Comparator {
    public static final DownloadOrderComparator INSTANCE = new DownloadOrderComparator();

    private DownloadOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return DownloadOrderHelper.INSTANCE.compareJobs((EpisodeDownloadTask) obj, (EpisodeDownloadTask) obj2);
    }
}
