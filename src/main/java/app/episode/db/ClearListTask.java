/*
 * Runnable that keeps the given list and, when run, hands it to
 * EpisodeQueries.removeEpisodesInBatches.
 */
package app.episode.db;

import java.util.List;

public final class ClearListTask implements Runnable {
    public final List itemsRef;

    public ClearListTask(List list) {
        this.itemsRef = list;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.removeEpisodesInBatches(this.itemsRef);
    }
}
