/*
 * Robolectric tests that drive the now-playing controls and their services through their menus and
 * check the outcome on MediaPlayerManager, SleepTimer, the started activities and files on disk.
 * Most tests begin from PlaybackTestSupport's paused or completed playback, open the controls with
 * openControls and fire bottom-sheet items by their numeric ids. Sleep timers run on the main
 * looper, so the tests move time forward with idle rather than waiting in real time. Some global
 * state is shared across tests, so each test resets what it changes: stopTimer ends any timer
 * after every test, and several tests undo their settings in finally blocks.
 */
package msa.apps.podcastplayer.app.views.nowplaying

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.SwitchPreferenceCompat
import app.feed.LoopbackServer
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ShakeSettingsDialog
import msa.apps.podcastplayer.app.preference.SinglePrefFragmentSettingsActivity
import msa.apps.podcastplayer.app.preference.SleepTimerPrefFragment
import msa.apps.podcastplayer.app.preference.widgets.IntListPreference
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimer
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerActionReceiver
import msa.apps.podcastplayer.playback.sleeptimer.SleepTimerState
import msa.apps.podcastplayer.playback.services.PlaybackService
import msa.apps.podcastplayer.playback.type.PlaybackState
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.time.Duration
import app.ScreenTestSupport.openControls
import android.widget.TextView
import app.ScreenTestSupport
import app.feed.model3.EpisodeFilter
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel

