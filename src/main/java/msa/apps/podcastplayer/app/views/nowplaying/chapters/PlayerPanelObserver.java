/*
 * Forwards each sliding panel state from an observed LiveData to
 * PodPlayerChaptersFragment.onPanelStateChanged, together with the fragment given at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class PlayerPanelObserver implements Observer {
  public final PodPlayerChaptersFragment handler;

  public PlayerPanelObserver(final PodPlayerChaptersFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    // The raw Observer delivers Object, so the cast to PanelState happens here and fails for any
    // other type.
    PodPlayerChaptersFragment.onPanelStateChanged(handler, (SlidingUpPanelLayout.PanelState) obj);
  }
}
