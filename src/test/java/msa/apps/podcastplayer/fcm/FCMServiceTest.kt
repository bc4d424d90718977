package msa.apps.podcastplayer.fcm

import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import app.apiserver.PodcastApiStubServer
import app.db.entity.Podcast
import app.network.ApiClient
import com.google.firebase.messaging.RemoteMessage
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    @Test
    fun newEpisodesPushFetchesTheNewEpisodesOfThatPodcast() {
        val context = RuntimeEnvironment.getApplication()
        val server = PodcastApiStubServer.start(0)
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ApiClient.SERVER_URL_KEY, "http://127.0.0.1:${server.port}").commit()
            AppDatabaseDaos.podcastRepository.savePodcast(Podcast.create("Stub", "History Corner", "History Corner", "p2",
                "http://127.0.0.1/feeds/history.xml", null, null).apply { subscribed = true }, false)
            val service = Robolectric.buildService(FCMService::class.java).create().get()

            service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "feeds").addData("pId", "p2").build())

            val infos = WorkManager.getInstance(context).getWorkInfosByTag(FetchEpisodesJob::class.java.name).get()
            assertEquals(1, infos.size)
            // Run here as WorkManager would run it, with the request's own input.
            val input = Executors.newSingleThreadExecutor().submit(Callable { WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(infos[0].id.toString())!!.input }).get()
            val params = WorkerParameters::class.java.constructors[0].newInstance(infos[0].id, input, infos[0].tags,
                WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null) as WorkerParameters
            FetchEpisodesJob(context, params).doWork()
            assertEquals(listOf("his-1"), AppDatabaseDaos.episodeQueries.findExistingEpisodeGUIDs("p2", listOf("his-1")).toList())
        } finally {
            server.stop()
        }
    }
}
