/*
 * Delegates a preference click to PrefsSyncFragment.onSyncNowPrefClicked with the fragment
 * captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class SyncNowPrefClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsSyncFragment actions;

    public SyncNowPrefClickListener(PrefsSyncFragment prefsSyncFragment) {
        this.actions = prefsSyncFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return PrefsSyncFragment.onSyncNowPrefClicked(this.actions, preference);
    }
}
