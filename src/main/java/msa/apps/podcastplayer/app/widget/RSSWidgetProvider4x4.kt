/*
 * Keeps the RSS widget updater's widget ids in step with the system. Each lifecycle callback here
 * (delete, disable, enable, restore and update) reloads the ids, and an update also sends an init
 * message on a background coroutine.
 */
package msa.apps.podcastplayer.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.app.widget.rss.RssWidgetUpdater

class RSSWidgetProvider4x4 : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        RssWidgetUpdater.loadWidgetIds(context)
    }

    override fun onDisabled(context: Context) {
        RssWidgetUpdater.loadWidgetIds(context)
    }

    override fun onEnabled(context: Context) {
        RssWidgetUpdater.loadWidgetIds(context)
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        RssWidgetUpdater.loadWidgetIds(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        RssWidgetUpdater.loadWidgetIds(context)
        // The ids are reloaded synchronously before the background job is launched, so that reload
        // has finished when sendInit starts.
        AppCoroutineScope.runInBackground {
            RssWidgetUpdater.sendInit(context)
        }
    }
}
