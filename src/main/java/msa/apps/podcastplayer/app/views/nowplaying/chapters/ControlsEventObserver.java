/*
 * Passes each EpisodeKey emitted by an observed LiveData to NoteFragment.forwardNote, together
 * with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.episode.model.EpisodeKey;

public final class ControlsEventObserver implements Observer {
  public final NoteFragment handler;

  public ControlsEventObserver(final NoteFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    NoteFragment.forwardNote(handler, (EpisodeKey) obj);
  }
}
