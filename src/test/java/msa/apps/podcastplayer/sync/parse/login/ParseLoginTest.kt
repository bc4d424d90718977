/*
 * Drives the Parse sign-in screen under Robolectric through four flows: email sign-in, a Google
 * sign-in the server refuses, sign-up, and the password-reset request. Each test calls open(),
 * which logs out and builds a fresh ParseLoginActivity. It then fills fields by view id with
 * type() and presses buttons with click(). click() drains the main looper after each press, so
 * work posted by the press, including Parse task continuations, has run before the next step or
 * assertion. When a test needs an existing account, it registers one with signUpInBackground
 * before the screen opens. Results are read from the activity's finishing state and result code,
 * ParseUser.getCurrentUser, a ParseQuery over users, or the texts shown on screen.
 */
package msa.apps.podcastplayer.sync.parse.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.itunestoppodcastplayer.app.R
import com.parse.ParseQuery
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Account & syncing > Sign in: the sign-in, sign-up and password-reset screens against the Parse stand-in. */
@RunWith(RobolectricTestRunner::class)
class ParseLoginTest {

    /**
     * Logs out first so a user signed in by an earlier test does not carry into this activity;
     * setup() takes the activity through create, start and resume, so its views can be found at
     * once.
     */
    private fun open(): ParseLoginActivity {
        ParseUser.logOutInBackground()
        return Robolectric.buildActivity(ParseLoginActivity::class.java).setup().get()
    }

    /**
     * Sets the text directly on the field, without key events.
     */
    private fun ParseLoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Clicks the view, then idles the main looper so everything the click posted runs before the
     * caller continues.
     */
    private fun ParseLoginActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signInWithEmailAndPasswordFinishesSignedIn() {
        // The account uses the same address as username and email, which is what the sign-in
        // fields are given below.
        ParseUser().apply { username = "reader@example.com"; email = "reader@example.com"; setPassword("secret1") }.signUpInBackground(null)
        val activity = open()

        activity.type(R.id.login_username_input, "reader@example.com")
        activity.type(R.id.login_password_input, "secret1")
        activity.click(R.id.parse_login_button)

        // A successful sign-in finishes the screen with RESULT_OK and leaves the typed user as the
        // current ParseUser.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("reader@example.com", ParseUser.getCurrentUser()?.username)
    }

    /** A Google sign-in the server refuses (the stand-in has no Google service): the spinner goes and the error is shown. */
    @Test
    fun refusedGoogleSignInHidesTheSpinnerAndTellsWhy() {
        val activity = open()
        // firstNotNullOf throws if no ParseLoginFragment is attached, so the test fails early when
        // the screen's fragment is missing.
        val fragment = activity.supportFragmentManager.fragments.firstNotNullOf { it as? ParseLoginFragment }
        // Puts up the loading dialog that the continuation is expected to take down; the check
        // below reads it through ShadowDialog.getLatestDialog.
        fragment.showLoading()
        // What the screen does with the account Google hands back.
        ParseUser.logInWithInBackground("google", mapOf("id_token" to "token", "id" to "1"))
            .continueWith(GoogleAccountContinuation("g@example.com", fragment))
        // Runs the continuation, which is posted to the main looper once the refused login task
        // completes.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The message is read from Material's snackbar_text view; the safe calls make a missing
        // snackbar fail as a null mismatch rather than as a crash.
        assertEquals("The google sign-in service is not available.",
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString())
    }

    @Test
    fun signUpCreatesTheAccountAndSignsIn() {
        val activity = open()
        // The address is typed in mixed case on purpose; see the query below.
        activity.type(R.id.login_username_input, "New.Listener@example.com")
        activity.type(R.id.login_password_input, "secret2")
        // Opens the sign-up page, where only the password confirmation still has to be typed.
        activity.click(R.id.parse_signup_button)

        activity.type(R.id.signup_confirm_password_input, "secret2")
        activity.click(R.id.create_account)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val stored = ParseQuery.getQuery(ParseUser::class.java).whereEqualTo("username", "new.listener@example.com").find()
        assertEquals(listOf("New.Listener@example.com"), stored.map { it.email })
    }

    @Test
    fun passwordResetTellsTheMailIsSent() {
        ParseUser().apply { username = "forgetful@example.com"; email = "forgetful@example.com"; setPassword("secret3") }.signUpInBackground(null)
        val activity = open()
        // "Forgot your password?" opens the reset page, which has its own email field and submit
        // button.
        activity.click(R.id.parse_login_help)

        activity.type(R.id.login_help_email_input, "forgetful@example.com")
        activity.click(R.id.login_help_submit)

        // After submitting, the instructions view is expected to show the localized "email sent"
        // string in place of its first prompt.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.com_parse_ui_login_help_email_sent),
            activity.findViewById<TextView>(R.id.login_help_instructions).text.toString())
    }
}
