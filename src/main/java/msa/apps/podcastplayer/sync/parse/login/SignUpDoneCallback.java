/*
 * Implements the Parse sign-up callback, handing the captured SignUpFragment and the completion
 * exception, null when sign-up succeeded, to SignUpFragment.onSignUpDone.
 */
package msa.apps.podcastplayer.sync.parse.login;

import com.parse.ParseException;
import com.parse.SignUpCallback;

public final class SignUpDoneCallback implements SignUpCallback {
    public final SignUpFragment signUpFragment;

    public SignUpDoneCallback(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public final void done(ParseException parseException) {
        SignUpFragment.onSignUpDone(this.signUpFragment, parseException);
    }
}
