/*
 * Starts StartupActivity with different intents and checks which screen ends up in the main page's
 * content area. start builds and sets up the activity, then idles the main looper so queued
 * fragment transactions finish. currentScreen looks up the MainPageFragment in
 * main_content_container and returns the child fragment in its view_area.
 */
package com.itunestoppodcastplayer.app

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import msa.apps.podcastplayer.app.downloads.DownloadListFragment
import msa.apps.podcastplayer.app.subscriptions.SubscriptionsFragment
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.widget.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    private fun start(intent: Intent): StartupActivity {
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The cast throws ClassCastException if the container holds another fragment, and the result
     * is null if view_area is empty.
     */
    private fun currentScreen(activity: StartupActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment)
            .childFragmentManager.findFragmentById(R.id.view_area)

    @Test
    fun launcherOpensTheMainScreenWithTabsAndSubscriptions() {
        val context = RuntimeEnvironment.getApplication()
        val activity = start(Intent(context, StartupActivity::class.java).setAction(Intent.ACTION_MAIN))

        val tabs = activity.findViewById<BottomNavigationView>(R.id.tabs)
        assertTrue(tabs.isShown)
        assertTrue(currentScreen(activity) is SubscriptionsFragment)
    }

    @Test
    fun viewDownloadActionOpensTheDownloads() {
        val context = RuntimeEnvironment.getApplication()
        // The view_download action opens the downloads list instead of the subscriptions screen
        // the launcher gets.
        val activity = start(Intent(context, StartupActivity::class.java).setAction("msa.app.action.view_download"))

        assertTrue(currentScreen(activity) is DownloadListFragment)
    }
}
