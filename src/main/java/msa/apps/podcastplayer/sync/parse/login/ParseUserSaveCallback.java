/*
 * Implements a Parse save callback that holds both a ParseLoginFragment and the ParseUser being
 * saved, so that when the save completes GoogleAccountContinuation.onSaveResult receives the
 * fragment, that user and the exception.
 */
package msa.apps.podcastplayer.sync.parse.login;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public final class ParseUserSaveCallback implements SaveCallback {
    public final ParseLoginFragment parseLoginFragment;
    public final ParseUser parseUser;

    public ParseUserSaveCallback(ParseLoginFragment parseLoginFragment, ParseUser parseUser) {
        this.parseLoginFragment = parseLoginFragment;
        this.parseUser = parseUser;
    }

    @Override
    public final void done(ParseException parseException) {
        GoogleAccountContinuation.onSaveResult(this.parseLoginFragment, this.parseUser, parseException);
    }
}
