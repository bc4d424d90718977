/*
 * Routes clicks on the attached view to UserRadioStationInputActivity.onImageClicked, passing the
 * stored activity and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.radios;

import android.view.View;

public final class RadioInputSecondClickListener implements View.OnClickListener {
    public final UserRadioStationInputActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The static handler receives the activity explicitly as its first argument.
        UserRadioStationInputActivity.onImageClicked(this.activity, view);
    }

    public RadioInputSecondClickListener(UserRadioStationInputActivity activity) {
        this.activity = activity;
    }
}
