/*
 * Observer that passes each emitted value, cast to Boolean, to the static
 * AbstractMainActivity.onFlagChanged with the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;

public final class MainActivityFlagObserver implements Observer {
    public final AbstractMainActivity activity;

    public MainActivityFlagObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The value is cast without being unboxed, so null reaches the target as is.
        AbstractMainActivity.onFlagChanged(this.activity, (Boolean) value);
    }
}
