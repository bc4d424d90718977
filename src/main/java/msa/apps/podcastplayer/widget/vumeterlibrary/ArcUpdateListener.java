/*
 * Forwards each frame of the arc animator to the view's onArcAnimationUpdate, which reads the
 * animated angle and redraws; it holds a final reference to that view.
 */
package msa.apps.podcastplayer.widget.vumeterlibrary;

import android.animation.ValueAnimator;

public final class ArcUpdateListener
implements ValueAnimator.AnimatorUpdateListener
{
public final EqualizerProgressImageViewView view;

public ArcUpdateListener(EqualizerProgressImageViewView paramEqualizerProgressImageViewView)
{
        view = paramEqualizerProgressImageViewView;
}

@Override
public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        view.onArcAnimationUpdate(paramValueAnimator);
        }
}
