/*
 * Checked-change listener that forwards the toggled button and its new state to
 * DownloadPreferences.onRadioCheckedChanged, along with a separate RadioButton fixed at
 * construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class CheckedChangeWithRadio implements CompoundButton.OnCheckedChangeListener {
    public final RadioButton radioButton;

    public CheckedChangeWithRadio(RadioButton radioButton) {
        this.radioButton = radioButton;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DownloadPreferences.onRadioCheckedChanged(this.radioButton, compoundButton, z);
    }
}
