/*
 * Passes each checked-state change of a CompoundButton, with the new state z and the stored
 * activity, to AudioEffectsActivity.onAudioBoostCheckedChanged; Android fires it for programmatic
 * setChecked changes as well as taps.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.widget.CompoundButton;

public final class AudioBoostSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffectsActivity activity;

    public AudioBoostSwitchListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AudioEffectsActivity.onAudioBoostCheckedChanged(activity, compoundButton, z);
    }
}
