/*
 * Observer that passes each emitted value, cast to DownloadPrefAction, to the static
 * AbstractMainActivity.onDownloadPrefAction with the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;
import msa.apps.podcastplayer.app.actions.DownloadPrefAction;

public final class MainActivityEventObserver implements Observer {
    public final AbstractMainActivity activity;

    public MainActivityEventObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // A null emission passes through as null, and a value of any other type throws
        // ClassCastException.
        AbstractMainActivity.onDownloadPrefAction(this.activity, (DownloadPrefAction) value);
    }
}
