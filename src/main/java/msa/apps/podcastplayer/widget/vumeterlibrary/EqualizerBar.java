/*
 * Tracks one bar's value and moves it toward a target by a fixed speed per step, clamping onto the
 * target and settling on arrival; setTarget unsettles the bar, while snapTo jumps and settles at
 * once.
 */
package msa.apps.podcastplayer.widget.vumeterlibrary;

public class EqualizerBar {
    //当前
    private float current;
    //目标高度
    private float target;
    //速度
    private final int speed;
    private boolean settled;

    public EqualizerBar(int speed, float current) {
        this.speed = speed;
        this.current = current;
        this.settled = false;
    }

    public float getCurrent() {
        return this.current;
    }

    public boolean isSettled() {
        return this.settled;
    }

    public void setSettled(boolean paramBoolean) {
        this.settled = paramBoolean;
    }

    public void snapTo(float paramFloat){
        this.current = paramFloat;
        this.settled = true;
    }

    public void setTarget(float paramFloat) {
        this.target = paramFloat;
        this.settled = false;
    }

    public void step() {
        if (this.settled)
            return;

        // Example: current 10, target 25, speed 10 gives 20, then 30 clamped to 25; an equal
        // target falls into the else branch and settles in one step.
        if (this.target > this.current) {
            this.current += this.speed;
            if (this.current >= this.target) {
                this.current = target;
                this.settled = true;
            }

        } else {
            this.current -= this.speed;
            if (this.current <= this.target) {
                this.current = target;
                this.settled = true;
            }
        }
    }
}
