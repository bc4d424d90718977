/*
 * Applies widget commands to every RSS widget id carried in an Intent, on a background IO
 * coroutine. onHandleIntent launches the work, and handleIntent reads the ids and dispatches on
 * the action. Four known actions either change one aspect through partiallyUpdateAppWidget or only
 * signal a list data change. Any other non-empty action rebuilds each widget's full RemoteViews
 * from the colors in AppSettingsManager. The ids are kept in a field between handleIntent and the
 * helpers, so every helper relies on handleIntent having set it first.
 */
package msa.apps.podcastplayer.app.widget.rss

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.receivers.WidgetActionBroadcastReceiver
import app.ids.AppSettingsManager

/**
 * Updates the RSS Widget.
 */
class UpdateRssWidgetTask internal constructor(appContext: Context) {

    /**
     * Set at the start of each handleIntent call and read by every update helper.
     */
    private var widgetIds: IntArray? = null

    private val context: Context

    private val job: Job by lazy {
        SupervisorJob()
    }

    /**
     * The scope is tied to a SupervisorJob, so one failed launch does not cancel other launches on
     * the same task.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + job)
    }

    init {
        context = appContext
    }

    fun onHandleIntent(intent: Intent?) {
        if (intent == null) return
        // Returns at once. Exceptions from handling are caught and printed inside the coroutine,
        // so they do not propagate out of it.
        scope.launch(Dispatchers.IO) {
            try {
                handleIntent(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        widgetIds = intent.getIntArrayExtra("ids4x4")
        // No ids means no widget to draw, so every action is dropped.
        if (widgetIds == null || widgetIds!!.isEmpty()) {
            return
        }

        val action = intent.action
        if (action == null || action.isEmpty()) {
            return
        }
        if (action == "msa.app.action.set_widget_refreshing_state") {
            val newState = intent.getBooleanExtra("widgetRssRefreshingState", false)
            updateRefreshingState(newState)
            return
        } else if (action == "msa.app.action.set_widget_text_color") {
            // This fallback color, like Int.MIN_VALUE for the background, is used only when the
            // extra is absent.
            val newTextColor = intent.getIntExtra("widgetRssTextColor", -66305)
            updateTextColor(newTextColor)
            return
        } else if (action == "msa.app.action.set_widget_background_color") {
            val newBackgroundColor = intent.getIntExtra("widgetRssBackgroundColor", Int.MIN_VALUE)
            updateBackgroundColor(newBackgroundColor)
            return
        } else if (action == "msa.app.action.rss_fetched") {
            refreshWidgetData()
            return
        }

        // Reached for any action other than the four above. For example, the init action redraws
        // every widget from the saved colors.
        val appSettings = AppSettingsManager
        val backgroundColor = appSettings.widgetRssBackgroundColor
        val textColor = appSettings.widgetRssTextColor
        updateWidgetsWithColors(backgroundColor, textColor)
    }

    private fun updateWidgetsWithColors(backgroundColor: Int, textColor: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        setupWidgets(backgroundColor, textColor, widgetManager, widgetIds)
    }

    private fun setupWidgets(backgroundColor: Int, textColor: Int, widgetManager: AppWidgetManager, widgetIdsList: IntArray?) {
        if (widgetIdsList == null) {
            return
        }
        // Each widget gets a full RemoteViews that replaces its whole previous layout, unlike the
        // partial updates in the methods below.
        for (id in widgetIdsList) {
            // Installed widget.
            val svcIntent = Intent(context, RssWidgetService::class.java)
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            // Intent equality ignores extras. Putting the intent's own URI form into data makes
            // the service intent differ per widget id, so widgets do not share one list adapter.
            svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
            val views = RemoteViews(context.packageName, R.layout.widget_rss_4x4)
            views.setRemoteAdapter(R.id.list_view, svcIntent)
            // The list shows empty_view whenever its adapter returns no items.
            views.setEmptyView(R.id.list_view, R.id.empty_view)

            views.setInt(R.id.linearlayout_widget, "setBackgroundColor", backgroundColor)
            views.setTextColor(R.id.list_title, textColor)
            views.setTextColor(R.id.empty_view, textColor)
            views.setInt(R.id.list_mark_all_as_read, "setColorFilter", textColor)
            views.setInt(R.id.list_refresh, "setColorFilter", textColor)

            // Set action to be performed when user taps on the refresh icon.
            var refreshIntent = Intent(context, WidgetActionBroadcastReceiver::class.java)
            refreshIntent.action = "msa.app.action.update_rss_feeds"
            // The request code is derived from the widget id so each widget and action gets its
            // own PendingIntent. For example, widget 7 gives 711 here and 721 for mark all as
            // read.
            val refreshPendingIntent = PendingIntent.getBroadcast(context, id * 100 + 11, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.list_refresh, refreshPendingIntent)
            // The progress bar triggers the same refresh, so tapping still works while the refresh
            // icon is hidden.
            views.setOnClickPendingIntent(R.id.refresh_progress_bar, refreshPendingIntent)

            // Mark all articles as read
            refreshIntent = Intent(context, WidgetActionBroadcastReceiver::class.java)
            refreshIntent.action = "msa.app.action.mark_articles_as_read"
            val markAllAsReadPendingIntent = PendingIntent.getBroadcast(context, id * 100 + 21, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            views.setOnClickPendingIntent(R.id.list_mark_all_as_read, markAllAsReadPendingIntent)

            // This section makes it possible for items to have individual
            // OnClickListeners.
            val clickIntentTemplate = Intent(context, StartupActivity::class.java)
            clickIntentTemplate.action = "msa.app.action.view_text_feed"
            // This sets the activity flags on clickIntentTemplate.
            clickIntentTemplate.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            clickIntentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            // Same data trick as the service intent. Every widget uses request code 0, so the
            // per-widget URI is what keeps these templates from overwriting one another under
            // FLAG_UPDATE_CURRENT.
            clickIntentTemplate.data = Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME))
            val clickPendingIntentTemplate = PendingIntent.getActivity(context,
                    0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT)
            // The template alone opens nothing. The system combines it with the fill-in intent set
            // on the tapped list item view.
            views.setPendingIntentTemplate(R.id.list_view, clickPendingIntentTemplate)
            widgetManager.updateAppWidget(id, views)
        }
    }

    private fun updateBackgroundColor(backgroundColorNew: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        applyBackgroundColor(backgroundColorNew, widgetManager, R.layout.widget_rss_4x4, widgetIds)
    }

    private fun applyBackgroundColor(backgroundColor: Int,
                                     widgetManager: AppWidgetManager,
                                     widgetLayoutResId: Int,
                                     widgetIdsList: IntArray?) {
        if (widgetIdsList == null) return
        for (id in widgetIdsList) {
            val views = RemoteViews(context.packageName, widgetLayoutResId)
            views.setInt(R.id.linearlayout_widget, "setBackgroundColor", backgroundColor)
            // A partial update changes only the background and leaves the widget's other views as
            // they were.
            widgetManager.partiallyUpdateAppWidget(id, views)
        }
    }

    private fun refreshWidgetData() {
        val widgetManager = AppWidgetManager.getInstance(context)
        notifyWidgetsDataChanged(widgetManager, widgetIds)
    }

    private fun notifyWidgetsDataChanged(widgetManager: AppWidgetManager,
                                         widgetIdsList: IntArray?) {
        if (widgetIdsList == null)
            return
        for (id in widgetIdsList) {
            // Asks the list's adapter to reload its items without rebuilding the layout.
            widgetManager.notifyAppWidgetViewDataChanged(id, R.id.list_view)
        }
    }

    private fun updateRefreshingState(newState: Boolean) {
        val widgetManager = AppWidgetManager.getInstance(context)
        applyRefreshingState(newState, widgetManager, R.layout.widget_rss_4x4, widgetIds)
    }

    private fun applyRefreshingState(newState: Boolean,
                                     widgetManager: AppWidgetManager,
                                     widgetLayoutResId: Int,
                                     widgetIdsList: IntArray?) {
        if (widgetIdsList == null)
            return
        for (id in widgetIdsList) {
            val views = RemoteViews(context.packageName, widgetLayoutResId)
            // The progress bar and the refresh icon swap places, so exactly one of the two is
            // visible.
            if (newState) {
                views.setViewVisibility(R.id.refresh_progress_bar, View.VISIBLE)
                views.setViewVisibility(R.id.list_refresh, View.GONE)
            } else {
                views.setViewVisibility(R.id.list_refresh, View.VISIBLE)
                views.setViewVisibility(R.id.refresh_progress_bar, View.GONE)
            }
            widgetManager.partiallyUpdateAppWidget(id, views)
            widgetManager.notifyAppWidgetViewDataChanged(id, R.id.list_view)
        }
    }

    private fun updateTextColor(newTextColor: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        applyTextColor(newTextColor, widgetManager, R.layout.widget_rss_4x4, widgetIds)
    }

    private fun applyTextColor(textColor: Int, widgetManager: AppWidgetManager,
                               widgetLayoutResId: Int, widgetIdsList: IntArray?) {
        if (widgetIdsList == null) return
        for (id in widgetIdsList) {
            val views = RemoteViews(context.packageName, widgetLayoutResId)
            views.setTextColor(R.id.list_title, textColor)
            views.setTextColor(R.id.empty_view, textColor)
            views.setInt(R.id.list_mark_all_as_read, "setColorFilter", textColor)
            views.setInt(R.id.list_refresh, "setColorFilter", textColor)
            widgetManager.partiallyUpdateAppWidget(id, views)
            // The partial update only colors the title, the empty view and the two icons, so the
            // list rows are reloaded separately.
            widgetManager.notifyAppWidgetViewDataChanged(id, R.id.list_view)
        }
    }

    companion object
}
