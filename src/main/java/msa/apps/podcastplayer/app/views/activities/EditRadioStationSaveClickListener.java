/*
 * View click listener that calls the static EditRadioStationInputActivity.onSelectImageClick with
 * the captured activity and the clicked view.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.view.View;

public final class EditRadioStationSaveClickListener implements View.OnClickListener {
    public final EditRadioStationInputActivity activity;

    public EditRadioStationSaveClickListener(EditRadioStationInputActivity editRadioStationInputActivity) {
        this.activity = editRadioStationInputActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity is captured strongly at construction, so this listener keeps it reachable
        // for as long as the listener is held.
        EditRadioStationInputActivity.onSelectImageClick(this.activity, view);
    }
}
