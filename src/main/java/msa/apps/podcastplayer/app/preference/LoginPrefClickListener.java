/*
 * Delegates a preference click to PrefsSyncFragment.onLoginPrefClicked with the fragment captured
 * at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class LoginPrefClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsSyncFragment actions;

    public LoginPrefClickListener(PrefsSyncFragment prefsSyncFragment) {
        this.actions = prefsSyncFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return PrefsSyncFragment.onLoginPrefClicked(this.actions, preference);
    }
}
