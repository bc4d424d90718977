/*
 * Function that casts its input to MultiPodEpisodesViewModel.ListFilter and returns the result of
 * createEpisodePagesFor for the view model captured at construction.
 */
package msa.apps.podcastplayer.app.episodes;

import androidx.arch.core.util.Function;

public final class SearchFilterFunction implements Function {
    public final MultiPodEpisodesViewModel owner;

    public SearchFilterFunction(MultiPodEpisodesViewModel power) {
        this.owner = power;
    }

    @Override
    public final Object apply(Object object) {
        return MultiPodEpisodesViewModel.createEpisodePagesFor(this.owner, (MultiPodEpisodesViewModel.ListFilter) object);
    }
}
