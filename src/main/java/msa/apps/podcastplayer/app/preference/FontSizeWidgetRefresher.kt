/*
 * Sends the RSS widget update signal on each call with a font size, whatever the size is.
 */
package msa.apps.podcastplayer.app.preference

import msa.apps.podcastplayer.app.widget.rss.RssWidgetUpdater

object FontSizeWidgetRefresher : (Int) -> Unit {

    override fun invoke(fontSize: Int) {
        RssWidgetUpdater.sendRssFetched()
    }
}
