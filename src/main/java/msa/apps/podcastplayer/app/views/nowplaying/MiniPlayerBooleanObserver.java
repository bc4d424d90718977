/*
 * Relays each Boolean emitted by an observed LiveData to a static mini player fragment handler; a
 * null emission passes through the cast as null.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

public final class MiniPlayerBooleanObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerBooleanObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    MiniPlayerFragment.onBooleanChanged(fragment, (Boolean) obj);
  }
}
