/*
 * Tracks the user's login to the Parse sync backend and drives login, logout and account deletion.
 * Login state lives in process-wide fields. checkLoginState restores the user from a saved session
 * token when the SDK has none, caches the name, email and Google link once per session, and posts
 * the result to AppState.parseResults. isLoggedIn only reads the last stored state, so it reports
 * false until a checking call has run. The logout paths reset that state first, then chain
 * background Parse calls whose callbacks reach LogoutCallback.onComplete only if every step
 * succeeds.
 */
package msa.apps.podcastplayer.sync.parse

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.ids.AppSettingsManager
import app.sync.error.AppIoException
import app.ui.state.AppState
import app.util3.NetworkState
import app.util4.log.Logger
import app.util4.NotificationHelper
import com.itunestoppodcastplayer.app.R
import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseUser
import com.parse.ParseUtility
import msa.apps.podcastplayer.app.preference.PrefsSyncFragment
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.sync.parse.model.DeletedUsersParseObject
import java.util.Date

/**
 * Parse authentication and session manager.
 */
object ParseSessionManager {
    /**
     * Holds the username, or the email when the username is empty. The explicit getter name keeps
     * it from clashing on the JVM with the getDisplayName function below.
     */
    var displayName: String? = null
        @JvmName("displayNameValue") get
        private set
    private var email: String? = null
    /**
     * Makes the fetch and caching in checkLoginState happen once per session; resetState clears it
     * so the next check fetches again.
     */
    private var userFetched = false
    private var loginState: LoginState = LoginState.Unknown
    private var googleLinked = false
    private val notificationId = -584312921

    /** The names the callers use, in property form, for the members below. */
    val instance: ParseSessionManager get() = this
    val loggedIn: Boolean get() = isLoggedIn()
    /**
     * The explicit JVM names stop these getters from colliding with the functions of the same
     * name. loggedIn and isLoggedIn only read the stored state, while isLoggedInQuietly runs the
     * full check.
     */
    @get:JvmName("loggedInState") val isLoggedIn: Boolean get() = isLoggedIn()
    @get:JvmName("loggedInQuietly") val isLoggedInQuietly: Boolean get() = isLoggedInQuietly()
    @get:JvmName("googleLinkedState") val isGoogleLinked: Boolean get() = isGoogleLinked()
    /**
     * Can throw AppIoException when Wi-Fi-only sync is set and there is no connection.
     */
    fun isSyncDue(ignoreNetwork: Boolean): Boolean = checkLoggedIn(ignoreNetwork)
    fun startSync(appContext: Context) = ParseSyncService.scheduleSync(appContext)

    enum class LoginState {
        Unknown, LogIn, LogOut
    }

    /**
     * Update the user's login status.
     */
    @Throws(ParseException::class)
    private fun checkLoginState(): Boolean {
        if (!ParseUtility.isInitialized()) {
            return false
        }

        // With no current user in the SDK, the saved session token is used to become that user. A
        // rejected token throws ParseException.
        var currentUser: ParseUser? = ParseUser.getCurrentUser()
        if (currentUser == null) {
            val token = AppSettingsManager.instance.syncSessionToken
            if (!token.isNullOrEmpty())
                currentUser = ParseUser.become(token)
        }

        if (currentUser != null && !userFetched) {
            // The fetch runs in the background, so cacheUserInfo reads the fields held locally at
            // this moment, not the fetched ones.
            currentUser.fetchInBackground()
            cacheUserInfo(currentUser)
            userFetched = true
        }
        val isLoggedIn = currentUser != null && currentUser.isAuthenticated

        // A failed check stores Unknown, not LogOut. LogOut is posted only by the logout paths.
        loginState = if (isLoggedIn) LoginState.LogIn else LoginState.Unknown
        AppState.parseResults.postValue(loginState)
        return isLoggedIn
    }

    private fun cacheUserInfo(user: ParseUser?) {
        if (user == null) {
            displayName = ""
            email = ""
            googleLinked = false
        } else {
            email = user.email
            displayName = user.username
            // If the username is null or empty, the email is shown as the display name instead.
            if (displayName.isNullOrEmpty())
                displayName = email
            googleLinked = user.isLinked("google")
        }
    }

    fun getDisplayName(): String? {
        return displayName
    }

    fun getEmail(): String? {
        return email
    }

    fun isLoggedIn(): Boolean {
        return loginState == LoginState.LogIn
    }

    fun isLoggedInQuietly(): Boolean {
        try {
            return checkLoggedIn(false)
        } catch (e: AppIoException) {
            e.printStackTrace()
        }
        return false
    }

