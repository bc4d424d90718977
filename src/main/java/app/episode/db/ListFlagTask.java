/*
 * Runnable that captures a list and a boolean and, when run, passes both to
 * EpisodeQueries.hideEpisodesInBatches.
 */
package app.episode.db;

import java.util.List;

public final class ListFlagTask implements Runnable {
    public final List list;
    public final boolean flag;

    public ListFlagTask(List list, boolean d) {
        this.list = list;
        this.flag = d;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.hideEpisodesInBatches(this.list, this.flag);
    }
}
