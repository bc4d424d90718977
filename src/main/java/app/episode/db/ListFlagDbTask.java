/*
 * Runnable that captures a list and a boolean and, when run, passes both to
 * ArticleRepository.updateReadStatesBatch.
 */
package app.episode.db;

import java.util.List;

public final class ListFlagDbTask implements Runnable {
    public final List list;
    public final boolean flag;

    public ListFlagDbTask(List list, boolean flag) {
        this.list = list;
        this.flag = flag;
    }

    @Override
    public final void run() {
        ArticleRepository.INSTANCE.updateReadStatesBatch(this.list, this.flag);
    }
}
