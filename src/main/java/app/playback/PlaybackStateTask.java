/*
 * Runnable that captures a boolean, EqualizerSettings and a PlaybackListener at construction and,
 * when run, passes them in that order to AudioEffectsManager.reattachEffects.
 */
package app.playback;

import app.player.equalizer.EqualizerSettings;
import app.player.progress.PlaybackListener;

public final class PlaybackStateTask implements Runnable {
    public final boolean flag;
    public final EqualizerSettings settings;
    public final PlaybackListener listener;

    public PlaybackStateTask(boolean flag, EqualizerSettings settings, PlaybackListener host) {
        this.flag = flag;
        this.settings = settings;
        // The constructor's host argument is stored as listener and becomes the third argument of
        // reattachEffects.
        this.listener = host;
    }

    @Override
    public final void run() {
        AudioEffectsManager.reattachEffects(this.flag, this.settings, this.listener);
    }
}
