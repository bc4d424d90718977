/*
 * Forwards each sliding panel state from an observed LiveData to
 * DescriptionFragment.forwardPanelState along with the stored fragment, casting the raw Object to
 * PanelState first.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class PlayerUiPanelObserver implements Observer {
  public final DescriptionFragment handler;

  public PlayerUiPanelObserver(final DescriptionFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    DescriptionFragment.forwardPanelState(handler, (SlidingUpPanelLayout.PanelState) obj);
  }
}
