/*
 * Passes each Chapter emitted by an observed LiveData to MiniPlayerFragment.onChapterChanged,
 * along with the fragment given at construction; nulls are forwarded as null.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

import app.chapter.Chapter;

public final class MiniPlayerDataObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerDataObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    MiniPlayerFragment.onChapterChanged(fragment, (Chapter) obj);
  }
}
