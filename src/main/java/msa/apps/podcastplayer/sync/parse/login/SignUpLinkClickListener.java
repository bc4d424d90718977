/*
 * Click listener that hands the ParseLoginFragment captured at construction and the clicked View
 * to the static ParseLoginFragment.onSignUpClicked handler.
 */
package msa.apps.podcastplayer.sync.parse.login;

import android.view.View;

public final class SignUpLinkClickListener implements View.OnClickListener {
    public final ParseLoginFragment parseLoginFragment;

    public SignUpLinkClickListener(ParseLoginFragment parseLoginFragment) {
        this.parseLoginFragment = parseLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        ParseLoginFragment.onSignUpClicked(this.parseLoginFragment, view);
    }
}
