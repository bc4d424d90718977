/*
 * Forwards each observed value, cast to Boolean, with the activity captured at construction, to
 * AbstractMainActivity.onEpisodesRefreshChanged; a non-Boolean value fails the cast.
 */
package msa.apps.podcastplayer.app.views.activities;

import androidx.lifecycle.Observer;

public final class RefreshObserver implements Observer {
    public final AbstractMainActivity activity;

    public RefreshObserver(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AbstractMainActivity.onEpisodesRefreshChanged(activity, (Boolean) obj);
    }
}
