/*
 * Forwards sliding panel state changes from an observed LiveData to
 * MiniPlayerFragment.onPanelStateChanged, paired with the stored fragment.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class MiniPlayerPanelObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerPanelObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    // The raw Observer type delivers Object, so the value is cast to PanelState here and any other
    // type fails.
    MiniPlayerFragment.onPanelStateChanged(fragment, (SlidingUpPanelLayout.PanelState) obj);
  }
}
