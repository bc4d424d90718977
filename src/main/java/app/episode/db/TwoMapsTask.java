/*
 * Runnable that captures two maps and, when run, passes them in constructor order to
 * TextFeedRepository.applyUnplayedAndRecentCounts.
 */
package app.episode.db;

import java.util.Map;

public final class TwoMapsTask implements Runnable {
    public final Map mapA;
    public final Map mapB;

    public TwoMapsTask(Map map, Map map2) {
        this.mapA = map;
        this.mapB = map2;
    }

    @Override
    public final void run() {
        TextFeedRepository.INSTANCE.applyUnplayedAndRecentCounts(this.mapA, this.mapB);
    }
}
