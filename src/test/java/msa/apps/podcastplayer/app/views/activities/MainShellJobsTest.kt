/*
 * Drives StartupActivity under Robolectric through jobs the main screen handles itself. These
 * include the update snackbar and dialog, cancelling old work, the crash report mail, prompts
 * after a data restore, drawer and large-screen navigation, the mobile-data dialog, FAQ, sharing,
 * a pinned shortcut, PDF links in show notes and the ad banner. Each test first writes
 * preferences, settings or database rows, then starts the activity with start() and lets posted
 * work run with idle(). It then inspects views, shown dialogs or the next intent the activity
 * started. Preferences, AppSettingsManager and the database carry over between tests, so tests
 * that depend on the update check write the stored version key they need before starting.
 */
package msa.apps.podcastplayer.app.views.activities

import android.content.Intent
import android.content.DialogInterface
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.alarms.AlarmsFragment
import app.billing.playstore.BillingViewModel
import app.download.tasks.Episode
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ScreenTestSupport
import app.db.entity.Podcast
import app.feed.LoopbackServer
import app.episode.model.FeedEpisode
import app.ids.AppSettingsManager
import app.ui.state.AppState
import app.util3.NetworkState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.actions.DownloadPrefAction
import msa.apps.podcastplayer.app.downloads.DownloadListFragment
import msa.apps.podcastplayer.app.preference.AppPreferencesActivity
import msa.apps.podcastplayer.app.preference.PrefsDataFragment
import msa.apps.podcastplayer.app.views.nowplaying.chapters.DescriptionFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.jobs.CompressDBJob
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The main screen's own jobs: what's new, crash report by e-mail, re-check after restore, Help & FAQ, share, launcher shortcut. */
@RunWith(RobolectricTestRunner::class)
class MainShellJobsTest {

