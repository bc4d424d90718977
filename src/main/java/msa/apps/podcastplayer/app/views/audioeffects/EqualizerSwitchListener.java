/*
 * Sends each checked-state change of the equalizer switch, whether from a tap or from setChecked
 * in code, to AudioEffectsActivity.onEqualizerCheckedChanged with the stored activity and new
 * state.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.widget.CompoundButton;

public final class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffectsActivity activity;

    public EqualizerSwitchListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AudioEffectsActivity.onEqualizerCheckedChanged(activity, compoundButton, z);
    }
}
