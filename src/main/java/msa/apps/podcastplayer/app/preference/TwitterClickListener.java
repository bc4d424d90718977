/*
 * Sends a view click to PrefsAboutFragment.twitterClick together with the fragment stored at
 * construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.view.View;

public final class TwitterClickListener implements View.OnClickListener {
    public final PrefsAboutFragment actions;

    public TwitterClickListener(PrefsAboutFragment prefsAboutFragment) {
        this.actions = prefsAboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrefsAboutFragment.twitterClick(this.actions, view);
    }
}
