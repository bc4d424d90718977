package msa.apps.podcastplayer.feeds

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import app.feed.LoopbackServer
import app.feed.dedup.SortOrder
import app.feed.dedup.UpdateTrigger
import app.feed.listing.ItemFilter
import app.podcast.feed.FeedParser
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.ScreenTestSupport.await

@RunWith(RobolectricTestRunner::class)
class NewArticlesNotificationTest {

    private fun feed(vararg titles: String) = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Notified News</title>" +
        titles.mapIndexed { i, t -> "<item><title>$t</title><guid>$t</guid><link>http://127.0.0.1/$i.html</link>" +
            "<pubDate>Mon, 0${i + 1} Jan 2024 10:00:00 GMT</pubDate></item>" }.joinToString("") + "</channel></rss>").toByteArray()

    @Test
    fun refreshNotifiesTheNewArticleAndItsActionMarksItRead() {
        val bodies = hashMapOf("/n.xml" to feed("Old Article"))
        LoopbackServer(bodies).use { server ->
            val feedUrl = server.url("/n.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            val feedId = await("the feed") {
                AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId
                    ?.takeIf { AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(it, 0).size == 1 }
            }
            val oldIds = AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(feedId, 0).toSet()
            bodies["/n.xml"] = feed("Old Article", "Fresh Article")

            FeedsUpdateTask.start(Bundle().apply {
                putInt("updateSource", UpdateTrigger.REFRESH_CLICK.code)
                putInt("feedType", FeedType.TextFeed.code)
                putStringArrayList("textFeedUUIDs", arrayListOf(feedId))
            }, false)

            val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
            val note = await("the notification") {
                shadowOf(manager).allNotifications.firstOrNull { n ->
                    n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.any { it.contains("Fresh Article") } == true
                }
            }
            // The "mark as read" button.
            val unread = { AppDatabaseDaos.articleRepository.queryArticleIds(feedId, ItemFilter.Unreads, false, SortOrder.NewToOld, null) }
            val fresh = (AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(feedId, 0) - oldIds).single()
            assertTrue(fresh in unread())
            // The refresh saves the feed's new unread count.
            assertEquals(unread().size, AppDatabaseDaos.textFeedRepository.getFeed(feedId)!!.episodeCount)
            note.actions[0].actionIntent.send()
            await("the article read") { fresh.takeIf { it !in unread() } }
        }
    }
}
