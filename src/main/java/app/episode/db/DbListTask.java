/*
 * Runnable that keeps the given list and, when run, hands it to
 * ArticleRepository.insertArticleBatch.
 */
package app.episode.db;

import java.util.List;

public final class DbListTask implements Runnable {
    public final List listRef;

    public DbListTask(List list) {
        this.listRef = list;
    }

    @Override
    public final void run() {
        ArticleRepository.INSTANCE.insertArticleBatch(this.listRef);
    }
}
