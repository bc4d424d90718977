/*
 * Checks that one tap on the update tile leaves exactly one job under the unique name
 * "update_podcasts", tagged as a one-time feed fetch.
 */
package msa.apps.podcastplayer.quicksettings

import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpdatePodcastsTileServiceTest {

    /** Tapping the Quick Settings tile queues the podcast update. */
    @Test
    fun tapQueuesThePodcastUpdate() {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // Cancelling and pruning first clears any earlier work under this name, so the size check
        // counts only the tap's job; each get() waits for the operation to finish.
        workManager.cancelUniqueWork("update_podcasts").result.get()
        workManager.pruneWork().result.get()
        Robolectric.buildService(UpdatePodcastsTileService::class.java).create().get().onClick()
        val infos = workManager.getWorkInfosForUniqueWork("update_podcasts").get()
        assertEquals(1, infos.size)
        // Tags containing a dot, such as the worker's fully qualified class name that WorkManager
        // adds, are dropped.
        assertEquals(setOf("OneTimeFetchPodcastFeedJob"), infos[0].tags.filter { !it.contains('.') }.toSet())
    }
}
