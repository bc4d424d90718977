/*
 * Sign-up screen for the Parse account. It collects a username, a password and a confirmation,
 * checks them locally, and only then creates a ParseUser and signs it up in the background.
 * onAttach binds the hosting activity as both the login listener and the loading listener.
 * onCreateView binds the inputs and the create-account button, and onViewCreated prefills the
 * fields from the arguments that newInstance stored. A button click runs attemptSignUp, whose
 * background callback ends in handleSignUpResult; that hides the loading state and either reports
 * success to the activity or shows an error chosen by the Parse error code.
 */
package msa.apps.podcastplayer.sync.parse.login

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.util3.HtmlUtils
import app.util3.SnackbarUtil
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import java.util.Locale

class SignUpFragment : BaseParseFragment() {

    /**
     * Input views are bound in onCreateView and stay null until then.
     */
    private var usernameInput: EditText? = null
    private var passwordInput: EditText? = null
    private var confirmPasswordInput: EditText? = null
    private var userAgreementView: TextView? = null
    /**
     * Set in onAttach to the hosting activity; notifyLoginSuccess reports through it.
     */
    private var loginListener: ParseOnLoginSuccessListener? = null

    /**
     * Checks run in a fixed order and only the first failing one shows a message. Nothing is sent
     * to the server unless every check passes.
     */
    private fun attemptSignUp() {
        val username =
            usernameInput?.text.toString().lowercase(Locale.getDefault())
        val password = passwordInput?.text.toString()
        val confirmPassword = confirmPasswordInput?.text.toString()
        // The email is read from the same field as the username but keeps the case the user typed.
        val email = usernameInput?.text.toString()

        // Validate the sign up data
        when {
            username.isEmpty() -> {
                SnackbarUtil.showError(getString(R.string.com_parse_ui_no_email_toast))
            }

            password.isEmpty() -> {
                SnackbarUtil.showError(getString(R.string.com_parse_ui_no_password_toast))
            }

            // The minimum length is 6: "abc12" (5 characters) is rejected here, while "abc123"
            // goes on to the next check.
            password.length < 6 -> {
                SnackbarUtil.showError(
                    getString(
                        R.string.com_parse_ui_password_too_short_toast,
                        6
                    )
                )
            }

            confirmPassword.isEmpty() -> {
                SnackbarUtil.showError(getString(R.string.com_parse_ui_reenter_password_toast))
            }

            password != confirmPassword -> {
                SnackbarUtil.showError(getString(R.string.com_parse_ui_mismatch_confirm_password_toast))
                // Selecting the text and focusing the field lets the user retype the confirmation
                // at once.
                confirmPasswordInput?.selectAll()
                confirmPasswordInput?.requestFocus()
            }

            email.isEmpty() -> {
                SnackbarUtil.showError(getString(R.string.com_parse_ui_no_email_toast))
            }

            else -> {
                val user = ParseObject.create(ParseUser::class.java)
                user.username = username
                user.setPassword(password)
                user.email = email
                // handleSignUpResult hides this loading state again on both success and failure.
                showLoading()
                // The callback runs later, possibly after the fragment has gone away, which is why
                // handleSignUpResult checks isFragmentActive first.
                user.signUpInBackground { e -> handleSignUpResult(this, e) }
            }
        }
    }

    private fun notifyLoginSuccess() {
        loginListener?.onLoginSuccess()
    }
    companion object {
        fun newInstance(
            config: Bundle?,
            username: String?,
            password: String?
        ): SignUpFragment {
            val f = SignUpFragment()

            // Copies the caller's config bundle and adds the prefill values under "USERNAME" and
            // "PASSWORD", the keys that onViewCreated reads back.
            val args = Bundle(config)
            args.putString("USERNAME", username)
            args.putString("PASSWORD", password)
            f.arguments = args

            return f
        }

        private fun handleSignUpResult(fragment: SignUpFragment, e: ParseException?) {
            // When the fragment is no longer active it returns without touching views or the
            // listener, so a late callback does nothing.
            if (!fragment.isFragmentActive) {
                return
            }
            if (e == null) {
                // successful sign up
                fragment.hideLoading()
                fragment.notifyLoginSuccess()
            } else {
                // sign up failed, the error code tells what went wrong
                fragment.hideLoading()
                Logger.error("Parse signup failed, exception: $e")
                // Three Parse codes get their own messages: invalid email, username taken and
                // email taken. Any other code gets the generic failure message.
                when (e.code) {
                    ParseException.INVALID_EMAIL_ADDRESS -> {
                        SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_invalid_email_toast))
                    }

                    ParseException.USERNAME_TAKEN -> {
                        SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_username_taken_toast))
                    }

                    ParseException.EMAIL_TAKEN -> {
                        SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_email_taken_toast))
                    }

                    else -> {
                        SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_signup_failed_unknown_toast))
                    }
                }
            }
        }


        /**
         * The clicked view is not used; the click only triggers attemptSignUp.
         */
        private fun handleCreateAccountClick(
            fragment: SignUpFragment,
            v: View
        ) {
            fragment.attemptSignUp()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement both ParseOnLoginSuccessListener and
        // ParseLoadingListener, checked in that order. If it lacks either, attaching throws
        // IllegalArgumentException.
        val activity = requireActivity()
        if (activity is ParseOnLoginSuccessListener) {
            loginListener = activity
        } else {
            throw IllegalArgumentException("Activity must implement ParseOnLoginSuccessListener")
        }
        if (activity is ParseLoadingListener) {
            setLoadingListener(activity)
        } else {
            throw IllegalArgumentException("Activity must implement ParseOnLoadingListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater
            .inflate(R.layout.parse_signup_fragment, parent, false)

        usernameInput = v.findViewById(R.id.signup_username_input)
        passwordInput = v.findViewById(R.id.signup_password_input)
        confirmPasswordInput = v.findViewById(R.id.signup_confirm_password_input)
        userAgreementView = v.findViewById(R.id.textview_user_agreement)

        v.findViewById<View>(R.id.create_account).setOnClickListener { view -> handleCreateAccountClick(this, view) }

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefill happens only when arguments exist. A missing key gives null, which leaves that
        // field empty.
        val args = arguments
        if (args != null) {
            val username = args.getString("USERNAME")
            val password = args.getString("PASSWORD")

            // Set up the signup form.
            usernameInput?.setText(username)
            passwordInput?.setText(password)
        }
        userAgreementView?.let {
            // The message is HTML. Linkify turns plain URLs, email addresses and similar patterns
            // into links, and LinkMovementMethod makes those links tappable.
            it.text = HtmlUtils.fromHtml(getString(R.string.sign_up_privacy_and_terms_message))
            Linkify.addLinks(it, Linkify.ALL)
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
