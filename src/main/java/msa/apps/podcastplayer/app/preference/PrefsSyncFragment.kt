/*
 * Shows the sync account settings and changes which account controls appear depending on whether a
 * user is signed in. onCreatePreferences loads the XML, keeps a reference to each preference by
 * key and sets their click handlers. Sign-in first asks for agreement to the terms once, then
 * opens the login activity, and an OK result starts background login handling. Logout and account
 * deletion both finish by refreshing the screen and clearing the sync queues.
 * updatePreferenceScreen checks the login state in an async task tied to the view lifecycle, then
 * enables, adds or removes preferences; onResume calls it each time the screen is shown.
 */
package msa.apps.podcastplayer.app.preference

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceClickListener
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.AppUiState
import com.itunestoppodcastplayer.app.PRApplication
import com.parse.ParseException
import com.parse.ParseUser
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.sync.parse.ParseSessionManager as ParseAccountManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.login.ParseLoginActivity
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import app.asynctask.executeAsyncTask
import app.sync.error.AppIoException
import app.util3.SnackbarUtil
import app.util3.HtmlUtils
import app.util3.ToastUtil
import app.task.AppCoroutineScope
import app.util4.log.Logger
import app.ids.AppSettingsManager

class PrefsSyncFragment : BasePrefsFragment() {
    /**
     * These stay null when a key is missing from the XML, so every use below goes through a safe
     * call.
     */
    private var prefScreen: PreferenceScreen? = null
    private var loginPref: Preference? = null
    private var logoutPref: Preference? = null
    private var resetPasswordPref: Preference? = null
    private var syncNowPref: Preference? = null
    private var deleteAccountPref: Preference? = null
    private var syncWifiOnlyPref: Preference? = null

