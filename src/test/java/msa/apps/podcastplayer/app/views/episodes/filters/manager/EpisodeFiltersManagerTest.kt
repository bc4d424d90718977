/*
 * Drives the episode filters manager against the shared database. Filters are inserted as
 * EpisodeFilter named tags with ids from System.nanoTime, so rows from other tests don't clash.
 * The test opens the activity, fires a row's delete button or a toolbar action, and polls the
 * repository for the stored result. A last test reaches the manager from the episodes screen's
 * filter tabs.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.manager

import app.ScreenTestSupport
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.feed.model3.VirtualPlaylist
import app.playback.PlaybackTestSupport
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.ScreenTestSupport.await
import app.ScreenTestSupport.pickSheetItem
import app.ScreenTestSupport.start
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Deleting a user episode filter from the filters manager, and restoring the default filters. */
@RunWith(RobolectricTestRunner::class)
class EpisodeFiltersManagerTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    private val repo get() = AppDatabaseDaos.namedTagRepository
    /**
     * Ids of every stored episode filter tag, skipping null entries.
     */
    private fun storedIds() = repo.getTagsByType(NamedTag.TagType.EpisodeFilter).mapNotNull { it?.tagId }

    /** Opens the manager and waits until the row of filter [id] is shown; returns it with the delete button. */
    private fun open(id: Long): Pair<EpisodeFiltersManagerActivity, View> {
        val activity = Robolectric.buildActivity(EpisodeFiltersManagerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.filter_list)
        var button: View? = null
        assertTrue("no row", PlaybackTestSupport.waitFor(20) {
            // The list is measured and laid out on each poll, so the adapter's rows exist as child
            // views to search.
            list.measure(0, 0); list.layout(0, 0, 1080, 5000)
            // A row is matched by its delete button's tag, which is the NamedTag with the wanted
            // id.
            button = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.button_delete) }
                .firstOrNull { it.tag.let { t -> t is NamedTag && t.tagId == id } }
            button != null
        })
        return activity to button!!
    }

    private fun menu(activity: EpisodeFiltersManagerActivity, item: Int) =
        activity.findViewById<Toolbar>(R.id.action_toolbar).menu.performIdentifierAction(item, 0)

    @Test
    fun deleteUserFilterThenRestoreDefaults() {
        val id = System.nanoTime()
        repo.insertTag(NamedTag("Filter $id", id, 5L, NamedTag.TagType.EpisodeFilter))
        // The second filter must survive the deletion, which shows that only the chosen row was
        // removed.
        repo.insertTag(NamedTag("Other $id", id + 1, 6L, NamedTag.TagType.EpisodeFilter))
        // The default Recent filter is removed first, so the restore is observable by its return.
        repo.deleteTag(VirtualPlaylist.Recent.uid)
        val (activity, delete) = open(id)
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("filter not deleted", PlaybackTestSupport.waitFor(20) { id !in storedIds() && id + 1 in storedIds() })

        menu(activity, R.id.action_restore_default)
        assertTrue("defaults not restored", PlaybackTestSupport.waitFor(20) { VirtualPlaylist.Recent.uid in storedIds() })
    }

    @Test
    fun sortDescendingStoresNewShowOrder() {
        val id = System.nanoTime()
        repo.insertTag(NamedTag("Alpha $id", id, 0L, NamedTag.TagType.EpisodeFilter))
        repo.insertTag(NamedTag("Beta $id", id + 1, 1L, NamedTag.TagType.EpisodeFilter))
        // Once sorted descending, Beta should be stored ahead of Alpha, that is, with the smaller
        // show order.
        menu(open(id).first, R.id.action_sort_desc)
        assertTrue("order not saved", PlaybackTestSupport.waitFor(20) {
            repo.getTag(id + 1)!!.showOrder < repo.getTag(id)!!.showOrder
        })
    }

    @Test
    fun episodesTabOpensTheManagerFromItsSelectedFilterTab() {
        val activity = start("msa.app.action.view_episodes")
        val tabs = activity.findViewById<SimpleTabLayout>(R.id.episodes_filter_tabs)
        // The selected filter tab tapped again offers the filters' editor.
        await("filter tabs") { tabs.getTabView(tabs.selectedTabPosition) }.performClick()
        pickSheetItem(activity, activity.getString(R.string.episode_filters))
        // The shadow records the intent the sheet item started.
        assertEquals(EpisodeFiltersManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
