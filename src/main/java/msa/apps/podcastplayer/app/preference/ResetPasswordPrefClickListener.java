/*
 * Delegates a preference click to PrefsSyncFragment.onResetPasswordPrefClicked, supplying the
 * fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ResetPasswordPrefClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsSyncFragment actions;

    public ResetPasswordPrefClickListener(PrefsSyncFragment prefsSyncFragment) {
        this.actions = prefsSyncFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return PrefsSyncFragment.onResetPasswordPrefClicked(this.actions, preference);
    }
}
