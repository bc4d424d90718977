/*
 * Passes each PlayQueueSource emitted by an observed LiveData to
 * UpNextListFragment.forwardPlaybackState, together with the fragment captured at construction.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.playqueue.PlayQueueSource;

public final class QueueItemObserver implements Observer {
  public final UpNextListFragment handler;

  public QueueItemObserver(final UpNextListFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    UpNextListFragment.forwardPlaybackState(handler, (PlayQueueSource) obj);
  }
}
