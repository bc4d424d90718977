/*
 * Sends view clicks to PodPlayerChaptersFragment.onAddButtonClicked, passing the fragment captured
 * at construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
  public final PodPlayerChaptersFragment handler;

  public PlayerClickListener(final PodPlayerChaptersFragment handler) {
    this.handler = handler;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View view) {
    PodPlayerChaptersFragment.onAddButtonClicked(handler, view);
  }
}
