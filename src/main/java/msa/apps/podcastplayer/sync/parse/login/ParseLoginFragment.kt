/*
 * Drives the sign-in screen: email and password login through ParseUser, hand-off to sign-up or
 * password reset, and, on non-Amazon builds, a Google sign-in whose token is exchanged for a Parse
 * session. In onAttach the hosting activity must pass three checks, for the fragment listener, the
 * login success listener and the loading listener, and every outcome goes back to it through
 * these. Each login path shows the loading indicator before its background call. The password path
 * hides it when the result arrives. The Google path passes the Parse task to
 * GoogleAccountContinuation, which calls onAccountSynced once the account is saved. Click and
 * result callbacks live in the companion and take the fragment explicitly.
 */
package msa.apps.podcastplayer.sync.parse.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.util4.log.Logger
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.itunestoppodcastplayer.app.BuildConfig as BuildFlags
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseUser

/**
 * Fragment for the user authentication screen. In addition to username & password login,
 * this fragment displays the signup screen [SignUpFragment]
 * when the user can register a new account.
 */
class ParseLoginFragment : BaseParseFragment() {
    /**
     * Set in onCreateView and null before then, so every read goes through a safe call.
     */
    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null

    private var googleLoginLayout: View? = null
    private var googleSignInButton: SignInButton? = null

    /**
     * Both listeners are the hosting activity, assigned in onAttach.
     */
    private var fragmentListener: ParseLoginFragmentListener? = null
    private var loginSuccessListener: ParseOnLoginSuccessListener? = null

