/*
 * Routes preference changes to PodcastPrefsFragment.onSyncPreferenceValueChange, passing only the
 * preference and its new value.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class SyncSingletonChangeListener implements Preference.OnPreferenceChangeListener {
    /**
     * Has no state; the private constructor leaves this instance as the only one callers can use.
     */
    public static final SyncSingletonChangeListener INSTANCE = new SyncSingletonChangeListener();

    private SyncSingletonChangeListener() {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PodcastPrefsFragment.onSyncPreferenceValueChange(preference, obj);
    }
}
