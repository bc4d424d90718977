/*
 * Routes preference changes to PodcastPrefsFragment.handleCountryPreference, with no fragment or
 * other context.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class SyncPreferenceChangeListener3 implements Preference.OnPreferenceChangeListener {
    /**
     * Has no fields, so one shared instance can serve any preference it is attached to.
     */
    public static final SyncPreferenceChangeListener3 INSTANCE = new SyncPreferenceChangeListener3();

    private SyncPreferenceChangeListener3() {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return PodcastPrefsFragment.handleCountryPreference(preference, obj);
    }
}
