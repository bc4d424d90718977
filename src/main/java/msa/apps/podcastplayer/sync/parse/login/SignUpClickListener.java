/*
 * Click listener that forwards the captured SignUpFragment and the clicked View to
 * SignUpFragment.onCreateAccountClick.
 */
package msa.apps.podcastplayer.sync.parse.login;

import android.view.View;

public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpFragment signUpFragment;

    public SignUpClickListener(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public final void onClick(View view) {
        SignUpFragment.onCreateAccountClick(this.signUpFragment, view);
    }
}
