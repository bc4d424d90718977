package msa.apps.podcastplayer.app.episodes;

import c.b.a.c.a;

public final class SortFunction implements a {
    public final MultiPodEpisodesViewModel owner;

    public SortFunction(MultiPodEpisodesViewModel power) {
        this.owner = power;
    }

    /**
     * Maps each UserFilter to the user episode pages that the view model builds for it.
     */
    @Override
    public final Object apply(Object object) {
        return MultiPodEpisodesViewModel.createUserEpisodePagesFor(this.owner, (MultiPodEpisodesViewModel.UserFilter) object);
    }
}
