/*
 * Reacts to Parse errors raised during sync. An invalid session token logs the user out, with no
 * completion callback, and posts the login-failed notification. Any other error code is ignored
 * here.
 */
package msa.apps.podcastplayer.sync.parse

import android.content.Context
import app.util4.log.Logger
import com.parse.ParseException

object SessionErrorHandler {
    /** The name the sync manager calls it by. */
    val instance: SessionErrorHandler get() = this

    private fun logoutOnInvalidSession(context: Context) {
        ParseSessionManager.logout(context, null)
        ParseSessionManager.showLoginFailedNotification(context)
    }

    fun handleParseException(e: ParseException, appContext: Context) {
        when (e.code) {
            ParseException.INVALID_SESSION_TOKEN -> {
                Logger.error(e, "INVALID_SESSION_TOKEN")
                logoutOnInvalidSession(appContext)
            }
        }
    }

}
