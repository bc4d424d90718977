/*
 * Observer for the main activity that casts each emitted value to PlayStateModel and passes it,
 * with the activity stored at construction, to AbstractMainActivity.onPlayStateModelChanged.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;

import app.playback.model.PlayStateModel;

public final class PlayStateObserver implements Observer {
    public final AbstractMainActivity activity;

    public PlayStateObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A value of any other type fails the cast with ClassCastException.
        AbstractMainActivity.onPlayStateModelChanged(activity, (PlayStateModel) obj);
    }
}
