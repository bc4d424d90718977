package msa.apps.podcastplayer.sync.parse

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import msa.apps.podcastplayer.app.preference.AppPreferencesActivity
import msa.apps.podcastplayer.app.preference.SleepTimerPrefFragment
import msa.apps.podcastplayer.sync.parse.model.AppSettingParseObject
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.Data
import androidx.work.workDataOf
import com.itunestoppodcastplayer.app.StartupActivity
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import app.db.entity.Podcast
import app.feed.LoopbackServer
import app.network.ApiClient
import app.util3.NetworkState
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.model.PodSyncParseObject
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateParseObject
import msa.apps.podcastplayer.sync.parse.model.NamedTagParseObject
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.playlist.NamedTag
import app.playback.PlaybackTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Account & syncing: a subscription goes up to the (in-memory) Parse server and comes back down. */
@RunWith(RobolectricTestRunner::class)
class ParseSyncTest {
    private val app = RuntimeEnvironment.getApplication()

    /** "Sync now": the forced pass is queued, and run here as WorkManager would run it. */
    private fun syncNow() {
        ParseSessionManager.startSync(app)
        runQueuedPass()
    }

    /** Waits for the queued sync pass, runs it here as WorkManager would (with its own input) and takes it off the queue. */
    private fun runQueuedPass(): Data {
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        var queued: WorkInfo? = null
        val end = System.currentTimeMillis() + 15_000
        while (queued == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            queued = workManager.getWorkInfosForUniqueWork("ParseSyncService").get().singleOrNull { it.state == WorkInfo.State.ENQUEUED }
            if (queued == null) Thread.sleep(100)
        }
        val work = queued!!
        val input = Executors.newSingleThreadExecutor().submit(Callable { workManager.workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input }).get()
        runPass(work.id, input, work.tags)
        shadowOf(Looper.getMainLooper()).idle()
        workManager.cancelWorkById(work.id).result.get()
        return input
    }

    @Test
    fun subscriptionIsPushedAndPulledBack() = LoopbackServer().use { server ->
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiClient.SERVER_URL_KEY, server.url("")).commit()
        val feedUrl = server.url("/podcast.xml")
        ParseUser().apply { username = "listener"; setPassword("secret") }.signUpInBackground(null)
        ParseSessionManager.onUserLogin(app)
        AppDatabaseDaos.podcastRepository.savePodcast(Podcast().apply {
            podUUID = "pod-sync"; title = "Synced podcast"; url = feedUrl; subscribed = true
        }, false)

        syncNow()
        assertTrue(feedUrl in ParseQuery.getQuery(PodSyncParseObject::class.java).find().map { it.feedUrl })

        // Another device: the same account without the podcast.
        AppDatabase.open(app).openHelper.writableDatabase.execSQL("DELETE FROM Pod_R6 WHERE podUUID = ?", arrayOf("pod-sync"))
        syncNow()
        assertNotNull(AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(feedUrl))

