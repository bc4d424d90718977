/*
 * Forwards view clicks to NoteFragment.forwardEditClick, passing the fragment stored at
 * construction and the clicked view unchanged.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

import android.view.View;

public final class ControlsClickListener implements View.OnClickListener {
  public final NoteFragment handler;

  public ControlsClickListener(final NoteFragment handler) {
    this.handler = handler;
  }

  @Override // android.view.View$OnClickListener
  public final void onClick(View view) {
    NoteFragment.forwardEditClick(handler, view);
  }
}
