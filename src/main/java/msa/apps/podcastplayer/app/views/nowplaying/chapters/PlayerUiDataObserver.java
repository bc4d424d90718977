/*
 * Passes each Episode from an observed LiveData to DescriptionFragment.forwardEpisodeData together
 * with the fragment captured at construction; a null emission is forwarded as null.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class PlayerUiDataObserver implements Observer {
  public final DescriptionFragment handler;

  public PlayerUiDataObserver(final DescriptionFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    DescriptionFragment.forwardEpisodeData(handler, (Episode) obj);
  }
}
