/*
 * Delivers clicks on one view to the static onPriorityClick of the filter edit activity, passing
 * the activity it was created with and the clicked view.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.view.View;

public final class UserFilterClickHandler11 implements View.OnClickListener {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterClickHandler11(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserEpisodeFilterEditActivity.onPriorityClick(this.activity, view);
    }
}
