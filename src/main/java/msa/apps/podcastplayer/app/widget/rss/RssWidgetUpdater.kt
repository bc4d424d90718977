/*
 * Sends RSS widget commands by building an Intent that carries the installed widget ids and
 * handing it straight to a new UpdateRssWidgetTask in the same process. The ids of
 * RSSWidgetProvider4x4 instances are looked up on first use and cached in this singleton. Each
 * public method returns without doing anything when there is no context or no widget id.
 */
package msa.apps.podcastplayer.app.widget.rss

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.app.widget.RSSWidgetProvider4x4

/**
 * Updates the RSS Widget.
 */
object RssWidgetUpdater {
    /**
     * Holds the result of the last loadWidgetIds call. Null or empty means no widget instance is
     * registered.
     */
    private var widgetIds: IntArray? = null
    private var hasWidgetIds = false
    /**
     * Cleared after the first lazy load. Later calls reuse the cached ids until loadWidgetIds is
     * called again directly.
     */
    private var needsIdLoad = true

    private fun updateHasWidgets() {
        hasWidgetIds = widgetIds != null && widgetIds!!.isNotEmpty()
    }

    private fun getWidgetIntent(context: Context?): Intent? {
        if (context == null) return null
        if (needsIdLoad) {
            loadWidgetIds(context)
            needsIdLoad = false
        }
        if (!hasWidgetIds) return null
        val intent = Intent(context, UpdateRssWidgetTask::class.java)
        intent.putExtra("ids4x4", widgetIds)
        return intent
    }

    private fun sendIntent(context: Context?, intent: Intent) {
        // Runs the task in-process rather than through the system. The task itself moves the work
        // onto a background coroutine.
        val updateTask = UpdateRssWidgetTask(context!!)
        updateTask.onHandleIntent(intent)
    }

    fun loadWidgetIds(appContext: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(appContext, RSSWidgetProvider4x4::class.java))
        updateHasWidgets()
    }

    fun setBackgroundColor(appContext: Context, backgroundColor: Int) {
        val intent = getWidgetIntent(appContext) ?: return
        intent.action = "msa.app.action.set_widget_background_color"
        intent.putExtra("widgetRssBackgroundColor", backgroundColor)
        sendIntent(appContext, intent)
    }

    fun sendInit(appContext: Context, data: String? = null) {
        val intent = getWidgetIntent(appContext) ?: return
        // No branch in UpdateRssWidgetTask.handleIntent matches this action, so it falls through
        // to a full rebuild of every widget from the stored colors.
        intent.action = "msa.app.action.set_init"
        if (data != null) {
            intent.putExtra("DummyData", data)
        }
        sendIntent(appContext, intent)
    }

    fun setRefreshing(appContext: Context, isRefreshing: Boolean) {
        val intent = getWidgetIntent(appContext) ?: return
        intent.action = "msa.app.action.set_widget_refreshing_state"
        intent.putExtra("widgetRssRefreshingState", isRefreshing)
        sendIntent(appContext, intent)
    }

    fun setTextColor(appContext: Context, textColor: Int) {
        val intent = getWidgetIntent(appContext) ?: return
        intent.action = "msa.app.action.set_widget_text_color"
        intent.putExtra("widgetRssTextColor", textColor)
        sendIntent(appContext, intent)
    }

    fun sendRssFetched() {
        // Uses the application context, so callers need no Context of their own.
        val context = PRApplication.appContext
        val intent = getWidgetIntent(context) ?: return
        intent.action = "msa.app.action.rss_fetched"
        sendIntent(context, intent)
    }
}
