/*
 * Hands checked-state changes to the filter edit activity's static onOptionChecked, supplying the
 * activity stored when this listener was built.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.widget.CompoundButton;

public final class UserFilterCheckHandler4 implements CompoundButton.OnCheckedChangeListener {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterCheckHandler4(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The boolean is the button's new checked state, not the state before the change.
        UserEpisodeFilterEditActivity.onOptionChecked(this.activity, compoundButton, z);
    }
}
