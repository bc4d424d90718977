/*
 * Delivers sliding panel states to UpNextListFragment.forwardPanelReset rather than
 * forwardPanelState, pairing each with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class QueueUpdateObserver implements Observer {
  public final UpNextListFragment handler;

  public QueueUpdateObserver(final UpNextListFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    UpNextListFragment.forwardPanelReset(handler, (SlidingUpPanelLayout.PanelState) obj);
  }
}
