/*
 * Passes each Episode emitted by an observed LiveData to
 * PodPlayerChaptersFragment.onEpisodeChanged, paired with the stored fragment; nulls pass through
 * the cast unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class PlayerEpisodeObserver implements Observer {
  public final PodPlayerChaptersFragment handler;

  public PlayerEpisodeObserver(final PodPlayerChaptersFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    PodPlayerChaptersFragment.onEpisodeChanged(handler, (Episode) obj);
  }
}
