/*
 * Runnable that captures a list and a boolean and, when run, passes both unchanged to
 * ArticleRepository.setArticlesReadFlagEach.
 */
package app.episode.db;

import java.util.List;

public final class ListFlagDbTaskB implements Runnable {
    public final List list;
    public final boolean flag;

    public ListFlagDbTaskB(List list, boolean flag) {
        this.list = list;
        this.flag = flag;
    }

    @Override
    public final void run() {
        ArticleRepository.INSTANCE.setArticlesReadFlagEach(this.list, this.flag);
    }
}
