/*
 * A second Parse log-out callback that routes completion to
 * ParseSessionManager.deleteSuccessCallback instead, passing the held LogoutCallback and the
 * exception, which is null when log-out succeeded.
 */
package msa.apps.podcastplayer.sync.parse;

import com.parse.LogOutCallback;
import com.parse.ParseException;

public final class ParseLogOutCompleteCallback implements LogOutCallback {
    public final ParseSessionManager.LogoutCallback logoutCallback;

    public ParseLogOutCompleteCallback(ParseSessionManager.LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public final void done(ParseException parseException) {
        ParseSessionManager.deleteSuccessCallback(this.logoutCallback, parseException);
    }
}
