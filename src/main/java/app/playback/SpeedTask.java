/*
 * Runnable that stores a float and passes it to LocalMediaPlayer.setPlaybackSpeed when run.
 */
package app.playback;

public final class SpeedTask implements Runnable {
    public final float speed;

    public SpeedTask(float speed) {
        this.speed = speed;
    }

    @Override
    public final void run() {
        LocalMediaPlayer.INSTANCE.setPlaybackSpeed(this.speed);
    }
}
