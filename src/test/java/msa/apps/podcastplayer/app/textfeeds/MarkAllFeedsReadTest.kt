/*
 * Checks the RSS subscriptions list's bulk and per-row actions, and how a feed stored twice is
 * resolved, all against the app's database. Feeds are served by a LoopbackServer, parsed with
 * FeedParser and added through FindTextFeedByUrlViewModel. The tests wait with await until the
 * database shows the articles, then open StartupActivity and move it to the text-feed
 * subscriptions. Menu actions go through TextFeedsFragment.handleMenuItem with a RoboMenuItem, and
 * sheets are driven by pickSheetItem. Confirmations click the latest AlertDialog's positive
 * button. Each outcome is read back from the database or from the list adapter's snapshot.
 */
package msa.apps.podcastplayer.app.textfeeds

import app.ScreenTestSupport.fragments
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import app.feed.LoopbackServer
import app.feed.dedup.SortOrder
import app.feed.model2.FeedItem
import app.feed.listing.ItemFilter
import app.podcast.feed.FeedParser
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.subscriptions.SubscriptionType
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import app.ids.AppSettingsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import app.ScreenTestSupport.await
import app.ScreenTestSupport.pickSheetItem
import app.ScreenTestSupport.row

@RunWith(RobolectricTestRunner::class)
class MarkAllFeedsReadTest {

