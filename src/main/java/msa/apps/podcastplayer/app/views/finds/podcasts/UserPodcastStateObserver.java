/*
 * Forwards each FragmentState emitted by the observed LiveData to
 * UserPodcastInputActivity.onViewStateChanged, with the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts;

import androidx.lifecycle.Observer;

public final class UserPodcastStateObserver implements Observer {
    public final UserPodcastInputActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException for a value of any other type.
        UserPodcastInputActivity.onViewStateChanged(this.activity, (FindPodcastByUrlViewModel.FragmentState) obj);
    }

    public UserPodcastStateObserver(UserPodcastInputActivity activity) {
        this.activity = activity;
    }
}
