/*
 * Builds a subscribed podcast with dated episodes in the database and checks two PodcastHelper
 * jobs against it. The podcast helper saves the podcast before its episodes, so each episode row
 * points at a podUUID that already exists. One test checks that marking all played brings the
 * unplayed count to zero while leaving every episode unhidden. The other checks which episodes are
 * picked for auto-download under a size limit.
 */
package app.podcast.subscription

import app.db.entity.Podcast
import app.episode.model.FeedEpisode
import app.feed.dedup.SourceType
import kotlin.concurrent.thread
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Podcast-wide episode jobs: mark all played, the auto-download selection. */
@RunWith(RobolectricTestRunner::class)
class PodcastHelperTest {

    /** Saves a podcast with [n] episodes, one day apart (episode n newest); returns the podcast and episode ids. */
    private fun podcast(tag: String, n: Int): Pair<String, List<String>> {
        val podcast = Podcast.create(null, "Helper $tag", "Helper $tag", null, "http://127.0.0.1/$tag.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val episodes = (1..n).map { i ->
            FeedEpisode().apply {
                setEpisodeUUID("$tag$i-${podcast.podUUID}"); setTitle("$tag $i"); setPodUUID(podcast.podUUID)
                // Publication dates step one day (86400 seconds) from a fixed base, so episode i+1
                // is newer than episode i; with n = 4, episode 4 is the newest.
                setEpisodeGuid("$tag$i"); setEpisodeUrl("http://127.0.0.1/$tag$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        return podcast.podUUID to episodes.map { it.getEpisodeUuid() }
    }

    @Test
    fun markAllPlayedMarksEveryEpisodeAndKeepsThemListed() {
        val (pod, ids) = podcast("all", 2)
        // Counts are refreshed first, so the 2 asserted next reflects both saved episodes as
        // unplayed before the job runs.
        AppDatabaseDaos.podcastRepository.refreshUnplayedCounts(listOf(pod))
        assertEquals(2, AppDatabaseDaos.podcastRepository.getPodcast(pod)!!.getTotalUnplayed())
        PodcastHelper.markAllEpisodesAsPlayed(listOf(pod))
        assertEquals(0, AppDatabaseDaos.podcastRepository.getPodcast(pod)!!.getTotalUnplayed())
        // A play progress of 1000 is what each episode holds after the job.
        assertEquals(listOf(1000, 1000), ids.map { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.getPlayProgress() })
        assertEquals(listOf(0, 0), ids.map { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.getHide() })
    }

    @Test
    fun autoDownloadTakesTheNewestUnplayedEpisodes() {
        val (pod, ids) = podcast("auto", 4)
        // ids[3] is episode 4, the newest; once it is played, with a size of 2 the pick is
        // episodes 3 and 2, newest first.
        AppDatabaseDaos.episodeQueries.updatePlayedStatus(listOf(ids[3]), true)
        val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(pod)
        settings.autoDownloadSize = 2
        AppDatabaseDaos.podcastSettingsRepository.updateSettings(settings)
        // The feed update runs it off the main thread (it queues the downloads).
        var picked: List<String>? = null
        thread { picked = PodcastHelper.getEpisodeUUIDsToDownload(pod, SourceType.Podcast) }.join()
        assertEquals(listOf(ids[2], ids[1]), picked)
    }
}
