/*
 * Preference click listener that delegates to PrefsSyncFragment.onDeleteAccountPrefClicked with
 * the fragment it was created for.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class DeleteAccountPrefClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsSyncFragment actions;

    public DeleteAccountPrefClickListener(PrefsSyncFragment prefsSyncFragment) {
        this.actions = prefsSyncFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return PrefsSyncFragment.onDeleteAccountPrefClicked(this.actions, preference);
    }
}
