/*
 * Click listener that passes the ParsePasswordResetFragment captured at construction and the
 * clicked View to the static ParsePasswordResetFragment.onSubmitClicked handler.
 */
package msa.apps.podcastplayer.sync.parse.login;

import android.view.View;

public final class PasswordResetClickListener implements View.OnClickListener {
    public final ParsePasswordResetFragment parsePasswordResetFragment;

    public PasswordResetClickListener(ParsePasswordResetFragment parsePasswordResetFragment) {
        this.parsePasswordResetFragment = parsePasswordResetFragment;
    }

    @Override
    public final void onClick(View view) {
        ParsePasswordResetFragment.onSubmitClicked(this.parsePasswordResetFragment, view);
    }
}
