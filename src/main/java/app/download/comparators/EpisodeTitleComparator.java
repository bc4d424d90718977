/*
 * Singleton raw Comparator that casts both arguments to FeedEpisode and returns
 * YouTubePodSource.compareEpisodes for them; any other element type throws ClassCastException.
 */
package app.download.comparators;

import java.util.Comparator;

import app.episode.model.FeedEpisode;

public final class EpisodeTitleComparator implements Comparator {
    public static final EpisodeTitleComparator INSTANCE = new EpisodeTitleComparator();

    private EpisodeTitleComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return YouTubePodSource.compareEpisodes((FeedEpisode) obj, (FeedEpisode) obj2);
    }
}