    /**
     * Built once by setupGoogleSignIn. Its sign-in intent is what googleSignInLauncher starts.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Registered as the fragment is constructed, because the activity result API requires
     * registration before the fragment starts. Each result is passed to handleGoogleResult.
     */
    private val googleSignInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleGoogleResult(this, result)
        }

    /**
     * The primary interface between this fragment and its container activity.
     */
    interface ParseLoginFragmentListener {
        fun onSignUpRequested(username: String?, password: String?)
        fun onPasswordResetRequested()
    }

    /**
     * Shared by the password login and the Google path, which reaches it through onAccountSynced.
     * Without a listener the success is only logged.
     */
    private fun notifyLoginSuccess() {
        Logger.info( "Syncing account login succeeded.")
        loginSuccessListener?.onLoginSuccess()
    }

    // Login block
    private fun requestLogin() {
        val username = emailInput?.text.toString()
        val password = passwordInput?.text.toString()
        // An empty field stops here with a snackbar, before any loading indicator or network call.
        if (username.isEmpty()) {
            SnackbarUtil.showError( this.getString(R.string.com_parse_ui_no_email_toast))
            return
        }
        if (password.isEmpty()) {
            SnackbarUtil.showError( this.getString(R.string.com_parse_ui_no_password_toast))
            return
        }
        // Shown before the background call. handleParseLoginResult hides it for both success and
        // failure.
        this.showLoading()
        // The callback may arrive after the user has left this screen, so handleParseLoginResult
        // checks isFragmentActive before touching anything.
        ParseUser.logInInBackground(username, password) { user, e ->
            handleParseLoginResult(this, user, e)
        }
    }

    // Signup block
    private fun requestSignUp() {
        // No validation here. Whatever was typed, including empty text, is passed on to prefill
        // the sign-up screen.
        val username = emailInput?.text.toString()
        val password = passwordInput?.text.toString()
        this.fragmentListener?.onSignUpRequested(username, password)
    }

    private fun requestPasswordReset() {
        this.fragmentListener?.onPasswordResetRequested()
    }

    // Google Login block
    private fun handleGoogleAccount(account: GoogleSignInAccount?) {
        // A null account is logged and the flow stops before the loading indicator is shown.
        account ?: run {
            Logger.error( "Google sign in error: account is null!")
            return
        }
        showLoading()
        registerGoogleUser(account)
    }

    private fun registerGoogleUser(account: GoogleSignInAccount) {
        val email = account.email
        val idToken = account.idToken
        val userId = account.id
        // Both the ID token and the account id are needed for Parse's google auth data. Without
        // them nothing is sent to Parse.
        if (idToken.isNullOrEmpty() || userId.isNullOrEmpty()) {
            Logger.error( "Google sign in error: id token is null or empty!")
            return
        }
        // The google provider's auth data uses the keys id_token and id. logInWithInBackground
        // signs in to the Parse user linked to that Google identity.
        val authDataMap: MutableMap<String, String> = HashMap()
        authDataMap["id_token"] = idToken
        authDataMap["id"] = userId
        // continueWith runs GoogleAccountContinuation whether the task succeeded, failed or was
        // cancelled. That continuation is responsible for hiding the loading indicator or saving
        // the email.
        ParseUser.logInWithInBackground("google", authDataMap)
            .continueWith(GoogleAccountContinuation(email, this))
    }

    // Setup block
    private fun setupGoogleSignIn() {
        // Keeps onCreateView from building a second client when the view is created again for the
        // same fragment instance.
        if (this.googleSignInClient != null) {
            return
        }
        // If the layout has no button, nothing is configured and the client stays null.
        val googleSignInButton = googleSignInButton ?: return
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.server_client_id))
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        this.googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        // The click goes through the companion to launchGoogleSignIn, which starts the launcher
        // registered above.
        googleSignInButton.setOnClickListener { view -> launchGoogleSignIn(this, view) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The login flow can be a part of various Activities in a client's app.
        // So they must implement our Listener
        val activity = getActivity()
        // require throws IllegalArgumentException with this message, so a host that is missing any
        // of the three interfaces fails at attach time rather than in a later callback.
        require(activity is ParseLoginFragmentListener) {
            "Activity must implement ParseLoginFragmentListener"
        }
        fragmentListener = activity
        require(activity is ParseOnLoginSuccessListener) {
            "Activity must implement ParseOnLoginSuccessListener"
        }
        loginSuccessListener = activity
        require(activity is ParseLoadingListener) { "Activity must implement ParseOnLoadingListener" }
        setLoadingListener(activity)
    }

    override
    fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up here. The login, sign-up and help buttons go through companion
        // handlers to requestLogin, requestSignUp and requestPasswordReset.
        val v = inflater.inflate(R.layout.parse_login_fragment, parent, false)
        emailInput = v.findViewById(R.id.login_username_input)
        passwordInput = v.findViewById(R.id.login_password_input)

        googleLoginLayout = v.findViewById(R.id.google_login_layout)
        googleSignInButton = v.findViewById(R.id.google_sign_in_button)

        v.findViewById<View>(R.id.parse_login_button)
            .setOnClickListener { view -> handleLoginClick(this, view) }
        v.findViewById<View>(R.id.parse_signup_button)
            .setOnClickListener { view -> handleSignUp(this, view) }
        v.findViewById<View>(R.id.parse_login_help)
            .setOnClickListener { view -> handleResetPassword(this, view) }
        // Amazon builds hide the Google section and never build a sign-in client.
        if (BuildFlags.AMAZON_BUILD) {
            ViewUtils.setGone(googleLoginLayout)
        } else {
            setupGoogleSignIn()
        }
        return v
    }

    /**
     * Holds the factory and the static callbacks. Each callback receives the fragment as a
     * parameter instead of capturing it.
     */
    companion  object ParseLoginFragmentFactory {
        fun create(args: Bundle?): ParseLoginFragment {
            val fragment = ParseLoginFragment()
            fragment.arguments = args
            return fragment
        }

        private fun handleLoginClick(fragment: ParseLoginFragment, v: View) {
            fragment.requestLogin()
        }

        private fun handleSignUp(fragment: ParseLoginFragment, v: View) {
            fragment.requestSignUp()
        }

        private fun handleResetPassword(fragment: ParseLoginFragment, v: View) {
            fragment.requestPasswordReset()
        }

        private fun handleParseLoginResult(fragment: ParseLoginFragment, user: ParseUser?, exception: ParseException?) {
            // A result arriving while isFragmentActive is false is dropped entirely, including
            // hiding the loading indicator.
            if (!fragment.isFragmentActive) return
            if (user != null) {
                fragment.hideLoading()
                fragment.notifyLoginSuccess()
            } else {
                fragment.hideLoading()
                exception?.let {
                    Logger.error( it, "Parse username/password login failed")
                    // OBJECT_NOT_FOUND is how Parse reports a wrong username or password, so the
                    // password is selected for retyping. A failure without an exception only hides
                    // the loading indicator.
                    if (it.code == ParseException.OBJECT_NOT_FOUND) {
                        SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_parse_login_invalid_credentials_toast))
                        fragment.passwordInput?.selectAll()
                        fragment.passwordInput?.requestFocus()
                    } else {
                        SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_parse_login_failed_unknown_toast))
                    }
                }
            }
        }

        private fun launchGoogleSignIn(fragment: ParseLoginFragment, buttonClicked: View) {
            // A null client leaves the intent null. Launch errors, including a missing sign-in
            // activity, are only logged.
            val signInIntent = fragment.googleSignInClient?.signInIntent

            try {
                fragment.googleSignInLauncher.launch(signInIntent)
            } catch (e: ActivityNotFoundException) {
                Logger.logError( e, "Can't find Google SignInHubActivity!")
            } catch (e: Exception) {
                Logger.logError( e, "Google sign in failed!")
            }
        }

        private fun handleGoogleResult(fragment: ParseLoginFragment, result: ActivityResult) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            if (result.resultCode == Activity.RESULT_OK) {
                // Reached only for RESULT_OK. Any other code, such as the user backing out, ends
                // the flow with no message. An unsuccessful task is only logged as a warning.
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                if (task.isSuccessful) {
                    fragment.handleGoogleAccount(task.result)
                } else {
                    Logger.warning( task.exception, "Google sign in failed.")
                }
            }
        }

        /**
         * Called by GoogleAccountContinuation after the user's email is saved. Unlike the password
         * path, it does not hide the loading indicator first, so the activity's onDestroy
         * dismisses the dialog.
         */
        fun onAccountSynced(fragment: ParseLoginFragment) {
            fragment.notifyLoginSuccess()
        }
    }
}
