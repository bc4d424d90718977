/*
 * Implements the Parse delete callback by passing the held LogoutCallback and the completion
 * exception, which is null on success, to ParseSessionManager.logOutUserCallback.
 */
package msa.apps.podcastplayer.sync.parse;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public final class ParseDeleteCallback implements DeleteCallback {
    public final ParseSessionManager.LogoutCallback logoutCallback;

    public ParseDeleteCallback(ParseSessionManager.LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public final void done(ParseException parseException) {
        ParseSessionManager.logOutUserCallback(this.logoutCallback, parseException);
    }
}
