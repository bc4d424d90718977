/*
 * Forwards each frame of the bar animator to the view's onBarAnimationUpdate, which ignores the
 * animated value and only requests a redraw once more than 30 ms have passed.
 */
package msa.apps.podcastplayer.widget.vumeterlibrary;

import android.animation.ValueAnimator;

public final class BarUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  public final EqualizerProgressImageViewView view;

  public BarUpdateListener(EqualizerProgressImageViewView paramEqualizerProgressImageViewView)
  {
    this.view = paramEqualizerProgressImageViewView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
    view.onBarAnimationUpdate(paramValueAnimator);
  }
}
