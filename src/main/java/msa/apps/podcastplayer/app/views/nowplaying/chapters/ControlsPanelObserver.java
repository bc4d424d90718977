/*
 * Forwards each sliding panel state from an observed LiveData to NoteFragment.forwardPanelState
 * with the stored fragment, casting the raw Object value to PanelState.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout;

public final class ControlsPanelObserver implements Observer {
  public final NoteFragment handler;

  public ControlsPanelObserver(final NoteFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    NoteFragment.forwardPanelState(handler, (SlidingUpPanelLayout.PanelState) obj);
  }
}
