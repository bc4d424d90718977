/*
 * Relays each Chapter emitted by an observed LiveData to
 * PodPlayerChaptersFragment.onSelectedChapter with the stored fragment, after casting the raw
 * Object value.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import androidx.lifecycle.Observer;

import app.chapter.Chapter;

public final class PlayerStateObserver implements Observer {
  public final PodPlayerChaptersFragment handler;

  public PlayerStateObserver(final PodPlayerChaptersFragment handler) {
    this.handler = handler;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    PodPlayerChaptersFragment.onSelectedChapter(handler, (Chapter) obj);
  }
}
