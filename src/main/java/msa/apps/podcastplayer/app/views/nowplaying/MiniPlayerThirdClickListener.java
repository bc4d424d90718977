/*
 * Routes view clicks to MiniPlayerFragment.onThirdClick, supplying the fragment captured at
 * construction and the view that was clicked.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import android.view.View;

public final class MiniPlayerThirdClickListener implements View.OnClickListener {
  public final MiniPlayerFragment fragment;

  public MiniPlayerThirdClickListener(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View view) {
    MiniPlayerFragment.onThirdClick(fragment, view);
  }
}
