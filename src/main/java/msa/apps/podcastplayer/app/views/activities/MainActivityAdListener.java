/*
 * Stateless singleton that passes each result given to its a method to the static
 * AbstractMainActivity.onAdEvent.
 */
package msa.apps.podcastplayer.app.views.activities;

public final class MainActivityAdListener implements e.b.b.d.a.d.a {
    public static final MainActivityAdListener INSTANCE = new MainActivityAdListener();

    private MainActivityAdListener() {
    }

    @Override // e.b.b.d.a.d.a
    public final void a(e.b.b.d.a.d.e_2 result) {
        // No activity instance is involved, so the target receives only the result.
        AbstractMainActivity.onAdEvent(result);
    }
}
