/*
 * Runs MiniPlayerFragment.onShowCaseRun on the showcase view captured at construction; it holds no
 * fragment reference, so only that view reaches the handler.
 */
package msa.apps.podcastplayer.app.views.nowplaying;

import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView;

public final class MiniPlayerShowCaseRunnable implements Runnable {
  public final FancyShowCaseView showCaseView;

  public MiniPlayerShowCaseRunnable(final FancyShowCaseView showCaseView) {
    this.showCaseView = showCaseView;
  }

  @Override // java.lang.Runnable
  public final void run() {
    MiniPlayerFragment.onShowCaseRun(showCaseView);
  }
}
