/*
 * Passes each Episode emitted by an observed LiveData to MiniPlayerFragment.onEpisodeChanged, with
 * the fragment captured at construction; a non-Episode value fails the cast.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class MiniPlayerPlaybackObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerPlaybackObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    MiniPlayerFragment.onEpisodeChanged(fragment, (Episode) obj);
  }
}
