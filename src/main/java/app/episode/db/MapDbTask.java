/*
 * Runnable that stores a Map and, when run, passes it to TextFeedRepository.applyUnreadCounts.
 */
package app.episode.db;

import java.util.Map;

public final class MapDbTask implements Runnable {
    public final Map mapRef;

    public MapDbTask(Map map) {
        this.mapRef = map;
    }

    @Override
    public final void run() {
        TextFeedRepository.INSTANCE.applyUnreadCounts(mapRef);
    }
}
