/*
 * Implements the Parse save callback; once the save completes, the held LogoutCallback and the
 * resulting exception, if any, are passed to ParseSessionManager.deleteUserCallback.
 */
package msa.apps.podcastplayer.sync.parse;

import com.parse.ParseException;
import com.parse.SaveCallback;

public final class ParseSaveCallback implements SaveCallback {
    public final ParseSessionManager.LogoutCallback logoutCallback;

    public ParseSaveCallback(ParseSessionManager.LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public final void done(ParseException parseException) {
        ParseSessionManager.deleteUserCallback(this.logoutCallback, parseException);
    }
}
