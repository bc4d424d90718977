/*
 * Runnable that captures a list and a boolean and, when run, passes both to
 * EpisodeQueries.setEpisodesEnabled.
 */
package app.episode.db;

import java.util.List;

public final class FilterListTask implements Runnable {
    public final List list;
    public final boolean flag;

    public FilterListTask(List list, boolean flag) {
        this.list = list;
        this.flag = flag;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.setEpisodesEnabled(this.list, this.flag);
    }
}
