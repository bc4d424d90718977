/*
 * Observer that casts each emitted value to EqualizerSettings and passes it with the stored
 * activity to AudioEffectsActivity.onEqualizerSettingsChanged; a value of another type throws
 * ClassCastException.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import androidx.lifecycle.Observer;

import app.player.equalizer.EqualizerSettings;

public final class SettingsObserver implements Observer {
    public final AudioEffectsActivity activity;

    public SettingsObserver(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AudioEffectsActivity.onEqualizerSettingsChanged(activity, (EqualizerSettings) obj);
    }
}
