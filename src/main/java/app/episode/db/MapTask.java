/*
 * Runnable that stores a Map and, when run, passes it to PodcastRepository.saveUnplayedCountsNow.
 */
package app.episode.db;

import java.util.Map;

public final class MapTask implements Runnable {
    public final Map mapRef;

    public MapTask(Map map) {
        this.mapRef = map;
    }

    @Override
    public final void run() {
        PodcastRepository.INSTANCE.saveUnplayedCountsNow(this.mapRef);
    }
}
