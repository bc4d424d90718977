/*
 * Forwards each PlaybackProgressModel emitted by an observed LiveData to
 * MiniPlayerFragment.onPlaybackProgress along with the stored fragment; other value types fail the
 * cast.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import androidx.lifecycle.Observer;

import app.playback.model.PlaybackProgressModel;

public final class MiniPlayerStateObserver implements Observer {
  public final MiniPlayerFragment fragment;

  public MiniPlayerStateObserver(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    MiniPlayerFragment.onPlaybackProgress(fragment, (PlaybackProgressModel) obj);
  }
}
