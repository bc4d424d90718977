/*
 * Launches StartupActivity under Robolectric, with the action from the app.action system property
 * or else the launcher's MAIN action, then prints the visible view tree. The main looper is
 * drained first so the printed tree includes the work posted during setup. The walk visits only
 * shown views. It prints a line only for a view with a resource entry name or non-empty text,
 * indented two spaces per depth.
 */
package com.itunestoppodcastplayer.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher would (under Robolectric) and prints what the screen shows:
 *   mvn verify -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.action=msa.app.action.view_download]
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, StartupActivity::class.java)
            .setAction(System.getProperty("app.action") ?: Intent.ACTION_MAIN)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen of ${activity.javaClass.name}:")
        print(activity.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown) return
        // getResourceEntryName throws Resources.NotFoundException for an id with no entry name;
        // runCatching turns that into no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) {
            println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
