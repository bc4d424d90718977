/*
 * Receives an activity result and passes it, cast to ActivityResult, to
 * UserRadioStationInputActivity.onImagePickerResult along with the activity captured at
 * construction.
 */
package msa.apps.podcastplayer.app.views.finds.radios;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class RadioInputResultListener implements ActivityResultCallback {
    public final UserRadioStationInputActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // A result of any other type throws ClassCastException before the handler runs, while null
        // passes through.
        UserRadioStationInputActivity.onImagePickerResult(this.activity, (ActivityResult) obj);
    }

    public RadioInputResultListener(UserRadioStationInputActivity activity) {
        this.activity = activity;
    }
}
