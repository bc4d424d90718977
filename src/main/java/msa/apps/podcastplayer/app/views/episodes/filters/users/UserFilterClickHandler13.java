/*
 * Click listener that hands taps to the filter edit activity's static onPlaylistClick.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.view.View;

public final class UserFilterClickHandler13 implements View.OnClickListener {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterClickHandler13(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The stored activity is passed explicitly, since the static handler has no instance of
        // its own.
        UserEpisodeFilterEditActivity.onPlaylistClick(this.activity, view);
    }
}
