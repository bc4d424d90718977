/*
 * Runnable that captures two lists and, when run, passes them in constructor order to
 * ArticleRepository.appendArticlesForFeeds.
 */
package app.episode.db;

import java.util.List;

public final class TwoListsTask implements Runnable {
    public final List left;
    public final List right;

    public TwoListsTask(List list, List list2) {
        this.left = list;
        this.right = list2;
    }

    @Override
    public final void run() {
        ArticleRepository.INSTANCE.appendArticlesForFeeds(this.left, this.right);
    }
}
