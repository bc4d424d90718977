/*
 * Hosts the sync login flow by swapping the login, sign-up and password reset fragments inside one
 * container, and serves as the listener each of them requires. The login fragment is added only on
 * a fresh start. Sign-up and reset replace it in the same container. Progress is shown as a modal
 * dialog created on demand. A successful login sets RESULT_OK and finishes the activity, and sync
 * status events are shown as snackbars.
 */
package msa.apps.podcastplayer.sync.parse.login

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.Window
import app.ui.common.event.SnackBarMessageEvent
import app.ui.state.AppState
import app.util3.SnackbarUtil
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseLanguageLocaleActivity

/**
 * Activity that controls the log in flow. If a log in is successful,
 * finishes with [Activity.RESULT_OK].
 */
class ParseLoginActivity : BaseLanguageLocaleActivity(),
    ParseLoginFragment.ParseLoginFragmentListener,
    ParsePasswordResetFragment.ParseLoginHelpSuccessListener,
    ParseOnLoginSuccessListener,
    ParseLoadingListener {
    private var progressDialog: ProgressDialog? = null
    private var loginArgs: Bundle? = null
    override fun showProgress(showThemed: Boolean) {
        if (showThemed) {
            // Only a themed request opens a dialog, which is indeterminate and cannot be cancelled
            // by the user. With false, nothing is shown.
            progressDialog = ProgressDialog.show(this, null,
                    this.getString(R.string.com_parse_ui_progress_dialog_text), true, false)
        }
    }

    override fun hideProgress() {
        // Does nothing when no dialog has been shown yet.
        progressDialog?.dismiss()
    }

    override fun onLoginSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackToLogin() {
        supportFragmentManager.popBackStack()
    }

    /*
     * Helper methods
     */
    private val intentArgs: Bundle?
        get() {
            // Always returns a new Bundle, either a copy of the intent extras or an empty one, so
            // the fragments get non-null arguments from here.
            val args = Bundle()
            if (this.intent.extras != null) {
                args.putAll(this.intent.extras)
            }
            return args
        }

    /*
     * Overrides
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Must run before setContentView. A failure is only printed, so the screen still
            // opens, just with its title.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setContentView(R.layout.parse_login_activity)
        loginArgs = intentArgs
        // On recreation the fragment manager restores the fragment already in the container, so
        // adding it again would put a second copy on screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_container, ParseLoginFragment.create(loginArgs))
                .commit()
        }
        // Sync status events are forwarded to showStatusMessage, with this activity as the
        // lifecycle owner.
        AppState.syncChannel.observe(this) { showStatusMessage(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers a dialog still open when the activity goes away. For example, the Google path
        // reaches onLoginSuccess without hideProgress being called first.
        progressDialog?.dismiss()
    }

    /* ParseLoginFragmentListener  implementation
     */
    override fun onSignUpRequested(username: String?, password: String?) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Replaces the login fragment and passes the typed username and password on, so the
        // sign-up screen starts prefilled.
        ft.replace(R.id.content_container, SignUpFragment.newInstance(loginArgs, username, password))
        ft.commit()
    }

    override fun onPasswordResetRequested() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.content_container, ParsePasswordResetFragment.create(loginArgs))
        ft.commit()
    }

    private fun showStatusMessage(event: SnackBarMessageEvent?) {
        if (event == null) {
            return
        }
        try {
            // The snackbar is anchored to the coordinator layout. Any failure in the lookup or
            // display is printed and the message is dropped.
            val viewArea = findViewById<View>(R.id.view_area_coordinator_layout)
            SnackbarUtil.showSnackbar(viewArea, null, event.getMessage(),
                event.getDuration(), event.getMessageType())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
