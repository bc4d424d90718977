/*
 * Singleton raw Comparator that casts both arguments to FeedEpisode and returns
 * FeedParser.compareEpisodes for them; any other element type throws ClassCastException.
 */
package app.download.comparators;

import java.util.Comparator;

import app.episode.model.FeedEpisode;

public final class EpisodeOrderComparator implements Comparator {
    public static final EpisodeOrderComparator INSTANCE = new EpisodeOrderComparator();

    private EpisodeOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return FeedParser.compareEpisodes((FeedEpisode) obj, (FeedEpisode) obj2);
    }
}
