/*
 * Sends player events to the 1x1, 4x1 and 4x4 playback widgets. Each public method builds an
 * intent holding the current id arrays, sets an action and extras, and passes it straight to a
 * WidgetUpdater's onHandleIntent on the caller's thread. The ids are loaded on the first call and
 * afterwards only by the refresh methods. hasWidgets, recomputed by each id setter, turns every
 * call into a no-op when no widget is placed. sendIntent drops an intent equivalent to the last
 * one, and the song and progress methods also skip while the screen is off and drop repeated
 * titles or progress steps. All state lives in plain vars with no locking.
 */
package msa.apps.podcastplayer.app.widget.update

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.app.PodcastWidgetProvider1x1
import msa.apps.podcastplayer.app.PodcastWidgetProvider4x1
import msa.apps.podcastplayer.app.PodcastWidgetProvider4x4
import msa.apps.podcastplayer.utility.wakelock.ScreenState
import msa.apps.podcastplayer.utility.wakelock.ScreenStateReceiver

/**
 * This lets the three id checks treat a null array and an empty array alike.
 */
private fun IntArray?.isNullOrEmpty() = this == null || isEmpty()

object WidgetUpdater2 {
    // Stays true until createIntent first loads the ids.
    private var needsIdLoad = true
    // -1 cannot equal progress / 10 unless progress is between -19 and -10, so the first
    // setProgress call is normally sent.
    private var lastProgress = -1
    private var lastIntent: Intent? = null
    private var currentSong: String? = null

    // The setter ignores the value passed and recomputes from the three arrays, so the flag is
    // true exactly when at least one array is non-empty.
    private var hasWidgets: Boolean = false
        set(value) {
            field = !widgetIds1x1.isNullOrEmpty() or
                    !widgetIds4x1.isNullOrEmpty() or
                    !widgetIds4x4.isNullOrEmpty()
        }

    // Each id setter stores the array and then assigns hasWidgets so the flag is recomputed.
    private var widgetIds1x1: IntArray? = null
        set(value) {
            field = value
            hasWidgets = !widgetIds1x1.isNullOrEmpty() or
                    !widgetIds4x1.isNullOrEmpty() or
                    !widgetIds4x4.isNullOrEmpty()
        }

    private var widgetIds4x1: IntArray? = null
        set(value) {
            field = value
            hasWidgets = !widgetIds1x1.isNullOrEmpty() or
                    !widgetIds4x1.isNullOrEmpty() or
                    !widgetIds4x4.isNullOrEmpty()
        }

    private var widgetIds4x4: IntArray? = null
        set(value) {
            field = value
            hasWidgets = !widgetIds1x1.isNullOrEmpty() or
                    !widgetIds4x1.isNullOrEmpty() or
                    !widgetIds4x4.isNullOrEmpty()
        }

    // Returns null when there is no context or no placed widget. Otherwise it returns a new intent
    // aimed at WidgetUpdater with all three id arrays, to which callers add an action.
    private fun createIntent(context: Context?): Intent? {
        if (context == null)
            return null

        if (needsIdLoad) {
            refreshWidgetIds1x1(context)
            refreshWidgetIds4x1(context)
            refreshWidgetIds4x4(context)
            needsIdLoad = false
        }

        if (!hasWidgets)
            return null

        val intent = Intent(context, WidgetUpdater::class.java)
        intent.putExtra("ids1x1", widgetIds1x1)
        intent.putExtra("ids4x1", widgetIds4x1)
        intent.putExtra("ids4x4", widgetIds4x4)
        return intent
    }

    // Two intents are equivalent when filterEquals matches and both bundles hold the same keys
    // with values equal by ==. IntArray extras compare by identity, so the same id arrays match
    // between refreshes, while a refresh's new arrays make the next intent differ.
    private fun areIntentsEquivalent(first: Intent?, second: Intent?): Boolean {
        // A null first intent, meaning nothing has been sent yet, is never equivalent, so the
        // first call always goes through.
        if (first?.filterEquals(second) != true)
            return false
        val firstExtra = first.extras
        val secondExtra = second?.extras
        if (firstExtra != null && secondExtra != null) {
            if (firstExtra.keySet().size != secondExtra.keySet().size)
                return false
            firstExtra.keySet().forEach {
                if (!secondExtra.containsKey(it))
                    return false
                if (firstExtra.get(it) != secondExtra.get(it))
                    return false
            }
            secondExtra.keySet().forEach {
                if (!firstExtra.containsKey(it))
                    return false
                if (secondExtra.get(it) != firstExtra.get(it))
                    return false
            }
            return true
        } else if (firstExtra == null && secondExtra == null)
            return true
        return false
    }

