/*
 * Observes LiveData of SnackBarMessageEvent and passes each event, with the ParseLoginActivity
 * captured at construction, to ParseLoginActivity.onSnackBarMessage; the class holds no other
 * state.
 */
package msa.apps.podcastplayer.sync.parse.login;

import androidx.lifecycle.Observer;

import app.ui.common.event.SnackBarMessageEvent;

public final class LoginResultObserver implements Observer {
    public final ParseLoginActivity parseLoginActivity;

    public LoginResultObserver(ParseLoginActivity parseLoginActivity) {
        this.parseLoginActivity = parseLoginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ParseLoginActivity.onSnackBarMessage(this.parseLoginActivity, (SnackBarMessageEvent) obj);
    }
}