        // Sign out.
        ParseSessionManager.logout(app, null)
        assertFalse(ParseSessionManager.isLoggedIn())
        assertNull(ParseUser.getCurrentUser())
    }

    @Test
    fun episodeStateAndTagArePushedAndTheTagPulledBack() = LoopbackServer().use { server ->
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiClient.SERVER_URL_KEY, server.url("")).commit()
        ParseUser().apply { username = "tagger"; setPassword("secret") }.signUpInBackground(null)
        ParseSessionManager.onUserLogin(app)
        val episode = PlaybackTestSupport.savePodcast("pod-sync-state", server.url("/e.mp3"))[0]
        AppDatabaseDaos.episodeQueries.setEpisodesHidden(listOf(episode), true)
        AppDatabaseDaos.namedTagRepository.insertTag(NamedTag("Synced tag", 424242L, 1L, NamedTag.TagType.Playlist))

        syncNow()
        assertEquals(1, ParseQuery.getQuery(EpisodeStateParseObject::class.java).find().single { it.episodeGuid == episode }.hide)
        assertTrue("Synced tag@${NamedTag.TagType.Playlist.value}" in ParseQuery.getQuery(NamedTagParseObject::class.java).find().map { it.nameType })

        // Another device: the same account without the tag.
        AppDatabase.open(app).openHelper.writableDatabase.execSQL("DELETE FROM NamedTags_R5 WHERE tagUUID = ?", arrayOf(424242L))
        syncNow()
        assertTrue(AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Playlist).any { it.tagName == "Synced tag" })
        ParseSessionManager.logout(app, null)
    }

    @Test
    fun anotherDevicesSubscriptionArrivesWhileTheMainScreenIsOpen() = LoopbackServer().use { server ->
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiClient.SERVER_URL_KEY, server.url("")).commit()
        val feedUrl = server.url("/podcast.xml")
        ParseUser().apply { username = "live-listener"; setPassword("secret") }.signUpInBackground(null)
        ParseSessionManager.onUserLogin(app)
        // The log-in and start-up syncs, then the background one that the main screen's live query set-up requests.
        Robolectric.buildActivity(StartupActivity::class.java, Intent(app, StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup()
        while (runQueuedPass().getBoolean("forceSync", true)) continue

        // Another device pushes a subscription, then its status, as its sync pass does.
        PodSyncParseObject().apply { this.feedUrl = feedUrl; isUnSubscribed = false }.save()
        StatusParseObject().apply { deviceId = "live-other-device"; subscriptionPushedTime = System.currentTimeMillis() }.save()
        // The live query's event requests a background pass, which pulls the subscription.
        assertFalse(runQueuedPass().getBoolean("forceSync", true))
        assertNotNull(AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(feedUrl))
        ParseSessionManager.logout(app, null)
    }

    /** Runs one sync pass here as WorkManager would, with the given work id, input and tags. */
    private fun runPass(id: UUID, input: Data, tags: Collection<String>) {
        val params = WorkerParameters::class.java.constructors[0].newInstance(id, input,
            tags, WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null)
        ParseSyncService(app, params as WorkerParameters).doWork()
    }

    /** A background pass, run here as WorkManager would run it. */
    private fun backgroundPass() = runPass(UUID.randomUUID(), workDataOf("forceSync" to false), emptyList())

    /** Makes a connection of the given type the active network, as the system would report it. */
    private fun connect(type: Int) {
        shadowOf(app.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        NetworkState.refresh()
    }

    @Test
    fun anotherDevicesSubscriptionStillArrivesAfterAPassCutShortByLostWifi() = LoopbackServer().use { server ->
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiClient.SERVER_URL_KEY, server.url(""))
            .putBoolean("syncwifionly", true).commit()
        connect(ConnectivityManager.TYPE_WIFI)
        ParseUser().apply { username = "wifi-listener"; setPassword("secret") }.signUpInBackground(null)
        ParseSessionManager.onUserLogin(app)
        runQueuedPass()
        // Another device pushes a subscription and its status; this device subscribes to another podcast.
        val feedUrl = server.url("/podcast.xml")
        PodSyncParseObject().apply { this.feedUrl = feedUrl; isUnSubscribed = false }.save()
        StatusParseObject().apply { deviceId = "wifi-other-device"; subscriptionPushedTime = System.currentTimeMillis() }.save()
        AppDatabaseDaos.podcastRepository.savePodcast(Podcast().apply {
            podUUID = "pod-local"; title = "Local podcast"; url = server.url("/local.xml"); subscribed = true
        }, false)

        // Wi-Fi is lost for mobile data while this device's subscription is pushed, which ends the pass before its pulls.
        val lost = ParseObject.SaveObserver { connect(ConnectivityManager.TYPE_MOBILE) }
        ParseObject.addSaveObserver(lost)
        try { backgroundPass() } finally { ParseObject.removeSaveObserver(lost) }
        assertNull(AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(feedUrl))
        // Back on Wi-Fi, the next background pass pulls what the cut-short one missed.
        connect(ConnectivityManager.TYPE_WIFI)
        backgroundPass()
        assertNotNull(AppDatabaseDaos.podcastRepository.getPodcastByFeedUrl(feedUrl))
        ParseSessionManager.logout(app, null)
    }

    /** "Sync over Wi-Fi only": Wi-Fi is lost for mobile data while a background pass waits its delay; the pass is not queued. */
    @Test
    fun backgroundSyncWaitingWhenWifiIsLostIsNotQueued() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putBoolean("syncwifionly", true).commit()
        try {
            connect(ConnectivityManager.TYPE_WIFI)
            ParseUser().apply { username = "wifi-syncer"; setPassword("secret") }.signUpInBackground(null)
            ParseSessionManager.onUserLogin(app)
            val workManager = WorkManager.getInstance(app)
            workManager.cancelUniqueWork("ParseSyncService").result.get()
            ParseSyncService.onSyncQueueChanged()
            connect(ConnectivityManager.TYPE_MOBILE)
            Thread.sleep(6_000)
            assertTrue(workManager.getWorkInfosForUniqueWork("ParseSyncService").get().none { it.state == WorkInfo.State.ENQUEUED })
        } finally {
            prefs.edit().remove("syncwifionly").commit()
            ParseSessionManager.logout(app, null)
        }
    }

    @Test
    fun aSettingChangedOnItsPageIsPushed() = LoopbackServer().use { server ->
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiClient.SERVER_URL_KEY, server.url("")).commit()
        ParseUser().apply { username = "settings-syncer"; setPassword("secret") }.signUpInBackground(null)
        // The sleep timer page as a tap on its header in the settings opens it; its "start on playing" switch.
        val intent = Intent(app, AppPreferencesActivity::class.java)
            .putExtra(":android:show_fragment", SleepTimerPrefFragment::class.java.name).putExtra(":android:no_headers", true)
        val page = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.first { it is SleepTimerPrefFragment } as SleepTimerPrefFragment
        // Signed in while the page is open: the session token is stored beside the settings.
        ParseSessionManager.onUserLogin(app)
        val switch = page.findPreference<SwitchPreferenceCompat>("startSleepTimerOnPlaying")!!
        switch.performClick()

        syncNow()
        assertTrue(ParseQuery.getQuery(AppSettingParseObject::class.java).find()
            .any { it.prefKey == "startSleepTimerOnPlaying" && it.prefValue == switch.isChecked.toString() })
        assertTrue(ParseQuery.getQuery(AppSettingParseObject::class.java).find().none { it.prefKey == "SyncSessionToken" })
        ParseSessionManager.logout(app, null)
    }
}
