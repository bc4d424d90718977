/*
 * Routes clicks on the attached view to UserRadioStationInputActivity.onOkClicked, passing the
 * activity kept from construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.finds.radios;

import android.view.View;

public final class RadioInputThirdClickListener implements View.OnClickListener {
    public final UserRadioStationInputActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UserRadioStationInputActivity.onOkClicked(this.activity, view);
    }

    public RadioInputThirdClickListener(UserRadioStationInputActivity activity) {
        this.activity = activity;
    }
}