    private fun sendIntent(context: Context, currentIntent: Intent) {
        if (areIntentsEquivalent(lastIntent, currentIntent))
            return

        // The intent is recorded before it is handled, so a repeat is suppressed even if handling
        // throws.
        lastIntent = currentIntent
        WidgetUpdater(context).onHandleIntent(currentIntent)
    }

    // Replaces the array with the system's current ids for this provider; the setter then updates
    // hasWidgets.
    fun refreshWidgetIds1x1(appContext: Context) {
        widgetIds1x1 = AppWidgetManager.getInstance(appContext)
            .getAppWidgetIds(
                ComponentName(
                    appContext,
                    PodcastWidgetProvider1x1::class.java
                )
            )
    }

    fun refreshWidgetIds4x1(appContext: Context) {
        widgetIds4x1 = AppWidgetManager.getInstance(appContext)
            .getAppWidgetIds(
                ComponentName(
                    appContext,
                    PodcastWidgetProvider4x1::class.java
                )
            )
    }

    fun refreshWidgetIds4x4(appContext: Context) {
        widgetIds4x4 = AppWidgetManager.getInstance(appContext)
            .getAppWidgetIds(
                ComponentName(
                    appContext,
                    PodcastWidgetProvider4x4::class.java
                )
            )
    }

    /** Redraws every placed widget with the playback state given (the player's by default). */
    fun updateWidgets(appContext: Context, playing: Boolean = MediaPlayerManager.isPlaying()) =
        updatePlaybackState(appContext, playing)

    fun updatePlaybackState(appContext: Context, playing: Boolean) {
        val intent = createIntent(appContext) ?: return
        intent.action = "msa.app.action.update_playback_status"
        intent.putExtra("podcastrepublic.playback.state.update.playing", playing)
        sendIntent(appContext, intent)
    }

    fun setBackgroundColor(appContext: Context, color: Int) {
        val intent = createIntent(appContext) ?: return
        intent.action = "msa.app.action.set_widget_background_color"
        intent.putExtra("widgetBackgroundColor", color)
        sendIntent(appContext, intent)
    }

    fun setButtons(appContext: Context) {
        val intent = createIntent(appContext) ?: return
        intent.action = "msa.app.action.set_widget_buttons"
        sendIntent(appContext, intent)
    }

    fun setCurrentSong(appContext: Context, title: String?) {
        val intent = createIntent(appContext) ?: return
        // Skip updates while the screen is off
        if (ScreenStateReceiver.getScreenState() == ScreenState.ScreenOff)
            return
        // currentSong changes only after the screen check passes, so a title skipped while the
        // screen was off is still sent once the screen is on.
        if (currentSong == title)
            return
        currentSong = title

        intent.action = "msa.app.action.set_widget_current_song"
        intent.putExtra("msa.app.extra.set_current_song", title)
        sendIntent(appContext, intent)
    }

    fun updateFavorite(appContext: Context, uuid: String?, isFavorite: Boolean) {
        val intent = createIntent(appContext) ?: return
        intent.action = "msa.app.action.update_favorite"
        intent.putExtra("msa.app.extra.set_uuid", uuid)
        intent.putExtra("msa.app.extra.set_favorite", isFavorite)
        sendIntent(appContext, intent)
    }

    // The optional playing string goes under DummyData, so init intents that differ only in that
    // string are not dropped as duplicates.
    fun setInit(appContext: Context, playing: String? = null) {
        val intent = createIntent(appContext) ?: return
        intent.action = "msa.app.action.set_init"
        if (playing != null)
            intent.putExtra("DummyData", playing)
        sendIntent(appContext, intent)
    }

    fun setProgress(
        appContext: Context,
        progress: Int
    ) {
        val intent = createIntent(appContext) ?: return
        // Skip updates while the screen is off
        if (ScreenStateReceiver.getScreenState() == ScreenState.ScreenOff)
            return

        // Progress is compared in steps of ten: 37 and then 39 both give 3, so the second is
        // dropped, while 40 gives 4 and is sent with its full value of 40.
        val progress1 = progress / 10

        if (lastProgress != progress1) {
            lastProgress = progress1
            intent.action = "msa.app.action.set_widget_progress"
            intent.putExtra("msa.app.extra.set_percentage", progress)
            intent.putExtra(
                "podcastrepublic.playback.state.update.playing",
                MediaPlayerManager.isPlaying())
            sendIntent(appContext, intent)
        }
    }
}
