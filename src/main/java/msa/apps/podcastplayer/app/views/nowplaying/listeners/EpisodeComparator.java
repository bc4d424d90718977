/*
 * Stateless comparator shared through INSTANCE, with a private constructor. It casts both
 * arguments to ScheduleEntry and returns RadioPlayerFragment.compareRadios of the pair, so that
 * method alone decides the ordering.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

import java.util.Comparator;

import app.radio.ScheduleEntry;

public final class EpisodeComparator implements Comparator {
    public static final EpisodeComparator INSTANCE = new EpisodeComparator();

    private EpisodeComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return RadioPlayerFragment.compareRadios((ScheduleEntry) obj, (ScheduleEntry) obj2);
    }
}
