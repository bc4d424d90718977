/*
 * Function that casts its input to MultiPodEpisodesViewModel.UserFilter and returns the result of
 * createUserEpisodePagesFor for the view model captured at construction.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.arch.core.util.Function;

public final class SortFunction implements Function {
    public final MultiPodEpisodesViewModel owner;

    public SortFunction(MultiPodEpisodesViewModel power) {
        this.owner = power;
    }

    @Override
    public final Object apply(Object object) {
        return MultiPodEpisodesViewModel.createUserEpisodePagesFor(this.owner, (MultiPodEpisodesViewModel.UserFilter) object);
    }
}
