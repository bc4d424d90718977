/*
 * Receives an activity result from the AndroidX result API, casts it to ActivityResult, and passes
 * it with the captured ParseLoginFragment to ParseLoginFragment.onGoogleResult.
 */
package msa.apps.podcastplayer.sync.parse.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class LoginActivityResultCallback implements ActivityResultCallback {
    public final ParseLoginFragment parseLoginFragment;

    public LoginActivityResultCallback(ParseLoginFragment parseLoginFragment) {
        this.parseLoginFragment = parseLoginFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ParseLoginFragment.onGoogleResult(this.parseLoginFragment, (ActivityResult) obj);
    }
}
