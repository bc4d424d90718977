/*
 * Runnable that keeps the given list and, when run, hands it to
 * ArticleRepository.markArticlesClearedBatch.
 */
package app.episode.db;

import java.util.List;

public final class DbListTaskB implements Runnable {
    public final List list;

    public DbListTaskB(List list) {
        this.list = list;
    }

    @Override
    public final void run() {
        ArticleRepository.INSTANCE.markArticlesClearedBatch(this.list);
    }
}
