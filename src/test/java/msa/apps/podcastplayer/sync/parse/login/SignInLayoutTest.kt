/*
 * Renders the sign-in flow at a fixed phone size and density (411 x 891 dp, xxhdpi) with native
 * graphics, starting from the main screen's side navigation. It follows the Sign in row into
 * ParseLoginActivity and opens the sign-up and password-reset pages from there. On each page,
 * ScreenTestSupport reports views laid out out of place and controls without labels. tap() fails
 * on any control that is hidden or has zero width or height before it clicks, so a page passes
 * only if its controls can really be pressed. After each test, closeScreens shuts the screens that
 * ScreenTestSupport opened.
 */
package msa.apps.podcastplayer.sync.parse.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import com.itunestoppodcastplayer.app.R
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The side navigation's Sign in, and the sign-in, sign-up and password-reset pages as a phone shows them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SignInLayoutTest {

    /**
     * Runs after each test so screens started through ScreenTestSupport do not stay open into the
     * next test.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * Comparing with an empty list makes a failure print the offending entries; idling first lets
     * pending layout finish.
     */
    private fun assertLaidOutAndLabelled(activity: Activity) {
        ScreenTestSupport.idle()
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity))
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(activity.window.decorView))
    }

    private fun tap(activity: Activity, id: Int) {
        val control = activity.findViewById<View>(id)
        // The failure message gives the control's size as width x height, for example "0x0" for a
        // control that was never laid out.
        assertTrue("${control.width}x${control.height}", control.isShown && control.width > 0 && control.height > 0)
        control.performClick()
        ScreenTestSupport.idle()
    }

    @Test
    fun sideNavigationSignInOpensTheSignInPagesLaidOutAndLabelled() {
        // Signed out, the side navigation shows the Sign in button instead of the account.
        ParseUser.logOutInBackground()
        val main = ScreenTestSupport.start(Intent.ACTION_MAIN)
        val side = main.findViewById<RecyclerView>(R.id.main_content_list)
        // await keeps trying until the account row has been bound into the list.
        val signIn = await("the account row") { side.findViewById<Button>(R.id.button_sign_in) }
        assertEquals(main.getString(R.string.sign_in), signIn.text.toString())
        signIn.performClick()
        ScreenTestSupport.idle()
        // The first sign-in asks to agree to the syncing terms first.
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        ScreenTestSupport.idle()
        // Robolectric only records the started intent; the test builds the activity from that
        // intent itself.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ParseLoginActivity::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(ParseLoginActivity::class.java, started).setup().get()
        assertLaidOutAndLabelled(activity)
        // "Forgot your password?" is seen on the page.
        assertTrue(ScreenTestSupport.standsOut(activity.findViewById(R.id.parse_login_help)))
        tap(activity, R.id.parse_signup_button)
        assertLaidOutAndLabelled(activity)

        // A second, fresh activity from the same intent is needed because the first is now on the
        // sign-up page.
        val help = Robolectric.buildActivity(ParseLoginActivity::class.java, started).setup().get()
        tap(help, R.id.parse_login_help)
        assertLaidOutAndLabelled(help)
        // The reset page's first instructions are the "enter your email" prompt, before anything
        // is sent.
        assertEquals(help.getString(R.string.enter_your_email_to_reset_your_password), help.findViewById<TextView>(R.id.login_help_instructions).text.toString())
    }
}
