/*
 * Runnable that keeps the given list and, when run, hands it to
 * EpisodeQueries.updateEpisodePositions.
 */
package app.episode.db;

import java.util.List;

public final class SortListTask implements Runnable {
    public final List listRef;

    public SortListTask(List list) {
        this.listRef = list;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.updateEpisodePositions(this.listRef);
    }
}
