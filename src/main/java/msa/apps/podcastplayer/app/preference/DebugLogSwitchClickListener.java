/*
 * Passes a view click, plus the fragment captured at construction, to the static
 * PrefsAboutFragment.debugLogSwitchClick.
 */
package msa.apps.podcastplayer.app.preference;

import android.view.View;

public final class DebugLogSwitchClickListener implements View.OnClickListener {
    public final PrefsAboutFragment actions;

    public DebugLogSwitchClickListener(PrefsAboutFragment prefsAboutFragment) {
        this.actions = prefsAboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrefsAboutFragment.debugLogSwitchClick(this.actions, view);
    }
}
