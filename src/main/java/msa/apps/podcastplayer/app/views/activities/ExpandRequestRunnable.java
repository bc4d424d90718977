/*
 * Adapts a MainPageFragment to Runnable: run() hands the fragment stored at construction to the
 * static MainPageFragment.requestExpand, so the expand request can be deferred.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class ExpandRequestRunnable implements Runnable {
    public final MainPageFragment fragment;

    public ExpandRequestRunnable(MainPageFragment mainPageFragment) {
        this.fragment = mainPageFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainPageFragment.requestExpand(fragment);
    }
}
