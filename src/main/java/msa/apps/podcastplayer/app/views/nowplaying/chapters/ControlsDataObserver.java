/*
 * Relays each Episode from an observed LiveData to NoteFragment.forwardEpisodeData with the stored
 * fragment; a null emission is forwarded as null.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.download.tasks.Episode;

public final class ControlsDataObserver implements Observer {
  public final NoteFragment handler;

  public ControlsDataObserver(final NoteFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    NoteFragment.forwardEpisodeData(handler, (Episode) obj);
  }
}
