package msa.apps.podcastplayer.app.preference

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.RadioButton
import android.widget.SeekBar
import androidx.preference.PreferenceGroup
import app.ui.common.ThemeNightMode
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import app.download.tasks.Episode
import app.feed.LoopbackServer
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.util3.NetworkState
import msa.apps.podcastplayer.playback.type.PlaybackState
import org.robolectric.shadows.ShadowNetworkInfo
import android.content.pm.ActivityInfo
import androidx.preference.MultiSelectListPreference
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import app.ScreenTestSupport
import app.player.playback.InterruptionBehavior
import app.player.playback.SkipForwardTarget
import app.shared.core.ui.ShakeAction
import app.util3.ScreenOrientation
import msa.apps.podcastplayer.app.actions.EpisodeBulkAction
import msa.apps.podcastplayer.app.actions.SwipeAction
import msa.apps.podcastplayer.app.views.base.LocaleManager
import msa.apps.podcastplayer.playback.type.PlaybackProgressType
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
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.WindowManager
import msa.apps.podcastplayer.carmode.CarModeActivity

@RunWith(RobolectricTestRunner::class)
class PrefsPagesTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private fun <T : BasePrefsFragment> open(fragment: T): T {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** A settings page as a tap on its header of the settings home opens it. */
    private inline fun <reified T : BasePrefsFragment> page(): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppPreferencesActivity::class.java)
            .putExtra(":android:show_fragment", T::class.java.name).putExtra(":android:no_headers", true)
        val activity = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.first { it is T } as T
    }

    /** The seek bar of the page's [key] row, laid out as the page shows it on a 1920 px high screen. */
    private fun seekBar(page: BasePrefsFragment, key: String): SeekBar {
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        page.listView.layout(0, 0, 1080, 1920)
        val position = (page.listView.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
        return page.listView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.seekBarPrefBarContainer)
    }

    /** User interface: the night mode sheet stores the mode picked in it, and the page's summary follows. */
    @Test
    fun nightModeSheetStoresThePickedMode() {
        val page = page<UiPreferencesFragment>()
        page.findPreference<Preference>("themeNightMode")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.requireActivity().supportFragmentManager.findFragmentByTag("NightModePreferenceFragment")!!.requireView()
        sheet.findViewById<RadioButton>(R.id.button_night_mode_always_on).performClick()
        assertEquals(ThemeNightMode.Always, AppSettingsManager.themeNightMode)
        sheet.findViewById<RadioButton>(R.id.button_night_mode_schedule).performClick()
        assertEquals(ThemeNightMode.ScheduledSwitch, AppSettingsManager.themeNightMode)
        assertEquals(page.getString(R.string.switching_between_light_theme_day_and_dark_theme_night_based_on_the_time_of_day),
            page.findPreference<Preference>("themeNightMode")!!.summary)
        sheet.findViewById<RadioButton>(R.id.switch_night_mode_off).performClick()
        assertEquals(ThemeNightMode.Disabled, AppSettingsManager.themeNightMode)
    }

    /** User interface: confirming the theme picker without picking another theme keeps the stored theme. */
    @Test
    fun themePickerConfirmedUnchangedKeepsTheTheme() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        prefs.edit().putString("uiTheme", "Dark").commit()
        try {
            val page = open(UiPreferencesFragment())
            page.findPreference<Preference>("uiTheme")!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = page.parentFragmentManager.findFragmentByTag("ColorPickerDialog")!!.requireView()
            dialog.findViewById<View>(R.id.button_ok).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Dark", prefs.getString("uiTheme", null))
        } finally {
            prefs.edit().remove("uiTheme").commit()
        }
    }

    /** User interface and RSS feeds: each font size bar stores the size it is moved to. */
    @Test
    fun fontSizeBarsStoreTheirSizes() {
        val ui = seekBar(page<UiPreferencesFragment>(), "fontSize")
        // The row leaves room for the rows below it, and its bar spans it.
        assertTrue("${(ui.parent as View).height} ${ui.width}", (ui.parent as View).height < 960 && ui.width > 540)
        ui.progress = 5
        assertEquals(5, AppSettingsManager.fontSize)
        ui.progress = 2 // back to the default size for the other pages
        seekBar(page<PrefsRssFeedsFragment>(), "rssArticleFontSize").progress = 3
        assertEquals(3, AppSettingsManager.rssArticleFontSize)
    }

    /** RSS feeds: the update frequency picked in its list is the summary at once. */
    @Test
    fun rssFrequencySummaryShowsThePickedFrequency() {
        val page = page<PrefsRssFeedsFragment>()
        val frequency = page.findPreference<ListPreference>("globalRSSFeedUpdateFrequency")!!
        frequency.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 4, 4)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("12", frequency.value)
        assertEquals(frequency.entries[4], frequency.summary)
    }

    /** Picks the entry [label] of the page's list setting [key], as a tap on its row and then on the entry does. */
    private fun pick(page: BasePrefsFragment, key: String, vararg labels: String) {
        val list = page.findPreference<Preference>(key)!!
        val tag = "androidx.preference.PreferenceFragment.DIALOG"
        list.performClick()
        // The shown list, laid out (its rows carry the checks of a multiple choice).
        val dialog = ScreenTestSupport.await("the list of $key") {
            ((page.parentFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog)?.takeIf { it.isShowing && (it.listView?.childCount ?: 0) > 0 }
        }
        val entries = (list as? ListPreference)?.entries ?: (list as MultiSelectListPreference).entries
        for (label in labels) entries.indexOfFirst { it.toString() == label }.let { dialog.listView.performItemClick(null, it, it.toLong()) }
        if (list is MultiSelectListPreference) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ScreenTestSupport.await("the list of $key closed") { true.takeIf { page.parentFragmentManager.findFragmentByTag(tag) == null } }
    }

    /** User interface: the orientation (an int), the language (a code) and the tabs (screen types) picked are what the next start comes up with. */
    @Test
    fun uiListChoicesAreWhatTheStartComesUpWith() {
        val locale = java.util.Locale.getDefault()
        val page = open(UiPreferencesFragment())
        pick(page, "screenOrientation", "Landscape")
        pick(page, "languageLocale", "Français")
        pick(page, "bottomNavigationBarTabs", "Downloads", "History")
        try {
            assertEquals(setOf("160", "190", "60", "150", "90"), PreferenceManager.getDefaultSharedPreferences(page.requireContext()).getStringSet("bottomNavigationBarTabs", null))
            val start = ScreenTestSupport.start(Intent.ACTION_MAIN)
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, start.requestedOrientation)
            assertEquals("fr", start.resources.configuration.locales[0].language)
            val tabs = ScreenTestSupport.texts(start.findViewById(R.id.tabs))
            assertTrue("$tabs", "History" in tabs && "Downloads" !in tabs)
        } finally {
            AppSettingsManager.setScreenOrientation(ScreenOrientation.AutoRotation)
            LocaleManager.applyLanguage(RuntimeEnvironment.getApplication(), "")
            java.util.Locale.setDefault(locale)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("bottomNavigationBarTabs").commit()
        }
    }

    /** Lists read as numbers in text: one choice of each is what its reader acts on. */
    @Test
    fun listChoicesAreWhatTheirReadersActOn() {
        val player = open(MediaPlayerPrefsFragment())
        pick(player, "skipNextAction", "Jump to the next chapter")
        assertEquals(SkipForwardTarget.JumpToNextChapter, AppSettingsManager.skipNextAction)
        pick(player, "whenlostaudiofocus", "Keep playing")
        assertEquals(InterruptionBehavior.KeepPlayNormal, AppSettingsManager.getAudioFocusLossAction())
        pick(player, "shakeAction", "Switch the playback speed")
        assertEquals(ShakeAction.TogglePlaybackSpeed, AppSettingsManager.shakeAction)
        val episodes = open(PrefsEpisodesFragment())
        pick(episodes, "episodeSwipeToEndAction", "Download")
        assertEquals(SwipeAction.Download, AppSettingsManager.episodeSwipeToEndAction)
        pick(open(PrefsNotificationFragment()), "showPlaybackProgressType", "Remaining time")
        assertEquals(PlaybackProgressType.RemainingTime, AppSettingsManager.playbackProgressType)
        val downloads = open(DownloadPreferences())
        pick(downloads, "downloadsSwipeLeftAction", "Mark as played or unplayed")
        assertEquals(EpisodeBulkAction.MarkAsPlayedOrUnplayed, AppSettingsManager.downloadsSwipeLeftAction)
        pick(downloads, "downloadsSwipeRightAction", "Add to playlists…")
        assertEquals(SwipeAction.AddToPlaylistSelection, AppSettingsManager.downloadsSwipeRightAction)
    }

    /** The playlists page: switching "continue to next playlist" on is seen by the settings. */
    @Test
    fun playlistsPageSwitchReachesSettings() {
        val page = open(SyncPrefsFragment())
        assertFalse(AppSettingsManager.getContinueToNextPlaylist())
        page.findPreference<SwitchPreferenceCompat>("continueToNextPlaylist")!!.performClick()
        assertTrue(AppSettingsManager.getContinueToNextPlaylist())
    }

    /** Car mode as the app's car-mode action opens it: whether it keeps the screen on. */
    private fun carModeKeepsTheScreenOn(): Boolean {
        val start = ScreenTestSupport.start("msa.app.action.view_car_mode")
        val opened = generateSequence { shadowOf(start).nextStartedActivity }.first { it.component?.className == CarModeActivity::class.java.name }
        val car = Robolectric.buildActivity(CarModeActivity::class.java, opened).setup().get()
        return car.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    }

    /** Car mode: with both screen switches off it lets the screen go off, "screen always on" keeps it on; keeping the screen on turns the always-on switch off. */
    @Test
    fun carModeScreenSwitchesExcludeEachOther() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .remove("carModeScreenAlwaysOn").remove("keepCarModeScreenOn").commit()
        val page = open(CarModePrefsFragment())
        assertFalse(carModeKeepsTheScreenOn())
        val alwaysOn = page.findPreference<SwitchPreferenceCompat>("carModeScreenAlwaysOn")!!
        alwaysOn.performClick()
        assertTrue(carModeKeepsTheScreenOn())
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

    /** Data and Wi-Fi: with "Stream podcasts over Wi-Fi only" switched on, an episode asked to stream over mobile data does not play: Wi-Fi is asked for. */
    @Test
    fun streamOverWifiOnlyRowKeepsStreamsOffMobileData() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        NetworkState.refresh()
        ScreenTestSupport.row(page<PrefsDataFragment>().listView, "Stream podcasts over Wi-Fi only").performClick()
        try {
            LoopbackServer(mapOf("/data-wifi.wav" to PlaybackTestSupport.wav())).use { server ->
                PlaybackTestSupport.volumeUp()
                MediaPlayerManager.playItem(Episode.Builder("data-wifi", "data-wifi-1").setStreamUrl(Uri.parse(server.url("/data-wifi.wav")))
                    .setTitle("Episode 1").setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1f).build())
                waitFor(PlaybackState.ERROR_WIFI_NOT_AVAILABLE) { MediaPlayerManager.playState }
            }
        } finally {
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove("streamPodcastsWifiOnly").commit()
            PlaybackTestSupport.stop()
        }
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

    /** The hours between runs of the scheduled RSS update job. */
    private fun rssJobHours(): Long? {
        val work = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        val info = work.getWorkInfosForUniqueWork("WM_UpdateRSSFeedsJob").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED } ?: return null
        return CompletableFuture.supplyAsync { work.workDatabase.workSpecDao().getWorkSpec(info.id.toString())?.intervalDuration }.get()?.let { TimeUnit.MILLISECONDS.toHours(it) }
    }

    /** RSS feeds: "No" keeps each feed's timer; a frequency applied to all puts each feed back on the global timer, and the update job on it. */
    @Test
    fun rssFrequencyAppliedToAllFeedsResetsEachFeedAndTheJob() {
        val feeds = AppDatabaseDaos.feedSettingsRepository
        val ids = mapOf("prefs-rss-feed" to UpdateFrequency.EVERY_HOUR, "prefs-rss-feed-2" to UpdateFrequency.EVERY_DAY)
        ids.forEach { (id, every) -> feeds.updateFeedSettings(feeds.getOrCreateFeedSettings(id).apply { updateFrequency = every }) }
        val page = page<PrefsRssFeedsFragment>()
        pick(page, "globalRSSFeedUpdateFrequency", "Every 12 hours")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor(1L) { rssJobHours() }
        pick(page, "globalRSSFeedUpdateFrequency", "Every 6 hours")
        applyToAll(listOf(UpdateFrequency.SYSTEM_DEFAULT, UpdateFrequency.SYSTEM_DEFAULT)) { ids.keys.map { feeds.getOrCreateFeedSettings(it).updateFrequency } }
        waitFor(6L) { rssJobHours() }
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
