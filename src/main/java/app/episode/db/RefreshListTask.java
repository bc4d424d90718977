/*
 * Runnable that keeps the given list and, when run, hands it to
 * EpisodeQueries.markPodEpisodesCleared.
 */
package app.episode.db;

import java.util.List;

public final class RefreshListTask implements Runnable {
    public final List listRef;

    public RefreshListTask(List list) {
        this.listRef = list;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.markPodEpisodesCleared(this.listRef);
    }
}
