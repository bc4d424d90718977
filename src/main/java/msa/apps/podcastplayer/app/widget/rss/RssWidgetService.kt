/*
 * Gives each widget list request a new RssWidgetFactory bound to the application context; the
 * intent is not read.
 */
package msa.apps.podcastplayer.app.widget.rss

import android.content.Intent
import android.widget.RemoteViewsService

class RssWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return RssWidgetFactory(this.applicationContext)
    }
}
