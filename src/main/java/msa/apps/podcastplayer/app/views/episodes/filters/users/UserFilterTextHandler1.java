/*
 * Observes string values and passes each one to the filter edit activity's static
 * onFilterTextChanged, with the activity captured at construction.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import androidx.lifecycle.Observer;

public final class UserFilterTextHandler1 implements Observer {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterTextHandler1(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Emitting anything but a String or null fails at this cast.
        UserEpisodeFilterEditActivity.onFilterTextChanged(this.activity, (String) obj);
    }
}
