/*
 * Relays sliding panel states from an observed LiveData to UpNextListFragment.forwardPanelState
 * with the stored fragment; each raw Object value is cast to PanelState.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class QueueObserver implements Observer {
  public final UpNextListFragment handler;

  public QueueObserver(final UpNextListFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    UpNextListFragment.forwardPanelState(handler, (SlidingUpPanelLayout.PanelState) obj);
  }
}
