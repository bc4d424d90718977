/*
 * Each widget lifecycle callback here calls WidgetUpdater2.refreshWidgetIds4x4 with the context.
 * onUpdate alone also queues WidgetUpdater2.updateWidgets on AppCoroutineScope.runInBackground. So
 * the refresh finishes inside the callback, and the update call runs later.
 */
package msa.apps.podcastplayer.app

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2

class PodcastWidgetProvider4x4: AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        WidgetUpdater2.refreshWidgetIds4x4(context)
    }

    override fun onDisabled(context: Context) {
        WidgetUpdater2.refreshWidgetIds4x4(context)
    }

    override fun onEnabled(context: Context) {
        WidgetUpdater2.refreshWidgetIds4x4(context)
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        WidgetUpdater2.refreshWidgetIds4x4(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // This refresh comes before the background work is queued, so it has finished by the time
        // updateWidgets is called.
        WidgetUpdater2.refreshWidgetIds4x4(context)
        AppCoroutineScope.runInBackground {
            WidgetUpdater2.updateWidgets(context)
        }
    }
}
