/*
 * Runnable that keeps the given list and, when run, hands it to PodcastRepository.markPodsUpdated.
 */
package app.episode.db;

import java.util.List;

public final class ListCleanupTask implements Runnable {
    public final List list;

    public ListCleanupTask(List list) {
        this.list = list;
    }

    @Override
    public final void run() {
        PodcastRepository.INSTANCE.markPodsUpdated(this.list);
    }
}
