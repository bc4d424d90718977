/*
 * Implements the Parse password-reset request callback: when the request completes, its exception,
 * null on success, goes with the captured ParsePasswordResetFragment to
 * ParsePasswordResetFragment.onPasswordResetCallback.
 */
package msa.apps.podcastplayer.sync.parse.login;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

public final class PasswordResetCallback implements RequestPasswordResetCallback {
    public final ParsePasswordResetFragment parsePasswordResetFragment;

    public PasswordResetCallback(ParsePasswordResetFragment parsePasswordResetFragment) {
        this.parsePasswordResetFragment = parsePasswordResetFragment;
    }

    @Override
    public final void done(ParseException parseException) {
        ParsePasswordResetFragment.onPasswordResetCallback(this.parsePasswordResetFragment, parseException);
    }
}
