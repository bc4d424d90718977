/*
 * Sends clicks on one view to the static onNameClick of the filter edit activity, with the
 * activity this listener was created for.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.view.View;

public final class UserFilterClickHandler7 implements View.OnClickListener {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterClickHandler7(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserEpisodeFilterEditActivity.onNameClick(this.activity, view);
    }
}
