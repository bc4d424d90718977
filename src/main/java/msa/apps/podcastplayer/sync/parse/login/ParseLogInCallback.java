/*
 * Implements the Parse log-in callback, forwarding the resulting ParseUser and exception
 * unchanged, with the captured ParseLoginFragment, to ParseLoginFragment.onParseLoginCallback;
 * Parse reports a failure through a non-null exception.
 */
package msa.apps.podcastplayer.sync.parse.login;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public final class ParseLogInCallback implements LogInCallback {
    public final ParseLoginFragment parseLoginFragment;

    public ParseLogInCallback(ParseLoginFragment parseLoginFragment) {
        this.parseLoginFragment = parseLoginFragment;
    }

    @Override
    public final void done(ParseUser parseUser, ParseException parseException) {
        ParseLoginFragment.onParseLoginCallback(this.parseLoginFragment, parseUser, parseException);
    }
}
