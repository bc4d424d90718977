/*
 * Hands each PodcastWithUrl value from the observed LiveData to
 * UserPodcastInputActivity.onImportRequested, along with the activity given at construction.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import androidx.lifecycle.Observer;

public final class UserPodcastResultObserver implements Observer {
    public final UserPodcastInputActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null value passes the cast and reaches the handler unchanged.
        UserPodcastInputActivity.onImportRequested(this.activity, (FindPodcastByUrlViewModel.PodcastWithUrl) obj);
    }

    public UserPodcastResultObserver(UserPodcastInputActivity activity) {
        this.activity = activity;
    }
}
