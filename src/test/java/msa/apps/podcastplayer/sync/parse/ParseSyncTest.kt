package msa.apps.podcastplayer.sync.parse

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.Executors
import app.db.entity.Podcast
import app.feed.LoopbackServer
import app.network.ApiClient
import com.parse.ParseQuery
import com.parse.ParseUser
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.model.PodSyncParseObject
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateParseObject
import msa.apps.podcastplayer.sync.parse.model.NamedTagParseObject
import msa.apps.podcastplayer.playlist.NamedTag
import app.playback.PlaybackTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Account & syncing: a subscription goes up to the (in-memory) Parse server and comes back down. */
@RunWith(RobolectricTestRunner::class)
class ParseSyncTest {
    private val app = RuntimeEnvironment.getApplication()

    /** "Sync now": the forced pass is queued, and run here as WorkManager would run it. */
    private fun syncNow() {
        ParseSessionManager.startSync(app)
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ParseSyncService").get().single { it.state == WorkInfo.State.ENQUEUED }
        val params = WorkerParameters::class.java.constructors[0].newInstance(queued.id, workDataOf("forceSync" to true),
            queued.tags, WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null)
        ParseSyncService(app, params as WorkerParameters).doWork()
        shadowOf(Looper.getMainLooper()).idle()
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
}
