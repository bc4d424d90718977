/*
 * Click listener that hands the ParseLoginFragment captured at construction and the clicked View
 * to the static ParseLoginFragment.onGoogleSignInClicked handler.
 */
package msa.apps.podcastplayer.sync.parse.login;

import android.view.View;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final ParseLoginFragment parseLoginFragment;

    public GoogleSignInClickListener(ParseLoginFragment parseLoginFragment) {
        this.parseLoginFragment = parseLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        ParseLoginFragment.onGoogleSignInClicked(this.parseLoginFragment, view);
    }
}
