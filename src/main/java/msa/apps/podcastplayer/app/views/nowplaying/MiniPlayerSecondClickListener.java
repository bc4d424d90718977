/*
 * Sends clicks to MiniPlayerFragment.onSecondClick with the fragment captured at construction and
 * the clicked view, keeping no other state.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import android.view.View;

public final class MiniPlayerSecondClickListener implements View.OnClickListener {
  public final MiniPlayerFragment fragment;

  public MiniPlayerSecondClickListener(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View view) {
    MiniPlayerFragment.onSecondClick(fragment, view);
  }
}
