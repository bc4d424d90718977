package msa.apps.podcastplayer.sync.parse.login

import app.util4.log.Logger
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.boltsinternal.Continuation
import com.parse.boltsinternal.Task

/**
 * A simple [Continuation] for logging into Parse via Google.
 * It assigns [email] to the email and username attribute of
 * the user before save. In the case of an error the error message is shown to user.
 */
internal class GoogleAccountContinuation(private val email: String?, private val fragment: ParseLoginFragment)
    : Continuation<ParseUser, Void?> {
    /**
     * Runs when logInWithInBackground finishes. It returns null because nothing chains after it.
     */
    override fun then(task: Task<ParseUser>): Void? {
        // Cancellation and failure are logged, the loading indicator is hidden, and failures are shown to the user.
        if (task.isCancelled) {
            Logger.info("Login task cancelled")
            fragment.hideLoading()
        } else if (task.isFaulted) {
            val exception = task.error
            Logger.error( exception, "Login failed")
            fragment.hideLoading()
            exception?.message?.let { SnackbarUtil.showError(it) }
        } else {
            val user = task.result
            // The Google email becomes both the email and the username. The save fails if another
            // account already uses that username.
            user.email = email
            user.username = email
            user.saveInBackground { e -> handleSaveResult(fragment, user, e) }
        }
        return null
    }

    companion object {
        private fun handleSaveResult(fragment: ParseLoginFragment, user: ParseUser, e: ParseException?) {
            e?.let {
                fragment.hideLoading()
                // Matches the server's message text. If that wording changes, the error falls
                // through to the generic branch.
                if (it.message?.contains("Account already exists for this username.") == true) {
                    Logger.debug("Account already exists for this Google email.")
                    SnackbarUtil.showError(fragment.getString(R.string.account_already_exists_please_login_with_the_email_and_password_))
                } else {
                    Logger.error( it, "Saving account failed")
                }
                // On any save failure the new user is deleted and logged out, so no half-made
                // account stays signed in.
                user.deleteInBackground()
                ParseUser.logOutInBackground()
            } ?: run {
                ParseLoginFragment.onAccountSynced(fragment)
            }
        }
    }
}
