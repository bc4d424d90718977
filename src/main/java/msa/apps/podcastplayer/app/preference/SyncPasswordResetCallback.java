/*
 * Parse password-reset callback that forwards the outcome to
 * PrefsSyncFragment.onPasswordResetCallback.
 */
package msa.apps.podcastplayer.app.preference;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

public final class SyncPasswordResetCallback implements RequestPasswordResetCallback {
    public static final SyncPasswordResetCallback INSTANCE = new SyncPasswordResetCallback();

    private SyncPasswordResetCallback() {
    }

    @Override // com.parse.RequestPasswordResetCallback
    public final void done(ParseException parseException) {
        PrefsSyncFragment.onPasswordResetCallback(parseException);
    }
}
