/*
 * Runnable that keeps the given list and, when run, hands it to
 * EpisodeQueries.deleteEpisodesInBatches.
 */
package app.episode.db;

import java.util.List;

public final class SaveListTask implements Runnable {
    public final List items;

    public SaveListTask(List list) {
        this.items = list;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.deleteEpisodesInBatches(this.items);
    }
}
