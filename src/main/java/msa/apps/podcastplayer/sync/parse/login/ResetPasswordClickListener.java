/*
 * Click listener that forwards the captured ParseLoginFragment and the clicked View to
 * ParseLoginFragment.onResetPasswordClicked; the fragment, not this class, decides the response.
 */
package msa.apps.podcastplayer.sync.parse.login;

import android.view.View;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final ParseLoginFragment parseLoginFragment;

    public ResetPasswordClickListener(ParseLoginFragment parseLoginFragment) {
        this.parseLoginFragment = parseLoginFragment;
    }

    @Override
    public final void onClick(View view) {
        ParseLoginFragment.onResetPasswordClicked(this.parseLoginFragment, view);
    }
}