    /**
     * This is registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. Only an OK result with a ready fragment counts,
     * and the "syncing started" message is shown right away without waiting for onUserLogin to
     * finish in the background.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && isFragmentReady()) {
            AppCoroutineScope.runInBackground {
                ParseAccountManager.onUserLogin(requireAppContext())
            }
            // A snackbar is used when the UI can show one; otherwise a toast shows the same text.
            if (AppUiState.canShowSnackbar())
                SnackbarUtil.showInfo(PRApplication.appContext.getString(R.string.syncing_started))
            else
                ToastUtil.showToastRes(R.string.syncing_started)
        }
    }

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        // Passing false for readAgain means defaults are written only once and never overwrite
        // values the user has already set.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_sync, false)
        addPreferencesFromResource(R.xml.prefs_sync)
        // These keys must match the ones in prefs_sync, or the lookup returns null and that
        // control is silently skipped.
        prefScreen = findPreference("syncPrefScreen")
        loginPref = findPreference("pref_sync_login")
        logoutPref = findPreference("pref_sync_logout")
        syncNowPref = findPreference("pref_sync_now")
        deleteAccountPref = findPreference("pref_sync_delete_account")
        syncWifiOnlyPref = findPreference("syncwifionly")
        resetPasswordPref = findPreference("pref_sync_reset_password")

        loginPref?.onPreferenceClickListener =
            OnPreferenceClickListener {
                // The agreement dialog appears only until the flag is set; after that, a click
                // goes straight to the login screen.
                if (AppSettingsManager.hasUserAgreementForSyncingFlag()) {
                    //User has accepted user agreement. Open sign in screen.
                    val context = requireAppContext()
                    val loginIntent = Intent(context, ParseLoginActivity::class.java)
                    signInLauncher.launch(loginIntent)
                } else {
                    //Show a alert dialog to ask user agreement.
                    val message = getString(R.string.sign_in_privacy_and_terms_message)
                    val builder = ThemedDialogBuilder(requireActivity())
                        .setTitle(R.string.sign_in)
                        .setMessage(HtmlUtils.fromHtml(message))
                        .setPositiveButton(R.string.sign_in) { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                            // The flag is saved before the login screen opens, so the agreement
                            // still counts if the user then backs out of sign-in.
                            AppSettingsManager.setHasUserAgreementForSyncingFlag(true)
                            val context = requireAppContext()
                            val intent = Intent(context, ParseLoginActivity::class.java)
                            signInLauncher.launch(intent)
                        }
                        .setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->
                        }
                    // The dialog is created and shown before the message view is looked up,
                    // because that view only exists after show.
                    val dialog = builder.create()
                    dialog.show()
                    val textView = dialog
                        .findViewById<TextView>(android.R.id.message)
                    if (textView != null) {
                        // The message comes from HTML, so links are turned into spans here, and
                        // LinkMovementMethod is needed for taps on them to open.
                        Linkify.addLinks(textView, Linkify.ALL)
                        textView.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                // Returning true marks the click as handled, so the preference does no default
                // action.
                true
            }

        logoutPref?.onPreferenceClickListener =
            OnPreferenceClickListener {
                // The screen refresh and queue clearing happen only in onComplete, after logout
                // finishes, so pending sync work for the old account is dropped.
                ParseAccountManager
                    .logout(
                        requireAppContext(),
                        object : ParseAccountManager.LogoutCallback {
                            override fun onComplete() {
                                updatePreferenceScreen()
                                SyncQueues.clearAll()
                            }
                        },
                    )
                true
            }

        resetPasswordPref?.onPreferenceClickListener =
            OnPreferenceClickListener {
                sendPasswordResetEmail()
                true
            }

        syncNowPref?.onPreferenceClickListener =
            OnPreferenceClickListener {
                // The login check runs inside the background block, yet the started message below
                // is shown either way, even when no sync begins.
                AppCoroutineScope.runInBackground {
                    if (ParseAccountManager.isLoggedInQuietly)
                        ParseSyncService.startSync(requireAppContext())
                }
                if (AppUiState.canShowSnackbar())
                    SnackbarUtil.showInfo(PRApplication.appContext.getString(R.string.syncing_started))
                else
                    ToastUtil.showToastRes(R.string.syncing_started)
                true
            }

        deleteAccountPref?.onPreferenceClickListener =
            OnPreferenceClickListener {
                // Deletion runs only after the user taps Yes; on completion it refreshes the
                // screen and clears the queues, just like logout.
                ThemedDialogBuilder(requireActivity())
                    .setTitle(R.string.delete_account)
                    .setMessage(R.string.you_wont_be_able_to_login_this_account_again_continue_to_delete_account_)
                    .setPositiveButton(R.string.yes) { _: DialogInterface, _: Int ->
                        ParseAccountManager
                            .logoutAndDeleteUser(
                                object : ParseAccountManager.LogoutCallback {
                                    override fun onComplete() {
                                        updatePreferenceScreen()
                                        SyncQueues.clearAll()
                                    }
                                },
                            )
                    }
                    .setNegativeButton(R.string.no) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    .show()
                true
            }
    }

    private fun sendPasswordResetEmail() {
        val parse = ParseAccountManager
        // Google-linked accounts leave without any message, matching the screen, which hides this
        // option for them.
        if (parse.isGoogleLinked) return

        val message = getString(R.string.com_parse_ui_login_help_email_sent)
        // The confirmation is shown before the request is sent, so the user sees it whether or not
        // sending succeeds; failures only reach the log.
        SnackbarUtil.showConfirm(message)
        ParseUser.requestPasswordResetInBackground(
            parse.getEmail(),
        ) { e: ParseException? ->
            if (e == null) {
                Logger.info("Parse password reset sent.")
            } else {
                Logger.error(e, "Parse password reset failed.")
            }
        }
    }

    private fun updatePreferenceScreen() {
        //Find out the login state.
        viewLifecycleOwner.lifecycleScope.executeAsyncTask(
            onPreExecute = { },
            doInBackground = {
                var isLoggedIn = false
                try {
                    // Passing true asks for a checked login state; an AppIoException is caught and
                    // leaves isLoggedIn false, so a network failure shows the signed-out layout.
                    isLoggedIn = ParseAccountManager.checkLoggedIn(true)
                } catch (e: AppIoException) {
                    e.printStackTrace()
                }
                isLoggedIn
            },
            onPostExecute = { isLoggedIn: Boolean? ->
                val isSignedIn = isLoggedIn ?: false
                // We will show either the Login button or the Logout button based on if we
                // know any user to be logged in yet.
                loginPref?.isEnabled = !isSignedIn
                logoutPref?.isEnabled = isSignedIn
                deleteAccountPref?.isEnabled = isSignedIn
                syncWifiOnlyPref?.isEnabled = isSignedIn

                //Show the user name, if user is signed in.
                if (isSignedIn) {
                    // The display name fills the placeholder in the string, and the result is read
                    // as HTML for the logout summary.
                    val message =
                        getString(R.string.account_logged_in_s)
                            .format(ParseAccountManager.displayName)
                    logoutPref?.summary = HtmlUtils.fromHtml(message)
                    // Each preference is added or removed so that exactly one of login and logout
                    // is on the screen at any time.
                    prefScreen?.removePreference(loginPref)
                    prefScreen?.addPreference(logoutPref)
                    // A Google-linked account has no password here, so reset is shown only for
                    // other accounts.
                    if (ParseAccountManager.isGoogleLinked) {
                        //user is signed in with google account
                        // we don't need the reset password option
                        prefScreen?.removePreference(resetPasswordPref)
                    } else {
                        prefScreen?.addPreference(resetPasswordPref)
                    }
                    prefScreen?.addPreference(syncNowPref)
                    prefScreen?.addPreference(deleteAccountPref)
                    prefScreen?.addPreference(syncWifiOnlyPref)
                } else {
                    // The signed-out branch leaves only the login control, and clears the summary
                    // so a previous user's name is not shown if logout is added back later.
                    prefScreen?.addPreference(loginPref)
                    prefScreen?.removePreference(logoutPref)
                    prefScreen?.removePreference(resetPasswordPref)
                    prefScreen?.removePreference(syncNowPref)
                    prefScreen?.removePreference(deleteAccountPref)
                    prefScreen?.removePreference(syncWifiOnlyPref)
                    logoutPref?.summary = null
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume also covers returning from the login activity, so the
        // controls match the new account state.
        updatePreferenceScreen()
    }
}
