package msa.apps.podcastplayer.sync.parse.login

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.util4.log.Logger
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseUser

/**
 * The password reset fragment layout (parse_login_help_fragment.xml) declares
 * a TextView with id `login_help_instructions`, an [EditText] with id
 * `login_help_email_input`, and a [Button] with id `login_help_submit`.
 */
class ParsePasswordResetFragment : BaseParseFragment() {
    /**
     * Set in onCreateView. The reset result handler changes them after the email is sent.
     */
    private var instructionsText: TextView? = null
    private var emailInput: EditText? = null
    private var submitButton: Button? = null

    /**
     * Flag indicating that the password reset email has already been sent.
     */
    private var resetEmailSent = false
    /**
     * Set in onAttach. It is used once the submit button has become the back-to-login button.
     */
    private var listener: ParseLoginHelpSuccessListener? = null

    companion object PasswordResetFragmentFactory {

        fun create(args: Bundle?): ParsePasswordResetFragment {
            val f = ParsePasswordResetFragment()
            f.arguments = args
            return f
        }

        private fun handleSubmitClick(fragment: ParsePasswordResetFragment, v: View) {
            fragment.requestReset()
        }

        /**
         * Handles the result of a password reset request.
         * On success it shows an email sent message, hides the email EditText and changes
         * the Reset Password button to a Go To Login button.
         */
        private fun handlePasswordResetResult(fragment: ParsePasswordResetFragment, e: ParseException?) {
            // The reset callback can arrive after the fragment has left its activity.
            if (!fragment.isFragmentActive) return
            fragment.hideLoading()
            if (e != null) {
                Logger.logError( "Parse password reset failed, exception: $e")
                // A malformed address and an unknown address show the same message.
                if (e.code == ParseException.INVALID_EMAIL_ADDRESS || e.code == ParseException.EMAIL_NOT_FOUND) {
                    SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_invalid_email_toast))
                } else {
                    SnackbarUtil.showError(fragment.getString(R.string.com_parse_ui_login_help_submit_failed_unknown))
                }
            } else {
                fragment.instructionsText?.setText(R.string.com_parse_ui_login_help_email_sent)
                // INVISIBLE rather than GONE keeps the rest of the layout from shifting.
                fragment.emailInput?.visibility = View.INVISIBLE
                fragment.submitButton?.setText(R.string.com_parse_ui_login_help_login_again_button_label)
                // From now on the submit button goes back to login instead of sending another
                // email.
                fragment.resetEmailSent = true
            }
        }
    }

    /**
     * The primary interface between this fragment and its container activity.
     */
    interface ParseLoginHelpSuccessListener {
        /**
         * [onBackToLogin] causes the client's activity to present
         * the main login view.
         */
        fun onBackToLogin()
    }

    private fun requestReset() {
        // One button has two roles, chosen by resetEmailSent.
        if (!resetEmailSent) {
            val email = this.emailInput?.text.toString()
            if (email.isEmpty()) {
                SnackbarUtil.showError(this.getString(R.string.com_parse_ui_no_email_toast))
                return
            }
            this.showLoading()
            // The spinner stays up until handlePasswordResetResult hides it.
            ParseUser.requestPasswordResetInBackground(email) { e -> handlePasswordResetResult(this, e) }
        } else {
            this.listener?.onBackToLogin()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The login help fragment can be a part of various Activities in a client's app.
        // So they must implement our Listener
        try {
            // A host without the interface fails this cast. The ClassCastException is rethrown as
            // IllegalArgumentException naming the missing interface.
            val loadingListener = activity as ParseLoadingListener
            setLoadingListener(loadingListener)
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(
                "Activity must implement " +
                        "ParseOnLoadingListener"
            )
        }
        try {
            listener = activity as ParseLoginHelpSuccessListener
        } catch (e: ClassCastException) {
            throw IllegalArgumentException(
                "Activity must implement " +
                        "ParseOnLoginHelpSuccessListener"
            )
        }
    }

    override
    fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.parse_login_help_fragment, parent, false)
        instructionsText = v.findViewById(R.id.login_help_instructions)
        emailInput = v.findViewById(R.id.login_help_email_input)

        // If the layout has no submit button, submitButton stays null and nothing handles submits.
        val submitButtonTemp: Button? = v.findViewById(R.id.login_help_submit)
        // Set up the submit button click handler
        submitButtonTemp?.setOnClickListener { view -> handleSubmitClick(this, view) }
        submitButton = submitButtonTemp
        return v
    }
}
