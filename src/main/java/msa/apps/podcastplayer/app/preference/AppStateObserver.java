/*
 * Relays each value emitted to this lifecycle Observer to
 * AppPreferencesActivity.onSnackBarMessageEvent, together with the activity held in the field.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.lifecycle.Observer;

import app.ui.common.event.SnackBarMessageEvent;

public final class AppStateObserver implements Observer {
    public final AppPreferencesActivity activity;

    public AppStateObserver(AppPreferencesActivity appPreferencesActivity) {
        this.activity = appPreferencesActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The raw Observer hands over an Object, so a value that is not a SnackBarMessageEvent
        // throws ClassCastException here.
        AppPreferencesActivity.onSnackBarMessageEvent(this.activity, (SnackBarMessageEvent) obj);
    }
}
