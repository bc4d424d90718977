/*
 * Relays each QueueItem from an observed LiveData to
 * PodPlayerChaptersFragment.onChapterSourceChanged along with the stored fragment; a value of
 * another type fails the cast.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.episode.model.QueueItem;

public final class PlayerChapterObserver implements Observer {
  public final PodPlayerChaptersFragment handler;

  public PlayerChapterObserver(final PodPlayerChaptersFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    PodPlayerChaptersFragment.onChapterSourceChanged(handler, (QueueItem) obj);
  }
}
