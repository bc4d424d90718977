/*
 * Forwards clicks on its view to the filter edit activity's static onNoneClick; the target
 * activity is fixed at construction because the field is final.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.view.View;

public final class UserFilterClickHandler10 implements View.OnClickListener {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterClickHandler10(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserEpisodeFilterEditActivity.onNoneClick(this.activity, view);
    }
}
