/*
 * Forwards a preference click to PrefsNotificationFragment.onNotifyNewEpisodeChanged, passing the
 * fragment captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class NotifyNewEpisodeClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsNotificationFragment actions;

    public NotifyNewEpisodeClickListener(PrefsNotificationFragment prefsNotificationFragment) {
        this.actions = prefsNotificationFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return PrefsNotificationFragment.onNotifyNewEpisodeChanged(this.actions, preference);
    }
}
