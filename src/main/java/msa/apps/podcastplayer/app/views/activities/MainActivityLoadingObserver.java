/*
 * Observer that passes each emitted value, cast to Boolean, to the static
 * AbstractMainActivity.onLoadingChanged with the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;

public final class MainActivityLoadingObserver implements Observer {
    public final AbstractMainActivity activity;

    public MainActivityLoadingObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A null emission passes through as null, and a non-Boolean value throws
        // ClassCastException.
        AbstractMainActivity.onLoadingChanged(this.activity, (Boolean) value);
    }
}
