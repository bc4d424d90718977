/*
 * Routes clicks on the attached view to UserRadioStationInputActivity.onCancelClicked, passing the
 * stored activity and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.radios;

import android.view.View;

public final class RadioInputFirstClickListener implements View.OnClickListener {
    /**
     * A strong reference, so the activity stays reachable as long as a view holds this listener.
     */
    public final UserRadioStationInputActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserRadioStationInputActivity.onCancelClicked(this.activity, view);
    }

    public RadioInputFirstClickListener(UserRadioStationInputActivity activity) {
        this.activity = activity;
    }
}
