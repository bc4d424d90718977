/*
 * Robolectric tests that write subscribed podcasts, episodes, tags and episode filters straight
 * into AppDatabaseDaos repositories, then open the screens by action intent through
 * ScreenTestSupport.start and read back what they show. The helpers subscribe, episodes and tagged
 * seed the data, while listItems and episodesScreen pull the loaded items of the shown paged list
 * out of the view tree. Tests that select a podcast tag in AppSettingsManager put it back to 0
 * once the screen has started. closeScreens runs after every test.
 */
package msa.apps.podcastplayer.app.subscriptions

import app.ScreenTestSupport
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import msa.apps.podcastplayer.app.episodes.SinglePodEpisodesFragment
import org.robolectric.shadows.ShadowDialog
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.db.entity.Podcast
import app.ids.AppSettingsManager
import app.episode.model.EpisodeDisplayItem
import app.episode.model.FeedEpisode
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import app.episode.filter.EpisodeFilter
import app.download.tasks.EpisodeFavorites
import app.feed.model3.VirtualPlaylist
import app.episode.filter.DurationComparison
import msa.apps.podcastplayer.app.views.episodes.filters.users.UserEpisodeFilterEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ScreenTestSupport.start
import app.ScreenTestSupport.idle
import app.ScreenTestSupport.await
import app.feed.dedup.DisplayType
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.app.radiolist.RadioListFragment
import msa.apps.podcastplayer.app.textfeeds.TextFeedsFragment
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout

