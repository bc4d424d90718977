/*
 * Relays each EpisodeSyncState emitted by an observed LiveData to
 * DescriptionFragment.forwardEpisode, paired with the stored fragment; other value types fail the
 * cast.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.episode.model.EpisodeSyncState;

public final class PlayerUiEventObserver implements Observer {
  public final DescriptionFragment handler;

  public PlayerUiEventObserver(final DescriptionFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    DescriptionFragment.forwardEpisode(handler, (EpisodeSyncState) obj);
  }
}
