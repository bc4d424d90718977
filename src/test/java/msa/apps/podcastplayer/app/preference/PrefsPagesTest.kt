package msa.apps.podcastplayer.app.preference

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.feed.dedup.ThemeMode
import app.feed.dedup.UpdateFrequency
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.widget.RSSWidgetProvider4x4
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrefsPagesTest {

    private fun <T : BasePrefsFragment> open(fragment: T): T {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The playlists page: switching "continue to next playlist" on is seen by the settings. */
    @Test
    fun playlistsPageSwitchReachesSettings() {
        val page = open(SyncPrefsFragment())
        assertFalse(AppSettingsManager.getContinueToNextPlaylist())
        page.findPreference<SwitchPreferenceCompat>("continueToNextPlaylist")!!.performClick()
        assertTrue(AppSettingsManager.getContinueToNextPlaylist())
    }

    /** Car mode: keeping the screen on turns the always-on switch off. */
    @Test
    fun carModeScreenSwitchesExcludeEachOther() {
        val page = open(CarModePrefsFragment())
        val alwaysOn = page.findPreference<SwitchPreferenceCompat>("carModeScreenAlwaysOn")!!
        alwaysOn.performClick()
        page.findPreference<SwitchPreferenceCompat>("keepCarModeScreenOn")!!.performClick()
        assertFalse(alwaysOn.isChecked)
    }

    /** Sleep timer: turning on "start on playing" is seen by the settings. */
    @Test
    fun sleepTimerStartOnPlayingReachesSettings() {
        val page = open(SleepTimerPrefFragment())
        page.findPreference<SwitchPreferenceCompat>("startSleepTimerOnPlaying")!!.performClick()
        assertTrue(AppSettingsManager.isStartSleepTimerOnPlaying)
    }

    /** Answers "Yes" to the page's "apply to all" question and waits until [read] gives [expected]. */
    private fun <T> applyToAll(expected: T, read: () -> T) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(expected, read)
    }

    private fun <T> waitFor(expected: T, read: () -> T) {
        for (i in 0 until 100) { if (read() == expected) break; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(expected, read())
    }

    /** RSS feeds: a new update frequency applied to all feeds puts each feed back on the global timer. */
    @Test
    fun rssFrequencyAppliedToAllFeedsResetsEachFeed() {
        val feeds = AppDatabaseDaos.feedSettingsRepository
        feeds.saveFeedSettings(feeds.getOrCreateFeedSettings("prefs-rss-feed").apply { feedSort = UpdateFrequency.EVERY_HOUR }, false)
        open(PrefsRssFeedsFragment()).findPreference<ListPreference>("globalRSSFeedUpdateFrequency")!!.callChangeListener("6")
        applyToAll(UpdateFrequency.SYSTEM_DEFAULT) { feeds.getOrCreateFeedSettings("prefs-rss-feed").feedSort }
    }

    /** Notifications: the new-episode notice applied to all podcasts puts each podcast back on the default. */
    @Test
    fun newEpisodeNoticeAppliedToAllPodcastsResetsEachPodcast() {
        val settings = AppDatabaseDaos.podcastSettingsRepository
        settings.updateSettings(settings.getOrCreateSettings("prefs-notify-pod").apply { languageMode = ThemeMode.OFF })
        open(PrefsNotificationFragment()).findPreference<Preference>("notifyWhenNewEpisodeAvaialble")!!.performClick()
        applyToAll(ThemeMode.SYSTEM_DEFAULT) { settings.getOrCreateSettings("prefs-notify-pod").languageMode }
    }

    /** Widgets page: a text colour picked for the RSS widget recolours the placed widget (redrawn as the launcher asks). */
    @Test
    fun widgetsPageTextColourRecoloursThePlacedRssWidget() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(RSSWidgetProvider4x4::class.java, R.layout.widget_rss_4x4)
        val page = open(ListPreferenceFragment())
        page.findPreference<Preference>("widgetRssTextColor")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = page.parentFragmentManager.findFragmentByTag("widgetRssTextColor")!!.requireView()
        picker.findViewById<EditText>(R.id.hex_val).apply { setText("FF445566"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        picker.findViewById<View>(R.id.button_ok).performClick()
        // Robolectric's widget host leaves out partial updates: the launcher's next update redraws it.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, RSSWidgetProvider4x4::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        waitFor(0xFF445566.toInt()) { widgets.getViewFor(id)?.findViewById<TextView>(R.id.list_title)?.currentTextColor }
    }
}