    @Throws(AppIoException::class)
    fun checkLoggedIn(ignoreNetwork: Boolean) : Boolean {
        // The network guard runs before any login check. Any other failure, including a rejected
        // token, is caught below and reported as false.
        if (!ignoreNetwork && AppSettingsManager.instance.isSyncWifiOnly && !NetworkState.isConnected)
            throw AppIoException()

        try {
            return checkLoginState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns true if user is linked with Google account.
     */
    fun isGoogleLinked(): Boolean {
        return googleLinked
    }

    /**
     * Performs the logout routine.
     *
     * @param callback callback when completed.
     */
    fun logout(appContext: Context, callback: LogoutCallback?) {
        Logger.info("logout user")
        // The state is reset and LogOut posted before the server call, so the app shows the user
        // as logged out even if the server logout fails. In that case the callback is not called.
        resetState()
        AppState.parseResults.postValue(LoginState.LogOut)
        PreferenceManager.getDefaultSharedPreferences(appContext)
            .edit {
                // Drops the token that updateSessionToken saved.
                remove("SyncSessionToken")
            }

        ParseUser.logOutInBackground { error -> invokeIfSuccess(callback, error) }
    }

    fun logoutAndDeleteUser(callback: LogoutCallback?) {
        Logger.info("logout and delete user")
        resetState()

        AppState.parseResults.postValue(LoginState.LogOut)

        // Chain: save the deletion record, then delete the user, then log out, then call
        // onComplete. With no current user, only the state reset and the LogOut post happen.
        val currentUser: ParseUser? = ParseUser.getCurrentUser()
        if (currentUser != null) {
            val deletedUser = DeletedUsersParseObject()
            deletedUser.setDeletedUserId(currentUser.objectId)
            val acl = ParseACL()
            acl.publicReadAccess = true
            // The record is readable by anyone, but not writable by any client.
            acl.publicWriteAccess = false
            deletedUser.setACL(acl)
            deletedUser.saveInBackground { error -> deleteCurrentUser(callback, error) }
        }
    }

    private fun resetState() {
        // The cached name, email and Google link are kept; they are replaced on the next fetch.
        loginState = LoginState.Unknown
        userFetched = false
    }

    fun onUserLogin(appContext: Context) {
        Logger.info("on user login")
        resetState()

        // Set the default ACL for all Parse objects.
        ParseACL.setDefaultACL(ParseACL(), true)
        try {
            // resetState has just cleared loginState, so this runs the full check. The token is
            // saved only if the check passes. scheduleSync below enqueues only when that check
            // logged the user in.
            if (isLoggedInQuietly()) {
                updateSessionToken(appContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ParseSyncService.scheduleSync(appContext)
    }

    fun updateSessionToken(appContext: Context) {
        val currentUser: ParseUser? = ParseUser.getCurrentUser()
        if (currentUser == null)
            return
        val now = Date()
        now.time = System.currentTimeMillis()
        // The lastLogin stamp is saved in the background without waiting for the result.
        currentUser.put("lastLogin", now)
        currentUser.saveInBackground()

        // Storing the current session token so that it can be reused
        PreferenceManager.getDefaultSharedPreferences(appContext)
            .edit {
                putString("SyncSessionToken", currentUser.sessionToken)
            }
    }

    interface LogoutCallback {
        fun onComplete()
    }

    /**
     * Last steps of the delete chain. Each step runs only if the previous one reported no error;
     * otherwise the chain stops and the callback is never called.
     */
    @JvmStatic @JvmName("logOutUserCallback")
    fun logOutUser(callback: LogoutCallback?, e: ParseException?) {
        if (e == null) {
            ParseUser.logOutInBackground { error -> invokeIfSuccessAfterLogout(callback, error) }
        }
    }

    @JvmStatic @JvmName("deleteSuccessCallback")
    fun invokeIfSuccessAfterLogout(callback: LogoutCallback?, e: ParseException?) {
        if (e == null) {
            callback?.onComplete()
        }
    }

    @JvmStatic @JvmName("deleteUserCallback")
    fun deleteCurrentUser(callback: LogoutCallback?, e: ParseException?) {
        val currentUser: ParseUser = ParseUser.getCurrentUser() ?: return
        currentUser.deleteInBackground { error -> logOutUser(callback, error) }
    }

    @JvmStatic @JvmName("logOutSuccessCallback")
    fun invokeIfSuccess(callback: LogoutCallback?, e: ParseException?) {
        if (e == null) {
            callback?.onComplete()
        }
    }

    fun showLoginFailedNotification(appContext: Context) {
        val text = appContext.getString(R.string.syncing_account_login_failed_please_try_logging_in_again_)
        val resultIntent = Intent(appContext, SinglePrefFragmentSettingsActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        resultIntent.putExtra("prefFragmentName", PrefsSyncFragment::class.java.name)
        // Request code 170518 with FLAG_CANCEL_CURRENT replaces any earlier pending intent that
        // uses the same code.
        val resultPendingIntent = PendingIntent.getActivity(
            appContext,
            170518,
            resultIntent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val builder = NotificationCompat.Builder(appContext, "alerts_channel_id")
            .setContentTitle(appContext.getString(R.string.app_name))
            .setContentText(text)
            .setSmallIcon(android.R.drawable.stat_sys_warning)
            .setAutoCancel(true)
            .setOngoing(true)
            .setContentIntent(resultPendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setColor(NotificationHelper.getNotificationColor())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        val manager = NotificationManagerCompat.from(appContext)
        // The fixed id means a repeated failure replaces the earlier notification instead of
        // adding a new one. It can't be swiped away but is cleared when tapped.
        manager.notify(notificationId, builder.build())
    }
}
