/*
 * Relays a view click to PrefsAboutFragment.oosClick, supplying the fragment stored at
 * construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.view.View;

public final class OosClickListener implements View.OnClickListener {
    public final PrefsAboutFragment actions;

    public OosClickListener(PrefsAboutFragment prefsAboutFragment) {
        this.actions = prefsAboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrefsAboutFragment.oosClick(this.actions, view);
    }
}
