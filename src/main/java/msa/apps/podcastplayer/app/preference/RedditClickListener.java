/*
 * Sends a view click to PrefsAboutFragment.redditClick with the fragment captured when the
 * listener was built.
 */
package msa.apps.podcastplayer.app.preference;

import android.view.View;

public final class RedditClickListener implements View.OnClickListener {
    /**
     * Passed as the static handler's first argument.
     */
    public final PrefsAboutFragment actions;

    public RedditClickListener(PrefsAboutFragment prefsAboutFragment) {
        this.actions = prefsAboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrefsAboutFragment.redditClick(this.actions, view);
    }
}
