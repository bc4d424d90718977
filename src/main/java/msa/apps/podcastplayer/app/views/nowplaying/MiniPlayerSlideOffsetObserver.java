/*
 * Relays each Float slide offset from an observed LiveData to MiniPlayerFragment.onSlideOffset,
 * paired with the fragment stored at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

public final class MiniPlayerSlideOffsetObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerSlideOffsetObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    MiniPlayerFragment.onSlideOffset(fragment, (Float) obj);
  }
}
