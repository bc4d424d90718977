package msa.apps.podcastplayer.app.subscriptions

import app.ScreenTestSupport.fragments
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.listItems
import app.ScreenTestSupport.start
import app.db.entity.Podcast
import app.feed.dedup.FeedSortBy
import app.feed.dedup.TagFilter
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuItemClicked
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionsSortTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** Subscriptions sorted by most recent count: a podcast keeps its publisher, and its artwork (Pod_R6 img) stays its artwork. */
    @Test
    fun sortedSubscriptionsKeepPublisherAndArtwork() {
        val art = "http://127.0.0.1/heron-sort-art.png"
        // The large artwork too, as the refresh on start puts a feed's (here none) in place of img alone.
        val podcast = Podcast.create("Heron Dispatch", "Heron Sorted", "Heron Sorted", null, "http://127.0.0.1/heron-sorted.xml", art, null)
            .apply { setImgHD("http://127.0.0.1/heron-sort-art-hd.png"); subscribed = true }
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        val main = start("msa.app.action.view_podcasts")
        fragments(main.supportFragmentManager).filterIsInstance<PodcastsFragment>().first().openSortMenuItemClicked(BottomSheetMenuItemClicked(2, 2, null, null))
        // The next start lists the podcasts in that order.
        val again = start("msa.app.action.view_podcasts")
        val shown = await("the podcast in the list") { listItems(again.window.decorView).filterIsInstance<Podcast>().firstOrNull { it.podUUID == podcast.podUUID } }
        assertEquals("Heron Dispatch", shown.publisher)
        assertEquals(art, shown.getImg())
    }

    /** Untagged podcasts sorted by hand come in the order the user gave them. */
    @Test
    fun untaggedPodcastsInManualOrderFollowTheirShowOrder() {
        val (late, early) = listOf("Kestrel Late" to 2L, "Kestrel Early" to 1L).map { (title, order) ->
            Podcast.create(null, title, title, null, "http://127.0.0.1/${title.replace(' ', '-')}.xml", null, null)
                .apply { subscribed = true; setShowOrder(order); AppDatabaseDaos.podcastRepository.savePodcast(this, false) }
        }
        val shown = AppDatabaseDaos.podcastRepository.getPodcastsForTag(TagFilter.Untagged.code, false, FeedSortBy.BY_MANUAL, false)
            .map { it.podUUID }.filter { it == late.podUUID || it == early.podUUID }
        assertEquals(listOf(early.podUUID, late.podUUID), shown)
    }
}
