/*
 * Saves a radio station or an RSS feed, creates a NamedTag of the matching type, and opens that
 * item's tagging activity. tagItem then drives the UI: it lays out the lists, finds the item's row
 * by its view tag, selects it, opens the add-to-tag dialog, picks the tag's chip and confirms.
 * Each test then polls the tag repository with await until the item carries the tag. The feed test
 * first serves a feed from a LoopbackServer and subscribes to it through
 * FindTextFeedByUrlViewModel.
 */
package msa.apps.podcastplayer.app.views.subscriptions

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.LoopbackServer
import app.media.program.RadioProgram
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.app.views.subscriptions.radios.tagging.TagRadiosActivity
import msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging.TagTextFeedsActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText

/** Tagging stations and RSS feeds from their tagging screens. */
@RunWith(RobolectricTestRunner::class)
class TaggingTest {

    /**
     * Depth-first search that returns the first view, in child order, whose tag equals the string,
     * or null when there is none.
     */
    private fun findTagged(view: View, tag: String): View? = if (view.tag == tag) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findTagged(g.getChildAt(it), tag) } }

    private fun newTag(type: NamedTag.TagType): NamedTag {
        // One timestamp supplies the name and both time fields, so tags made in different
        // milliseconds get different names.
        val now = System.currentTimeMillis()
        return NamedTag("tag$now", now, now, type).also { AppDatabaseDaos.namedTagRepository.updateTag(it) }
    }

    /** Lays out the list under [view] tall enough for every row (earlier tests leave more items). */
    private fun layOutRows(view: View) {
        if (view is RecyclerView) {
            // An exact 1080 × 20000 size makes the RecyclerView bind rows for all items. Rows
            // beyond a normal screen height would otherwise never be created, and findTagged would
            // not find them.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 20000)
        } else (view as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { layOutRows(g.getChildAt(it)) } }
    }

    /** Selects the row of the item, then picks the tag in the "add to tag" dialog. */
    private fun tagItem(activity: FragmentActivity, itemId: String, tag: NamedTag) {
        // Layout runs inside await, so each retry lays the list out again after its data arrives.
        await("the row") { layOutRows(activity.window.decorView); findTagged(activity.window.decorView, itemId) }.performClick()
        activity.findViewById<View>(R.id.button_add_to_tag).performClick()
        // The dialog is looked up by the "fragment_dialogFragment" tag.
        val dialog = await("the tag dialog") { activity.supportFragmentManager.findFragmentByTag("fragment_dialogFragment") as? DialogFragment }
        // The chip is found by the tag's name.
        await("the tag's chip") { findText(dialog.requireView(), tag.tagName) }.performClick()
        dialog.requireView().findViewById<View>(R.id.button_select).performClick()
    }

    @Test
    fun selectedStationGetsTheChosenTag() {
        // nanoTime keeps this station's id distinct from stations that earlier tests left in the
        // database.
        val id = "tag-radio-" + System.nanoTime()
        AppDatabaseDaos.radioRepository.saveRadioItem(RadioProgram("64", "mp3", null, id, "Station $id", null, null).apply { selected = true }, false)
        val tag = newTag(NamedTag.TagType.Radio)
        tagItem(Robolectric.buildActivity(TagRadiosActivity::class.java).setup().get(), id, tag)
        // Succeeds once a tag with the created tag's id is linked to the station.
        await("the station's tag") { AppDatabaseDaos.radioTagRepository.getTagsByRadioUUID(id).firstOrNull { it.tagId == tag.tagId } }
    }

    @Test
    fun selectedFeedGetsTheChosenTag() {
        // The feed id is the result of the use block, and the server is closed once the id is
        // found.
        val feedId = LoopbackServer().use { server ->
            val feedUrl = server.url("/podcast.xml")
            // The !! fails the test if the served feed does not parse.
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(feedUrl, null, false)!!)
            // The feed is looked up with getFeedsByName, passing the feed URL.
            await("the feed") { AppDatabaseDaos.textFeedRepository.getFeedsByName(feedUrl)?.firstOrNull()?.feedId }
        }
        val tag = newTag(NamedTag.TagType.TextFeed)
        tagItem(Robolectric.buildActivity(TagTextFeedsActivity::class.java).setup().get(), feedId, tag)
        await("the feed's tag") { AppDatabaseDaos.feedTagRepository.getTagsForFeed(feedId).firstOrNull { it.tagId == tag.tagId } }
    }
}
