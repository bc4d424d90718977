/*
 * Runnable that stores a float and, when run, passes it to LocalMediaPlayer.fadeVolume with the
 * second argument fixed to false.
 */
package app.playback;

public final class VolumeTask implements Runnable {
    public final float volume;

    public VolumeTask(float volume) {
        this.volume = volume;
    }

    @Override
    public final void run() {
        LocalMediaPlayer.INSTANCE.fadeVolume(this.volume, false);
    }
}
