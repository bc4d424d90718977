/*
 * Passes each result given to its a method to the static AbstractMainActivity.onEventReceived with
 * the captured activity.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class MainActivityEventHandler implements e.b.b.d.a.d.a {
    public final AbstractMainActivity activity;

    public MainActivityEventHandler(AbstractMainActivity abstractMainActivity) {
        this.activity = abstractMainActivity;
    }

    @Override // e.b.b.d.a.d.a
    public final void a(e.b.b.d.a.d.e_2 result) {
        // Unlike the stateless MainActivityAdListener, this listener carries the activity to the
        // target.
        AbstractMainActivity.onEventReceived(this.activity, result);
    }
}
