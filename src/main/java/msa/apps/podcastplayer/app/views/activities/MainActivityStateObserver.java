/*
 * Observer that passes each emitted value, cast to ConnectionState, to the static
 * AbstractMainActivity.onConnectionStateChanged with the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import app.ui.common.ConnectionState;

public final class MainActivityStateObserver implements Observer {
    public final AbstractMainActivity activity;

    public MainActivityStateObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A null emission reaches the target as null, and any other type throws
        // ClassCastException.
        AbstractMainActivity.onConnectionStateChanged(this.activity, (ConnectionState) value);
    }
}
