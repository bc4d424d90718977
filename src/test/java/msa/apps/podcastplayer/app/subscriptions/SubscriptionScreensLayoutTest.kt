package msa.apps.podcastplayer.app.subscriptions

import app.ScreenTestSupport.fragments
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.idle
import app.ScreenTestSupport.start
import app.db.entity.Podcast
import app.episode.model.FeedEpisode
import app.feed.LoopbackServer
import app.feed.dedup.DisplayType
import app.feed.dedup.SortOption
import app.feed.dedup.SortOrder
import app.feed.dedup.SourceType
import app.feed.model3.VirtualPlaylist
import app.ids.AppSettingsManager
import app.media.program.RadioProgram
import app.podcast.feed.FeedParser
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.dialogs.TagSelectDialog
import msa.apps.podcastplayer.app.episodes.SinglePodEpisodesFragment
import msa.apps.podcastplayer.app.podcasts.PodcastsFragment
import msa.apps.podcastplayer.app.podcastsettings.PodcastSettingsFragment
import msa.apps.podcastplayer.app.textfeeds.TextFeedsFragment
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.app.views.subscriptions.podcasts.tagging.OrganizePodcastsActivity
import msa.apps.podcastplayer.app.views.subscriptions.textfeeds.tagging.TagTextFeedsActivity
import msa.apps.podcastplayer.app.views.tags.ManageTagsActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * The subscriptions screens, the podcast page, its settings and the subscription tools at phone size: drawn as the phone
 * shows them, each shown view has room inside the window, and their controls are labelled, drawn and do their job.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SubscriptionScreensLayoutTest {

    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /** A subscribed podcast (of [type]) with three episodes published tomorrow, so they head the episode lists. */
    private fun subscribe(title: String, type: SourceType? = null): Podcast {
        val podcast = Podcast.create(null, title, title, null, "http://127.0.0.1/$title.xml", null, null)
        podcast.subscribed = true
        podcast.type = type
        AppDatabaseDaos.podcastRepository.savePodcast(podcast, false)
        AppDatabaseDaos.episodeQueries.saveNewEpisodes((1..3).map { i ->
            FeedEpisode().apply {
                setEpisodeUUID("$title $i"); setTitle("$title $i"); setPodUUID(podcast.podUUID); setEpisodeGuid("$title $i")
                setEpisodeUrl("http://127.0.0.1/$title$i.mp3"); setPubDateInSecond(System.currentTimeMillis() + 86_400_000L - i * 60_000L)
            }
        })
        return podcast
    }

    /** An RSS feed with two articles, added as the add-by-URL screen adds it; returns its id. */
    private fun addFeed(title: String): String = LoopbackServer(mapOf("/feed.xml" to ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>$title</title>" +
        (1..2).joinToString("") { "<item><title>$title story $it</title><guid>$title-$it</guid><description>Body $it</description></item>" } +
        "</channel></rss>").toByteArray())).use { server ->
        val url = server.url("/feed.xml")
        FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(url, null, false)!!)
        await("the feed's articles") {
            AppDatabaseDaos.textFeedRepository.getFeedsByName(url)?.firstOrNull()?.feedId?.takeIf { AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(it, 0).size == 2 }
        }
    }

    private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)

    private fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** ScreenTestSupport.misplacedViews of [activity] under [root], but for a row's chip group that has no chips to show. */
    private fun misplaced(activity: Activity, root: View = activity.window.decorView): List<String> {
        val emptyGroups = views(root).filter { it is ChipGroup && it.childCount == 0 }.map { name(it) }.toSet()
        return ScreenTestSupport.misplacedViews(activity, root).filter { entry -> !(entry.substringBefore(' ') in emptyGroups && "x0 @" in entry) }
    }

    /** The screen's page, below the main activity's bars. */
    private fun page(activity: Activity): View = activity.findViewById(R.id.view_area)

    /** The shown view under [root] whose text is [text], placed inside the window. */
    private fun shownInWindow(activity: Activity, root: View, text: String): View {
        val view = await("$text shown") { findText(root, text)?.takeIf { it.isShown && it.width > 0 } }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue("$text at ${at.toList()}", at[1] in 0 until activity.window.decorView.height)
        return view
    }

    private inline fun <reified T : Fragment> find(fm: androidx.fragment.app.FragmentManager): T? = fragments(fm).firstNotNullOfOrNull { it as? T }

    /** The podcast's page, opened as a tap on it opens it. */
    private fun podcastPage(podcast: Podcast): Pair<StartupActivity, SinglePodEpisodesFragment> {
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", podcast.podUUID) }
        return activity to await("the podcast page") { find<SinglePodEpisodesFragment>(activity.supportFragmentManager)?.takeIf { it.view != null } }
    }

    /** The settings sheet of the page, opened by its Settings button; its view once the rows are there. */
    private fun settingsSheet(activity: StartupActivity): View {
        activity.findViewById<View>(R.id.btn_settings).performClick()
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("PodcastSettingsFragment") as PodcastSettingsFragment
        return await("the settings rows") { sheet.view?.takeIf { it.findViewById<RecyclerView>(R.id.settings_list).childCount > 0 } }
    }

    /** Podcasts grid (drawn with its grid animation), Radios and RSS feeds tabs with a row each, and the Episodes screen. */
    @Test
    fun subscriptionTabsAndEpisodesLayOutTheirRows() {
        val podcast = subscribe("Layout Grid Talk")
        AppDatabaseDaos.radioRepository.saveRadioItem(RadioProgram("128", "mp3", null, "layout-radio", "Layout Station", null,
            "http://127.0.0.1/layout.mp3").apply { selected = true; fallbackUrl = "http://127.0.0.1/layout.mp3" }, false)
        addFeed("Layout Feed")
        AppSettingsManager.podcastsDisplayType = DisplayType.GRIDVIEW
        val activity = start("msa.app.action.view_podcasts")
        // Drawing the grid lays its podcasts out with the grid animation (the list animation is on by default).
        assertEquals(emptyList<String>(), misplaced(activity, page(activity)))
        shownInWindow(activity, page(activity), podcast.title!!)
        val subscriptions = find<SubscriptionsFragment>(activity.supportFragmentManager)!!
        // The tag button shows its tag ("All") on one line; the drawer button says what a tap on it does.
        assertEquals(1, subscriptions.requireView().findViewById<Button>(R.id.tag_selector_button).lineCount)
        assertEquals(activity.getString(R.string.open_navigation_menu),
            subscriptions.requireView().findViewById<View>(R.id.simple_action_toolbar_navigation).contentDescription)
        val tabs = subscriptions.requireView().findViewById<SimpleTabLayout>(R.id.subscription_tab)
        for ((tab, row) in listOf(1 to "Layout Station", 2 to "Layout Feed")) {
            tabs.getTabView(tab)!!.performClick()
            idle()
            shownInWindow(activity, page(activity), row)
            assertEquals(emptyList<String>(), misplaced(activity, page(activity)))
        }
        val episodes = start("msa.app.action.view_episodes") { it.putExtra("EpisodeFilterId", VirtualPlaylist.Unplayed.uid) }
        shownInWindow(episodes, page(episodes), "Layout Grid Talk 1")
        assertEquals(emptyList<String>(), misplaced(episodes, page(episodes)))
    }

    /** The Subscriptions screen in grid view, its list shown down to [first]. */
    private fun openGrid(first: String): Pair<StartupActivity, RecyclerView> {
        AppSettingsManager.podcastsDisplayType = DisplayType.GRIDVIEW
        val activity = start("msa.app.action.view_podcasts")
        ScreenTestSupport.dismissIntros(activity)
        val list = activity.findViewById<RecyclerView>(R.id.subscriptions_list)
        shownInWindow(activity, list, first)
        return activity to list
    }

    /** Taps the search button; gives the search box shown in [list]. */
    private fun openSearchBox(activity: Activity, list: RecyclerView): View {
        ScreenTestSupport.tap(activity.window.decorView, activity.findViewById(R.id.action_button_search))
        return await("the search box") { list.findViewById<View>(R.id.search_view)?.takeIf { it.isShown } }
    }

    /** Subscriptions grid with many podcasts: the search button opens the search box across the list's width; it takes typed text and filters the grid. */
    @Test
    fun gridSearchBoxSpansTheListAndFilters() {
        (1..24).forEach { subscribe("Grid Search Talk $it") }
        subscribe("Grid Search Zebra")
        val (activity, list) = openGrid("Grid Search Talk 1")
        val header = openSearchBox(activity, list)
        val row = generateSequence(header) { it.parent as? View }.first { it.parent === list }
        // The whole row (a header gets no grid spacing).
        val grid = list.layoutManager!!
        assertEquals(list.width - list.paddingLeft - list.paddingRight - grid.getLeftDecorationWidth(row) - grid.getRightDecorationWidth(row), row.width)
        val box = views(header).filterIsInstance<EditText>().single()
        ScreenTestSupport.tap(activity.window.decorView, box)
        assertTrue(box.width > 0 && box.hasFocus())
        android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Zebra".toCharArray())
            .forEach { activity.window.decorView.dispatchKeyEvent(it) }
        assertEquals("Zebra", box.text.toString())
        await("the grid filtered") { true.takeIf { findText(list, "Grid Search Talk 1") == null && findText(list, "Grid Search Zebra")?.isShown == true } }
    }

    /** Subscriptions grid: with the search box open, and after Close, the cells keep the columns and heights they have with it closed. */
    @Test
    fun gridCellsKeepTheirColumnsWithTheSearchBox() {
        (1..7).forEach { subscribe("Tile Talk $it") }
        val (activity, list) = openGrid("Tile Talk 1")
        // Each cell's x and height, in the order the grid shows them; the search box's row is not a cell.
        fun cells() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.search_view) == null }
            .sortedWith(compareBy({ it.top }, { it.left })).map { it.left to it.height }
        val closed = cells()
        val header = openSearchBox(activity, list)
        assertEquals(closed, cells())
        ScreenTestSupport.tap(activity.window.decorView, generateSequence(header) { it.parent as? View }.first { it.parent === list }
            .findViewById(androidx.appcompat.R.id.search_close_btn))
        await("the search box closed") { true.takeIf { list.findViewById<View>(R.id.search_view) == null } }
        assertEquals(closed, cells())
    }

    /** Subscriptions grid: the cells a search moves to other places, and Close moves back, take the x and width of their new columns and the height of their new rows. */
    @Test
    fun gridCellsTakeTheSpacingOfTheirNewPlacesAfterASearch() {
        (1..30).forEach { subscribe("Cove $it") }
        val (activity, list) = openGrid("Cove 1")
        // The search box's row is not a cell.
        fun cells() = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.search_view) == null }
        // Each row's cells' x and width, left to right.
        fun rows() = cells().groupBy { it.top }.values.map { row -> row.sortedBy { it.left }.map { it.left to it.width } }
        val columns = rows().first()
        val height = cells().first().height
        val header = openSearchBox(activity, list)
        ScreenTestSupport.tap(activity.window.decorView, views(header).filterIsInstance<EditText>().single())
        android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("cove 2".toCharArray())
            .forEach { activity.window.decorView.dispatchKeyEvent(it) }
        await("the grid filtered") { true.takeIf { findText(list, "Cove 1") == null && findText(list, "Cove 29") != null } }
        rows().forEach { assertEquals(columns.take(it.size), it) }
        // The podcasts found have one-line titles, as those of the first row with the search closed.
        assertEquals(listOf(height), cells().map { it.height }.distinct())
        ScreenTestSupport.tap(activity.window.decorView, generateSequence(header) { it.parent as? View }.first { it.parent === list }
            .findViewById(androidx.appcompat.R.id.search_close_btn))
        await("every podcast back") { findText(list, "Cove 3") }
        rows().forEach { assertEquals(columns.take(it.size), it) }
    }

    /** The podcast page: its header, episode rows and toolbar icons are shown in the window, and the icons do their jobs. */
    @Test
    fun podcastPageShowsItsHeaderEpisodesAndToolbar() {
        val podcast = subscribe("Layout Page Talk")
        val (activity, fragment) = podcastPage(podcast)
        val root = fragment.requireView()
        shownInWindow(activity, root, "Layout Page Talk 1")
        assertEquals(emptyList<String>(), misplaced(activity, page(activity)))
        assertEquals(podcast.title, (shownInWindow(activity, root.findViewById(R.id.episode_title), podcast.title!!) as TextView).text.toString())
        // The note for an empty list stays hidden while the list has episodes.
        assertFalse(root.findViewById<View>(R.id.empty_list_text).isShown)
        val icons = listOf(R.id.simple_action_toolbar_search, R.id.simple_action_toolbar_share, R.id.simple_action_toolbar_edit, R.id.simple_action_toolbar_more)
            .map { root.findViewById<ImageView>(it) }
        for (icon in icons) assertTrue(name(icon), icon.drawable != null && icon.width > 0 && icon.height > 0)
        icons[0].performClick()
        idle()
        val close = await("the search box") { root.findViewById<Button>(R.id.search_close_btn)?.takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.close), close.text.toString())
        close.performClick()
        idle()
        while (shadowOf(activity).nextStartedActivity != null) continue
        icons[1].performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity?.action)
        icons[2].performClick()
        idle()
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.episodes_action_toolbar).visibility)
    }

    /** The settings sheet: title, buttons and rows have room at its peek; a row's edit icon opens its dialog, labelled. */
    @Test
    fun podcastSettingsSheetAndItsDialogsAreLabelled() {
        val podcast = subscribe("Layout Settings Talk")
        val (activity, _) = podcastPage(podcast)
        val sheet = settingsSheet(activity)
        val window = sheet.rootView
        for (v in views(sheet).filter { it.isShown && it.id != View.NO_ID && it !is RecyclerView && generateSequence(it.parent) { p -> p.parent }.none { p -> p is RecyclerView } }) {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            assertTrue("${name(v)} ${v.width}x${v.height} @${at.toList()}", v.width > 0 && v.height > 0 && at[1] in 0 until window.height)
        }
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(sheet))
        val list = sheet.findViewById<RecyclerView>(R.id.settings_list)
        val edit = ScreenTestSupport.row(list, activity.getString(R.string.podcast_artwork)).findViewById<ImageView>(R.id.imageButton_setting_edit)
        assertTrue(edit.drawable != null && edit.width > 0)
        edit.performClick()
        idle()
        val artwork = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(artwork.window!!.decorView))
        artwork.dismiss()
        ScreenTestSupport.row(list, activity.getString(R.string.authentication)).performClick()
        idle()
        val auth = activity.supportFragmentManager.findFragmentByTag("fragment_authentication_dlg") as DialogFragment
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(auth.requireView()))
    }

    /** The folder podcast's sort dialog: the five fields exclude each other and relabel the two orders, which exclude each other too. */
    @Test
    fun folderSortDialogGroupsItsRadios() {
        val podcast = subscribe("Layout Folder Talk", SourceType.VirtualPodcast)
        val (activity, _) = podcastPage(podcast)
        val list = settingsSheet(activity).findViewById<RecyclerView>(R.id.settings_list)
        ScreenTestSupport.row(list, activity.getString(R.string.sort)).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(dialog.window!!.decorView))
        fun radio(id: Int) = dialog.findViewById<RadioButton>(id)!!
        radio(R.id.radioButton_by_date).performClick()
        radio(R.id.radioButton_by_filename).performClick()
        assertFalse(radio(R.id.radioButton_by_date).isChecked)
        assertEquals(activity.getString(R.string.sort_asc), radio(R.id.radioButton_order_new).text.toString())
        radio(R.id.radioButton_order_new).performClick()
        radio(R.id.radioButton_order_old).performClick()
        assertFalse(radio(R.id.radioButton_order_new).isChecked)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val settings = await("the saved sort") {
            AppDatabaseDaos.podcastSettingsRepository.getOrCreateSettings(podcast.podUUID).takeIf { it.sortField == SortOption.BY_FILE_NAME }
        }
        assertEquals(SortOrder.OldToNew, settings.sortOrder)
    }

    /** The article list's rows and the reader a tap on one opens, which fills the panel below its toolbar. */
    @Test
    fun articleReaderFillsThePanel() {
        val feedId = addFeed("Layout Reader News")
        val intent = Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java)
            .setAction("msa.app.action.view_text_feed").putExtra("LOAD_FEED_UID", feedId)
        val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
        val articles = activity.findViewById<RecyclerView>(R.id.article_list)
        var row = shownInWindow(activity, articles, "Layout Reader News story 1")
        assertEquals(emptyList<String>(), misplaced(activity, articles))
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        idle()
        val reader = activity.findViewById<View>(R.id.feed_item_view_swipe_layout)
        // The page itself is a WebView, which Robolectric measures but gives no frame.
        assertEquals(emptyList<String>(), misplaced(activity, reader).filterNot { it.startsWith("feed_item_view_entry_view ") })
        val entry = reader.findViewById<View>(R.id.feed_item_view_entry_view)
        assertTrue(reader.height > 0 && entry.measuredWidth > 0 && entry.measuredHeight > 0)
        assertEquals(activity.findViewById<View>(R.id.feed_item_view_action_toolbar).bottom, reader.top)
    }

    /** Organize podcasts, Manage tags and Tag RSS feeds, opened from their menus: laid out, labelled, their buttons at work. */
    @Test
    fun subscriptionToolsLayOutTheirScreens() {
        subscribe("Layout Organize Talk")
        addFeed("Layout Tagged News")
        val tagName = "Layout Tag ${System.nanoTime()}"
        AppDatabaseDaos.namedTagRepository.insertTag(NamedTag(tagName, System.nanoTime(), 0L, NamedTag.TagType.TextFeed))
        val main = start("msa.app.action.view_podcasts")
        val podcasts = find<PodcastsFragment>(main.supportFragmentManager)!!
        podcasts.onOptionsMenuItemClicked(RoboMenuItem(R.id.action_organize_subscriptions))
        val organize = Robolectric.buildActivity(OrganizePodcastsActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        shownInWindow(organize, organize.findViewById(R.id.ListView_organize_bookmark), "Layout Organize Talk")
        assertEquals(emptyList<String>(), misplaced(organize))
        podcasts.onOptionsMenuItemClicked(RoboMenuItem(R.id.action_manage_user_tags))
        val tags = Robolectric.buildActivity(ManageTagsActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(tags.window.decorView))
        tags.findViewById<EditText>(R.id.editText_new_tag).setText("Layout Added Tag")
        tags.findViewById<View>(R.id.button_add_tag).performClick()
        val added = shownInWindow(tags, tags.findViewById(R.id.list_tags), "Layout Added Tag").parent as View
        assertEquals(emptyList<String>(), misplaced(tags))
        added.findViewById<View>(R.id.button_delete).performClick()
        idle()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        val feeds = start("msa.app.action.view_text_feeds")
        find<TextFeedsFragment>(feeds.supportFragmentManager)!!.handleMenuItem(RoboMenuItem(R.id.action_tag_feeds))
        val tagFeeds = Robolectric.buildActivity(TagTextFeedsActivity::class.java, shadowOf(feeds).nextStartedActivity).setup().visible().get()
        var feedRow = shownInWindow(tagFeeds, tagFeeds.findViewById(R.id.ListView_organize_bookmark), "Layout Tagged News")
        assertEquals(emptyList<String>(), misplaced(tagFeeds))
        while (!feedRow.hasOnClickListeners()) feedRow = feedRow.parent as View
        feedRow.performClick()
        idle()
        tagFeeds.findViewById<View>(R.id.button_add_to_tag).performClick()
        val picker = await("the tag picker") { find<TagSelectDialog>(tagFeeds.supportFragmentManager)?.view }
        assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(picker))
        assertTrue(findText(picker, tagName) != null)
    }
}
