/*
 * Click listener that forwards the captured ParseLoginFragment and the clicked View to the static
 * ParseLoginFragment.onLoginClicked handler.
 */
package msa.apps.podcastplayer.sync.parse.login;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final ParseLoginFragment parseLoginFragment;

    public LoginClickListener(ParseLoginFragment parseLoginFragment) {
        this.parseLoginFragment = parseLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        ParseLoginFragment.onLoginClicked(this.parseLoginFragment, view);
    }
}
