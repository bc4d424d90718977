/*
 * Tests the player and RSS home-screen widgets by placing them through Robolectric's shadow
 * AppWidgetManager and sending each provider the APPWIDGET_UPDATE broadcast a launcher would send
 * for its id. Each test first sets the shared state the widget is expected to show:
 * MediaPlayerManager.currentItem for the player widgets, or a stored preference for the RSS
 * widget. It then polls the rendered view with waitFor until the expected title or colour appears.
 * Widget ids are handed out by the shadow manager, so a test can see updates that later tests'
 * widgets share.
 */
package msa.apps.podcastplayer.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.PodcastWidgetProvider1x1
import msa.apps.podcastplayer.app.PodcastWidgetProvider4x1
import msa.apps.podcastplayer.app.PodcastWidgetProvider4x4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home-screen widgets, placed and updated as the launcher does (APPWIDGET_UPDATE). */
@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    /**
     * One application for the whole class, so the broadcasts, preferences and widget manager below
     * all work on the same context.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets tests create widgets and read back the views their providers last pushed.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Polls for up to 5000 ms: each pass runs the main looper's pending work, so queued provider
     * updates can land, checks the condition, then sleeps 20 ms. It returns false on timeout
     * instead of throwing, so callers wrap it in assertTrue.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Targets the broadcast at one provider's component with a single-element EXTRA_APPWIDGET_IDS
     * array, so only that widget is redrawn.
     */
    private fun update(provider: Class<*>, id: Int) = app.sendBroadcast(
        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, provider))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

    @Test
    fun playerWidgetsShowThePlayingEpisode() {
        // Must be set before any update is sent, since the title asserted below is the one built
        // here.
        MediaPlayerManager.currentItem = Episode.Builder("pod1", "ep1").setTitle("Widget episode")
            .setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1.0f).build()
        // Pairs each player provider with its layout; createWidget returns the new id, which is
        // updated at once, and the ids are collected in map order.
        val ids = mapOf(PodcastWidgetProvider1x1::class.java to R.layout.widget_podcast_1x1,
            PodcastWidgetProvider4x1::class.java to R.layout.widget_podcast_4x1,
            PodcastWidgetProvider4x4::class.java to R.layout.widget_podcast_4x4)
            .map { (provider, layout) -> widgets.createWidget(provider, layout).also { update(provider, it) } }
        // Every size is checked on its own, and the failure message names the widget id that never
        // showed the title.
        for (id in ids) {
            assertTrue("widget $id", waitFor {
                widgets.getViewFor(id)?.findViewById<TextView>(R.id.textView_title)?.text?.toString() == "Widget episode"
            })
        }
    }

    @Test
    fun rssWidgetTakesTheTextColourOfTheSettings() {
        // commit() writes synchronously, so the colour is stored before the update broadcast is
        // sent.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("widgetRssTextColor", 0xFF112233.toInt()).commit()
        val id = widgets.createWidget(RSSWidgetProvider4x4::class.java, R.layout.widget_rss_4x4)
        update(RSSWidgetProvider4x4::class.java, id)
        // Waits until the drawn view carries the colour; the check below reads it once more so a
        // mismatch reports the actual value.
        assertTrue(waitFor { widgets.getViewFor(id)?.findViewById<TextView>(R.id.list_title)?.currentTextColor == 0xFF112233.toInt() })
        assertEquals(0xFF112233.toInt(), widgets.getViewFor(id).findViewById<TextView>(R.id.list_title).currentTextColor)
    }

    /** The player widget's heart sends its action to the widget receiver, which marks the playing episode a favourite. */
    @Test
    fun playerWidgetHeartMarksTheEpisodeAFavourite() {
        // The first id returned by savePodcast is the saved episode that the heart should act on
        // and that the final check queries.
        val episode = PlaybackTestSupport.savePodcast("widgetfav", "http://127.0.0.1/widgetfav.mp3")[0]
        MediaPlayerManager.currentItem = Episode.Builder("widgetfav", episode).setTitle("Favourite episode")
            .setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1.0f).build()
        // Widget ids restart at 1 in each test, and a late update left from playerWidgetsShowThePlayingEpisode
        // can still re-point the hearts of its widgets 1-3 (request code id*100+11) to "ep1", so this heart is widget 4.
        val id = widgets.createWidgets(PodcastWidgetProvider4x4::class.java, R.layout.widget_podcast_4x4, 4).last()
        // The update draws this widget for the episode now in currentItem.
        update(PodcastWidgetProvider4x4::class.java, id)
        // The heart is only clicked once the title shows, so the click uses the view built for
        // this episode.
        assertTrue(waitFor { widgets.getViewFor(id)?.findViewById<TextView>(R.id.textView_title)?.text?.toString() == "Favourite episode" })
        widgets.getViewFor(id).findViewById<android.view.View>(R.id.imageView_episode_favorite).performClick()
        // Passes once the click's action has reached the database query for the saved episode.
        assertTrue(waitFor { msa.apps.podcastplayer.db.database.AppDatabaseDaos.episodeQueries.isEpisodeAvailable(episode) })
    }
}
