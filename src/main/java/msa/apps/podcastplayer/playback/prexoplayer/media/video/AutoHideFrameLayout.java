/*
 * Frame layout that fades itself in when made visible and fades out again after a delay. Making it
 * visible cancels pending work, runs a 500 ms fade-in and posts a runnable that hides it 1000 ms
 * later. A touch cancels any pending hide and posts a fade-out for 1000 ms after the touch. The
 * visible flag tracks the last requested state, so repeated requests start no new animation. The
 * optional VisibilityListener hears onShow or onHide once each fade ends, and pending runnables
 * are dropped when the view leaves the window.
 */
package msa.apps.podcastplayer.playback.prexoplayer.media.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

public class AutoHideFrameLayout extends FrameLayout {
    private final Handler handler = new Handler();
    private VisibilityListener visibilityListener;
    /**
     * Last state requested through animateVisibility, set when the fade starts rather than when it
     * ends; it starts false, so the first show request animates.
     */
    private boolean visible = false;

    public AutoHideFrameLayout(Context context) {
        super(context);
    }

    public AutoHideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoHideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void animateVisibility(final boolean show) {
        if (this.visible == show) {
            return;
        }
        Animation animation = new FadeAnimationSet(show, 500L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation2) {
                // The view must be shown for the fade to be drawn, including during a fade-out.
                AutoHideFrameLayout.super.setVisibility(0);
            }

            @Override
            public void onAnimationEnd(Animation animation2) {
                // 0 and 8 are View.VISIBLE and View.GONE, so a finished fade-out removes the view
                // from layout.
                AutoHideFrameLayout.super.setVisibility(show ? 0 : 8);
                if (AutoHideFrameLayout.this.visibilityListener != null) {
                    if (show) {
                        AutoHideFrameLayout.this.visibilityListener.onShow();
                    } else {
                        AutoHideFrameLayout.this.visibilityListener.onHide();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }
        });
        startAnimation(animation);
        this.visible = show;
    }

    private void fadeOut() {
        animateVisibility(false);
    }

    private void fadeOutSoon() {
        animateVisibility(false);
    }

    public void hideAfterTouch() {
        fadeOut();
    }

    public void hideAfterShow() {
        fadeOutSoon();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch restarts the countdown: for touches 300 ms apart, only the hide posted by
        // the last touch survives, and it fires 1000 ms after that touch.
        this.handler.removeCallbacksAndMessages(null);
        clearAnimation();
        this.handler.postDelayed(new AutoHideTouchRunnable(this), 1000L);
        return super.onTouchEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a show request animates and schedules a hide; any other value passes straight to
        // the framework without fading.
        if (visibility == 0) {
            this.handler.removeCallbacksAndMessages(null);
            clearAnimation();
            animateVisibility(true);
            this.handler.postDelayed(new AutoHideHideRunnable(this), 1000L);
        }
        super.setVisibility(visibility);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    private static class FadeAnimationSet extends AnimationSet {
        FadeAnimationSet(boolean show, long duration) {
            super(false);
            float f = 0.0f;
            float from = show ? 0.0f : 1.0f;
            if (show) {
                f = 1.0f;
            }
            AlphaAnimation animation = new AlphaAnimation(from, f);
            animation.setDuration(duration);
            addAnimation(animation);
        }
    }
}
