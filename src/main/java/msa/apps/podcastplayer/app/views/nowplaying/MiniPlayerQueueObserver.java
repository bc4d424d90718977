/*
 * Relays each PlayStateModel from an observed LiveData to MiniPlayerFragment.onPlayStateChanged
 * together with the stored fragment, casting the raw Object value first.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class MiniPlayerQueueObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerQueueObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    MiniPlayerFragment.onPlayStateChanged(fragment, (PlayStateModel) obj);
  }
}
