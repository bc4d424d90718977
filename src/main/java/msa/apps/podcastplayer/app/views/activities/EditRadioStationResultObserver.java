/*
 * Activity result callback that sends each result, cast to ActivityResult, to the static
 * EditRadioStationInputActivity.onImagePickResult.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EditRadioStationResultObserver implements ActivityResultCallback {
    public final EditRadioStationInputActivity activity;

    public EditRadioStationResultObserver(EditRadioStationInputActivity editRadioStationInputActivity) {
        this.activity = editRadioStationInputActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The cast holds only when the launcher uses a contract whose output is ActivityResult;
        // any other output type throws ClassCastException.
        EditRadioStationInputActivity.onImagePickResult(this.activity, (ActivityResult) result);
    }
}
