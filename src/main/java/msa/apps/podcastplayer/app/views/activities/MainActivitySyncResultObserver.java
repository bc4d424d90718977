/*
 * Observer that passes each emitted value, cast to ParseSessionManager.LoginState, to the static
 * AbstractMainActivity.onLoginStateChanged with the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import msa.apps.podcastplayer.sync.parse.ParseSessionManager.LoginState;

public final class MainActivitySyncResultObserver implements Observer {
    public final AbstractMainActivity activity;

    public MainActivitySyncResultObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The cast accepts null and throws ClassCastException for a value of any other type.
        AbstractMainActivity.onLoginStateChanged(this.activity, (LoginState) value);
    }
}
