/*
 * Relays each Integer from an observed LiveData to MiniPlayerFragment.onQueueCount with the stored
 * fragment; a value of any other type fails the cast.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

public final class MiniPlayerCountObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerCountObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    MiniPlayerFragment.onQueueCount(fragment, (Integer) obj);
  }
}
