/*
 * Runnable that stores a string, a boolean and a PlaybackListener and, when run, forwards them in
 * that order to AudioEffectsManager.attachEffects.
 */
package app.playback;

import app.player.progress.PlaybackListener;

public final class PlayUrlTask implements Runnable {
    public final String url;
    public final boolean flag;
    public final PlaybackListener state;

    public PlayUrlTask(String string, boolean flag, PlaybackListener state) {
        this.url = string;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final void run() {
        AudioEffectsManager.attachEffects(this.url, this.flag, this.state);
    }
}
