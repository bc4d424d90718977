/*
 * Observer that passes each emitted value, cast to Boolean, to the static
 * AbstractMainActivity.onToggleChanged with the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;

public final class MainActivityToggleObserver implements Observer {
    public final AbstractMainActivity activity;

    public MainActivityToggleObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The value is cast but not unboxed here, so a null emission reaches the target unchanged.
        AbstractMainActivity.onToggleChanged(this.activity, (Boolean) value);
    }
}
