package msa.apps.podcastplayer.fcm

import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    @Test
    fun newEpisodesPushStartsAFetchForThatPodcast() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(FCMService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("type", "feeds").addData("pId", "pod1").build())

        val infos = WorkManager.getInstance(context).getWorkInfosByTag(FetchEpisodesJob::class.java.name).get()
        assertEquals(1, infos.size)
    }
}
