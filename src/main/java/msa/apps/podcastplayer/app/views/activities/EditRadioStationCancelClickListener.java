/*
 * View click listener that calls the static EditRadioStationInputActivity.onCancelClick with the
 * captured activity and the clicked view.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.view.View;

public final class EditRadioStationCancelClickListener implements View.OnClickListener {
    public final EditRadioStationInputActivity activity;

    public EditRadioStationCancelClickListener(EditRadioStationInputActivity editRadioStationInputActivity) {
        this.activity = editRadioStationInputActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity is captured strongly at construction, so this listener keeps it reachable
        // for as long as the listener is held.
        EditRadioStationInputActivity.onCancelClick(this.activity, view);
    }
}
