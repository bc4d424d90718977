/*
 * Forwards every checked-state change of the bass boost switch, including ones caused by
 * setChecked in code, with the stored activity and new state, to
 * AudioEffectsActivity.onBassBoostCheckedChanged.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.widget.CompoundButton;

public final class BassBoostSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffectsActivity activity;

    public BassBoostSwitchListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AudioEffectsActivity.onBassBoostCheckedChanged(activity, compoundButton, z);
    }
}
