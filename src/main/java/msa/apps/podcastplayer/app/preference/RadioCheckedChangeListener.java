/*
 * Forwards checked-state changes of a compound button to DownloadPreferences.onRadioChecked,
 * together with a RadioButton bound at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class RadioCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton radioButton;

    public RadioCheckedChangeListener(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // compoundButton is the view that changed and need not be the stored radioButton; z is its
        // new checked state.
        DownloadPreferences.onRadioChecked(this.radioButton, compoundButton, z);
    }
}
