/*
 * Implements the Parse log-out callback: when log-out finishes, the held LogoutCallback and the
 * exception, null on success, go to ParseSessionManager.logOutSuccessCallback.
 */
package msa.apps.podcastplayer.sync.parse;

import com.parse.LogOutCallback;
import com.parse.ParseException;

public final class ParseLogOutCallback implements LogOutCallback {
    public final ParseSessionManager.LogoutCallback logoutCallback;

    public ParseLogOutCallback(ParseSessionManager.LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public final void done(ParseException parseException) {
        ParseSessionManager.logOutSuccessCallback(this.logoutCallback, parseException);
    }
}
