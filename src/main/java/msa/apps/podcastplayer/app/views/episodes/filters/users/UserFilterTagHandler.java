/*
 * Observes values that must be NamedTag objects and forwards each change to the filter edit
 * activity's static onTagChanged.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.playlist.NamedTag;

public final class UserFilterTagHandler implements Observer {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterTagHandler(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null value passes the cast unchanged, while any non-NamedTag value throws
        // ClassCastException.
        UserEpisodeFilterEditActivity.onTagChanged(this.activity, (NamedTag) obj);
    }
}
