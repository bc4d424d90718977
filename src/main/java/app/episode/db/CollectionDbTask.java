/*
 * Runnable that stores a Collection and, when run, passes it unchanged to
 * ArticleRepository.applySyncItemsToDb.
 */
package app.episode.db;

import java.util.Collection;

public final class CollectionDbTask implements Runnable {
    public final Collection collection;

    public CollectionDbTask(Collection collection) {
        this.collection = collection;
    }

    @Override
    public final void run() {
        ArticleRepository.INSTANCE.applySyncItemsToDb(this.collection);
    }
}
