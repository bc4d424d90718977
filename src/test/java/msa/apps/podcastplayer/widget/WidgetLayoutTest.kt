package msa.apps.podcastplayer.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.download.tasks.Episode
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.PodcastWidgetProvider4x1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The player widget as the launcher places it: its layout taken by RemoteViews, its buttons drawn and doing their job. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WidgetLayoutTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** A 4x1 widget with the buttons rewind, play, forward and Up Next chosen: each shows its icon with room, and Up Next opens Up Next. */
    @Test
    fun playerWidgetButtonsAreDrawnAndUpNextOpensUpNext() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putStringSet("widgetMediaButtons", setOf("1", "2", "3", "11")).commit()
        try {
            placeAndTap()
        } finally {
            prefs.edit().remove("widgetMediaButtons").commit()
        }
    }

    private fun placeAndTap() {
        MediaPlayerManager.currentItem = Episode.Builder("lb-widget", "lb-widget-1").setTitle("Widget lb")
            .setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1.0f).build()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(PodcastWidgetProvider4x1::class.java, R.layout.widget_podcast_4x1)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, PodcastWidgetProvider4x1::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        assertTrue(waitFor { widgets.getViewFor(id)?.findViewById<TextView>(R.id.textView_title)?.text?.toString() == "Widget lb" })
        // Placed as four cells by one on this phone (about 320 x 80 dp).
        val widget = widgets.getViewFor(id)
        val density = app.resources.displayMetrics.density
        widget.measure(View.MeasureSpec.makeMeasureSpec((320 * density).toInt(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec((80 * density).toInt(), View.MeasureSpec.EXACTLY))
        widget.layout(0, 0, widget.measuredWidth, widget.measuredHeight)
        val buttons = listOf(R.id.imageView_play_backword, R.id.play_pause_progress_button, R.id.imageView_play_forward, R.id.imageView_up_next)
        for (button in buttons) {
            val view = widget.findViewById<ImageView>(button)
            // Where it lies in the widget, and that it and all around it are shown (the widget has no window of its own here).
            val chain = generateSequence(view as View) { it.parent as? View }.takeWhile { it !== widget }.toList()
            val x = chain.sumOf { it.left }
            val y = chain.sumOf { it.top }
            assertTrue(app.resources.getResourceEntryName(button), (chain + widget).all { it.visibility == View.VISIBLE } && view.drawable != null &&
                view.width > 0 && view.height > 0 && x >= 0 && y >= 0 && x + view.width <= widget.width && y + view.height <= widget.height)
        }
        assertEquals(View.GONE, widget.findViewById<View>(R.id.imageView_play_previous).visibility)

        widget.findViewById<View>(R.id.imageView_up_next).performClick()
        assertEquals("msa.app.action.view_up_next", shadowOf(app).nextStartedActivity?.action)
    }
}
