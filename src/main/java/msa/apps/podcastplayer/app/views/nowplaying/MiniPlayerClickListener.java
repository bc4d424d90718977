/*
 * Routes clicks on a view to MiniPlayerFragment.onMiniPlayerClick, passing the fragment captured
 * at construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import android.view.View;

public final class MiniPlayerClickListener implements View.OnClickListener {
  public final MiniPlayerFragment fragment;

  public MiniPlayerClickListener(final MiniPlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View view) {
    MiniPlayerFragment.onMiniPlayerClick(fragment, view);
  }
}
