/*
 * Checks an auto-download title filter whose action is MarkAsPlayedNoDownload. The test serves a
 * three-item feed from LoopbackServer and saves the podcast subscribed, with an auto-download
 * count of 2 and the title keyword "bonus". It triggers a refresh from the podcasts screen, then
 * reads the download queue and the unplayed list back from the database. The expectation is that
 * the two newest episodes are queued and the bonus episode is marked played without being
 * downloaded.
 */
package msa.apps.podcastplayer.app.subscriptions

import app.ScreenTestSupport
import androidx.fragment.app.Fragment
import app.ScreenTestSupport.await
import app.ScreenTestSupport.start
import app.db.entity.Podcast
import app.feed.LoopbackServer
import app.feed.dedup.AutoDownloadFilter
import app.feed.model3.EpisodeFilter
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** A podcast's auto-download filter rule that marks the episodes it leaves out as played. */
@RunWith(RobolectricTestRunner::class)
class DownloadRuleMarkPlayedTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * Searches depth first through fragments and their child managers for the PodcastsFragment.
     */
    private fun search(fragments: List<Fragment>): PodcastsFragment? =
        fragments.firstNotNullOfOrNull { it as? PodcastsFragment ?: search(it.childFragmentManager.fragments) }

    /** Auto download 2 and a "bonus" mark-played rule: a refresh queues the two newest and marks the older bonus episode played. */
    @Test
    fun ruleMarksPlayedPastTheAutoDownloadCount() {
        // Index i gives guid gull(3−i) and day 0(3−i) of March 2025. So Gull 3 is the newest (day
        // 3), Gull 2 is day 2, and the bonus episode is day 1.
        val items = listOf("Gull 3", "Gull 2", "Bonus: gull extra").mapIndexed { i, t ->
            "<item><title>$t</title><guid>gull${3 - i}</guid><pubDate>Mon, 0${3 - i} Mar 2025 10:00:00 GMT</pubDate><enclosure url=\"http://127.0.0.1/gull${3 - i}.mp3\" type=\"audio/mpeg\"/></item>" }
        val feed = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Gull Feed</title>${items.joinToString("")}</channel></rss>"
        LoopbackServer(mapOf("/gull.xml" to feed.toByteArray())).use { server ->
            val podcast = Podcast.create(null, "Gull Feed", "Gull Feed", null, server.url("/gull.xml"), null, null).apply { subscribed = true }
            AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
            val settings = AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podcast.podUUID)
            AppDatabaseDaos.podcastSettingsRepository.updateSettings(settings.apply {
                autoDownloadSize = 2
                // The keyword "bonus" is expected to match the title "Bonus: gull extra" despite
                // the capital B.
                autoDownloadFilter = AutoDownloadFilter().setTitleFilterEnabled(true)
                    .setTitleAction(AutoDownloadFilter.DownloadAction.MarkAsPlayedNoDownload).apply { setName("bonus") }
            })
            // start opens StartupActivity with the podcasts action, and the refresh goes through
            // the fragment's options-menu handler.
            search(start("msa.app.action.view_podcasts").supportFragmentManager.fragments)!!.onOptionsMenuItemClicked(RoboMenuItem(R.id.action_refresh))
            val byTitle = await("the feed's episodes") {
                AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcast.podUUID).takeIf { it.size == 3 }
            }.associateBy { AppDatabaseDaos.episodeQueries.getEpisode(it)!!.getTitle() }
            fun queued() = byTitle.filterValues { AppDatabaseDaos.downloadDbHelper.getDownloadItem(it) != null }.keys
            // First waits until two downloads are queued, then checks which two they are.
            await("two queued downloads") { queued().takeIf { it.size == 2 } }
            assertEquals(setOf("Gull 3", "Gull 2"), queued())
            val unplayed = AppDatabaseDaos.episodeQueries.getEpisodeUUIDs(podcast.podUUID, EpisodeFilter.Unplayed)
            // Episodes missing from the unplayed list are the played ones. Only the bonus episode
            // may be among them, so Gull 3 and Gull 2 stay unplayed.
            assertEquals(setOf("Bonus: gull extra"), byTitle.filterValues { it !in unplayed }.keys)
        }
    }
}