    @Test
    fun markAllAsReadFromTheRssListReadsEveryArticle() {
        // Two items with their own guid and link; "0$it" yields the days 01 and 02 of January.
        val xml = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Mark All News</title>" +
            (1..2).joinToString("") { "<item><title>Unread $it</title><guid>mark-all-$it</guid><link>http://127.0.0.1/$it.html</link>" +
                "<pubDate>Mon, 0$it Jan 2024 10:00:00 GMT</pubDate></item>" } + "</channel></rss>").toByteArray()
        // The server answers only inside use, so the feed is parsed and stored before it closes.
        LoopbackServer(hashMapOf("/all.xml" to xml)).use { server ->
            val feedUrl = server.url("/all.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            // Unread article ids of a feed, newest first; their count drives both waits.
            val unread = { feedId: String -> AppDatabaseDaos.articleRepository.queryArticleIds(feedId, ItemFilter.Unreads, false, SortOrder.NewToOld, null) }
            // Yields the feed's id once both articles are stored unread.
            val feedId = await("the feed's unread articles") {
                AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId?.takeIf { unread(it).size == 2 }
            }
            // Started with ACTION_MAIN, then moved to the RSS subscriptions by openScreen.
            val activity = Robolectric.buildActivity(StartupActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup().get()
            activity.openScreen(ScreenType.SUBSCRIPTIONS, SubscriptionType.TextFeeds, null)
            // Waits for a TextFeedsFragment whose view exists; a null from firstOrNull casts to
            // null and keeps the wait going.
            val list = await("the RSS list") { fragments(activity.supportFragmentManager).firstOrNull { it is TextFeedsFragment && it.view != null } as TextFeedsFragment? }
            // Mark all as read asks for confirmation; the looper is drained so the dialog is
            // showing before its positive button is clicked.
            list.handleMenuItem(RoboMenuItem(R.id.action_mark_all_as_read))
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Done once the feed has no unread ids left.
            await("the articles read") { feedId.takeIf { unread(it).isEmpty() } }
        }
    }

    @Test
    fun itemMenuUnsubscribesHideEmptyAndSortReorderTheList() {
        // Builds a feed with n items, all dated alike; n = 0 gives a feed with no articles.
        val rss = { t: String, n: Int -> ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>$t</title>" + (1..n).joinToString("") {
            "<item><title>$t $it</title><guid>$t-$it</guid><pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate></item>" } + "</channel></rss>").toByteArray() }
        // Aaa Empty comes before Aab Full by title, which the order checks rely on.
        LoopbackServer(hashMapOf("/full.xml" to rss("Aab Full", 1), "/empty.xml" to rss("Aaa Empty", 0))).use { server ->
            val urls = listOf(server.url("/full.xml"), server.url("/empty.xml"))
            // Each feed gets its own view model, kept so its background work can be waited on.
            val adds = urls.map { FindTextFeedByUrlViewModel().apply { addFeed(FeedParser.parseFeed(it, null, false)!!) } }
            // Each add refreshes its feed in the background; a refresh still running would store the articles unread again.
            for (add in adds) await("the feed added") { add.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive }.takeIf { it } }
            // One stored feed per URL, in the order full then empty.
            val feeds = urls.map { u -> await(u) { AppDatabaseDaos.textFeedRepository.getFeedsByName(u)?.firstOrNull() } }
            val activity = Robolectric.buildActivity(StartupActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup().get()
            activity.openScreen(ScreenType.SUBSCRIPTIONS, SubscriptionType.TextFeeds, null)
            val list = await("the RSS list") { fragments(activity.supportFragmentManager).firstOrNull { it is TextFeedsFragment && it.view != null } as TextFeedsFragment? }
            // Titles in the adapter's current snapshot, filtered to this test's two feeds, so
            // other stored feeds don't change the lists compared.
            val mine = { (list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.subscriptions_list).adapter as TextFeedsAdapter).snapshot().items.map { it.title }.filter { it == "Aab Full" || it == "Aaa Empty" } }
            // The list starts in ascending title order.
            await("both rows") { mine().takeIf { it == listOf("Aaa Empty", "Aab Full") } }
            // Hide empty feeds toggles: the first press hides the empty feed, the second shows it
            // again.
            list.handleMenuItem(RoboMenuItem(R.id.action_hide_empty_feeds))
            await("the empty feed hidden") { mine().takeIf { it == listOf("Aab Full") } }
            list.handleMenuItem(RoboMenuItem(R.id.action_hide_empty_feeds))
            // Paging drops a list's diff when new data comes before the diff is done: a sort picked now would leave the rows on
            // the one-row list, and the long press below would act on the feed at that row's position in the new list.
            await("the empty feed shown again") { mine().takeIf { it == listOf("Aaa Empty", "Aab Full") } }
            // Sort options are stored per tag, so the selected tag is read to check the stored
            // option.
            val tag = AppSettingsManager.selectedTextFeedTagUuid
            // The sort sheet's rows: the direction, then an order for the selected tag.
            list.onSortClicked()
            // Descending puts Aab Full first.
            pickSheetItem(activity, activity.getString(R.string.sort_desc))
            await("the descending order") { mine().takeIf { it == listOf("Aab Full", "Aaa Empty") } }
            list.onSortClicked()
            // Back to ascending before the order itself is changed.
            pickSheetItem(activity, activity.getString(R.string.sort_asc))
            list.onSortClicked()
            pickSheetItem(activity, activity.getString(R.string.last_updated_time))
            // The wait checks the stored option for the tag, not the rows.
            await("the order stored") { TextFeedDisplaySettingsHelper.getSortOption(tag).takeIf { it == app.feed.listing.SortOrder.BY_LATEST_EPISODE } }
            list.onSortClicked()
            // Sorting by title brings back the ascending title order.
            pickSheetItem(activity, activity.getString(R.string.title))
            await("the ascending order") { mine().takeIf { it == listOf("Aaa Empty", "Aab Full") } }
            // A long press on a row opens its sheet: mark its articles read, then unsubscribe.
            val unread = { AppDatabaseDaos.articleRepository.queryArticleIds(feeds[0].feedId, ItemFilter.Unreads, false, SortOrder.NewToOld, null) }
            // The full feed's single article must still be unread before the row action.
            await("the unread article") { unread().takeIf { it.size == 1 } }
            val rows = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.subscriptions_list)
            // A long press opens the row's sheet; marking read must leave no unread ids.
            row(rows, "Aab Full").performLongClick()
            pickSheetItem(activity, activity.getString(R.string.mark_all_articles_as_read))
            await("the article read") { unread().takeIf { it.isEmpty() } }
            // Unsubscribing the empty feed asks for confirmation; it is done once its id leaves
            // allFeedIds.
            row(rows, "Aaa Empty").performLongClick()
            pickSheetItem(activity, activity.getString(R.string.unsubscribe))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            await("the unsubscription") { feeds[1].feedId.takeIf { it !in AppDatabaseDaos.textFeedRepository.allFeedIds } }
        }
    }

    /** A feed opened from the search results that is stored twice keeps the copy with the newest article. */
    @Test
    fun openingAFeedStoredTwiceKeepsTheNewerCopy() {
        // Both copies share this URL and differ in title, custom title and newest-article date.
        val url = "http://127.0.0.1/twice.xml"
        fun copy(title: String, date: Long) = FeedItem().apply { this.title = title; setFeedUrl(url); customTitle = "$title 1"; lastEpisodePubDate = date }
        // The newer copy has the larger lastEpisodePubDate, and its id is kept for the final
        // check.
        val newer = copy("Newer", 1704103200L)
        // The newer copy is saved first, so keeping whichever copy was saved last would fail the
        // test.
        AppDatabaseDaos.textFeedRepository.saveFeed(newer, true)
        AppDatabaseDaos.textFeedRepository.saveFeed(copy("Older", 1672567200L), true)
        val activity = Robolectric.buildActivity(StartupActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup().get()
        // Updates a bare FeedItem that carries only the URL, run on the activity's lifecycle
        // scope.
        UpdateTextFeedTask.startTask(activity.lifecycleScope, UpdateTextFeedTask(activity, FeedItem().apply { setFeedUrl(url) }, null))
        // singleOrNull yields null while two copies exist, so the wait ends once one is left.
        val kept = await("one copy left") { AppDatabaseDaos.textFeedRepository.getFeedsByName(url)?.singleOrNull() }
        // The copy left must be the newer one.
        assertEquals(newer.feedId, kept.feedId)
    }
}
