/*
 * Passes each checked-state change of its compound button to the filter edit activity through the
 * static onFieldChecked, bound to one activity instance.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.widget.CompoundButton;

public final class UserFilterCheckHandler3 implements CompoundButton.OnCheckedChangeListener {
    public final UserEpisodeFilterEditActivity activity;

    public UserFilterCheckHandler3(UserEpisodeFilterEditActivity userEpisodeFilterEditActivity) {
        this.activity = userEpisodeFilterEditActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The activity goes first because the static handler has no instance of its own to work
        // on.
        UserEpisodeFilterEditActivity.onFieldChecked(this.activity, compoundButton, z);
    }
}