    /**
     * Closes the screens each test opened, so the next test starts without them.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * The Robolectric application, used as the context for intents, preferences, services and
     * files.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Takes the activity through create, start and resume with the given action, and runs posted
     * work before returning it. The default action is the launcher's MAIN.
     */
    private fun start(action: String = Intent.ACTION_MAIN): StartupActivity {
        val intent = Intent(app, StartupActivity::class.java).setAction(action)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Runs ten rounds of a 30 ms sleep followed by draining the main looper, about 300 ms in all,
     * so results posted from other threads get run. It has no condition, so callers that need a
     * result loop around it.
     */
    private fun idle() {
        for (i in 0 until 10) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Searches depth first, testing a parent before its children, and returns the first match in
     * child order, or null if nothing matches.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Lays the list out and clicks the row that shows [text]. */
    private fun clickRow(list: RecyclerView, text: String) {
        // Measures and lays the list out at 1080 by 4000 px so the RecyclerView creates its row
        // views; without a layout there would be no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        var row = find(list) { it is TextView && it.text.toString() == text }!!
        // Climbs from the matched text up to the list's direct child, which is the row whose click
        // listener acts.
        while (row.parent !== list) row = row.parent as View
        row.performClick()
        idle()
    }

    private fun currentVersion() = app.packageManager.getPackageInfo(app.packageName, 0).versionName

    @Test
    fun afterAnUpdateTheSnackbarOpensWhatsNew() {
        // A stored version of "0.1" differs from the installed one, so this start counts as the
        // first one after an update.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREFS_VERSION_KEY", "0.1").commit()
        val activity = start()

        val message = find(activity.window.decorView) { it.id == com.google.android.material.R.id.snackbar_text } as TextView
        // The snackbar text is the localized message formatted with the installed versionName.
        assertEquals(activity.getString(R.string.see_what_s_new_in_this_version_s, currentVersion()), message.text.toString())
        find(activity.window.decorView) { it.id == com.google.android.material.R.id.snackbar_action }!!.performClick()
        idle()
        // The snackbar action shows the what's-new dialog.
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing)
        // Showing it stores the installed version in place of "0.1".
        assertEquals(currentVersion(), PreferenceManager.getDefaultSharedPreferences(app).getString("PREFS_VERSION_KEY", null))
    }

    @Test
    fun afterAnUpdateTheOldWorkIsCancelled() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREFS_VERSION_KEY", "0.1").commit()
        // The one-day delay keeps the work waiting in the queue, so it can only reach CANCELLED
        // through a cancel.
        val work = OneTimeWorkRequest.Builder(CompressDBJob::class.java).setInitialDelay(1, TimeUnit.DAYS).addTag("old-version-job").build()
        val workManager = WorkManager.getInstance(app)
        // result.get() blocks until the enqueue has been stored, so the work exists before the
        // activity starts.
        workManager.enqueue(work).result.get()
        val activity = start()

        // Runs up to 50 idle rounds (about 15 s) while the work is not yet cancelled. Once it is,
        // the loop only counts down without idling.
        for (i in 0 until 50) if (workManager.getWorkInfoById(work.id).get().state != WorkInfo.State.CANCELLED) idle()
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(work.id).get().state)
        val message = find(activity.window.decorView) { it.id == com.google.android.material.R.id.snackbar_text } as TextView
        assertEquals(activity.getString(R.string.see_what_s_new_in_this_version_s, currentVersion()), message.text.toString())
    }

    @Test
    fun afterACrashTheReportIsMailedWithTheLogAttached() {
        // The stored version matches, so no update snackbar appears. The crash flag then makes the
        // start open the crash dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREFS_VERSION_KEY", currentVersion()).commit()
        app.getSharedPreferences("PrefTemp", 0).edit().putBoolean("AppCrashed", true).commit()
        AppSettingsManager.isBugReportPrivacyAccepted = true
        // FileProvider keeps the folders of the first test of this JVM; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val activity = start()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls for up to 10 s, idling between checks, until the activity has started something,
        // because the chooser comes only after queued work has run.
        val deadline = System.currentTimeMillis() + 10_000
        var chooser: Intent? = null
        while (chooser == null && System.currentTimeMillis() < deadline) { idle(); chooser = shadowOf(activity).nextStartedActivity }

        // The started intent is a chooser that wraps the SEND intent in EXTRA_INTENT.
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val log = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The log is attached through the app's FileProvider, whose authority is the package name
        // plus ".provider".
        assertEquals(app.packageName + ".provider", log.authority)
        // The URI's last segment names the file in the external Downloads files folder, and a
        // length above 0 shows the log was written.
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), log.lastPathSegment!!).length() > 0)
    }

    @Test
    fun firstStartAfterARestoreAsksForTheDownloadFolder() {
        // With the version current, no snackbar is shown, so the latest dialog is the restore
        // prompt.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREFS_VERSION_KEY", currentVersion()).commit()
        AppSettingsManager.setAppDataRestored(true)
        start()

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.no_download_directory_prompt_message), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(!AppSettingsManager.resetAutoDownloadSetting())
    }

    @Test
    fun aRestoreWhoseFoldersAreGoneListsThemAndAsksForTheDownloadFolder() {
        // The backup location points at a folder under filesDir that was never created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREFS_VERSION_KEY", currentVersion())
            .putString("autoBackupLocationUriV2", Uri.fromFile(File(app.filesDir, "gone-backups")).toString()).commit()
        // The download folder likewise points at a folder that does not exist.
        AppSettingsManager.downloadDirectoryUri = Uri.fromFile(File(app.filesDir, "gone-downloads")).toString()
        AppSettingsManager.setAppDataRestored(true)
        start()

        // Collects the message text of every dialog shown during the start, in the order they were
        // shown.
        val messages = ShadowDialog.getShownDialogs().map { (it as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString() }
        // A single dialog lists both unreachable folders: the download label, a newline, then the
        // backup label. On failure, all the collected messages are printed.
        assertTrue(messages.toString(), app.getString(R.string.the_following_directories_are_not_accessible_please_reset_in_the_settings_,
            app.getString(R.string._download_location) + "\n" + app.getString(R.string._auto_backup_location)) in messages)
        // The download-folder prompt comes last, after the list of missing folders.
        assertEquals(app.getString(R.string.no_download_directory_prompt_message), messages.last())
        // The unreachable download folder setting is cleared to null.
        assertNull(AppSettingsManager.downloadDirectoryUri)
    }

    /** On a phone (the layout with a drawer) Back closes the open drawer first. */
    @Test
    fun backOnAPhoneClosesTheOpenDrawer() {
        val activity = start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer's edge follows the layout setting: END for a right-hand layout, START
        // otherwise.
        val side = if (AppSettingsManager.isRightHandLayout) GravityCompat.END else GravityCompat.START
        // Opened without animation, so the drawer is fully open before Back is pressed.
        drawer.openDrawer(side, false)
        activity.onBackPressed()
        // The drawer slides shut as the screen draws its frames.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); drawer.computeScroll() }
        // If Back had done anything else first, the drawer would still be open here.
        assertFalse(drawer.isDrawerOpen(side))
    }

    /** On a large screen (w1280dp, landscape): no drawer, the side navigation stands beside the screens, and its rows open them. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun largeScreenShowsTheSideNavigationBesideTheScreens() {
        val activity = start()
        // This layout has no drawer_layout at all.
        assertNull(activity.findViewById<View>(R.id.drawer_layout))
        assertTrue(AppSettingsManager.isDualPane)
        val side = activity.findViewById<View>(R.id.side_navigation_fragment)
        val screens = activity.findViewById<View>(R.id.main_content_container)
        // Both panes must have width, the screens must be wider than the side navigation, and the
        // two must not overlap horizontally. On failure, the message prints both panes' edges.
        assertTrue("${side.left}-${side.right} ${screens.left}-${screens.right}", side.width > 0 && screens.width > side.width
            && (side.right <= screens.left || screens.right <= side.left))
        clickRow(side.findViewById(R.id.main_content_list), activity.getString(R.string.alarms))
        // Screen fragments sit one level below the top-level fragments, so the search looks among
        // their children.
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is AlarmsFragment })
    }

    @Test
    fun streamingOnMobileDataOffersTheDataSettings() {
        // Sets an active, connected network of type TYPE_MOBILE, so playback would be over mobile
        // data.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        // Refreshed so that NetworkState reads the network set above before the activity starts.
        NetworkState.refresh()
        val activity = start()
        // Posts the PlaybackWiFiDataUSage event onto the player events, and the activity answers
        // it with a dialog.
        AppState.playerEvents.postValue(DownloadPrefAction.PlaybackWiFiDataUSage)
        idle()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button opens a preferences activity whose "prefFragmentName" extra names
        // PrefsDataFragment.
        assertEquals(PrefsDataFragment::class.java.name, shadowOf(activity).nextStartedActivity.getStringExtra("prefFragmentName"))
    }

    /**
     * The downloads screen is a child of a top-level fragment, and single() fails unless exactly
     * one is present.
     */
    private fun downloadsScreen(activity: StartupActivity) = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DownloadListFragment>().single()

    @Test
    fun downloadsMenuFaqOpensTheHelpPage() {
        val activity = start("msa.app.action.view_download")
        // Calls the screen's menu handler directly with a fake item carrying the FAQ id.
        downloadsScreen(activity).handleMenuItem(RoboMenuItem(R.id.action_open_faq))

        val faqIntent = shadowOf(activity).nextStartedActivity
        assertEquals(FaqsActivity::class.java.name, faqIntent.component!!.className)
        val faqs = Robolectric.buildActivity(FaqsActivity::class.java, faqIntent).setup().get()
        // The FAQ page loads the HTML bundled in the app's raw resources.
        assertEquals("file:///android_res/raw/faqs.html", shadowOf(faqs.findViewById<WebView>(R.id.webView1)).lastLoadedUrl)
    }

    /** Saves [episode], starts the app and picks [row] in the episode's share sheet; returns the intent it starts. */
    private fun shareEpisode(episode: FeedEpisode, row: Int): Intent {
        // The episode is saved before the start, so the share dialog can load it by its uuid.
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(episode))
        val activity = start()
        activity.showShareDialogForEpisode(episode.getEpisodeUuid())
        idle()
        // The share sheet is the newest DialogFragment among the top-level fragments.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        // Picks the sheet's row by its label string, as the user sees it.
        clickRow(sheet.requireView().findViewById(R.id.bottom_sheet_grid_view), activity.getString(row))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun shareEpisodeSendsItsTitleAndLinks() {
        val podcast = Podcast.create(null, "Shared Show", "Shared Show", null, "http://127.0.0.1/shared.xml", null, null)
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episode = FeedEpisode().apply {
            setEpisodeUUID("share-ep-${podcast.podUUID}"); setTitle("Shared episode"); setPodUUID(podcast.podUUID)
            setEpisodeGuid("share-ep"); setEpisodeUrl("http://127.0.0.1/shared.mp3"); setPubDateInSecond(1704103200L)
        }
        // Picks the "episode" row of the sheet.
        val chooser = shareEpisode(episode, R.string.episode)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text must begin with the title and include the media URL. On failure, the text
        // itself is printed.
        assertTrue(text, text.startsWith("Shared episode") && text.contains("http://127.0.0.1/shared.mp3"))
    }

    /** The full share names the podcast by its author (publisher), not its artwork; the podcast page loads the podcast's artwork. */
    @Test
    fun podcastArtworkAndAuthorComeFromTheirOwnFields() {
        val png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==", 0)
        // The local server answers both artwork paths with the same bytes and is closed when the
        // block ends.
        LoopbackServer(mapOf("/heron-art.png" to png, "/wren-art.png" to png)).use { server ->
            val heron = Podcast.create("Heron Press", "Heron Show", "Heron Show", null, "http://127.0.0.1/heron-show.xml", server.url("/heron-art.png"), null)
            // The second podcast has no author and its artwork only as the HD image.
            val wren = Podcast.create("Wren Works", "Wren Show", "Wren Show", null, "http://127.0.0.1/wren-show.xml", null, null).apply { setImgHD(server.url("/wren-art.png")) }
            listOf(heron, wren).forEach { AppDatabaseDaos.podcastRepository.savePodcast(it, false) }
            val episode = FeedEpisode().apply {
                setEpisodeUUID("heron-late-${heron.podUUID}"); setTitle("Heron Late"); setPodUUID(heron.podUUID)
                setEpisodeGuid("heron-late"); setEpisodeUrl("http://127.0.0.1/heron-late.mp3"); setPubDateInSecond(1704276000L)
            }
            // The full-info text must name the publisher and must not contain the artwork path.
            val text = shareEpisode(episode, R.string.episode_info_full).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text, text.contains("Heron Press") && !text.contains("heron-art"))

            // Opens the second podcast's page by its uid.
            val page = ScreenTestSupport.start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", wren.podUUID) }
            // Waits until the thumbnail holds a BitmapDrawable, which here can only be the HD
            // artwork loaded from the local server.
            ScreenTestSupport.await("the podcast's artwork") {
                page.findViewById<android.widget.ImageView>(R.id.imageView_pod_thumbnail)?.drawable as? android.graphics.drawable.BitmapDrawable
            }
        }
    }

    /** With an episode loaded the tabs lie below the mini player, over the player panel's foot, and a tap on one switches the screen. */
    @Test
    fun withAnEpisodeLoadedTheTabsShowBelowTheMiniPlayerAndTakeTaps() {
        val podcast = Podcast.create(null, "Tab Show", "Tab Show", null, "http://127.0.0.1/tabshow.xml", null, null)
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val uuid = "tab-ep-${podcast.podUUID}"
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(FeedEpisode().apply {
            setEpisodeUUID(uuid); setTitle("Tab episode"); setPodUUID(podcast.podUUID); setEpisodeGuid(uuid)
            setEpisodeUrl("http://127.0.0.1/tab.mp3"); setPubDateInSecond(1704103200L)
        }))
        // The episode is saved as now playing, so the mini player has it to show when the activity
        // starts.
        AppDatabaseDaos.playerStateDbHelper.saveNowPlaying(Episode.Builder(podcast.podUUID, uuid).setTitle("Tab episode").build())
        val activity = start()
        val miniPlayer = activity.findViewById<View>(R.id.fragment_mini_player)
        ScreenTestSupport.await("the episode in the mini player") { ScreenTestSupport.findText(miniPlayer, "Tab episode") }
        // The first start's intros (the mini player's, the subscriptions') go with a tap each.
        ScreenTestSupport.dismissIntros(activity)
        // getLocationInWindow fills [x, y] in window coordinates.
        val mini = IntArray(2).also { miniPlayer.getLocationInWindow(it) }
        val tabs = IntArray(2).also { activity.findViewById<View>(R.id.tabs).getLocationInWindow(it) }
        // The top of the tabs must be at or below the bottom of the mini player. For example, a
        // mini player at y 1500 with height 150 needs the tabs at 1650 or lower.
        assertTrue("mini player at ${mini[1]}, tabs at ${tabs[1]}", tabs[1] >= mini[1] + miniPlayer.height)
        val downloads = ScreenTestSupport.findText(activity.findViewById(R.id.tabs), activity.getString(R.string.downloads))!!
        ScreenTestSupport.tap(activity.window.decorView, downloads)
        // The tap on the tab must leave a visible downloads screen.
        assertTrue(ScreenTestSupport.fragments(activity.supportFragmentManager).any { it is DownloadListFragment && it.isVisible })
    }

    @Test
    fun downloadsMenuPinsALauncherShortcutToTheDownloads() {
        val activity = start("msa.app.action.view_download")
        downloadsScreen(activity).handleMenuItem(RoboMenuItem(R.id.action_create_downloads_shortcut))

        // Exactly one pinned shortcut must carry the id "downloads_shortcut".
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single { it.id == "downloads_shortcut" }
        assertEquals("msa.app.action.view_download", pinned.intent!!.action)
        // The shortcut reopens StartupActivity with the downloads action.
        assertEquals(StartupActivity::class.java.name, pinned.intent!!.component!!.className)
    }

    @Test
    fun drawerRowsOpenHelpSettingsAlarmsAndRemoveAdsStaysUnpaid() {
        val activity = start()
        // The list of rows inside the side navigation fragment.
        val list = activity.supportFragmentManager.findFragmentById(R.id.side_navigation_fragment)!!.requireView()
            .findViewById<RecyclerView>(R.id.main_content_list)
        clickRow(list, activity.getString(R.string.help_faqs))
        assertEquals(FaqsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        clickRow(list, activity.getString(R.string.settings))
        assertEquals(AppPreferencesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        clickRow(list, activity.getString(R.string.remove_ad))
        // The remove-ads row starts no activity here.
        assertNull(shadowOf(activity).nextStartedActivity)
        // The license flag stays false, because no purchase was made.
        assertFalse(ViewModelProvider(activity).get(BillingViewModel::class.java).isNoAdLicensed)
        clickRow(list, activity.getString(R.string.alarms))
        assertTrue(activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is AlarmsFragment })
        // Signed out, the account row's button reads "Sign in" and asks to agree to syncing.
        find(list) { it is Button && it.visibility == View.VISIBLE && it.text.toString() == activity.getString(R.string.sign_in) }!!.performClick()
        // The confirm button of that dialog also reads "Sign in".
        assertEquals(activity.getString(R.string.sign_in), (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }

    @Test
    fun pdfLinkInShowNotesOpensThePdfViewer() {
        val link = "http://127.0.0.1/Notes/Show.pdf"
        val podcast = Podcast.create(null, "Pdf Show", "Pdf Show", null, "http://127.0.0.1/pdfshow.xml", null, null)
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val uuid = "pdf-ep-${podcast.podUUID}"
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(listOf(FeedEpisode().apply {
            setEpisodeUUID(uuid); setTitle("Pdf episode"); setPodUUID(podcast.podUUID); setEpisodeGuid(uuid)
            // The description holds exactly one anchor, pointing to the PDF.
            setEpisodeUrl("http://127.0.0.1/pdf.mp3"); setPubDateInSecond(1704103200L); setEpisodeDesc("<a href=\"$link\">Show notes</a>")
        }))
        // The episode is saved as now playing. The fragment added below gets no arguments.
        AppDatabaseDaos.playerStateDbHelper.saveNowPlaying(Episode.Builder(podcast.podUUID, uuid).setTitle("Pdf episode").build())
        // A bare AppCompatActivity with the app's light theme hosts the description fragment on
        // its own.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_Light) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DescriptionFragment()).commitNow()
        val notes = host.findViewById<HtmlTextView>(R.id.episode_description_text)
        // Runs up to 100 idle rounds until the text carries a URL span, because the HTML is
        // rendered later.
        for (i in 0 until 100) { if ((notes.text as? Spanned)?.getSpans(0, notes.text.length, URLSpan::class.java)?.isNotEmpty() == true) break; idle() }

        // The character offset where the single link begins.
        val start = (notes.text as Spanned).let { it.getSpanStart(it.getSpans(0, it.length, URLSpan::class.java).single()) }
        val x = notes.totalPaddingLeft + notes.layout.getPrimaryHorizontal(start) + 1
        // The tap point is the link's first character in view coordinates: the padding plus the
        // layout position, plus one pixel so it lands inside the glyph and its line.
        val y = notes.totalPaddingTop + notes.layout.getLineTop(notes.layout.getLineForOffset(start)) + 1f
        ScreenTestSupport.tap(notes, x, y)
        val viewer = shadowOf(host).nextStartedActivity
        assertEquals(PDFViewerActivity::class.java.name, viewer.component!!.className)
        // The viewer receives the original link as its data.
        assertEquals(link, viewer.dataString)
        val pdf = Robolectric.buildActivity(PDFViewerActivity::class.java, viewer).setup().get()
        // The viewer loads an embed URL with the link percent-encoded by Uri.encode, so ":" and
        // "/" become %3A and %2F.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(link), shadowOf(pdf.findViewById<WebView>(R.id.webView1)).lastLoadedUrl)
    }

    @Test
    fun bannerIsRequestedForAnUnpaidUserAndHiddenOnceRemoveAdsIsBought() {
        // The version is current, so no update snackbar or dialog interferes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREFS_VERSION_KEY", currentVersion()).commit()
        val activity = start()
        val banner = activity.findViewById<AdView>(R.id.adView)
        // The stand-in's request failed (no ad service): the app's listener hid the banner; a loaded ad shows it.
        assertEquals(View.GONE, banner.visibility)
        // The app's listener shows the banner once an ad is reported loaded.
        banner.adListener!!.onAdLoaded()
        assertEquals(View.VISIBLE, banner.visibility)

        // The store reports "remove ads" bought (purchaseState 0), as in BillingViewModelTest.
        ViewModelProvider(activity).get(BillingViewModel::class.java).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(Purchase(
                """{"productId":"no_ad_license","purchaseState":0,"purchaseToken":"t","acknowledged":true}""", "")))
        // Idling lets the new license reach the activity's banner handling.
        idle()
        assertEquals(View.GONE, banner.visibility)
        banner.adListener!!.onAdLoaded()
        // Once licensed, the banner stays hidden even when a later ad load is reported.
        assertEquals(View.GONE, banner.visibility)
    }
}
