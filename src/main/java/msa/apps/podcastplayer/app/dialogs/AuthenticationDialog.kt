/*
 * Shows a dialog that turns HTTP authentication on or off and takes a user name and password for
 * it. The caller passes in the current credentials with setAuthentication and registers a save
 * callback before the dialog is shown. onViewCreated fills the switch and fields from that held
 * Authentication, and the switch enables or disables both fields. On OK, the field text is turned
 * into an Authentication by a companion helper. The result is stored and passed to the callback
 * only when it is valid; otherwise the dialog stays open.
 */
package msa.apps.podcastplayer.app.dialogs

import msa.apps.podcastplayer.app.views.base.BaseDialogFragment as BaseDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.feed.dedup.Authentication
import app.feed.dedup.AuthType
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R

class AuthenticationDialog : BaseDialog() {
    private var userInput: EditText? = null
    private var passwordInput: EditText? = null
    private var authSwitch: SwitchCompat? = null
    /**
     * Single instance for the dialog's lifetime; setAuthentication and a successful save both
     * write into it with copyFrom rather than replacing it.
     */
    private val authentication = Authentication()
    private var onAuthSavedListener: ((Authentication) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.authentication_dlg, container)
        authSwitch = view.findViewById(R.id.authentication_switch)
        userInput = view.findViewById(R.id.editText_auth_user)
        passwordInput = view.findViewById(R.id.editText_auth_psw)
        authSwitch?.setOnClickListener { handleSwitchClick(it) }
        view.findViewById<View>(R.id.button_close)
            .setOnClickListener { handleCancelClick(it) }
        view.findViewById<View>(R.id.button_ok)
            .setOnClickListener { handleSaveClick(it) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the HTTP type puts the stored credentials into the fields; for any other type the
        // fields keep their layout defaults.
        if (authentication.authType == AuthType.HTTP) {
            authSwitch?.isChecked = true
            userInput?.setText(authentication.getUsername())
            passwordInput?.setText(authentication.getPassword())
        } else {
            authSwitch?.isChecked = false
        }
        // Runs after the switch state is set so that the enabled state of the fields matches it
        // when the dialog first appears.
        applyAuthMode()
    }

    private fun applyAuthMode() {
        // A missing switch counts as unchecked, so the fields stay disabled.
        if (authSwitch == null || !authSwitch!!.isChecked) {
            ViewUtils.disableAll(userInput, passwordInput)
        } else {
            ViewUtils.enableAll(userInput, passwordInput)
        }
    }

    private fun saveAuthentication() {
        val authType =
            if (authSwitch != null && authSwitch!!.isChecked) AuthType.HTTP else AuthType.NONE
        // With HTTP chosen, an empty user or password makes this null, for example user "a" with
        // an empty password.
        val auth = buildFromFields(authType, userInput, passwordInput)
        // On null nothing is saved, the listener is not called and the dialog stays open so the
        // user can correct the fields.
        if (auth != null) {
            authentication.copyFrom(auth)
            onAuthSavedListener?.invoke(auth)
            dismiss()
        }
    }

    fun setAuthentication(auth: Authentication?) {
        // A null argument resets the held state to a default-constructed Authentication.
        authentication.copyFrom(auth ?: Authentication())
    }

    fun setOnSaveListener(l: ((Authentication) -> Unit)?) {
        onAuthSavedListener = l
    }

    private fun handleSwitchClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        applyAuthMode()
    }

    private fun handleSaveClick(@Suppress("UNUSED_PARAMETER") view: View) {
        saveAuthentication()
    }

    private fun handleCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    companion object AuthenticationFactory {
        /**
         * Same checks as buildFromFields, but it takes plain strings: HTTP needs both strings
         * non-null and non-empty, or it returns null. Any other type returns a default-constructed
         * Authentication and ignores both strings.
         */
        fun createAuthentication(
            authenticationOption: AuthType,
            string: String?,
            string1: String?
        ): Authentication? {
            var auth: Authentication? = Authentication()
            if (authenticationOption === AuthType.HTTP) {

                if (string.isNullOrEmpty()) {
                    return null
                }
                if (string1.isNullOrEmpty()) {
                    return null
                }
                auth = Authentication.create(AuthType.HTTP, string, string1)
            }
            return auth
        }

        private fun buildFromFields(
            authType: AuthType,
            userField: EditText?,
            passwordField: EditText?
        ): Authentication? {
            // Starts as a default instance, so a non-HTTP type returns it and ignores whatever
            // text is in the fields.
            var auth: Authentication? = Authentication()
            if (authType === AuthType.HTTP) {

                // A missing field gives null here, and the empty checks below then reject it the
                // same as empty text.
                val user = userField?.text?.toString()
                val password = passwordField?.text?.toString()
                if (user.isNullOrEmpty()) {
                    return null
                }
                if (password.isNullOrEmpty()) {
                    return null
                }
                auth = Authentication.create(AuthType.HTTP, user, password)
            }
            return auth
        }
    }
}
