/*
 * Stateless singleton that forwards Cast framework state changes to the static
 * AbstractMainActivity.CastStateListenerFactory.dispatchCastState.
 */
package msa.apps.podcastplayer.app.views.activities;

import com.google.android.gms.cast.framework.CastStateListener;

public final class MainActivityCastStateListener implements CastStateListener {
    public static final MainActivityCastStateListener INSTANCE = new MainActivityCastStateListener();

    private MainActivityCastStateListener() {
    }

    @Override // com.google.android.gms.cast.framework.CastStateListener
    public final void onCastStateChanged(int castState) {
        // castState is one of the Cast framework's CastState integer constants and is passed on
        // unchanged.
        AbstractMainActivity.CastStateListenerFactory.dispatchCastState(castState);
    }
}
