/*
 * Relays a view click to PrefsAboutFragment.changeLogClick, supplying the fragment stored at
 * construction and the clicked view.
 */
package msa.apps.podcastplayer.app.preference;

import android.view.View;

public final class ChangeLogClickListener implements View.OnClickListener {
    /**
     * The target fragment, passed as the static handler's first argument.
     */
    public final PrefsAboutFragment actions;

    public ChangeLogClickListener(PrefsAboutFragment prefsAboutFragment) {
        this.actions = prefsAboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrefsAboutFragment.changeLogClick(this.actions, view);
    }
}
