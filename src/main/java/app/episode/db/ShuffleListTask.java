/*
 * Runnable that keeps the given list and, when run, hands it to EpisodeQueries.updateEpisodes.
 */
package app.episode.db;

import java.util.List;

public final class ShuffleListTask implements Runnable {
    public final List listRef;

    public ShuffleListTask(List list) {
        this.listRef = list;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.updateEpisodes(this.listRef);
    }
}