/** Opens the subscription and episode screens through the app's own navigation, on a subscribed feed. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** Saves a subscribed podcast and two episodes through the app's repositories; returns the podcast and the episode ids. */
    private fun subscribe(title: String = "Loopback Talk"): Pair<Podcast, List<String>> {
        val podcast = Podcast.create(null, title, title, null, "http://127.0.0.1/podcast.xml", null, null)
        podcast.subscribed = true
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        // Both episodes share one base publish time plus i days in seconds, so Episode 2 is
        // published 86400 s after Episode 1. podcastPageListsItsEpisodes relies on that gap for
        // its newest-first order.
        val episodes = (1..2).map { i ->
            FeedEpisode().apply {
                // The episode UUID carries the podcast UUID, so repeated subscribe calls get
                // distinct ids, while the guid "ep$i" repeats across podcasts.
                setEpisodeUUID("ep$i-${podcast.podUUID}"); setTitle("Episode $i"); setPodUUID(podcast.podUUID)
                setEpisodeGuid("ep$i"); setEpisodeUrl("http://127.0.0.1/ep$i.mp3"); setPubDateInSecond(1704103200L + i * 86400L)
            }
        }
        // The feed is saved before its episodes, and the episodes point back to it through
        // setPodUUID.
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(episodes)
        return podcast to episodes.map { it.getEpisodeUuid() }
    }

    /** The items of the screen's paged list (the list's window area has no height under the placeholder layouts). */
    private fun listItems(view: View): List<Any> {
        // snapshot().items gives the adapter's loaded items whether or not rows are laid out.
        // isShown skips paged lists in hidden views, such as other tabs.
        if (view is RecyclerView && view.isShown) (view.adapter as? PagingDataAdapter<*, *>)?.let { return it.snapshot().items }
        // Depth-first: the first descendant with a non-empty list wins, so an empty shown list
        // lets later siblings be searched.
        if (view is ViewGroup) for (i in 0 until view.childCount) listItems(view.getChildAt(i)).let { if (it.isNotEmpty()) return it }
        return emptyList()
    }

    @Test
    fun subscriptionsShowTheSubscribedPodcast() {
        subscribe()
        val activity = start("msa.app.action.view_podcasts")
        // The cast throws if the first non-empty list holds anything other than Podcast items.
        assertTrue(listItems(activity.window.decorView).any { (it as Podcast).title == "Loopback Talk" })
    }

    /** A tap on a tab of the subscriptions screen loads that tab's list. */
    @Test
    fun tappingTheRadioRssAndPodcastTabsLoadsTheirLists() {
        val activity = start("msa.app.action.view_podcasts")
        // The screen fragment sits two levels down: the main container's fragment hosts it in its
        // view_area.
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_content_container)!!
            .childFragmentManager.findFragmentById(R.id.view_area) as SubscriptionsFragment
        val tabs = page.requireView().findViewById<SimpleTabLayout>(R.id.subscription_tab)
        // Each pair is a tab index and the fragment class its content area must then hold. Ending
        // on tab 0 checks that the podcasts list comes back after the other tabs.
        for ((tab, list) in listOf(1 to RadioListFragment::class.java, 2 to TextFeedsFragment::class.java, 0 to PodcastsFragment::class.java)) {
            tabs.getTabView(tab)!!.performClick()
            idle()
            // isInstance is false for null, so a tab that loads no fragment also fails.
            assertTrue(list.isInstance(page.childFragmentManager.findFragmentById(R.id.subscriptions_content_area)))
        }
    }

    @Test
    fun podcastPageListsItsEpisodes() {
        val (podcast, _) = subscribe()
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", podcast.podUUID) }
        val titles = listItems(activity.window.decorView).map { (it as EpisodeDisplayItem).getTitle() }
        // Newest first: Episode 2 is published one day after Episode 1.
        assertEquals(listOf("Episode 2", "Episode 1"), titles)
    }

    @Test
    fun podcastPageMenuMarksAllEpisodesPlayed() {
        val (podcast, episodes) = subscribe()
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", podcast.podUUID) }
        val page = (activity.supportFragmentManager.findFragmentById(R.id.main_content_container)!!.childFragmentManager.findFragmentById(R.id.view_area) as SinglePodEpisodesFragment)
        // The "more" popup (androidx PopupMenu, no shadow) hands its item to onToolbarMenuItemClick.
        val menu = PopupMenu(activity, page.requireView()).apply { inflate(R.menu.single_pod_episode_fragment_actionbar) }.menu
        // onToolbarMenuItemClick is reached by reflection, so renaming it or changing its
        // parameter fails only at run time, with NoSuchMethodException.
        SinglePodEpisodesFragment::class.java.getDeclaredMethod("onToolbarMenuItemClick", MenuItem::class.java)
            .apply { isAccessible = true }.invoke(page, menu.findItem(R.id.action_toggle_mark_all_as_played_unplayed))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button only confirms the action; idle lets the database update finish
        // before the episodes are read back.
        idle()
        // Each episode must reach at least the play progress that the app's settings count as
        // played.
        for (id in episodes) assertTrue(AppDatabaseDaos.episodeQueries.getEpisode(id)!!.getPlayProgress() >= AppSettingsManager.markAsPlayedPercent)
    }

    @Test
    fun episodeDetailsShowTheEpisode() {
        val (_, episodes) = subscribe()
        val activity = start(Intent.ACTION_MAIN)
        // episodes[0] is the one titled "Episode 1".
        activity.openEpisodeInfo(episodes[0])
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("EpisodeInfoFragment")!!
        assertEquals("Episode 1", sheet.requireView().findViewById<TextView>(R.id.episode_title).text.toString())
    }

    /** A podcast tag with its podcasts, as the tag filter of the Podcasts and Episodes screens reads it. */
    private fun tagged(podcast: Podcast): Long {
        // System.nanoTime serves as the tag's id and as its numeric fields, which keeps tags from
        // different calls apart within one run.
        val tag = System.nanoTime()
        AppDatabaseDaos.namedTagRepository.insertTag(NamedTag("Tag $tag", tag, tag, NamedTag.TagType.Podcast))
        AppDatabaseDaos.podcastTagRepository.addTagsToPodcasts(listOf(podcast.podUUID), listOf(tag))
        return tag
    }

    @Test
    fun podcastsScreenListsTheSelectedTagsPodcasts() {
        val (podcast, _) = subscribe("Tagged Talk")
        subscribe("Untagged Talk")
        // The tag is selected before the screen starts, so the first load of the list is already
        // filtered.
        AppSettingsManager.selectedPodcastTagUuid = tagged(podcast)
        val titles = listItems(start("msa.app.action.view_podcasts").window.decorView).map { (it as Podcast).title }
        // The reset comes before the assertion, so a failing check does not leave the tag selected
        // for later tests.
        AppSettingsManager.selectedPodcastTagUuid = 0L
        assertEquals(listOf("Tagged Talk"), titles)
    }

    /** The podcasts grid (the default browse mode) lays out each podcast: its artwork, and its title under it. */
    @Test
    fun podcastsGridLaysOutEachPodcast() {
        val (podcast, _) = subscribe("Grid Talk")
        AppSettingsManager.selectedPodcastTagUuid = tagged(podcast)
        AppSettingsManager.podcastsDisplayType = DisplayType.GRIDVIEW
        val grid = start("msa.app.action.view_podcasts").findViewById<RecyclerView>(R.id.subscriptions_list)
        AppSettingsManager.selectedPodcastTagUuid = 0L
        // await polls until the lambda gives non-null. A cell only counts once its artwork has a
        // measured width, that is, after layout.
        val item = await("the laid-out grid item") {
            (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { (it.findViewById<View>(R.id.radio_title) as? TextView)?.text?.toString() == "Grid Talk" }
                ?.takeIf { it.findViewById<View>(R.id.imageView_pod_image).width > 0 }
        }
        // The title must start at or below the artwork's bottom edge, so the two never overlap.
        assertTrue(item.findViewById<View>(R.id.radio_title).top >= item.findViewById<View>(R.id.imageView_pod_image).bottom)
    }

    /** Saves episodes (title to published-days-ago and minutes) of the podcast. */
    private fun episodes(podcast: Podcast, vararg eps: Triple<String, Int, Int>) {
        // For example, Triple("Long new", 1, 60) gets pub date now − 86,400,000 and duration
        // 3,600,000, both from the expressions below.
        val now = System.currentTimeMillis()
        AppDatabaseDaos.episodeQueries.saveNewEpisodes(eps.map { (t, days, min) ->
            FeedEpisode().apply {
                setEpisodeUUID("$t-${podcast.podUUID}"); setTitle(t); setPodUUID(podcast.podUUID); setEpisodeGuid(t)
                setEpisodeUrl("http://127.0.0.1/$t.mp3"); setPubDateInSecond(now - days * 86_400_000L); setDurationTimeInSeconds(min * 60_000L)
            }
        })
    }

    /** The Episodes screen opened on a filter, as the widget and the new-episodes notification open it. */
    private fun episodesScreen(filterId: Long, podcast: Podcast): List<String?> {
        val activity = start("msa.app.action.view_episodes") { it.putExtra("EpisodeFilterId", filterId) }
        var titles = emptyList<String?>()
        // Up to ten idle passes, each taken only while nothing has been found. The result keeps
        // only this podcast's episodes, because lists are shared with other tests' data, and it
        // stays empty if nothing loads.
        repeat(10) {
            if (titles.isEmpty()) { idle(); titles = listItems(activity.window.decorView).map { it as EpisodeDisplayItem }.filter { it.getPodUuid() == podcast.podUUID }.map { it.getTitle() } }
        }
        return titles
    }

    /** An episode filter on a podcast tag, published in the last 7 days, longer than 30 minutes. */
    @Test
    fun episodesScreenFiltersByTagPubDateAndDuration() {
        val (podcast, _) = subscribe("Filtered Talk")
        // Only "Long new" passes both limits: "Short new" fails the 30-minute duration and "Long
        // old" fails the 7-day window.
        episodes(podcast, Triple("Short new", 1, 10), Triple("Long new", 1, 60), Triple("Long old", 30, 60))
        val filter = EpisodeFilter().apply { setTagIds(listOf(tagged(podcast))); pubDateLimit = 7; durationInMin = 30 }
        // The nanoTime value is both the filter tag's id and the id passed to the Episodes screen.
        val filterId = System.nanoTime()
        AppDatabaseDaos.namedTagRepository.insertTag(NamedTag(filterId, "Long this week", NamedTag.TagType.EpisodeFilter, filter.toJsonString(), filterId, 0))
        assertEquals(listOf("Long new"), episodesScreen(filterId, podcast))
    }

    /** The built-in Favorites and Unplayed lists of the Episodes screen. */
    @Test
    fun episodesScreenListsFavoritesAndUnplayed() {
        val (podcast, _) = subscribe("Virtual Talk")
        // Published tomorrow, so they head the lists that other tests' episodes share.
        episodes(podcast, Triple("Loved", -1, 5), Triple("Heard", -1, 5))
        EpisodeFavorites.setFavorite("Loved-${podcast.podUUID}", true)
        AppDatabaseDaos.episodeQueries.updatePlayedStatus(listOf("Heard-${podcast.podUUID}"), true)
        // Favorites must hold only "Loved" of this podcast's episodes. Unplayed must hold "Loved"
        // and leave out "Heard", which was marked played above.
        assertEquals(listOf("Loved"), episodesScreen(VirtualPlaylist.Favorites.uid, podcast))
        episodesScreen(VirtualPlaylist.Unplayed.uid, podcast).let { assertTrue("Loved" in it && "Heard" !in it) }
    }

    /** The filter editor's duration dialog: 45 typed on its keypad over 30 (a wrong 9 taken back), "longer than" turned into "shorter than"; the saved filter keeps both. */
    @Test
    fun filterEditorSavesTheDurationChosenInItsDialog() {
        val id = System.nanoTime()
        // The filter starts at 30 minutes with the default comparison; the dialog has to change
        // both.
        val filter = EpisodeFilter().selectAllPodcasts().apply { durationInMin = 30 }
        AppDatabaseDaos.namedTagRepository.insertTag(NamedTag(id, "Short ones", NamedTag.TagType.EpisodeFilter, filter.toJsonString(), id, 0))
        val intent = Intent(RuntimeEnvironment.getApplication(), UserEpisodeFilterEditActivity::class.java)
            .putExtra("editFilter", true).putExtra("filterUUID", id)
        // The editor is built directly from an intent, not reached through navigation, with the
        // saved filter's id.
        val activity = Robolectric.buildActivity(UserEpisodeFilterEditActivity::class.java, intent).setup().get()
        idle()
        activity.findViewById<View>(R.id.button_filter_duration).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("EpisodeDurationFilterDialog")!!.requireView()
        // The keys spell: clear, 4, 9, delete (removing the 9), 5, which leaves 45. findText!!
        // fails if a key's label is missing.
        for (key in listOf(activity.getString(R.string.clear), "4", "9", activity.getString(R.string.delete), "5")) app.ScreenTestSupport.findText(dialog, key)!!.performClick()
        // This switches the comparison from "longer than" to "shorter than".
        dialog.findViewById<View>(R.id.btn_select_less_than).performClick()
        dialog.findViewById<View>(R.id.button_ok).performClick()
        activity.findViewById<View>(R.id.button_filter_save).performClick()
        idle()
        // The filter is read back from the tag's stored JSON metadata, which is what the editor's
        // save writes to.
        val saved = EpisodeFilter.parse(AppDatabaseDaos.namedTagRepository.getTag(id)!!.metadata)!!
        assertEquals(45 to DurationComparison.Less, saved.durationInMin to saved.durationOperator)
    }
}
