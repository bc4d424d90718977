/*
 * Runnable that stores a Collection and, when run, passes it unchanged to
 * EpisodeQueries.syncLocalStates.
 */
package app.episode.db;

import java.util.Collection;

public final class CollectionTask implements Runnable {
    public final Collection collection;

    public CollectionTask(Collection collection) {
        this.collection = collection;
    }

    @Override
    public final void run() {
        EpisodeQueries.INSTANCE.syncLocalStates(this.collection);
    }
}
