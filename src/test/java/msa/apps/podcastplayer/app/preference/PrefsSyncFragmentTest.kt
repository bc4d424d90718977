/*
 * Tests the signed-in sync settings page by signing up a Parse user, recording the login through
 * ParseSessionManager and hosting PrefsSyncFragment in a themed AppCompatActivity. Each test then
 * clicks a preference and polls until the page swaps its logout row back for the login row.
 * signedInPage has to run first, because it returns only once the login row is gone. waitUntil
 * drives the main looper between checks so that queued UI work can run. Both tests share the
 * process-wide current ParseUser, which sign-out and account deletion must leave null.
 */
package msa.apps.podcastplayer.app.preference

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import com.itunestoppodcastplayer.app.R
import com.parse.ParseQuery
import com.parse.ParseUser
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings > Account & syncing, signed in: sign out, and delete the account on the Parse stand-in. */
@RunWith(RobolectricTestRunner::class)
class PrefsSyncFragmentTest {

    /**
     * Signs up with a null callback, then calls onUserLogin so the session manager sees the new
     * user before the page is built. commitNow attaches the fragment synchronously, so
     * findPreference works as soon as it returns.
     */
    private fun signedInPage(name: String): PrefsSyncFragment {
        ParseUser().apply { username = name; setPassword("secret") }.signUpInBackground(null)
        ParseSessionManager.onUserLogin(RuntimeEnvironment.getApplication())
        // The theme is set on the activity before setup() runs onCreate, so AppCompat widgets
        // inflate with an AppCompat theme.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_Light) }.setup().get()
        val page = PrefsSyncFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Returns only once the login row has gone, meaning the page has switched to its signed-in
        // layout.
        waitUntil { page.findPreference<Preference>("pref_sync_login") == null }
        return page
    }

    /**
     * Polls every 50 ms for up to 10 s and idles the main looper after each sleep. If the
     * condition is already true, the loop body never runs.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The condition is checked once more, so a condition that turns true at the deadline still
        // passes, while a timeout fails the test here.
        assertTrue(condition())
    }

    @Test
    fun signOutShowsSignInAgain() {
        val page = signedInPage("going@example.com")

        // The page is expected to sign out without a confirmation dialog.
        page.findPreference<Preference>("pref_sync_logout")!!.performClick()

        waitUntil { page.findPreference<Preference>("pref_sync_login") != null }
        assertNull(ParseUser.getCurrentUser())
        // The logout row must be gone as well as the login row being back, so the page cannot show
        // both at once.
        assertNull(page.findPreference<Preference>("pref_sync_logout"))
    }

    @Test
    fun deleteAccountRemovesTheUserFromTheServer() {
        val page = signedInPage("leaving@example.com")

        page.findPreference<Preference>("pref_sync_delete_account")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitUntil { page.findPreference<Preference>("pref_sync_login") != null }
        assertNull(ParseUser.getCurrentUser())
        // Queries the server by username, and an empty result means the account row was removed,
        // not only signed out locally.
        assertTrue(ParseQuery.getQuery(ParseUser::class.java).whereEqualTo("username", "leaving@example.com").find().isEmpty())
    }
}