/** Jobs of the player screen and its services: export the episode's file, sleep timers, video/audio switch, shake actions. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {

    /**
     * Robolectric's application context, used here for file storage, broadcasts and the record of
     * started activities.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The folder picker's side: a document tree over plain folders (document id = path). A plain
     * provider, as Robolectric queries a provider in the pre-O form that DocumentsProvider refuses.
     */
    class Folders : ContentProvider() {
        // The document id is used directly as an absolute path, so a tree URI built from
        // folder.path resolves back to that same folder.
        private fun file(uri: Uri) = File(DocumentsContract.getDocumentId(uri))
        override fun onCreate() = true
        // Each query returns exactly one row, which describes the single file or folder named by
        // the URI.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf(Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE,
                Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS)).apply {
                val f = file(uri)
                // Directories report MIME_TYPE_DIR and every other file reports audio/mpeg; flags
                // are 0 for all of them.
                addRow(arrayOf(f.name, if (f.isDirectory) Document.MIME_TYPE_DIR else "audio/mpeg", f.length(), f.lastModified(), 0))
            }
        // Treats every call as a create-document request: it makes an empty file named by the
        // extras inside the parent's folder and returns that file's URI under the same tree, with
        // the file's path as the id.
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            // The parent URI and the display name are both required; a missing one throws at the
            // !!.
            val parent = extras!!.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!
            val created = File(file(parent), extras.getString(Document.COLUMN_DISPLAY_NAME)!!).apply { createNewFile() }
            return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, created.path)) }
        }
        // The mode string is passed through parseMode, so bytes written to the returned descriptor
        // end up in the real file that the test later reads.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        // None of these operations is exercised here, so each one returns null or 0.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Runs after every test so that a running countdown never carries over into the next test.
     */
    @After
    fun stopTimer() {
        SleepTimer.stop(false)
    }

    /**
     * Advances the paused main looper's clock by the given number of seconds and runs every task
     * that falls due in that span. This is how the minutes of a sleep timer pass instantly.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** More menu > Export: the playing episode's downloaded file is copied into the picked folder. */
    @Test
    fun exportCopiesThePlayingEpisodesFileIntoThePickedFolder() = PlaybackTestSupport.whilePaused("exportpod") { ids ->
        val media = ByteArray(20_000) { it.toByte() }
        // Writes 20,000 bytes that repeat the byte cycle 0..127, -128..-1 to dl/<id>.mp3, so a
        // copy that is truncated or reordered fails the checks.
        val file = File(app.filesDir, "dl/${ids[0]}.mp3").apply { parentFile!!.mkdirs(); writeBytes(media) }
        // Registers the file as the episode's download, which the Export action copies from.
        AppDatabaseDaos.downloadDbHelper.enqueueEpisodes(listOf(ids[0]))
        AppDatabaseDaos.downloadDbHelper.updateFileUri(ids[0], Uri.fromFile(file).toString())
        // Mounts Folders under the authority "player.folders" so that the tree URI returned from
        // the picker resolves to it.
        Robolectric.buildContentProvider(Folders::class.java).create(ProviderInfo().apply {
            authority = "player.folders"; exported = true; grantUriPermissions = true
        })
        val (host, controls) = openControls("exportpod", ids[0])
        // More-menu item 1 is Export; it starts the folder picker for a result.
        controls.onPlaybackControlMoreItemClicked(BottomSheetMenuItemClicked(0, 1, null, null))
        val picker = shadowOf(host).nextStartedActivityForResult
        val folder = File(app.filesDir, "exported").apply { mkdirs() }
        // Answers the picker with a tree URI whose document id is the path of the exported folder.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(DocumentsContract.buildTreeDocumentUri("player.folders", folder.path)))
        val copy = File(folder, file.name)
        // The copy completes in the background, so the test polls until the length reaches 20,000
        // and only then compares the bytes.
        assertTrue(waitFor(10) { copy.length() == media.size.toLong() })
        assertArrayEquals(media, copy.readBytes())
    }

    /**
     * Subscribes to a feed served here (two 44 s episodes, each with its artwork, and the podcast's) and plays
     * its newest episode to its end, as a tap on its row does; runs [body] with the podcast's and episode's ids
     * and the server's address.
     */
    private fun playFeedEpisode(body: (pod: String, ep: String, base: String) -> Unit) {
        // A tag based on nanoTime makes the paths, the feed URL, the title and the guids unique,
        // so this subscription cannot match data left by another run.
        val tag = System.nanoTime()
        val bodies = hashMapOf("/$tag.wav" to PlaybackTestSupport.wav(44))
        LoopbackServer(bodies).use { server ->
            val base = server.url("")
            // The feed is built after the server starts because the XML embeds the server's base
            // URL. Item 1 is dated Sat 01 Jun and item 2 Sun 02 Jun, so "Told 2" is the newest.
            // Both items point to the same 44-second wav file.
            bodies["/$tag.xml"] = ("<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel>" +
                "<title>Told $tag</title><description>A told show</description><itunes:image href=\"$base/cover.png\"/>" +
                (1..2).joinToString("") { "<item><title>Told $it</title><guid>$tag-$it</guid><pubDate>${if (it == 1) "Sat" else "Sun"}, 0$it Jun 2024 10:00:00 GMT</pubDate>" +
                    "<itunes:duration>00:00:44</itunes:duration><itunes:image href=\"$base/told$it.png\"/>" +
                    "<enclosure url=\"$base/$tag.wav\" type=\"audio/wav\"/></item>" } + "</channel></rss>").toByteArray()
            FindPodcastByUrlViewModel(app).subscribe(FeedParser.parseFeed(server.url("/$tag.xml"), null, false)!!)
            // Polls until the podcast exists and both of its guids are stored, so the title lookup
            // below sees both episodes.
            val pod = ScreenTestSupport.await("the episodes") { AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(server.url("/$tag.xml"))
                ?.podUUID?.takeIf { AppDatabaseDaos.episodeQueries.getGuids(it).size == 2 } }
            val ep = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(pod, EpisodeFilter.All)
                .first { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.getTitle() == "Told 2" }
            PlaybackTestSupport.volumeUp()
            // Releases any earlier player before the play request.
            MediaPlayerManager.releaseAudio()
            MediaPlayerManager.requestPlayByUuid(ep)
            // Waits until this episode, and no other, has played through to COMPLETED.
            assertTrue(waitFor(20) { MediaPlayerManager.currentUuid == ep && MediaPlayerManager.playState == PlaybackState.COMPLETED })
            // The finally block stops playback even when the body's assertion throws.
            try {
                body(pod, ep, base)
            } finally {
                PlaybackTestSupport.stop()
            }
        }
    }

    /** Sleep button > "end of episode" on the episode that played to its end: the countdown is the episode's length (its feed's 44 s). */
    @Test
    fun endOfEpisodeTimerCountsTheEpisodesLength() = playFeedEpisode { pod, ep, _ ->
        val (_, controls) = openControls(pod, ep)
        // Sleep-menu item 3 is "end of episode".
        controls.onPodcastPlaySleepModeClickItemClicked(BottomSheetMenuItemClicked(0, 3, null, null))
        // The feed's itunes:duration of 00:00:44 gives 44 s, which is shown as mm:ss "00:44".
        assertEquals("00:44", controls.requireView().findViewById<TextView>(R.id.text_sleep_timer_countdown).text.toString())
    }

    /** The playing item carries the episode's own artwork and its podcast's, from the feed (not its guid or the podcast's description). */
    @Test
    fun playingEpisodeCarriesItsArtwork() = playFeedEpisode { _, _, base ->
        assertEquals("$base/told2.png", MediaPlayerManager.currentItem!!.episodeImgUrl)
        // artworkUrl comes from the channel's itunes:image, and episodeImgUrl comes from the
        // item's own image.
        assertEquals("$base/cover.png", MediaPlayerManager.currentItem!!.artworkUrl)
    }

    /** Sleep button > "after N minutes": the timer of the set minutes stops the episode, not earlier. */
    @Test
    fun sleepButtonTimerStopsThePlayer() = PlaybackTestSupport.whilePaused("sleeppod") { ids ->
        val (_, controls) = openControls("sleeppod", ids[0])
        // A timer of 1 minute means the player should stop at the 60 s mark.
        AppSettingsManager.sleepModeTimer = 1
        controls.onPodcastPlaySleepModeClickItemClicked(BottomSheetMenuItemClicked(0, 4, null, null))
        // At 50 s the timer has not fired yet, so the player is still only paused.
        idle(50)
        assertTrue(MediaPlayerManager.isPaused)
        // 50 + 11 = 61 s passes the 60 s mark. Stopping may land asynchronously, hence the wait.
        idle(11)
        assertTrue(waitFor(5) { MediaPlayerManager.playState == PlaybackState.STOPPED })
        assertEquals(SleepTimerState.Inactive, SleepTimer.state)
    }

    /** "+5" on the sleep timer notification adds five minutes to the running timer. */
    @Test
    fun notificationPlusFiveExtendsTheTimer() = PlaybackTestSupport.whilePaused("plus5pod") { ids ->
        val (_, controls) = openControls("plus5pod", ids[0])
        AppSettingsManager.sleepModeTimer = 1
        controls.onPodcastPlaySleepModeClickItemClicked(BottomSheetMenuItemClicked(0, 4, null, null))
        // The broadcast is sent explicitly to SleepTimerActionReceiver so that it reaches the
        // receiver directly.
        app.sendBroadcast(Intent(app, SleepTimerActionReceiver::class.java).setAction("msa.app.podcast.update.action.Sleeper_Add_5"))
        // 1 + 5 minutes gives a deadline of 360 s; at 300 s the player must still be paused.
        idle(300)
        assertTrue(MediaPlayerManager.isPaused)
        // 300 + 65 = 365 s, which is past the 360 s deadline.
        idle(65)
        assertTrue(waitFor(5) { MediaPlayerManager.playState == PlaybackState.STOPPED })
    }

    /** Settings > Sleep timer > start on playing (5 minutes): playing an episode starts a 5-minute timer. */
    @Test
    fun startOnPlayingStartsTheChosenTimer() {
        val intent = Intent(app, SinglePrefFragmentSettingsActivity::class.java)
            .putExtra("prefFragmentName", SleepTimerPrefFragment::class.java.name)
        val activity = Robolectric.buildActivity(SinglePrefFragmentSettingsActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("fragmentTag") as SleepTimerPrefFragment
        // The click toggles the switch on; the finally block clicks it again to toggle it back.
        page.findPreference<SwitchPreferenceCompat>("startSleepTimerOnPlaying")!!.performClick()
        page.findPreference<IntListPreference>("prefStartSleepTimerOnPlayingSleepTimeDuration")!!.value = "5"
        try {
            LoopbackServer(mapOf("/auto.wav" to PlaybackTestSupport.wav())).use { server ->
                val ids = PlaybackTestSupport.savePodcast("autosleep", server.url("/auto.wav"))
                PlaybackTestSupport.play("autosleep", ids[0], server.url("/auto.wav"))
                // The timer must already be counting as soon as play begins.
                assertEquals(SleepTimerState.Counting, SleepTimer.state)
                // 290 s is under the 5-minute mark, so the timer is still counting; after 15 s
                // more the total is 305 s and the timer is over.
                idle(290)
                assertEquals(SleepTimerState.Counting, SleepTimer.state)
                idle(15)
                assertEquals(SleepTimerState.Inactive, SleepTimer.state)
            }
        } finally {
            page.findPreference<SwitchPreferenceCompat>("startSleepTimerOnPlaying")!!.performClick()
            PlaybackTestSupport.stop()
        }
    }

    /** More menu > "play as video" opens the video player on the episode; its "play as audio only" closes it again. */
    @Test
    fun switchToVideoAndBackToAudioOnly() = PlaybackTestSupport.whilePaused("videopod") { ids ->
        val (_, controls) = openControls("videopod", ids[0])
        // nextStartedActivity removes each entry it returns, so this drains earlier launches and
        // the wait below sees only what this click starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        // More-menu item 11 is "play as video".
        controls.onPlaybackControlMoreItemClicked(BottomSheetMenuItemClicked(0, 11, null, null))
        var started: Intent? = null
        // Keeps the last non-null intent, because an intent that has been read once is gone from
        // the queue.
        assertTrue(waitFor(10) { started = shadowOf(app).nextStartedActivity ?: started; started?.component?.className == VideoPlayerActivity::class.java.name })
        assertTrue(MediaPlayerManager.currentItem!!.isVideo)
        // Builds the video activity from the captured intent so that it opens on the same episode.
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup().get()
        // Runs the pending main-thread work so the video fragment is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        (video.supportFragmentManager.findFragmentById(R.id.frameContainer) as VideoPlayerFragment)
            .handleMenuItem(RoboMenuItem(R.id.action_play_as_audio_only))
        assertTrue(video.isFinishing)
    }

    /** Shake settings (more menu): with shaking on and "rewind" chosen, a shake of the device rewinds the episode. */
    @Test
    fun shakeRewindsTheEpisode() = PlaybackTestSupport.whilePaused("shakepod") { ids ->
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The sensor is added before the playback service is created and before shaking is
        // switched on.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION)
        shadowOf(sensors).addSensor(sensor)
        val service = Robolectric.buildService(PlaybackService::class.java).create()
        try {
            val (host, controls) = openControls("shakepod", ids[0])
            // More-menu item 9 opens the shake settings dialog.
            controls.onPlaybackControlMoreItemClicked(BottomSheetMenuItemClicked(0, 9, null, null))
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = host.supportFragmentManager.fragments.filterIsInstance<ShakeSettingsDialog>().single().requireView()
            dialog.findViewById<SwitchCompat>(R.id.switch_shake_action).performClick()
            val actions = dialog.findViewById<ListView>(R.id.shake_actions_list)
            // Picks the first action in the list, which is "rewind" according to the test's
            // description.
            actions.performItemClick(actions.adapter.getView(0, null, actions), 0, 0)
            shadowOf(Looper.getMainLooper()).idle()
            // Starts from 40 s and waits for the seek to settle within 1 s of it.
            MediaPlayerManager.seekTo(40_000L)
            assertTrue(waitFor(5) { MediaPlayerManager.currentPosition in 39_000L..41_000L })
            // Sends 21 readings of 20 on each axis, 20 ms apart (20,000,000 ns), covering 400 ms
            // in all.
            for (i in 0..20) shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(floatArrayOf(20f, 20f, 20f)).setTimestamp(i * 20_000_000L).build())
            // The accepted window is 24–26 s, 15 s before the 40 s start; a second rewind would
            // land near 10 s and fail the check.
            assertTrue(waitFor(5) { MediaPlayerManager.currentPosition in 24_000L..26_000L })
        } finally {
            // Turns shaking back off and destroys the service so that neither carries into the
            // next test.
            AppSettingsManager.isShakeActionEnabled = false
            service.destroy()
        }
    }
}
